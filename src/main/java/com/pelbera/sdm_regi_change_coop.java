/*
 * Shows the server's registration record for this device and lets the user confirm it or ask the
 * server to take the key back. onCreate binds the form fields and posts message 0 to a handler.
 * The handler starts a worker thread that fetches the record into the sServer* fields, then posts
 * a UI runnable that copies those fields into the form. The main button's action depends on the
 * function id stored in the shared application object. Other methods send verify, extend, return,
 * department and registration requests, and each reports the result through MessageBox.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;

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

/**
 * Activity for one tab of the shared TabHost. Several handlers read tab indexes and the current
 * function id from the application object, so that object must be set up before this screen is
 * shown.
 */
public class sdm_regi_change_coop extends Activity  { 
	
	/**
	 * Set to the newest instance in onCreate and cleared in onDestroy only if it still points at
	 * that instance.
	 */
	public  static Context _Context;
    Button bt_main = null;
    Intent intent = null;
    /**
     * Cast from getApplication() in onCreate; every server address switch, device id and tab index
     * below comes from it.
     */
    globalDataPool application;
    
    /**
     * These three values serve as indexes into m_et_person_division and as the department level in
     * department_request and jsonParsing1_orgName. Level 0 is the top level, and levels 1 and 2
     * are filtered by a code taken from the level above.
     */
    public final static int DEFAULT_TYPE1 = 0;
    public final static int DEFAULT_TYPE2 = 1;
    public final static int DEFAULT_TYPE3 = 2;

    //++ linked layout widget
    EditText m_et_ms_manufacture = null;
    EditText m_et_ms_model = null;
    EditText m_et_ms_udid = null;
    EditText m_et_ms_mac = null;        			
    EditText m_et_ms_number = null;    			
    EditText m_et_ms_purpose = null;
    
    EditText m_et_user_name_coop = null;
    EditText m_et_user_id_coop = null;
    EditText m_et_user_email_coop = null;
    EditText m_et_user_email_tail_coop = null;    
    EditText m_et_user_company_coop = null;
    EditText m_et_user_division_coop = null;            
    
    EditText m_et_person_id = null;
    EditText m_et_person_name = null;
    EditText m_et_person_email = null;
    EditText m_et_person_email_tail = null;
    /**
     * Holds three fields, filled in onCreate and indexed by DEFAULT_TYPE1..3.
     */
    EditText[] m_et_person_division = new EditText[3];    
    EditText m_et_person_etc = null;    
    
    Thread threadDisplayInfo = null;
    Spinner m_spPurposeType = null;
   
    /**
     * Only the first flag is ever set here, in department_request; the other two keep their
     * initial false.
     */
    boolean nActivityD1SpinnerStartFlag = false;
    boolean nActivityD2SpinnerStartFlag = false;    
    boolean nActivityD3SpinnerStartFlag = false;
    
    /**
     * Each level has a name array (_context) and a code array (_orderCode) that run in parallel.
     * Index i in one matches index i in the other, and jsonParsing1_orgName replaces both
     * together.
     */
    String[] department1_context = null;
    String[] department2_context = null;
    String[] department3_context = null;

    /**
     * Position chosen in the matching order-code array; httpPostData reads index 3 as the team
     * code, and its default of 0 picks the first entry.
     */
    int ndepartment1OrderCodeIndex = 0;
    int ndepartment2OrderCodeIndex = 0;
    int ndepartment3OrderCodeIndex = 0;

    String[] department1_orderCode = null;
    String[] department2_orderCode = null;
    String[] department3_orderCode = null;

    /**
     * Maps to the form value useType in httpPostData, where 0 gives "P", 1 gives "I", 2 gives "C"
     * and any other value gives an empty string.
     */
    int nUseType = 0;
    /**
     * Written by RegistrationInitToServer and returned by it, so the last call's result stays
     * readable here.
     */
    int nRegiResponseMsg = 0;
    /**
     * Sent unchanged as phoneNo in the verify request; nothing in this class replaces it.
     */
    String sComPhoneNumber = "00000000000";

    /**
     * The worker thread in mHandler_coopMobileInfoReq writes these fields and the UI runnable it
     * posts afterwards reads them. If the fetch fails, they keep their previous values, which
     * start out as empty strings, so the form shows blanks.
     */
    String sServerFactoryCode = "";
    String sServerModelCode = "";
    String sServerDeviceId = "";
    String sServerMacId = "";
    String sServerUserPhoneNo = "";
    String sServerUseTypeName = "";
    String sServerEmpIdNumber = "";
    String sServerEmpName = "";         //이름 
    String sServerEmpEmailId = "";
    String sServerEmpHeadOfficeName = "";
    String sServerEmpFieldOfficeName = "";
    String sServerEmpTeamName = "";          //팀
    String sServerEmpTerminalNote = "";      //비고
    String sServerUserId = "";               //사용자ID
    String sServerUserName = "";             //사용자명
    String sServerUserEmail = "";            //이메일               
    String sServerUserCompName = "";         //회사명               
    String sServerUserTeamInfo = "";         //부서명  
    
    /**
     * Built with the no-argument Handler constructor, so it belongs to the thread that creates the
     * activity, which is the main thread, and handleMessage runs there.
     */
    Handler mHandler_coopMobileInfoReq = new Handler()
    {
    	public void handleMessage(Message msg)
        {
            try
            {
            	// Message 0, posted once from onCreate, is the only code handled; any other code
            	// is ignored.
            	switch(msg.what)
            	{
            	case 0:            		
                    // Network I/O cannot run on the main thread, so the fetch runs on its own
                    // thread and only the view updates go back through runOnUiThread.
                    new Thread(new Runnable() { public void run() {
            		String strUID = application.getsMobileUDID(); 
            		            		
            		String sHTTPKeyURL ="";

            		// Both branches build a request for the same host. %S upper-cases the device
            		// id before it goes into the query string.
            		if(application.getSMD_AUTH_SERVER_CHANGE()==0)
            		    sHTTPKeyURL = String.format("http://www.regsrv.example/openapi/agency/getTerminalInfo.sdm?deviceId=%S", strUID);
            		else 
            			sHTTPKeyURL = String.format("http://%s/openapi/agency/getTerminalInfo.sdm?deviceId=%S", "www.regsrv.example", strUID);
            		
                    try{
                    	
                        URL urlResponse = new URL(sHTTPKeyURL);
                        URLConnection uConn = urlResponse.openConnection();
                        uConn.setConnectTimeout(5000);
                        uConn.setReadTimeout(5000);                                                            

                        // Unlike RegistrationInitToServer, the read goes through uConn, so the
                        // 5-second connect and read timeouts set above apply to it.
                        InputStream isText = uConn.getInputStream();

                        SystemClock.sleep(1000);
                        byte bText[] = new byte[1024*1024];
                        SystemClock.sleep(1000);                                             
                        // The read size decides how many bytes of the 1 MB buffer become the reply
                        // text; the copy below trims the buffer to that length.
                        int readSize = globalDataPool.readServerReply(isText, bText);
                        byte[] bResData = new byte[readSize];
                        System.arraycopy(bText, 0, bResData, 0, readSize); 
                        String sResData = new String(bResData);
                        
                        SystemClock.sleep(500);

                        // The reply is expected to be one JSON object; wrapping it in brackets
                        // lets it be parsed as an array with one element.
                        sResData = "["+sResData+"]";
                        try {                   
                            SystemClock.sleep(100);
                            
                            JSONArray jaDetailMobileInfo  = new JSONArray(sResData);
                            // With more than one element, each pass overwrites the same fields, so
                            // the last element's values are the ones shown.
                            for(int i=0;i<jaDetailMobileInfo.length();i++) {
                                JSONObject order = jaDetailMobileInfo.getJSONObject(i);
                                // getString throws if a key is missing. The catch below then ends
                                // the loop, so fields assigned before the missing key hold new
                                // values and the rest keep old ones.
                                sServerFactoryCode = order.getString("factoryCode"); 
                                sServerModelCode = order.getString("modelCode"); 
                                sServerDeviceId = order.getString("deviceId");                                   
                                sServerMacId = order.getString("macId");
                                sServerUserPhoneNo = order.getString("userPhoneNo");
                                sServerUseTypeName = order.getString("useTypeName");
                                sServerUseTypeName = order.getString("useTypeName");

                                // Keys prefixed with "user" fill the user section; idNumber,
                                // empName, empEmail and the office/team keys fill the staff
                                // section of the form.
                                sServerUserId = order.getString("userIdNumber");          
                                sServerUserName = order.getString("userName");
                                sServerUserEmail = order.getString("userEmail");
                                sServerUserCompName = order.getString("userCompName");
                                sServerUserTeamInfo = order.getString("userTeamName");
                                
                                sServerEmpIdNumber = order.getString("idNumber");
                                sServerEmpName = order.getString("empName");
                                sServerEmpEmailId = order.getString("empEmail");                                
                                
                                sServerEmpHeadOfficeName = order.getString("headOfficeName");
                                sServerEmpFieldOfficeName = order.getString("fieldOfficeName");
                                sServerEmpTeamName = order.getString("teamName");
                                sServerEmpTerminalNote = order.getString("terminalNote");                                
                            }    
                        }catch(Exception e) {                
                            Log.i("Tel", "[mHandler_coopMobileInfoReq2]json parser Exp Err..."+e.getMessage());                        
                        }                    
                    }catch(Exception e) { Log.i("Tel", "[userAgreeChkFromServer2] Exp Err Err..."+e.getMessage()); }  

                    // This runs after the fetch ends, whether it succeeded or not, so the form
                    // always shows whatever the fields hold at that point.
                    runOnUiThread(new Runnable() { public void run() {
                    try {
                    String sDisPhoneNo="";
                    // Only an 11-character number is split 3-4-4, for example "12345678901"
                    // becomes "123-4567-8901"; any other length is shown as is.
                    if(sServerUserPhoneNo.length()==11)
                    	sDisPhoneNo = sServerUserPhoneNo.substring(0, 3)+"-"+sServerUserPhoneNo.substring(3, 7)+"-"+sServerUserPhoneNo.substring(7);
                    else sDisPhoneNo = sServerUserPhoneNo;
                                                             
                    m_et_ms_manufacture.setText(sServerFactoryCode); 
                    m_et_ms_model.setText(sServerModelCode);  
                    m_et_ms_udid.setText(sServerDeviceId);  
                    m_et_ms_mac.setText(sServerMacId);
                    m_et_ms_number.setText(sDisPhoneNo);
                    m_et_ms_purpose.setText(sServerUseTypeName);
                    
                    // Reused as the token position for both email splits below; each split resets
                    // it to 0 first.
                    int nLocalTokenCnt=0;
                    
                    //user email address display
                    String eMailId   =" ";
                    String eMailTail =" ";
                    // Without an '@', both parts stay a single space.
                    if(sServerUserEmail.contains("@"))                    	
                    {
                    	nLocalTokenCnt=0;
                    	try {
                      	// StringTokenizer skips empty tokens. For "x@y" the id is "x" and the tail
                      	// is "@y". For "@y" the only token "y" becomes the id and the tail stays "
                      	// ". Any token after the second is ignored.
                      	StringTokenizer st1 = new StringTokenizer(sServerUserEmail,"@");     		
                          while(st1.hasMoreTokens()){
                          	String strLocal = st1.nextToken();
                          	if(nLocalTokenCnt==0)
                          		eMailId = strLocal;
                          	else if(nLocalTokenCnt==1)
                          		eMailTail = "@"+strLocal;
                          	
                          	nLocalTokenCnt=nLocalTokenCnt+1;                        	      
                          }
                    	}catch(Exception e){}                    	                                              	
                    } 
                  
                    // The user email goes into two fields, the id part and the tail part that
                    // begins with '@'.
                    m_et_user_id_coop.setText(sServerUserId);                     
                    m_et_user_name_coop.setText(sServerUserName);
                    m_et_user_email_coop.setText(eMailId);
                    m_et_user_email_tail_coop.setText(eMailTail);
                    m_et_user_company_coop.setText(sServerUserCompName);            	
                    m_et_user_division_coop.setText(sServerUserTeamInfo);

                    //staff email address display
                    String sEmpEmailId = " ";                    
                    // For staff, only the part before the first '@' is shown;
                    // m_et_person_email_tail is not written here.
                    if(sServerEmpEmailId.contains("@"))                    	
                    {
                    	nLocalTokenCnt=0;
                    	try {
                      	StringTokenizer st1 = new StringTokenizer(sServerEmpEmailId,"@");     		
                          while(st1.hasMoreTokens()){
                          	String strLocal = st1.nextToken();
                          	if(nLocalTokenCnt==0)
                          		sEmpEmailId = strLocal;
                          	
                          	nLocalTokenCnt=nLocalTokenCnt+1;                        	      
                          }
                    	}catch(Exception e){}                    	                                              	
                    } 
                    
                    
                    m_et_person_id.setText(sServerEmpIdNumber);						
                    m_et_person_name.setText(sServerEmpName);
                    m_et_person_email.setText(sEmpEmailId);
                    // The three division fields take head office, field office and team, in that
                    // order.
                    m_et_person_division[0].setText(sServerEmpHeadOfficeName);
                    m_et_person_division[1].setText(sServerEmpFieldOfficeName);                    
                    m_et_person_division[2].setText(sServerEmpTeamName);
                    m_et_person_etc.setText(sServerEmpTerminalNote);  
                    } catch (Exception e) {
                    	Log.i("Tel", "[udidActivity2] mHandler_coopMobileInfoReq Exp Err..."+e.getMessage());
                    }
                    }});
                    }}).start();
            	}            		                
            }
            catch(Exception e){ Log.i("Tel", "[udidActivity2] mHandler_coopMobileInfoReq Exp Err..."+e.getMessage()); }
        }        
    };  
         
	/**
	 * Single listener for the main button; what it does depends on the function id the application
	 * holds at click time.
	 */
	View.OnClickListener m_onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch(v.getId())
			{
			case R.id.bt_main:
				switch(application.getAUTHSERVER_FUNID())
				{
				// The confirm function only moves the tab host back to the UDID tab and records
				// that index in the application.
				case general.FUNID_COOP_MOBILE_REGISTRATION_CONFIRM:
					TabHost tabHost = application.getTabHost();   	
		    		tabHost.setCurrentTab(application.getTAB_UDID_VIEW());
		    		application.setnTabHostSelectIndex(application.getTAB_UDID_VIEW());
		    		break;
				case general.FUNID_COOP_KEY_RETURN_REQUEST:
					// The return request does network I/O, so it runs on a new thread; its result
					// dialog comes back through MessageBox.
					new Thread(new Runnable() { public void run() { CoopKeyReturnRequest(); }}).start();
					break;
				}					
				break;				
			}	
		}//end of onClick()
	};//end of onClickListener()
	
	
	/*
	 * onCreate() method defined
	 * =============================================================
	 */ 	
    @Override
    public void onCreate(Bundle savedInstanceState) { 
        // Sets up the screen once. The application and the views must be bound before message 0 is
        // posted, because the handler's thread and UI runnable use both.
        super.onCreate(savedInstanceState); 
        application = (globalDataPool)getApplication();   
        // Publishes this instance in the static field; onDestroy clears it only while it still
        // points here.
        _Context = this;
        
        setContentView(R.layout.sdm_regi_change_coop_hd);
        
        bt_main = (Button)findViewById(R.id.bt_main);
        // The button text is not set here; init_parameters sets it on every onResume.
        bt_main.setOnClickListener(m_onClickListener);
        
        m_et_ms_manufacture = (EditText)findViewById(R.id.input_ms_manufacture);
        m_et_ms_model        = (EditText)findViewById(R.id.input_ms_model);  
        m_et_ms_udid       = (EditText)findViewById(R.id.input_ms_udid);        
        m_et_ms_mac       = (EditText)findViewById(R.id.input_ms_mac);        
        m_et_ms_number       = (EditText)findViewById(R.id.input_ms_number);
        m_et_ms_purpose      = (EditText)findViewById(R.id.input_ms_purpose);
        
        m_et_user_name_coop  = (EditText)findViewById(R.id.input_user_name_coop);
        m_et_user_id_coop     = (EditText)findViewById(R.id.input_user_id_coop);
        m_et_user_email_coop   = (EditText)findViewById(R.id.input_user_email_coop);
        m_et_user_email_tail_coop  = (EditText)findViewById(R.id.input_user_email_tail_coop);                
        m_et_user_company_coop  = (EditText)findViewById(R.id.input_user_company_coop);        
        m_et_user_division_coop  = (EditText)findViewById(R.id.input_user_division_coop);                        
               
        m_et_person_id      = (EditText)findViewById(R.id.input_person_id);
        m_et_person_name     = (EditText)findViewById(R.id.input_person_name);
        m_et_person_email     = (EditText)findViewById(R.id.input_person_email);
        m_et_person_email_tail = (EditText)findViewById(R.id.input_person_email_tail);
               
        
        // DEFAULT_TYPE1..3 give the positions 0, 1 and 2, so the layout's division fields line up
        // with head office, field office and team.
        m_et_person_division[DEFAULT_TYPE1] = (EditText)findViewById(R.id.sp_input_person_division1);
        m_et_person_division[DEFAULT_TYPE2] = (EditText)findViewById(R.id.sp_input_person_division2);        
        m_et_person_division[DEFAULT_TYPE3] = (EditText)findViewById(R.id.sp_input_person_division3);    
        
        m_et_person_etc = (EditText)findViewById(R.id.input_person_etc);
        
        // Starts the fetch-and-display chain for the device record.
        mHandler_coopMobileInfoReq.sendEmptyMessage(0);

        
    }// end of onCreate()
    
    
	/*
	 * SDM Key 최초 자동 등록 서버로 요청 
	 * 응답값을 리턴함.
	 * =============================================================
	 */ 	 
    public int RegistrationInitToServer() {
        
        // Sends a verify request with the device id, the fixed phone number and version "0.0". It
        // returns the response code found as the eighth ';'-separated token, or -1 when none is
        // parsed.
        String strUID = application.getsMobileUDID();
        String strSDMVersionInfo = "0.0";
       
        // %S upper-cases all three values before they go into the query string.
        String sHTTPKeyURL = String.format("http://regsrv.example/mobile/verify.sdm?deviceId=%S&phoneNo=%S&version=%S", strUID, sComPhoneNumber, strSDMVersionInfo);
        Log.i("Tel", "sHTTPKeyURL= " + sHTTPKeyURL);
        nRegiResponseMsg = -1; // no status until the server gives one

        try
        {             
            URL urlResponse = new URL(sHTTPKeyURL);            
            URLConnection uConn = urlResponse.openConnection();
            uConn.setConnectTimeout(5000);
            uConn.setReadTimeout(5000);                                    
            
            // Only the first read of at most 1024 bytes is kept, so a longer reply is cut at that
            // length.
            InputStream isText = urlResponse.openStream();
            
            byte bText[] = new byte[1024];                                            
            int readSize = isText.read(bText);
            isText.close();   
            
            Log.i("Tel", "!!!!!!!!!!!!!!!!!!!!!");
            Log.i("Tel", "readSize = "+readSize);
       
            // If the read returns -1, this allocation throws. The catch below logs it and the
            // method returns the -1 set earlier.
            byte[] bResData = new byte[readSize];
            System.arraycopy(bText, 0, bResData, 0, readSize);        
            String sResData = new String(bResData);  
            Log.i("Tel", "Server Msg = "+sResData);
                       
            if(sResData!=null){
                
                String sRspInitCerti = "";
                String sRspCertiState = "";                                                              
                String sMajorVer, sMinorVer;
                String strRegiResponseMsg;                                                
                int nLocalTokenCnt=0;
                int nTempCnt = 0;
                
                
                // Tokens are counted from 0, so positions 0 to 2 are skipped. Positions 3 to 6
                // must be integers, and position 7 becomes the result. For "a;b;c;1;0;2;3;5" the
                // method returns 5.
                StringTokenizer st1 = new StringTokenizer(sResData,";");
                while(st1.hasMoreTokens()){
                    String strLocal = st1.nextToken();
                    
                    // A token that is not an integer throws here. Because position 7 is the last
                    // one read, any earlier parse failure ends the loop with the result still -1.
                    switch(nLocalTokenCnt) {
                    case 3: 
                        sRspInitCerti = strLocal;
                        nTempCnt = Integer.parseInt(sRspInitCerti);
                        break;    
                    case 4: 
                        sRspCertiState = strLocal;            
                        nTempCnt = Integer.parseInt(sRspCertiState);
                    case 5: 
                        sMajorVer = strLocal;
                        nTempCnt = Integer.parseInt(sMajorVer);
                        break; 
                    case 6: 
                        sMinorVer = strLocal;
                        nTempCnt = Integer.parseInt(sMinorVer);
                        break; 
                    case 7: 
                        strRegiResponseMsg = strLocal;                                
                        // The only assignment of the result inside the loop; tokens after position
                        // 7 are tokenized but ignored.
                        nRegiResponseMsg = Integer.parseInt(strRegiResponseMsg);                                
                        break;                     
                    }
                    nLocalTokenCnt=nLocalTokenCnt+1;
                }//End of while          
                
            	Log.i("Tel", "nRegiResponseMsg = "+nRegiResponseMsg);            
                Log.i("Tel", " ");
            }
            else{
                Log.i("Tel", "Server Interface Message is null value....");                
            }

        }catch(Exception e) {       
            Log.i("Tel", "RegistrationInitToServer Exception error...");
        }
        
        return nRegiResponseMsg;        
    }    
     
    
    /*
     * SDM Key 기기 사용 기간 연장을 서버로 요청함.    
     * =============================================================
     */ 
     public void CoopExpireExtendRequest() {
         // Asks the server to extend this device's usage period and shows the returned status code
         // and status text in a dialog. Failures are only logged, so the user sees nothing in that
         // case.
         try {
         	
             JSONArray ja;
             
             String sStatusCode = "";
             String sStatus = "";
             String sResult = "";
             
                     
             String strUID = application.getsMobileUDID();
             
             String sHTTPKeyURL ="";

             // Both branches build a request for the same host, sending the API id and password
             // with the upper-cased device id.
             if(application.getSMD_AUTH_SERVER_CHANGE()==0)
                 sHTTPKeyURL = String.format("http://www.regsrv.example/openapi/extendTerminal.sdm?id=%s&pwd=%s&deviceId=%S", "YOUR_API_ID", "YOUR_API_PASSWORD", strUID);
             else 
                 sHTTPKeyURL = String.format("http://%s/openapi/extendTerminal.sdm?id=%s&pwd=%s&deviceId=%S", "www.regsrv.example", "YOUR_API_ID", "YOUR_API_PASSWORD", strUID);             

             try{
                
                 URL urlResponse = new URL(sHTTPKeyURL);            
                 URLConnection uConn = urlResponse.openConnection();
                 uConn.setConnectTimeout(5000);
                 uConn.setReadTimeout(5000);                                    
                        
                 // openStream opens its own connection to the URL, and a single read takes
                 // whatever bytes arrive first, up to 1 MB.
                 InputStream isText = urlResponse.openStream();
                 byte bText[] = new byte[1024*1024];                                            
                 int readSize = isText.read(bText);
                
                 byte[] bResData = new byte[readSize];
                 System.arraycopy(bText, 0, bResData, 0, readSize);        
                 String sResData = new String(bResData);  
                 isText.close(); 
                    
                 
                 // The bracket checks accept a reply that is either a bare object or an array. For
                 // {"statusCode":"0","status":"ok"} the text becomes
                 // [{"statusCode":"0","status":"ok"}].
                 if(sResData.contains("[")==false) 
                     sResData = "["+sResData;  
                 
                 if(sResData.contains("]")==false) 
                     sResData = sResData+"]";  

                 
                 ja = new JSONArray(sResData);                
                 // For an array with several objects, the last one's code and status win.
                 for(int i=0;i<ja.length();i++) {
                    JSONObject order = ja.getJSONObject(i);
                    sStatusCode = order.getString("statusCode");  
                    sStatus = order.getString("status");                                                                                                      
                 }
                    
                 // %S upper-cases both values, so code "0" and status "ok" display as "[Code: 0]
                 // OK".
                 sResult = String.format("[Code: %S] %S", sStatusCode, sStatus);
                
                 // MessageBox posts to the UI thread, so this method can run on a worker thread.
                 MessageBox(sResult);                     
             }catch(Exception e) { Log.i("Tel", "[sdm_regi_change_staff] StaffExpireExtendRequest Exp Err Err..."+e.getMessage()); }  
         }catch(Exception e) {       
             Log.i("Tel", "[sdm_regi_change_staff] StaffExpireExtendRequest Exp Err..."+e.getMessage());
         }         
     }    
     
     /*
      * SDM Key 기기 회수 정보를 서버로 전송 요청함.  
      * =============================================================
      */ 
      public void CoopKeyReturnRequest() {
           // Sends the device-return request and shows the server's status in a dialog. It is
           // called from a worker thread started by the button listener, and failures are only
           // logged.
           try {             
              JSONArray ja;
              
              String sStatusCode = "";
              String sStatus = "";
              String sResult = "";
              
                     
              String strUID = application.getsMobileUDID();                            
             
              String sHTTPKeyURL ="";

              // Same host either way; the API id, password and upper-cased device id go in the
              // query string.
              if(application.getSMD_AUTH_SERVER_CHANGE()==0)
                  sHTTPKeyURL = String.format("http://www.regsrv.example/openapi/agency/withdrawTerminal.sdm?id=%s&pwd=%s&deviceId=%S", "YOUR_API_ID", "YOUR_API_PASSWORD", strUID);
              else 
                  sHTTPKeyURL = String.format("http://%s/openapi/agency/withdrawTerminal.sdm?id=%s&pwd=%s&deviceId=%S", "www.regsrv.example", "YOUR_API_ID", "YOUR_API_PASSWORD", strUID);             
              
              
              try{
                 
                  URL urlResponse = new URL(sHTTPKeyURL);            
                  URLConnection uConn = urlResponse.openConnection();
                  uConn.setConnectTimeout(5000);
                  uConn.setReadTimeout(5000);                                    
                         
                  // Reads through uConn, so the timeouts set above apply; readServerReply fills
                  // the buffer and returns the count that the copy below uses.
                  InputStream isText = uConn.getInputStream();
                  byte bText[] = new byte[1024*1024];                                            
                  int readSize = globalDataPool.readServerReply(isText, bText);
                 
                  byte[] bResData = new byte[readSize];
                  System.arraycopy(bText, 0, bResData, 0, readSize);        
                  String sResData = new String(bResData);  
                     
                  
                  // A bare object gets brackets so JSONArray can parse it; a reply already holding
                  // both brackets is parsed as is.
                  if(sResData.contains("[")==false) 
                      sResData = "["+sResData;  
                  
                  if(sResData.contains("]")==false) 
                      sResData = sResData+"]";  

                  
                  ja = new JSONArray(sResData);                
                  for(int i=0;i<ja.length();i++) {
                     JSONObject order = ja.getJSONObject(i);
                     sStatusCode = order.getString("statusCode");  
                     sStatus = order.getString("status");                                                                                                      
                  }
                     
                  // The last object's values are shown, with %S upper-casing them as in
                  // CoopExpireExtendRequest.
                  sResult = String.format("[Code: %S] %S", sStatusCode, sStatus);
                 
                  MessageBox(sResult);                     
              }catch(Exception e) { Log.i("Tel", "[CoopKeyReturnRequest] Exp Err Err..."+e.getMessage()); }  
          }catch(Exception e) {       
              Log.i("Tel", "[CoopKeyReturnRequest] Exp Err..."+e.getMessage());
          }         
      }        
    
    /*
     * SDM Key 어플리케이션 종료 처리하는 함수.   
     * =============================================================
     */ 
    public void sdm_exit() {
           
        // Asks for confirmation before closing. OK finishes this activity, and Cancel just lets
        // the dialog close.
        String sTemp = String.format("Do you want to exit?");        
            
            AlertDialog.Builder gsDialog = new AlertDialog.Builder(this);
            gsDialog.setTitle("<SDM Mobile Info> Exit!!");
            gsDialog.setMessage(sTemp);
            // finish() runs only from this button, so the activity stays open until the user picks
            // OK.
            gsDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {                                                                                                                
                                                            
                                                            sdm_regi_change_coop.this.finish();
                                                        }
                                                    });
            
            gsDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            
                                                        }
                                                    });        
            
            AlertDialog ad = gsDialog.create();
            ad.show();        
    }   
    
    /**
     * Parses an upload-result object into a string array for display. It returns null if the text
     * cannot be parsed at all.
     */
    public String[] jsonParsing(String strLocal){
    	
        String[] strData = null;
        
        try {
            JSONObject jo = new JSONObject(strLocal);                                                         
            // The array length equals the number of keys in the object. The sample in jsonTest has
            // six keys, which exactly fits the six slots written below.
            strData = new String[jo.length()];
            
            int nStringCnt = 0;
            // Slot 0 is a blank placeholder, so success, message, size and file land in slots 1 to
            // 4, and slot 5 is empty.
            strData[nStringCnt++] = String.format(" ");
            strData[nStringCnt++] = String.format("%s", jo.get("success"));  
            strData[nStringCnt++] = (String)jo.get("message");                        
            // %d needs an integer value; with the sample object, size 188505 becomes the text
            // "188505".
            strData[nStringCnt++] = String.format("%d", jo.get("size"));
            strData[nStringCnt++] = (String)jo.get("file");            
            strData[nStringCnt++] = "";            
            
            // These log calls read keys that are not copied into the array; fileNo and type are
            // only logged.
            Log.i("Tel", "fileNo  :"+jo.get("fileNo"));                        
            Log.i("Tel", "success :"+jo.get("success"));            
            Log.i("Tel", "message :"+jo.get("message"));                        
            Log.i("Tel", "size    :"+jo.get("size"));        
            Log.i("Tel", "file    :"+jo.get("file"));            		    
            Log.i("Tel", "type    :"+jo.get("type"));                                    
                    
        }catch(Exception e) {                
             Log.i("Tel", "JSONObject create Err..."+e.getMessage());
        }        
        
        return strData;
    }
    
    public void jsonTest() {
    	// Fixed sample object used only to log each key's value through JSONObject.get.
    	String strLocal = "{\"fileNo\":null,\"success\":true,\"message\":\"DmFile Upload Result\",\"size\":188505,\"file\":\"AG20120724173744_FTP.sdm\",\"type\":null}";
        try {
            JSONObject jo = new JSONObject(strLocal);                        
            Log.i("Tel", "fileNo  :"+jo.get("fileNo"));                        
            Log.i("Tel", "success :"+jo.get("success"));            
            Log.i("Tel", "message :"+jo.get("message"));                        
            Log.i("Tel", "size    :"+jo.get("size"));        
            Log.i("Tel", "file    :"+jo.get("file"));            		    
            Log.i("Tel", "type    :"+jo.get("type"));                                    
                    
        }catch(Exception e) {                
             Log.i("Tel", "JSON Parser Exp Err..."+e.getMessage());
        }        
    	
    }
    
    
    /**
     * Builds an object with the same six keys as the upload result and returns its JSON text. The
     * text is returned even if a put fails partway.
     */
    public String toJSONMakeString()
    {
        JSONObject jo = new JSONObject();
        
        try {
            // fileNo and type are empty strings rather than JSON null, unlike the sample in
            // jsonTest.
            jo.put("fileNo", new String());
            jo.put("success", true);
            jo.put("message", new String("SDM Message"));            
            jo.put("size", new Integer(12345));
            jo.put("file", new String("abc.sdm"));            
            jo.put("type", new String());
                   
        }catch(Exception e) {                
             Log.i("Tel", "JSONObject create Err..."+e.getMessage());
        }
        
        return jo.toString();
    }
    
    
    /*
     * SDM Key 사용자 Popup 메시지 보여주는 함수.   
     * =============================================================
     */ 
    public void MessageBox(final String strContext) {
        // Dialogs must be built on the UI thread; posting through runOnUiThread lets the worker
        // threads in this class call MessageBox directly.
        runOnUiThread(new Runnable() { public void run() {
        try { 
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(sdm_regi_change_coop.this);    
            alertDialog.setMessage(strContext);
                       
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            
                        }
            });                        
            alertDialog.create().show(); 
        }catch(Exception e) { 
            Log.i("Tel", "Message Box Exp Err..."+e.getMessage()); 
        }         
        }});
    }                     
    
    /*
     * SDM Key 부서정보 검색  
     * =============================================================
     */ 
    public void department_request(int nDepartmentType, int nOrderCode)  {
                
        // Fetches the list of departments for one level and stores it through
        // jsonParsing1_orgName. The default URL with no filter is used for level 0 and for any
        // unknown level.
        String sHTTPKeyURL = String.format("http://regsrv.example/mobile/regist/office.sdm");
        
        switch(nDepartmentType) {
        case DEFAULT_TYPE1:
            sHTTPKeyURL = String.format("http://regsrv.example/mobile/regist/office.sdm");
            break;            
        case DEFAULT_TYPE2:
            // Level 1 is filtered by the level-0 code at nOrderCode, and level 2 by the level-1
            // code. The arrays of the level above must already be filled, or the lookup throws and
            // the catch logs it.
            sHTTPKeyURL = String.format("http://regsrv.example/mobile/regist/office.sdm?orgOrderCode=%s", department1_orderCode[nOrderCode]); 
            break;            
        case DEFAULT_TYPE3:
            sHTTPKeyURL = String.format("http://regsrv.example/mobile/regist/office.sdm?orgOrderCode=%s", department2_orderCode[nOrderCode]); 
            break;            
        }        
        Log.i("Tel", "sHTTPKeyURL= "+sHTTPKeyURL);
       
        try{
            URL urlResponse = new URL(sHTTPKeyURL);            
            URLConnection uConn = urlResponse.openConnection();
            uConn.setConnectTimeout(5000);
            uConn.setReadTimeout(5000); 
            
            // Runs on the calling thread; the request itself has the 5-second connect and read
            // timeouts.
            InputStream isText = uConn.getInputStream();
            byte bText[] = new byte[1024*1024];                                                  
            globalDataPool.readServerReply(isText, bText);

            // The whole buffer is decoded, not only the bytes that were read.
            String sResDataOrig = new String(bText);      
            jsonParsing1_orgName(nDepartmentType, sResDataOrig);              
            // This flag is set for every level once parsing returns, even when parsing logged an
            // error.
            nActivityD1SpinnerStartFlag = true;
        }catch(Exception e) { Log.i("Tel", "personalType() Exp Err..."+e.getMessage()); } 
    }
                    
    /*
     * SDM Key Json_parser funcation. 
     * department display context and identification code(string)
     * =============================================================
     */     
    public String[] jsonParsing1_orgName(int nDepartmentType, String strLocal){
    	
        // Replaces the arrays of one department level with the entries under the reply's "data"
        // key and returns that level's name array.
        JSONArray ja;        
        
        try {
            JSONObject jo = new JSONObject(strLocal);
            // A missing "data" key throws before any array is replaced, so that level keeps its
            // previous arrays.
            ja = jo.getJSONArray("data");
            
            // Both arrays for the level are allocated to the same length before filling; for two
            // data entries, both hold two slots.
            switch(nDepartmentType) {
            case DEFAULT_TYPE1:
                department1_context = new String[ja.length()];
                department1_orderCode = new String[ja.length()];
                break;
            case DEFAULT_TYPE2:
                department2_context = new String[ja.length()];
                department2_orderCode = new String[ja.length()];
                break;
            case DEFAULT_TYPE3:
                department3_context = new String[ja.length()];
                department3_orderCode = new String[ja.length()];
                break;
            }

            // If an entry lacks orgName or orgOrderCode, the loop stops there and later slots stay
            // null, while the earlier slots stay filled.
            for(int i=0;i<ja.length();i++) {
                JSONObject data = ja.getJSONObject(i);
                
                switch(nDepartmentType) {
                case DEFAULT_TYPE1:
                    department1_context[i] = data.getString("orgName");  
                    department1_orderCode[i] = data.getString("orgOrderCode");
                    break;                                                                    
                case DEFAULT_TYPE2:
                    department2_context[i] = data.getString("orgName"); 
                    department2_orderCode[i] = data.getString("orgOrderCode");
                    break;                                                                   
                case DEFAULT_TYPE3:
                    department3_context[i] = data.getString("orgName");   
                    department3_orderCode[i] = data.getString("orgOrderCode");
                    break;                    
                }
            } 
        }catch(Exception e) {                
             Log.i("Tel", "JSONObject create Err..."+e.getMessage());
        }
        
        // An unknown level falls back to the level-0 names, matching the default URL in
        // department_request.
        return (nDepartmentType==DEFAULT_TYPE1) ? department1_context: 
                   ((nDepartmentType==DEFAULT_TYPE2) ? department2_context: 
                       ((nDepartmentType==DEFAULT_TYPE3) ? department3_context : department1_context));                               
    }    

        
    /**
     * Posts the staff registration form and reports the server's answer in a dialog. The team code
     * comes from the level-2 order-code array at ndepartment3OrderCodeIndex, so that array must
     * already be filled.
     */
    public void httpPostData()
	{
		try{
			String strUseType="";
			// nUseType 0, 1 and 2 map to "P", "I" and "C"; any other value sends an empty useType.
			switch(nUseType) {                    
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
			
			String strIdNumber= m_et_person_id.getText().toString();
			String strUseName = m_et_person_name.getText().toString();
			// The email is the id field followed by the tail field, so the tail field is expected
			// to start with '@'.
			String strEmail   = m_et_person_email.getText().toString() + m_et_person_email_tail.getText().toString();
			Log.i("Tel", "getStrMobile_model() ="+application.getStrMobile_model().toUpperCase());
			Log.i("Tel", "getStrMobile_UDID()  ="+application.getStrMobile_UDID());		    	    	
			Log.i("Tel", "getStrMobile_MAC()   ="+application.getStrMobile_MAC());		
			Log.i("Tel", "getStrMobile_Number  ="+application.getStrMobile_Number());
			Log.i("Tel", "strUseType           ="+strUseType);			
			Log.i("Tel", "strIdNumber          ="+strIdNumber);
			Log.i("Tel", "strUseName           ="+strUseName);
			Log.i("Tel", "strEmail             ="+strEmail);
			// If the level-2 array has not been filled, this line throws and the last catch only
			// logs it, so nothing is posted.
			Log.i("Tel", "department3_orderCode="+department3_orderCode[ndepartment3OrderCodeIndex]);
		    	    							    
			HttpClient client = new DefaultHttpClient();  			  
			String postURL = "http://regsrv.example/mobile/regist/regist.sdm";
			HttpPost post = new HttpPost(postURL); 			     		    	
		     
			// The form field names here are the ones the registration endpoint reads: device
			// values from the application, person values from the form, and the team code.
			List<NameValuePair> params = new ArrayList<NameValuePair>();  
			params.add(new BasicNameValuePair("modelCode",application.getStrMobile_model().toUpperCase()));
			// String.format with the device id as the format string returns it unchanged unless it
			// contains '%'.
			params.add(new BasicNameValuePair("deviceId", String.format(application.getStrMobile_UDID())));        		        
			params.add(new BasicNameValuePair("macId",application.getStrMobile_MAC()));  
			params.add(new BasicNameValuePair("empPhoneNo",application.getStrMobile_Number()));
			params.add(new BasicNameValuePair("useType",strUseType));
			params.add(new BasicNameValuePair("idNumber",strIdNumber));
			params.add(new BasicNameValuePair("empName",strUseName));
			params.add(new BasicNameValuePair("empEmail",strEmail));        
			params.add(new BasicNameValuePair("teamCode",department3_orderCode[ndepartment3OrderCodeIndex]));
       
			// The fields are URL-encoded as UTF-8 in the POST body.
			UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,"UTF-8");
			post.setEntity(ent);      
         
			// execute blocks until the response arrives, so this method has to run off the main
			// thread.
			HttpResponse responsePOST = client.execute(post);  
			HttpEntity resEntity = responsePOST.getEntity();            
	
			// A response with no body is ignored, with no dialog shown.
			if (resEntity != null)
			{   
				try{
					String strResult= EntityUtils.toString(resEntity);
			      	JSONObject jo = new JSONObject(strResult);                        
					// The cast assumes "success" is a JSON boolean; any other type throws and the
					// inner catch logs it.
					Boolean bSuccess = (Boolean)jo.get("success");
					// On success, the server's message is shown as is.
					if(bSuccess==true) {
					    MessageBox((String)jo.get("message"));                    	                        	    
					} else {
					    int nMessageCount = 0;                        	    
					    try {
					    	// If totalCount is missing or not an Integer, the catch leaves the
					    	// count at 0, which falls through to the plain-message branch.
					    	nMessageCount = (Integer)jo.get("totalCount");
					    }catch(Exception e) {
					    	Log.i("Tel", "nMessageCount jo.get Exp Err..."+e.getMessage());
					    }

					    try {
					    	// When totalCount is positive, the first totalCount strings of "data"
					    	// are joined one per line. For totalCount 2 and data ["a","b"], the
					    	// dialog shows "a\nb\n".
					    	if(nMessageCount>0) {
					              Log.i("Tel", "success:"+jo.get("success"));                    
					              Log.i("Tel", "message:"+jo.get("totalCount"));                                        
					              Log.i("Tel", "message:"+jo.get("message"));                    
					              Log.i("Tel", "data:"+jo.get("data"));                 
					              
					              
					              String strTemp ="";
					              String strDataMsg ="";                              
					              JSONArray ja = null;
			                              ja = (JSONArray)jo.get("data");
					              // The loop trusts totalCount. A count larger than the array
					              // throws, and the catch below then shows nothing.
					              for(int i=0;i<nMessageCount;i++) {
					                  strTemp = ja.getString(i);
					                  strDataMsg = strDataMsg + strTemp + "\n"; 
					              }                             
					              
					              // Otherwise the server message is shown followed by a fixed
					              // suffix on a new line.
					              MessageBox(strDataMsg); 
					        }else
					        	MessageBox(((String)jo.get("message"))+(new String("\n\u613f\ufffd\u2501\ufffd\uba2f\ubfc9\u5bc3\ufffd\u81fe\uba84\uc4fd \u8adb\ubdbe\uc5fb\ufffd\ub348\ub58e.!")));                                                                        	    	                          
					    	
					    }catch(Exception e) {
					    	Log.i("Tel", "[HTTP Post]="+e.getMessage());
					    }                        	                        	                            	                       
					} 
				}catch(Exception e) { Log.i("Tel", "[HTTP Post]="+e.getMessage()); }				                                
			}     		    	
		}catch(MalformedURLException e) { Log.i("Tel", "httpPostData() Exp Err..."+e.getMessage()); }
        catch(IOException e) { 
        	Log.i("Tel", "httpPostData() Exp Err..."+e.getMessage());
        	Log.i("Tel", "httpPostData() Exp Err..."+e.toString());
        	Log.i("Tel", "httpPostData() Exp Err..."+e.getLocalizedMessage());        
        }
        catch(Exception e) { Log.i("Tel", "httpPostData() Exp Err..."+e.getMessage()); }
	}
        
	/**
	 * Sets the main button's label from the current function id, so it matches what onClick will
	 * do; other ids leave the label unchanged.
	 */
	private void init_parameters() 
	{	    
	    // Called from onResume, so the label is refreshed each time this tab comes back with a
	    // possibly different function id.
	    switch(application.getAUTHSERVER_FUNID())
	    {
	    case general.FUNID_COOP_MOBILE_REGISTRATION_CONFIRM:
	        bt_main.setText(String.format("확 인"));
	        break;
	    case general.FUNID_COOP_KEY_RETURN_REQUEST:
	        bt_main.setText(String.format("SDM Key 반납(서버)"));
	        break;
	    }
        

	}
	

	
	/**
	 * Only defers to the base class.
	 */
	@Override 
	public void onPause() 
	{ 
		super.onPause();            
	}           

	/**
	 * Records this tab as selected and refreshes the button label before the base class resumes.
	 */
	@Override 
	public void onResume() 
	{ 
		application.setnTabHostSelectIndex(application.getTAB_REGI_CHANGE_COOP());
		init_parameters();
		super.onResume(); 
	}

	/**
	 * Clears the static context only when it still refers to this instance, so a newer instance's
	 * value is not wiped.
	 */
	@Override 
	public void onDestroy() 
	{ 
		if (_Context == this) _Context = null;
		super.onDestroy(); 
	}

	/**
	 * Handles the first press of Back by showing the exit dialog and moving the tab host to the
	 * UDID tab; other keys go to the base class.
	 */
	@Override    
	public boolean onKeyDown(int keyCode,KeyEvent event) 
	{ 
			boolean bRet = false; 

			// A repeat count of 0 limits this to the initial press, so holding Back does not stack
			// dialogs.
			if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0) 
			{ 
				// Tracking makes isTracking() true on the matching key-up, which onKeyUp checks to
				// consume the release.
				event.startTracking(); 
				// The dialog is shown and the tab switch below happens right away, without waiting
				// for the user's choice.
				sdm_exit();
				TabHost tabHost = application.getTabHost();   	
	    		tabHost.setCurrentTab(application.getTAB_UDID_VIEW());
	    		application.setnTabHostSelectIndex(application.getTAB_UDID_VIEW());                
				
				bRet = true; 
			} 
			else { bRet = super.onKeyDown(keyCode, event); } 
			return bRet; 
	}

	/**
	 * Consumes the release of a tracked, uncancelled Back press so the base class does not handle
	 * it too.
	 */
	@Override    
	public boolean onKeyUp(int keyCode,KeyEvent event) 
	{ 
			boolean bRet = false;    	
			// A canceled or untracked Back release, and any other key, goes to the base class.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled())    	
			{    		
				bRet = true;    		     			
			}else { bRet = super.onKeyUp(keyCode, event); }    	 
			return bRet;    	
   }   

        
}
