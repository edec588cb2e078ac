/*
 * Android activity for a staff device-registration screen: it shows the handset's manufacturer,
 * model, UDID, MAC and number, lets the user pick a use type and a three-level department, and
 * submits the form to a registration server. A daemon thread started in onCreate posts to mHandler
 * every two seconds, so the device fields are refilled from the shared application object until
 * onDestroy interrupts it. Department lists are fetched by department_request on worker threads,
 * parsed into parallel name and order-code arrays, and applied to the spinners on the UI thread,
 * and each selection requests the next level. Pressing bt_main first asks the server for the
 * device's registration status and posts the form only when that status allows it, reporting every
 * outcome through MessageBox.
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
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class sdm_new_join_staff extends Activity {
	/**
	 * Shared application object, cast in onCreate; every server call reads the UDID, the phone
	 * number and the server-switch flag from it.
	 */
	globalDataPool application;
	/**
	 * Static reference to the most recently created instance, set in onCreate.
	 */
	public static Context _Context = null;
	/**
	 * Department levels 0, 1 and 2. The same values pick the request URL in department_request,
	 * the target arrays in jsonParsing1_orgName and the spinner in m_sp_person_division.
	 */
	public static final int DEFAULT_TYPE1 = 0;
	public static final int DEFAULT_TYPE2 = 1;
	public static final int DEFAULT_TYPE3 = 2;
	/**
	 * One-entry list shown in the first department spinner until the first department reply
	 * replaces its adapter.
	 */
	String Reserve_Type_List[] = {"선택"
	                       		 };
	
	String Mobile_Purpose_Type_List[] = {"개인"
										,"개인(아이패드)"
	                            		,"공용"
										};
	Button bt_main = null;
	Intent intent = null;
	
	EditText m_et_ms_manufacture = null;
	EditText m_et_ms_model = null;
	EditText m_et_ms_udid = null;
	EditText m_et_ms_mac = null;
	EditText m_et_ms_number = null;
	Spinner m_sp_ms_purpose = null;
	
	EditText m_et_person_id = null;
	EditText m_et_person_name = null;
	EditText m_et_person_email = null;
	EditText m_et_person_email_tail = null;
	/**
	 * Department spinners, indexed by level (DEFAULT_TYPE1 to DEFAULT_TYPE3).
	 */
	Spinner[] m_sp_person_division = new Spinner[3];
	EditText m_et_person_etc = null;
	   
	
	
	/**
	 * Background thread that drives the periodic refresh of the device fields; onDestroy
	 * interrupts it.
	 */
	Thread threadDisplayInfo = null;
	Spinner m_spPurposeType = null;
	/**
	 * Gates the department cascade. D1 becomes true once any department reply has been applied to
	 * a spinner. D2 becomes true after level 1 triggers a level 2 request, and D3 after level 2
	 * triggers a level 3 request. Until then, a selection on that level requests nothing.
	 */
	boolean nActivityD1SpinnerStartFlag = false;
	boolean nActivityD2SpinnerStartFlag = false;
	boolean nActivityD3SpinnerStartFlag = false;
	
	
	/**
	 * Display names per department level, rebuilt on each reply; index i here matches index i in
	 * the order-code array of the same level.
	 */
	String[] department1_context = null;
	String[] department2_context = null;
	String[] department3_context = null;
	
	/**
	 * Spinner positions last chosen on each level; only the level 3 index is read when posting the
	 * form.
	 */
	int 	 ndepartment1OrderCodeIndex = 0;
	int 	 ndepartment2OrderCodeIndex = 0;
	int 	 ndepartment3OrderCodeIndex = 0;
	
	/**
	 * Order codes per level. Selecting position p on level 1 sends department1_orderCode[p] as
	 * orgOrderCode for the level 2 list, and level 2 feeds level 3 the same way. The level 3 code
	 * is posted as teamCode.
	 */
	String[] department1_orderCode = null;
	String[] department2_orderCode = null;
	String[] department3_orderCode = null;
	
	/**
	 * Position chosen in the use-type spinner; 0 until the user changes it, which maps to the code
	 * P.
	 */
	int		 nUseType = 0;
	
	
	/**
	 * Status last parsed by RegistrationInitToServer; the click thread keeps its own local copy of
	 * the returned value.
	 */
	int 	 nRegiResponseMsg = 0;
	/**
	 * Phone number used in the status request; the click handler overwrites it with the normalised
	 * number before any request is made.
	 */
	String	 sComPhoneNumber = "00000000000";
	private Runnable MobileInfoProcess = new Runnable() {
		public void run() {
			MobileInfoProcessing();
		}
	};
	
	/**
	 * Runs on the UI thread. On message 0 it copies the device values from the application object
	 * into the five read-only fields, upper-casing manufacturer and model. Any exception, such as
	 * a null value from a getter, is logged and the tick is skipped.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				try {
					m_et_ms_manufacture.setText(application.getStrMobile_Manufacture().toUpperCase());
					m_et_ms_model.setText(application.getStrMobile_model().toUpperCase());
					m_et_ms_udid.setText(application.getStrMobile_UDID());
					m_et_ms_mac.setText(application.getStrMobile_MAC());
					m_et_ms_number.setText(application.getStrMobile_Number());
				} catch (Exception ex) {
					Log.i("Tel", "[udidActivity2] mHandler Exception Error..."	+ ex.toString());
				}
			}
		}
	};
	
	/**
	 * On message 0, requests the terminal info for this device. The UDID is upper-cased by the %S
	 * conversion. The handler then reads the terminalInfo field and walks it as a JSON array; a
	 * failure while fetching is logged and ends the handler.
	 */
	Handler mHandler_staffMobileInfoReq = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				try {
					String sMobileUDID = application.getsMobileUDID();
					String sHTTPKeyURL;
					// A flag value of 0 selects the fixed URL; any other value builds the URL from
					// the host string below.
					if (application.getSMD_AUTH_SERVER_CHANGE() == 0) {
						sHTTPKeyURL = String.format("http://www.regserver.example/openapi/getTerminalInfo.sdm?deviceId=%S",
								sMobileUDID);
					} else {
						String staff_cert_server_ip = "www.regserver.example";
						sHTTPKeyURL = String.format("http://%s/openapi/getTerminalInfo.sdm?deviceId=%S",
									staff_cert_server_ip, sMobileUDID);
					}
					String sResData;
					try {
						URL urlResponse = new URL(sHTTPKeyURL);
						URLConnection uConn = urlResponse.openConnection();

						uConn.setConnectTimeout(5000);
						uConn.setReadTimeout(5000);

						InputStream isText = urlResponse.openStream();
						SystemClock.sleep(1000);
						byte[] bText = new byte[1048576];

						SystemClock.sleep(1000);
						int readSize = isText.read(bText);
						byte[] bResData = new byte[readSize];
						System.arraycopy(bText, 0, bResData, 0, readSize);

						sResData = new String(bResData);
						isText.close();
						SystemClock.sleep(500);
						
						// Adds a bracket only when the text contains none, so text that already
						// has one is left as it is.
						if(!sResData.contains("["))
							sResData = "[" + sResData;
						if(!sResData.contains("]"))
							sResData = sResData + "]";
						
						JSONObject joMobileInfo = new JSONObject(sResData);
						sResData = joMobileInfo.getString("terminalInfo");
						if(!sResData.contains("["))
							sResData = "[" + sResData;
						if(!sResData.contains("]"))
							sResData = sResData + "]";
						
					} catch (Exception e) {
						Log.i("Tel", "[userAgreeChkFromServer2] Exp Err Err..." + e.getMessage());
						return;
					}
					try {
						SystemClock.sleep(100);
						JSONArray jaDetailMobileInfo = new JSONArray(sResData);
						for (int nLoopCNT = 0; nLoopCNT < jaDetailMobileInfo.length(); nLoopCNT++) {
							JSONObject lo = jaDetailMobileInfo.getJSONObject(nLoopCNT);
						}
					} catch (Exception ex) {
						Log.i("Tel", "[mHandler_staffMobileInfoReq2]json parser Exp Err..." + ex.getMessage());
					}
				} catch (Exception e) {
					Log.i("Tel", "[udidActivity2] mHandler_staffMobileInfoReq Exp Err..." + e.getMessage());
				}
			}
		}
	};
	
	/**
	 * Only bt_main is handled. Tapping it normalises the phone number and then runs the status
	 * check, validation and form post on a new thread, so no network call blocks the UI.
	 */
	View.OnClickListener m_onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_main:
		        // A leading +82 is replaced by 0, so +821012345678 becomes 01012345678; any other
		        // prefix is kept unchanged.
		        String sPhoneNumber = application.getsMobileNumber();
		        if (sPhoneNumber != null && sPhoneNumber.length() !=0){ 
		        	String sSubPhoneNumber1 = sPhoneNumber.substring(0, 3);
		        	String sSubPhoneNumber2 = sPhoneNumber.substring(3);
		        	if (sSubPhoneNumber1 != null && sSubPhoneNumber2 != null) {
		        		if(sSubPhoneNumber1.equalsIgnoreCase("+82"))
		        			sPhoneNumber = "0" + sSubPhoneNumber2;
		        	}
		        }
				
				sComPhoneNumber = sPhoneNumber;
				// A null number, or one still equal to the field's initial value, stops here with
				// an alert and no request is sent.
				if (sComPhoneNumber == null || sComPhoneNumber.equalsIgnoreCase("00000000000")) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(sdm_new_join_staff.this);
					alertDialog.setTitle("Phone number Check!!");
					alertDialog.setMessage("전화번호를 찾을 수 없습니다.\n확인 후 다시 시도해 주세요!!");
					alertDialog.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,	int which) {
								}
							}).create().show();
					break;
				} else {
					// Everything below runs off the UI thread; alerts reach the screen only
					// through MessageBox, which posts to the UI thread.
					new Thread(new Runnable() { public void run() {
					int nRegiResponseMsg;
					// Blocking call; it returns the status code taken from the server reply, or -1
					// when the reply could not be read or parsed.
					nRegiResponseMsg = RegistrationInitToServer();
					SystemClock.sleep(1000);

					// Statuses 0, 3, 4, 7 and 8 fall through to form validation and the post.
					// Statuses 1, 2, 5, 6 and 9 show a fixed message and stop. Any other value,
					// including -1, stops without a message.
					if (nRegiResponseMsg == 0 || nRegiResponseMsg == 3
							|| nRegiResponseMsg == 4 || nRegiResponseMsg == 7
							|| nRegiResponseMsg == 8) {
						
					} else if (nRegiResponseMsg == 1) {
						String strAlarmMsg = "등록 요청되었습니다. 관리자 확인 대기중입니다!!";
						MessageBox(strAlarmMsg);
						return;
					} else if (nRegiResponseMsg == 2) {
						String strAlarmMsg = "등록 및 승인이 완료된 단말기입니다.\n[다운로드 및 어플 셋업]을 클릭하여 프로그램을 다운로드 하세요!!";
						MessageBox(strAlarmMsg);
						return;
					} else if (nRegiResponseMsg == 5) {
						String strAlarmMsg = "등록요청되었습니다. 관리자의 등록 확인 대기중입니다!!";
						MessageBox(strAlarmMsg);
						return;
					} else if (nRegiResponseMsg == 6) {
						String strAlarmMsg = "등록 및 승인이 완료되었습니다. 메일을 확인 바랍니다!!";
						MessageBox(strAlarmMsg);
						return;
					} else if (nRegiResponseMsg == 9) {
						String strAlarmMsg = "사용자 등록 확인이 되었고 관리자 확인중입니다.!!";
						MessageBox(strAlarmMsg);
						return;
					} else {
						// Covers -1 and unknown codes, so a failed status request ends silently.
						return;
					}
					
					// Fields are read after the status check, so the values the user has typed by
					// then are the ones validated.
					String strIdNumber = m_et_person_id.getText().toString();
					String strUseName = m_et_person_name.getText().toString();
					String strEmail = m_et_person_email.getText().toString();
					
					
					// Checks run in order: staff id, name, email head and then the level 3
					// department list, and only the first failure is reported. The email tail
					// field is not checked.
					if (strIdNumber.length() == 0) {
						String strAlarmMsg = "사번을 확인 후  다시 시도해 주세요!!";
						MessageBox(strAlarmMsg);
						return;
					}else if(strUseName.length() == 0) {
						String strAlarmMsg = "이름을 확인 후 다시 시도해 주세요!!";
						MessageBox(strAlarmMsg);
						return;
					}else if(strEmail.length() == 0) {
						String strAlarmMsg = "이메일을 확인 후 다시 시도해 주세요!!";
						MessageBox(strAlarmMsg);
						return;
					}else if(department3_orderCode == null || department3_orderCode.length == 0) {
						String strAlarmMsg = "부서를 확인 후 다시 시도해 주세요!!";
						MessageBox(strAlarmMsg);
						return;
					}
					
					
					
					
					// Runs on this worker thread and shows the server's answer through MessageBox.
					httpPostData();
					}}).start();
				}
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any handler or thread reads the application object.
		application = (globalDataPool) getApplication();
		_Context = this;
		// Views are bound here, before department_request and MobileInfoThread run, because both
		// of their callbacks write into these views.
		setContentView(R.layout.sdm_new_join_hd);
		
		bt_main = (Button) findViewById(R.id.bt_main);
		bt_main.setOnClickListener(m_onClickListener);
		
		m_et_ms_manufacture = (EditText) findViewById(R.id.input_ms_manufacture);
		m_et_ms_model = (EditText) findViewById(R.id.input_ms_model);
		m_et_ms_udid = (EditText) findViewById(R.id.input_ms_udid);
		m_et_ms_mac = (EditText) findViewById(R.id.input_ms_mac);
		m_et_ms_number = (EditText) findViewById(R.id.input_ms_number);
		m_sp_ms_purpose = (Spinner) findViewById(R.id.input_ms_purpose);
		
		m_et_person_id = (EditText) findViewById(R.id.input_person_id);
		m_et_person_name = (EditText) findViewById(R.id.input_person_name);
		m_et_person_email = (EditText) findViewById(R.id.input_person_email);
		m_et_person_email_tail = (EditText) findViewById(R.id.input_person_email_tail);
		m_sp_person_division[0] = (Spinner) findViewById(R.id.sp_input_person_division1);
		m_sp_person_division[1] = (Spinner) findViewById(R.id.sp_input_person_division2);
		m_sp_person_division[2] = (Spinner) findViewById(R.id.sp_input_person_division3);
		m_et_person_etc = (EditText) findViewById(R.id.input_person_etc);
		
		
		// Use-type spinner; the listener records the position for httpPostData.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item,Mobile_Purpose_Type_List);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_sp_ms_purpose.setAdapter(adapter);
		m_sp_ms_purpose.setSelection(-1); 
		m_sp_ms_purpose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				Log.i("Tel","Purpose pos="+pos);
				nUseType = pos;
			}
			public void onNothingSelected(AdapterView parent) {
			}
		});
		
		// Placeholder adapter for level 1. person_division1_spinner_popup replaces both this
		// adapter and this listener once the first department reply arrives.
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item,Reserve_Type_List);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_sp_person_division[0].setAdapter(adapter1);
		m_sp_person_division[0].setSelection(-1); 
		m_sp_person_division[0].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				Log.i("Tel","[D1]Purpose pos="+pos);
				// The flag is still false at this point, so selecting the placeholder requests no
				// level 2 list.
				if(nActivityD1SpinnerStartFlag){
					department_request(DEFAULT_TYPE2, pos);
					nActivityD2SpinnerStartFlag =true;
				}
			}
			public void onNothingSelected(AdapterView parent) {
			}
		});
		// Fetches the top-level department list in the background; its reply fills spinner level 1
		// and turns on the D1 flag.
		department_request(DEFAULT_TYPE1, 0);
		
		// Started last, after the fields it refreshes have been bound.
		MobileInfoThread();
	}
	
	/**
	 * Blocking network call that must not run on the UI thread; the click handler calls it from a
	 * worker thread. The %S conversions upper-case every argument, so a UDID ab12 is sent as AB12.
	 * The method returns the field nRegiResponseMsg.
	 */
	public int RegistrationInitToServer() {
		String sMobileUDID = application.getsMobileUDID();
		
		String strSDMVersionInfo = "0.0";
		
		
		String sHTTPKeyURL;
		// A flag value of 0 selects the fixed URL; any other value builds it from the host string.
		if (application.getSMD_AUTH_SERVER_CHANGE() == 0) {
			sHTTPKeyURL = String.format("http://regserver.example/mobile/verify.sdm?deviceId=%S&phoneNo=%S&version=%S",
					sMobileUDID,sComPhoneNumber,strSDMVersionInfo);
		} else {
			String staff_auth_server_ip = "www.regserver.example";
			sHTTPKeyURL = String.format("http://%s/mobile/verify.sdm?deviceId=%S&phoneNo=%S&version=%S",
						staff_auth_server_ip,sMobileUDID,sComPhoneNumber,strSDMVersionInfo);
		}
		Log.i("Tel", String.format("[RegistrationInitToServer()]sHTTPKeyURL=%s", sHTTPKeyURL));
		nRegiResponseMsg = -1; // no status until the server gives one
		try {
			URL urlResponse = new URL(sHTTPKeyURL);
			URLConnection uConn = urlResponse.openConnection();
			uConn.setConnectTimeout(5000);
			uConn.setReadTimeout(5000);
			// Connect and read each time out after 5 seconds; a timeout throws, and the catch
			// returns -1.
			InputStream isText = uConn.getInputStream();

			byte[] bText = new byte[1048576];

			// The helper's return value is used as the number of valid bytes in bText, and only
			// those bytes are decoded.
			int readSize = globalDataPool.readServerReply(isText, bText);
			
			Log.i("Tel", "!!!!!!!!!!!!!!!!!!!!!");          
			Log.i("Tel", "readSize = " + readSize);          
			
			byte[] bResData = new byte[readSize];
			System.arraycopy(bText, 0, bResData, 0, readSize);

			String sResData = new String(bResData);
			Log.i("Tel", "Server Msg = " + sResData);          
			if(sResData != null) {
				String sInitCerti = "";
				String sRspInitCerti = "";
				String sRspCertiState = "";
				String sMajorVer = "";
				String sMinorVer = "";
				String strRegiResponseMsg = "";

				// ';'-separated reply; token 7 carries the registration status code
				StringTokenizer st1 = new StringTokenizer(sResData, ";");
				// Counts tokens from 0. StringTokenizer skips empty fields, so a;;b yields two
				// tokens, and an empty field moves every later field one place left.
				int nLocalTokenCnt = 0;	
				// Example: the reply a;b;c;1;2;3;4;5 sets the status to 5 from token 7. A reply
				// with fewer than eight tokens leaves it at -1.
				while(st1.hasMoreTokens() ) {
					String strLocal = st1.nextToken(); 
					switch(nLocalTokenCnt) {
						case 0:
							sInitCerti = strLocal;
							break;
						case 1:
							sRspInitCerti = strLocal;
							break;
						case 2:
							break;
						// Tokens 3 to 6 are parsed as integers, so a non-numeric value there
						// throws; the catch logs it and the method returns -1, because token 7 has
						// not been read yet.
						case 3:
							sRspInitCerti = strLocal;
							int iRspInitCerti = Integer.parseInt(sRspInitCerti);
							break;
						case 4:
							sRspCertiState = strLocal;
							int iRspCertiState = Integer.parseInt(sRspCertiState);
						case 5:
							sMajorVer = strLocal;
							int iMajorVer = Integer.parseInt(sMajorVer);
						case 6:
							sMinorVer = strLocal;
							int iMinorVer = Integer.parseInt(sMinorVer);
							break;
						case 7:
							strRegiResponseMsg = strLocal;
							nRegiResponseMsg = Integer.parseInt(strRegiResponseMsg);
							break;
						case 8:
							break;
					}
					nLocalTokenCnt++;
				}        
				Log.i("Tel", "nRegiResponseMsg = "+nRegiResponseMsg);          
				Log.i("Tel", " ");          
			}else{
				Log.i("Tel", "Server Interface Message is null value....");
			}
			
		} catch (Exception ex) {
			// Any network or parse failure ends here, and the method returns whatever status was
			// set before the failure.
			Log.i("Tel", "RegistrationInitToServer Exception error..." );          
		}
		return nRegiResponseMsg;
	}

	/**
	 * Replaces the level 1 adapter with the names from a department reply. When the D1 flag is
	 * set, each selection requests level 2 for the order code at the same position, and the
	 * position is recorded.
	 */
	public void person_division1_spinner_popup(String[] strPopupList) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item,strPopupList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_sp_person_division[0].setAdapter(adapter);
		m_sp_person_division[0].setSelection(-1); 
		m_sp_person_division[0].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				Log.i("Tel","[D1]Purpose pos="+pos);
				if(nActivityD1SpinnerStartFlag){
					department_request(DEFAULT_TYPE2, pos);
					nActivityD2SpinnerStartFlag =true;
				}
				// Recorded even when no request is made, so the index always follows the visible
				// selection.
				ndepartment1OrderCodeIndex = pos;
			}
			public void onNothingSelected(AdapterView parent) {
			}
		});
	}
	
	/**
	 * Replaces the level 2 adapter. A selection requests level 3 only after level 1 has triggered
	 * a level 2 request, which is what sets the D2 flag.
	 */
	public void person_division2_spinner_popup(String[] strPopupList) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item,strPopupList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_sp_person_division[1].setAdapter(adapter);
		m_sp_person_division[1].setSelection(-1); 
		m_sp_person_division[1].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				Log.i("Tel","[D2]Purpose pos="+pos);
				if(nActivityD2SpinnerStartFlag){ 
					department_request(DEFAULT_TYPE3, pos);
					nActivityD3SpinnerStartFlag = true;
				}
				ndepartment2OrderCodeIndex = pos;
			}
			public void onNothingSelected(AdapterView parent) {
			}
		});
	}
	/**
	 * Replaces the level 3 adapter. Level 3 has no further level, so a selection only records the
	 * position that httpPostData uses for teamCode.
	 */
	public void person_division3_spinner_popup(String[] strPopupList) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item,strPopupList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_sp_person_division[2].setAdapter(adapter);
		m_sp_person_division[2].setSelection(-1); 
		m_sp_person_division[2].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				Log.i("Tel","[D3]Purpose pos="+pos);
				ndepartment3OrderCodeIndex = pos;
			}
			public void onNothingSelected(AdapterView parent) {
			}
		});
	}
	
	/**
	 * Daemon thread, so it does not keep the process alive on its own.
	 */
	public void MobileInfoThread() {   
		threadDisplayInfo = new Thread(null, MobileInfoProcess, "Background");   
		threadDisplayInfo.setDaemon(true);
		threadDisplayInfo.start();														
	}
	
	/**
	 * Loops until the thread is interrupted. An interrupt during sleep ends the loop. An interrupt
	 * that arrives while sending stays set, so the next sleep throws at once and the loop still
	 * ends.
	 */
	private void MobileInfoProcessing() {
		while (true) {
			try {
				mHandler.sendEmptyMessage(0);
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				Log.i("Tel", "MobileInfoProcessing Exception Error..." + e.toString());
				return;
			}
		}
	}

	
	/**
	 * Asks for confirmation: OK finishes the activity and Cancel only dismisses the dialog.
	 */
	public void sdm_exit()
	{

		String sTemp = String.format("Do you want to exit?");
		AlertDialog.Builder gsDialog = new AlertDialog.Builder(this);
		gsDialog.setTitle("<SDM Mobile Info> Exit!!");
		gsDialog.setMessage(sTemp);
		gsDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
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
	}
	
	/**
	 * Parses an upload-result object into six strings in fixed order: a space, success, message,
	 * size, file and an empty string. The array is sized by the reply's key count. On any
	 * exception the method logs and returns what it has built, which is null when the text is not
	 * a JSON object.
	 */
	public  String[] jsonParsing(String strLocal)
	{
		JSONObject jo;
		String[] strData = null;
		try {
			jo = new JSONObject(strLocal);
			strData = new String[jo.length()];
			int nStringCnt = 0;
			strData[nStringCnt++] = " ";                                  
			strData[nStringCnt++] = String.format("%s", jo.get("success"));
			strData[nStringCnt++] = (String) jo.get("message");  
			strData[nStringCnt++] = String.format("%d", jo.get("size"));   
			strData[nStringCnt++] = (String) jo.get("file");      
			strData[nStringCnt++] = "";      
			Log.i("Tel", "fileNo  :" + jo.get("fileNo"));
			Log.i("Tel", "success :" + jo.get("success"));
			Log.i("Tel", "message :" + jo.get("message"));
			Log.i("Tel", "size    :" + jo.get("size"));
			Log.i("Tel", "file    :" + jo.get("file"));
			Log.i("Tel", "type    :" + jo.get("type"));       
		} catch (Exception ex) {
			Log.i("Tel", "JSONObject create Err..." + ex.getMessage());
		}
		return strData;
	}
	
	/**
	 * Parses a fixed sample upload reply and logs each field; JSON nulls are logged as the text
	 * null.
	 */
	public void jsonTest() {
		JSONObject jo;
		try {
			String strLocal = "{" + "\"fileNo\":null,"
					+ "\"success\":true,"
					+ "\"message\":\"DmFile Upload Result\","
					+ "\"size\":188505,"
					+ "\"file\":\"AG20120724173744_FTP.sdm\"," + "\"type\":null"
					+ "}";

			jo = new JSONObject(strLocal);
			Log.i("Tel", "fileNo  :" + jo.get("fileNo"));
			Log.i("Tel", "success :" + jo.get("success"));
			Log.i("Tel", "message :" + jo.get("message"));
			Log.i("Tel", "size    :" + jo.get("size"));
			Log.i("Tel", "file    :" + jo.get("file"));
			Log.i("Tel", "type    :" + jo.get("type"));
		} catch (Exception ex) {
			Log.i("Tel", "JSON Parser Exp Err..." + ex.getMessage());
		}
	}

	/**
	 * Builds a fixed sample reply with empty strings for fileNo and type and returns its JSON
	 * text.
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
		} catch (Exception ex) {
			Log.i("Tel", "JSONObject create Err..." + ex.getMessage());
		}
		return jo.toString();
	}

	/**
	 * Can be called from any thread: the dialog is built and shown on the UI thread, and this
	 * method returns before it appears.
	 */
	public void MessageBox(final String strContext) {
		runOnUiThread(new Runnable() { public void run() {
		try {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(sdm_new_join_staff.this);
			alertDialog.setMessage(strContext);
			alertDialog.setPositiveButton("OK",	new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).create().show();
		} catch (Exception ex) {
			Log.i("Tel", "Message Box Exp Err..." + ex.getMessage());
		}
		}});
		return;
	}
	
	/**
	 * Builds the department-list URL for a level and fetches it on a new thread. Level 1 sends no
	 * code. Level 2 and level 3 send the order code at nOrderCode from the level above, so that
	 * array must already hold that index.
	 */
	public void department_request(int nDepartmentType,int nOrderCode) {
		String sHTTPKeyURL;
		// A flag value of 0 selects the fixed host; any other value uses the host string below.
		if (application.getSMD_AUTH_SERVER_CHANGE() == 0) {
			switch(nDepartmentType){
				case DEFAULT_TYPE1:
					sHTTPKeyURL = String.format("http://regserver.example/mobile/regist/office.sdm");
					break;
				case DEFAULT_TYPE2:
					sHTTPKeyURL = String.format("http://regserver.example/mobile/regist/office.sdm?orgOrderCode=%s",department1_orderCode[nOrderCode]);
					break;
				case DEFAULT_TYPE3:
					sHTTPKeyURL = String.format("http://regserver.example/mobile/regist/office.sdm?orgOrderCode=%s",department2_orderCode[nOrderCode]);
					break;
				default:
					sHTTPKeyURL = String.format("http://regserver.example/mobile/regist/office.sdm");
					break;
			}
		} else {
			
			String staff_auth_server_ip = "www.regserver.example";
			switch(nDepartmentType){
			case DEFAULT_TYPE1:
				sHTTPKeyURL = String.format("http://%s/mobile/regist/office.sdm",staff_auth_server_ip);
				break;
			case DEFAULT_TYPE2:
				sHTTPKeyURL = String.format("http://%s/mobile/regist/office.sdm?orgOrderCode=%s",staff_auth_server_ip,department1_orderCode[nOrderCode]);
				break;
			case DEFAULT_TYPE3:
				sHTTPKeyURL = String.format("http://%s/mobile/regist/office.sdm?orgOrderCode=%s",staff_auth_server_ip,department2_orderCode[nOrderCode]);
				break;
			default:
				sHTTPKeyURL = String.format("http://%s/mobile/regist/office.sdm",staff_auth_server_ip);
				break;
			}
		}
		Log.i("Tel", String.format("[%d]sHTTPKeyURL=%s",nDepartmentType, sHTTPKeyURL));
		// The fetch runs off the UI thread; the spinner update is posted back with runOnUiThread.
		new Thread(new Runnable() { public void run() {
		try {
			URL urlResponse = new URL(sHTTPKeyURL);
			URLConnection uConn = urlResponse.openConnection();

			uConn.setConnectTimeout(5000);
			uConn.setReadTimeout(5000);
			
			InputStream isText = uConn.getInputStream();
			byte[] bText = new byte[1048576];
			globalDataPool.readServerReply(isText, bText);
			// Decodes the whole buffer, not a counted length.
			String sResDataOrig = new String(bText);
			
			// Parsing here also replaces the order-code array for this level, before the spinner
			// is updated.
			final String[]  strBuf =  jsonParsing1_orgName(nDepartmentType,sResDataOrig);
			runOnUiThread(new Runnable() { public void run() {
			try {
			switch(nDepartmentType){
			case DEFAULT_TYPE1:
				person_division1_spinner_popup(strBuf);
				break;
			case DEFAULT_TYPE2:
				person_division2_spinner_popup(strBuf);
				break;	
			case DEFAULT_TYPE3:
				person_division3_spinner_popup(strBuf);
				break;	
			}
			// Set after any reply is applied, which turns on level 1 selections as triggers for
			// level 2 requests.
			nActivityD1SpinnerStartFlag = true;
			} catch (Exception ex) {
				Log.i("Tel", "personalType() Exp Err..." + ex.getMessage());
			}
			}});
		} catch (Exception ex) {
			Log.i("Tel", "personalType() Exp Err..." + ex.getMessage());
		}
		}}).start();
	}
	
	/**
	 * Reads the data array of the reply and fills this level's name and order-code arrays in
	 * parallel from orgName and orgOrderCode. For data
	 * [{orgName:A,orgOrderCode:10},{orgName:B,orgOrderCode:20}] the names are A,B and the codes
	 * are 10,20. Selecting B then requests with 20.
	 */
	public String[] jsonParsing1_orgName(int nDepartmentType,String strLocal) {
		JSONObject jo;
		try {
			jo = new JSONObject(strLocal);
			JSONArray ja =jo.getJSONArray("data");	
			switch(nDepartmentType){
			case DEFAULT_TYPE1:
				// Fresh arrays per reply; entries from an earlier reply on this level are dropped.
				department1_context = new String[ja .length()];
				department1_orderCode= new String[ja .length()];
				break;
			case DEFAULT_TYPE2:
				department2_context = new String[ja .length()];
				department2_orderCode= new String[ja .length()];
				break;
			case DEFAULT_TYPE3:
				department3_context = new String[ja .length()];
				department3_orderCode= new String[ja .length()];
				break;
			}
			for(int ji = 0; ji < ja.length(); ji++)
			{
				JSONObject data = ja.getJSONObject(ji);
				switch(nDepartmentType){
				case DEFAULT_TYPE1:
					department1_context[ji] = data.getString("orgName");
					department1_orderCode[ji] = data.getString("orgOrderCode");
					break;
				case DEFAULT_TYPE2:
					department2_context[ji] = data.getString("orgName");
					department2_orderCode[ji] = data.getString("orgOrderCode");
					break;
				case DEFAULT_TYPE3:
					department3_context[ji] = data.getString("orgName");
					department3_orderCode[ji] = data.getString("orgOrderCode");
					break;
				}
			}
		} catch (Exception ex) {
			Log.i("Tel", "JSONObject create Err..." + ex.getMessage());
		}
		// Returns this level's names; an unknown level returns level 1's array. After a parse
		// failure, this is whatever array the level held before, possibly null or partly filled.
		return nDepartmentType==DEFAULT_TYPE1?department1_context:nDepartmentType==DEFAULT_TYPE2?department2_context:
				nDepartmentType==DEFAULT_TYPE3?department3_context:department1_context;
	}

	/**
	 * Posts the registration form as UTF-8 URL-encoded fields and reports the reply through
	 * MessageBox. Must run off the UI thread because client.execute blocks.
	 */
	public void httpPostData(){
		String strMessage = null;
		try {
			int 	nMessageCount = 0;
			JSONObject jo;
			String strUseType = "";
			// Maps the use-type spinner position to its code; a position outside 0 to 2 sends an
			// empty code.
			switch (nUseType) {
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
			
			String strIdNumber = m_et_person_id.getText().toString();
			String strUseName = m_et_person_name.getText().toString();
			// Email is sent as head plus tail joined directly, with nothing added between them.
			String strEmail = m_et_person_email.getText().toString() + m_et_person_email_tail.getText().toString();
			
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
			String postURL;
			// A flag value of 0 selects the fixed URL; any other value builds it from the host
			// string.
			if (application.getSMD_AUTH_SERVER_CHANGE() == 0) {
				postURL = String.format("http://regserver.example/mobile/regist/regist.sdm");
			} else {
				String staff_auth_server_ip = "www.regserver.example";
				postURL = String.format("http://%s/mobile/regist/regist.sdm",staff_auth_server_ip);
			}
			HttpPost post = new HttpPost(postURL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("modelCode", application.getStrMobile_model().toUpperCase()));
			params.add(new BasicNameValuePair("deviceId", String.format(application.getStrMobile_UDID())));
			params.add(new BasicNameValuePair("macId", application.getStrMobile_MAC()));
			params.add(new BasicNameValuePair("empPhoneNo", application.getStrMobile_Number()));
			params.add(new BasicNameValuePair("useType", strUseType));
			params.add(new BasicNameValuePair("idNumber", strIdNumber));
			params.add(new BasicNameValuePair("empName", strUseName));
			params.add(new BasicNameValuePair("empEmail", strEmail));
			// teamCode is the level 3 order code at the chosen position.
			params.add(new BasicNameValuePair("teamCode", department3_orderCode[ndepartment3OrderCodeIndex]));
			UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, "UTF-8");
			post.setEntity(ent);
			HttpResponse response = client.execute(post);
			HttpEntity resEntity = response.getEntity();
			if (resEntity != null) {    
				try{					
					Log.i("Tel", "[HTTP Post]1="+ URLEncodedUtils.parse(resEntity));
					Log.i("Tel", "[HTTP Post]2="+resEntity.toString()       );
					String strResult = EntityUtils.toString(resEntity);
					jo = new JSONObject(strResult);                         
					// A reply with success true shows only its message and returns. A missing
					// success key throws and is logged by the inner catch.
					Boolean bSuccess = (Boolean)jo.get("success");
					if(bSuccess){
						MessageBox((String)jo.get("message"));
						return ;
					}
					// A missing totalCount, or one that is not an Integer, counts as 0.
					try{
						nMessageCount = (Integer) jo.get("totalCount");
					}catch (Exception ex) {
						nMessageCount = 0;
						Log.i("Tel", "nMessageCount jo.get Exp Err..." + ex.getMessage());    
					}
					
					// With a positive count, the first totalCount entries of data are joined one
					// per line into a single alert. Otherwise the message is shown with a fixed
					// suffix.
					if(nMessageCount > 0){
						Log.i("Tel", "success:"+jo.get("success"));
						Log.i("Tel", "message:"+jo.get("totalCount"));
						Log.i("Tel", "message:"+jo.get("message"));
						Log.i("Tel", "data:"+jo.get("data"));
						String strTemp;
						String strDataMsg = "";
						JSONArray ja =(JSONArray)jo.get("data");	
						for(int i = 0; i < nMessageCount; i++){ 
							strTemp = ja.getString(i);
							strDataMsg += strTemp + "\n";
						}
						MessageBox(strDataMsg);
						
					} else {
						strMessage =  ((String)jo.get("message"))+new String("\n관리자에게 문의 바랍니다.!");
						MessageBox(strMessage);
					}
				
				}catch (Exception ex) { 
					Log.i("Tel", "[HTTP Post]="+ex.getMessage());
				}
			}

		} catch (MalformedURLException ex1) {                              
			Log.i("Tel", "httpPostData() Exp Err..." + ex1.getMessage());  
		} catch (IOException ex) {                                         
			Log.i("Tel", "httpPostData() Exp Err..." + ex.getMessage());   
			Log.i("Tel", "httpPostData() Exp Err..." + ex.toString());
			Log.i("Tel", "httpPostData() Exp Err..." + ex.getLocalizedMessage());   
		} catch (Exception ex) {                                         
			Log.i("Tel", "httpPostData() Exp Err..." + ex.getMessage());   
		}
		return;

	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onDestroy() {
		// Stops the refresh loop; threadDisplayInfo was started in onCreate.
		threadDisplayInfo.interrupt();
		super.onDestroy();
	}
	/**
	 * Back, when not repeated, switches the host tab to the UDID view and records that tab index
	 * instead of finishing this activity; other keys use the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bReturnValue = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Tracking makes the matching key-up report isTracking, so onKeyUp can consume it.
			event.startTracking();
			TabHost tabHost = application.getTabHost();
			tabHost.setCurrentTab(application.getTAB_UDID_VIEW());
			application.setnTabHostSelectIndex(application.getTAB_UDID_VIEW());
			bReturnValue = true;
		} else {
			bReturnValue = super.onKeyDown(keyCode, event);
		}
		return bReturnValue;
	}

	/**
	 * Consumes the tracked, uncancelled back release so the default back handling does not finish
	 * the activity after onKeyDown has already switched the tab.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
				&& !event.isCanceled()) {
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}
}
