package com.pelbera;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example, not part of the test run: starts the stand-in server and the app under
 * Robolectric as the platform would (a staff phone's facts, READ_PHONE_STATE granted) and prints
 * what the first screen shows. mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppScreens {
    @Test
    public void start() throws Exception {
        startApp(STAFF_PHONE, "+821012345678");
        Activity a = tab();
        System.out.println(a.getClass().getSimpleName() + " (tab " + main.getTabHost().getCurrentTab() + ")");
        for (int id : new int[] {R.id.tv_manufacture, R.id.tv_model, R.id.tv_udid, R.id.tv_mac, R.id.tv_phonenumber,
                R.id.bt_new_join})
            System.out.println("  " + a.getResources().getResourceEntryName(id) + ": " + text(a, id));
    }
}
