/*
 * Robolectric tests drive the home screen's back press into the exit screen, then check its grid
 * of promoted apps and its exit dialog. Each test gets its own local promo server through
 * Screens.startPromoServer, which also points AppConfig.promoBaseUrl at it, and stops it
 * afterwards. openExit is the shared entry: it builds the home screen, presses back, follows the
 * started activity and waits for the grid to fill. The cache test seeds the "exit_json" and
 * "time_of_get_app_EXIT" preferences before opening the exit screen, so the stored fetch time
 * decides whether the server is asked at all.
 */
package garbedor.photoframefamily.familyphotocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import garbedor.photoframefamily.familyphotocollage.Splash_Exit.Activity.Exit_Activity;
import garbedor.photoframefamily.familyphotocollage.Splash_Exit.Activity.Sec_Start_Activity;

import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import promo.PromoServer;
import unnamed.PreferenceStore;

/** Exit screen (home screen's back) and its exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    /**
     * Created fresh for each test in startServer; its requested list holds the paths the app asked
     * for, and tests compare it to expected paths.
     */
    PromoServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.startPromoServer();
    }

    @After
    public void stopServer() {
        // Stopping after every test means the next test's server starts with no recorded requests.
        server.stop();
    }

    /** Back on a new home screen; returns the exit screen it opens, once its grid has an adapter. */
    Exit_Activity openExit() throws Exception {
        Sec_Start_Activity home = Robolectric.buildActivity(Sec_Start_Activity.class).setup().get();
        home.onBackPressed();
        // The home screen must finish on back; only then is the activity it started followed.
        assertTrue(home.isFinishing());
        // follow builds the activity that home started last; the cast fails if that is not the
        // exit screen.
        Exit_Activity exit = (Exit_Activity) Screens.follow(home);
        RecyclerView grid = exit.findViewById(R.id.grid_More_Apps);
        // Both checks are needed because tests read getChildAt(0): an adapter alone does not mean
        // a row is laid out yet. waitFor fails after 10 s of real time.
        Screens.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return exit;
    }

    /**
     * Stores a fetch time hoursAgo hours back, in the same day-first format the exit screen
     * stores. For example, hoursAgo 7 at 03:00 stores 20:00 of the previous day, because
     * Calendar.add rolls the date back as well.
     */
    static void putFetchTime(int hoursAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.HOUR_OF_DAY, -hoursAgo);
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication())
                .put("time_of_get_app_EXIT", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(c.getTime()));
    }

    @Test
    public void homeBackShowsServedExitList() throws Exception {
        Exit_Activity exit = openExit();
        RecyclerView grid = exit.findViewById(R.id.grid_More_Apps);
        // The served list has two apps, with "Love Frames" first (see the order checked in the
        // cache test).
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Love Frames", ((TextView) grid.getChildAt(0).findViewById(R.id.txtname)).getText().toString());
        // Waits until the icon's centre pixel is this orange, then idles 250 ms more so the
        // fade-in has finished.
        Screens.waitShows(grid.getChildAt(0).findViewById(R.id.imglogo), Color.rgb(255, 152, 0));
        // Exactly one request, so the list was fetched once for this opening.
        assertEquals(Arrays.asList("exit_27/1"), server.requested);
        assertTrue(exit.prefs.get("exit_json").contains("Collage Maker"));
        // The fetched JSON and a non-empty fetch time are both cached for later openings.
        assertFalse(exit.prefs.get("time_of_get_app_EXIT").isEmpty());
    }

    @Test
    public void cachedListIsReadUnder6HoursAndFetchedAgainAfter() throws Exception {
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).put("exit_json",
                "{\"data\":[{\"application_name\":\"Cached App\",\"application_link\":\"l\",\"icon\":\"c.png\"}]}");
        // Five hours is under the six-hour window named by the test, so the cached one-app list is
        // used and the server sees no request.
        putFetchTime(5);
        openExit();
        assertEquals(Arrays.asList("Cached App"), Exit_Activity.name);
        assertTrue(server.requested.isEmpty());

        // Seven hours is past the window, so this opening fetches again. requested holds one entry
        // across both openings, which confirms the first opening never asked. Exit_Activity.name
        // is static and reflects the latest opening.
        putFetchTime(7);
        openExit();
        assertEquals(Arrays.asList("Love Frames", "Collage Maker"), Exit_Activity.name);
        assertEquals(Arrays.asList("exit_27/1"), server.requested);
    }

    @Test
    public void dialogHomeReturnsHomeAndExitClosesApp() throws Exception {
        Exit_Activity exit = openExit();
        // Back on the exit screen shows a dialog instead of finishing.
        exit.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        FrameLayout placeholder = dialog.findViewById(R.id.fl_adplaceholder);
        // online: the placeholder is shown, and stays empty as the ad stand-in never fills
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        // Online, the placeholder is visible but empty.
        assertEquals(0, placeholder.getChildCount());
        // Home dismisses the dialog, finishes the exit screen and starts the home screen.
        dialog.findViewById(R.id.btn_home).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(exit.isFinishing());
        assertTrue(Screens.follow(exit) instanceof Sec_Start_Activity);

        // A new exit screen is opened because the first one is already finishing.
        Exit_Activity exit2 = openExit();
        exit2.onBackPressed();
        View btnExit = ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit);
        // System.exit would end the test JVM: a security manager turns it into an exception
        System.setSecurityManager(new SecurityManager() {
            // The empty override lets every other permission check pass, including the one
            // setSecurityManager(null) makes in the finally block, so only exit is refused.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status goes into the message so the test can check it was exit 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            btnExit.performClick();
            // Reached only if the click returns without calling System.exit.
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally so that a failed assertion does not leave the manager installed
            // for later tests in the same JVM.
            System.setSecurityManager(null);
        }
        // The activity is also finishing after the exit button was clicked.
        assertTrue(exit2.isFinishing());
    }

    @Test
    public void offlineDialogHidesAdPlaceholder() throws Exception {
        Exit_Activity exit = openExit();
        // With no active network, the connectivity check made when the dialog is built sees the
        // device as offline.
        shadowOf(exit.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        exit.onBackPressed();
        // Offline, the ad placeholder is GONE, yet the dialog still shows.
        assertEquals(View.GONE, exit.adPlaceholder.getVisibility());
        assertTrue(exit.dialog.isShowing());
    }
}
