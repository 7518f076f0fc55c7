/*
 * Drives the chat screen from a logged-in Home against the stub server. The first test opens a
 * chat from a session extra and sends text, then checks the chat view, the consult record kept by
 * the server, and the Messages tab. The second checks that the tab badge shows unread counts from
 * the IM conversation list and clears once the chat is opened. Pausing and resuming Home is how
 * each test makes it reload.
 */
package com.android.sqwsxms.mvp.view.chat;

import static com.android.sqwsxms.mvp.view.chat.ChatScreens.messagesTab;
import static com.android.sqwsxms.mvp.view.chat.ChatScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.Screens;
import com.android.sqwsxms.StubServerTest;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stub.StubServer;

/** Chat: opening it, sending text, the conversation in the Messages tab and the unread badge of tab 1. */
@Config(qualifiers = "w360dp-h1000dp")
public class ChatActivityTest extends StubServerTest {

    /**
     * Builds and sets up a chat from the given intent, types the text and taps send; the activity
     * stays open for the caller to inspect or finish.
     */
    private static ChatActivity send(Intent chatIntent, String text) {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText(text);
        chat.findViewById(R.id.btn_chat_send).performClick();
        return chat;
    }

    @Test
    public void sessionOpensChatAndSentTextShowsInChatAndMessagesTab() {
        String phone = "13900010001";
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, logIn(phone)).setup();
        // Delivering Main_Session and Main_FromUserName through onNewIntent makes Home start a
        // chat with that account and name, which started() then picks up.
        home.newIntent(new Intent(home.get(), HomeActivity.class)
                .putExtra("Main_Session", "13900010901").putExtra("Main_FromUserName", "张医生"));

        ChatActivity chat = send(started(ChatActivity.class), "医生您好，我最近血压偏高");
        // The sent text appears only after the looper runs, so the test waits instead of checking
        // once.
        idleUntil(() -> Screens.text(chat).contains("医生您好，我最近血压偏高"));
        assertTrue(Screens.text(chat).contains("张医生"));
        // A successful send empties the input box.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_chat_input)).getText().toString());

        // the text consult is reported to the server
        idleUntil(() -> StubServer.callRecords(phone).size() == 1);
        // Exactly one record is expected for this phone: a "word" consult to the receiver, with
        // the text and fisDuty 0.
        Map<String, Object> record = StubServer.callRecords(phone).get(0);
        assertEquals("word", record.get("kind"));
        assertEquals("13900010901", record.get("freceiverUserid"));
        assertEquals("医生您好，我最近血压偏高", record.get("fcontent"));
        assertEquals("0", record.get("fisDuty"));

        // back on Home, now on the Messages tab: the conversation with its last message
        chat.finish();
        // Pausing and resuming Home makes it reload the conversation list, which now shows the
        // last message with the contact's name.
        home.pause().resume();
        idleUntil(() -> Screens.text(home.get()).contains("医生您好，我最近血压偏高"));
        assertTrue(Screens.text(home.get()).contains("张医生"));
    }

    @Test
    public void unreadBadgeCountsArrivedMessagesAndClearsWhenTheChatIsRead() {
        String phone = "13900010002";
        ActivityController<HomeActivity> home = messagesTab(phone);
        // The dot inside the Messages tab item is the unread badge.
        TextView badge = home.get().findViewById(R.id.nav_item_message).findViewById(R.id.nav_tv_dot);

        // the user's own message is not unread
        AppManager.startChattingAction("13900010902", "李医生", false);
        // The user's own message creates the conversation but adds no unread count, so the badge
        // stays hidden.
        send(started(ChatActivity.class), "李医生好").finish();
        home.pause().resume();
        assertEquals(View.GONE, badge.getVisibility());

        // two replies arrive (IM delivery is a stand-in: they are marked unread as the SDK does) and the IM listener broadcasts
        ConversationManagerKit.getInstance().getConversationList().get(0).setUnreadCount(2);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.new_message"));
        idleUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        home.pause().resume();
        // The conversation list is the first child of conversation_layout, and the wait lets it
        // lay out its one row.
        ListView conversations = (ListView) ((ViewGroup) home.get().findViewById(R.id.conversation_layout)).getChildAt(0);
        idleUntil(() -> conversations.getChildCount() == 1);
        TextView rowUnread = conversations.getChildAt(0).findViewById(R.id.tv_conversation_unread);
        assertEquals("2", rowUnread.getText().toString());

        // opening the conversation reads it: the badge and the row mark go away
        tapRow(conversations, 0);
        // Setting up the chat alone clears the badge, before Home is resumed.
        Robolectric.buildActivity(ChatActivity.class, started(ChatActivity.class)).setup();
        assertEquals(View.GONE, badge.getVisibility());
        home.pause().resume();
        // With a condition already true, this only idles the main looper once more.
        idleUntil(() -> true);
        assertEquals(View.GONE, conversations.getChildAt(0).findViewById(R.id.tv_conversation_unread).getVisibility());
    }
}
