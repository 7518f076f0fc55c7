/*
 * Drives the doctor screen the way a user does: reaching a profile from Home, narrowing the doctor
 * library with its drop-down filters and a name search, reading the My doctors tab, and opening
 * the request records. Setup either runs through the screens or posts straight to the server. Each
 * test logs in with its own phone number, so the relations and requests it creates are the ones
 * its screens then list.
 */
package com.android.sqwsxms.mvp.view.home.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.Screens;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.widget.DropDownMenu;

import org.junit.Test;

public class ConsultDoctorActivityTest extends DoctorSteps {

    /** Job: from Home find a doctor by name, read the profile (counts, services, comments), then all comments. */
    @Test
    public void findDoctorAndReadComments() {
        // Runs the whole path from a fresh login: Home's tile opens the doctor screen, then
        // openDoctor searches the library and taps the single matching row.
        DoctorInfoActivity info = openDoctor(openConsultDoctor(logIn("13800010001")), "王建国");
        String shown = Screens.text(info);
        assertTrue(shown, shown.contains("全科") && shown.contains("主任医师") && shown.contains(str(R.string.service_price, "20")));
        assertEquals("71%", text(info, R.id.goodComment));
        // rows renders each row through the adapter whatever the layout, so it checks the data;
        // the next line uses seen, which stays empty unless the list is shown with a non-zero
        // size.
        assertTrue(rows((ListView) info.findViewById(R.id.list_comments)).startsWith("2024-03-08|张**|王医生很耐心，讲解清楚|"));
        assertTrue(seen(info.findViewById(R.id.list_comments)).startsWith("2024-03-08|张**|王医生很耐心，讲解清楚|"));
        assertTrue(seen(info.findViewById(R.id.all_comments)).startsWith("全部评价|"));
        click(info, R.id.all_comments);
        CommentRecordActivity all = open(info, CommentRecordActivity.class);
        ListView list = all.findViewById(R.id.list_view);
        // Five rows is the first page of comments, so the wait ends once that page has arrived.
        idleUntil(() -> items(list) == 5);
        assertTrue(rows(list).contains("吴**|建议很实用|"));
    }

    /** The library's department and service filters narrow the list and stay in force for a name search. */
    @Test
    public void libraryFiltersNarrowTheList() {
        ConsultDoctorActivity c = consultDoctor();
        click(c, R.id.lv_find_doctor);
        ListView list = c.findViewById(R.id.list_view);
        DropDownMenu menu = c.findViewById(R.id.dropDownMenu);
        // The unfiltered library holds three doctors, and every later count is read against that.
        idleUntil(() -> items(list) == 3);
        chooseFilter(menu, 1, 2); // 科室: 中医
        idleUntil(() -> items(list) == 1 && rows(list).startsWith("李秀兰|"));
        // Option 0 clears a tab, which the return to three rows shows; without it the service
        // filter below would also be narrowed by the department.
        chooseFilter(menu, 1, 0); // 科室: 不限
        idleUntil(() -> items(list) == 3);
        chooseFilter(menu, 2, 1); // 服务: 值班
        idleUntil(() -> items(list) == 2 && !rows(list).contains("李秀兰"));
        chooseFilter(menu, 2, 2); // 服务: 咨询
        idleUntil(() -> items(list) == 2 && !rows(list).contains("张伟"));
        // The search runs with the consult-service filter still chosen, so zero rows show the key
        // is matched only within the filtered list.
        search(c, "张");
        idleUntil(() -> items(list) == 0);
    }

    /** My doctors lists each doctor by its relation (fstate): a sign request and a follow with their badges; a
     *  consultation not paid for is no relation; the search box filters by name. */
    @Test
    public void myDoctorsFollowTheRelationState() {
        // A plain login with no profile: the requests below are posted to the server directly, not
        // through the profile-checked buttons.
        logIn("13800010007");
        String me = AppManager.getUserId();
        post("/userPatient/requestAttention", "patientId", me, "doctorId", "9002", "state", "1");
        post("/userPatient/requestSign", "patientId", me, "doctorId", "9001", "payType", "CARD", "cardNo", "HC02", "cardTypeId", "1");
        post("/userPatient/requestConsult", "patientId", me, "doctorId", "9003", "payType", "WECHAT", "totalFee", "2000");
        ConsultDoctorActivity c = consultDoctor();
        RecyclerView rv = myDoctors(c);
        String mine = rows(rv);
        // Three requests but two rows: the consultation posted without payment gives no relation,
        // so that doctor is left out.
        assertEquals(mine, 2, rv.getAdapter().getItemCount());
        // The followed doctor comes first with the follow badge; the sign request shows its own
        // badge elsewhere in the list.
        assertTrue(mine, mine.startsWith("李秀兰|" + str(R.string.relation31) + "|"));
        assertTrue(mine, mine.contains("王建国|" + str(R.string.sign_apply) + "|"));
        assertTrue(seen(c.findViewById(R.id.recycler_view)).startsWith("李秀兰|"));
        // The key matches only one of the two listed doctors, so the count drops from two to one.
        search(c, "王");
        idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertFalse(rows(rv).contains("李秀兰"));
    }

    /** Job: the requests just made (a card sign request, an unpaid consultation) are listed with their states. */
    @Test
    public void myRequestsAreListed() {
        logIn("13800010006");
        String me = AppManager.getUserId();
        post("/userPatient/requestSign", "patientId", me, "doctorId", "9002", "payType", "CARD", "cardNo", "HC01",
                "cardTypeId", "1", "message", "用健康卡签约");
        post("/userPatient/requestConsult", "patientId", me, "doctorId", "9001", "payType", "WECHAT", "totalFee", "2000",
                "message", "想咨询血压");
        ConsultDoctorActivity c = consultDoctor();
        assertEquals("申请记录|", seen(c.findViewById(R.id.right_layout)));
        click(c, R.id.right_layout);
        ConsultRecordActivity records = open(c, ConsultRecordActivity.class);
        assertEquals("申请记录", text(records, R.id.tv_title));
        ListView list = records.findViewById(R.id.list_view);
        idleUntil(() -> items(list) == 2);
        String shown = rows(list), processing = str(R.string.dealing_state4);
        // Each record shows the doctor's name, a relation string for its request type, and the
        // message followed by the processing state; the consultation went to 9001 and the card
        // sign request to 9002.
        assertTrue(shown, shown.contains("王建国|" + str(R.string.relation2) + "|") && shown.contains("想咨询血压|" + processing));
        assertTrue(shown, shown.contains("李秀兰|" + str(R.string.relation1) + "|") && shown.contains("用健康卡签约|" + processing));
        // Doctor ids are shown as names; the raw ids must not appear anywhere in the list text.
        assertFalse(shown, shown.contains("9001") || shown.contains("9002"));
    }
}
