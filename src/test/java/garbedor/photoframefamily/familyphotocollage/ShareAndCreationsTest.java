/*
 * Robolectric tests with native graphics cover the share screen, the my-creations gallery and the
 * rating prompt. Images are small red JPEGs written by saveImage under external storage in
 * AppConfig.folderName, with chosen modification times, and AppConfig.savedImagePath tells the
 * share screen which one to show. The prompt tests count dialogs shown over repeated share-screen
 * openings, and openPrompts advances the looper past the prompt's delay each time. They read the
 * persisted "isRated" and "dialog_count" values through AppConfig's preference helpers, and
 * tearDown restores the static rateDialogEnabled flag.
 */
package garbedor.photoframefamily.familyphotocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import garbedor.photoframefamily.familyphotocollage.Activity.My_Creation_Activity;
import garbedor.photoframefamily.familyphotocollage.Activity.Share_Activity;
import garbedor.photoframefamily.familyphotocollage.Splash_Exit.Activity.Sec_Start_Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;

/** Share screen (share job, rating prompt) and my creations. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareAndCreationsTest {

    /**
     * Must match the FileProvider entry resolved later, which is how the test confirms the shared
     * Uri authority.
     */
    static final String AUTHORITY = "garbedor.photoframefamily.familyphotocollage.provider";
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** "Later" clears this static flag; the next tests start with it set again. */
    @After
    public void tearDown() {
        AppConfig.rateDialogEnabled = true;
    }

    /** A small JPEG under <external storage>/<folderName>, modified at the given time. */
    static File saveImage(String name, long modified) throws Exception {
        // The same folder the creations screen lists from.
        File dir = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Times are milliseconds since the epoch; only their order matters to the tests.
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void myCreationsListsNewestFirstAndOpensShareScreen() throws Exception {
        // Files are written in an order that differs from their times, so the list order must come
        // from modification time and not from creation order.
        File oldest = saveImage("a.jpeg", 1000000L);
        File newest = saveImage("b.jpeg", 3000000L);
        File middle = saveImage("c.jpeg", 2000000L);
        Activity home = Robolectric.buildActivity(Sec_Start_Activity.class).setup().get();
        home.findViewById(R.id.home_creation).performClick();
        My_Creation_Activity creations = (My_Creation_Activity) Screens.follow(home);
        // Newest first: b (3,000,000), c (2,000,000), a (1,000,000).
        assertEquals(Arrays.asList(newest, middle, oldest), creations.creationFiles);
        GridView grid = creations.findViewById(R.id.gv_creation);
        assertEquals(3, grid.getAdapter().getCount());

        // Position 1 is the middle file in that order.
        grid.performItemClick(null, 1, 1);
        Activity share = Screens.follow(creations);
        assertTrue(share instanceof Share_Activity);
        assertEquals(middle.getAbsolutePath(), ((TextView) share.findViewById(R.id.tvFinalImagePath)).getText().toString());
        // The share screen decodes the chosen file, so the preview is 40 px wide.
        assertEquals(40, ((ImageView) share.findViewById(R.id.finalimg)).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void shareScreenPreviewsAndSharesTheFile() throws Exception {
        File image = saveImage("share.jpeg", 1000000L);
        AppConfig.savedImagePath = image.getAbsolutePath();
        Share_Activity share = Robolectric.buildActivity(Share_Activity.class).setup().get();

        // Tapping the final image opens a preview dialog holding the 30 px high image.
        share.findViewById(R.id.finalimg).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertEquals(30, ((ImageView) preview.findViewById(R.id.iv_image)).getDrawable().getIntrinsicHeight());

        share.findViewById(R.id.iv_more).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent whose stream extra is a content Uri.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(AUTHORITY, uri.getAuthority());
        // The provider is built from the manifest's entry, including its meta-data, so that it can
        // answer the query below.
        Robolectric.buildContentProvider(FileProvider.class)
                .create(app.getPackageManager().resolveContentProvider(AUTHORITY, PackageManager.GET_META_DATA));
        // The provider maps the Uri back to the file: its name and size.
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("share.jpeg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(image.length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }

        // No app handles the intent: the send to WhatsApp fails and says so.
        shadowOf(app).checkActivities(true);
        share.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.Iv_home).performClick();
        // Home leads to the creations screen and finishes the share screen.
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(My_Creation_Activity.class.getName(), home.getComponent().getClassName());
        assertTrue(share.isFinishing());
    }

    /** Opens the share screen and lets the prompt's 2 s delay pass; true when a rating prompt showed. */
    boolean openPrompts() throws Exception {
        // Counting first means dialogs from earlier openings in the same test are ignored.
        int before = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(Share_Activity.class).setup();
        // 2100 ms passes the prompt's 2 s delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return ShadowDialog.getShownDialogs().size() > before;
    }

    @Test
    public void firstOpeningPromptsAndRateRecursOnEveryFifthOpening() throws Exception {
        AppConfig.savedImagePath = saveImage("rate.jpeg", 1000000L).getAbsolutePath();
        assertTrue(openPrompts());
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.rate).performClick();
        assertFalse(prompt.isShowing());
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(AppConfig.appLink, market.getDataString());
        assertTrue(AppConfig.getBooleanPref(app, "isRated"));
        // Rate dismisses the prompt, opens AppConfig.appLink through the application, marks the
        // app rated and leaves dialog_count at 2.
        assertEquals(2, AppConfig.getIntPref(app, "dialog_count"));

        // After rating, the next four openings stay silent and the fifth prompts again.
        for (int i = 0; i < 4; i++) {
            assertFalse(openPrompts());
        }
        assertTrue(openPrompts());
    }

    @Test
    public void laterHidesThePromptWhileNoThanksLetsItReturn() throws Exception {
        AppConfig.savedImagePath = saveImage("later.jpeg", 1000000L).getAbsolutePath();
        AppConfig.putBooleanPref(app, "isRated", true);
        AppConfig.putIntPref(app, "dialog_count", 5);
        // Rated with dialog_count at 5, the first opening stays silent and the next one prompts.
        assertFalse(openPrompts());
        assertTrue(openPrompts());
        // No thanks clears isRated and sets the count to 1 while leaving the flag on, so the next
        // opening prompts again.
        ShadowDialog.getLatestDialog().findViewById(R.id.nothanks).performClick();
        assertFalse(AppConfig.getBooleanPref(app, "isRated"));
        assertEquals(1, AppConfig.getIntPref(app, "dialog_count"));
        assertTrue(AppConfig.rateDialogEnabled);

        assertTrue(openPrompts());
        // Later turns off the static flag without touching the count, and the next opening shows
        // no prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.remindlater).performClick();
        assertFalse(AppConfig.rateDialogEnabled);
        assertEquals(1, AppConfig.getIntPref(app, "dialog_count"));
        assertFalse(openPrompts());
    }
}
