/*
 * Exercises a doctor's profile and the screens it leads to: following and unfollowing, a
 * consultation whose wallet payment fails, buttons that depend on the doctor's services and on a
 * complete profile, the checks made before paying, and the paging of comments. Results are checked
 * on screen through toasts and texts, and also by asking the server directly with post, so a test
 * sees what was stored as well as what was shown.
 */
package com.android.sqwsxms.mvp.view.home.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.android.sqwsxms.R;
import com.android.sqwsxms.Screens;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.Constants;
import com.android.sqwsxms.mvp.view.mine.PersonalInfoActivity;
import com.android.sqwsxms.mvp.view.protocol.AgreementActivity;
import com.android.sqwsxms.widget.ListView.LoadListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DoctorInfoActivityTest extends DoctorSteps {

    /** Job: follow a doctor from the profile, see it in My doctors and on the profile, then unfollow. */
    @Test
    public void followThenUnfollow() {
        // The profile is completed first; without it the follow button only asks for the profile,
        // as buttonsFollowServicesAndProfile shows.
        logInWithProfile("13800010002");
        DoctorInfoActivity info = openDoctor(consultDoctor(), "李秀兰");
        // The count before following; the reopened profile must show exactly one more.
        int followers = Integer.parseInt(text(info, R.id.attentionNum));
        Button focus = info.findViewById(R.id.btn_focus);
        focus.performClick();
        // The label can change only after the request returns, so the test waits for it instead of
        // asserting at once.
        idleUntil(() -> str(R.string.has_attention).contentEquals(focus.getText()));
        assertEquals(str(R.string.attention_add_success), toast());
        // A fresh doctor screen reloads My doctors, where the followed doctor now leads with the
        // follow badge.
        assertTrue(rows(myDoctors(consultDoctor())).startsWith("李秀兰|" + str(R.string.relation31)));

        DoctorInfoActivity again = openDoctor(consultDoctor(), "李秀兰");
        assertEquals(String.valueOf(followers + 1), text(again, R.id.attentionNum));
        Button focus2 = again.findViewById(R.id.btn_focus);
        assertEquals(str(R.string.has_attention), text(again, R.id.btn_focus));
        click(again, R.id.btn_focus);
        idleUntil(() -> str(R.string.focus_doctor).contentEquals(focus2.getText()));
        assertEquals(str(R.string.attention_cancel_success), toast());
        // This account has no other relation, so unfollowing leaves My doctors empty.
        assertEquals(0, myDoctors(consultDoctor()).getAdapter().getItemCount());
    }

    /** Job: ask for a paid consultation; the wallet does not pay, the pay screen says so and nothing is paid. */
    @Test
    public void consultIsRequestedButNotPaid() {
        logInWithProfile("13800010003");
        DoctorInfoActivity info = openDoctor(consultDoctor(), "王建国");
        click(info, R.id.btn_consult);
        ConsultServiceActivity consult = open(info, ConsultServiceActivity.class);
        assertTrue(Screens.text(consult).contains(str(R.string.service_total_price, "20")));
        ((EditText) consult.findViewById(R.id.et_consult_apply_content)).setText("血压偏高，想咨询用药");
        tick(consult, R.id.ckb_weixin);
        tick(consult, R.id.checkbox_agreement);
        // With content, a pay way and the agreement all given, paying opens the wallet screen
        // instead of a check toast.
        click(consult, R.id.btn_pay);
        walletDoesNotPay(consult);
        assertEquals(str(R.string.send_req_consult_fail), toast());
        // The order with fee 20 is on the server even though the payment failed.
        assertTrue(post("/userPatient/getPaymentOrderRecords", "fpatientID", AppManager.getUserId()).contains("\"ftotalFee\":\"20\""));
        // The consult button still shows the price, so the failed payment started no consultation.
        assertEquals(str(R.string.service_price, "20"), text(openDoctor(consultDoctor(), "王建国"), R.id.btn_consult));
    }

    /** The buttons follow the doctor's services (consult switch 2 / 1 / 0 with its price, duty); with an incomplete
     *  personal profile an action asks for it instead of reaching the server. */
    @Test
    public void buttonsFollowServicesAndProfile() {
        logIn("13800010008");
        DoctorInfoActivity wang = openDoctor(consultDoctor(), "王建国");
        assertTrue(wang.findViewById(R.id.btn_consult).isEnabled() && wang.findViewById(R.id.btn_on_duty).isEnabled());
        assertEquals(str(R.string.service_price, "20"), text(wang, R.id.btn_consult));
        DoctorInfoActivity li = openDoctor(consultDoctor(), "李秀兰");
        assertTrue(li.findViewById(R.id.btn_consult).isEnabled());
        assertEquals(str(R.string.service_price, "30"), text(li, R.id.btn_consult));
        // This doctor offers consultation at 30 but no duty service, so only the duty button is
        // disabled.
        assertFalse(li.findViewById(R.id.btn_on_duty).isEnabled());
        // The third doctor offers no consultation, so its consult button is disabled.
        assertFalse(openDoctor(consultDoctor(), "张伟").findViewById(R.id.btn_consult).isEnabled());

        // With the listed personal fields missing, the follow click shows a prompt instead of
        // calling the server.
        click(li, R.id.btn_focus);
        assertTrue(dialogText(), dialogText().contains(str(R.string.label_prompt_info_input_params, "姓名、性别、出生日期、身份证号")));
        clickInDialog(str(R.string.btn_confirm));
        started(li, PersonalInfoActivity.class);
        // Asking the server directly confirms the follow never reached it: the doctor is still not
        // followed.
        assertTrue(post("/userPatient/getDoctorInfoByPrimaryKey", "doctorId", "9002", "patientId", AppManager.getUserId())
                .contains("\"isAttention\":\"0\""));
    }

    /** Before paying the screen asks for the content, a pay way and the agreement, and only the wallet is offered. */
    @Test
    public void consultChecksBeforePaying() {
        logInWithProfile("13800010009");
        DoctorInfoActivity info = openDoctor(consultDoctor(), "李秀兰");
        click(info, R.id.btn_consult);
        ConsultServiceActivity s = open(info, ConsultServiceActivity.class);
        CheckBox weixin = s.findViewById(R.id.ckb_weixin), alipay = s.findViewById(R.id.ckb_zhifubao);
        // The checks come in a fixed order: content first, then a pay way, then the agreement,
        // then whether the chosen way is offered.
        click(s, R.id.btn_pay);
        assertEquals(str(R.string.input_prompt7), toast());
        ((EditText) s.findViewById(R.id.et_consult_apply_content)).setText("失眠");
        click(s, R.id.btn_pay);
        assertEquals(str(R.string.choose_pay_way), toast());
        weixin.setChecked(true);
        click(s, R.id.btn_pay);
        assertEquals(str(R.string.input_prompt6), toast());
        alipay.setChecked(true);
        // The two pay ways are exclusive: ticking the second clears the first.
        assertFalse(weixin.isChecked());
        tick(s, R.id.checkbox_agreement);
        click(s, R.id.btn_pay);
        // Everything else is filled in, so this toast is the refusal of the non-wallet pay way.
        assertEquals(str(R.string.input_prompt8), toast());
        click(s, R.id.tv_agreement);
        assertEquals(Constants.P_CONSULT_AGREEMENT2, started(s, AgreementActivity.class).getStringExtra("ftype"));
        // None of the refusals created an order.
        assertTrue(post("/userPatient/getPaymentOrderRecords", "fpatientID", AppManager.getUserId()).contains("\"entity\":[]"));
    }

    /** Comments come five a page: scrolling to the end adds the next page; past the last page nothing is lost. */
    @Test
    public void commentsArePaged() {
        CommentRecordActivity a = Robolectric.buildActivity(CommentRecordActivity.class,
                new Intent().putExtra("fdoctorId", "9001")).setup().get();
        LoadListView list = a.findViewById(R.id.list_view);
        idleUntil(() -> items(list) > 0);
        // After the first answer the list holds exactly one page of five.
        assertEquals(5, items(list));
        scrollToEnd(list);
        // The second page adds two rows, for seven in all.
        idleUntil(() -> items(list) == 7);
        assertTrue(rows(list).endsWith("2024-01-12|冯**|一般|\n"));
        scrollToEnd(list);
        // A scroll past the last page only shows the no-more-data toast; the seven rows stay and
        // the empty-state text stays hidden.
        idleUntil(() -> str(R.string.loading_no_data).equals(toast()));
        assertEquals(7, items(list));
        assertEquals(View.GONE, a.findViewById(R.id.tv_no_record).getVisibility());

        // A doctor id with no comments turns on the empty-state text instead.
        CommentRecordActivity none = Robolectric.buildActivity(CommentRecordActivity.class,
                new Intent().putExtra("fdoctorId", "9999")).setup().get();
        idleUntil(() -> none.findViewById(R.id.tv_no_record).getVisibility() == View.VISIBLE);
    }
}
