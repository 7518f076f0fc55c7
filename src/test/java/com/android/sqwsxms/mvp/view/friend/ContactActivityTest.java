package com.android.sqwsxms.mvp.view.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.sqwsxms.R;
import com.android.sqwsxms.Screens;
import com.android.sqwsxms.utils.EncryptDES;
import com.google.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The friends list (Messages tab → "my friends") and its popup menu: add friend, scan. */
public class ContactActivityTest extends SocialSteps {

    @Test
    public void listsFriendsAndOpensMenuEntries() throws Exception {
        String b = account("13100000012", "李四");
        String a = user("13100000011", "张三");
        relate("4", b, a);

        ContactActivity contacts = start(ContactActivity.class, new Intent());
        waitText(contacts, "李四");

        // the "+" icon sits inside the button it shows, so the button has a size
        assertEquals(R.id.layout_right, ((View) contacts.findViewById(R.id.iv_right_icon).getParent()).getId());
        assertTrue(contacts.findViewById(R.id.layout_right).getHeight() > 0);
        contacts.findViewById(R.id.layout_right).performClick();
        menu(contacts, 0);
        started(contacts, AddFriendActivity.class);

        // scan: the camera permission is granted, the scanner answers with a friend's card code as the host would
        shadowOf(contacts.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        contacts.findViewById(R.id.layout_right).performClick();
        menu(contacts, 1);
        ShadowActivity.IntentForResult scan = shadowOf(contacts).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(11002, scan.requestCode);
        shadowOf(contacts).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("qr_scan_result", "http://www.sqws.net/admin/getDownloadUrl?number=" + EncryptDES.encode("13100000012")));
        waitToast(contacts.getString(R.string.label_danger));
        assertTrue(Screens.text(contacts).contains("李四"));
    }
}
