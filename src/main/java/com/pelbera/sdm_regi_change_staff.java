/*
 * Shows this device's registration record from an auth server and offers one server action, chosen
 * by the application's current function id, through the single main button. onCreate binds the
 * EditTexts and posts message 0 to mHandler_staffMobileInfoReq. That handler fetches terminal info
 * on a background thread, stores each JSON field in the sServer* fields, then fills the views on
 * the UI thread. onResume records this tab and sets the button label; a click then switches tabs,
 * starts a team lookup that opens team_name_change, or sends an extend or withdraw request whose
 * status is shown through MessageBox. Network work runs on plain threads, and all view updates go
 * through runOnUiThread.
 */
package com.pelbera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class sdm_regi_change_staff extends Activity
{
    /**
     * Set to this activity in onCreate; confirmUserTeamName builds its Intent from it, so it
     * refers to the most recently created instance.
     */
    public static Context _Context;
 
    /**
     * Cast from getApplication() in onCreate; every handler and request reads the UDID, server
     * switch, function id, tab host and tab indices from it, so nothing here may run before
     * onCreate assigns it.
     */
    globalDataPool	application;
    
    String[] 		Reserve_Type_List 		= {"선택"};
    String[] 		Mobile_Purpose_Type_List = {"개인","개인(아이패드)","공용"};
    
    Button 			bt_main = null;
    
    
    Intent 			intent    = null;

    
    EditText		m_et_ms_manufacture    = null;
    EditText		m_et_ms_model 		   = null;
    EditText		m_et_ms_udid    	   = null;
    EditText		m_et_ms_mac    		   = null;
    EditText		m_et_ms_number    	   = null;
    EditText		m_et_ms_purpose    	   = null;
    
    
    EditText		m_et_person_id    	   = null;
    EditText		m_et_person_name 	   = null;
    EditText		m_et_person_email      = null;
    EditText		m_et_person_email_tail = null;
    /**
     * Index 0, 1 and 2 receive the head office, field office and team names in that order when the
     * terminal info is shown.
     */
    EditText[]		m_et_person_division = new EditText[3];
    EditText		m_et_person_etc        = null;
    
    EditText		m_et_keydown_status    = null;
    EditText		m_et_access_status     = null;
    EditText		m_et_expire_duration   = null;
    EditText		m_et_expire_date   	   = null;

    
   
    Thread threadDisplayInfo=null;
    
    
    Spinner m_spPurposeType				    = null;
    
    boolean nActivityD1SpinnerStartFlag		= false;
    boolean nActivityD2SpinnerStartFlag		= false;
    boolean nActivityD3SpinnerStartFlag		= false;
   
    String department1_context[]				   = null;
    String department2_context[]				   = null;
    String department3_context[]				   = null;
    
    /**
     * Index into department3_orderCode used by httpPostData for the teamCode parameter.
     */
    int ndepartment1OrderCodeIndex				= 0;
    int ndepartment2OrderCodeIndex				= 0;
    int ndepartment3OrderCodeIndex				= 0;
    
    
    /**
     * httpPostData reads department3_orderCode[ndepartment3OrderCodeIndex], so this array must be
     * assigned and the index in range before that call.
     */
    String department1_orderCode[]				   = null;
    String department2_orderCode[]				   = null;
    String department3_orderCode[]				   = null;
    
    /**
     * Mapped by httpPostData to the useType code: 0 gives "P", 1 gives "I", 2 gives "C"; any other
     * value sends an empty string. The DEFAULT_TYPE constants below carry the same 0, 1 and 2.
     */
    int nUseType							   = 0;
    /**
     * Holds token 7 of the last verify reply; RegistrationInitToServer returns it, so a reply
     * without that token, or a failed request, returns the previous value.
     */
    int nRegiResponseMsg                           = 0;
    
    public final static int 		DEFAULT_TYPE1 = 0;
  
    public final static int 		DEFAULT_TYPE2 = 1;
    
    public final static int 		DEFAULT_TYPE3 = 2;
    
    
    /**
     * Sent as the phoneNo query parameter by RegistrationInitToServer.
     */
    String 					sComPhoneNumber = "00000000000";
    
   
    /**
     * Written by the background fetch thread and read by the UI runnable that follows; they start
     * empty so a failed fetch shows blank fields rather than throwing on length() or substring.
     */
    String sServerFactoryCode  		= "";
    String sServerModelCode 		= "";
    String sServerDeviceId 			= "";
    String sServerMacId 			= "";
    String sServerUserPhoneNo 		= "";
    String sServerUseTypeName 		= "";
    String sServerUserIdNumber 		= "";
    String sServerUserName 			= "";
    String sServerEmpEmailId 		= "";
    String sServerHeadOfficeName 	= "";
    String sServerFieldOfficeName 	= "";
    String sServerTeamName 			= "";
    String sServerTerminalNote 		= "";
    
    String sServerKeyDownStatusName = "";
    String sServerAccessStatusName  = "";
    String sServerExpireDuration    = "";
    String sServerExpireDate    	= "";
    
    
    
    /**
     * Runs on the main looper because it is built during field initialisation on the UI thread, so
     * the network work below is pushed onto its own thread.
     */
    Handler mHandler_staffMobileInfoReq = new Handler() {
    	
    	public void handleMessage(Message msg)
        {
    	    
        	int what = msg.what;
	    	
        	// Only message 0 starts a fetch; onCreate is the sender.
        	if( what == 0 )
        	{
        		new Thread(new Runnable() { public void run() {
        		try
        		{
		    	    String strUID = application.getsMobileUDID();
		    	    String sHTTPKeyURL = "";
		    	    
		    	    // When getSMD_AUTH_SERVER_CHANGE() is 0 the host is written literally,
		    	    // otherwise it is inserted through %s; both forms here yield the same URL. %S
		    	    // upper-cases the device id, so "ab12" is sent as "AB12".
		    	    if(application.getSMD_AUTH_SERVER_CHANGE() == 0)
		    	    	sHTTPKeyURL = String.format("http://www.authserver.example/openapi/getTerminalInfo.sdm?deviceId=%S", strUID);
		    	    else
		    	    	sHTTPKeyURL = String.format("http://%s/openapi/getTerminalInfo.sdm?deviceId=%S", "www.authserver.example", strUID);

			        try
			        {
			    	    URL url = new URL(sHTTPKeyURL);
			    	    URLConnection uConn = url.openConnection();
			    	    // Both connect and read give up after 5000 ms, and the resulting exception
			    	    // is caught below.
			    	    uConn.setConnectTimeout(5000);
			    	    uConn.setReadTimeout(5000);
			    	    
			    	    InputStream isText = uConn.getInputStream();
			    	    
			    	    // Together with the later pauses this adds 1000 + 1000 + 500 + 100 = 2600
			    	    // ms to every fetch.
			    	    SystemClock.sleep(1000);
			    	    
			    	    byte[] bText = new byte[1048576];
			    	    
			    	    SystemClock.sleep(1000);
			    	    
			    	    // readServerReply returns the number of bytes it put into the 1 MiB
			    	    // buffer; the copy below trims the buffer to exactly that length before
			    	    // decoding.
			    	    int readSize = globalDataPool.readServerReply(isText, bText);
			    	    
			    	    byte[] bResData = new byte[readSize];
			    	    System.arraycopy(bText, 0, bResData, 0, readSize);
			    	    // Decoded with the platform default charset, unlike the UTF-8 decoding
			    	    // used for the team lookup.
			    	    String sResData = new String(bResData);
			    	    
			    	    SystemClock.sleep(500);
			    	    
				    	JSONObject joMobileInfo = new JSONObject(sResData);
				    	    
				    	// getString returns the terminalInfo value as JSON text, which the next
				    	// line wraps into a one-element array so the loop below can read it.
				    	sResData = joMobileInfo.getString("terminalInfo");
			        	
			        	sResData = "[" + sResData + "]"; //Array 추가
			        	
			        	
			        	try
			            {
			        		SystemClock.sleep(100);
			        		
			        		JSONArray jaDetailMobileInfo = new JSONArray(sResData); 
			        		
			        		
			        		// Each element overwrites the same fields, so with several elements
			        		// the last one wins.
			        		for (int i = 0; i < jaDetailMobileInfo.length(); i++) {
			        			JSONObject order = jaDetailMobileInfo.getJSONObject(i);
			    				
			        			sServerFactoryCode  	= order.getString("factoryCode");
			        		    sServerModelCode 		= order.getString("modelCode");
			        		    sServerDeviceId 		= order.getString("deviceId");		        		    
			        		    sServerMacId 			= order.getString("macId");
			        		    sServerUserPhoneNo 		= order.getString("userPhoneNo");
			        		    sServerUseTypeName 		= order.getString("useTypeName");
			        		    
			        		    sServerUseTypeName 		= order.getString("useTypeName");
			        		    
			        		    sServerUserIdNumber 	= order.getString("userIdNumber");
			        		    sServerUserName 		= order.getString("userName");
			        		    sServerEmpEmailId 		= order.getString("empEmailId");
			        		    sServerHeadOfficeName 	= order.getString("headOfficeName");
			        		    sServerFieldOfficeName 	= order.getString("fieldOfficeName");
			        		    sServerTeamName 		= order.getString("teamName");
			        		    
			        		    
			        		    sServerKeyDownStatusName 		= order.getString("keyDownStatusName");
			        		    sServerAccessStatusName 		= order.getString("accessStatusName");
			        		    sServerExpireDuration 			= order.getString("expireDuration");
			        		    sServerExpireDate 				= order.getString("expireDate");
			        		    
			        		    // terminalNote may be absent; getString then throws and the note
			        		    // becomes a single space instead of aborting the whole record.
			        		    try
			        		    {
			        		    	sServerTerminalNote 	= order.getString("terminalNote");
			        		    }
			        		    catch(Exception e)
			        		    {
			        		    	sServerTerminalNote = " ";
			        		    }
			        		    
			        		}
				        }
				        catch(Exception e)
				        {
				        	Log.i("Tel", "[mHandler_staffMobileInfoReq2]json parser Exp Err..." + e.getMessage());
				        }
			    	    
			        }
			        catch(Exception e)
			        {
			        	Log.i("Tel", "[userAgreeChkFromServer2] Exp Err Err..." + e.getMessage());
			        }
			        
			        // Posted whether or not the fetch succeeded, so the views always show whatever
			        // the fields hold after the attempt.
			        runOnUiThread(new Runnable() { public void run() {
			        try {
			        String sDisPhoneNo = "";
			        
			        // An 11-character number is split 3-4-4, e.g. "01234567890" becomes
			        // "012-3456-7890"; any other length is shown unchanged.
			        if( sServerUserPhoneNo.length() == 11 )
			        {
			        	sDisPhoneNo = sServerUserPhoneNo.substring(0,3) + "-" +  sServerUserPhoneNo.substring(3,7) + "-" + sServerUserPhoneNo.substring(7);
			        }
			        else
			        {
			        	sDisPhoneNo = sServerUserPhoneNo;
			        }
			        
			        
			        String sExpireDate = "";
			        
			        // An 8-character date is split 4-2-2, e.g. "12345678" becomes "1234-56-78";
			        // other lengths pass through as they are.
			        if( sServerExpireDate.length() == 8 )
			        {
			        	sExpireDate = sServerExpireDate.substring(0,4) + "-" +  sServerExpireDate.substring(4,6) + "-" + sServerExpireDate.substring(6);
			        }
			        else
			        {
			        	sExpireDate = sServerExpireDate;
			        }
			        
			        m_et_ms_manufacture.setText(sServerFactoryCode);		    	    
			    	m_et_ms_model.setText(sServerModelCode);		    	    
			    	m_et_ms_udid.setText(sServerDeviceId);		    	    
			    	m_et_ms_mac.setText(sServerMacId);
			    	
			    	m_et_ms_number.setText(sDisPhoneNo);
			    	
			    	m_et_ms_purpose.setText(sServerUseTypeName);
			    	
			    	m_et_person_id.setText(sServerUserIdNumber);
			    	m_et_person_name.setText(sServerUserName);
			    	m_et_person_email.setText(sServerEmpEmailId);
			    	m_et_person_division[0].setText(sServerHeadOfficeName);
			    	m_et_person_division[1].setText(sServerFieldOfficeName);
			    	m_et_person_division[2].setText(sServerTeamName);
			    	
			    	m_et_person_etc.setText(sServerTerminalNote);
			    	
			    	m_et_keydown_status.setText(sServerKeyDownStatusName);
			    	m_et_access_status.setText(sServerAccessStatusName);
			    	m_et_expire_duration.setText(sServerExpireDuration);
			    	m_et_expire_date.setText(sExpireDate);
			        } catch (Exception e) {
			        	Log.i("Tel", "[udidActivity2] mHandler_staffMobileInfoReq Exp Err..." + e.getMessage());
			        }
			        }});
        		}
        		catch(Exception e)
        		{
        			Log.i("Tel", "[udidActivity2] mHandler_staffMobileInfoReq Exp Err..." + e.getMessage());
        		}
        		}}).start();
        	}
	    }
    };
    
    
    /**
     * Fills the device fields from the locally gathered values held by the application;
     * manufacturer and model are upper-cased. A null getter result throws inside toUpperCase and
     * is only logged, leaving the remaining fields unset.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
    	    
        	int what = msg.what;
    	    
        	if( what == 0 )
        	{
                try
                {
                	m_et_ms_manufacture.setText(application.getStrMobile_Manufacture().toUpperCase());
            		m_et_ms_model.setText(application.getStrMobile_model().toUpperCase());
                	m_et_ms_udid.setText(application.getStrMobile_UDID());
               		m_et_ms_mac.setText(application.getStrMobile_MAC());
                	m_et_ms_number.setText(application.getStrMobile_Number());
                	
                	    
                }
                catch(Exception e){
                	Log.i("Tel", "[udidActivity] mHandler Exception Error..." + e.toString());
                }

        	}
        }
	};
	
	 /**
	  * Handles only bt_main; which action runs depends on the function id read at click time, the
	  * same id init_parameters used to label the button.
	  */
	 View.OnClickListener m_onClickListener = new View.OnClickListener() {
     @Override
     public void onClick(View v)
     {
    	 switch(v.getId())
    	 {
    	 	case R.id.bt_main:
    	 		
    	 		
    	 		switch(application.getAUTHSERVER_FUNID())
    	 		{
    	 			case general.FUNID_STAFF_MOBILE_REGI_CONFIRM:
    	 				
    	 				// Switches back to the UDID tab and stores its index so the application's
    	 				// recorded index stays in step with the tab host.
    	 				TabHost tabHost = application.getTabHost();
    	 		
    	        		tabHost.setCurrentTab(application.getTAB_UDID_VIEW());
    	        		application.setnTabHostSelectIndex(application.getTAB_UDID_VIEW());
    	        		
    	 				break;
    	 			case general.FUNID_STAFF_REGISTRATION_CHANGE_REQUEST:
    	 				// Called directly because it only posts a message; the two requests below
    	 				// do network I/O themselves and so are started on new threads.
    	 				StaffRegiChangeRequest();
    	 				break;
    	 				
    	 			case general.FUNID_STAFF_EXPIRATION_EXTENSION_REQUEST:
    	 				new Thread(new Runnable() { public void run() { StaffExpireExtendRequest(); }}).start();
    	 				break;
    	 			
    	 			case general.FUNID_STAFF_KEY_RETURN_REQUEST:
    	 				new Thread(new Runnable() { public void run() { StaffKeyReturnRequest(); }}).start();
    	 				break;
    	 		}
    	 		
    	 		
    	 		break;
    	 	
    	 }
     }
    	};
	
    // 서버에서 얻어진 사용자 정보
  	String sAuthUserName = "";
  	String sAuthTeamName = "";
  	String sAuthTeamCode = "";
  	
  	/**
  	 * Receives up to three '>'-separated segments of the team name from the team lookup.
  	 */
  	String sTeamName[] = new String[3];
    
    View textEntryView = null;
    
    /**
     * Runs on the main looper, so the lookup is moved onto a new thread; posted by
     * StaffRegiChangeRequest.
     */
    Handler staffRegiChangeRequest_handler = new Handler() {
        public void handleMessage(Message msg)
        {
            new Thread(new Runnable() { public void run() {
            String sDeviceId = "";
            String sUserName = "";
            String sUserEmail = "";
            String sUserCompName = "";
            String sUserTeamName = "";
            String sTeamCode = "";
            
    	    String strUID = application.getsMobileUDID();
    	    String sHTTPKeyURL = "";
    	    
    	    // Always uses the host-insertion form, without reading the server switch as the other
    	    // requests do.
    	    sHTTPKeyURL = String.format("http://%s/openapi/getUserTeamInfo.sdm?deviceId=%S", "www.authserver.example", strUID);
    	    
            try
            {
        	    URL url = new URL(sHTTPKeyURL);
        	    URLConnection uConn = url.openConnection();
        	    uConn.setConnectTimeout(5000);
        	    uConn.setReadTimeout(5000);
        	    
        	    InputStream isText = uConn.getInputStream();
        	    
        	    byte[] bText = new byte[1048576];
        	    
        	    int readSize = globalDataPool.readServerReply(isText, bText);
        	    
        	    byte[] bResData = new byte[readSize];
        	    System.arraycopy(bText, 0, bResData, 0, readSize);
        	    // Decoded as UTF-8 before wrapping so the reply's single JSON object becomes a
        	    // one-element array.
        	    String sResData = new String(bResData, "UTF-8");
        	    
        	    sResData = "[" + sResData + "]"; //Array 추가
        	    
        	    JSONArray ja = new JSONArray(sResData);
        	    
        	    // Each element overwrites the locals, so the last element's values are the ones
        	    // kept and logged last.
        	    for (int i = 0; i < ja.length(); i++) {
    				JSONObject order = ja.getJSONObject(i); // Top Location
    				
    				sDeviceId = order.getString("deviceId");
    				sUserName = order.getString("userName");
    				sUserEmail = order.getString("userEmail");
    				sUserCompName = order.getString("userCompName");
    				sUserTeamName = order.getString("userTeamName");
    				sTeamCode = order.getString("teamCode");
    				
    				Log.i("Tel", "sDeviceId    :" + sDeviceId);
    				Log.i("Tel", "sUserName    :" + sUserName);
    				Log.i("Tel", "sUserEmail   :" + sUserEmail);
    				Log.i("Tel", "sUserCompName:" + sUserCompName);
    				Log.i("Tel", "sUserTeamName:" + sUserTeamName);
    				Log.i("Tel", "sTeamCode    :" + sTeamCode);
    				
    			}
        	    Log.i("Tel", " ");
        	    
        	    // With an empty array these stay empty strings, and the team screen is not opened
        	    // further down.
        	    sAuthUserName = sUserName;
        	    sAuthTeamName = sUserTeamName;
				sAuthTeamCode = sTeamCode;
				
				int nTokenCnt = 0;
				
				// Spaces are removed before splitting on '>', so "A > B > C" fills sTeamName[0..2]
				// with "A", "B" and "C". A fourth segment indexes past the three-slot array and
				// throws, which lands in the catch below and shows the toast.
				sUserTeamName = sUserTeamName.replace(" ", ""); 
				
				StringTokenizer st = new StringTokenizer(sUserTeamName,">");
				
				while (st.hasMoreTokens()) {
		    		String strLocalContext = st.nextToken();
		    		sTeamName[nTokenCnt] = strLocalContext;
		    		nTokenCnt++;
		    	}
				
				// The team change screen is opened on the UI thread only when the reply held at
				// least one element; it receives the stored name and team code, not sTeamName.
				if( ja.length() > 0 )
        	    {
					runOnUiThread(new Runnable() { public void run() { confirmUserTeamName(); }});
        	    }
            }
            catch (Exception e) {
        		Log.i("Tel", "Auth Server Conn Exp Err..." + e.getMessage());
        		final String sMsg = "현재 정보가 존재하지 않습니다. 확인 후 다시 시도해 주세요!";
        		
        		runOnUiThread(new Runnable() { public void run() {
        		Toast toast = Toast.makeText(sdm_regi_change_staff.this.getBaseContext(), sMsg, Toast.LENGTH_LONG);
                // Halving the default offsets keeps the toast close to the exact centre.
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
        		}});
        	}
            }}).start();
        }
    };
    
    
	/**
	 * The application must be fetched and the views bound before message 0 is posted, because both
	 * the fetch thread and its UI runnable use them; the button label is left to onResume.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        application = (globalDataPool)getApplication();

        _Context = this;
        
        setContentView(R.layout.sdm_regi_change_staff_hd);
        
        bt_main = (Button)findViewById(R.id.bt_main);
        bt_main.setOnClickListener(m_onClickListener);
        
        
        m_et_ms_manufacture = (EditText)findViewById(R.id.input_ms_manufacture);
        m_et_ms_model 		= (EditText)findViewById(R.id.input_ms_model);
        m_et_ms_udid    	= (EditText)findViewById(R.id.input_ms_udid);
        m_et_ms_mac    		= (EditText)findViewById(R.id.input_ms_mac);
        m_et_ms_number    	= (EditText)findViewById(R.id.input_ms_number);
        m_et_ms_purpose    	= (EditText)findViewById(R.id.input_ms_purpose);

        
        m_et_person_id    		= (EditText)findViewById(R.id.input_person_id);
        m_et_person_name 	   	= (EditText)findViewById(R.id.input_person_name);
        m_et_person_email      	= (EditText)findViewById(R.id.input_person_email);
        m_et_person_email_tail  = (EditText)findViewById(R.id.input_person_email_tail);
        
        m_et_person_division[0]= (EditText)findViewById(R.id.sp_input_person_division1);
        m_et_person_division[1]= (EditText)findViewById(R.id.sp_input_person_division2);
        m_et_person_division[2]= (EditText)findViewById(R.id.sp_input_person_division3);
        
        m_et_person_etc    	   = (EditText)findViewById(R.id.input_person_etc);
        
        m_et_keydown_status    = (EditText)findViewById(R.id.input_keydown_status);
        m_et_access_status     = (EditText)findViewById(R.id.input_access_status);
        m_et_expire_duration   = (EditText)findViewById(R.id.input_expire_duration);
        m_et_expire_date   	   = (EditText)findViewById(R.id.input_expire_date);
        
        
        mHandler_staffMobileInfoReq.sendEmptyMessage(0);
    
	}
	
	/**
	 * Sends a synchronous verify request with the device id, phone number and a fixed version
	 * "0.0", and returns the response code taken from the reply.
	 */
	public int RegistrationInitToServer()
    {
	    String strSDMVersionInfo = "0.0";
	    
	    String strUID = application.getsMobileUDID();
	    String sHTTPKeyURL = String.format("http://authserver.example/mobile/verify.sdm?deviceId=%S&phoneNo=%S&version=%S", strUID, sComPhoneNumber, strSDMVersionInfo);
	    
	    Log.i("Tel", "sHTTPKeyURL= "+sHTTPKeyURL );
	    
	    try
	    {
	    	URL url = new URL(sHTTPKeyURL);
	    	URLConnection uConn = url.openConnection();
	    	uConn.setConnectTimeout(5000);
	    	uConn.setReadTimeout(5000);
	    	
	    	InputStream isText = url.openStream();
	    	// A single read of at most 1024 bytes; a longer reply is cut at that size, and a read
	    	// that returns -1 makes the array below negative-sized, which the catch turns into
	    	// returning the previous nRegiResponseMsg.
	    	byte[] bText = new byte[1024];
	    	int readSize = isText.read(bText);
	    	String sResData = new String(bText);
	    	
	    	isText.close();
	    	
	    	Log.i("Tel", "!!!!!!!!!!!!!!!!!!!!!");
	    	Log.i("Tel", "readSize = "+readSize );
	    	
	    	byte[] bResData = new byte[readSize];
	    	System.arraycopy(bText, 0, bResData, 0, readSize);
	    	
	    	sResData = new String(bResData);
	    	Log.i("Tel", "Server Msg = "+sResData );
	    	
	    	if( sResData != null )
    	    {
				// The reply is split on ';' and tokens are counted from 0; for "a;b;c;1;2;3;4;5"
				// token 7 is "5", so nRegiResponseMsg becomes 5.
				StringTokenizer st1 = new StringTokenizer(sResData,";");
				
				int nLocalTokenCnt = 0;
				
				while (st1.hasMoreTokens()) 
				{
		    		String strLocal = st1.nextToken();
		    		
		    		// tokens 3 to 6 are only checked to be numeric
			    	switch( nLocalTokenCnt )
			    	{
			    		case 3:
			    			String sRspInitCerti = strLocal;
			    			Integer.parseInt(sRspInitCerti);
			    			break;
			    			
			    		case 4:
			    			String sRspCertiState = strLocal;
			    			Integer.parseInt(sRspCertiState);
			    			
				    	case 5:
			    			String sMajorVer = strLocal;
			    			Integer.parseInt(sMajorVer);
			    			
			    	case 6:
			    		String sMinorVer = strLocal;
			    		Integer.parseInt(sMinorVer);
			    		break;
			    		
			    	// A non-numeric token from 3 to 7 throws NumberFormatException, which ends the
			    	// loop through the outer catch and keeps the earlier nRegiResponseMsg.
			    	case 7:
			    		String strRegiResponseMsg = strLocal;
			    		nRegiResponseMsg = Integer.parseInt(strRegiResponseMsg);
			    		break;
			    		
			    	default :
			    		break;
		    	   }
		    	nLocalTokenCnt++;
				}
				Log.i("Tel", "nRegiResponseMsg = "+ nRegiResponseMsg );
				Log.i("Tel", " ");
    	    }
    	    else
    	    {
    		
				Log.i("Tel", "Server Interface Message is null value....");
    	    }
	    }catch (Exception e){
		
	    Log.i("Tel", "RegistrationInitToServer Exception error...");
	    }
		return nRegiResponseMsg;
    }
	
	/**
	 * Only posts message 0; the handler then starts the network thread, so this is cheap to call
	 * from the click listener.
	 */
	public void StaffRegiChangeRequest()
	{
		staffRegiChangeRequest_handler.sendEmptyMessage(0);
	}
	
	
	/**
	 * Runs on a background thread started by the click listener: it builds the extendTerminal URL
	 * with the credentials and upper-cased device id, reads the reply, takes statusCode and status
	 * from the last array element and shows them through MessageBox. Any failure is only logged,
	 * so the user then sees nothing.
	 */
	public void StaffExpireExtendRequest()
	{
		try
        {
			
    	    String strUID = application.getsMobileUDID();
    	    String sHTTPKeyURL = "";
    	    
    	    if(application.getSMD_AUTH_SERVER_CHANGE() == 0)
    	    	sHTTPKeyURL = String.format("http://www.authserver.example/openapi/extendTerminal.sdm?id=%s&pwd=%s&deviceId=%S", "YOUR_AUTH_ID", "YOUR_AUTH_PASSWORD", strUID);
    	    else
    	    	sHTTPKeyURL = String.format("http://%s/openapi/extendTerminal.sdm?id=%s&pwd=%s&deviceId=%S", "www.authserver.example", "YOUR_AUTH_ID", "YOUR_AUTH_PASSWORD", strUID);

    	    try
	        {
    	    	URL url = new URL(sHTTPKeyURL);
	    	    URLConnection uConn = url.openConnection();
	    	    uConn.setConnectTimeout(5000);
	    	    uConn.setReadTimeout(5000);
	    	    
	    	    InputStream isText = uConn.getInputStream();
	    	    
	    	    SystemClock.sleep(500);
	    	    
	    	    byte[] bText = new byte[1048576];
	    	    
	    	    SystemClock.sleep(500);
	    	    
	    	    int readSize = globalDataPool.readServerReply(isText, bText);
	    	    
	    	    
	    	    byte[] bResData = new byte[readSize];
	    	    System.arraycopy(bText, 0, bResData, 0, readSize);
	    	    String sResData = new String(bResData);
	    	    
	    	    SystemClock.sleep(500);
	    	    
	    	    // A bare object such as {"statusCode":"1"} becomes [{"statusCode":"1"}]; the check
	    	    // looks anywhere in the text, so a '[' or ']' inside a value also suppresses the
	    	    // wrapping on that side.
	    	    if( !sResData.contains("[") ) sResData = "[" + sResData;
	    	    if( !sResData.contains("]") ) sResData = sResData + "]";
	    	    
	    	    JSONArray ja = new JSONArray(sResData);
				
    	    	String sStatusCode = "";
    	    	String sStatus = "";
        	    
        	    for (int i = 0; i < ja.length(); i++) 
        	    {
    				JSONObject order = ja.getJSONObject(i); // Top Location
    				
    				sStatusCode = order.getString("statusCode");
    				sStatus 	= order.getString("status");
        	    }
    			
    			// %S upper-cases both values, so statusCode "ok" and status "done" show as "[Code:
    			// OK] DONE"; an empty array shows "[Code: ] ".
    			String sResult = String.format("[Code: %S] %S", sStatusCode, sStatus);
       	    	    
       	    	MessageBox(sResult);
	        }
	        catch(Exception e)
	        {
	        	Log.i("Tel", "[sdm_regi_change_staff] StaffExpireExtendRequest Exp Err Err..." + e.getMessage());
	        }
        }
        catch(Exception e)
        {
        	Log.i("Tel", "[sdm_regi_change_staff] StaffExpireExtendRequest Exp Err..." + e.getMessage());
        }
	}
	
	/**
	 * Follows the same steps as StaffExpireExtendRequest but calls withdrawTerminal; it is
	 * likewise started on a new thread by the click listener and shows its status through
	 * MessageBox.
	 */
	public void StaffKeyReturnRequest()
	{
		try
        {
			
    	    String strUID = application.getsMobileUDID();
    	    String sHTTPKeyURL = "";
    	    
    	    if(application.getSMD_AUTH_SERVER_CHANGE() == 0)
    	    	sHTTPKeyURL = String.format("http://www.authserver.example/openapi/withdrawTerminal.sdm?id=%s&pwd=%s&deviceId=%S", "YOUR_AUTH_ID", "YOUR_AUTH_PASSWORD", strUID);
    	    else
    	    	sHTTPKeyURL = String.format("http://%s/openapi/withdrawTerminal.sdm?id=%s&pwd=%s&deviceId=%S", "www.authserver.example", "YOUR_AUTH_ID", "YOUR_AUTH_PASSWORD", strUID);

    	    try
	        {
    	    	URL url = new URL(sHTTPKeyURL);
	    	    URLConnection uConn = url.openConnection();
	    	    uConn.setConnectTimeout(5000);
	    	    uConn.setReadTimeout(5000);
	    	    
	    	    InputStream isText = uConn.getInputStream();
	    	    
	    	    SystemClock.sleep(500);
	    	    
	    	    byte[] bText = new byte[1048576];
	    	    
	    	    SystemClock.sleep(500);
	    	    
	    	    int readSize = globalDataPool.readServerReply(isText, bText);
	    	    
	    	    
	    	    byte[] bResData = new byte[readSize];
	    	    System.arraycopy(bText, 0, bResData, 0, readSize);
	    	    String sResData = new String(bResData);
	    	    
	    	    SystemClock.sleep(500);
	    	    
	    	    // Same bracket wrapping as the extend request, so a bare object reply is read as a
	    	    // one-element array.
	    	    if( !sResData.contains("[") ) sResData = "[" + sResData;
	    	    if( !sResData.contains("]") ) sResData = sResData + "]";
	    	    
	    	    JSONArray ja = new JSONArray(sResData);
				
    	    	String sStatusCode = "";
    	    	String sStatus = "";
        	    
        	    for (int i = 0; i < ja.length(); i++) 
        	    {
    				JSONObject order = ja.getJSONObject(i); // Top Location
    				
    				sStatusCode = order.getString("statusCode");
    				sStatus 	= order.getString("status");
        	    }
    			
    			String sResult = String.format("[Code: %S] %S", sStatusCode, sStatus);
       	    	    
       	    	MessageBox(sResult);
	        }
	        catch(Exception e)
	        {
	        	Log.i("Tel", "[StaffKeyReturnRequest] StaffExpireExtendRequest Exp Err Err..." + e.getMessage());
	        }
        }
        catch(Exception e)
        {
        	Log.i("Tel", "[StaffKeyReturnRequest] StaffExpireExtendRequest Exp Err..." + e.getMessage());
        }
	}
	
	//종료하기
    public void sdm_exit()
    {
        String sTemp = String.format("Do you want to exit?");

        AlertDialog.Builder gsDialog = new AlertDialog.Builder(this);
        gsDialog.setTitle("<SDM Mobile Info> Exit!!");
        gsDialog.setMessage(sTemp);
        gsDialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
             public void onClick(DialogInterface dialog, int which)
             {
				  finish();
             }
        });
         gsDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
         {

            public void onClick(DialogInterface dialog, int which)
            {
      	     }
 	     });
 	    AlertDialog ad = gsDialog.create();
 	    ad.show();
     }

	
   
    
    /**
     * Returns a six-slot summary: a blank, success, message, size, file and an empty string. The
     * array is sized by the object's key count, so an object with fewer than six keys throws
     * partway and the partly filled array is returned; invalid JSON returns null.
     */
    public String[] jsonParsing(String strLocal)
	{
    	JSONObject jo;
    	String strData[]=null;
    	try
    	{
    		jo = new JSONObject(strLocal);
    		strData = new String[jo.length()];
    		
    		int nStringCnt=0;
    		strData[nStringCnt++]=" ";
    		strData[nStringCnt++]=String.format("%s",jo.get("success"));
    		strData[nStringCnt++]=(String)jo.get("message");
    		// %d needs an Integer or Long value, and the cast on the line above needs message to
    		// be a String; anything else throws into the catch below.
    		strData[nStringCnt++]=String.format("%d",jo.get("size"));
    		strData[nStringCnt++]=(String)jo.get("file");
    		strData[nStringCnt++]="";
    		
    		Log.i("Tel", "fileNo  :" + jo.get("fileNo"));
    		Log.i("Tel", "success :" + jo.get("success"));
    		Log.i("Tel", "message :" + jo.get("message"));
    		Log.i("Tel", "size    :" + jo.get("size"));
    		Log.i("Tel", "file    :" + jo.get("file"));
    		Log.i("Tel", "type    :" + jo.get("type"));
    		
    	}catch(Exception e){
    		
    		Log.i("Tel", "JSONObject create Err..." + e.getMessage());
    	
    	}
    	
    	return strData;
	}
	
    
    /**
     * Parses a fixed sample object and logs each key; JSON null values come back as
     * JSONObject.NULL and log as "null".
     */
    public void jsonTest()
	{
    	String strLocal = "{\"fileNo\":null,\"success\":true,\"message\":\"DmFile Upload Result\",\"size\":188505,\"file\":\"AG20120724173744_FTP.sdm\",\"type\":null}";
    	JSONObject jo;
    	try
    	{
    		jo = new JSONObject(strLocal);
    		
    		Log.i("Tel", "fileNo  :" + jo.get("fileNo"));
    		Log.i("Tel", "success :" + jo.get("success"));
    		Log.i("Tel", "message :" + jo.get("message"));
    		Log.i("Tel", "size    :" + jo.get("size"));
    		Log.i("Tel", "file    :" + jo.get("file"));
    		Log.i("Tel", "type    :" + jo.get("type"));
    		
    	}catch(Exception e){
    		
    		Log.i("Tel", "JSON Parser Exp Err..." + e.getMessage());
    	
    	}
	}
	

    /**
     * Builds a sample object with empty strings for fileNo and type, a boolean success and an
     * Integer size, and returns its JSON text; a put failure is only logged and the object built
     * so far is still returned.
     */
    public String toJSONMakeString()
	{
    	JSONObject jo = new JSONObject();
    	try
    	{
    		jo.put("fileNo",new String());
    		jo.put("success",true);
    		jo.put("message",new String("SDM Message"));
    		jo.put("size",new Integer(12345));
    		jo.put("file",new String("abc.sdm"));
    		jo.put("type",new String());
    	}catch(Exception e){
    		
    		Log.i("Tel", "JSONObject create Err..." + e.getMessage());
    	
    	}
    	
    	return jo.toString();
	}
	
    
    /**
     * Posts the dialog to the UI thread, so the background request threads can call it directly;
     * the parameter is final so the runnable can capture it.
     */
    public void MessageBox(final String strContext)
    {
    	runOnUiThread(new Runnable() { public void run() {
    	try
    	{
    		AlertDialog.Builder alertDialog = new AlertDialog.Builder(sdm_regi_change_staff.this);
          	alertDialog.setMessage(strContext);
          	 
          	// Setting OK Button
          	alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
          	    public void onClick(DialogInterface dialog, int which) {
          	    }
          	});
          	 
          	// Showing Alert Message
          	alertDialog.create().show();
    	}
    	catch(Exception e){
    		Log.i("Tel", "Message Box Exp Err..." + e.getMessage());
    	}
    	}});
    }
	
	
    /**
     * Posts the registration form synchronously with the device values from the application, the
     * use type, the typed id, name, e-mail and the selected team code, then reports the JSON reply
     * through MessageBox.
     */
    public void httpPostData()
	{
    	// HTTP Client 생성
		try {
			
			int nMessageCount=0;
	    	
	    	String strUseType = "";
	    	
	    	switch(nUseType)
	    	{
	    		case 0:
	    			strUseType = "P";
	    			break;
	    		case 1:
	    			strUseType = "I";
	    			break;
	    		case 2:
	    			strUseType = "C";
	    			break;
	    	}
	    	
	    	String strIdNumber 		= m_et_person_id.getText().toString();
	    	String strUseName 		= m_et_person_name.getText().toString();
	    	String strEmail			= m_et_person_email.getText().toString() +  m_et_person_email_tail.getText().toString();
	    	
	    	Log.i("Tel", "getStrMobile_model() ="+application.getStrMobile_model().toUpperCase());
	    	Log.i("Tel", "getStrMobile_UDID()  ="+application.getStrMobile_UDID());
	    	Log.i("Tel", "getStrMobile_MAC()   ="+application.getStrMobile_MAC());
	    	Log.i("Tel", "getStrMobile_Number  ="+application.getStrMobile_Number());
	    	Log.i("Tel", "strUseType           ="+strUseType);
	    	Log.i("Tel", "strIdNumber          ="+strIdNumber);
	    	Log.i("Tel", "strUseName           ="+strUseName);
	    	Log.i("Tel", "strEmail             ="+strEmail);
	    	// The team code is read here, before any request, so a null array or out-of-range
	    	// index throws at this point and ends in the last catch with nothing sent.
	    	Log.i("Tel", "department3_orderCode="+department3_orderCode[ndepartment3OrderCodeIndex]);
	    	
	    	HttpClient client = new DefaultHttpClient();
	    	String postURL = "http://authserver.example/mobile/regist/regist.sdm";
    		HttpPost post = new HttpPost(postURL);
    		List<NameValuePair> params = new ArrayList<NameValuePair>();
    		
    		//단말모델코드
    		params.add(new BasicNameValuePair("modelCode", application.getStrMobile_model().toUpperCase()));
    		//단말고유번호
    		params.add(new BasicNameValuePair("deviceId", String.format( application.getStrMobile_UDID())));
    		//MAC ID
    		params.add(new BasicNameValuePair("macId", application.getStrMobile_MAC()));
    		//사용자 전화번호
    		params.add(new BasicNameValuePair("empPhoneNo", application.getStrMobile_Number()));
    		//사용용도
    		params.add(new BasicNameValuePair("useType", strUseType));
    		//사용자고유번호
    		params.add(new BasicNameValuePair("idNumber", strIdNumber));
    		//사용자명
    		params.add(new BasicNameValuePair("empName", strUseName));
    		//사용자이메일
    		params.add(new BasicNameValuePair("empEmail", strEmail));
    		//부서코드
    		params.add(new BasicNameValuePair("teamCode", department3_orderCode[ndepartment3OrderCodeIndex]));
    		
    		UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params , "UTF-8");
    		post.setEntity(ent);
    		HttpResponse responsePOST = client.execute(post);
    		HttpEntity resEntity = responsePOST.getEntity();
    		// A reply without a body returns without showing anything.
    		if (resEntity == null)
    			return;
    		
    		try {
    			JSONObject jo;
    	    	String strResult = EntityUtils.toString(resEntity);
    	    	jo = new JSONObject(strResult);
    			
    			// A missing or non-boolean success key throws, and the inner catch only logs it.
    			Boolean bSuccess = (Boolean) jo.get("success");
    			
    			if( bSuccess == true )
    			{
    				MessageBox((String)jo.get("message"));
    				return;
    			}
    			
    			try {
    				// totalCount must come back as an Integer; a missing key or another number
    				// type falls back to 0.
    				nMessageCount = (Integer) jo.get("totalCount");
    			}
    			catch (Exception e) {
    				Log.i("Tel", "nMessageCount jo.get Exp Err..." + e.getMessage());
    				nMessageCount = 0;
    			}
    			
    			if( nMessageCount > 0 )
    			{
    				Log.i("Tel", "success:" + jo.get("success"));
    				Log.i("Tel", "message:" + jo.get("totalCount"));
    				Log.i("Tel", "message:" + jo.get("message"));
    				Log.i("Tel", "data:" + jo.get("data"));
    				
    				String strDataMsg = "";
    				JSONArray ja = (JSONArray) jo.get("data");
    				
    				// The loop is bounded by totalCount, not the array length, so a count larger
    				// than the data array throws in getString and no dialog is shown.
    				for (int i = 0; i < nMessageCount; i++) {
    					String strTemp = ja.getString(i);
    					strDataMsg = strDataMsg + strTemp + "\n";
    				}
    				
    				MessageBox(strDataMsg);
    				return;
    			}
    			
    			// Reached when success is false and no message list came back; the server message
    			// is shown with a fixed suffix line after it.
    			MessageBox((String)jo.get("message") + new String("\n\u613f\ufffd\u2501\ufffd\uba2f\ubfc9\u5bc3\ufffd\u81fe\uba84\uc4fd \u8adb\ubdbe\uc5fb\ufffd\ub348\ub58e.!"));
    		}
    		catch (Exception e){
    			Log.i("Tel", "[HTTP Post]="+e.getMessage());
    		}
			
		} catch (MalformedURLException e) {
			Log.i("Tel", "httpPostData() Exp Err..." + e.getMessage());
		} catch (IOException e) {
			Log.i("Tel", "httpPostData() Exp Err..." + e.getMessage());
			Log.i("Tel", "httpPostData() Exp Err..." + e.toString());
			Log.i("Tel", "httpPostData() Exp Err..." + e.getLocalizedMessage());					
		}catch (Exception e) {
			Log.i("Tel", "httpPostData() Exp Err..." + e.getMessage());
		}

		
	}
    
    /**
     * Labels the button from the current function id; an id outside the four known cases leaves
     * the previous label in place.
     */
    private void init_parameters()
    {
    	switch(application.getAUTHSERVER_FUNID())
    	{
    		case general.FUNID_STAFF_MOBILE_REGI_CONFIRM:
    			bt_main.setText(String.format("확 인"));
    			break;
    		case general.FUNID_STAFF_REGISTRATION_CHANGE_REQUEST:
    			bt_main.setText(String.format("SDM 등록 변경(서버)"));
    			break;
    		case general.FUNID_STAFF_EXPIRATION_EXTENSION_REQUEST:
    			bt_main.setText(String.format("SDM 만기 연장(서버)"));
    			break;
    		case general.FUNID_STAFF_KEY_RETURN_REQUEST:
    			bt_main.setText(String.format("SDM Key 반납(서버)"));
    			break;
    	}
    }
    
    
    /**
     * Opens team_name_change with the user name and team code stored by the team lookup; it must
     * run after that lookup has assigned them.
     */
    private void confirmUserTeamName()
    {
    	Intent intent = new Intent(this._Context, team_name_change.class);
		
	    intent.putExtra("userName", sAuthUserName);
		intent.putExtra("teamCode", sAuthTeamCode);

		
		startActivity(intent);
		
    }
    
    
    public void onPause()
    {
		super.onPause();
    }

    /**
     * Records this tab as selected and refreshes the button label on every return to the tab, so a
     * function id changed elsewhere is reflected before the next click.
     */
    public void onResume()
    {
    	application.setnTabHostSelectIndex(application.getTAB_REGI_CHANGE_STAFF());

    	init_parameters();
    	
		super.onResume();
    } 

    public void onDestroy()
    {
    	super.onDestroy();
    }
    
    
    /**
     * The first back press, with repeat count 0, is tracked and consumed by switching to the UDID
     * tab instead of closing the activity; repeated presses and other keys go to the default
     * handling.
     */
    @Override		
	   public boolean onKeyDown( int keyCode, KeyEvent event) {
	       boolean result;

	       if ( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 ) 
	       {
	           event.startTracking();
	           
	           TabHost tabHost = application.getTabHost();
		 		
	        	tabHost.setCurrentTab(application.getTAB_UDID_VIEW());
	        	application.setnTabHostSelectIndex(application.getTAB_UDID_VIEW());
	           
	           result = true;
	       } 
	       else 
	       {
	           result = super.onKeyDown(keyCode, event);
	       }

	       return result;
	    }
    
    

   /**
    * Consumes the back key-up that onKeyDown started tracking, unless it was cancelled, so the
    * default back action does not also run for that press.
    */
   public boolean onKeyUp ( int keyCode, KeyEvent event) {
       boolean result = keyCode == KeyEvent.KEYCODE_BACK 
           && event.isTracking() 
           && !event.isCanceled();

       return result ? true : super.onKeyUp ( keyCode, event );
   }

  
 
}
