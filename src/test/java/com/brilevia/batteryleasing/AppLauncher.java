package com.brilevia.batteryleasing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command's launcher (README): a stand-in for the phone, the host that runs the app.
 * Starts the API replacement, puts the device in a seeded city, starts MyApplication and the
 * manifest's launcher activity, prints what the home screen shows and writes a screenshot of it
 * to target/home.png. Run it with: mvn -B -ntp test -Dtest=AppLauncher
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppLauncher extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Takes the activity from the manifest's launcher entry rather than naming a class.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = start(type, launch);
        MapView map = home.findViewById(R.id.map);
        // More than one marker means the service points have arrived beside the own-position
        // marker.
        waitFor(() -> map.getMap().getMapScreenMarkers().size() > 1);

        System.out.println("== " + type.getSimpleName() + " of " + app.getClass().getSimpleName());
        // screen joins texts with "|"; here they print one per line.
        System.out.print(screen(home).replace('|', '\n'));
        List<Marker> markers = map.getMap().getMapScreenMarkers();
        System.out.println("map: " + markers.size() + " markers");
        for (Marker marker : markers) {
            // A marker with no title is printed as the device's own position.
            System.out.println("  " + (marker.getTitle() == null ? "(own position)" : marker.getTitle())
                    + " " + marker.getPosition());
        }

        View decor = home.getWindow().getDecorView();
        // The decor's size follows the configured qualifiers, 411x891dp at xxhdpi.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/home.png");
    }
}
