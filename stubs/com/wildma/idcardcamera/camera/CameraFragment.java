/* Part of the IDCardCamera stand-in (library not served): a headless fragment that starts the
   system camera for the photo, gets its answer in its own onActivityResult, saves the photo in the
   cache dir and hands the file to the activity's onActivityResult (called by reflection, since the
   activity only gets results of its own requests), then removes itself. The camera writes the full
   photo to a MediaStore entry that is removed again after copying; when that is not possible the
   camera's small picture in the "data" extra is used. */
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The library opens its own camera screen, with a card outline and a crop step. This stub hands
 * the capture to any app that handles ACTION_IMAGE_CAPTURE and keeps the photo uncropped.
 */
public final class CameraFragment extends Fragment {

    private static final String TYPE = "type";

    private boolean mStarted;
    private Uri mOutput;

    static void start(Activity activity, int type) {
        CameraFragment fragment = new CameraFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        activity.getFragmentManager().beginTransaction()
                .add(fragment, CameraFragment.class.getName() + "@" + type)
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mStarted = savedInstanceState.getBoolean("started");
            mOutput = savedInstanceState.getParcelable("output");
        }
        if (mStarted) {
            return;
        }
        mStarted = true;
        int type = getArguments().getInt(TYPE);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mOutput = createOutput(getActivity(), type);
        if (mOutput != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutput);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        try {
            startActivityForResult(intent, type);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "没有可用的相机", Toast.LENGTH_SHORT).show();
            deleteOutput(getActivity());
            remove();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("started", mStarted);
        outState.putParcelable("output", mOutput);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        int type = getArguments().getInt(TYPE);
        if (activity == null || requestCode != type) {
            return;
        }
        String path = null;
        if (resultCode == Activity.RESULT_OK) {
            path = save(activity, type, data);
        }
        deleteOutput(activity);
        remove();
        if (path != null) {
            deliver(activity, type, new Intent().putExtra(IDCardCamera.IMAGE_PATH, path));
        }
    }

    /** An empty MediaStore entry for the camera to write to, or null. */
    private static Uri createOutput(Context context, int type) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "idcard_" + type + "_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void deleteOutput(Context context) {
        if (mOutput == null || context == null) {
            return;
        }
        try {
            context.getContentResolver().delete(mOutput, null, null);
        } catch (RuntimeException ignored) {
            // 删除失败时保留
        }
        mOutput = null;
    }

    /** Saves the photo as a JPEG in the cache dir; returns its path or null. */
    private String save(Context context, int type, Intent data) {
        File dir = new File(context.getCacheDir(), "idcard");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, (type == 2 ? "idcard_back_" : "idcard_front_") + System.currentTimeMillis() + ".jpg");
        // 完整照片
        if (mOutput != null && copy(context, mOutput, file)) {
            return file.getAbsolutePath();
        }
        // 相机返回的小图
        Bundle extras = data != null ? data.getExtras() : null;
        if (extras != null && extras.get("data") instanceof Bitmap) {
            OutputStream out = null;
            try {
                out = new FileOutputStream(file);
                if (((Bitmap) extras.get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    return file.getAbsolutePath();
                }
            } catch (IOException ignored) {
                // 保存失败
            } finally {
                close(out);
            }
        }
        return null;
    }

    /** Copies the uri's bytes into the file; false when there were none. */
    private static boolean copy(Context context, Uri uri, File file) {
        InputStream in = null;
        OutputStream out = null;
        long total = 0;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
            }
        } catch (IOException | RuntimeException e) {
            total = 0;
        } finally {
            close(in);
            close(out);
        }
        if (total == 0) {
            file.delete();
        }
        return total > 0;
    }

    /** Calls the activity's onActivityResult with the photo. */
    private static void deliver(Activity activity, int requestCode, Intent data) {
        // With the library, the caller's own startActivityForResult brings the result back, so the
        // framework calls onActivityResult itself. This stub has to invoke it through reflection
        // instead.
        try {
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, requestCode, IDCardCamera.RESULT_CODE, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void remove() {
        if (isAdded() && getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // 忽略
            }
        }
    }
}
