// Stand-in for com.tencent.qcloud.tim.uikit.utils.FileUtil (Tencent TUIKit, not published).
// Creates TUIKit's media folders under the app's files directory.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.File;

public class FileUtil {
    private static final String[] DIRS = {"record", "video", "image", "media", "file"};

    public static void initPath() {
        Context context = TUIKit.getAppContext();
        if (context == null) {
            return;
        }
        for (String dir : DIRS) {
            new File(context.getFilesDir(), "tuikit/" + dir).mkdirs();
        }
    }
}
