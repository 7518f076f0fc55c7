// Stand-in for the Yuntongxun (Cloopen) IM SDK's com.yuntongxun.ecsdk.ECMessage (not served). The app
// only uses the message type enum, comparing ordinals with stored message types.
package com.yuntongxun.ecsdk;

public class ECMessage {

    public enum Type {
        NONE, TXT, VOICE, VIDEO, IMAGE, LOCATION, FILE, CALL, STATE, RICH_TEXT
    }
}
