/*
 * Runs the add-family-member screen against the stub server, using SocialSteps helpers to create
 * users and wait for toasts and texts. Typing a phone makes the screen look it up. An unknown
 * number shows the code row, and saving with the code creates the member. A registered number
 * fills the form, and saving sends a join request. The second test walks the input checks in
 * order.
 */
package com.android.sqwsxms.mvp.view.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.Screens;
import com.android.sqwsxms.widget.nicespinner.NiceSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

/** Adding a family member (family circle → menu → add): a new phone gets an account, an existing one a request. */
public class AddFamilyActivityTest extends SocialSteps {

    /**
     * Setting text runs the screen's reactions to typing, such as the phone lookup and the
     * birthday fill.
     */
    private static void type(AddFamilyActivity add, int id, String text) {
        ((EditText) add.findViewById(id)).setText(text);
    }

    private static void tap(AddFamilyActivity add, int id) {
        add.findViewById(id).performClick();
    }

    @Test
    public void newPhoneBecomesAFamilyMember() {
        user("13100000051", "张三");
        ActivityController<ContactFamilyActivity> circle = Robolectric.buildActivity(ContactFamilyActivity.class, new Intent()).setup();
        // The title bar's right button opens a menu whose item 0 leads to the add screen.
        circle.get().findViewById(R.id.layout_right).performClick();
        menu(circle.get(), 0);
        AddFamilyActivity add = open(circle.get(), AddFamilyActivity.class);

        type(add, R.id.patient_phone_number, "13100000052");
        // An unknown number shows the code row (layout_rondom).
        waitToast("用户不存在");
        assertEquals(View.VISIBLE, add.findViewById(R.id.layout_rondom).getVisibility());
        tap(add, R.id.btn_getRondom);
        waitToast(str(R.string.label_patient_prompt_39));
        // The code is read back from the stub server, which records each code it sends.
        type(add, R.id.et_setRondom, StubServer.lastCode("13100000052"));
        type(add, R.id.patient_name, "王小明");
        type(add, R.id.patient_id_number, "110101195003071234");
        // The birthday comes from characters 7 to 14 of the ID number, 19500307, giving
        // 1950-03-07.
        assertEquals("1950-03-07", ((TextView) add.findViewById(R.id.patient_age)).getText().toString());
        assertTrue(Screens.text(add).contains("出生日期"));
        ((NiceSpinner) add.findViewById(R.id.patient_qinshu_rela)).setSelectedIndex(3);
        tap(add, R.id.btn_save);
        waitToast("添加家庭成员成功");
        // A successful save closes the screen.
        assertTrue(add.isFinishing());

        // Resuming the family circle reloads it, now with the new member.
        circle.pause().resume();
        waitText(circle.get(), "王小明");
        String member = post("/user/getUserModelByFaccount", "faccount", "13100000052");
        // The server keeps the birthday as fbdate and the relation picked at spinner index 3 as
        // frelaType 4.
        assertTrue(member, member.contains("\"fbdate\":\"1950-03-07") && member.contains("\"frelaType\":\"4\""));
    }

    @Test
    public void phoneCodeAndIdNumberChecks() {
        // 13100000054 is a registered patient; 13100000053 is the current user, as the own-number
        // check below shows.
        account("13100000054", "李四");
        user("13100000053", "张三");
        AddFamilyActivity add = start(AddFamilyActivity.class, new Intent());

        // A seven-digit phone is refused both when asking for a code and when saving.
        type(add, R.id.patient_phone_number, "1310000");
        tap(add, R.id.btn_getRondom);
        waitToast(str(R.string.label_patient_prompt_41));
        tap(add, R.id.btn_save);
        waitToast(str(R.string.label_patient_prompt_44));

        type(add, R.id.patient_phone_number, "13100000053"); // my own number
        waitToast(str(R.string.label_patient_prompt_33));
        type(add, R.id.patient_phone_number, "13100000059"); // nobody's: a code is required
        waitToast("用户不存在");
        type(add, R.id.patient_name, "王五");
        // With a name but no code, saving asks for the code; a code the server never sent is then
        // reported wrong.
        tap(add, R.id.btn_save);
        waitToast(str(R.string.label_patient_prompt_40));
        type(add, R.id.et_setRondom, "1234");
        tap(add, R.id.btn_save);
        waitToast("验证码错误");

        // only a well-formed ID number sets the birthday
        TextView birthday = add.findViewById(R.id.patient_age);
        String before = birthday.getText().toString();
        // This number's month digits are 13, and the birthday keeps its old text.
        type(add, R.id.patient_id_number, "11010119501307123X");
        assertEquals(before, birthday.getText().toString());
        // A 15-character number carries a two-digit year, so 500307 becomes 1950-03-07.
        type(add, R.id.patient_id_number, "110101500307123");
        assertEquals("1950-03-07", birthday.getText().toString());

        // an existing patient fills the form, needs no code and is asked to join
        type(add, R.id.patient_phone_number, "13100000054");
        waitText(add, "李四");
        // A registered phone needs no code, so the code row is hidden.
        assertEquals(View.GONE, add.findViewById(R.id.layout_rondom).getVisibility());
        tap(add, R.id.btn_save);
        waitToast("已向该用户发送家庭成员申请");
    }
}
