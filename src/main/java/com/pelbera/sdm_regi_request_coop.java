/*
 * Fetches a device's registration record from the authentication server and shows it in read-only
 * form fields, and lets the user send a registration request for the device. onCreate binds the
 * layout's fields and posts message 0 to mHandler_coopMobileInfoReq. The handler starts a worker
 * thread that queries the server by the device UDID, stores the JSON reply in the sServer* fields,
 * then moves back to the UI thread to fill the widgets. The main button's action depends on the
 * function id held by the shared globalDataPool application object, which also supplies the UDID
 * and the TabHost used for tab switching. The other helpers use the same server:
 * RegistrationInitToServer reads a semicolon-separated reply, department_request with
 * jsonParsing1_orgName loads organisation lists, and httpPostData posts a form.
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

public class sdm_regi_request_coop extends Activity { 
    
	/**
	 * Shared application object, cast in onCreate. It supplies the UDID, the server-selection
	 * flag, the current function id, the TabHost and the tab indices used throughout.
	 */
	globalDataPool					application;

	Button		bt_main = null;
	Intent 		intent = null;
	
	EditText		m_et_ms_manufacture = null; //제조사
	EditText		m_et_ms_model = null;  //모델명
	EditText		m_et_ms_udid = null; //UDID
	EditText		m_et_ms_mac = null;  //MAC Address
	EditText		m_et_ms_number = null;  //전화번호
	EditText		m_et_ms_purpose = null;  //용도
	EditText		m_et_user_name_coop = null;
	EditText		m_et_user_id_coop = null;
	EditText		m_et_user_email_coop = null;
	EditText		m_et_user_email_tail_coop = null;
	EditText		m_et_user_company_coop = null;
	EditText		m_et_user_division_coop = null;
	EditText		m_et_person_id = null;  //주민등록번호
	EditText		m_et_person_name = null;  //갖는사람이름
	EditText		m_et_person_email = null;  //이메일
	EditText		m_et_person_email_tail = null;  //이메일
	/**
	 * Three organisation levels, always filled in this order: head office, field office, team.
	 */
	EditText[]		m_et_person_division = new EditText[3];  //부서정보
	EditText		m_et_person_etc = null;  //기타
	
	
	Thread			threadDisplayInfo = null;
	
	Spinner         m_spPurposeType = null;
		
    /**
     * department_request sets this to true after every parse attempt, whatever level was
     * requested.
     */
    boolean			nActivityD1SpinnerStartFlag = false;
    boolean			nActivityD2SpinnerStartFlag = false;
    boolean			nActivityD3SpinnerStartFlag = false;
    
    /**
     * Organisation display names for each level, filled by jsonParsing1_orgName. Index i here
     * matches index i in the department*_orderCode array of the same level.
     */
    String[]		department1_context = null;
    String[]		department2_context = null;
    String[]		department3_context = null;
    
    /**
     * Holds the live instance from onCreate until onDestroy clears it, so code without a reference
     * to the activity can still reach a Context.
     */
    public static Context   _Context;
	/**
	 * Level numbers passed to department_request and jsonParsing1_orgName. They select which pair
	 * of name and code arrays a reply fills.
	 */
	public static final int DEFAULT_TYPE1 = 0;	
	public static final int DEFAULT_TYPE2 = 1;	
	public static final int DEFAULT_TYPE3 = 2;	
	
	/**
	 * Selected positions within the code arrays. httpPostData reads ndepartment3OrderCodeIndex to
	 * choose the teamCode it sends.
	 */
	int ndepartment1OrderCodeIndex = 0;
	int ndepartment2OrderCodeIndex = 0;
	int ndepartment3OrderCodeIndex = 0;
    /**
     * Organisation codes parallel to the department*_context arrays. A level-1 or level-2 request
     * reads the previous level's array to build its query.
     */
    String[]        department1_orderCode = null;
    String[]        department2_orderCode = null;
    String[]        department3_orderCode = null;

    /**
     * httpPostData maps this to the useType letter: 0 to P, 1 to I, 2 to C. Any other value sends
     * an empty string.
     */
    int				nUseType = 0;				//단말기 구분 : U(0:개인,1:개통,2:대리점)
    
    /**
     * Holds the integer from token index 7 of the verify reply. Because it is a field, a failed
     * request returns the previous value (0 at first).
     */
    int				nRegiResponseMsg = 0;
    
    /**
     * Sent as the phoneNo query value by RegistrationInitToServer.
     */
    String			sComPhoneNumber = "00000000000";
    
    /**
     * Written by the worker thread started in mHandler_coopMobileInfoReq and read afterwards on
     * the UI thread. The empty defaults make the widgets show blank when the fetch fails before a
     * key is assigned.
     */
    String			sServerFactoryCode = "";
    String			sServerModelCode = "";
    String			sServerDeviceId = "";
    String			sServerMacId = "";
    String			sServerUserPhoneNo = "";
    String			sServerUseTypeName = "";
    String			sServerEmpIdNumber = "";
    String			sServerEmpName = "";
    String			sServerEmpEmailId = "";
    String			sServerEmpHeadOfficeName = "";
    String			sServerEmpFieldOfficeName = "";
    String			sServerEmpTeamName = "";
    String			sServerEmpTerminalNote = "";
    
    String			sServerUserId = "";
    String			sServerUserName = "";
    String			sServerUserEmail = "";
    String			sServerUserCompName = "";
    String			sServerUserTeamInfo = "";
    
    
    /**
     * Starts true. The fetch thread clears it on any network or JSON failure, and the UI step then
     * shows NotRegiMessageBox.
     */
    boolean			bAuthServerRegiStartCheck = true;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must run before the handler message below is handled, because the fetch thread reads the
        // UDID from this object.
        application = (globalDataPool) this.getApplication();

	    _Context = this; 
	    
        // Every findViewById below depends on this layout defining those ids. A missing id yields
        // null and a later NullPointerException inside the UI runnable, which is only logged.
        setContentView(R.layout.sdm_regi_change_coop_hd);
        bt_main = (Button) findViewById(R.id.bt_main); 
        bt_main.setOnClickListener(m_onClickListener);

        
        m_et_ms_manufacture		= (EditText) findViewById(R.id.input_ms_manufacture);
        m_et_ms_model			= (EditText) findViewById(R.id.input_ms_model);
        m_et_ms_udid			= (EditText) findViewById(R.id.input_ms_udid);
        m_et_ms_mac				= (EditText) findViewById(R.id.input_ms_mac);
        m_et_ms_number			= (EditText) findViewById(R.id.input_ms_number);
        m_et_ms_purpose			= (EditText) findViewById(R.id.input_ms_purpose);

        
        
    	m_et_user_name_coop		= (EditText) findViewById(R.id.input_user_name_coop);
    	m_et_user_id_coop		= (EditText) findViewById(R.id.input_user_id_coop);
    	m_et_user_email_coop	= (EditText) findViewById(R.id.input_user_email_coop);
    	m_et_user_email_tail_coop	= (EditText) findViewById(R.id.input_user_email_tail_coop);
        m_et_user_company_coop	= (EditText) findViewById(R.id.input_user_company_coop);
        m_et_user_division_coop	= (EditText) findViewById(R.id.input_user_division_coop);
        
        m_et_person_id 			= (EditText) findViewById(R.id.input_person_id);
        m_et_person_name 		= (EditText) findViewById(R.id.input_person_name);
        m_et_person_email		= (EditText) findViewById(R.id.input_person_email);
        m_et_person_email_tail	= (EditText) findViewById(R.id.input_person_email_tail);
        
        
        // The three organisation fields are filled in order by index 0, 1 and 2 in the fetch
        // callback.
        m_et_person_division[0]	= (EditText) findViewById(R.id.sp_input_person_division1);
        m_et_person_division[1]	= (EditText) findViewById(R.id.sp_input_person_division2);
        m_et_person_division[2]	= (EditText) findViewById(R.id.sp_input_person_division3);
        
        m_et_person_etc			= (EditText) findViewById(R.id.input_person_etc);
        
        // The handler runs after onCreate returns. It starts the network work on its own thread,
        // so the UI thread never waits on the server.
        mHandler_coopMobileInfoReq.sendEmptyMessage(0);  //On Line Message
    }
    
    
    /**
     * The handler is created with the activity, so handleMessage runs on the UI thread. Only what
     * == 0 is acted on; other codes fall through the switch and do nothing.
     */
    Handler mHandler_coopMobileInfoReq = new Handler () {
	    public void handleMessage(Message msg) 
	    {
	     	int what = msg.what; 
	    
			try {
			    switch(what)
			    {
			    	case 0:
			    		// The network fetch runs on a new thread because URLConnection blocks for
			    		// up to the connect and read timeouts.
			    		new Thread(new Runnable() { public void run() {
				    	String 	strUID 		= application.getsMobileUDID();
		 			    String 	sHTTPKeyURL = "";
		 			    
		 			  // Picks how the URL is built: with flag 0 the host is part of the fixed
		 			  // string, otherwise the host is passed as a format argument.
		 			  if(application.getSMD_AUTH_SERVER_CHANGE() == 0)
		 			  {
		 			   	// %S upper-cases the argument, so a UDID of "a1b2" is sent as "A1B2".
		 			   	sHTTPKeyURL = String.format("http://www.authserver.example/openapi/agency/getTerminalInfo.sdm?deviceId=%S", strUID );
		 		      }
		 			  else
		 			  {
		 			   	sHTTPKeyURL = String.format("http://%s/openapi/agency/getTerminalInfo.sdm?deviceId=%S", "www.authserver.example", strUID );
		 			  }
				        try
				        {
				        	URL urlResponse = new URL(sHTTPKeyURL);
				        	URLConnection uConn = urlResponse.openConnection();
				        	// A connect or read that takes longer than 5000 ms throws. The outer
				        	// catch then clears bAuthServerRegiStartCheck.
				        	uConn.setConnectTimeout(5000);
				        	uConn.setReadTimeout(5000);
				        	InputStream isText = uConn.getInputStream();
	
				        	SystemClock.sleep(500);
				        	// The reply is copied into this 1 MiB buffer. The value returned by
				        	// readServerReply is used as the count of valid bytes to copy out.
				        	byte[] bText = new byte[1024*1024];
				        	SystemClock.sleep(500);
		
		
				        	int readSize = globalDataPool.readServerReply(isText, bText);
				            byte[] bResData = new byte[readSize];
				            System.arraycopy(bText, 0, bResData, 0, readSize);
				            // Decodes the reply with the platform default charset.
				            String sResData = new String(bResData);
				            SystemClock.sleep(500);
				            
				            
				            // Wrapping the object in brackets lets JSONArray parse it:
				            // {"factoryCode":...} becomes [{"factoryCode":...}]. A reply that is
				            // already an array becomes nested, getJSONObject(0) throws, and the
				            // flag is cleared.
				            sResData = "[" + sResData + "]";
		
							try
		 			        {	
							    SystemClock.sleep(100);
								JSONArray jaDetailMobileInfo = new JSONArray(sResData);
								
			                    // Each element overwrites the same fields, so with several
			                    // elements the values of the last one are shown.
			                    for(int i = 0; i < jaDetailMobileInfo.length(); i++) 
			                    {
			                    	JSONObject order = jaDetailMobileInfo.getJSONObject(i);
			                    	// getString throws when a key is missing. Keys assigned before
			                    	// the missing one keep their new values, later ones keep their
			                    	// old values, and the flag is cleared.
			                    	sServerFactoryCode = order.getString("factoryCode");
			                    	sServerModelCode = order.getString("modelCode");
				                    sServerDeviceId = order.getString("deviceId");
				                    sServerMacId = order.getString("macId");
				                    sServerUserPhoneNo = order.getString("userPhoneNo");
				                    sServerUseTypeName = order.getString("useTypeName");
				                    
				                    sServerUseTypeName = order.getString("useTypeName");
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
		 			        }
		 			        catch(Exception e)
		 			        {                            
		 				        bAuthServerRegiStartCheck = false;
		 				    	Log.i("Tel", "[mHandler_coopMobileInfoReq2]json parser Exp Err..." + e.getMessage());
		 				    }				        

				        }
				        catch (Exception e)
				        {
		                    bAuthServerRegiStartCheck = false;
				    		Log.i("Tel", "[userAgreeChkFromServer2] Exp Err Err..."+e.getMessage());
				        }   
				        
				        // Widgets may only be touched on the UI thread, so the display step is
				        // posted there. It runs whether or not the fetch succeeded.
				        runOnUiThread(new Runnable() { public void run() {
				        try {
		    			String		sDisPhoneNo;
	
				        
				        //전화번호(사용자전화번호)
			     		if(sServerUserPhoneNo.length() == 11)
				    	{
				    		sDisPhoneNo = sServerUserPhoneNo.substring(0, 3);
				    		sDisPhoneNo += "-";
				    		sDisPhoneNo += sServerUserPhoneNo.substring(3, 7);
				    		sDisPhoneNo += "-";
				    		sDisPhoneNo += sServerUserPhoneNo.substring(7);
				        }
			     		else
			     		{
			     			sDisPhoneNo = sServerUserPhoneNo;
			     		}
	
				        
				        //제조사
				        m_et_ms_manufacture.setText(sServerFactoryCode);
				        
				        //모델명
			     		m_et_ms_model.setText(sServerModelCode);
			     		
			     		
				        //UDID
		           		m_et_ms_udid.setText(sServerDeviceId);
			
				        //MacAssress
				        
			     		m_et_ms_mac.setText(sServerMacId);
		
				        //전화번호(사용자전화번호)
			     		m_et_ms_number.setText(sDisPhoneNo);  //전화번호
				        
				        //용도(사용용도)
			     		m_et_ms_purpose.setText(sServerUseTypeName);
	
	
		                // A single space is the default, so both email fields show blank when the
		                // address has no "@".
		                String  eMailId = " ";
		                String  eMailTail = " ";
		                int     nLocalTokenCnt = 0;
		                // "id@host" gives the id "id" and the tail "@host". Tokens after the
		                // second are ignored. StringTokenizer skips empty tokens, so "@host" puts
		                // "host" into the id field.
		                if(sServerUserEmail.contains("@"))
		                {
	  	                   	try {
			                   	StringTokenizer st1 = new StringTokenizer(sServerUserEmail, "@");
			      				while (st1.hasMoreTokens()) 
			      				{
			      					String strLocal = st1.nextToken();
			      					
			    					if(nLocalTokenCnt ==0)
			    					{	//@ 앞부분 이메일
			    						eMailId = strLocal;
			    					}
			    					else if(nLocalTokenCnt ==1)
			    					{	//@ 뒷부분 이메일
			    						eMailTail = "@"+strLocal;
			    					}
		    						
			      					nLocalTokenCnt++;
			      				}														    				
	   					}
	  					catch (Exception e) 
	  					{
	  					}
		                }
	
				        m_et_user_id_coop.setText(sServerUserId);
				        m_et_user_name_coop.setText(sServerUserName);
				        m_et_user_email_coop.setText(eMailId);
				        m_et_user_email_tail_coop.setText(eMailTail);
				        m_et_user_company_coop.setText(sServerUserCompName);
				        m_et_user_division_coop.setText(sServerUserTeamInfo);
				        
				        
		                // Only the part before "@" is shown for the person's email.
		                // m_et_person_email_tail is not set here.
		                String  sEmpEmailId = " ";
		                nLocalTokenCnt = 0;
		                if(sServerEmpEmailId.contains("@"))
		                {
	  	                   	try {
			                   	StringTokenizer st1 = new StringTokenizer(sServerEmpEmailId, "@");
			      				while (st1.hasMoreTokens()) 
			      				{
			      					String strLocal = st1.nextToken();
			      					
			    					if(nLocalTokenCnt ==0)
			    					{	//@ 앞부분 이메일
			    						sEmpEmailId = strLocal;
			    					}
		    						
			      					nLocalTokenCnt++;
			      				}														    				
	   					}
	  					catch (Exception e) 
	  					{
	  					}
		                }
		                
				        //갖는 사용자 정보
				        m_et_person_id.setText(sServerEmpIdNumber);  //ID 번호
				        m_et_person_name.setText(sServerEmpName);  //이름
				        m_et_person_email.setText(sEmpEmailId);
				        
				        
				        // Index 0 to 2 receive head office, field office and team, matching the
				        // order of the three layout fields.
				        m_et_person_division[0].setText(sServerEmpHeadOfficeName);  //부서정보
				        m_et_person_division[1].setText(sServerEmpFieldOfficeName);  //부서정보
				        m_et_person_division[2].setText(sServerEmpTeamName);  //부서정보
				        
				        m_et_person_etc.setText(sServerEmpTerminalNote);  //단말기정보
				        
				        
				        // The dialog appears after the widgets are filled. Its OK button moves the
				        // user to the UDID tab.
				        if(bAuthServerRegiStartCheck == false)
                		{
                			NotRegiMessageBox("현재 등록 신청이 안된 단말기입니다. 확인 후 다시 시도해 주세요.!");
                		}
				        } catch (Exception e) {
				        	Log.i("Tel", "[udidActivity2] mHandler_coopMobileInfoReq Exp Err..."+e.getMessage());
				        }
				        }});
			    		}}).start();
			        break;
			    }
			}
			catch (Exception e)
	        {
				Log.i("Tel", "[udidActivity2] mHandler_coopMobileInfoReq Exp Err..."+e.getMessage());
	        }    
			    
	    }            
    };
    

    /**
     * Sends the UDID, sComPhoneNumber and the version "0.0" to the verify endpoint and returns the
     * integer at token index 7 of the semicolon-separated reply. It does blocking network I/O, so
     * the caller should not be on the UI thread.
     */
    public int RegistrationInitToServer()
    {
 	    String		strLocal = null;
    	String strUID = application.getsMobileUDID();
	    String sHTTPKeyURL;
    	String	strSDMVersionInfo = "0.0";	//단말기 SDM Framework Version 정보
    	// Every %S upper-cases its argument before it goes into the query.
    	sHTTPKeyURL = String.format("http://authserver.example/mobile/verify.sdm?deviceId=%S&phoneNo=%S&version=%S", strUID, sComPhoneNumber, strSDMVersionInfo);
        
        Log.i("Tel", "sHTTPKeyURL= "+sHTTPKeyURL );
        
        try {
	        URL urlResponse = new URL(sHTTPKeyURL);
	        URLConnection uConn = urlResponse.openConnection();
	        uConn.setConnectTimeout(5000);//5초가 넘으면 Socket Timeout exception 발생
	        uConn.setReadTimeout(5000);//5초가 넘으면 SocketTimeout exception 발생.
			//Read all the text returned by the server
	        InputStream isText = urlResponse.openStream();
	        
	        // Only one read call is made, so only the bytes delivered by that call, at most 1024,
	        // are parsed.
	        byte[] bText = new byte[1024];
	        int readSize = isText.read(bText);
	        
	        
	        isText.close();
	        
	        Log.i("Tel", "!!!!!!!!!!!!!!!!!!!!!");
	        
	        Log.i("Tel", "readSize = " + readSize);
                        
            byte[] bResData = new byte[readSize];
            System.arraycopy(bText, 0, bResData, 0, readSize);
            
            String sResData = new String(bResData);

			Log.i("Tel", "Server Msg = "+sResData);
	        
            
		    String sRspInitCerti;  //인증표시
		    String sRspCertiState;  //인증서 상태
		    String sMajorVer;  //서버 SDM Framework Version정보(Major)
		    String sMinorVer;  //서버 SDM Framework Version정보(Minor)
		    String strRegiResponseMsg;  
		    
        	if (sResData == null)
        	{
    			Log.i("Tel", "Server Interface Message is null value....");
        	}
        	else
        	{		                          
        		// ';'로 구분된 응답 필드를 순서대로 읽는다
        		StringTokenizer st1 = new StringTokenizer(sResData, ";");
        		// Zero-based token index. Tokens 0 to 2 are skipped and tokens 3 to 6 are parsed
        		// only into locals. "a;b;c;1;0;2;3;5" returns 5. A non-numeric token throws and
        		// leaves nRegiResponseMsg unchanged.
        		int		nLocalTokenCnt = 0;
        		while (st1.hasMoreTokens()) 
		    	{
        			strLocal = st1.nextToken();
		    		
		    		switch (nLocalTokenCnt)
		    		{				    			
		    			case 3:
		    				sRspInitCerti = strLocal;
		    				int nRspInitCerti = Integer.parseInt(sRspInitCerti);
				    		break;

		    			case 4:
		    				sRspCertiState = strLocal;
		    				int nRspCertiState = Integer.parseInt(sRspCertiState);
				    		break;

		    			case 5:
		    				sMajorVer = strLocal;
		    				int nMajorVer = Integer.parseInt(sMajorVer);
				    		break;

		    			case 6:
		    				sMinorVer = strLocal;
		    				int nMinorVer = Integer.parseInt(sMinorVer);
				    		break;
		    				
				    		
		    			case 7:
		    				strRegiResponseMsg = strLocal;
		    				nRegiResponseMsg = Integer.parseInt(strRegiResponseMsg);
				    		break;
		    		}

		    		nLocalTokenCnt++;
		    		
		    	}
        		 
        		
   		        Log.i("Tel", "nRegiResponseMsg = "+nRegiResponseMsg);
        		
			    Log.i("Tel", " " );
        	}
        }
        catch (Exception e)
        {
	    	// Any failure, including a parse error or an empty read, ends here, and the method
	    	// returns the previous nRegiResponseMsg.
	    	Log.i("Tel", "RegistrationInitToServer Exception error...");
        }
        
        return nRegiResponseMsg;
        
    }
    
    /**
     * Runs on the worker thread started by the main button. It calls the register endpoint with
     * the UDID and shows the status text of the last element in the JSON reply.
     */
    public void CoopMobileRegiRequest()
    {
    	try{
        	String 	strUID 		= application.getsMobileUDID();
        	String 	sHTTPKeyURL;
    		
        	sHTTPKeyURL = String.format("http://www.authserver.example/openapi/registAgencyTerminal.sdm?deviceId=%S", strUID);
        	try
	        {
	        	URL urlResponse = new URL(sHTTPKeyURL);
	        	URLConnection uConn = urlResponse.openConnection();
	        	uConn.setConnectTimeout(5000);
	        	uConn.setReadTimeout(5000);
	        	InputStream isText = uConn.getInputStream();

	        	SystemClock.sleep(500);
	        	byte[] bText = new byte[1024*1024];

	        	SystemClock.sleep(500);

	        	int 	readSize = globalDataPool.readServerReply(isText, bText);
	            byte[] 	bResData = new byte[readSize];
	            System.arraycopy(bText, 0, bResData, 0, readSize);
	            String 	sResData = new String(bResData);
	            
	            SystemClock.sleep(500);
	            
	            // Brackets are added only where missing: "{...}" becomes "[{...}]" and "[{...}]"
	            // is left unchanged, so a single object or an array both parse.
	            if (sResData.contains("[") == false)
	            {
	            	sResData = "[" + sResData;
	            }
	            if (sResData.contains("]") == false)
	            {
	            	sResData = sResData + "]";
	            }
	            
	            JSONArray  ja	= new JSONArray(sResData);
	        	JSONObject order;
        		String status = "";
	            for (int i = 0; i < ja.length(); i++)
				{
        			order = ja.getJSONObject(i);
	        		// getString throws when statusCode is absent, so an element without it skips
	        		// the result dialog and only logs.
	        		order.getString("statusCode");
	        		status = order.getString("status");
				}
	            
	            // %S upper-cases the status text. MessageBox posts itself to the UI thread, so it
	            // can be called from this worker thread.
	            String sResult = String.format("[등록신청 결과] %S", status);
				MessageBox(sResult);
	        }
	        catch(Exception e)
			{
	        	Log.i("Tel", "[CoopExpireExtendRequest] Exp Err Err..."+e.getMessage());
			}   
        
    	}catch(Exception e){
    		Log.i("Tel", "[CoopExpireExtendRequest] Exp Err..."+e.getMessage());
    	}
    }
    
    /**
     * Asks for confirmation before leaving. OK finishes this activity; Cancel only closes the
     * dialog.
     */
    public void sdm_exit()
    {
    	String sTemp;
    	
        sTemp = String.format("Do you want to exit?");
    	
    	AlertDialog.Builder gsDialog = new AlertDialog.Builder(this);
    	gsDialog.setTitle("<SDM Mobile Info> Exit!!");
    	gsDialog.setMessage(sTemp);
    	
    	gsDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() 
    	{
            public void onClick(DialogInterface dialog, int which) 
            {
            	sdm_regi_request_coop.this.finish();
            	return;
            }
    	});
    	
    	gsDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
    	{
            public void onClick(DialogInterface dialog, int which) 
            {
            	return ;
            }
    	});
    	
    	AlertDialog ad = gsDialog.create( );
    	ad.show();
    }

    
    /**
     * Returns a six-slot summary: 0 is a blank, 1 is success as text, 2 is message, 3 is size, 4
     * is file, 5 is empty. The array length is the number of keys, so an object with fewer than
     * six keys throws partway, and the partly filled array is returned. A parse error returns
     * null.
     */
    public String[] jsonParsing(String strLocal) 
    {
    	String[]	strData = null;
    	try 
    	{
    		JSONObject jo			= new JSONObject(strLocal);
    		
    		strData = new String[jo.length()];
    		int nStringCnt = 0;

      		strData[nStringCnt++] = " ";
      		strData[nStringCnt++] = String.format("%s", jo.get("success"));
      		// The cast throws ClassCastException when message is not a string. The catch below
      		// handles it.
      		strData[nStringCnt++] = (String) jo.get("message"); 
      		strData[nStringCnt++] = String.format("%d", jo.get("size"));
      		strData[nStringCnt++] = (String) jo.get("file"); 
      		strData[nStringCnt++] = ""; 
    		Log.i("Tel", "fileNo  :"+jo.get("fileNo"));
    		Log.i("Tel", "success :"+jo.get("success"));
    		Log.i("Tel", "message :"+jo.get("message"));
    		Log.i("Tel", "size    :"+jo.get("size"));
    		Log.i("Tel", "file    :"+jo.get("file"));
    		Log.i("Tel", "type    :"+jo.get("type"));
		}
  		catch (Exception e) 
  		{
    		Log.i("Tel", "JSONObject create Err..." + e.getMessage());
  		}
  		return strData;        
    }
    
    
    
    public void jsonTest()
    {
    	// A fixed sample reply with the same keys jsonParsing reads. JSON null values come back
    	// from get as JSONObject.NULL and log as "null".
    	String json = "{\"fileNo\":null,\"success\":true,\"message\":\"DmFile Upload Result\",\"size\":188505,\"file\":\"AG20120724173744_FTP.sdm\",\"type\":null}";
    	
    	try 
    	{
    		JSONObject jo = new JSONObject(json);
    		Log.i("Tel", "fileNo  :"+jo.get("fileNo"));
    		Log.i("Tel", "success :"+jo.get("success"));
    		Log.i("Tel", "message :"+jo.get("message"));
    		Log.i("Tel", "size    :"+jo.get("size"));
    		Log.i("Tel", "file    :"+jo.get("file"));
    		Log.i("Tel", "type    :"+jo.get("type"));
		}
		catch (Exception e) 
		{
  		Log.i("Tel", "JSON Parser Exp Err..." + e.getMessage());
		}
		return;        
    }

	/**
	 * Builds the same key set as the sample. fileNo and type are empty strings here, not JSON
	 * null.
	 */
	public String toJSONMakeString() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("fileNo", new String());
			jo.put("success", true);
			jo.put("message", new String("SDM Message"));
			jo.put("size", new Integer(12345));
			jo.put("file", new String("abc.sdm"));
			jo.put("type", new String());
		} 
		catch (Exception e) 
		{
			Log.i("Tel", "JSONObject create Err..." + e.getMessage());
		}
		return jo.toString();
	}

	
    /**
     * Posting to runOnUiThread lets any thread call this. The OK listener is empty, so the button
     * only dismisses the dialog.
     */
    public void MessageBox(final String strContext) {
		runOnUiThread(new Runnable() { public void run() {
		try {
			DialogInterface.OnClickListener DialogListener = new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialogue, int arg1) 
						{	
						}
					};
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(sdm_regi_request_coop.this);
			alertDialog.setMessage(strContext);
			alertDialog.setPositiveButton("OK", DialogListener)
					.create().show();
		} 
		catch (Exception e) 
		{
			Log.i("Tel", "Message Box Exp Err..." + e.getMessage());
		}
		}});
	}
	
	/**
	 * Loads one organisation level into the matching arrays. Level 0 needs no code. Level 1 needs
	 * department1_orderCode and level 2 needs department2_orderCode, filled by an earlier call,
	 * indexed by nOrderCode. For example, department_request(1, 2) queries with
	 * department1_orderCode[2]. Type 3 and unknown types keep the base URL.
	 */
	public void department_request(int nDepartmentType,int nOrderCode)  //nDepartmentType:0,1,2 , nOrderCode:부서코드
    {
        String 	sHTTPKeyURL = String.format("http://authserver.example/mobile/regist/office.sdm");
    	switch(nDepartmentType)
    	{
    	    case DEFAULT_TYPE1:
		        sHTTPKeyURL = String.format("http://authserver.example/mobile/regist/office.sdm");
    		    break;
    	    case DEFAULT_TYPE2:
		        sHTTPKeyURL = String.format("http://authserver.example/mobile/regist/office.sdm?orgOrderCode=%s",department1_orderCode[nOrderCode]);
    	    	break;
    	    case DEFAULT_TYPE3:
		        sHTTPKeyURL = String.format("http://authserver.example/mobile/regist/office.sdm?orgOrderCode=%s",department2_orderCode[nOrderCode]);   
        	    break;
    	    case 3:
    	    	break;
    	}
          
        Log.i("Tel", "sHTTPKeyURL= "+sHTTPKeyURL );
        
        try
        {
        	URL urlResponse = new URL(sHTTPKeyURL);
        	URLConnection uConn = urlResponse.openConnection();
        	uConn.setConnectTimeout(5000);
        	uConn.setReadTimeout(5000);
        	// Blocking network read with 5000 ms timeouts, so this must be called off the UI
        	// thread.
        	InputStream isText = uConn.getInputStream();
        	byte[] bText = new byte[1024*1024];

        	globalDataPool.readServerReply(isText, bText);
        	
            // The whole 1 MiB buffer is decoded, including the zero bytes after the reply, and the
            // JSON parser reads only up to the end of the first object.
            String sResDataOrig = new String(bText);

	        jsonParsing1_orgName(nDepartmentType,sResDataOrig);
        	// Set even when parsing fails, because jsonParsing1_orgName catches its own errors.
        	nActivityD1SpinnerStartFlag = true;
       }
       catch(Exception e)
       {              
    		Log.i("Tel", "personalType() Exp Err..."+e.getMessage());
       }   
        
    }

    
    /**
     * Expects an object whose "data" array holds orgName and orgOrderCode pairs. Fresh name and
     * code arrays of the same length are made for the level and filled in parallel, and the
     * level's name array is returned. An unknown level allocates nothing and returns the level-1
     * names.
     */
    public String[] jsonParsing1_orgName(int nDepartmentType,String strLocal) 
    {
    	try 
    	{
    		JSONObject jo			= new JSONObject(strLocal);
    		JSONArray ja			= jo.getJSONArray("data");//쿼리결과 1 의 json data를 배열로 받아온다
    		
	        // The arrays are replaced only after "data" parses, so a reply without it leaves the
	        // previous lists in place.
	        switch(nDepartmentType)
	    	{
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
	        	}

    		for(int i = 0; i < ja.length(); i++) 
            {
          		JSONObject data = ja.getJSONObject(i);
          		switch(nDepartmentType) 
          		{	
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
	          		default:
          				break;
          		}
	        }	        
  		}
  		catch (Exception e) 
  		{
    		// A missing orgName or orgOrderCode in element i leaves the new arrays filled only up
    		// to i-1 and null from i on.
    		Log.i("Tel", "JSONObject create Err..." + e.getMessage());
  		}
  		if(nDepartmentType == DEFAULT_TYPE1) {
  			return department1_context;
  		}else if(nDepartmentType == DEFAULT_TYPE2) {
  			return department2_context;
  		}else if(nDepartmentType == DEFAULT_TYPE3) {
  			return department3_context;	
  		}else {
  			return department1_context;
  		}
  		
    }
        
    /**
     * Posts the device and person details to the registration endpoint. teamCode comes from
     * department3_orderCode at ndepartment3OrderCodeIndex, so the third level must already be
     * loaded. If it is not, the log line below throws and the general catch only logs.
     */
    public void httpPostData()
    {
		JSONObject jo = null;
		
		
    	try 
    	{
		    String		strUseType = "";
		    
			// 단말기 용도 ------
    		switch(nUseType)
    		{
    			case 0://개인
    				strUseType = "P";
    				break;
    			case 1://개통상
    				strUseType = "I";
    				break;
    			case 2://대리점
    				strUseType = "C";
    				break;
    		}
    	
            String		strIdNumber	= m_et_person_id.getText().toString();
            String		strUseName	= m_et_person_name.getText().toString();
            // The tail field is appended directly, so it is expected to carry its own "@", as the
            // fetch callback writes it for the user email.
            String		strEmail	= m_et_person_email.getText().toString() + m_et_person_email_tail.getText().toString();
            
            
            Log.i("Tel", "getStrMobile_model() ="+application.getStrMobile_model().toUpperCase());
            Log.i("Tel", "getStrMobile_UDID()  ="+application.getStrMobile_UDID());
            Log.i("Tel", "getStrMobile_MAC()   ="+application.getStrMobile_MAC());
            Log.i("Tel", "getStrMobile_Number  ="+application.getStrMobile_Number());

            Log.i("Tel", "strUseType           ="+strUseType);
            Log.i("Tel", "strIdNumber          ="+strIdNumber);
            Log.i("Tel", "strUseName           ="+strUseName);
            Log.i("Tel", "strEmail             ="+strEmail);

            Log.i("Tel", "department3_orderCode="+department3_orderCode[ndepartment3OrderCodeIndex]);
            
            HttpClient client = new DefaultHttpClient();
            String postURL = "http://authserver.example/mobile/regist/regist.sdm";

            HttpPost post = new HttpPost(postURL);

            
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("modelCode"	, application.getStrMobile_model().toUpperCase()));
            params.add(new BasicNameValuePair("deviceId"	, String.format(application.getStrMobile_UDID())));
            params.add(new BasicNameValuePair("macId"		, application.getStrMobile_MAC()));
            params.add(new BasicNameValuePair("empPhoneNo"	, application.getStrMobile_Number()));    //전화번호
            params.add(new BasicNameValuePair("useType"		, strUseType));
            params.add(new BasicNameValuePair("idNumber"	, strIdNumber));		//주민등록번호
            params.add(new BasicNameValuePair("empName"		, strUseName));			//갖는사람의 이름.
            params.add(new BasicNameValuePair("empEmail"	, strEmail));			//갖는사람의 E-mail주소.
            params.add(new BasicNameValuePair("teamCode"	, department3_orderCode[ndepartment3OrderCodeIndex]));  	//조직코드
        
            // Fields are form-encoded as UTF-8, so non-ASCII names are sent as percent-escaped
            // UTF-8 bytes.
            UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, "UTF-8");
            post.setEntity(ent);
        
            
            
            HttpResponse responsePOST = client.execute(post);
            HttpEntity resEntity = responsePOST.getEntity();

            
          	// A response without a body returns silently, with no dialog.
          	if (resEntity == null) 
          	{
          		return ;
            }
          	
          	String strResult = null;
          	
          	try
          	{
          		strResult = EntityUtils.toString(resEntity);
        
                jo = new JSONObject(strResult);
          	          		
          		// A success value that is not a Boolean throws ClassCastException here. The catch
          		// below logs it and returns without a dialog.
          		Boolean  bSuccess = (Boolean) jo.get("success");
          		if(bSuccess == true)
          		{
          	      	MessageBox((String) jo.get("message"));      
          			
          			return ;
          		}
          		
          		
          	}
          	catch(Exception e)
          	{
          		Log.i("Tel", "[HTTP Post]="+e.getMessage());
          		return;
          	}        	

  
          	//count만큼 데이터출력
          	int nMessageCount = 0;
          	
          	try
          	{
          		// A missing or non-integer totalCount falls back to 0, which leads to the plain
          		// message branch.
          		nMessageCount = (Integer) jo.get("totalCount");
          	}
          	catch(Exception e)
          	{
          		nMessageCount = 0;
          		Log.i("Tel", "nMessageCount jo.get Exp Err..." + e.getMessage());
          	}

 
          	try
          	{
	          	if(nMessageCount > 0)
	          	{
	             	Log.i("Tel", "success:"+jo.get("success"));
	             	Log.i("Tel", "message:"+jo.get("totalCount"));
	             	Log.i("Tel", "message:"+jo.get("message"));
	             	Log.i("Tel", "data:"+jo.get("data"));
	          		
	          		String 		strDataMsg = "";
	          		
	            	JSONArray ja = (JSONArray) jo.get("data");
	
          	      	// Reads exactly totalCount entries from data. If data is shorter, getString
          	      	// throws, the catch logs it, and no dialog is shown.
          	      	for(int i=0;i<nMessageCount;i++)
          	      	{
          	      		String strTemp = ja.getString(i);
          	      		
          	      		strDataMsg += strTemp+"\n";
      	      		
          	      	}
          	      	
          	      	MessageBox(strDataMsg);
          	      	
          	      	return;
	          	}
	          	else
	          	{
	      	      	// Shows the server message followed by a fixed second line of text.
	      	      	MessageBox((String) jo.get("message")+ new String("\n\ufffd\uc6b8\uc619\ufffd\uacfb\uc619\u7652\ufffd\ud4e0\u91ce\uaed3\uc619\ufffd\uc59c\ucc77\ufffd\ufffd\u7344\uc3c5\ub5c0\ufffd\uc0bc\uc619\ufffd\ub348\ubf04.!")
	      	      			);      
	          	}
	
          		return;
          	}
			catch (Exception e) 
			{
				Log.i("Tel", "[HTTP Post]="+e.getMessage());
			}
			

 		}
		catch (MalformedURLException e) 
		{
			Log.i("Tel", "httpPostData() Exp Err..." + e.getMessage());

		} 
		catch (IOException e) 
		{
			Log.i("Tel", "httpPostData() Exp Err..." + e.getMessage());
			Log.i("Tel", "httpPostData() Exp Err..." + e.toString());
			Log.i("Tel", "httpPostData() Exp Err..." + e.getLocalizedMessage());
		}
		catch (Exception e) 
		{
			Log.i("Tel", "httpPostData() Exp Err..." + e.getMessage());
		}
    }
    
    
    //Main button action performing
    View.OnClickListener m_onClickListener = new View.OnClickListener() 
    {
    	// Only bt_main is handled, and only while the application's function id is the
    	// registration-request id. Any other id leaves the click with no effect, even though
    	// init_parameters may label the button for it.
    	public void onClick(View v) 
    	{
    		switch (v.getId()) 
    		{
    		case R.id.bt_main:
   	    	 	switch(application.getAUTHSERVER_FUNID()) 
   	        	{
   	        		case general.FUNID_COOP_MOBILE_REGISTRATION_REQUEST:
   	        			// The request runs on a new thread because CoopMobileRegiRequest does
   	        			// blocking network I/O.
   	        			new Thread(new Runnable() { public void run() { CoopMobileRegiRequest(); }}).start();
   	        			break;
   	        	}   	     		
    			break;
    		}

    	}
    };
    /**
     * Sets the button label from the current function id. An unmatched id leaves the previous
     * label.
     */
    private void init_parameters()
    {
   	 	switch(application.getAUTHSERVER_FUNID()) 
    	{
    		case general.FUNID_COOP_MOBILE_REGISTRATION_CONFIRM:
    	        bt_main.setText( String.format("확 인") );
    			break;
    		case general.FUNID_COOP_KEY_RETURN_REQUEST:
    			bt_main.setText( String.format("SDM Key 반납(서버)") );
    			break;
    		case general.FUNID_COOP_MOBILE_REGISTRATION_REQUEST:
    	        bt_main.setText( String.format("단말 등록 신청") );
    			break;
    	}
    }   
    

    
	
    public void onPause() 
    {
        super.onPause();
    }
	/** when entering */
    public void onResume() 
    {
    	// Records this screen's tab as selected before relabelling. Because this runs on every
    	// resume, the label follows the function id that is current when the tab is shown.
    	application.setnTabHostSelectIndex(application.getTAB_REGI_REQUEST_COOP());
        init_parameters( );
        super.onResume();
    }
  // When shutting down
    @Override 
    public void onDestroy() 
    {
        // Clears the static only while it still points at this instance, so a newer instance that
        // set it is not wiped.
        if (_Context == this) _Context = null;
        super.onDestroy();
    }	
    
    
    /**
     * Builds the dialog directly, so it must be called on the UI thread, as the fetch callback
     * does. OK switches to the UDID tab and records that index as selected.
     */
    public void NotRegiMessageBox(String strContext) {
		try {
			DialogInterface.OnClickListener DialogListener = new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialogue, int arg1) 
						{	
			       	     TabHost tabHost = sdm_regi_request_coop.this.application.getTabHost();
			       	     tabHost.setCurrentTab(sdm_regi_request_coop.this.application.getTAB_UDID_VIEW()); 
			       	     sdm_regi_request_coop.this.application.setnTabHostSelectIndex(sdm_regi_request_coop.this.application.getTAB_UDID_VIEW());
						}
					};
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setMessage(strContext);
			alertDialog.setPositiveButton("OK", DialogListener)
					.create().show();
		} 
		catch (Exception e) 
		{
			Log.i("Tel", "Message Box Exp Err..." + e.getMessage());
		}
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        // Only the first press of Back acts; auto-repeats fall through to the default handling. It
        // opens the exit dialog and switches to the UDID tab at once, before the user answers.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) 
        {
            // Tracking lets onKeyUp recognise and consume the matching release.
            event.startTracking();
 			sdm_exit(); 
   			
   			TabHost tabHost = application.getTabHost();
   			tabHost.setCurrentTab(application.getTAB_UDID_VIEW()); 
   			application.setnTabHostSelectIndex(application.getTAB_UDID_VIEW());
 			
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) 
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) 
        {
            // Consuming the tracked, uncancelled release stops the default Back handling from
            // finishing the activity behind the dialog.
            if (event.isTracking() && !event.isCanceled()) 
            {
    			return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }
	

}
