/*
 * Checks adding a friend end to end: one account is made on the stub server and another is logged
 * in, the logged-in user searches a phone number, and the found profile's add button sends a
 * request. The second test covers what the search rejects and the profile gate that sends a user
 * without name, sex and birthday to the personal info screen. Results are checked both on screen
 * (toasts, dialogs, started screens) and by asking the server for the receiver's incoming
 * requests.
 */
package com.android.sqwsxms.mvp.view.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.Screens;
import com.android.sqwsxms.mvp.view.mine.PersonalInfoActivity;

import org.junit.Test;

/** Adding a friend: the search of an account (from the friends list's menu) and the request from the found profile. */
public class AddFriendActivityTest extends SocialSteps {

    @Test
    public void foundAccountGetsAFriendRequest() {
        // `a` exists only on the server; `b` is the logged-in user, so the request goes from `b`
        // to `a`.
        String a = account("13100000031", "张三");
        String b = user("13100000032", "李四");

        FriendDetailInfoActivity detail = start(FriendDetailInfoActivity.class,
                started(search("13100000031"), FriendDetailInfoActivity.class));
        assertTrue(Screens.text(detail).contains("张三"));
        // They are not friends yet, so only the add button is offered.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_delete).getVisibility());
        detail.findViewById(R.id.btn_add_friend).performClick();
        waitToast(str(R.string.friend_label_26));
        assertTrue(detail.isFinishing());

        // Type "4" is the friend kind (see relate); the new request must name `b` as sender and
        // still be unanswered.
        String incoming = post("/userDoctor/getApplyRecordByReceiverId", "freceiverID", a, "fapplyType", "4");
        assertTrue(incoming, incoming.contains("\"fsender\":\"" + b + "\"") && incoming.contains("PROCESSING"));
    }

    @Test
    public void searchRules() {
        String c = account("13100000034", "王五");
        logIn("13100000033"); // no profile yet

        // "123" is not a valid phone number, so the search fails locally with the phone error
        // toast before anything else.
        ImageView searchButton = search("123").findViewById(R.id.btn_search);
        assertTrue(searchButton.getDrawable() != null && "搜索".contentEquals(searchButton.getContentDescription()));
        waitToast(str(R.string.login_label_phone_error));
        search("13100000039"); // no such account: the server's message
        waitToast("用户不存在");
        // The logged-in user's own number gives its own prompt instead of a profile.
        search("13100000033");
        waitToast(str(R.string.label_patient_prompt_33));

        // a user whose profile lacks name, sex and birthday is sent to fill it in first
        FriendDetailInfoActivity detail = start(FriendDetailInfoActivity.class,
                started(search("13100000034"), FriendDetailInfoActivity.class));
        detail.findViewById(R.id.btn_add_friend).performClick();
        assertTrue(dialogShows(str(R.string.label_prompt_info_input_params, "姓名、性别、出生日期")));
        clickInDialog(str(R.string.btn_confirm));
        assertEquals(PersonalInfoActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The refused add never reaches the server, so `c` has an empty request list.
        assertTrue(post("/userDoctor/getApplyRecordByReceiverId", "freceiverID", c, "fapplyType", "4").contains("[]"));
    }
}
