/* Stand-in for PictureSelector's request options (library not served): gallery or camera,
   compression, how many pictures and the camera's file suffix; forResult starts the request. */
package com.luck.picture.lib;

import android.app.Activity;

public final class PictureSelectionModel {

    final Activity activity;
    final boolean camera;
    boolean compress;
    int maxSelectNum = 1;
    String imageFormat;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /**
     * This stub returns one picture at most, unlike PictureSelector.
     */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** File suffix of the camera's picture, e.g. PictureMimeType.PNG. */
    public PictureSelectionModel imageFormat(String suffix) {
        this.imageFormat = suffix;
        return this;
    }

    public void forResult(int requestCode) {
        PictureSelector.start(this, requestCode);
    }
}
