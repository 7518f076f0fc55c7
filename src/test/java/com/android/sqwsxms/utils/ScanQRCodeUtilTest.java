/*
 * Drives the add-friend screen's scan button and answers the camera request with a code in the
 * "qr_scan_result" extra, then checks where each kind of code leads. A card link with another
 * person's encrypted phone number gives one toast, and one's own number gives another. A mac= code
 * or a plain number in the link opens equipment binding. An encrypted health-card number opens the
 * signed-doctors list and is stored in preferences. Unknown and blank codes give the scan-error
 * toast.
 */
package com.android.sqwsxms.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.mvp.view.friend.AddFriendActivity;
import com.android.sqwsxms.mvp.view.home.doctor.SignDoctorsListActivity;
import com.android.sqwsxms.mvp.view.mine.equipment.EquipmentBindDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The kinds of scanned codes, delivered to the add-friend screen's scan as the scanner would. */
public class ScanQRCodeUtilTest extends com.android.sqwsxms.mvp.view.friend.SocialSteps {

    private static AddFriendActivity scan(String code) {
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class, new Intent()).setup().get();
        // CAMERA is granted before the click, so that the press starts the scanner.
        shadowOf(add.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        add.findViewById(R.id.layout_btn_scan).performClick();
        // The pending scanner request is handed straight back through receiveResult, so its
        // request code matches.
        ShadowActivity.IntentForResult scanner = shadowOf(add).getNextStartedActivityForResult();
        shadowOf(add).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", code));
        return add;
    }

    @Test
    public void codeKinds() throws Exception {
        account("13100000082", "李四");
        user("13100000081", "张三");
        String card = "http://www.sqws.net/admin/getDownloadUrl?number=";

        scan(card + EncryptDES.encode("13100000082")); // a patient's card
        waitToast(str(R.string.label_danger));
        scan(card + EncryptDES.encode("13100000081")); // my own card
        waitToast(str(R.string.label_scan_2));

        Intent band = started(scan("mac=a1b2c3d4e5f6\n"), EquipmentBindDetailActivity.class);
        // "a1b2c3d4e5f6\n" comes out as colon-separated pairs, with the trailing newline gone, and
        // type "05".
        assertEquals("a1:b2:c3:d4:e5:f6", band.getStringExtra("scan_no"));
        assertEquals("05", band.getStringExtra("equ_type"));
        Intent meter = started(scan(card + "1234567890123"), EquipmentBindDetailActivity.class);
        assertEquals("1234567890123", meter.getStringExtra("scan_no"));
        assertEquals("01", meter.getStringExtra("equ_type"));
        // Called directly with type "1": the encrypted 16-digit "2234567890123456" gives
        // "234567890123456&03", which is the number without its first digit, followed by "&03".
        assertEquals("234567890123456&03", ScanQRCodeUtil.toResultPageByCode(start(AddFriendActivity.class, new Intent()), card + EncryptDES.encode("2234567890123456"), "1"));

        started(scan("HEALTHCARD_" + EncryptDES.encode("420100001")), SignDoctorsListActivity.class);
        assertEquals("420100001", DrpApplication.appPreferences.getString("healthcard_card_no", ""));

        // An unknown link and a lone space both end in the label_scan_1 toast.
        scan("https://example.com/unknown");
        waitToast(str(R.string.label_scan_1));
        scan(" ");
        waitToast(str(R.string.label_scan_1));
    }
}
