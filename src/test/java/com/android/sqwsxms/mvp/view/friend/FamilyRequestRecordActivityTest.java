/*
 * Covers the family request round trip. Two friends are set up, the logged-in one long-presses the
 * other in the friends list and asks them into the family, and then the session switches to the
 * receiver. The receiver accepts from the family circle's request list. The result is checked in
 * the receiver's circle and in the sender's family list on the server.
 */
package com.android.sqwsxms.mvp.view.friend;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.sqwsxms.R;

import org.junit.Test;

/** A friend asked to join the family (long press in the friends list) accepts in the family circle's requests. */
public class FamilyRequestRecordActivityTest extends SocialSteps {

    @Test
    public void friendAskedAsFamilyAccepts() {
        String b = account("13100000062", "李四");
        String a = user("13100000061", "张三");
        // They must be friends already, since the family request comes from a friends-list row.
        relate("4", b, a);
        ContactActivity contacts = start(ContactActivity.class, new Intent());
        waitText(contacts, "李四");
        // A long press, not a tap, offers the family request.
        tapRow((RecyclerView) contacts.findViewById(R.id.recycler_view), 0, true);
        assertTrue(dialogShows(str(R.string.friend_family_prompt_add, "李四")));
        clickInDialog(str(R.string.commit));
        waitToast(str(R.string.friend_label_28));

        // Switches to `b`, the receiver of the request.
        logIn("13100000062");
        ContactFamilyActivity circle = start(ContactFamilyActivity.class, new Intent());
        ((ListView) circle.findViewById(R.id.lv_system_msg)).performItemClick(null, 0, 0);
        FamilyRequestRecordActivity requests = open(circle, FamilyRequestRecordActivity.class);
        waitText(requests, "张三");
        // Reuses the row lookup by sender name from the friend request test.
        FriendRequestRecordActivityTest.row(requests, "张三").findViewById(R.id.layout_btn_agree).performClick();
        assertTrue(dialogShows(str(R.string.family_label_prompt_accept_apply, "张三")));
        clickInDialog(str(R.string.commit));
        waitToast("已同意");
        waitText(requests, str(R.string.friend_request_state_2));

        waitText(start(ContactFamilyActivity.class, new Intent()), "张三");
        // The receiver's circle shows the sender, and the server lists the receiver in the
        // sender's family.
        assertTrue(post("/userPatient/getMyFamilys", "fid", a).contains("李四"));
    }
}
