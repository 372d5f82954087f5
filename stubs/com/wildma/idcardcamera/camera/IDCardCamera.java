/* Stand-in for IDCardCamera (library not served): create(activity).openCamera(type) takes the
   front (type 1) or back (type 2) photo of an ID card with the system camera
   (MediaStore.ACTION_IMAGE_CAPTURE), through a headless CameraFragment added to the activity. The
   photo is saved as a JPEG in the cache dir and the activity's onActivityResult gets requestCode
   = type, resultCode 17 and an intent from which getImagePath gives the file. */
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;

public final class IDCardCamera {

    /** Result code the activity gets with a taken photo. */
    public static final int RESULT_CODE = 17;
    static final String IMAGE_PATH = "image_path";

    private final Activity mActivity;

    private IDCardCamera(Activity activity) {
        mActivity = activity;
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    /** Takes a photo: type 1 is the front of the card, 2 the back. */
    public void openCamera(int type) {
        // Uses the system camera; the library opens its own cropping camera screen.
        CameraFragment.start(mActivity, type);
    }

    /** The file of the taken photo, or null. */
    public static String getImagePath(Intent data) {
        return data != null ? data.getStringExtra(IMAGE_PATH) : null;
    }
}
