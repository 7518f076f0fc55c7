/*
 * Checks the Messages tab of Home. One test waits for the five notice rows, checks that each shows
 * its label, and checks that tapping row i starts the screen at index i. The other test posts a
 * friend request before the receiver opens Home, and waits until the system-notice row shows that
 * request as its latest content.
 */
package com.android.sqwsxms.mvp.view.message.fragment;

import static com.android.sqwsxms.mvp.view.chat.ChatScreens.messagesTab;
import static com.android.sqwsxms.mvp.view.chat.ChatScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.Screens;
import com.android.sqwsxms.StubServerTest;
import com.android.sqwsxms.mvp.view.friend.ContactActivity;
import com.android.sqwsxms.mvp.view.friend.ContactFamilyActivity;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.android.sqwsxms.mvp.view.message.SystemMessageActivity;
import com.android.sqwsxms.mvp.view.message.UnDealTaskActivity;
import com.android.sqwsxms.mvp.view.message.WarningRecordActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The Messages tab of Home: the notice rows HomeActivity seeds, each opening its screen. */
@Config(qualifiers = "w360dp-h1000dp")
public class PatientMessageFragmentTest extends StubServerTest {

    @Test
    public void noticeRowsShowAndEachOpensItsScreen() {
        HomeActivity home = messagesTab("13900010005").get();
        // The names and screens arrays are parallel: the row at index i shows names[i] and opens
        // screens[i], so reordering one array means reordering the other.
        int[] names = {R.string.msg_type1, R.string.msg_type2, R.string.msg_type4, R.string.msg_type5, R.string.msg_type_health};
        Class<?>[] screens = {WarningRecordActivity.class, SystemMessageActivity.class, ContactFamilyActivity.class,
                ContactActivity.class, UnDealTaskActivity.class};
        ListView rows = home.findViewById(R.id.lv_system_msg);
        // The rows fill asynchronously; waiting for all five keeps the taps from hitting a missing
        // child.
        idleUntil(() -> rows.getChildCount() == names.length);
        // The screen text is captured once, after the rows exist, and is used as the failure
        // message too.
        String shown = Screens.text(home);
        for (int i = 0; i < names.length; i++) {
            assertTrue(shown, shown.contains(home.getString(names[i])));
            tapRow(rows, i);
            // started() takes the launched intent for that class, so each tap is checked on its
            // own.
            assertEquals(screens[i].getName(), started(screens[i]).getComponent().getClassName());
        }
    }

    @Test
    public void systemNoticeRowShowsTheLastMessageOfItsType() {
        String friend = newUser("13900010008");
        post("/user/requestFriend", "senderId", friend, "receiverId", newUser("13900010009"), "state", "1");
        HomeActivity home = messagesTab("13900010009").get();
        ListView rows = home.findViewById(R.id.lv_system_msg);
        // Row 1 is the system notice, and its content view must show the request from 13900010008
        // as the last message of that type.
        idleUntil(() -> rows.getChildCount() == 5
                && "13900010008请求添加您为好友".contentEquals(((TextView) rows.getChildAt(1).findViewById(R.id.tv_content)).getText()));
    }
}
