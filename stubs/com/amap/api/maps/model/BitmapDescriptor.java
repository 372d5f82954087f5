/* Stand-in for AMap's BitmapDescriptor (map SDK not usable here): a marker icon given as a bitmap,
   a resource id or a default pin colour; the map turns it into a bitmap with its own context. */
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class BitmapDescriptor {
    private Bitmap mBitmap;
    private final int mResId;
    private final float mHue;

    BitmapDescriptor(Bitmap bitmap, int resId, float hue) {
        mBitmap = bitmap;
        mResId = resId;
        mHue = hue;
    }

    /** The icon as a bitmap; resources and default pins are made on first use. May be null. */
    public Bitmap getBitmap(Context context) {
        if (mBitmap == null && mResId != 0) {
            mBitmap = BitmapFactory.decodeResource(context.getResources(), mResId);
        } else if (mBitmap == null && mHue >= 0) {
            mBitmap = drawPin(context, mHue);
        }
        return mBitmap;
    }

    private static Bitmap drawPin(Context context, float hue) {
        float d = context.getResources().getDisplayMetrics().density;
        int w = Math.max(1, Math.round(24 * d));
        int h = Math.max(1, Math.round(36 * d));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.HSVToColor(new float[]{hue, 0.85f, 0.9f}));
        float r = w / 2f;
        Path path = new Path();
        path.moveTo(r, h);
        path.lineTo(r * 0.25f, r * 1.5f);
        path.lineTo(r * 1.75f, r * 1.5f);
        path.close();
        canvas.drawPath(path, paint);
        canvas.drawCircle(r, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(r, r, r * 0.4f, paint);
        return bitmap;
    }
}
