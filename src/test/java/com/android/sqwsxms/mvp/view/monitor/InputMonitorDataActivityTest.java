/*
 * Drives the manual reading input screen end to end for blood pressure, glucose, uric acid and
 * blood fat. Each input is opened through the monitor list's add button, filled by dragging
 * rulers, typing or confirming pickers, and saved. Then a fresh monitor list of that type is read
 * back as text rows. A second test checks the per-type empty-value messages, confirms on the stub
 * server that nothing was stored, and checks that the rulers clamp at their ends.
 */
package com.android.sqwsxms.mvp.view.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.sqwsxms.R;
import com.android.sqwsxms.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 1: record a reading by hand (blood pressure, glucose, uric acid, blood fat). */
@Config(qualifiers = "w400dp-h2000dp")
public class InputMonitorDataActivityTest extends MonitorSteps {

    /** The input screen as HealthMonitorDataActivity's add button (layout_right) opens it. */
    static InputMonitorDataActivity openInput(String type) {
        // Goes through the list's add button, not a hand-built intent, so the test also proves the
        // list passes its type on to the input screen.
        HealthMonitorDataActivity monitor = monitor(type);
        press(monitor.findViewById(R.id.layout_right));
        Intent next = nextStarted(monitor);
        assertEquals(type, next.getStringExtra("type"));
        return Robolectric.buildActivity(InputMonitorDataActivity.class, next).setup().get();
    }

    /** Moves a ruler by whole marks (a finger moving left raises the value). */
    static void marks(InputMonitorDataActivity in, int ruler, int n) {
        View v = in.findViewById(ruler);
        // The extra half mark keeps the ruler from stopping one mark short; negative dx moves the
        // finger left. For example, n = 30 at density 1 drags -(30.5 * 8) = -244 px.
        drag(v, -(n + 0.5f) * 8 * v.getResources().getDisplayMetrics().density);
    }

    static String saveToast(InputMonitorDataActivity in) {
        in.findViewById(R.id.btn_save).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    static void saved(InputMonitorDataActivity in) {
        in.findViewById(R.id.btn_save).performClick();
        // The screen finishing is the sign that the save went through; only then is the success
        // toast checked.
        idleUntil(in::isFinishing);
        assertEquals(in.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
    }

    static String listed(String type) {
        // Opens a new monitor screen each time so the rows are loaded fresh after the latest
        // saves.
        return String.join("\n", rows(monitor(type).findViewById(R.id.list_view)));
    }

    @Test
    public void recordsEachTypeAndFindsItInTheRecordList() {
        logIn("13600000101");
        InputMonitorDataActivity in = openInput("BloodPressure");
        // only the pressure inputs show; the record time's row opens the picker
        assertFalse(in.findViewById(R.id.radio_blood_glucose_type_1).isShown() || in.findViewById(R.id.ruler_blood_uric_acid).isShown()
                || in.findViewById(R.id.layout_blood_fat1).isShown());
        press(in.findViewById(R.id.selectTime));
        tap(top(), in.getString(R.string.btn_confirm));
        // Thirty marks up from the untouched 120 gives the 150 the list shows below.
        marks(in, R.id.ruler_systolic_pressure, 30);
        ((EditText) in.findViewById(R.id.et_heart_rate)).setText("72");
        saved(in);
        in = openInput("BloodPressure");
        ((EditText) in.findViewById(R.id.et_heart_rate)).setText("66");
        saved(in);
        in = openInput("BloodGlucose");
        in.findViewById(R.id.radio_blood_glucose_type_1).performClick();
        saved(in);
        in = openInput("BloodUricAcid");
        marks(in, R.id.ruler_blood_uric_acid, 200);
        saved(in);
        in = openInput("BloodFat");
        String fatRows = Screens.text(in);
        assertTrue(fatRows, fatRows.matches("(?s).*总胆固醇.*甘油三酯.*低密度脂蛋白.*高密度脂蛋白.*"));
        for (int row : new int[]{R.id.layout_blood_fat1, R.id.layout_blood_fat2, R.id.layout_blood_fat3, R.id.layout_blood_fat4}) {
            press(in.findViewById(row));
            // Each blood-fat row opens a picker, and confirming it keeps the picker's preset
            // value.
            tap(top(), "确定");
        }
        saved(in);

        String bp = listed("BloodPressure");
        // Newest first: the second pressure, left at 120/80 with heart rate 66, has no warning,
        // and the earlier 150/80/72 has one.
        assertTrue(bp, bp.matches("(?s).*\\d\\d:\\d\\d 120 80 66 [^!\n]*\n\\d\\d:\\d\\d 150 80 72 ! .*"));
        String glu = listed("BloodGlucose");
        assertTrue(glu, glu.contains(in.getString(R.string.type_blood_glucose_value0) + " 5.6 "));
        String bua = listed("BloodUricAcid");
        // Two hundred ruler marks give 500, which the list flags with a warning.
        assertTrue(bua, bua.contains(" 500 ! "));
        String fat = listed("BloodFat");
        assertTrue(fat, fat.contains(" 5.2 1.7 3.4 0.9 ! "));
    }

    @Test
    public void emptyValuesGetTheirOwnMessageAndRulersStopAtTheirEnds() {
        String me = "13600000102";
        logIn(me);
        InputMonitorDataActivity bp = openInput("BloodPressure");
        assertEquals(bp.getString(R.string.label_prompt_input_bp_number), saveToast(bp));
        InputMonitorDataActivity glu = openInput("BloodGlucose");
        assertEquals(glu.getString(R.string.label_prompt_input_blood_glucose), saveToast(glu));
        InputMonitorDataActivity fat = openInput("BloodFat");
        fat.findViewById(R.id.layout_blood_fat1).performClick();
        tap(top(), "确定");
        // With only the first blood-fat row set, the screen shows a generic "enter a value"
        // message instead of a type-specific one.
        assertEquals("请输入值", saveToast(fat));
        assertFalse(bp.isFinishing() || glu.isFinishing() || fat.isFinishing());
        // Each of the three stub-server queries returns an empty entity list for this account, so
        // none of the refused readings reached the server.
        for (String path : new String[]{"getPatientBp", "getPatientGlu", "getBloodFat"}) {
            assertTrue(path, post("/patientHealth/" + path, "faccount", me).contains("\"entity\":[]"));
        }

        // dragged past their ends, the rulers keep 250 / 30 mmHg
        marks(bp, R.id.ruler_systolic_pressure, 500);
        // Dragging 500 marks either way hits the clamp: systolic stops at 250 and diastolic at 30.
        marks(bp, R.id.ruler_diastolic_blood_pressure, -500);
        ((EditText) bp.findViewById(R.id.et_heart_rate)).setText("70");
        saved(bp);
        assertTrue(listed("BloodPressure").contains(" 250 30 70 ! "));
    }
}
