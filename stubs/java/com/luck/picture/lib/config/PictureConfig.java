// Stand-in for PictureSelector 2.x's com.luck.picture.lib.config.PictureConfig (JitPack-era API, not
// served): selection modes, media types, the request code and the result extra.
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public static final int CHOOSE_REQUEST = 188;

    /** Extra of the result Intent: an ArrayList of the chosen LocalMedia. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
