// Stand-in for PictureSelector 2.x's com.luck.picture.lib.config.PictureMimeType (not served).
package com.luck.picture.lib.config;

import android.text.TextUtils;

public final class PictureMimeType {

    public static final String PNG = ".png";

    private PictureMimeType() {
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    /** 1 image, 2 video, 3 audio, from a mime type such as "image/jpeg" or "video/mp4". */
    public static int pictureToVideo(String pictureType) {
        if (!TextUtils.isEmpty(pictureType)) {
            if (pictureType.startsWith("video")) {
                return PictureConfig.TYPE_VIDEO;
            } else if (pictureType.startsWith("audio")) {
                return PictureConfig.TYPE_AUDIO;
            }
        }
        return PictureConfig.TYPE_IMAGE;
    }
}
