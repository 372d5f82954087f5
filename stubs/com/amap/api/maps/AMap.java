/* Stand-in for AMap's map controller (the real map renders natively and loads tiles from AMap's
   servers): keeps what the app puts on the map (markers, lines, camera, listeners, the own-location
   source), works out screen pixels with Web Mercator, and answers a user's tap on its MapView:
   a marker click (the info window shows unless the listener handled it) or a map click. */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;
    private static final double MAX_LAT = 85.05112878;

    private final MapView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final Projection mProjection = new Projection(this);
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private final BitmapDescriptor mDefaultIcon = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);

    // 相机：中心点与缩放级别，默认北京
    private LatLng mTarget = new LatLng(39.904989, 116.405285);
    private float mZoom = 10f;
    private Runnable mAnimation;
    private CancelableCallback mAnimationCallback;

    private OnMarkerClickListener mMarkerClickListener;
    private OnMapClickListener mMapClickListener;
    private OnMapTouchListener mMapTouchListener;
    private InfoWindowAdapter mInfoWindowAdapter;
    private Marker mInfoMarker;
    private View mInfoWindow;

    private LocationSource mLocationSource;
    private boolean mMyLocationEnabled;
    private boolean mSourceActive;
    private Location mMyLocation;
    private final LocationSource.OnLocationChangedListener mLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            mMyLocation = location;
            refresh();
        }
    };

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent motionEvent);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    AMap(MapView view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public Projection getProjection() {
        return mProjection;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        refresh();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        mPolylines.add(polyline);
        refresh();
        return polyline;
    }

    /** The markers whose point lies inside the map view now. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> list = new ArrayList<>();
        for (Marker marker : mMarkers) {
            if (marker.getPosition() == null) {
                continue;
            }
            double[] p = toScreen(marker.getPosition());
            if (p[0] >= 0 && p[0] <= mView.getWidth() && p[1] >= 0 && p[1] <= mView.getHeight()) {
                list.add(marker);
            }
        }
        return list;
    }

    public void moveCamera(CameraUpdate update) {
        stopAnimation();
        apply(update);
    }

    /** The camera gets there when the duration is over (then onFinish); a newer move cancels it. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        stopAnimation();
        mAnimationCallback = callback;
        // The camera jumps to the target once the duration is over, while the AMap SDK moves it
        // smoothly over that time.
        mAnimation = new Runnable() {
            @Override
            public void run() {
                mAnimation = null;
                CancelableCallback cb = mAnimationCallback;
                mAnimationCallback = null;
                apply(update);
                if (cb != null) {
                    cb.onFinish();
                }
            }
        };
        mHandler.postDelayed(mAnimation, Math.max(0, durationMs));
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mMapTouchListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setLocationSource(LocationSource source) {
        if (mSourceActive) {
            mSourceActive = false;
            mLocationSource.deactivate();
        }
        mLocationSource = source;
        updateLocationSource();
    }

    /** The own-location layer: enabling it activates the location source. */
    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        updateLocationSource();
    }

    /**
     * The type is ignored here, while in the AMap SDK it sets how the own-location layer follows
     * the fixes with the camera.
     */
    public void setMyLocationType(int type) {
    }

    // ---- used by Marker, Polyline and MapView ----

    /** Redraws after a change (and places the info window again). */
    public void refresh() {
        mView.invalidate();
        if (mInfoWindow != null) {
            mView.requestLayout();
        }
    }

    public void removeOverlay(Object overlay) {
        if (overlay == mInfoMarker) {
            hideInfoWindow(mInfoMarker);
        }
        mMarkers.remove(overlay);
        mPolylines.remove(overlay);
        refresh();
    }

    /** Shows the adapter's view (or a default one with title and snippet) above the marker. */
    private void showInfoWindow(Marker marker) {
        if (mInfoMarker != null) {
            hideInfoWindow(mInfoMarker);
        }
        View view = null;
        if (mInfoWindowAdapter != null) {
            view = mInfoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = mInfoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null) {
            view = defaultInfoWindow(marker);
        }
        if (view == null) {
            return;
        }
        mInfoMarker = marker;
        mInfoWindow = view;
        mView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        refresh();
    }

    public void hideInfoWindow(Marker marker) {
        if (marker == null || marker != mInfoMarker) {
            return;
        }
        mView.removeView(mInfoWindow);
        mInfoMarker = null;
        mInfoWindow = null;
        refresh();
    }

    private View defaultInfoWindow(Marker marker) {
        String title = marker.getTitle();
        if (title == null || title.length() == 0) {
            return null;
        }
        String snippet = marker.getSnippet();
        TextView text = new TextView(mView.getContext());
        text.setText(snippet == null || snippet.length() == 0 ? title : title + "\n" + snippet);
        text.setTextColor(Color.BLACK);
        text.setBackgroundColor(Color.WHITE);
        int pad = Math.round(8 * density());
        text.setPadding(pad, pad, pad, pad);
        return text;
    }

    private void updateLocationSource() {
        boolean want = mMyLocationEnabled && mLocationSource != null;
        if (want && !mSourceActive) {
            mSourceActive = true;
            mLocationSource.activate(mLocationListener);
        } else if (!want && mSourceActive) {
            mSourceActive = false;
            mLocationSource.deactivate();
        }
    }

    private void stopAnimation() {
        if (mAnimation == null) {
            return;
        }
        mHandler.removeCallbacks(mAnimation);
        mAnimation = null;
        CancelableCallback cb = mAnimationCallback;
        mAnimationCallback = null;
        if (cb != null) {
            cb.onCancel();
        }
    }

    private void apply(CameraUpdate update) {
        if (update.bounds != null) {
            double x1 = mercX(update.bounds.southwest.longitude);
            double x2 = mercX(update.bounds.northeast.longitude);
            double y1 = mercY(update.bounds.northeast.latitude);
            double y2 = mercY(update.bounds.southwest.latitude);
            mTarget = new LatLng(latOf((y1 + y2) / 2), lngOf((x1 + x2) / 2));
            double w = mView.getWidth() - 2.0 * update.padding;
            double h = mView.getHeight() - 2.0 * update.padding;
            if (w > 0 && h > 0) {
                double base = scale(0);
                double zoom = MAX_ZOOM;
                if (x2 > x1) {
                    zoom = Math.min(zoom, Math.log(w / ((x2 - x1) * base)) / Math.log(2));
                }
                if (y2 > y1) {
                    zoom = Math.min(zoom, Math.log(h / ((y2 - y1) * base)) / Math.log(2));
                }
                mZoom = clampZoom((float) zoom);
            }
        } else {
            if (update.target != null) {
                mTarget = update.target;
            }
            if (!Float.isNaN(update.zoom)) {
                mZoom = clampZoom(update.zoom);
            }
        }
        refresh();
    }

    // ---- the map view's side: pixels, touches, drawing ----

    double[] toScreen(LatLng latLng) {
        double s = scale(mZoom);
        return new double[]{
                (mercX(latLng.longitude) - mercX(mTarget.longitude)) * s + mView.getWidth() / 2.0,
                (mercY(latLng.latitude) - mercY(mTarget.latitude)) * s + mView.getHeight() / 2.0};
    }

    LatLng fromScreen(double x, double y) {
        double s = scale(mZoom);
        return new LatLng(latOf(mercY(mTarget.latitude) + (y - mView.getHeight() / 2.0) / s),
                lngOf(mercX(mTarget.longitude) + (x - mView.getWidth() / 2.0) / s));
    }

    void touch(MotionEvent event) {
        if (mMapTouchListener != null) {
            mMapTouchListener.onTouch(event);
        }
    }

    /** A tap: the topmost clickable marker under it, else the map. */
    void tap(float x, float y) {
        for (int i = mMarkers.size() - 1; i >= 0; i--) {
            Marker marker = mMarkers.get(i);
            if (marker.isClickable() && marker.getPosition() != null && iconRect(marker).contains(x, y)) {
                boolean handled = mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
                if (!handled) {
                    showInfoWindow(marker);
                }
                return;
            }
        }
        if (mMapClickListener != null) {
            mMapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    /** A drag moves the camera with the finger. */
    void scrollBy(float dx, float dy) {
        stopAnimation();
        double s = scale(mZoom);
        mTarget = new LatLng(latOf(mercY(mTarget.latitude) + dy / s), lngOf(mercX(mTarget.longitude) + dx / s));
        refresh();
    }

    void draw(Canvas canvas) {
        // A flat background colour stands in for the map tiles that the AMap SDK loads and draws.
        canvas.drawColor(0xFFF3F1EC);
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeCap(Paint.Cap.ROUND);
        line.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline polyline : mPolylines) {
            Path path = new Path();
            boolean first = true;
            for (LatLng point : polyline.getPoints()) {
                double[] p = toScreen(point);
                if (first) {
                    path.moveTo((float) p[0], (float) p[1]);
                } else {
                    path.lineTo((float) p[0], (float) p[1]);
                }
                first = false;
            }
            line.setColor(polyline.getColor());
            line.setStrokeWidth(polyline.getWidth());
            canvas.drawPath(path, line);
        }
        // Only a fixed-size dot is drawn here, while the AMap SDK's own-location layer also draws
        // an accuracy circle around the fix.
        if (mMyLocationEnabled && mMyLocation != null) {
            double[] p = toScreen(new LatLng(mMyLocation.getLatitude(), mMyLocation.getLongitude()));
            Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
            dot.setColor(0xFF2D8BFF);
            canvas.drawCircle((float) p[0], (float) p[1], 6 * density(), dot);
        }
        for (Marker marker : mMarkers) {
            Bitmap bitmap = icon(marker);
            if (marker.getPosition() != null && bitmap != null) {
                canvas.drawBitmap(bitmap, null, iconRect(marker), null);
            }
        }
    }

    /** Puts the info window above its marker's icon. */
    void layoutInfoWindow() {
        if (mInfoWindow == null) {
            return;
        }
        RectF rect = iconRect(mInfoMarker);
        int w = mInfoWindow.getMeasuredWidth();
        int h = mInfoWindow.getMeasuredHeight();
        int left = Math.round(rect.centerX() - w / 2f);
        int top = Math.round(rect.top - h);
        mInfoWindow.layout(left, top, left + w, top + h);
    }

    void destroy() {
        stopAnimation();
        mHandler.removeCallbacksAndMessages(null);
        if (mSourceActive) {
            mSourceActive = false;
            mLocationSource.deactivate();
        }
    }

    private Bitmap icon(Marker marker) {
        Bitmap bitmap = marker.getIcon() == null ? null : marker.getIcon().getBitmap(mView.getContext());
        return bitmap != null ? bitmap : mDefaultIcon.getBitmap(mView.getContext());
    }

    // 图标以底边中点对准坐标点
    private RectF iconRect(Marker marker) {
        double[] p = toScreen(marker.getPosition());
        Bitmap bitmap = icon(marker);
        float w = bitmap != null ? bitmap.getWidth() : 24 * density();
        float h = bitmap != null ? bitmap.getHeight() : 36 * density();
        float x = (float) p[0];
        float y = (float) p[1];
        return new RectF(x - w / 2, y - h, x + w / 2, y);
    }

    private float density() {
        return mView.getResources().getDisplayMetrics().density;
    }

    private double scale(float zoom) {
        return 256.0 * density() * Math.pow(2, zoom);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double mercX(double lng) {
        return (lng + 180.0) / 360.0;
    }

    private static double mercY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-MAX_LAT, Math.min(MAX_LAT, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private static double lngOf(double x) {
        return x * 360.0 - 180.0;
    }

    private static double latOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
