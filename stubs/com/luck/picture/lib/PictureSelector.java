/* Stand-in for PictureSelector (library not served): create(activity).openGallery/openCamera(...)
   .forResult(requestCode) starts the system's picker (ACTION_PICK) or camera (MediaStore.ACTION_IMAGE_CAPTURE; the camera answers with its
   picture in the "data" extra) from the activity with the caller's request code. In the activity's
   onActivityResult, obtainMultipleResult(data) copies the picked or taken picture into the cache
   dir (LocalMedia path) and, when compress(true) was asked, writes a smaller JPEG copy next to it
   (LocalMedia compress path). */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** Longest side of the compressed copy, in pixels. */
    private static final int COMPRESS_MAX_SIDE = 1280;
    private static final int COMPRESS_QUALITY = 80;

    /** The application, for reading the answer in obtainMultipleResult. */
    private static Context sAppContext;
    /* The last started request: how to turn its answer into files. */
    private static boolean sCompress;
    private static int sMaxSelectNum = 1;
    private static String sImageFormat;

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        sAppContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    /**
     * The mimeType argument is ignored in this stub, which always starts the system image picker,
     * while the real PictureSelector opens its own gallery screen for the type asked.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(mActivity, true);
    }

    /** Starts the system picker or camera for the model's request. */
    static void start(PictureSelectionModel model, int requestCode) {
        Activity activity = model.activity;
        Intent intent;
        if (model.camera) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
        }
        sCompress = model.compress;
        sMaxSelectNum = model.maxSelectNum;
        sImageFormat = model.imageFormat;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, model.camera ? "没有可用的相机" : "没有可用的相册", Toast.LENGTH_SHORT).show();
        }
    }

    /** The pictures of a picker or camera answer, as files in the cache dir. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        Context context = sAppContext;
        if (data == null || context == null) {
            return result;
        }
        boolean compress = sCompress;
        int max = Math.max(1, sMaxSelectNum);
        String suffix = sImageFormat != null ? sImageFormat : ".jpg";

        File dir = new File(context.getCacheDir(), "picture_selector");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return result;
        }
        String stamp = String.valueOf(System.currentTimeMillis());

        // 相册：选中的那张
        List<Uri> uris = new ArrayList<>();
        if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Only the single Uri from the picker's getData is read, so at most one picture comes back
        // and a maxSelectNum above one changes nothing in this stub, while the real library lets
        // the user select up to that many.
        for (int i = 0; i < uris.size() && result.size() < max; i++) {
            File file = new File(dir, "IMG_" + stamp + "_" + i + suffixOf(context, uris.get(i)));
            if (copy(context, uris.get(i), file)) {
                result.add(media(file, dir, "CMP_" + stamp + "_" + i, compress));
            }
        }

        // 相机：照片在 "data" 里
        Bundle extras = data.getExtras();
        // The camera intent is started without an output file, so Android hands back only a small
        // thumbnail bitmap in this extra, while the real library has the camera save the full-size
        // photo to a file.
        if (result.isEmpty() && extras != null && extras.get("data") instanceof Bitmap) {
            Bitmap photo = (Bitmap) extras.get("data");
            File file = new File(dir, "IMG_" + stamp + suffix);
            Bitmap.CompressFormat format = ".png".equalsIgnoreCase(suffix)
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            if (write(photo, format, 100, file)) {
                result.add(media(file, dir, "CMP_" + stamp, compress));
            }
        }
        return result;
    }

    private static LocalMedia media(File file, File dir, String compressName, boolean compress) {
        String compressPath = null;
        if (compress) {
            File compressed = new File(dir, compressName + ".jpg");
            if (compress(file, compressed)) {
                compressPath = compressed.getAbsolutePath();
            }
        }
        return new LocalMedia(file.getAbsolutePath(), compressPath, compressPath != null);
    }

    /** Writes a JPEG copy of the picture, scaled down so its longest side is at most COMPRESS_MAX_SIDE. */
    private static boolean compress(File source, File target) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= COMPRESS_MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            return false;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > COMPRESS_MAX_SIDE) {
            float scale = (float) COMPRESS_MAX_SIDE / side;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return write(bitmap, Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, target);
    }

    private static boolean write(Bitmap bitmap, Bitmap.CompressFormat format, int quality, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    private static boolean copy(Context context, Uri uri, File file) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                    : context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /** The file suffix of a picked picture from its type, ".jpg" when unknown. */
    private static String suffixOf(Context context, Uri uri) {
        String type = context.getContentResolver().getType(uri);
        if ("image/png".equals(type)) {
            return ".png";
        } else if ("image/webp".equals(type)) {
            return ".webp";
        } else if ("image/gif".equals(type)) {
            return ".gif";
        }
        String path = uri.getPath();
        if (path != null && path.lastIndexOf('.') > path.lastIndexOf('/')) {
            return path.substring(path.lastIndexOf('.'));
        }
        return ".jpg";
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // 忽略
            }
        }
    }
}
