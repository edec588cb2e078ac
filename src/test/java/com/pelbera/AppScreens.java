package com.pelbera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.TextView;
import java.nio.file.Paths;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import stubs.RegistrationServer;

/** The phone's part and the user's hands: starts the app as the platform would and works its screens. */
abstract class AppScreens {
    static final String STAFF_PHONE = "355000000000001";
    static final String AGENCY_PHONE = "355000000000002";
    static final String NEW_PHONE = "355000000000010";
    static final String MAC = "00:11:22:33:44:77";
    /** A slow server's answer (ms); the screen must stay free meanwhile. */
    static final int SLOW = 3000;

    RegistrationServer server;
    UdidActivity main;
    String mac = MAC;

    @Before
    public void startServer() throws Exception {
        server = new RegistrationServer(Paths.get("stubs")).start(80);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    UdidActivity startApp(String deviceId, String number) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        setPhone(deviceId, number);
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        shadowOf(info).setMacAddress(mac);
        shadowOf(wm).setConnectionInfo(info);
        main = Robolectric.buildActivity(UdidActivity.class).setup().get();
        idle();
        return main;
    }

    static void setPhone(String deviceId, String number) {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId(deviceId);
        shadowOf(tm).setLine1Number(number);
    }

    /** Tab 0's button, then the item of its list. */
    Activity choose(int item) {
        pick(item);
        idle();
        return tab();
    }

    void pick(int item) {
        tab().findViewById(R.id.bt_new_join).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    Activity tab() {
        return main.getLocalActivityManager().getCurrentActivity();
    }

    /** The Back key on a tab. */
    static void back(Activity a) {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /**
     * A user's action while the server answers on path slowly: the UI thread, held by the action
     * and the messages it leaves for now, must be free again well before the answer; then waits for it.
     */
    void whileSlow(String path, Runnable action) {
        server.delays.put(path, SLOW);
        long start = System.nanoTime();
        action.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(path + " held the UI thread", (System.nanoTime() - start) / 1000000 < SLOW / 2);
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void dialogOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Runs the main looper until the app's own background requests are done (10 s at most). */
    static void idle() {
        long end = System.currentTimeMillis() + 10000;
        boolean working;
        do {
            working = appWorking();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        } while ((working || appWorking() || !shadowOf(Looper.getMainLooper()).isIdle())
                && System.currentTimeMillis() < end && pause());
    }

    /**
     * A thread other than this one runs the app's code (leaving aside the screens' display loops),
     * or is a new unnamed thread that has not reached its code yet.
     */
    static boolean appWorking() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            String stack = java.util.Arrays.toString(t.getValue());
            if (t.getKey() == Thread.currentThread()) continue;
            if (stack.contains("com.pelbera.") && !stack.contains("MobileInfoProcessing")) return true;
            if (t.getKey().getName().startsWith("Thread-") && t.getValue().length <= 1) return true;
        }
        return false;
    }

    static boolean pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }
}
