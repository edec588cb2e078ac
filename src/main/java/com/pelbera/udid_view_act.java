package com.pelbera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * Tab 0: shows the phone's facts, stores them in globalDataPool for the other tabs, and leads to
 * tabs 1..5 through the list of functions behind bt_new_join.
 */
public class udid_view_act extends Activity {
	public static Context _Context;
	globalDataPool application;

	TextView m_tv_manufacture = null;
	TextView m_tv_model = null;
	TextView m_tv_udid = null;
	TextView m_tv_mac = null;
	TextView m_tv_phonenumber = null;
	Button bt_new_join = null;

	String[] Function_List = {"직원 신규 등록 신청"
							,"협력사 신규 등록 신청"
							,"직원 등록 확인"
							,"직원 등록 변경 신청"
							,"직원 만기 연장 신청"
							,"직원 Key 반납 신청"
							,"협력사 등록 확인"
							,"협력사 Key 반납 신청"
							,"협력사 단말 등록 신청"
							};

	// The coop new join tab reads no FUNID; it is a new join request as well.
	int[] Function_FunId = {general.FUNID_STAFF_NEW_JOIN_REQUEST
							,general.FUNID_STAFF_NEW_JOIN_REQUEST
							,general.FUNID_STAFF_MOBILE_REGI_CONFIRM
							,general.FUNID_STAFF_REGISTRATION_CHANGE_REQUEST
							,general.FUNID_STAFF_EXPIRATION_EXTENSION_REQUEST
							,general.FUNID_STAFF_KEY_RETURN_REQUEST
							,general.FUNID_COOP_MOBILE_REGISTRATION_CONFIRM
							,general.FUNID_COOP_KEY_RETURN_REQUEST
							,general.FUNID_COOP_MOBILE_REGISTRATION_REQUEST
							};

	View.OnClickListener m_onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_new_join:
				final int[] nFunctionTab = {application.getTAB_SDM_NEW_JOIN()
						,application.getTAB_SDM_NEW_JOIN_COOP()
						,application.getTAB_REGI_CHANGE_STAFF()
						,application.getTAB_REGI_CHANGE_STAFF()
						,application.getTAB_REGI_CHANGE_STAFF()
						,application.getTAB_REGI_CHANGE_STAFF()
						,application.getTAB_REGI_CHANGE_COOP()
						,application.getTAB_REGI_CHANGE_COOP()
						,application.getTAB_REGI_REQUEST_COOP()
						};
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(udid_view_act.this);
				alertDialog.setTitle("SDM 기능 선택");
				alertDialog.setItems(Function_List, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Log.i("Tel", "[udid_view_act] function=" + Function_List[which]);
						application.setAUTHSERVER_FUNID(Function_FunId[which]);
						TabHost tabHost = application.getTabHost();
						tabHost.setCurrentTab(nFunctionTab[which]);
						application.setnTabHostSelectIndex(nFunctionTab[which]);
					}
				}).create().show();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (globalDataPool) getApplication();
		_Context = this;
		setContentView(R.layout.main_hd);

		m_tv_manufacture = (TextView) findViewById(R.id.tv_manufacture);
		m_tv_model = (TextView) findViewById(R.id.tv_model);
		m_tv_udid = (TextView) findViewById(R.id.tv_udid);
		m_tv_mac = (TextView) findViewById(R.id.tv_mac);
		m_tv_phonenumber = (TextView) findViewById(R.id.tv_phonenumber);
		bt_new_join = (Button) findViewById(R.id.bt_new_join);
		bt_new_join.setOnClickListener(m_onClickListener);

		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		application.setStrMobile_Manufacture(Build.MANUFACTURER);
		application.setStrMobile_model(application.getsMOBILE_MODEL());
		application.setStrMobile_UDID(application.getsMobileUDID());
		application.setStrMobile_MAC(wifiManager.getConnectionInfo().getMacAddress());
		application.setStrMobile_Number(application.getsMobileNumber());

		m_tv_manufacture.setText(application.getStrMobile_Manufacture());
		m_tv_model.setText(application.getStrMobile_model());
		m_tv_udid.setText(application.getStrMobile_UDID());
		m_tv_mac.setText(application.getStrMobile_MAC());
		m_tv_phonenumber.setText(application.getStrMobile_Number());
	}
}
