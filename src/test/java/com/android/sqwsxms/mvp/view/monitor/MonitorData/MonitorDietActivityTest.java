/*
 * Tests the diet, medication and laboratory record lists and their shared add screen against the
 * stub server. Each test opens a list for a signed-in account and enters the add screen through
 * the list's add button. It fills fields, hands back picked pictures the way the picker does, and
 * saves. It then passes the add screen's result back to the list so the list reloads, and checks
 * the first row and the album a picture opens. The helpers drive number-picker dialogs by turning
 * their wheel and tapping a bar button. They also find views by class and text in a depth-first
 * walk.
 */
package com.android.sqwsxms.mvp.view.monitor.MonitorData;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.Screens;
import com.android.sqwsxms.StubServerTest;
import com.android.sqwsxms.widget.nicespinner.NiceSpinner;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.rajesh.zlbum.ui.AlbumActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Diet, medication and check-up records with photos: the list from the Health tab and its add screen. */
@Config(qualifiers = "zh-rCN")
public class MonitorDietActivityTest extends StubServerTest {

    /** A real 1x1 PNG, the file the photo picker hands back. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    /**
     * The intent openAdd captured, kept so save can deliver the add screen's result to the list
     * under that same intent.
     */
    private Intent addIntent;

    @Test
    public void addDietRecordWithPhoto() throws Exception {
        // Diet type defaults to the first choice, shown as 早餐; with one picture, the second
        // picture row stays hidden.
        MonitorDietActivity list = openList("13700000001", "Diet");
        MonitorDataAddDietActivity add = openAdd(list);
        text(add, R.id.et_remarks, "燕麦粥一碗");
        pickPictures(add, 1);
        save(add, list, "饮食记录上传成功");

        View row = row(list);
        assertEquals("饮食类型：早餐", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("记录：燕麦粥一碗", ((TextView) row.findViewById(R.id.tv_note)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.layou_pic_group2).getVisibility());
        assertAlbum(list, row, R.id.image_1, 0, 1);
    }

    @Test
    public void addMedicationRecordWithPhoto() throws Exception {
        MonitorDietActivity list = openList("13700000002", "Medication");
        MonitorDataAddDietActivity add = openAdd(list);
        // Waits for the unit text, which the dictionary lookup fills in, before touching fields
        // that depend on it.
        idleUntil(() -> ((TextView) add.findViewById(R.id.type_measure_unit)).length() > 0);
        text(add, R.id.et_medication_name, "硝苯地平");
        pickNumber(add, R.id.type_measure, "2");
        pickNumber(add, R.id.type_frequency, "3");
        pickPictures(add, 1);
        save(add, list, "用药记录上传成功");

        View row = row(list);
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("用药类型：降压药"));
        assertTrue(shown, shown.contains("药品名称:硝苯地平"));
        assertTrue(shown, shown.contains("用药剂量:2片"));
        assertTrue(shown, shown.contains("用药频次:3次/天"));
        // Medication rows hide the check-name line.
        assertEquals(View.GONE, row.findViewById(R.id.tv_check).getVisibility());
        assertAlbum(list, row, R.id.image_1, 0, 1);
    }

    @Test
    public void addCheckRecordWithPhoto() throws Exception {
        MonitorDietActivity list = openList("13700000003", "Laboratory");
        MonitorDataAddDietActivity add = openAdd(list);
        // The check-type spinner fills asynchronously, so the test waits until it shows text.
        idleUntil(() -> ((TextView) add.findViewById(R.id.type_group)).length() > 0);
        text(add, R.id.et_checkName, "血脂四项");
        String time = ((TextView) add.findViewById(R.id.tv_record_time)).getText().toString();
        pickPictures(add, 1);
        save(add, list, "化验记录上传成功");

        View row = row(list);
        assertEquals("检查类型：血常规", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("检查名称：血脂四项", ((TextView) row.findViewById(R.id.tv_check)).getText().toString());
        // The row's date is the date part of the record time the add screen preset, the text
        // before its first space.
        assertEquals(time.split(" ")[0], ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.layout_medication).getVisibility());
        assertAlbum(list, row, R.id.image_1, 0, 1);
    }

    /** Each kind's required fields, in the order the screen checks them; a refused record is not sent. */
    @Test
    public void requiredFieldsPerKind() throws Exception {
        MonitorDietActivity drugs = openList("13700000004", "Medication");
        MonitorDataAddDietActivity add = openAdd(drugs);
        idleUntil(() -> ((TextView) add.findViewById(R.id.type_measure_unit)).length() > 0);
        text(add, R.id.et_medication_name, "阿司匹林");
        // The picture is checked first: a named drug with no picture is still refused for lacking
        // a picture.
        assertRefused(add, "请选择图片");
        pickPictures(add, 1);
        // A name of only spaces counts as empty for medication.
        text(add, R.id.et_medication_name, "   ");
        assertRefused(add, "请输入药品名称");
        text(add, R.id.et_medication_name, "阿司匹林");
        // Dosage is checked before frequency.
        assertRefused(add, "请选择用药剂量");
        pickNumber(add, R.id.type_measure, "1");
        assertRefused(add, "请选择用药频次");

        MonitorDietActivity checks = openList("13700000004", "Laboratory");
        MonitorDataAddDietActivity check = openAdd(checks);
        idleUntil(() -> ((NiceSpinner) check.findViewById(R.id.type_group)).getItemValueId() != null);
        pickPictures(check, 1);
        assertRefused(check, "请输入检查名称");
        // only an empty check name is refused: spaces pass and the record is sent
        text(check, R.id.et_checkName, "  ");
        // Unlike the drug name, a check name of spaces passes and the record is saved.
        save(check, checks, "化验记录上传成功");
        row(checks);
        ListView lv = checks.findViewById(R.id.diet_list);
        // Exactly one data row, not counting headers or footers: only the check record was stored.
        assertEquals(1, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());

        MonitorDietActivity again = openList("13700000004", "Medication");
        // None of the refused medication records was sent, so this account's medication list is
        // empty.
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_no_record).getVisibility());
    }

    /** Dosage 1..100 and frequency 1..20 from the number picker, units and drug types from the dictionary by FTYPE. */
    @Test
    public void dosageAndFrequencyChoices() throws Exception {
        MonitorDataAddDietActivity add = openAdd(openList("13700000005", "Medication"));
        idleUntil(() -> ((TextView) add.findViewById(R.id.type_measure_unit)).length() > 0);
        assertEquals("降压药", ((TextView) add.findViewById(R.id.type_group)).getText().toString());
        assertEquals("次/天", ((TextView) add.findViewById(R.id.type_frequency_unit)).getText().toString());
        assertEquals("片", ((TextView) add.findViewById(R.id.type_measure_unit)).getText().toString());

        add.findViewById(R.id.type_frequency).performClick();
        NumberPicker wheel = wheel();
        // The frequency wheel shows the values 1 to 20, and index i shows i + 1.
        assertEquals(20, wheel.getDisplayedValues().length);
        assertEquals("20", wheel.getDisplayedValues()[19]);
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "用药频次") != null);
        // Confirming at index 4 sets the field to "5".
        press("确定", 4);
        assertEquals("5", ((TextView) add.findViewById(R.id.type_frequency)).getText().toString());
        add.findViewById(R.id.type_frequency).performClick();
        assertEquals(4, wheel().getValue());   // opens at the current value
        // Cancel leaves the field unchanged even after the wheel was turned to index 9.
        press("取消", 9);
        assertEquals("5", ((TextView) add.findViewById(R.id.type_frequency)).getText().toString());

        add.findViewById(R.id.type_measure).performClick();
        // The dosage wheel shows 1 to 100, starting at "1".
        assertEquals(100, wheel().getDisplayedValues().length);
        assertEquals("1", wheel().getDisplayedValues()[0]);
        press("取消", 0);
        // Cancelling the dosage picker before any value is chosen leaves the field empty.
        assertEquals("", ((TextView) add.findViewById(R.id.type_measure)).getText().toString());
    }

    /** Pictures fill rows of three (a row shows once it has one); the album gets every URL and the tapped index. */
    @Test
    public void listGroupsPicturesInRowsOfThree() throws Exception {
        MonitorDietActivity list = openList("13700000006", "Diet");
        MonitorDataAddDietActivity add = openAdd(list);
        ((NiceSpinner) add.findViewById(R.id.type_group)).setSelectedIndex(3);   // 加餐, as picked from the drop-down
        // Seven pictures fill the picture rows 3, 3 and 1, so all three groups show.
        pickPictures(add, 7);
        save(add, list, "饮食记录上传成功");

        View row = row(list);
        assertEquals("饮食类型：加餐", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.layou_pic_group1).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.layou_pic_group2).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.layou_pic_group3).getVisibility());
        // Only the seven filled image slots take taps, so the eighth has no listener.
        assertFalse(row.findViewById(R.id.image_8).hasOnClickListeners());
        // The seventh image opens the album at index 6 with all seven URLs.
        assertAlbum(list, row, R.id.image_7, 6, 7);
    }

    // ---------------------------------------------------------------- helpers

    /** The list as the Health tab opens it for the signed-in user (HealthTabFragment's intent). */
    private MonitorDietActivity openList(String phone, String type) {
        // Several tests open lists for the same account one after another, so repeated logins are
        // skipped.
        if (!phone.equals(lastPhone)) {
            logIn(phone);
            lastPhone = phone;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorDietActivity.class);
        intent.putExtra("type", type);
        // Marks the list as the user's own records, matching how the Health tab opens it.
        intent.putExtra("is_oneself", true);
        MonitorDietActivity list = Robolectric.buildActivity(MonitorDietActivity.class, intent).setup().get();
        ListView lv = list.findViewById(R.id.diet_list);
        // The list is ready only once the adapter is set after the server reply.
        idleUntil(() -> lv.getAdapter() != null);
        return list;
    }

    private String lastPhone;

    private MonitorDataAddDietActivity openAdd(MonitorDietActivity list) {
        list.findViewById(R.id.layout_right).performClick();
        // The add screen is built from the exact intent the list started, so its extras are the
        // list's.
        addIntent = nextStarted(list);
        return Robolectric.buildActivity(MonitorDataAddDietActivity.class, addIntent).setup().get();
    }

    private static void text(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Taps the grid's add button, then hands back n picked (and compressed) files as the picker does. */
    private static void pickPictures(MonitorDataAddDietActivity add, int n) throws Exception {
        RecyclerView grid = add.findViewById(R.id.recycler);
        idleUntil(() -> grid.getChildCount() > 0);
        // The grid's last cell is the add button, which starts the picker request.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_image).performClick();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File f = new File(add.getCacheDir(), "pic" + i + ".png");
            Files.write(f.toPath(), PNG);
            LocalMedia m = new LocalMedia(f.getPath(), 0, PictureConfig.TYPE_IMAGE, "image/png");
            // Marked compressed with the file itself as compress path, so the screen uses these
            // files as they are.
            m.setCompressed(true);
            m.setCompressPath(f.getPath());
            picked.add(m);
        }
        // The result is delivered by a direct call, since the picker activity never runs in the
        // test.
        add.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // The grid holds the pictures plus one add cell, capped at 9. For example, n = 7 waits for
        // 8 items and n = 1 waits for 2.
        idleUntil(() -> grid.getAdapter().getItemCount() == Math.min(n + 1, 9));
    }

    /** Picks a value from the number picker a tap on the field opens. */
    private static void pickNumber(Activity a, int field, String value) {
        a.findViewById(field).performClick();
        // Looks up the value's index among the wheel's displayed values and confirms at that
        // index.
        press("确定", Arrays.asList(wheel().getDisplayedValues()).indexOf(value));
        assertEquals(value, ((TextView) a.findViewById(field)).getText().toString());
    }

    private static NumberPicker wheel() {
        // Passing null as the text returns the first NumberPicker in the latest dialog, whatever
        // it shows.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, null);
    }

    /** Turns the open picker's wheel to index, then taps the bar button with that text. */
    private static void press(String button, int index) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The wheel is turned before the button is tapped, so the dialog reads the chosen value
        // when it confirms.
        wheel().setValue(index);
        find(d.getWindow().getDecorView(), TextView.class, button).performClick();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type, String text) {
        // Depth-first, first match wins. A non-null text is compared through a TextView cast, so
        // text matching needs a TextView type.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void assertRefused(MonitorDataAddDietActivity add, String message) {
        add.findViewById(R.id.btn_save).performClick();
        // Lets queued main-thread work run so the refusal toast is posted before it is read.
        idleUntil(() -> true);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // A refused record keeps the add screen open.
        assertFalse(add.isFinishing());
    }

    /** Saves, waits for the server, and returns the result to the list as the host does. */
    private void save(MonitorDataAddDietActivity add, MonitorDietActivity list, String toast) {
        add.findViewById(R.id.btn_save).performClick();
        idleUntil(add::isFinishing);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // The two activities are built separately, so the list only receives the result when it is
        // passed on here; this triggers its reload.
        shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    /** The first record's row once the reloaded list shows it. */
    private static View row(MonitorDietActivity list) {
        ListView lv = list.findViewById(R.id.diet_list);
        // Waits both for a data row in the adapter and for that row to be laid out as a child past
        // the headers.
        idleUntil(() -> lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount()
                && lv.getChildCount() > lv.getHeaderViewsCount());
        return lv.getChildAt(lv.getHeaderViewsCount());
    }

    /** Taps a picture: the album opens on it with all the record's URLs, each serving the uploaded bytes. */
    private static void assertAlbum(MonitorDietActivity list, View row, int image, int index, int count) throws Exception {
        row.findViewById(image).performClick();
        Intent album = nextStarted(list);
        // The picture opens the album screen, which gets the tapped index and every URL.
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(index, album.getIntExtra("extra_index", -1));
        List<String> urls = album.getStringArrayListExtra("extra_image");
        assertEquals(count, urls.size());
        for (String url : urls) {
            try (InputStream in = new URL(url).openStream()) {
                // Each URL, fetched from the stub server, returns exactly the bytes that were
                // uploaded.
                assertArrayEquals(PNG, in.readAllBytes());
            }
        }
    }
}
