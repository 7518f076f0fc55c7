/*
 * Checks the Me tab's account, order, points, review and help screens. A consult posted to the
 * server must show in both payment and order records as a yuan amount. A user with no orders sees
 * the empty label on both lists. Rows for unfinished features show the LATER toast, and the help
 * guide row opens the web screen on the course page.
 */
package com.android.sqwsxms.mvp.view.mine;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.Screens;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.android.sqwsxms.mvp.view.web.SingleWebH5Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Me → account → payment records; order records; points, reviews and help. */
public class PersonalAccountActivityTest extends MeSteps {

    /**
     * This is the toast text for features that are not yet built.
     */
    static final String LATER = "功能完善中...请稍后....";

    @Test
    public void paymentAndOrderRecordsListTheUsersOrders() {
        HomeActivity me = meTab("13200000031");
        // a 20-yuan consult, sent in fen as ConsultServiceActivity sends it
        post("/userPatient/requestConsult?doctorId=9001&payType=WECHAT&totalFee=2000&patientId=" + AppManager.getUserId());
        // The two leading spaces and the line separator match the amount as a whole line, so a
        // longer amount such as ¥200 would not pass.
        String yuan = "  ¥20" + System.lineSeparator();
        PersonalAccountActivity account = open(me, R.id.tv_personal_column0, PersonalAccountActivity.class);
        PaymentRecordActivity payments = open(account, R.id.lv_personal_payment, PaymentRecordActivity.class);
        // The payment list loads asynchronously; the doctor id 9001 showing means the consult row
        // is there.
        idleUntil(() -> Screens.text(payments).contains("9001"));
        assertTrue(Screens.text(payments).contains(yuan));
        OrderRecordActivity orders = open(me, R.id.tv_personal_order_record, OrderRecordActivity.class);
        idleUntil(() -> Screens.text(orders).contains("王建国"));
        assertTrue(Screens.text(orders).contains(yuan));
    }

    static void assertEmpty(Activity records) {
        // A set adapter means the load finished, so the empty label is checked only after the
        // answer arrives.
        idleUntil(() -> ((ListView) records.findViewById(R.id.list_view)).getAdapter() != null);
        assertEquals(View.VISIBLE, records.findViewById(R.id.tv_no_record).getVisibility());
    }

    @Test
    public void noOrdersShowTheEmptyLabelAndUnfinishedRowsSaySo() {
        HomeActivity me = meTab("13200000032");
        assertFalse(me.findViewById(R.id.layout_membership_card).isShown());
        assertRow(me, R.id.tv_personal_column0, "我的账户");
        PersonalAccountActivity account = open(me, R.id.tv_personal_column0, PersonalAccountActivity.class);
        account.findViewById(R.id.lv_health_card).performClick();
        assertEquals(LATER, ShadowToast.getTextOfLatestToast());
        assertEmpty(open(account, R.id.lv_personal_payment, PaymentRecordActivity.class));
        assertEmpty(open(me, R.id.tv_personal_order_record, OrderRecordActivity.class));

        ShadowToast.reset();
        PersonalScoreActivity score = open(me, R.id.tv_personal_score, PersonalScoreActivity.class);
        assertRow(score, R.id.score_list, "积分明细");
        score.findViewById(R.id.score_list).performClick();
        open(me, R.id.tv_personal_evaluate, PersonalEvaluateActivity.class).findViewById(R.id.lv_fordoctor).performClick();
        // Both the points-detail row and the review-for-doctor row show the LATER toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(LATER, ShadowToast.getTextOfLatestToast());
        SingleWebH5Activity guide = open(open(me, R.id.tv_personal_help, PersonalHelpActivity.class), R.id.lv_use_guide, SingleWebH5Activity.class);
        // The guide row opens the single-page web screen on the patient course page.
        assertEquals("http://course-host.example:8804/course/patient_course.html", loadedUrl(guide));
    }
}
