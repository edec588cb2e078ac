package com.pelbera;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.Spinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The partner-company (coop) jobs (4, 10 to 12) with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CoopJobsTest extends AppScreens {
    static final String REQUESTED_PHONE = "355000000000003";

    @Test
    public void coopNewJoinChecksTheStatusThenTheForm() {
        server.inPieces = true;
        startApp(REQUESTED_PHONE, "+821022223333");
        Activity t = choose(1);
        assertEquals(sdm_new_join_coop.class, t.getClass());
        assertEquals("네트워크부문", ((Spinner) t.findViewById(R.id.sp_input_person_division1)).getSelectedItem());
        assertEquals(REQUESTED_PHONE, text(t, R.id.input_ms_udid));
        click(t, R.id.bt_main);
        assertEquals("등록 요청되었습니다. 관리자 확인 대기중입니다!!", dialogMessage());
        setPhone(NEW_PHONE, "+821055556666");
        type(t, R.id.input_person_name, "김신규");
        click(t, R.id.bt_main);
        assertEquals("사번을 확인 후  다시 시도해 주세요!!", dialogMessage());
    }

    @Test
    public void coopNewJoinStopsItsDisplayThreadWhenItCloses() throws InterruptedException {
        startApp(AGENCY_PHONE, "+821098765432");
        sdm_new_join_coop join = (sdm_new_join_coop) choose(1);
        back(join);
        choose(6); // another screen in the same tab place closes it
        assertTrue(join.isDestroyed());
        join.threadDisplayInfo.join(1000);
        assertFalse(join.threadDisplayInfo.isAlive());
    }

    @Test
    public void slowServerLeavesTheCoopScreensFree() {
        startApp(AGENCY_PHONE, "+821098765432");
        whileSlow("/mobile/regist/office.sdm", () -> pick(1));
        assertEquals("네트워크부문", ((Spinner) tab().findViewById(R.id.sp_input_person_division1)).getSelectedItem());
        back(tab());

        whileSlow("/openapi/agency/getTerminalInfo.sdm", () -> pick(7));
        Activity change = tab();
        assertEquals("김협력", text(change, R.id.input_user_name_coop));
        whileSlow("/openapi/agency/withdrawTerminal.sdm", () -> change.findViewById(R.id.bt_main).performClick());
        assertEquals("[Code: 200] SUCCESS", dialogMessage());
        back(change);

        whileSlow("/openapi/agency/getTerminalInfo.sdm", () -> pick(8));
        Activity request = tab();
        assertEquals("김협력", text(request, R.id.input_user_name_coop));
        whileSlow("/openapi/registAgencyTerminal.sdm", () -> request.findViewById(R.id.bt_main).performClick());
        assertEquals("[등록신청 결과] SUCCESS", dialogMessage());
    }

    @Test
    public void coopConfirmFillsTheFormFromTheAgencyRecord() {
        server.inPieces = true;
        startApp(AGENCY_PHONE, "+821098765432");
        Activity t = choose(6);
        assertEquals(4, main.getTabHost().getCurrentTab());
        assertEquals("확 인", text(t, R.id.bt_main));
        assertEquals("010-9876-5432", text(t, R.id.input_ms_number));
        assertEquals("김협력", text(t, R.id.input_user_name_coop));
        assertEquals("partner", text(t, R.id.input_user_email_coop));
        assertEquals("@agency.example", text(t, R.id.input_user_email_tail_coop));
        assertEquals("협력상사", text(t, R.id.input_user_company_coop));
        assertEquals("manager", text(t, R.id.input_person_email));
        assertEquals("해운대운용팀", text(t, R.id.sp_input_person_division3));
        click(t, R.id.bt_main);
        assertEquals(0, main.getTabHost().getCurrentTab());
    }

    @Test
    public void coopKeyReturnMarksTheKeyReturned() {
        startApp(AGENCY_PHONE, "+821098765432");
        Activity t = choose(7);
        assertEquals("SDM Key 반납(서버)", text(t, R.id.bt_main));
        click(t, R.id.bt_main);
        assertEquals("[Code: 200] SUCCESS", dialogMessage());
        assertEquals("반납", server.terminal(AGENCY_PHONE).get("keyDownStatusName"));
    }

    @Test
    public void coopRegistrationRequestShowsTheRecordAndSendsTheRequest() {
        server.inPieces = true;
        startApp(AGENCY_PHONE, "+821098765432");
        Activity t = choose(8);
        assertEquals(5, main.getTabHost().getCurrentTab());
        assertEquals("김협력", text(t, R.id.input_user_name_coop));
        assertEquals("이담당", text(t, R.id.input_person_name));
        assertEquals("단말 등록 신청", text(t, R.id.bt_main));
        click(t, R.id.bt_main);
        assertEquals("[등록신청 결과] SUCCESS", dialogMessage());
        assertEquals("1", server.terminal(AGENCY_PHONE).get("status"));
    }

    @Test
    public void coopRegistrationRequestOfAnUnknownPhoneReturnsToTab0() {
        startApp(NEW_PHONE, "+821055556666");
        choose(8);
        assertEquals("현재 등록 신청이 안된 단말기입니다. 확인 후 다시 시도해 주세요.!", dialogMessage());
        dialogOk();
        assertEquals(0, main.getTabHost().getCurrentTab());
    }
}
