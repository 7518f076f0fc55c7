/*
 * Covers signing with a doctor: choosing a service package, the checks before the next step, the
 * pay screen that follows, and signing through an e-health card scanned on Home. Two private
 * helpers reach the screens under test, one through the doctor's profile and one by handing Home a
 * scan result, while choosePackage ticks a package card by its name. Afterwards the server is
 * asked directly which orders and apply records exist.
 */
package com.android.sqwsxms.mvp.view.home.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.Constants;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.android.sqwsxms.mvp.view.protocol.AgreementActivity;
import com.android.sqwsxms.utils.EncryptDES;
import com.google.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SignServiceActivityTest extends DoctorSteps {

    /** Ticks the package card that shows this name. */
    private static void choosePackage(SignServiceActivity s, String name) {
        // Walks every package card and ticks each one whose name label matches; a name that
        // matches no card ticks nothing and raises no error.
        ViewGroup combos = s.findViewById(R.id.layout_sign_combo);
        for (int i = 0; i < combos.getChildCount(); i++) {
            View combo = combos.getChildAt(i);
            if (name.contentEquals(((TextView) combo.findViewById(R.id.tv_sign_combo_name)).getText())) {
                ((CheckBox) combo.findViewById(R.id.ckb_sign_combo)).setChecked(true);
            }
        }
    }

    /**
     * Needs a completed profile, since the doctor actions otherwise only ask for one; then taps
     * the sign button on the named doctor's profile.
     */
    private static SignServiceActivity openSignService(String phone, String doctor) {
        logInWithProfile(phone);
        DoctorInfoActivity info = openDoctor(consultDoctor(), doctor);
        click(info, R.id.btn_sign);
        return open(info, SignServiceActivity.class);
    }

    /** Job: choose a sign package and pay with the wallet, which does not pay; only an unpaid order is kept. */
    @Test
    public void signWithPackageIsNotPaid() {
        SignServiceActivity s = openSignService("13800010004", "王建国");
        choosePackage(s, "高血压管理服务包");
        ((EditText) s.findViewById(R.id.et_sign_apply_text)).setText("想签约家庭医生");
        tick(s, R.id.checkbox_agreement);
        click(s, R.id.btn_next);
        SignServicePayActivity payScreen = open(s, SignServicePayActivity.class);
        // The pay screen shows the chosen package's total, 120.0 here.
        assertEquals(str(R.string.service_total_price, "120.0"), text(payScreen, R.id.need_pay));
        tick(payScreen, R.id.ckb_weixin);
        click(payScreen, R.id.btn_pay);
        walletDoesNotPay(payScreen);
        // Once the wallet screen's failure result is handed back, the sign request is reported as
        // not sent.
        assertEquals(str(R.string.send_req_sign_fail), toast());
        String orders = post("/userPatient/getPaymentOrderRecords", "fpatientID", AppManager.getUserId());
        // The unpaid order is still stored, with the package fee of 120 and a card type id.
        assertTrue(orders, orders.contains("\"ftotalFee\":\"120\"") && orders.contains("\"fcardTypeId\":2"));
    }

    /** The package and the agreement are required; a free package offers no wallet, and the card way is not open yet. */
    @Test
    public void signChecksAndFreePackage() {
        SignServiceActivity s = openSignService("13800010010", "王建国");
        click(s, R.id.btn_next);
        // Next without a package is refused with the choose-package toast, and so is the agreement
        // link below.
        assertEquals(str(R.string.choose_sign_type), toast());
        click(s, R.id.tv_agreement);
        assertEquals(str(R.string.choose_sign_type), toast());
        choosePackage(s, "高血压管理服务包");
        click(s, R.id.tv_agreement);
        Intent agreement = started(s, AgreementActivity.class);
        // Once a package is chosen, the agreement opens with the sign agreement type and the
        // signing service title.
        assertEquals(Constants.P_SIGN_AGREEMENT5, agreement.getStringExtra("ftype"));
        assertEquals(str(R.string.signing_service1), agreement.getStringExtra("ftitle"));
        click(s, R.id.btn_next);
        // A package is set but the agreement is not ticked, so next is refused.
        assertEquals(str(R.string.input_prompt6), toast());
        choosePackage(s, "基础签约服务包");
        tick(s, R.id.checkbox_agreement);
        click(s, R.id.btn_next);
        SignServicePayActivity pay = open(s, SignServicePayActivity.class);
        // For the free package both wallet ways are hidden.
        assertEquals(View.GONE, pay.findViewById(R.id.ckb_weixin).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.ckb_zhifubao).getVisibility());
        click(pay, R.id.btn_pay);
        assertEquals(str(R.string.choose_pay_way), toast());
        tick(pay, R.id.ckb_card);
        // Choosing the card way shows the card-number field, and the total is zero.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.et_card_no).getVisibility());
        assertEquals(str(R.string.service_total_price, "0"), text(pay, R.id.need_pay));
        click(pay, R.id.btn_pay);
        // The card way is refused with the no-pay-way toast, and the server then holds no apply
        // record for the user.
        assertEquals(str(R.string.no_pay_way), toast());
        assertTrue(post("/user/getApplyRecordBySenderId", "fsenderID", AppManager.getUserId()).contains("\"entity\":[]"));
    }

    /** Job: scan an e-health card on Home, pick a doctor it allows and sign with the card, without paying. */
    @Test
    public void signWithScannedHealthCard() throws Exception {
        SignDoctorsListActivity list = scanHealthCard("13800010005", "HC3201001");
        ListView doctors = list.findViewById(R.id.list_view);
        idleUntil(() -> items(doctors) > 0);
        clickRow(doctors, 0);
        DoctorInfoActivity info = open(list, DoctorInfoActivity.class);
        Button sign = info.findViewById(R.id.btn_sign);
        assertEquals(View.GONE, info.findViewById(R.id.layout_consult).getVisibility());
        // Neither the consult nor the duty button is seen, so a scanned card offers only signing.
        assertEquals("", seen(info.findViewById(R.id.btn_consult)) + seen(info.findViewById(R.id.btn_on_duty)));
        assertEquals("健康卡签约|", seen(sign));
        sign.performClick();
        assertTrue(dialogText(), dialogText().contains(str(R.string.service_apply_sign, "HC3201001", "王建国")));
        clickInDialog(str(R.string.btn_confirm));
        // Confirming finishes the profile; the test waits for that before checking the success
        // toast.
        idleUntil(info::isFinishing);
        assertEquals(str(R.string.service_sign_apply_success), toast());
        // The stored record goes to doctor 9001 with apply type 1, state PROCESSING and valid flag
        // 1.
        assertTrue(post("/user/getApplyRecordBySenderId", "fsenderID", AppManager.getUserId(), "fapplyType", "1")
                .contains("\"freceiver\":\"9001\",\"fapplyType\":\"1\",\"fstate\":\"PROCESSING\",\"fvalid\":\"1\""));
    }

    /** A scanned health card lists the doctors who sign with its card type; an unknown card lists none. */
    @Test
    public void healthCardListsItsOwnDoctors() throws Exception {
        ListView doctors = scanHealthCard("13800017001", "HC3201002").findViewById(R.id.list_view);
        idleUntil(() -> items(doctors) > 0);
        // This card lists exactly one doctor.
        assertEquals(1, items(doctors));
        assertTrue(rows(doctors), rows(doctors).startsWith("李秀兰"));
        // An unknown card number is checked on the server alone: its doctor list is empty.
        assertTrue(post("/user/selectDoctorsByCardNo", "cardNo", "HC3209999").contains("\"entity\":[]"));
    }

    /** Logs in, scans this e-health card on Home and opens the doctors list it leads to. */
    private static SignDoctorsListActivity scanHealthCard(String phone, String cardNo) throws Exception {
        Intent homeIntent = logInWithProfile(phone);
        // Camera permission is granted up front, so the scan button starts the capture screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        idleUntil(() -> home.findViewById(R.id.lv_right) != null);
        click(home, R.id.lv_right);
        // The capture screen is not run; its result goes back to Home directly, with a payload of
        // the HEALTHCARD_ prefix followed by the card number encoded by EncryptDES.
        shadowOf(home).receiveResult(started(home, CaptureActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("qr_scan_result", "HEALTHCARD_" + EncryptDES.encode(cardNo)));
        // Home reacts to that payload by starting the doctors list for the card.
        return open(home, SignDoctorsListActivity.class);
    }
}
