/*
 * Feeds LaunchActivity intents whose ext extra holds a push payload in JSON, then checks where the
 * app goes. A single-chat payload (chatType 1) opens ChatActivity with the sender's nickname and
 * finishes the launcher. OfflineMessageDispatcher.parseOfflineMessage rejects malformed payloads,
 * and the launcher then goes to Home. chatType 2 opens a group chat.
 */
package com.android.sqwsxms.mvp.view.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.sqwsxms.Screens;
import com.android.sqwsxms.StubServerTest;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.android.sqwsxms.mvp.view.login.LaunchActivity;
import com.android.sqwsxms.thirdpush.OfflineMessageDispatcher;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Offline push: a tapped notification starts the launcher with the payload, which opens the chat. */
public class OfflinePushTest extends StubServerTest {

    /**
     * A null ext leaves the extra out entirely, which is a different case from an empty string.
     */
    private static Intent launch(String ext) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        return ext == null ? intent : intent.putExtra("ext", ext);
    }

    @Test
    public void pushPayloadAtLaunchOpensTheChat() {
        logIn("13900010003");
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class,
                launch("{\"entity\":{\"chatType\":1,\"sender\":\"13900010903\",\"nickname\":\"王医生\"}}")).setup();

        // The chat intent is taken from the application's started activities, so open() is given
        // no source activity.
        ChatActivity chat = open(null, ChatActivity.class);
        assertTrue(launch.get().isFinishing());
        assertTrue(Screens.text(chat).contains("王医生"));
    }

    @Test
    public void badPayloadsAreIgnoredAndGroupPayloadsOpenGroupChats() {
        logIn("13900010004");
        // Each case breaks a different step: no extra, empty, not JSON, a JSON array, no entity,
        // an entity that is not an object, a missing sender, and a chatType that is not a number.
        for (String bad : new String[]{null, "", "not json", "[1]", "{}", "{\"entity\":\"x\"}",
                "{\"entity\":{\"chatType\":1,\"nickname\":\"王医生\"}}", "{\"entity\":{\"chatType\":\"one\",\"sender\":\"1\"}}"}) {
            assertNull(bad, OfflineMessageDispatcher.parseOfflineMessage(launch(bad)));
        }
        // a bad payload leaves the start as usual: Home
        Robolectric.buildActivity(LaunchActivity.class, launch("not json")).setup();
        started(HomeActivity.class);

        Robolectric.buildActivity(LaunchActivity.class,
                launch("{\"entity\":{\"chatType\":2,\"sender\":\"G1001\",\"nickname\":\"家庭群\"}}")).setup();
        // The group's id is the payload's sender field, and the ChatInfo travels as the chatInfo
        // serializable extra.
        ChatInfo info = (ChatInfo) started(ChatActivity.class).getSerializableExtra("chatInfo");
        assertEquals(2, info.getType());
        assertEquals("G1001", info.getId());
    }
}
