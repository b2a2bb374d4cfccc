/*
 * Runs the launcher path under Robolectric with native graphics. It starts a promo server through
 * Screens and then moves through the permission activity, the start screen and the home screen.
 * show saves each screen through Screens.capture and logs it. Storage permissions are granted on
 * the shadow application before the gate's button is clicked.
 */
package garbedor.photoframefamily.familyphotocollage;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;


import garbedor.photoframefamily.familyphotocollage.Splash_Exit.Activity.Permissions_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import promo.PromoServer;

/**
 * The program's start (README): the launcher activity run under Robolectric as a new user would,
 * with the promo server stand-in on a loopback port. Each screen goes to target/screens/ as a PNG
 * and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        PromoServer server = Screens.startPromoServer();
        Application app = RuntimeEnvironment.getApplication();
        Activity gate = Robolectric.buildActivity(Permissions_Activity.class).setup().get();
        show(gate, "1_permission_gate");

        // Granting on the shadow application makes later permission checks succeed without any
        // system dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gate.findViewById(R.id.permission_done_btn).performClick();
        Activity start = Screens.follow(gate);
        RecyclerView grid = start.findViewById(R.id.grid_More_Apps);
        // Waits until the grid has an adapter and three children before reading the third child's
        // logo.
        Screens.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        // Then waits until that logo shows the given green, so the capture has the image drawn and
        // not a blank.
        Screens.waitShows(grid.getChildAt(2).findViewById(R.id.imglogo), Color.rgb(76, 175, 80));
        show(start, "2_start_screen");

        start.findViewById(R.id.app_first_start_btn).performClick();
        show(Screens.follow(start), "3_home");
        server.stop();
    }

    static void show(Activity activity, String name) throws Exception {
        // Prints the screen name, the activity's simple class name and whatever Screens.capture
        // returns.
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + Screens.capture(activity, name));
    }
}
