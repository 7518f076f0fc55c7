/*
 * Checks the Me tab's profile screen. saveProfile enters edit mode, types the name and other
 * fields, picks each row's value and saves. The avatar is uploaded by feeding the picker's result
 * straight to onActivityResult, both as a compressed and as an uncompressed picture. After a
 * logout and new login, the saved values, the derived birth date and BMI, the avatar bytes and the
 * QR card must come back. Other tests check save refusals and the confirm dialog when leaving an
 * edit. The BMI page is checked by making the web view POST to the server through PostingWebView.
 */
package com.android.sqwsxms.mvp.view.mine;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.Screens;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.android.sqwsxms.mvp.view.web.SingleWebHtmlActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Me → tv_personal_column1: the profile, edited and saved, the avatar, the QR card and the BMI page. */
public class PersonalInfoActivityTest extends MeSteps {

    /** A 2×2 picture, as the photo picker hands it back. */
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAFklEQVR42mP8z8DAwMDAxMDAwMDAAAANHQEDasKb6QAAAABJRU5ErkJggg==");

    static PersonalInfoActivity openInfo(String phone) {
        HomeActivity me = meTab(phone);
        // The row label is checked before opening, so a missing row fails with a clear message.
        assertRow(me, R.id.tv_personal_column1, "个人信息");
        return open(me, R.id.tv_personal_column1, PersonalInfoActivity.class);
    }

    @Test
    public void editedProfileAndAvatarAreSavedAndComeBackAfterLoggingInAgain() throws Exception {
        String phone = "13200000001";
        PersonalInfoActivity info = openInfo(phone);
        // Height, weight, waistline and step length are picked in that order, matching the values
        // 172, 65.5, 85 and 70.
        saveProfile(info, () -> {
            info.findViewById(R.id.radio_woman).performClick();
            type(info, R.id.et_idcd, "110101199003070027");
        }, new int[]{R.id.lv_height, R.id.lv_weight, R.id.lv_waistline, R.id.lv_step_length}, "172", "65.5", "85", "70");

        info.findViewById(R.id.lv_personal_avatar).performClick();
        // the photo picker hands back the chosen, compressed picture
        File file = new File(info.getCacheDir(), "crop.png");
        Files.write(file.toPath(), PNG);
        LocalMedia media = new LocalMedia(file.getPath(), 0, PictureConfig.TYPE_IMAGE, "image/png");
        media.setCompressed(true);
        media.setCompressPath(file.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>(List.of(media));
        // The picker's result is handed to onActivityResult directly, with the same request code
        // and extra that the picker returns.
        info.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        idleUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));

        // Logging out and back in makes the profile screen load from the server instead of the
        // edited views.
        BaseActivity.logout(RuntimeEnvironment.getApplication(), false);
        PersonalInfoActivity again = openInfo(phone);
        String shown = Screens.text(again);
        // 1990-03-07 is read from digits 7 to 14 of the ID number, and 22.1 is the BMI: 65.5 /
        // 1.72² = 65.5 / 2.9584 ≈ 22.14.
        for (String s : new String[]{"李芳", again.getString(R.string.label_patient_prompt_23), "110101199003070027",
                "1990-03-07", "172", "65.5", "85", "2.6", "70", "22.1"}) {
            // Each value must be a whole line of the screen text, with two leading spaces.
            assertTrue(s + " in " + shown, shown.contains("  " + s + System.lineSeparator()));
        }
        // The avatar URL must return exactly the uploaded bytes.
        assertArrayEquals(PNG, new URL(AppManager.getFavatar()).openStream().readAllBytes());
        MyQrCodeCardActivity card = open(again, R.id.lv_personal_qrcode, MyQrCodeCardActivity.class);
        assertTrue(Screens.text(card).contains("李芳"));
        // A drawable on the QR view means the code image was generated.
        assertNotNull(((ImageView) card.findViewById(R.id.iv_qr_image)).getDrawable());
    }

    @Test
    public void savingRefusesMissingNameAndBadIdNumberAndLeavingAnEditAsksFirst() {
        PersonalInfoActivity info = openInfo("13200000003");
        TextView action = info.findViewById(R.id.iv_more);
        action.performClick();
        // Pressing back while editing asks for confirmation, and answering no keeps the screen
        // open.
        info.findViewById(R.id.btn_back).performClick();
        assertTrue(dialogShows(info.getString(R.string.personal_data_label_59)));
        clickInDialog(info.getString(R.string.btn_no));
        assertFalse(info.isFinishing());

        // A name of only a space counts as missing.
        type(info, R.id.et_name, " ");
        action.performClick();
        assertEquals(info.getString(R.string.guide_label_inout_name), ShadowToast.getTextOfLatestToast());
        type(info, R.id.et_name, "王五");
        type(info, R.id.et_idcd, "11010119900307");
        action.performClick();
        assertEquals(info.getString(R.string.label_patient_prompt_37), ShadowToast.getTextOfLatestToast());
        // After the refusals the server still reports no saved personal info.
        assertTrue(post("/userPatient/hasPassAndPersonInfo?fid=" + AppManager.getUserId()).contains("\"personalInfo\":\"0\""));
        // a refused save stays in edit, so the next tap saves
        type(info, R.id.et_idcd, "110101199003070027");
        action.performClick();
        // The action label going back to Edit means the save went through.
        idleUntil(() -> info.getString(R.string.btn_edit).contentEquals(action.getText()));
    }

    @Test
    public void aSmallPictureTheSelectorDoesNotCompressIsUploaded() throws Exception {
        PersonalInfoActivity info = openInfo("13200000004");
        File file = new File(info.getCacheDir(), "small.png");
        Files.write(file.toPath(), PNG);
        // No compressed flag or path is set, so the upload must use the original file path.
        ArrayList<LocalMedia> picked = new ArrayList<>(List.of(new LocalMedia(file.getPath(), 0, PictureConfig.TYPE_IMAGE, "image/png")));
        info.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        idleUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(PNG, new URL(AppManager.getFavatar()).openStream().readAllBytes());
    }

    /** Edit, the name typed, {@code more} edits, each row's value picked, save; waits for the saved state. */
    private static void saveProfile(PersonalInfoActivity info, Runnable more, int[] rows, String... picks) {
        TextView action = info.findViewById(R.id.iv_more);
        action.performClick();
        type(info, R.id.et_name, "李芳");
        more.run();
        for (int i = 0; i < rows.length; i++) {
            info.findViewById(rows[i]).performClick();
            pick(picks[i]);
        }
        action.performClick();
        idleUntil(() -> info.getString(R.string.btn_edit).contentEquals(action.getText()));
    }

    /** A WebView that sends its POST to the server as the real one does; keeps the answer's status and type. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * This holds the status code and content type of the last POST, and stays null until
         * postUrl runs.
         */
        String answer;

        @Implementation
        protected void postUrl(String url, byte[] postData) throws IOException {
            // The shadow sends postData as the body of a real HTTP POST to the given URL instead
            // of loading a page.
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(postData);
            }
            answer = c.getResponseCode() + " " + c.getContentType();
        }
    }

    @Test
    @Config(shadows = PostingWebView.class)
    public void bmiPageOpens() {
        // logInWithProfile stores a complete profile first, so the BMI page has height and weight
        // to post.
        PersonalInfoActivity info = open(tab(logInWithProfile("13200001701"), R.id.nav_item_me), R.id.tv_personal_column1, PersonalInfoActivity.class);
        SingleWebHtmlActivity bmi = open(info, R.id.tv_bmi_detail, SingleWebHtmlActivity.class);
        // The server must answer the page's POST with 200 and UTF-8 HTML.
        assertEquals("200 text/html; charset=utf-8", ((PostingWebView) Shadow.extract(bmi.findViewById(R.id.web_view))).answer);
    }
}
