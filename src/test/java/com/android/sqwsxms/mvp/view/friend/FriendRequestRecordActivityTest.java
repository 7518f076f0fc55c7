/*
 * Covers the incoming friend request list. Requests are created straight on the server with a
 * state, the receiver logs in, and the list is opened from the friends list as a user would. The
 * row() helper locates a request by the sender's name so the tests can check each row's buttons
 * and result text. Accept and refuse are each confirmed in a dialog and a toast, then checked
 * against the friendship on both sides.
 */
package com.android.sqwsxms.mvp.view.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqwsxms.R;

import org.junit.Test;

/** Incoming friend requests, opened from the friends list's first notice row. */
public class FriendRequestRecordActivityTest extends SocialSteps {

    /** Opens the request list from the friends list, as the user does. */
    private static FriendRequestRecordActivity requests() {
        // Each call starts a new friends list, so the helper can be reused after a logIn.
        ContactActivity contacts = start(ContactActivity.class, new Intent());
        ListView notices = contacts.findViewById(R.id.lv_system_msg);
        // Taps the notice at position 1 (item id 1) to start the request screen.
        notices.performItemClick(null, 1, 1);
        return open(contacts, FriendRequestRecordActivity.class);
    }

    /** The row of the request from this sender. */
    static View row(Activity screen, String name) {
        // Only laid-out children are searched, so the row must already be on screen.
        ListView list = screen.findViewById(R.id.list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_name);
            // The first row whose name matches exactly is returned.
            if (tv != null && name.contentEquals(tv.getText())) return list.getChildAt(i);
        }
        // A missing sender fails the test right here with the name, instead of failing later with
        // a null view.
        throw new AssertionError("no request from " + name);
    }

    @Test
    public void acceptedRequestMakesFriendsOnBothSides() {
        String a = account("13100000021", "张三");
        String b = account("13100000022", "李四");
        // State "1" leaves the request open and waiting for the receiver.
        post("/user/requestFriend", "senderId", b, "receiverId", a, "state", "1");
        logIn("13100000021");

        FriendRequestRecordActivity screen = requests();
        waitText(screen, "李四");
        row(screen, "李四").findViewById(R.id.layout_btn_agree).performClick();
        assertTrue(dialogShows(str(R.string.friend_label_prompt_accept_apply, "李四")));
        clickInDialog(str(R.string.commit));
        waitToast("已同意");
        waitText(screen, str(R.string.friend_request_state_2));
        // Once accepted, the accept and refuse buttons are hidden.
        assertEquals(View.GONE, row(screen, "李四").findViewById(R.id.layout_operate).getVisibility());

        // Both users must now see each other in their friends lists.
        waitText(start(ContactActivity.class, new Intent()), "李四");
        logIn("13100000022");
        waitText(start(ContactActivity.class, new Intent()), "张三");
    }

    @Test
    public void rowsShowEachRequestState() {
        String a = account("13100000023", "张三");
        String b = account("13100000024", "李四");
        String c = account("13100000025", "王五");
        // A pending request from `b` keeps its accept and refuse buttons.
        post("/user/requestFriend", "senderId", b, "receiverId", a, "state", "1");
        relate("4", c, a);
        // `c` is already a friend, so this later request is void and shows only a result text.
        post("/user/requestFriend", "senderId", a, "receiverId", c, "state", "0"); // deleted since: the request is void
        logIn("13100000023");

        FriendRequestRecordActivity screen = requests();
        waitText(screen, "王五");
        assertEquals(View.GONE, row(screen, "王五").findViewById(R.id.layout_operate).getVisibility());
        assertEquals(str(R.string.dealing_state2), ((TextView) row(screen, "王五").findViewById(R.id.tv_operate_result)).getText().toString());

        assertEquals(View.VISIBLE, row(screen, "李四").findViewById(R.id.layout_operate).getVisibility());
        // An open incoming request is labelled as an application.
        assertEquals("申请", ((TextView) row(screen, "李四").findViewById(R.id.tv_type)).getText().toString());
        row(screen, "李四").findViewById(R.id.layout_btn_refuse).performClick();
        assertTrue(dialogShows(str(R.string.friend_label_prompt_refuse_apply, "李四")));
        clickInDialog(str(R.string.commit));
        waitToast("已拒绝");
        waitText(screen, str(R.string.friend_request_state_1));
        // A refusal creates no friendship on the server.
        assertFalse(post("/userPatient/getMyFriends", "fid", a).contains("李四"));
    }
}
