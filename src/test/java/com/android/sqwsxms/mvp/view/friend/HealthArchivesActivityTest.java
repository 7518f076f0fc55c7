/*
 * Checks that the health archives screen shows the profile saved on the server for the logged-in
 * user. A full profile is posted, and the screen is built the way the health tab starts it. Nine
 * text fields are then compared in one string. The unsaved address and the missing signed doctor
 * must show their empty texts, and each field label must appear.
 */
package com.android.sqwsxms.mvp.view.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.Screens;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.mvp.view.monitor.MonitorSteps;

import java.time.LocalDate;
import java.time.Period;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 6: the health archives show the profile the server holds; unsigned and unfilled parts say so. */
@Config(qualifiers = "w400dp-h2000dp")
public class HealthArchivesActivityTest extends MonitorSteps {

    /**
     * Uses the class's wide and tall config so all archive sections are laid out.
     */
    @Test
    public void showsTheProfileByTab() {
        String me = "13600000501";
        // The first login gives the user id the save needs; the second comes after the profile
        // exists on the server.
        logIn(me);
        post("/userPatient/savePersonalInfo", "fid", AppManager.getUserId(), "fname", "李明", "fsex", "1",
                "fidcd", "110101198001020011", "fbdate", "1980-01-02", "fbodyHeight", "172", "fbodyWeight", "65.5");
        logIn(me);
        // as HealthTabFragment's layout_basic_archives opens it
        HealthArchivesActivity a = Robolectric.buildActivity(HealthArchivesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HealthArchivesActivity.class)).setup().get();
        // All fields are joined with '|' in a fixed order, so one assertEquals shows every
        // mismatch at once.
        StringBuilder b = new StringBuilder();
        for (int id : new int[]{R.id.tv_name, R.id.tv_sex, R.id.tv_age, R.id.tv_height, R.id.tv_weight, R.id.tv_id_num,
                R.id.tv_birthday, R.id.tv_phone, R.id.tv_address}) {
            b.append(((TextView) a.findViewById(id)).getText()).append('|');
        }
        // Age is counted in whole years at run time, so it goes up only once the birthday has
        // passed this year.
        int age = Period.between(LocalDate.of(1980, 1, 2), LocalDate.now()).getYears();
        // Sex "1" shows as label_patient_prompt_22, the phone is the login number, and the address
        // was never saved, so it shows the no-input text.
        assertEquals("李明|" + a.getString(R.string.label_patient_prompt_22) + "|" + age + "岁|172|65.5|110101198001020011|1980-01-02|"
                + me + "|" + a.getString(R.string.label_text_no_input) + "|", b.toString());
        // No doctor was signed, so the screen must say so.
        assertTrue(Screens.text(a).contains("暂无签约医生"));
        for (String label : new String[]{"身高", "体重", "身份证号", "出生日期", "手机号", "地址"}) {
            assertTrue(label, Screens.text(a).contains(label));
        }
    }
}
