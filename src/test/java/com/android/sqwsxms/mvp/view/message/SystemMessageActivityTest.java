/*
 * Runs against the stub server with a tall screen. One user logs in only to get an id. A second
 * user then opens Home on the Messages tab, and the first user's friend request is posted straight
 * to the server, which writes a system message. Once the notice rows are laid out, the
 * system-message screen opened from its row must show the request text and its message type. The
 * pending-task screen opened from its row must show its title and leave its list without an
 * adapter.
 */
package com.android.sqwsxms.mvp.view.message;

import static com.android.sqwsxms.mvp.view.chat.ChatScreens.messagesTab;
import static com.android.sqwsxms.mvp.view.chat.ChatScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.Screens;
import com.android.sqwsxms.StubServerTest;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.mvp.view.home.HomeActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** System messages and pending tasks, opened from their rows on the Messages tab. */
@Config(qualifiers = "w360dp-h1000dp")
public class SystemMessageActivityTest extends StubServerTest {

    /** Another user's phone asks the server to add this user as a friend; the server writes a system message. */
    private static void requestFriend(String senderId, String receiverId) throws Exception {
        // The ids go in a form-encoded POST body, not the query string, because that is how the
        // other phone sends them.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8804/user/requestFriend").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("senderId=" + senderId + "&receiverId=" + receiverId).getBytes(StandardCharsets.UTF_8));
        }
        // Checking for 200 here makes a failed stub call fail at this point, rather than later as
        // a message that never appears.
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void systemMessagesListTheServersMessagesAndTasksShowTheirTitle() throws Exception {
        logIn("13900010006");
        String friendId = AppManager.getUserId();
        HomeActivity home = messagesTab("13900010007").get();
        requestFriend(friendId, AppManager.getUserId());

        ListView rows = home.findViewById(R.id.lv_system_msg);
        // Five rows are the seeded notices; waiting for them keeps the taps below from landing on
        // a list that is not yet laid out.
        idleUntil(() -> rows.getChildCount() == 5);
        // Row 1 opens the system-message screen, the same order PatientMessageFragmentTest checks.
        tapRow(rows, 1);
        SystemMessageActivity messages = open(null, SystemMessageActivity.class);
        // The message arrives asynchronously, so the test waits for its text before checking the
        // type label.
        idleUntil(() -> Screens.text(messages).contains("13900010006请求添加您为好友"));
        assertTrue(Screens.text(messages).contains(messages.getString(R.string.msg_type2)));

        // Row 4 opens the pending-task screen.
        tapRow(rows, 4);
        UnDealTaskActivity tasks = open(null, UnDealTaskActivity.class);
        assertEquals(tasks.getString(R.string.msg_type3), ((android.widget.TextView) tasks.findViewById(R.id.tv_title)).getText().toString());
        // A null adapter means the task list was never filled for this user.
        assertEquals(null, ((ListView) tasks.findViewById(R.id.list_view)).getAdapter());
    }
}
