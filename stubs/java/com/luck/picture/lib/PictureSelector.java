// Stand-in for PictureSelector 2.x's com.luck.picture.lib.PictureSelector (JitPack-era API, not
// served). There is no gallery, camera or media player here: openGallery(...).forResult(...) and the
// external previews start nothing. The picked files come back the way the library returns them, in
// the result Intent's PictureConfig.EXTRA_RESULT_SELECTION extra, which obtainMultipleResult reads.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private PictureSelector() {
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector();
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel();
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = null;
        if (data != null) {
            result = (List<LocalMedia>) data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        }
        return result != null ? result : new ArrayList<LocalMedia>();
    }

    /** Full-screen preview of the chosen pictures: no previewer here. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
    }

    /** Plays a chosen video: no player here. */
    public void externalPictureVideo(String path) {
    }

    /** Plays a chosen recording: no player here. */
    public void externalPictureAudio(String path) {
    }
}
