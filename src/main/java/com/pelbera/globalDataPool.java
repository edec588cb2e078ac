/*
 * An Android Application subclass that acts as an in-memory store of values shared across the app:
 * device identifiers, a building address with coordinates, version numbers, tab-selection state
 * and fixed per-model mode flags. Most members are plain getter and setter pairs over one field
 * each, and the constants are private final ints read only through getters. Two getters query
 * TelephonyManager on every call and overwrite their field with the answer. Two helpers parse a
 * decimal string and read a stream fully into a caller's buffer. Nothing here is written to
 * storage, so every value is lost when this object goes away.
 */
package com.pelbera;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.TabHost;

import java.io.IOException;
import java.io.InputStream;

public class globalDataPool extends Application {

	private static final int nVersionKind = 1;
	public int getnVersionKind() {

		return nVersionKind;
	}

	private String strWIFI_MAC_ADDR = "";
	public String getStrWIFI_MAC_ADDR() {
		return strWIFI_MAC_ADDR;
	}
	public void setStrWIFI_MAC_ADDR(String strWIFI_MAC_ADDR) {
		this.strWIFI_MAC_ADDR = strWIFI_MAC_ADDR;
	}

	/**
	 * Public as well as wrapped by a getter and setter, so it can change without passing through
	 * setMOBILE_KIND; it is a separate value from nMobileKind below.
	 */
	public int MOBILE_KIND = 0;
	public int getMOBILE_KIND() {
		return MOBILE_KIND;
	}
	public void setMOBILE_KIND(int mOBILE_KIND) {
		MOBILE_KIND = mOBILE_KIND;
	}

	private final int SDM_COUNTRY_KIND = 0;
	public int getSDM_COUNTRY_KIND() { 
		
		return SDM_COUNTRY_KIND; 
	}
	
	/**
	 * Reads Build.MODEL afresh on each call; strMobile_model below holds only what a caller last
	 * stored and is not filled from here.
	 */
	public String getsMOBILE_MODEL() {
	  return Build.MODEL;
	}
	
	private final int SMD_AUTH_SERVER_CHANGE = 1;
	public int getSMD_AUTH_SERVER_CHANGE() { 
		
		return SMD_AUTH_SERVER_CHANGE; 
	}
	
	private final int GALAXY_K_MODE = 0;
	public int getGALAXY_K_MODE() {
	
		return GALAXY_K_MODE;
	}
	
	private final int GALAXY_NOTE_MODE = 1;
	public int getGALAXY_NOTE_MODE() {

		return GALAXY_NOTE_MODE;
	}

	private final int SHV_160S_MODE = 1;

	public int getSHV_160S_MODE() {
		return SHV_160S_MODE;
	}

	private final int SHV_210S_MODE = 1;

	public int getSHV_210S_MODE() {
		return SHV_210S_MODE;
	}

	private final int SHV_120K_MODE = 1;

	public int getSHV_120K_MODE() {
		return SHV_120K_MODE;
	}

	private final int SHV_120S_MODE = 1;

	public int getSHV_120S_MODE() {
		return SHV_120S_MODE;
	}

	private final int SHV_250K_MODE = 1;

	public int getSHV_250K_MODE() {
		return SHV_250K_MODE;
	}

	private final int SHV_E210K_MODE = 1;

	public int getSHV_E210K_MODE() {
		return SHV_E210K_MODE;
	}

	private final int SHV_E250K_MODE = 1;

	public int getSHV_E250K_MODE() {
		return SHV_E250K_MODE;
	}

	private final int SHV_E170K_MODE = 1;

	public int getSHV_E170K_MODE() {
		
		return SHV_E170K_MODE;
	}

	private final int IMA770K_MODE = 1;

	public int getIMA770K_MODE() {
		return IMA770K_MODE;
	}

	private final int IMA830K_MODE = 1;
	public int getIMA830K_MODE() {

		return IMA830K_MODE;
	}

	private final int IMA850K_MODE = 0;
	public int getIMA850K_MODE() {

		return 1;
	}

	private final int LGF160K_MODE = 1;
	public int getLGF160K_MODE() {

		return LGF160K_MODE;
	}

	private final int LGF120K_MODE = 0;
	public int getLGF120K_MODE() {

		return LGF120K_MODE;
	}

	private final int LGF180K_MODE = 1;
	public int getLGF180K_MODE() {

		return LGF180K_MODE;
	}

	private final int LGF200K_MODE = 1;
	public int getLGF200K_MODE() {

		return LGF200K_MODE;
	}

	private final int LGP_MODE = 0;
	public int getLGP_MODE() {

		return LGP_MODE;
	}

	
	/**
	 * Kept apart from MOBILE_KIND; setting one does not change the other.
	 */
	private int nMobileKind = 0;

	public int getnMobileKind() {
		return nMobileKind;
	}

	public void setnMobileKind(int nMobileKind) {
		this.nMobileKind = nMobileKind;
	}

	
	private final int TAB_REGI_INFO = 0;
	public int getTAB_REGI_INFO() { 
		
		return TAB_REGI_INFO; 
	}
	private String strMobile_Manufacture = "";
	public String getStrMobile_Manufacture() {
		return strMobile_Manufacture;
	}
	public void setStrMobile_Manufacture(String strMobile_Manufacture) {
		this.strMobile_Manufacture = strMobile_Manufacture;
	}

	private String strMobile_model = "";
	public String getStrMobile_model() {
		return strMobile_model;
	}
	public void setStrMobile_model(String strMobile_model) {
		this.strMobile_model = strMobile_model;
	}

	private String strMobile_Number = "";
	public String getStrMobile_Number() {
		return strMobile_Number;
	}
	public void setStrMobile_Number(String strMobile_Number) {
		this.strMobile_Number = strMobile_Number;
	}

	private String strMobile_UDID = "";
	public String getStrMobile_UDID() {
		return strMobile_UDID;
	}
	public void setStrMobile_UDID(String strMobile_UDID) {
		this.strMobile_UDID = strMobile_UDID;
	}

	private String strMobile_MAC = "";
	public String getStrMobile_MAC() {
		return strMobile_MAC;
	}
	public void setStrMobile_MAC(String strMobile_MAC) {
		this.strMobile_MAC = strMobile_MAC;
	}

	/**
	 * Both coordinates start at 0, which cannot be told apart from a stored position of exactly
	 * 0,0.
	 */
	private double dInbuilding_longitude = 0;
	private double dInbuilding_latitude = 0;
	public double getdInbuilding_longitude() {
		return dInbuilding_longitude;
	}
	public void setdInbuilding_longitude(double dInbuilding_longitude) {
		this.dInbuilding_longitude = dInbuilding_longitude;
	}
	public double getdInbuilding_latitude() {
		return dInbuilding_latitude;
	}
	public void setdInbuilding_latitude(double dInbuilding_latitude) {
		this.dInbuilding_latitude = dInbuilding_latitude;
	}

	/**
	 * The address parts default to a single space, not an empty string, so an unset part is not
	 * empty.
	 */
	private String inbuilding_addr1 = " ";
	private String inbuilding_addr2 = " ";
	private String inbuilding_addr3 = " ";
	private String inbuilding_addr4 = " ";
	public String getInbuilding_addr1() {
		return inbuilding_addr1;
	}
	public void setInbuilding_addr1(String inbuilding_addr1) {
		this.inbuilding_addr1 = inbuilding_addr1;
	}
	public String getInbuilding_addr2() {
		return inbuilding_addr2;
	}
	public void setInbuilding_addr2(String inbuilding_addr2) {
		this.inbuilding_addr2 = inbuilding_addr2;
	}
	public String getInbuilding_addr3() {
		return inbuilding_addr3;
	}
	public void setInbuilding_addr3(String inbuilding_addr3) {
		this.inbuilding_addr3 = inbuilding_addr3;
	}
	public String getInbuilding_addr4() {
		return inbuilding_addr4;
	}
	public void setInbuilding_addr4(String inbuilding_addr4) {
		this.inbuilding_addr4 = inbuilding_addr4;
	}

	// Parses a decimal string; null or unparsable input yields 0.
	public int StringToInt(String s_nNumber) {
		int nData = 0;
		if (s_nNumber != null) {
			try {
				// Any failure, such as "12a", " 7" with a space, or "3000000000", which overflows
				// int, leaves nData at 0, so callers cannot tell a bad string from a real "0".
				nData = Integer.parseInt(s_nNumber);
			} catch (Exception e) {
			}
		} else {
			nData = 0;
		}
		return nData;
	}

	// Reads a whole server reply into bText, however many pieces it comes in, and closes the
	// stream; returns the reply's length.
	public static int readServerReply(InputStream isText, byte[] bText) throws IOException {
		int readSize = 0;
		try {
			// Each read asks for the space left after readSize; the loop ends when read returns -1
			// at end of stream, or 0 once the buffer is full. With a 1024-byte buffer and pieces
			// of 600 and 424 bytes, the third call asks for 0 bytes and stops the loop at 1024. A
			// longer reply is cut at bText.length, and an empty buffer gives 0.
			for (int n; (n = isText.read(bText, readSize, bText.length - readSize)) > 0; ) readSize += n;
		} finally {
			// Runs even if read throws, so the stream is closed whatever happens and must not be
			// used again by the caller.
			isText.close();
		}
		return readSize;
	}

	private int nVersionMajor = 1;
	private int nVersionMinor = 0;
	
	public int getnVersionMajor() {
		return nVersionMajor;
	}
	public void setnVersionMajor(int nVersionMajor) {
		// Logs the new value under the tag "Tel" before storing it; setnVersionMinor does the
		// same.
		Log.i("Tel", "[setnVersionMajor]nVersionMajor = "+ nVersionMajor);
		this.nVersionMajor = nVersionMajor;
	}
	
	public int getnVersionMinor() {
		return nVersionMinor;
	}	
	public void setnVersionMinor(int nVersionMinor) {
		Log.i("Tel", "[setnVersionMinor]nVersionMinor = "+ nVersionMinor);
		this.nVersionMinor = nVersionMinor;
	}

	private int AUTHSERVER_FUNID = 0;
	public int getAUTHSERVER_FUNID() {
		return AUTHSERVER_FUNID;
	}	
	public void setAUTHSERVER_FUNID(int aUTHSERVER_FUNID) {
		AUTHSERVER_FUNID = aUTHSERVER_FUNID;
	}
	
	/**
	 * Holding the TabHost here keeps that view reachable for as long as this object lives.
	 */
	private TabHost tabHost;	
	public TabHost getTabHost() {
		return tabHost;
	}
	public void setTabHost(TabHost tabHost) {
		this.tabHost = tabHost;
	}
	
	/**
	 * The flag and the index below are stored separately and nothing here links them, so a caller
	 * that changes one must set the other itself.
	 */
	private int nTabHostSelectFlag = 0;
	public int getnTabHostSelectFlag() {
		return nTabHostSelectFlag;
	}	
	public void setnTabHostSelectFlag(int nTabHostSelectFlag) {
		this.nTabHostSelectFlag = nTabHostSelectFlag;
	}
	
	private int nTabHostSelectIndex = 0;
	public int getnTabHostSelectIndex() {
		return nTabHostSelectIndex;
	}	
	public void setnTabHostSelectIndex(int nTabHostSelectIndex) {
		this.nTabHostSelectIndex = nTabHostSelectIndex;
	}
	
	/**
	 * Tab constants run from 0 to 5; TAB_REGI_INFO above is also 0, the same number as
	 * TAB_UDID_VIEW.
	 */
	private final int TAB_UDID_VIEW = 0;
	public int getTAB_UDID_VIEW() { 
		
		return TAB_UDID_VIEW; 
	}
	
	private final int TAB_SDM_NEW_JOIN = 1;
	public int getTAB_SDM_NEW_JOIN() { 
		
		return TAB_SDM_NEW_JOIN; 
	}
	
	private final int TAB_SDM_NEW_JOIN_COOP = 2;
	public int getTAB_SDM_NEW_JOIN_COOP() { 
		
		return TAB_SDM_NEW_JOIN_COOP; 
	}
	
	private final int TAB_REGI_CHANGE_STAFF = 3;
	public int getTAB_REGI_CHANGE_STAFF() { 
		
		return TAB_REGI_CHANGE_STAFF; 
	}
	
	private final int TAB_REGI_CHANGE_COOP = 4;
	public int getTAB_REGI_CHANGE_COOP() { 
		
		return TAB_REGI_CHANGE_COOP; 
	}
	
	private final int TAB_REGI_REQUEST_COOP = 5;
	public int getTAB_REGI_REQUEST_COOP() { 
		
		return TAB_REGI_REQUEST_COOP; 
	}
	
	private String sMobileNumber = "";
	public String getsMobileNumber() {
		// Looks up the telephony service on every call. getLine1Number needs the phone-state
		// permission and may return null or an empty string. Whatever it returns replaces the
		// cached field, so a null wipes the earlier "" default.
		final TelephonyManager tpMng = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		sMobileNumber = tpMng.getLine1Number();
		
		return sMobileNumber;
	}
	
	private String sMobileUDID = "";
	public String getsMobileUDID() {
		final TelephonyManager tpMng = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Works like getsMobileNumber: a fresh lookup each call, and the possibly null device ID
		// overwrites sMobileUDID.
		sMobileUDID = tpMng.getDeviceId();
		
		return sMobileUDID;
	}
	
	/**
	 * Starts at 1 rather than 0, so readers see 1 until setnInstallAPKKind is called.
	 */
	private int nInstallAPKKind = 1;
	public int getnInstallAPKKind() {
		
		return nInstallAPKKind;
	}
	public void setnInstallAPKKind(int nInstallAPKKind) {
		this.nInstallAPKKind = nInstallAPKKind;
	}
}
