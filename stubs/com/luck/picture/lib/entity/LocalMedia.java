/* Stand-in for PictureSelector's chosen media (library not served): the file of the picked or taken
   picture and, when compression was asked for, the file of its compressed JPEG copy. */
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String mPath;
    private final String mCompressPath;
    private final boolean mCompressed;

    public LocalMedia(String path, String compressPath, boolean compressed) {
        mPath = path;
        mCompressPath = compressPath;
        mCompressed = compressed;
    }

    public String getPath() {
        return mPath;
    }

    public String getCompressPath() {
        return mCompressPath;
    }

    public boolean isCompressed() {
        return mCompressed;
    }
}
