/*
 * Shows a device-registration form and drives it against an HTTP auth server. A daemon thread
 * posts message 0 to a UI-thread Handler every two seconds, and the Handler copies device values
 * from the globalDataPool application object into the device fields. Three department spinners
 * cascade. Each level's list is fetched as JSON on a worker thread and parsed into parallel name
 * and order-code arrays, then installed on the UI thread, and picking an entry fetches the next
 * level by that entry's order code. The main button checks the phone number, asks the verify
 * endpoint for a numeric status on a worker thread and shows a matching popup, and meanwhile
 * snapshots the form into the sInput_ strings and logs them. The department arrays are written on
 * worker threads and read on the UI thread, and the start flags keep a selection from fetching a
 * level before the codes it needs exist.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

public class sdm_new_join_coop extends Activity {
	
	/**
	 * Level selectors passed to department_request and jsonParsing1_orgName: 0 is the top list, 1
	 * is the list fetched with a level-one order code, and 2 is the list fetched with a level-two
	 * order code.
	 */
	public final static int DEFAULT_TYPE1 = 0;
	public final static int DEFAULT_TYPE2 = 1;
	public final static int DEFAULT_TYPE3 = 2;
	
	/**
	 * Static handle to the activity, set in onCreate, so it points at the most recently created
	 * instance.
	 */
	public static Context _Context;
	globalDataPool application;

	/**
	 * Placeholder shown in the first department spinner until the fetched top-level list replaces
	 * its adapter.
	 */
	String[] Reserve_Type_List ={"선택",};
	/**
	 * Purpose labels; nUseType holds the selected position, and httpPostDataToRequest uses it to
	 * read back the label.
	 */
	String[] Mobile_Purpose_Type_List ={"개인","개인(아이패드)","공용",};
		
	Button bt_main = null;
	Intent intent = null;

	EditText	m_et_ms_manufacture	= null;			// 제조사
	EditText	m_et_ms_model		= null;				// 모델명
	EditText	m_et_ms_udid		= null;				// UDID
	EditText	m_et_ms_mac			= null;				// mac address
	EditText	m_et_ms_number		= null;			// 전화번호
	Spinner		m_sp_ms_purpose		= null;			// 	사용목적

	
	EditText	m_et_user_name_coop		= null;		// 사용자 이름
	EditText	m_et_user_id_coop		= null;			// 사번
	EditText	m_et_user_email_coop	= null;		// e-mail
	EditText	m_et_user_email_tail_coop	= null;		// e-mail tail
	EditText	m_et_user_company_coop	= null;		// 회사/업체명
	EditText	m_et_user_division_coop	= null;		// 부서명

	EditText	m_et_person_id		= null;				// 사번
	EditText	m_et_person_name	= null;			// 이름
	EditText	m_et_person_email	= null;			// 이메일
	EditText	m_et_person_email_tail	= null;		// 이메일 tail
	Spinner[]	m_sp_person_division = new Spinner[3];		// 	부서

	EditText	m_et_person_etc		= null;			// 기타
		
	Thread threadDisplayInfo = null;	
	Spinner m_spPurposeType = null;
	
	/**
	 * The D1 flag is set once any department list has reached the UI, and only then does a
	 * level-one selection request level two, which indexes department1_orderCode. The D2 flag is
	 * set after a level-one request, and it gates the level-two listener's request for level three
	 * in the same way.
	 */
	boolean nActivityD1SpinnerStartFlag = false;
	boolean nActivityD2SpinnerStartFlag = false;
	boolean nActivityD3SpinnerStartFlag = false;
	
	/**
	 * Display names per level, index-aligned with the same level's orderCode array. Each array is
	 * reallocated whole every time its level is fetched.
	 */
	String[] department1_context = null;
	String[] department2_context = null;
	String[] department3_context = null;
	
	/**
	 * Last selected spinner position per level. httpPostDataToRequest reads these positions to
	 * pick the department names and the level-three order code.
	 */
	int  ndepartment1OrderCodeIndex = 0;
	int  ndepartment2OrderCodeIndex = 0;	
	int  ndepartment3OrderCodeIndex = 0;
	String[] department1_orderCode = null;
	String[] department2_orderCode = null;
	String[] department3_orderCode = null;
	
	int nUseType = 0;
	/**
	 * Status from the last RegistrationInitToServer call, or -1 when no status token could be
	 * parsed.
	 */
	int nRegiResponseMsg = 0;
	/**
	 * Sent as phoneNo in the verify request. newJoinRequestToServer overwrites it before each
	 * request and treats this starting value as "no number found".
	 */
	String sComPhoneNumber = "00000000000";
	
	/**
	 * Snapshot of the form, filled by httpPostDataToRequest on each press of the main button.
	 */
	String sInput_ms_manufacture = "";
	String sInput_ms_model = "";
	String sInput_ms_udid = "";
	String sInput_ms_mac = "";
	String sInput_ms_number = "";
	String sInput_ms_purpose = "";
	
	String sInput_user_name_coop = "";
	String sInput_user_id_coop = "";
	String sInput_user_email_coop = "";
	String sInput_user_email_tail_coop = "";
	String sInput_user_company_coop = "";
	String sInput_user_division_coop = "";	
	
	String sInput_person_id = "";
	String sInput_person_name = "";
	String sInput_person_email = "";
	String sInput_person_email_tail = "";
	String sInput_person_division0 = "";
	String sInput_person_division1 = "";
	String sInput_person_division2 = "";
	String sInput_person_etc = "";
	
	/** Called when the activity is first created. */
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The cast requires the manifest to declare globalDataPool as the application class;
		// otherwise it throws ClassCastException here.
		application = (globalDataPool)getApplication();
		
		_Context=this;
		
		// The layout must be inflated before the findViewById calls below, or they return null.
		setContentView(R.layout.sdm_new_join_hd_coop);
			
		bt_main	= (Button)findViewById(R.id.bt_main);
		
		bt_main.setOnClickListener(m_onClickListener);
		
		m_et_ms_manufacture	= (EditText)findViewById(R.id.input_ms_manufacture); // 제조사	       
		m_et_ms_model		= (EditText)findViewById(R.id.input_ms_model);  // 모델
		m_et_ms_udid		= (EditText)findViewById(R.id.input_ms_udid);   // UDID
		m_et_ms_mac			= (EditText)findViewById(R.id.input_ms_mac);		// MAC
		m_et_ms_number		= (EditText)findViewById(R.id.input_ms_number);	 // 전화번호
		m_sp_ms_purpose		= (Spinner)findViewById(R.id.input_ms_purpose);	// 사용목적

		m_et_user_name_coop		= (EditText)findViewById(R.id.input_user_name_coop); // 사용자 이름
		m_et_user_id_coop		= (EditText)findViewById(R.id.input_user_id_coop);		//사번		
		m_et_user_email_coop	= (EditText)findViewById(R.id.input_user_email_coop);  //e-mail	    		
		m_et_user_email_tail_coop	= (EditText)findViewById(R.id.input_user_email_tail_coop); //e-mail.tail
		m_et_user_company_coop	= (EditText)findViewById(R.id.input_user_company_coop);  //회사/업체명	    		
		m_et_user_division_coop	= (EditText)findViewById(R.id.input_user_division_coop); //부서명		
				
		m_et_person_id		= (EditText)findViewById(R.id.input_person_id); // 사번
		m_et_person_name	= (EditText)findViewById(R.id.input_person_name);  // 이름
		m_et_person_email	= (EditText)findViewById(R.id.input_person_email);   // 이메일
		m_et_person_email_tail	= (EditText)findViewById(R.id.input_person_email_tail);		// 이메일 tail
		m_sp_person_division[0]	= (Spinner)findViewById(R.id.sp_input_person_division1);	 // 부서

		m_sp_person_division[1]	= (Spinner)findViewById(R.id.sp_input_person_division2);	// 부서		
		m_sp_person_division[2]	= (Spinner)findViewById(R.id.sp_input_person_division3);	// 부서	

		m_et_person_etc		= (EditText)findViewById(R.id.input_person_etc);	// 기타
		
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,Mobile_Purpose_Type_List);  

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		m_sp_ms_purpose.setAdapter(adapter); 
		m_sp_ms_purpose.setSelection(-1);
		m_sp_ms_purpose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			public void onItemSelected(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) {
				Log.i("Tel","Purpose pos=" + myItemInt);
				// The position is stored as is (0, 1 or 2), indexing Mobile_Purpose_Type_List.
				nUseType = myItemInt;
			}

			public void onNothingSelected(AdapterView<?> myAdapter) {
			}});
		
		
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,Reserve_Type_List);  
		
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// The one-entry placeholder adapter stays until department_request(DEFAULT_TYPE1) delivers
		// the real list through person_division1_spinner_popup.
		m_sp_person_division[0].setAdapter(adapter1); 
		m_sp_person_division[0].setSelection(-1);
		m_sp_person_division[0].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
		
		    public void onItemSelected(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) {
		
		    	Log.i("Tel","[D1]Purpose pos=" + myItemInt);
		    	
		    	myAdapter.getItemAtPosition(myItemInt).toString();
		    	
		    	// The flag is still false while the placeholder is shown, so a selection at that
		    	// point never reaches department_request, whose level-two branch indexes
		    	// department1_orderCode.
		    	if(nActivityD1SpinnerStartFlag == true)
		    	{
		    		department_request(DEFAULT_TYPE2, myItemInt);
		    		nActivityD2SpinnerStartFlag = true;
		    	}
		    		
		    }
		
		    public void onNothingSelected(AdapterView<?> myAdapter) {
		    }});    
		
		// Asynchronous: the top-level list is fetched on a worker thread, and the adapter and
		// listener here are replaced on the UI thread when it arrives.
		department_request(DEFAULT_TYPE1, 0); 

		// Starts the periodic refresh of the device fields; onDestroy stops it.
		MobileInfoThread();
	} 
	
	/**
	 * Blocking network call that returns the server's status code. It sleeps about 2.5 s on top of
	 * the network time, so it has to run off the UI thread, as newJoinRequestToServer does.
	 */
	public int RegistrationInitToServer()
	{
		String sHTTPKeyURL;
		
		// Mobile device Information
		String strUID		= application.getsMobileUDID();
		String strSDMVersionInfo = "0.0";
			
		// getSMD_AUTH_SERVER_CHANGE selects the host. %S upper-cases its argument, so the device
		// id and the phone number are sent in upper case.
		if ( application.getSMD_AUTH_SERVER_CHANGE() == 0 )
		{	
			sHTTPKeyURL = String.format("http://auth.example/mobile/verify.sdm?deviceId=%S&phoneNo=%S&version=%S",
					strUID, sComPhoneNumber, strSDMVersionInfo );
		}
		else
		{
			sHTTPKeyURL = String.format("http://%s/mobile/verify.sdm?deviceId=%S&phoneNo=%S&version=%S",
					"www.auth.example", strUID, sComPhoneNumber, strSDMVersionInfo );
		}
			
		Log.i("Tel","sHTTPKeyURL= "+sHTTPKeyURL);
		nRegiResponseMsg = -1; // no status until the server gives one
			
		try {
			// 1. URL 생성
			URL urlResponse = new URL( sHTTPKeyURL );

			// 2. URL로 부터 연결 맺음
			URLConnection uConn = urlResponse.openConnection();

            // Connect and read each get 5 s; a timeout throws, is caught below, and the method
            // returns -1.
            uConn.setConnectTimeout(5000);  // 연결시도시간
            uConn.setReadTimeout(5000);     // data read시간
            
			// 3. URL 에 해당하는 문자열 입력
			// It is used for responding Data	
			
	        InputStream isText = uConn.getInputStream();
	        
			SystemClock.sleep(1000);				
			
			byte [] bText = new byte[1048576]; // 1M data read buffer
			
	        SystemClock.sleep(1000);		        		
	        
			// The return value is used as the number of valid bytes at the start of bText, and
			// only that many are copied into bResData.
			int readSize = globalDataPool.readServerReply( isText, bText );
			
			SystemClock.sleep(500);				
			
			Log.i("Tel","!!!!!!!!!!!!!!!!!!!!!");
			Log.i("Tel","readSize = " + readSize);
			
			byte [] bResData = new byte[readSize];
			
			System.arraycopy( bText, 0, bResData, 0, readSize );
			
			// Decoded with the platform default charset.
			String sResData = new String( bResData );
			
			Log.i("Tel","Server Msg = " + sResData );
			
			String sRspInitCerti;
			String sRspCertiState;
			String sMajorVer;
			String sMinorVer;
			String strRegiResponseMsg;							
			
			
			if ( sResData != null )
			{
				// The reply is split on ';' and tokens are counted from 0. StringTokenizer skips
				// empty tokens, so ";;" does not add a position. Example: "a;b;c;1;0;1;2;5" leaves
				// index 7 = "5", so nRegiResponseMsg becomes 5.
				StringTokenizer st1 = new StringTokenizer(sResData,";");
			
				int nLocalTokenCnt = 0;
							
				while( st1.hasMoreTokens() )
				{
					String strLocal = st1.nextToken();
				
					switch( nLocalTokenCnt )
					{
						case 3 :
							sRspInitCerti = strLocal;
							// A token at index 3 to 6 that is not an integer throws
							// NumberFormatException. The catch below then returns -1 if index 7
							// was never reached.
							int nRspInitCerti = Integer.parseInt( sRspInitCerti );
							break;
						case 4 :
							sRspCertiState = strLocal;
							int nRspCertiState = Integer.parseInt( sRspCertiState );		
						case 5 :
							sMajorVer = strLocal;
							int nMajorVer = Integer.parseInt( sMajorVer );		
						case 6 :
							sMinorVer = strLocal;
							int nMinorVer = Integer.parseInt( sMinorVer );												
							break;
						case 7 :
							strRegiResponseMsg = strLocal;
							// Only index 7 changes the value that is returned; tokens after it are
							// ignored.
							nRegiResponseMsg = Integer.parseInt( strRegiResponseMsg );	
							break;
						default :
							break;
					}
				
				nLocalTokenCnt++;
			}
				Log.i("Tel","nRegiResponseMsg = " + nRegiResponseMsg );
				Log.i("Tel"," ");
				
			}
			else
			{
				Log.i("Tel","Server Interface Message is null value....");							
			}
			
		} catch ( Exception e ) {
			Log.i("Tel", "RegistrationInitToServer Exception error...");
		}	
		
		// Returns -1 when there was an exception, a reply with fewer than eight tokens, or a
		// non-numeric token before index 7.
		return nRegiResponseMsg;
	}
	
	
	/**
	 * Runs on the UI thread from department_request with the parsed level-one names. Positions
	 * match department1_orderCode because both arrays are filled in the same loop.
	 */
	public void person_division1_spinner_popup(String[] strPopupList)
	{
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,strPopupList);  

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		m_sp_person_division[0].setAdapter(adapter); 
		m_sp_person_division[0].setSelection(-1);
		m_sp_person_division[0].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
		
		    public void onItemSelected(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) {
		
		    	Log.i("Tel","[D1]Purpose pos=" + myItemInt);
		    	
		    	myAdapter.getItemAtPosition(myItemInt).toString();
		    	
		    	// Passes the position, which department_request uses as an index into
		    	// department1_orderCode, to fetch the level-two list.
		    	if(nActivityD1SpinnerStartFlag == true)
		    	{
		    		department_request(DEFAULT_TYPE2, myItemInt);
		    		nActivityD2SpinnerStartFlag = true;
		    	}
		    	
				// Recorded for httpPostDataToRequest, which picks the level-one department name
				// with it.
				ndepartment1OrderCodeIndex = myItemInt;
		    }
		
		    public void onNothingSelected(AdapterView<?> myAdapter) {
		    }});   		
	}

	/**
	 * Level-two counterpart: a selection records its position and, once the D2 flag is set,
	 * fetches level three by department2_orderCode at that position.
	 */
	public void person_division2_spinner_popup(String[] strPopupList)
	{
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,strPopupList);  

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		m_sp_person_division[1].setAdapter(adapter); 
		m_sp_person_division[1].setSelection(-1);
		m_sp_person_division[1].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
		
		    public void onItemSelected(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) {
		
		    	Log.i("Tel","[D2]Purpose pos=" + myItemInt);
		    	
		    	myAdapter.getItemAtPosition(myItemInt).toString();
		    	
		    	if(nActivityD2SpinnerStartFlag == true)
		    	{
		    		department_request(DEFAULT_TYPE3, myItemInt);
		    		nActivityD3SpinnerStartFlag = true;
		    	}
		    		
				ndepartment2OrderCodeIndex = myItemInt;
		    }
		
		    public void onNothingSelected(AdapterView<?> myAdapter) {
		    }});    		
	}	
	
	/**
	 * Last level: a selection only records the position, which later selects both the level-three
	 * name and the order code logged as teamCode.
	 */
	public void person_division3_spinner_popup(String[] strPopupList)
	{
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,strPopupList);  

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		m_sp_person_division[2].setAdapter(adapter); 
		m_sp_person_division[2].setSelection(-1);
		m_sp_person_division[2].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
		
		    public void onItemSelected(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) {
		
		    	Log.i("Tel","[D3]Purpose pos=" + myItemInt);
		    	
		    	myAdapter.getItemAtPosition(myItemInt).toString();
		    		
		    	ndepartment3OrderCodeIndex = myItemInt;
		    }
		
		    public void onNothingSelected(AdapterView<?> myAdapter) {
		    }});    		
	}
	
	
	public void MobileInfoThread() 
	{
		// The daemon flag keeps this thread from holding the process open; onDestroy interrupts
		// it.
		threadDisplayInfo = new Thread(null, MobileInfoProcess, "Background");
		threadDisplayInfo.setDaemon(true);
        threadDisplayInfo.start();    	
	}
	
	private Runnable MobileInfoProcess = new Runnable() 
	{
	    
		public void run() {
	    	
			MobileInfoProcessing();
	    }	  	
	};
	
	/**
	 * Each pass posts message 0 twice, then sleeps 2 s. The loop ends only when an interrupt is
	 * raised as InterruptedException. An interrupt that lands outside sleep leaves the flag set,
	 * so the next sleep throws at once.
	 */
	private void MobileInfoProcessing()
	{
		while(true){
		
			/* Mobile device Information */
			mHandler.sendEmptyMessage(0);
			
			try{
				mHandler.sendEmptyMessage(0);
				Thread.sleep(2000);
			}
			catch(InterruptedException e)
			{
				Log.i("Tel", "MobileInfoProcessing Exception Error..."+e.toString());
				return;
			}
		}
		
	}	
	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch the views.
	 */
	Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if(msg.what==0)
			{
				try
				{
		    		// If a getter returns null, the NullPointerException is caught below, and the
		    		// fields after the failing one keep their old text until the next pass.
		    		m_et_ms_manufacture.setText(application.getStrMobile_Manufacture().toUpperCase());    		
		    		m_et_ms_model.setText(application.getStrMobile_model().toUpperCase());
		    		m_et_ms_udid.setText(application.getStrMobile_UDID());
					m_et_ms_mac.setText(application.getStrMobile_MAC());
					m_et_ms_number.setText(application.getStrMobile_Number());					
				}
				catch(Exception e)
				{
					Log.i("Tel", "[udidActivity] mHandler Exception Error..."+e.toString());
				}
			
			}
			
		}
	};
	
	
	View.OnClickListener m_onClickListener = new View.OnClickListener() {  
		
        public void onClick(View v) { 
        	
        	// newJoinRequestToServer hands the server call to a thread and returns at once, so
        	// httpPostDataToRequest takes its snapshot without waiting for the server status.
        	switch(v.getId()) { 
        		
	        	case R.id.bt_main:
	        			newJoinRequestToServer();
	        			httpPostDataToRequest(); 	        		
	        			break; 	  
	            default: 
	        		break; 
        	}
        }
	};	
		
	/*************************************************************************/
	/*                                                                       */
	/*  NEW JOIN REQUEST TO SERVER                                           */
	/*                                                                       */
	/*************************************************************************/	
	
	public void newJoinRequestToServer()
	{
		String sPhoneNumber;
		
		
		// A leading "+82" is replaced by "0". Example: "+821012345678" becomes "01012345678";
		// numbers without that prefix pass through unchanged.
		sPhoneNumber = application.getsMobileNumber();

        if (sPhoneNumber != null && sPhoneNumber.length() != 0 ) 
        {
            // if it starts with +82, must change to 0
            String sSubPhoneNumber1 = sPhoneNumber.substring(0, 3);
            String sSubPhoneNumber2 = sPhoneNumber.substring(3);

            if (sSubPhoneNumber1 != null && sSubPhoneNumber2 != null && sSubPhoneNumber1.equalsIgnoreCase("+82")) 
            {
            	sPhoneNumber = "0" +sSubPhoneNumber2;
            }
        }
		
		sComPhoneNumber = sPhoneNumber;

		// Runs on the UI thread from onClick, so the dialog can be built directly here.
		if (sComPhoneNumber == null || sComPhoneNumber.equalsIgnoreCase("00000000000") ) 
		{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			
			alertDialog.setTitle("Phone number Check!!"); 
			alertDialog.setMessage("전화번호를 찾을 수 없습니다.\n확인 후 다시 시도해 주세요!!");
			
			alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			alertDialog.create().show();
		}
		else
		{
			// RegistrationInitToServer blocks on the network and sleeps, so it runs on a new
			// thread. Popups from this thread go through MessageBox, which switches to the UI
			// thread.
			new Thread(new Runnable() { public void run() {
			// The local shadows the field; the branches below use the returned value.
			int nRegiResponseMsg = 0;
		
			nRegiResponseMsg = RegistrationInitToServer();
			
			/************************************************************************/
			/*                                                                      */
			/*  인터페이스 이후 메세지 처리                                             */
			/*                                                                      */
			/************************************************************************/
			SystemClock.sleep(1000);
		
			// For statuses 0, 3, 4, 7 and 8, the person id, name and email fields are checked in
			// that order, and only the first empty one gets a popup. When all three are filled,
			// nothing is shown.
			if ( nRegiResponseMsg == 0 || nRegiResponseMsg == 3 || nRegiResponseMsg == 4 || nRegiResponseMsg == 7 || nRegiResponseMsg == 8 )
			{
				String strIdNumber = m_et_person_id.getText().toString();
				String strUseName = m_et_person_name.getText().toString();
				String strEmail = m_et_person_email.getText().toString();
				
				String strAlarmMsg = "";
				
				if ( strIdNumber.length() == 0 )
				{
					strAlarmMsg = "사번을 확인 후  다시 시도해 주세요!!";
					MessageBox( strAlarmMsg );	
				}					
				else if ( strUseName.length() == 0 )
				{
					strAlarmMsg = "이름을 확인 후 다시 시도해 주세요!!";
					MessageBox( strAlarmMsg );
				}
				else if ( strEmail.length() == 0 )
				{
					strAlarmMsg = "이메일을 확인 후 다시 시도해 주세요!!";
					MessageBox( strAlarmMsg );
				}
			}
			else if ( nRegiResponseMsg == 1 )
			{
				String strAlarmMsg = "등록 요청되었습니다. 관리자 확인 대기중입니다!!";
				MessageBox( strAlarmMsg );
			}
			else if ( nRegiResponseMsg == 2 )
			{
				String strAlarmMsg = "등록 및 승인이 완료된 단말기입니다.\n[다운로드 및 어플 셋업]을 클릭하여 프로그램을 다운로드 하세요!!";
				MessageBox( strAlarmMsg );
			}
			else if ( nRegiResponseMsg == 5 )
			{
				String strAlarmMsg = "등록요청되었습니다. 관리자의 등록 확인 대기중입니다!!";
				MessageBox( strAlarmMsg );
			}
			else if ( nRegiResponseMsg == 6 )
			{
				String strAlarmMsg = "등록 및 승인이 완료되었습니다. 메일을 확인 바랍니다!!";
				MessageBox( strAlarmMsg );
			}	
			else if ( nRegiResponseMsg == 9 )
			{
				String strAlarmMsg = "사용자 등록 확인이 되었고 관리자 확인중입니다.!!";
				MessageBox( strAlarmMsg );
			}			
			}}).start();
		}
	}	
	

	/*************************************************************************/
	/*                                                                       */
	/*  Program Exit popup                                                   */
	/*                                                                       */
	/*************************************************************************/	

    public void sdm_exit()
    {
		// show() returns without waiting. OK finishes the activity and Cancel only dismisses, so
		// the caller's code after sdm_exit runs either way.
		AlertDialog.Builder gsDialog = new AlertDialog.Builder(sdm_new_join_coop.this); 
		
		String sTemp = String.format("Do you want to exit?");
			
		gsDialog.setTitle("<SDM Mobile Info> Exit!!"); 
		
		gsDialog.setMessage(sTemp); 
		
		gsDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{ 
			public void onClick(DialogInterface dialog, int which) { 
				
				finish();
				
			} 
		}); 
		
		gsDialog.setNegativeButton("Cancel",new DialogInterface.OnClickListener() { 
	         
			public void onClick(DialogInterface dialog, int which) { 
				
			 }
		
		}); 
		
		AlertDialog ad = gsDialog.create();
		ad.show();	
	
 	    return;
    }    
    
	/*************************************************************************/
	/*                                                                       */
	/*  JSON Parsing (testing)                                               */
	/*                                                                       */
	/*************************************************************************/	
    
    public String[] jsonParsing(String strLocal)
    {
    	// Sizes the result by the object's key count and writes six slots. An object with fewer
    	// than six keys throws ArrayIndexOutOfBoundsException after the array exists, so a partly
    	// filled array comes back; a parse failure returns null.
    	String[] strData = null;
    	int nStringCnt = 0;
    	
    	try
		{
    		JSONObject jo = new JSONObject(strLocal);
    		
    		strData = new String[jo.length()];

    		strData[nStringCnt++] = " ";	    		
    		strData[nStringCnt++] = String.format("%s", jo.get("success"));
    		// The cast throws ClassCastException when "message" is not a string; the catch below
    		// keeps the slots already written.
    		strData[nStringCnt++] = (String) jo.get("message");
    		// %d needs an integral "size"; a string or decimal value throws
    		// IllegalFormatConversionException, which the catch below handles.
    		strData[nStringCnt++] = String.format("%d", jo.get("size"));    		
    		strData[nStringCnt++] = (String) jo.get("file");
    		strData[nStringCnt++] = "";
    		
    		
    		Log.i("Tel", "fileNo  :" + jo.get("fileNo"));
    		Log.i("Tel", "success :" + jo.get("success"));
    		Log.i("Tel", "message :" + jo.get("message"));
              		
    		Log.i("Tel", "size    :" + jo.get("size"));
    		Log.i("Tel", "file    :" + jo.get("file"));
            Log.i("Tel", "type    :" + jo.get("type"));
            
		}
		catch(Exception localException)
		{
			Log.i("Tel", "JSONObject create Err..."+localException.getMessage());
		}    	
    	
    	return strData;    	
    }                                       

    public void jsonTest()
    {
    	String strLocal = "";
    	
		// Hard-coded sample reply; get returns JSONObject.NULL for the null members, which logs as
		// "null".
		strLocal = "{\"fileNo\":null,\"success\":true,\"message\":\"DmFile Upload Result\",\"size\":188505,\"file\":\"AG20120724173744_FTP.sdm\",\"type\":null}";
    	
    	try
		{
    		JSONObject jo = new JSONObject(strLocal);
    		
    		Log.i("Tel", "fileNo  :" + jo.get("fileNo"));
    		Log.i("Tel", "success :" + jo.get("success"));
    		Log.i("Tel", "message :" + jo.get("message"));
              		
    		Log.i("Tel", "size    :" + jo.get("size"));
    		Log.i("Tel", "file    :" + jo.get("file"));
            Log.i("Tel", "type    :" + jo.get("type"));
        
		}
		catch(Exception localException)
		{
			Log.i("Tel", "JSON Parser Exp Err..."+localException.getMessage());
		}    	
    }     
        
    
    /**
     * Builds a fixed sample object, with empty strings for fileNo and type, and returns it as
     * compact JSON text.
     */
    public String toJSONMakeString()
    {
    	JSONObject jo = new JSONObject();
    			
		try {
    		jo.put("fileNo", new String());
    		jo.put("success", true);
            jo.put("message", new String("SDM Message"));  
    		
            jo.put("size", new Integer( 12345 ));
      	    jo.put("file", new String("abc.sdm"));
    		jo.put("type", new String());	
    		 
		} catch (Exception e) {
			Log.i("Tel", "JSONObject create Err..."+e.getMessage());
		}
		
    	return jo.toString();
 	           
    }

	/*************************************************************************/
	/*                                                                       */
	/*  Message box popup funtion                                            */
	/*                                                                       */
	/*************************************************************************/	

    public void MessageBox(final String strContext)
    {
    	// Posts to the main thread so worker threads can call it. Failures while building or
    	// showing the dialog, such as a finishing activity, are caught and logged.
    	runOnUiThread(new Runnable() { public void run() {
    	try
    	{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(sdm_new_join_coop.this);			
			
			alertDialog.setMessage(strContext);
			alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			alertDialog.create().show();		
    	}
    	catch(Exception e)
		{
			Log.i("Tel", "Message Box Exp Err..." + e.getMessage());
		}    	
    	}});
    }
    
	/*************************************************************************/
	/*                                                                       */
	/*  department request server interface and json parsing                 */
	/*                                                                       */
	/*************************************************************************/	
   
    public void department_request(int nDepartmentType, int nOrderCode)
    {
		// The URL is built on the caller's thread. For DEFAULT_TYPE2 and DEFAULT_TYPE3, nOrderCode
		// indexes the order-code array of the level above, so that level must already be parsed.
		// Unknown types fall to the top-level URL.
		String sHTTPKeyURL;
		
		if ( application.getSMD_AUTH_SERVER_CHANGE() == 0 )
        {	
			switch(nDepartmentType)
			{
				case DEFAULT_TYPE1 :					
				default :
					// The top-level request carries no orgOrderCode parameter.
					sHTTPKeyURL = String.format("http://auth.example/mobile/regist/office.sdm");
					break;
				case DEFAULT_TYPE2 :
					sHTTPKeyURL = String.format("http://auth.example/mobile/regist/office.sdm?orgOrderCode=%s", department1_orderCode[nOrderCode]);
					break;
				case DEFAULT_TYPE3 :
					sHTTPKeyURL = String.format("http://auth.example/mobile/regist/office.sdm?orgOrderCode=%s", department2_orderCode[nOrderCode]);
					break;
			}
        }
        else
        {
			switch(nDepartmentType)
			{
				case DEFAULT_TYPE1 :					
				default :
					sHTTPKeyURL = String.format("http://%s/mobile/regist/office.sdm", "www.auth.example");
					break;
				case DEFAULT_TYPE2 :
					sHTTPKeyURL = String.format("http://%s/mobile/regist/office.sdm?orgOrderCode=%s", "www.auth.example", department1_orderCode[nOrderCode]);
					break;
				case DEFAULT_TYPE3 :
					sHTTPKeyURL = String.format("http://%s/mobile/regist/office.sdm?orgOrderCode=%s", "www.auth.example", department2_orderCode[nOrderCode]);
					break;
			}	
		}
		
        Log.i("Tel","sHTTPKeyURL= "+sHTTPKeyURL);
        
        // The fetch and parse run on a worker thread; only the spinner update is posted back to
        // the UI thread.
        new Thread(new Runnable() { public void run() {
        try
		{
            // 1. URL 생성
            URL urlResponse = new URL(sHTTPKeyURL);

            // 2. URL로 부터 연결 맺음
            URLConnection uConn = urlResponse.openConnection();

            uConn.setConnectTimeout(5000);  // 연결시도시간
            uConn.setReadTimeout(5000);     // data read시간
            
            // 3. URL 에 해당하는 문자열 입력
            // It is used for responding Data    
            InputStream isText = uConn.getInputStream();
            
            // The same 1 MiB buffer size as RegistrationInitToServer; the reply is assumed to fit
            // in it.
            byte [] bText = new byte[1048576]; // 1M data read buffer

            globalDataPool.readServerReply( isText, bText );
            String sResDataOrig = new String( bText );
			         
            // Runs on the worker thread, so the level's context and orderCode arrays are replaced
            // here before the UI thread installs the new list.
            final String[] strBuf = jsonParsing1_orgName(nDepartmentType, sResDataOrig);

	        runOnUiThread(new Runnable() { public void run() {
	        try {
	        // Picks which spinner gets the list; an unknown type updates none.
	        switch(nDepartmentType)
	        {
	        	case DEFAULT_TYPE1 :
	        		person_division1_spinner_popup(strBuf);
					break;
	        	case DEFAULT_TYPE2 :
	        		person_division2_spinner_popup(strBuf);
					break;
	        	case DEFAULT_TYPE3 :
	        		person_division3_spinner_popup(strBuf);
					break;
	        }
	        
            // Set after any level is delivered, which allows level-one selections to request level
            // two from then on.
            nActivityD1SpinnerStartFlag = true;	        
	        } catch (Exception localException) {
	        	Log.i("Tel", "personalType() Exp Err..."+localException.getMessage());
	        }
	        }});
	        
		}
		catch(Exception localException)
		{
			Log.i("Tel", "personalType() Exp Err..."+localException.getMessage());
		}
        }}).start();
    }
        
    /**
     * Expects an object whose "data" array holds items with "orgName" and "orgOrderCode". Both
     * arrays of the chosen level are reallocated to the array length and filled by index. Example:
     * two items with names A and B and codes 10 and 20 give context {A,B} and orderCode {10,20},
     * so choosing position 1 requests the next level with code 20.
     */
    public String[] jsonParsing1_orgName( int nDepartmentType, String strLocal )
    {
		try
		{
			JSONObject jo = new JSONObject(strLocal);
		
			JSONArray ja = jo.getJSONArray("data");			
			
			switch(nDepartmentType)
			{
				case DEFAULT_TYPE1 :
					department1_context = new String[ja.length()];
					department1_orderCode = new String[ja.length()];
					break;
				case DEFAULT_TYPE2 :
					department2_context = new String[ja.length()];
					department2_orderCode = new String[ja.length()];
					break;
				case DEFAULT_TYPE3 :
					department3_context = new String[ja.length()];
					department3_orderCode = new String[ja.length()];
					break;
			}
			
			for (int i=0; i<ja.length(); i++)
			{
				// A missing key in item i throws JSONException, which leaves that level's arrays
				// allocated but filled only up to i-1.
				JSONObject data = ja.getJSONObject(i);
							
				switch(nDepartmentType)
				{
					case DEFAULT_TYPE1 :
						department1_context[i] = data.getString("orgName");
						department1_orderCode[i] = data.getString("orgOrderCode");
						break;
					case DEFAULT_TYPE2 :
						department2_context[i] = data.getString("orgName");
						department2_orderCode[i] = data.getString("orgOrderCode");
						break;
					case DEFAULT_TYPE3 :
						department3_context[i] = data.getString("orgName");
						department3_orderCode[i] = data.getString("orgOrderCode");
						break;
				}
			}
					
    	}
    	catch(Exception localException)
		{
			Log.i("Tel", "JSONObject create Err..."+localException.getMessage());
		}
		
		// Returns the array of the requested level. After a failure before reallocation, that is
		// the previous array, or null if the level was never fetched. Unknown types return the
		// level-one array.
		if(nDepartmentType == DEFAULT_TYPE1)
			return department1_context;
		else if(nDepartmentType == DEFAULT_TYPE2)
			return department2_context;
		else if(nDepartmentType == DEFAULT_TYPE3)
			return department3_context;
		else
			return department1_context;		
    }
    
    public void httpPostDataToRequest()
    {
    	try
		{			
    		// The switch has only a default branch, so the body runs for every nUseType.
    		switch(nUseType)
    		{
    			default :
    				
        			sInput_ms_manufacture	= m_et_ms_manufacture.getText().toString();
        			sInput_ms_model			= m_et_ms_model.getText().toString();
        			sInput_ms_udid			= m_et_ms_udid.getText().toString();
        			sInput_ms_mac			= m_et_ms_mac.getText().toString();
        			sInput_ms_number		= m_et_ms_number.getText().toString();
        			sInput_ms_purpose		= Mobile_Purpose_Type_List[nUseType];
        			 
        			sInput_user_name_coop		= m_et_user_name_coop.getText().toString();
        			sInput_user_id_coop			= m_et_user_id_coop.getText().toString();
        			sInput_user_email_coop		= m_et_user_email_coop.getText().toString();
        			sInput_user_email_tail_coop	= m_et_user_email_tail_coop.getText().toString();
        			
        			// The email parts are joined with no separator. Example: "abc" and "xyz" give
        			// "abcxyz".
        			String strManagerEmail = sInput_user_email_coop + sInput_user_email_tail_coop;
        			
        			sInput_user_company_coop	= m_et_user_company_coop.getText().toString();
        			sInput_user_division_coop	= m_et_user_division_coop.getText().toString();
        			
        			sInput_person_id			= m_et_person_id.getText().toString();
        			sInput_person_name			= m_et_person_name.getText().toString();
        			sInput_person_email			= m_et_person_email.getText().toString();
        			sInput_person_email_tail	= m_et_person_email_tail.getText().toString();
        			
        			String strPersonEmail = sInput_person_email + sInput_person_email_tail;
        			
        			// Department names are read by the stored positions. If a level has not been
        			// fetched yet its array is null, the exception is caught below, and the
        			// snapshot fields after this point keep their previous values.
        			sInput_person_division0		= department1_context[ndepartment1OrderCodeIndex];
        			sInput_person_division1		= department2_context[ndepartment2OrderCodeIndex];
        			sInput_person_division2		= department3_context[ndepartment3OrderCodeIndex];
        			sInput_person_etc			= m_et_person_etc.getText().toString();
        			
        			Log.i("Tel","sInput_ms_manufacture      =" + sInput_ms_manufacture);
        			Log.i("Tel","sInput_ms_model            =" + sInput_ms_model);        			
        			Log.i("Tel","sInput_ms_udid             =" + sInput_ms_udid);
        			Log.i("Tel","sInput_ms_mac              =" + sInput_ms_mac);
        			Log.i("Tel","sInput_ms_number           =" + sInput_ms_number);
        			Log.i("Tel","sInput_ms_purpose          =" + sInput_ms_purpose);        			
        			
        			Log.i("Tel","sInput_user_name_coop      =" + sInput_user_name_coop);       			
        			Log.i("Tel","sInput_user_id_coop        =" + sInput_user_id_coop);        			
        			Log.i("Tel","sInput_user_email_coop     =" + sInput_user_email_coop);
        			Log.i("Tel","sInput_user_email_tail_coop=" + sInput_user_email_tail_coop);
        			Log.i("Tel","strManagerEmail            =" + strManagerEmail);
        			Log.i("Tel","sInput_user_company_coop   =" + sInput_user_company_coop);        			
        			Log.i("Tel","sInput_user_division_coop  =" + sInput_user_division_coop);
        			
        			Log.i("Tel","sInput_person_id           =" + sInput_person_id);        			
           			Log.i("Tel","sInput_person_name         =" + sInput_person_name);      	       			
        			Log.i("Tel","sInput_person_email        =" + sInput_person_email);        			
        			Log.i("Tel","sInput_person_email_tail   =" + sInput_person_email_tail);
           			Log.i("Tel","strPersonEmail             =" + strPersonEmail);
        			Log.i("Tel","sInput_person_division0    =" + sInput_person_division0);
        			Log.i("Tel","sInput_person_division1    =" + sInput_person_division1);
        			Log.i("Tel","sInput_person_division2    =" + sInput_person_division2);
        			Log.i("Tel","sInput_person_etc          =" + sInput_person_etc);
        			
        			// Logs the level-three order code at the selected position, so level three
        			// must already be loaded.
        			Log.i("Tel","teamCode                   =" + department3_orderCode[ndepartment3OrderCodeIndex]);
    			
        			break;   
    		}				
		}
		catch(Exception localException)
		{
			Log.i("Tel", "httpPostData() Exp Err..."+localException.getMessage());
		}
    }    
	/*************************************************************************/
	/*                                                                       */
	/*  back key: exit popup and move to the UDID tab                        */
	/*                                                                       */
	/*************************************************************************/	    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first back press, startTracking lets onKeyUp consume the matching release. The
        // exit dialog appears and the tab switches to the UDID view at once, and returning true
        // skips the default back action.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            event.startTracking();
            sdm_exit();
            
            TabHost tabHost  = application.getTabHost();		
			
            tabHost.setCurrentTab(application.getTAB_UDID_VIEW());	
			application.setnTabHostSelectIndex(application.getTAB_UDID_VIEW());					
            
            return true;
        } 

        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes the release of the tracked back press so it does not trigger the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
            return true;
        } 

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Interrupts the refresher; its sleep throws InterruptedException and the loop returns.
        threadDisplayInfo.interrupt();
        super.onDestroy();
    }
    
    
}
