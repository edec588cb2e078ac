package com.pelbera;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Build;
import android.widget.TabHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start, the tabs, and tab 0 (jobs 1 and 2). */
@RunWith(RobolectricTestRunner.class)
public class UdidActivityTest extends AppScreens {
    static final int[] PHONE = {R.id.bt_main, R.id.input_ms_manufacture, R.id.input_ms_model, R.id.input_ms_udid,
            R.id.input_ms_mac, R.id.input_ms_number, R.id.input_ms_purpose, R.id.input_person_id,
            R.id.input_person_name, R.id.input_person_email, R.id.input_person_email_tail, R.id.input_person_etc,
            R.id.sp_input_person_division1, R.id.sp_input_person_division2, R.id.sp_input_person_division3};
    static final int[] COOP = {R.id.input_user_name_coop, R.id.input_user_id_coop, R.id.input_user_email_coop,
            R.id.input_user_email_tail_coop, R.id.input_user_company_coop, R.id.input_user_division_coop};
    static final int[] STAFF_STATUS = {R.id.input_keydown_status, R.id.input_access_status,
            R.id.input_expire_duration, R.id.input_expire_date};

    @Test
    public void startHoldsSixTabsEachOpeningItsScreen() {
        startApp(STAFF_PHONE, "+821012345678");
        TabHost tabs = main.getTabHost();
        assertEquals(6, tabs.getTabWidget().getTabCount());
        Class<?>[] screens = {udid_view_act.class, sdm_new_join_staff.class, sdm_new_join_coop.class,
                sdm_regi_change_staff.class, sdm_regi_change_coop.class, sdm_regi_request_coop.class};
        int[][][] views = {{{R.id.tv_manufacture, R.id.tv_model, R.id.tv_udid, R.id.tv_mac, R.id.tv_phonenumber,
                R.id.bt_new_join}}, {PHONE}, {PHONE, COOP}, {PHONE, STAFF_STATUS}, {PHONE, COOP}, {PHONE, COOP}};
        for (int i = 0; i < 6; i++) {
            tabs.setCurrentTab(i);
            idle();
            Activity a = tab();
            assertEquals(screens[i], a.getClass());
            assertTrue(a.getWindow().getDecorView().isShown());
            for (int[] ids : views[i])
                for (int id : ids) assertNotNull(screens[i].getSimpleName() + " " + id, a.findViewById(id));
        }
    }

    @Test
    public void firstScreenShowsThePhonesFacts() {
        startApp(STAFF_PHONE, "+821012345678");
        Activity a = tab();
        assertEquals(udid_view_act.class, a.getClass());
        assertEquals(Build.MANUFACTURER, text(a, R.id.tv_manufacture));
        assertEquals(Build.MODEL, text(a, R.id.tv_model));
        assertEquals(STAFF_PHONE, text(a, R.id.tv_udid));
        assertEquals(MAC, text(a, R.id.tv_mac));
        assertEquals("+821012345678", text(a, R.id.tv_phonenumber));
        globalDataPool pool = (globalDataPool) a.getApplication();
        assertEquals(STAFF_PHONE, pool.getStrMobile_UDID());
        assertEquals(MAC, pool.getStrMobile_MAC());
    }

    @Test
    public void choosingStaffKeyReturnShowsTab3WithItsButton() {
        startApp(STAFF_PHONE, "+821012345678");
        Activity a = choose(5);
        assertEquals(3, main.getTabHost().getCurrentTab());
        assertEquals(sdm_regi_change_staff.class, a.getClass());
        assertEquals("SDM Key 반납(서버)", text(a, R.id.bt_main));
        assertEquals(general.FUNID_STAFF_KEY_RETURN_REQUEST, ((globalDataPool) a.getApplication()).getAUTHSERVER_FUNID());
    }
}
