/*
 * Covers a friend's profile: deleting a friend and the QR cards. A friendship made through the
 * server is deleted from the profile found by search, and the server must then drop it in both
 * directions. The QR test opens the logged-in user's own card from personal info and a searched
 * account's card from its profile. Each code is read back from the shown bitmap by scan(), and its
 * text must be the account link built from the DES-encoded phone.
 */
package com.android.sqwsxms.mvp.view.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.Screens;
import com.android.sqwsxms.mvp.view.mine.MyQrCodeCardActivity;
import com.android.sqwsxms.mvp.view.mine.PersonalInfoActivity;
import com.android.sqwsxms.utils.EncryptDES;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;

/** A friend's profile: deleting the friend, and the QR cards (mine from personal info, a friend's from the profile). */
public class FriendDetailInfoActivityTest extends SocialSteps {

    @Test
    public void deleteRemovesTheFriendOnBothSides() {
        String b = account("13100000042", "李四");
        String a = user("13100000041", "张三");
        // `b` asked and `a` accepted, so both sides hold the friendship before the delete.
        relate("4", b, a);
        waitText(start(ContactActivity.class, new Intent()), "李四");

        FriendDetailInfoActivity detail = start(FriendDetailInfoActivity.class,
                started(search("13100000042"), FriendDetailInfoActivity.class));
        // Being friends hides the add button, the mirror of the check in AddFriendActivityTest.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_add_friend).getVisibility());
        detail.findViewById(R.id.btn_delete).performClick();
        // The dialog text is the label with the name appended directly, not a formatted string.
        assertTrue(dialogShows(str(R.string.friend_label_16) + "李四"));
        clickInDialog(str(R.string.commit));
        waitToast(str(R.string.friend_label_27));

        // Both directions are checked, since each user has their own friends list on the server.
        assertFalse(post("/userPatient/getMyFriends", "fid", a).contains("李四"));
        assertFalse(post("/userPatient/getMyFriends", "fid", b).contains("张三"));
    }

    @Test
    public void qrCardsCarryTheAccountLink() throws Exception {
        account("13100000044", "李四");
        user("13100000043", "赵六");
        PersonalInfoActivity info = start(PersonalInfoActivity.class, new Intent());
        info.findViewById(R.id.lv_personal_qrcode).performClick();
        MyQrCodeCardActivity mine = open(info, MyQrCodeCardActivity.class);
        assertTrue(Screens.text(mine).contains("赵六"));
        // The card's link number is the DES-encoded phone of the logged-in user.
        assertEquals("http://www.app.example/admin/getDownloadUrl?number=" + EncryptDES.encode("13100000043"), scan(mine));

        FriendDetailInfoActivity detail = start(FriendDetailInfoActivity.class,
                started(search("13100000044"), FriendDetailInfoActivity.class));
        detail.findViewById(R.id.qr_layout).performClick();
        MyQrCodeCardActivity card = open(detail, MyQrCodeCardActivity.class);
        assertTrue(Screens.text(card).contains("李四"));
        // A friend's card must carry the friend's phone, not the viewer's.
        assertEquals("http://www.app.example/admin/getDownloadUrl?number=" + EncryptDES.encode("13100000044"), scan(card));
    }

    /** Reads the QR code the card shows, as a scanner would. */
    private static String scan(MyQrCodeCardActivity card) throws Exception {
        // The cast expects the card to set a BitmapDrawable; any other drawable fails the test
        // with a ClassCastException.
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_qr_image)).getDrawable()).getBitmap();
        // getPixels fills this array row by row with a stride of one bitmap width, the packed ARGB
        // form RGBLuminanceSource reads.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px);
        // The decoder throws when it finds no QR code, so a blank card fails the test instead of
        // returning empty text.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
