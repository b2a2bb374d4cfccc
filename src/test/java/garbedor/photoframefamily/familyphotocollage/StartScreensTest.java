/*
 * Robolectric tests for the storage-permission gate and the first start screen. Before each test a
 * fresh PromoServer begins on loopback, so its `requested` and `received` lists start empty, and
 * it is stopped afterwards. The permission tests check the stored flag and the next screen. The
 * start-screen tests preload the app's promo-list cache at chosen ages and count the GET requests
 * the server logs. The install test toggles Robolectric's active network and counts the POSTs.
 */
package garbedor.photoframefamily.familyphotocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.DexterActivity;

import garbedor.photoframefamily.familyphotocollage.Splash_Exit.Activity.First_Start_Activity;
import garbedor.photoframefamily.familyphotocollage.Splash_Exit.Activity.Permissions_Activity;
import garbedor.photoframefamily.familyphotocollage.Splash_Exit.Activity.Sec_Start_Activity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import promo.PromoServer;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    /**
     * Both storage permissions, in the order the Dexter result below answers them.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    PromoServer server;
    Context app;

    @Before
    public void setUp() throws Exception {
        server = Screens.startPromoServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void permissionGrantedOpensStartScreenAndLaterLaunchesGoStraightOn() {
        // Granted before the gate is built, so the click on the gate's button finds both
        // permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Activity gate = Robolectric.buildActivity(Permissions_Activity.class).setup().get();
        gate.findViewById(R.id.permission_done_btn).performClick();

        assertTrue(app.getSharedPreferences("permissiondone", 0).getBoolean("myper", false));
        assertEquals(First_Start_Activity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());

        // No click on this second gate: the flag saved by the first one must make it forward to
        // the start screen on its own.
        Activity again = Robolectric.buildActivity(Permissions_Activity.class).setup().get();
        assertEquals(First_Start_Activity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void permissionRefusedShowsToastAndStays() {
        Activity gate = Robolectric.buildActivity(Permissions_Activity.class).setup().get();
        gate.findViewById(R.id.permission_done_btn).performClick();
        DexterActivity dexter = (DexterActivity) Screens.follow(gate);
        // One denied entry per requested permission, index for index with STORAGE.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, STORAGE, denied);

        assertEquals("Please Give permission to access This App", ShadowToast.getTextOfLatestToast());
        assertFalse(gate.isFinishing());
        // Drains every intent the gate started. Any of them must be implicit, because an explicit
        // start of a next screen would carry a component.
        for (Intent started; (started = shadowOf(gate).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
        assertFalse(app.getSharedPreferences("permissiondone", 0).getBoolean("myper", false));
    }

    @Test
    public void startScreenShowsPromotedAppsAndStartOpensHome() throws Exception {
        Activity start = Robolectric.buildActivity(First_Start_Activity.class).setup().get();
        RecyclerView grid = start.findViewById(R.id.grid_More_Apps);
        // The server's list has three entries, so three rows means the fetched list was bound.
        Screens.waitFor(() -> grid.getChildCount() == 3);
        Screens.waitShows(grid.getChildAt(0).findViewById(R.id.imglogo), Color.rgb(33, 150, 243));
        assertTrue(Screens.capture(start, "start").containsAll(Arrays.asList("Photo Grid", "Birthday Frames", "Name Art")));
        // Loading the list from the network must also store the fetch time that the cache tests
        // back-date.
        assertFalse(PreferenceStore.getInstance(app).get("time_of_get_app_splash").isEmpty());

        start.findViewById(R.id.app_first_start_btn).performClick();
        assertTrue(Screens.follow(start) instanceof Sec_Start_Activity);
        assertTrue(start.isFinishing());
    }

    /**
     * Seeds the cache as if a fetch had happened ageMillis ago, with the timestamp in the app's
     * dd-MM-yyyy HH:mm:ss form.
     */
    static void cache(Context context, String json, long ageMillis) {
        PreferenceStore store = PreferenceStore.getInstance(context);
        store.put("splash1_json", json);
        store.put("time_of_get_app_splash", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - ageMillis)));
    }

    /**
     * A single entry, so a grid built from this cache has exactly one row, which tells it apart
     * from the server's three.
     */
    static final String CACHED = "{\"data\":[{\"application_name\":\"Cached App\",\"application_link\":\"market://x\",\"icon\":\"x.png\"}]}";

    @Test
    public void cacheYoungerThanSixHoursIsReadWithoutRequest() throws Exception {
        // 5 × 3600 × 1000 = 18,000,000 ms, or 5 hours. This age must be served from the cache with
        // no GET at all.
        cache(app, CACHED, 5 * 3600 * 1000L);
        Activity start = Robolectric.buildActivity(First_Start_Activity.class).setup().get();
        RecyclerView grid = start.findViewById(R.id.grid_More_Apps);
        Screens.waitFor(() -> grid.getChildCount() == 1);
        assertEquals(Arrays.asList("Cached App", "Install"), Screens.capture(start, "cached").subList(0, 2));
        assertTrue(server.requested.isEmpty());
    }

    @Test
    public void staleCacheIsFetchedAgainOnline() throws Exception {
        // 7 hours (25,200,000 ms) back-dated: the list must be fetched again, as one GET for
        // "splash_27/1", and bound as three rows.
        cache(app, CACHED, 7 * 3600 * 1000L);
        Activity start = Robolectric.buildActivity(First_Start_Activity.class).setup().get();
        RecyclerView grid = start.findViewById(R.id.grid_More_Apps);
        Screens.waitFor(() -> grid.getChildCount() == 3);
        assertEquals(Arrays.asList("splash_27/1"), server.requested);
    }

    @Test
    public void emptyDataIsFetchedOnceMore() throws Exception {
        // Age 0 makes the cache fresh, but an empty data array still has to cause exactly one
        // fetch.
        cache(app, "{\"data\":[]}", 0);
        Activity start = Robolectric.buildActivity(First_Start_Activity.class).setup().get();
        RecyclerView grid = start.findViewById(R.id.grid_More_Apps);
        Screens.waitFor(() -> grid.getChildCount() == 3);
        assertEquals(1, server.requested.size());
    }

    @Test
    public void installReportIsSentOnceOnlineOnly() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the screen see itself as offline. No report is posted, and
        // the "gm" flag in the package-named preferences stays "0".
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(First_Start_Activity.class).setup();
        assertEquals("0", app.getSharedPreferences(app.getPackageName(), 0).getString("gm", ""));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        Robolectric.buildActivity(First_Start_Activity.class).setup();
        // The first online launch posts the report. The wait ends once the server has logged it.
        Screens.waitFor(() -> !server.received.isEmpty());
        Robolectric.buildActivity(First_Start_Activity.class).setup();
        // A third launch follows, with time given for any second POST to arrive. The single-entry
        // list then proves the report went out once, and "gm" has turned to "1".
        Thread.sleep(500);
        assertEquals(Arrays.asList("install_27/1 Family Photo Collage"), server.received);
        assertEquals("1", app.getSharedPreferences(app.getPackageName(), 0).getString("gm", ""));
    }
}
