package com.pelbera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The staff jobs (3, 5 to 9) with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StaffJobsTest extends AppScreens {
    Activity staffNewJoin(String person, String name, String email) {
        startApp(NEW_PHONE, "+821055556666");
        Activity t = choose(0);
        type(t, R.id.input_person_id, person);
        type(t, R.id.input_person_name, name);
        type(t, R.id.input_person_email, email);
        type(t, R.id.input_person_email_tail, "@corp.example");
        return t;
    }

    @Test
    public void staffNewJoinPostsTheFormAndShowsTheAnswer() {
        Activity t = staffNewJoin("1009999", "김신규", "singyu");
        assertEquals("ROBOLECTRIC", text(t, R.id.input_ms_model));
        Spinner team = t.findViewById(R.id.sp_input_person_division3);
        assertEquals("강남운용팀", team.getSelectedItem());
        team.setSelection(1);
        idle();
        click(t, R.id.bt_main);
        assertEquals("등록 요청되었습니다. 관리자 확인 후 승인됩니다.", dialogMessage());
        Map<String, String> r = server.terminal(NEW_PHONE);
        assertEquals("1", r.get("status"));
        assertEquals("김신규", r.get("userName"));
        assertEquals("singyu@corp.example", r.get("empEmailId"));
        assertEquals("100100200", r.get("teamCode"));
        assertEquals(MAC, r.get("macId"));
        assertEquals("P", r.get("useType"));
    }

    @Test
    public void staffNewJoinWithoutNameGivesItsMessage() {
        Activity t = staffNewJoin("1009999", "", "singyu");
        click(t, R.id.bt_main);
        assertEquals("이름을 확인 후 다시 시도해 주세요!!", dialogMessage());
        assertNull(server.terminal(NEW_PHONE));
    }

    @Test
    public void staffNewJoinShowsTheProblemsTheServerFinds() {
        mac = null;
        Activity t = staffNewJoin("1009999", "김신규", "singyu");
        click(t, R.id.bt_main);
        assertEquals("MAC ID 항목이 비어 있습니다.\n", dialogMessage());
        assertNull(server.terminal(NEW_PHONE));
    }

    @Test
    public void staffNewJoinTellsARequestedPhoneThatItWaits() {
        server.inPieces = true;
        startApp(CoopJobsTest.REQUESTED_PHONE, "+821022223333");
        click(choose(0), R.id.bt_main);
        assertEquals("등록 요청되었습니다. 관리자 확인 대기중입니다!!", dialogMessage());
    }

    @Test
    public void staffConfirmFillsTheFormFromTheServer() {
        server.inPieces = true;
        startApp(STAFF_PHONE, "+821012345678");
        Activity t = choose(2);
        assertEquals("확 인", text(t, R.id.bt_main));
        assertEquals("SHV-E210K", text(t, R.id.input_ms_model));
        assertEquals("010-1234-5678", text(t, R.id.input_ms_number));
        assertEquals("개인", text(t, R.id.input_ms_purpose));
        assertEquals("홍길동", text(t, R.id.input_person_name));
        assertEquals("서울본부", text(t, R.id.sp_input_person_division2));
        assertEquals("강남운용팀", text(t, R.id.sp_input_person_division3));
        assertEquals("2027-06-30", text(t, R.id.input_expire_date));
        click(t, R.id.bt_main);
        assertEquals(0, main.getTabHost().getCurrentTab());
    }

    Intent staffChange() {
        startApp(STAFF_PHONE, "+821012345678");
        Activity t = choose(3);
        assertEquals("SDM 등록 변경(서버)", text(t, R.id.bt_main));
        click(t, R.id.bt_main);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void staffChangeOpensTeamChangeWithTheUsersTeam() {
        Intent next = staffChange();
        assertEquals(team_name_change.class.getName(), next.getComponent().getClassName());
        assertEquals("홍길동", next.getStringExtra("userName"));
        assertEquals("100100100", next.getStringExtra("teamCode"));
    }

    @Test
    public void teamChangeSendsTheChosenTeam() {
        server.inPieces = true;
        team_name_change t = Robolectric.buildActivity(team_name_change.class, staffChange()).setup().get();
        idle();
        assertEquals("홍길동", text(t, R.id.input_person_name));
        Spinner team = t.findViewById(R.id.sp_input_person_division3);
        assertEquals(2, team.getCount());
        team.setSelection(1);
        idle();
        click(t, R.id.btn_request);
        assertEquals("부서변경 요청이 성공적으로 완료되었습니다!", dialogMessage());
        assertEquals("100100200", server.terminal(STAFF_PHONE).get("teamCode"));
        dialogOk();
        assertTrue(t.isFinishing());
    }

    @Test
    public void refusedTeamChangeGivesItsMessageAndCancelCloses() {
        startApp(NEW_PHONE, "+821055556666");
        Intent intent = new Intent(main, team_name_change.class)
                .putExtra("userName", "김신규").putExtra("teamCode", "100100100");
        team_name_change t = Robolectric.buildActivity(team_name_change.class, intent).setup().get();
        idle();
        click(t, R.id.btn_request);
        assertEquals("부서변경 요청이 실패했습니다. 확인 후 다시 시도해 주세요!", dialogMessage());
        team_name_change other = Robolectric.buildActivity(team_name_change.class, intent).setup().get();
        click(other, R.id.btn_cancel);
        assertTrue(other.isFinishing());
    }

    @Test
    public void slowServerLeavesTheStaffScreensFree() {
        startApp(NEW_PHONE, "+821055556666");
        Activity join = choose(0);
        type(join, R.id.input_person_id, "1009999");
        whileSlow("/mobile/verify.sdm", () -> join.findViewById(R.id.bt_main).performClick());
        assertEquals("이름을 확인 후 다시 시도해 주세요!!", dialogMessage());

        back(join);
        setPhone(STAFF_PHONE, "+821012345678");
        whileSlow("/openapi/getTerminalInfo.sdm", () -> pick(3));
        Activity change = tab();
        assertEquals("홍길동", text(change, R.id.input_person_name));
        whileSlow("/openapi/getUserTeamInfo.sdm", () -> change.findViewById(R.id.bt_main).performClick());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("100100100", next.getStringExtra("teamCode"));

        team_name_change[] team = new team_name_change[1];
        whileSlow("/mobile/regist/office.sdm", () -> {
            team[0] = Robolectric.buildActivity(team_name_change.class, next).setup().get();
            team[0].findViewById(R.id.btn_request).performClick(); // before the team list is there: nothing to send
        });
        whileSlow("/openapi/changeUserTeamInfo.sdm", () -> team[0].findViewById(R.id.btn_request).performClick());
        assertEquals("부서변경 요청이 성공적으로 완료되었습니다!", dialogMessage());
    }

    @Test
    public void staffExpiryExtensionMovesTheExpiryDate() {
        startApp(STAFF_PHONE, "+821012345678");
        Activity t = choose(4);
        assertEquals("SDM 만기 연장(서버)", text(t, R.id.bt_main));
        click(t, R.id.bt_main);
        assertEquals("[Code: 200] SUCCESS", dialogMessage());
        assertEquals("20271230", server.terminal(STAFF_PHONE).get("expireDate"));
    }

    @Test
    public void staffKeyReturnMarksTheKeyReturned() {
        startApp(STAFF_PHONE, "+821012345678");
        click(choose(5), R.id.bt_main);
        assertEquals("[Code: 200] SUCCESS", dialogMessage());
        assertEquals("반납", server.terminal(STAFF_PHONE).get("keyDownStatusName"));
    }
}
