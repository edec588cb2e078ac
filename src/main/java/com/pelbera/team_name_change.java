/*
 * Lets the user pick a new three-level department and submit it to a server. Each level's list is
 * fetched over HTTP on a worker thread by department_request. jsonParsing1_orgName parses it into
 * parallel name and order-code arrays, and the names are shown in that level's spinner on the UI
 * thread. Choosing an entry at level 1 or 2 fetches the next level using that entry's order code,
 * gated by start flags so the placeholder list cannot trigger a fetch. The request button hands
 * off to a handler that sends the chosen level-3 code with the device id and reports the result in
 * a dialog that closes the activity.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class team_name_change extends Activity{
	/**
	 * Static reference to the live instance. onDestroy clears it only while it still points to
	 * this activity.
	 */
	static public	Context					_Context;
	globalDataPool 			application;                        
	/**
	 * One-entry placeholder list for the level-1 spinner, shown until the first server reply
	 * replaces the adapter.
	 */
	String[] Reserve_Type_List = {"\uc120\ud0dd"};              
	Intent intent  = null;
	
	EditText m_et_person_name = null;
	Spinner 	m_sp_person_division [] = new Spinner[3];
	Thread				threadDisplayInfo = null;
	Spinner 			m_spPurposeType= null;
	
	/**
	 * A level's selection listener fetches the next level only once that level's flag is true. D1
	 * is set after any reply is displayed, and D2 is set once a level-2 fetch has been started
	 * from level 1.
	 */
	boolean 	nActivityD1SpinnerStartFlag			= false;
	boolean 	nActivityD2SpinnerStartFlag			= false;
	boolean 	nActivityD3SpinnerStartFlag			= false;
	
	/**
	 * Filled by jsonParsing1_orgName. The name array and the order-code array of a level are
	 * parallel, so one spinner position indexes both.
	 */
	String 		department1_context[] 			= null;
	String 		department2_context[] 			= null;
	String 		department3_context[] 			= null;
	
	/**
	 * Last selected spinner position per level. Only the level-3 index is used to build the change
	 * request.
	 */
	int 		ndepartment1OrderCodeIndex		= 0;
	int 		ndepartment2OrderCodeIndex		= 0;
	int 		ndepartment3OrderCodeIndex		= 0;
	
	String 		department1_orderCode[] 		= null;
	String 		department2_orderCode[] 		= null;
	String 		department3_orderCode[] 		= null;
	
	
	int				nUseType						= 0;
	/**
	 * Level selectors shared by department_request and jsonParsing1_orgName. TYPE1 is the top
	 * level; TYPE2 and TYPE3 are fetched beneath the parent's chosen order code.
	 */
	public static final 	int DEFAULT_TYPE1	= 0;
	public static final 	int DEFAULT_TYPE2	= 1;
	public static final 	int DEFAULT_TYPE3	= 2;
	
	int				nRegiResponseMsg				= 0;
	
	String 			sComPhoneNumber					= "00000000000";
	String			sUserName						= "";
	String			sTeamCode						= "";
	String			sTeamCode1						= "";
	String			sTeamCode2						= "";
	String			sTeamCode3						= "";
	
	int				nTeamCode1						= 0;
	int				nTeamCode2						= 0;
	int				nTeamCode3						= 0;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		application = (globalDataPool)getApplication();

		_Context	= this;
		
		setContentView(R.layout.dialog_team_name_change);
		setTitle("변경할 부서정보 선택.!                    ");
		findViewById(R.id.btn_request).setOnClickListener(mClickListener);
		findViewById(R.id.btn_cancel).setOnClickListener(mClickListener);
		
		m_et_person_name = (EditText) findViewById(R.id.input_person_name);
		m_sp_person_division[0] = (Spinner)findViewById(R.id.sp_input_person_division1);
		m_sp_person_division[1] = (Spinner)findViewById(R.id.sp_input_person_division2);
		m_sp_person_division[2] = (Spinner)findViewById(R.id.sp_input_person_division3);

		
		// teamCode must be at least nine characters, in three 3-character digit segments. A
		// missing extra, a shorter code or non-digits make substring or parseInt throw, so
		// onCreate fails. For example, "001002003" gives 1, 2 and 3.
		Intent getIntent = getIntent();
		sUserName = getIntent.getStringExtra("userName");
		sTeamCode = getIntent.getStringExtra("teamCode");
		Log.i("Tel", "sUserName="+sUserName + ", sTeamCode="+sTeamCode);
		
		sTeamCode1 	= sTeamCode.substring(0, 3);
		sTeamCode2	= sTeamCode.substring(3, 6);
		sTeamCode3	= sTeamCode.substring(6, 9);
		
		nTeamCode1	= Integer.parseInt(sTeamCode1);
		nTeamCode2	= Integer.parseInt(sTeamCode2);
		nTeamCode3	= Integer.parseInt(sTeamCode3);
		
		// The parsed segment values are only logged.
		Log.i("Tel", "nTeamCode1="+nTeamCode1 +", nTeamCode2="+nTeamCode2 +", nTeamCode3="+nTeamCode3);
				
		m_et_person_name.setText(sUserName);
		
        // The listener installed here cannot fetch anything, because the D1 flag is still false
        // until a reply is shown.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, Reserve_Type_List);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_sp_person_division[0].setAdapter(adapter);
        m_sp_person_division[0].setSelection(-1);      
        m_sp_person_division[0].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long l) {
				parent.getItemAtPosition(position).toString();
				if (nActivityD1SpinnerStartFlag)
				{
					department_request(DEFAULT_TYPE2, position);
					nActivityD2SpinnerStartFlag		= true;
				}
			}

			public void onNothingSelected(AdapterView parent) {
			}
		});      
        
        // Starts the level-1 load. The order-code argument is ignored for TYPE1, whose URL carries
        // no query.
        department_request(DEFAULT_TYPE1, 2);
	}
	
	/**
	 * Replaces the level-1 list with fetched names. A selection, once the D1 flag is set, fetches
	 * level 2 with department1_orderCode at that position, arms level 2 and records the position.
	 */
	public void person_division1_spinner_popup(String[] strPopupList)		
	{	
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, strPopupList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_sp_person_division[0].setAdapter(adapter);
        m_sp_person_division[0].setSelection(-1);      
        m_sp_person_division[0].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long l) {
				parent.getItemAtPosition(position).toString();
				if (nActivityD1SpinnerStartFlag)
				{
					department_request(DEFAULT_TYPE2, position);
					nActivityD2SpinnerStartFlag		= true;
				}
				
				ndepartment1OrderCodeIndex			= position;
			}

			public void onNothingSelected(AdapterView parent) {
			}
		});
	}
	
	/**
	 * Same pattern one level down. Once D2 is set, a selection fetches level 3 with
	 * department2_orderCode at that position.
	 */
	public void person_division2_spinner_popup(String[] strPopupList)		
	{	
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, strPopupList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_sp_person_division[1].setAdapter(adapter);
        m_sp_person_division[1].setSelection(-1);      
        m_sp_person_division[1].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long l) {
				parent.getItemAtPosition(position).toString();
				if (nActivityD2SpinnerStartFlag)
				{
					department_request(DEFAULT_TYPE3, position);
					nActivityD3SpinnerStartFlag		= true;
				}
				ndepartment2OrderCodeIndex			= position;
			}

			public void onNothingSelected(AdapterView parent) {
			}
		}); 
	}
	
	/**
	 * Level 3 starts no further fetch. Its listener only records the position that the request
	 * button later sends.
	 */
	public void person_division3_spinner_popup(String[] strPopupList)		
	{
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, strPopupList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_sp_person_division[2].setAdapter(adapter);
        m_sp_person_division[2].setSelection(-1);      
        m_sp_person_division[2].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long l) {
				parent.getItemAtPosition(position).toString();


				ndepartment3OrderCodeIndex			= position;
			}

			public void onNothingSelected(AdapterView parent) {
			}
		}); 
	}
	
	public String[] jsonParsing(String strLocal)
	{
		JSONObject jo 			= null;
		String[] strData 		= null;
		
		try 
		{
			jo 				= new JSONObject(strLocal);
			strData 		= new String[jo.length()];
			int nStringCnt = 0;
			
			strData[nStringCnt++]	= " ";
			strData[nStringCnt++]	= String.format("%s", jo.get("success"));
			strData[nStringCnt++]	= (String) jo.get("message");
			strData[nStringCnt++]	= String.format("%d", jo.get("size"));
			strData[nStringCnt++]	= (String) jo.get("file");
			strData[nStringCnt++]	= "";

			Log.i("Tel", "fileNo  :" + jo.get("fileNo"));
			Log.i("Tel", "success :" + jo.get("success"));
			Log.i("Tel", "message :" + jo.get("message"));
			Log.i("Tel", "size    :" + jo.get("size"));
			Log.i("Tel", "file    :" + jo.get("file"));
			Log.i("Tel", "type    :" + jo.get("type"));
		} catch (Exception e) {
			Log.i("Tel", "JSONObject create Err..."+ e.getMessage());
		}
		
		return strData;
	}
	
	/**
	 * Picks one of two hosts by getSMD_AUTH_SERVER_CHANGE, where 0 selects the first. For TYPE2
	 * and TYPE3 it appends the parent level's order code at nOrderCode as orgOrderCode. That
	 * parent array must be loaded and nOrderCode a valid index in it, or the access throws on the
	 * calling thread before any network work.
	 */
	public void department_request(int nDepartmentType, int nOrderCode)
	{
		String sHTTPKeyURL;
		
		if ( application.getSMD_AUTH_SERVER_CHANGE() == 0 )
		{
			switch (nDepartmentType)
			{
				case DEFAULT_TYPE1:
					sHTTPKeyURL = String.format("http://authserver.example/mobile/regist/office.sdm");
					break;
				case DEFAULT_TYPE2:
					sHTTPKeyURL = String.format("http://authserver.example/mobile/regist/office.sdm?orgOrderCode=%s", department1_orderCode[nOrderCode]);
					break;
				case DEFAULT_TYPE3:
					sHTTPKeyURL = String.format("http://authserver.example/mobile/regist/office.sdm?orgOrderCode=%s", department2_orderCode[nOrderCode]);
					break;
				default:
					sHTTPKeyURL = String.format("http://authserver.example/mobile/regist/office.sdm");
					break;
			}
		}
		else
		{
			switch (nDepartmentType)
			{
				case DEFAULT_TYPE1:
					sHTTPKeyURL = String.format("http://%s/mobile/regist/office.sdm", "www.authserver.example");
					break;
				case DEFAULT_TYPE2:
					sHTTPKeyURL = String.format("http://%s/mobile/regist/office.sdm?orgOrderCode=%s", "www.authserver.example", department1_orderCode[nOrderCode]);
					break;
				case DEFAULT_TYPE3:
					sHTTPKeyURL = String.format("http://%s/mobile/regist/office.sdm?orgOrderCode=%s", "www.authserver.example", department2_orderCode[nOrderCode]);
					break;
				default:
					sHTTPKeyURL = String.format("http://%s/mobile/regist/office.sdm", "www.authserver.example");
					break;
			}
		}
    
        // Network I/O runs on a new thread, with connect and read each limited to 5 seconds. Any
        // failure is only logged, and the spinner keeps its current list.
        new Thread(new Runnable() { public void run() {
        String 	sResDataOrig  	= "";
        byte[] 	bText			= null;
        
		try
		{
			URL urlResponse = new URL(sHTTPKeyURL);
			
			URLConnection uConn = urlResponse.openConnection();
			uConn.setConnectTimeout(5000);
			uConn.setReadTimeout(5000);
			
			InputStream is = uConn.getInputStream();
			
			// The reply is read into a fixed 1 MiB buffer by globalDataPool.readServerReply.
			bText	= new byte[1024*1024];
			
			globalDataPool.readServerReply(is, bText);
			
			sResDataOrig  	= new String(bText);
			
			// Parsing replaces this level's name and code arrays from the worker thread. The
			// returned names are then passed to the UI thread.
			final String[] strBuf 	= jsonParsing1_orgName(nDepartmentType, sResDataOrig);
			
			// Spinner adapters must be changed on the UI thread, so the update is posted there.
			runOnUiThread(new Runnable() { public void run() {
			try {
			switch (nDepartmentType)
			{
				case DEFAULT_TYPE1:
					person_division1_spinner_popup(strBuf);
					break;
				case DEFAULT_TYPE2:
					person_division2_spinner_popup(strBuf);
					break;
				case DEFAULT_TYPE3:
					person_division3_spinner_popup(strBuf);
					break;
				default:
					break;
			}
			
			// Set after a reply for any level is displayed, not only level 1.
			nActivityD1SpinnerStartFlag		= true;
			} catch (Exception e) {
				Log.i("Tel", "personalType() Exp Err..." + e.getMessage());
			}
			}});
		}
		catch(Exception e)
		{
			Log.i("Tel", "personalType() Exp Err..." + e.getMessage());
		}
        }}).start();
    }
	
	/**
	 * Expects an object whose "data" array holds objects with orgName and orgOrderCode. It
	 * reallocates the chosen level's two arrays to that length and fills them by index. On a parse
	 * error it only logs and returns whatever the level's name array holds: null before any
	 * success, or trailing nulls if an entry fails mid-loop. An unknown type returns the level-1
	 * names unchanged.
	 */
	public String[] jsonParsing1_orgName(int nDepartmentType, String strLocal)
	{
		JSONObject jo 			= null;
		JSONArray ja 			= null;

		try
		{
			jo 				= new JSONObject(strLocal);
			ja = jo.getJSONArray("data");

			switch (nDepartmentType)
			{
				case DEFAULT_TYPE1:
					department1_context	= new String[ja.length()];
					department1_orderCode	= new String[ja.length()];
					break;
				case DEFAULT_TYPE2:
					department2_context	= new String[ja.length()];
					department2_orderCode	= new String[ja.length()];
					break;
				case DEFAULT_TYPE3:
					department3_context	= new String[ja.length()];
					department3_orderCode	= new String[ja.length()];
					break;
				default:
					
					break;
			}
			
			for (int i = 0; i < ja.length(); i++) 
			{
				JSONObject data = ja.getJSONObject(i);
				
				switch (nDepartmentType)
				{
					case DEFAULT_TYPE1:
						department1_context[i] 		= data.getString("orgName");
						department1_orderCode[i] 	= data.getString("orgOrderCode");
						break;
					case DEFAULT_TYPE2:
						department2_context[i] 		= data.getString("orgName");
						department2_orderCode[i] 	= data.getString("orgOrderCode");
						break;
					case DEFAULT_TYPE3:
						department3_context[i] 		= data.getString("orgName");
						department3_orderCode[i] 	= data.getString("orgOrderCode");
						break;
					default:
						break;
				}
			}
		} 
		catch (Exception e)
		{
			Log.i("Tel", "JSONObject create Err..."+ e.getMessage());
		}
		
		if ( nDepartmentType == DEFAULT_TYPE1 )
		{
			return department1_context;
		}
		else if ( nDepartmentType == DEFAULT_TYPE2 )
		{
			return department2_context;
		}
		else if ( nDepartmentType == DEFAULT_TYPE3 )
		{
			return department3_context;
		}
		return department1_context;
	}
	
	/**
	 * Shows a long toast centred, with offsets halved from the toast's defaults. It then sets the
	 * text size to 15, which needs the toast view to be a LinearLayout whose first child is the
	 * TextView. It always returns true.
	 */
	public boolean ToastDisplay(String strDisData)
	{
		boolean bReturnValue		= true;
		
		int xOffSet        = 0;
		int yOffSet        = 0;
        Toast toast = Toast.makeText(
             getBaseContext(), // Context 
             strDisData, // 출력할 텍스트
             Toast.LENGTH_LONG // 출력할 시간
        );
        
  		xOffSet   = toast.getXOffset() /2;
    	yOffSet   = toast.getYOffset() /2;
    	toast.setGravity(Gravity.CENTER, xOffSet, yOffSet);

        toast.show(); // Toast 출력    
        
        // Toast 의 기본 출력 부분은 TextView 하나이다. 따라서 아래와 같이 하면
        // 해당 TextView 에 접근할 수 있다. 
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        // Toast 에서 TextView 를 얻어낸다
        TextView toastMain = (TextView) toastLayout.getChildAt(0);
        
        toastMain.setTextSize(15);
        
        return bReturnValue;
 	}
	
	/**
	 * Can be called from the worker thread because the dialog is built on the UI thread. Pressing
	 * OK finishes the activity, so either request outcome closes the screen.
	 */
	public void MessageBox(final String strContext)
	{
		runOnUiThread(new Runnable() { public void run() {
		try
		{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(team_name_change.this);
			alertDialog.setMessage(strContext);
			alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					finish();
				}
			}).create().show();
		} 
		catch (Exception e)
		{
			Log.i("Tel", "Message Box Exp Err..."+ e.getMessage());
		}
		}});
	}
	
	/**
	 * A Handler made without a Looper binds to the thread that creates the activity. handleMessage
	 * ignores the message contents and moves the network request onto a new thread.
	 */
	Handler teamNameChangeRequest_handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			new Thread(new Runnable() { public void run() {
			String strUID ;
			strUID	= application.getsMobileUDID();	

	        String sHTTPKeyURL = "";
	        byte[] bText;
	        String sResData = "";
	        
	        // Sends the device id and the level-3 order code at the last selected position. The
	        // host here is fixed, unlike department_request, which follows
	        // getSMD_AUTH_SERVER_CHANGE.
	        sHTTPKeyURL		= String.format("http://%s/openapi/changeUserTeamInfo.sdm?deviceId=%s&teamCode=%s", "www.authserver.example", strUID, department3_orderCode[ndepartment3OrderCodeIndex]);

	        
			try 
			{
				URL urlResponse = new URL(sHTTPKeyURL);

				URLConnection uConn = urlResponse.openConnection();
				uConn.setConnectTimeout(5000);
				uConn.setReadTimeout(5000);
				
				InputStream is = uConn.getInputStream();
				
				// These sleeps add 2.5 seconds in total on the worker thread before the reply is
				// used.
				SystemClock.sleep(1000);
				
				bText = new byte[1024*1024];

				SystemClock.sleep(1000);
				
				// Only readSize bytes are copied, so the string holds just the received data. A
				// negative count makes the array allocation throw, and the catch below then
				// finishes the activity.
				int readSize = globalDataPool.readServerReply(is, bText);

				SystemClock.sleep(500);
				byte[] bResData = new byte[readSize];
				System.arraycopy(bText, 0, bResData, 0, readSize);
				
				sResData = new String(bResData);
				
				// 단일 응답 객체를 배열로 감싸서 파싱
				sResData = "[" + sResData + "]";
				
			    JSONArray ja;
				ja = new JSONArray(sResData);
				String sStatusCode 	= "";
				String sStatus	 	= "";
				// With a single wrapped object the loop runs once. If several elements came back,
				// only the last element's statusCode and status would remain.
				for (int i = 0; i < ja.length(); i++)
				{
					JSONObject order = ja.getJSONObject(i);
				
					sStatusCode 	= order.getString("statusCode");
					sStatus	 		= order.getString("status");
				
					Log.i("Tel", "sStatusCode :" + sStatusCode);
					Log.i("Tel", "sStatus     :" + sStatus);
				
				}   
				// SUCCESS is matched case-insensitively. Any other status, including the empty
				// default, shows the failure message.
				if(sStatus.equalsIgnoreCase("SUCCESS") )
				{
					MessageBox("부서변경 요청이 성공적으로 완료되었습니다!");
				}	
				else
				{
					MessageBox("부서변경 요청이 실패했습니다. 확인 후 다시 시도해 주세요!");
				}
					
			} 
			catch (Exception e) 
			{
				// Network, read or JSON errors close the activity without showing a message.
				Log.i("Tel", "[teamNameChangeRequest_handler]Exp Err..." + e.getMessage());
				finish();
			}
			}}).start();
		}
	};
	
	/**
	 * Request does nothing until a level-3 list has been parsed. Cancel closes the activity.
	 */
	View.OnClickListener mClickListener 			= new View.OnClickListener() 
	{
		public void onClick(View v)
		{
			
			switch (v.getId())
			{
				case R.id.btn_request:
					// An empty or never-fetched level-3 list leaves the button silent.
					if (department3_orderCode == null || department3_orderCode.length == 0)
						break;
					Log.i("Tel", "ndepartment1OrderCodeIndex=" + ndepartment1OrderCodeIndex+ ", ndepartment2OrderCodeIndex=" + ndepartment2OrderCodeIndex+ ", ndepartment3OrderCodeIndex=" + ndepartment3OrderCodeIndex);
					Log.i("Tel", String.format("department3_context[%d]  =%s", ndepartment3OrderCodeIndex, department3_context[ndepartment3OrderCodeIndex]));
					Log.i("Tel", String.format("department3_orderCode[%d]=%s", ndepartment3OrderCodeIndex, department3_orderCode[ndepartment3OrderCodeIndex]));
					// Handing off through the handler keeps the click handler short. The message
					// code 0 is never inspected.
					teamNameChangeRequest_handler.sendEmptyMessage(0);
					break;
				case R.id.btn_cancel:
					finish();
					break;
				default:
					break;
			}
		}
	};
	
	@Override
	public void onDestroy()
	{
		// Keeps a newer instance's static reference from being cleared by an older instance's
		// destroy.
		if (_Context == this) _Context = null;
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean bReturn = false;
		
		// The first back press is tracked and consumed, and onKeyUp consumes its release. Back
		// therefore never reaches the default handling, and the activity closes only through
		// Cancel or a dialog's OK. Repeats and other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			event.startTracking();
			bReturn = true;
		}
		else
		{
			bReturn = super.onKeyDown(keyCode, event);
		}
		return bReturn;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean bReturn = false;
		
		// Consumes the release only for a tracked, uncanceled back press. Every other key-up goes
		// to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled())
		{
			bReturn = true;
		}
		else
		{
			bReturn = super.onKeyUp(keyCode, event);
		}
		return bReturn;
	}
}
