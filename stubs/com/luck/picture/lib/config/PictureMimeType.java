/* Stand-in for PictureSelector's media types (library not served): the image type and the PNG
   suffix the app asks for. */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    /** Image file suffix for photos taken with the camera. */
    public static final String PNG = ".png";

    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    /** Images only. */
    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
