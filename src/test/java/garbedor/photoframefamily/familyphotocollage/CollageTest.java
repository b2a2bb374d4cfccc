/*
 * Drives the collage editor end to end under Robolectric and checks slots by the colour they show.
 * Templates are opened through the chooser grid, and gallery picks are answered with solid-colour
 * PNGs served from registered content Uris. openTemplate yields an ImageEditingMain, fill taps a
 * slot and answers its pick, dialogEntry and answer work a filled slot's dialog and the activity
 * it started, and rebuild and drop rebuild or rearrange the template. The tests also read static
 * fields of FrameList, ImageEditingMain and AppConfig left by the latest action.
 */
package garbedor.photoframefamily.familyphotocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import garbedor.photoframefamily.familyphotocollage.Activity.FrameList;
import garbedor.photoframefamily.familyphotocollage.Activity.ImageEditingMain;
import garbedor.photoframefamily.familyphotocollage.Activity.ImageEditingSecond;
import garbedor.photoframefamily.familyphotocollage.Activity.Share_Activity;
import garbedor.photoframefamily.familyphotocollage.Splash_Exit.Activity.Sec_Start_Activity;
import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

    /**
     * Fragment class names in chooser order; the character at index 5 is the slot count, e.g.
     * "Frag_4_3" gives 4 and "Frag_8_1" gives 8, used as the highest slot to fill.
     */
    static final String[] TAGS = {"Frag_3_1", "Frag_3_2", "Frag_4_1", "Frag_4_2", "Frag_4_3", "Frag_4_4",
            "Frag_4_5", "Frag_4_6", "Frag_4_7", "Frag_5_1", "Frag_5_2", "Frag_5_3", "Frag_5_4", "Frag_5_5",
            "Frag_5_6", "Frag_5_7", "Frag_6_1", "Frag_6_2", "Frag_6_3", "Frag_8_1"};
    /**
     * View ids of slots 1 to 8; slot(n) reads index n - 1, so n must not exceed the template's
     * slot count.
     */
    static final int[] SLOTS = {R.id.image1, R.id.image2, R.id.image3, R.id.image4,
            R.id.image5, R.id.image6, R.id.image7, R.id.image8};

    /** Opens the collage editor on template `position` through the chooser. */
    static ImageEditingMain openTemplate(FrameList chooser, int position) {
        GridView grid = chooser.findViewById(R.id.gridFrames);
        // Clicks with the real item view, as a tap would, and then follows the activity that was
        // started.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // The cast fails if the chooser starts anything other than the collage editor.
        return (ImageEditingMain) Screens.follow(chooser);
    }

    static ImageView slot(ImageEditingMain editor, int n) {
        // The current template is whatever fragment sits in R.id.FrameLayout, so after rebuild
        // this returns the new fragment's slots.
        Fragment fragment = editor.getFragmentManager().findFragmentById(R.id.FrameLayout);
        return fragment.getView().findViewById(SLOTS[n - 1]);
    }

    /** A picked gallery image: a content Uri (not MediaStore's) serving a solid PNG. */
    static Intent picked(Activity activity, String name, int color) {
        // A 60x60 image of one colour lets any sampled pixel be compared with that colour alone.
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] png = out.toByteArray();
        Uri uri = Uri.parse("content://collage.test/" + name);
        // The supplier makes a fresh stream for each open, so the editor can read the Uri more
        // than once.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        return new Intent().setData(uri);
    }

    /** Answers the activity the editor started last (a gallery pick or the slot editor). */
    static void answer(Activity activity, int resultCode, Intent data) {
        // Takes the next pending request started for a result, so answers must follow the order of
        // the requests; receiveResult then delivers the result to the activity for that request.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
    }

    /** Taps a slot and answers the gallery with a solid colour; the slot then shows it. */
    static void fill(ImageEditingMain editor, int n, int color) throws InterruptedException {
        ImageView view = slot(editor, n);
        view.performClick();
        // The Uri name carries slot and colour, e.g. slot 2 with RED gives p2_ffff0000, so each
        // pick gets its own Uri.
        answer(editor, Activity.RESULT_OK, picked(editor, "p" + n + "_" + Integer.toHexString(color), color));
        Screens.waitShows(view, color);
    }

    /** Taps a filled slot and picks an entry of its dialog. */
    static void dialogEntry(ImageEditingMain editor, int n, int entry) {
        slot(editor, n).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(entry).performClick();
        // Idling the main looper runs whatever the dialog click posted before the caller checks
        // the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows template `position` again from the template list: a new fragment restores the slots. */
    static void rebuild(ImageEditingMain editor, int position) {
        // ll_Effects shows the template list; clicking the same position puts in a new fragment,
        // which must restore the slots itself.
        editor.findViewById(R.id.ll_Effects).performClick();
        AdapterView<?> templates = editor.findViewById(R.id.piplist);
        templates.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drops slot `from` onto slot `to` with the drag state that the template's long press hands on. */
    static void drop(ImageEditingMain editor, int from, int to) throws Exception {
        Fragment fragment = editor.getFragmentManager().findFragmentById(R.id.FrameLayout);
        Object state = null;
        // Builds each declared inner class of the fragment that is not a long-click listener from
        // (fragment, source slot); the last one built becomes the drop's local state, and it stays
        // null if there is none.
        for (Class<?> inner : fragment.getClass().getDeclaredClasses()) {
            if (!View.OnLongClickListener.class.isAssignableFrom(inner)) {
                state = inner.getConstructor(fragment.getClass(), View.class).newInstance(fragment, slot(editor, from));
            }
        }
        DragEvent drop = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(state).build();
        // The target slot must report the drop as handled.
        assertTrue(slot(editor, to).dispatchDragEvent(drop));
    }

    /**
     * Opaque, widely separated colours, so the near-match check cannot mix them up.
     */
    static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF, YELLOW = 0xFFFFFF00;

    @Test
    public void collageFromHomeSavesJpegAndOpensShare() throws Exception {
        Activity home = Robolectric.buildActivity(Sec_Start_Activity.class).setup().get();
        home.findViewById(R.id.home_collage).performClick();
        ImageEditingMain editor = openTemplate((FrameList) Screens.follow(home), 0);
        // Coming in through the home screen's collage button is expected to leave
        // FrameList.editMode at 2.
        assertEquals(2, FrameList.editMode);
        int[] colors = {RED, GREEN, BLUE};
        for (int n = 1; n <= 3; n++) {
            fill(editor, n, colors[n - 1]);
        }

        editor.findViewById(R.id.save).performClick();
        Activity share = Screens.follow(editor);
        assertTrue(share instanceof Share_Activity);

        // savedImagePath names the file the save wrote, and its folder must end with
        // AppConfig.folderName.
        File file = new File(AppConfig.savedImagePath);
        assertTrue(file.getParent().endsWith(AppConfig.folderName));
        Bitmap jpeg = decode(file.getPath());
        for (int n = 1; n <= 3; n++) {
            ImageView view = slot(editor, n);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            int[] frameAt = new int[2];
            editor.canvasFrame.getLocationInWindow(frameAt);
            // Samples the JPEG at each slot's centre relative to canvasFrame in window
            // coordinates, e.g. a 200x100 slot at (120, 300) in a frame at (20, 200) gives pixel
            // (200, 150); this expects the JPEG to match canvasFrame's origin and pixel size.
            int px = jpeg.getPixel(at[0] - frameAt[0] + view.getWidth() / 2, at[1] - frameAt[1] + view.getHeight() / 2);
            assertColorNear(colors[n - 1], px);
        }
    }

    static Bitmap decode(String path) throws Exception {
        byte[] bytes = Files.readAllBytes(new File(path).toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    static void assertColorNear(int expected, int actual) {
        // Sum of the absolute RGB channel differences with alpha ignored; below 30 passes to allow
        // for JPEG rounding, e.g. ff0000 against f60503 gives 9 + 5 + 3 = 17.
        int d = Math.abs(((expected >> 16) & 0xFF) - ((actual >> 16) & 0xFF))
                + Math.abs(((expected >> 8) & 0xFF) - ((actual >> 8) & 0xFF))
                + Math.abs((expected & 0xFF) - (actual & 0xFF));
        assertTrue(Integer.toHexString(actual) + " is not near " + Integer.toHexString(expected), d < 30);
    }

    @Test
    public void everyTemplateOpensAndShowsAPickedPhoto() throws Exception {
        FrameList chooser = Robolectric.buildActivity(FrameList.class).setup().get();
        // The chooser must list exactly the 20 templates named in TAGS.
        assertEquals(20, chooser.<GridView>findViewById(R.id.gridFrames).getAdapter().getCount());
        for (int position = 0; position < 20; position++) {
            ImageEditingMain editor = openTemplate(chooser, position);
            assertEquals(position, FrameList.selectedPosition);
            Fragment fragment = editor.getFragmentManager().findFragmentById(R.id.FrameLayout);
            assertEquals(TAGS[position], fragment.getClass().getSimpleName());
            // Fills the highest slot and then the first, so both ends of every template's slot
            // range are exercised.
            int last = Integer.parseInt(TAGS[position].substring(5, 6));
            fill(editor, last, RED);
            fill(editor, 1, GREEN);
        }
    }

    /** Fills slot 5 of the editor with red and opens the photo editor on it through Edit. */
    static ImageEditingSecond photoEditorOnSlot5(ImageEditingMain editor) throws InterruptedException {
        fill(editor, 5, RED);
        // Slot 5 exists in template 9, Frag_5_1, which both callers open.
        dialogEntry(editor, 5, R.id.tvEdit);
        // Peeking leaves the request queued, so answer can take it later.
        Intent edit = shadowOf(editor).peekNextStartedActivityForResult().intent;
        // The photo editor is built straight from the intent the slot's Edit started, and must
        // first show the red photo.
        ImageEditingSecond second = Robolectric.buildActivity(ImageEditingSecond.class, edit).setup().get();
        Screens.waitShows(second.findViewById(R.id.org_Img), RED);
        return second;
    }

    @Test
    public void editRoundTripShowsTheEditedFileInTheSlot() throws Exception {
        FrameList chooser = Robolectric.buildActivity(FrameList.class).setup().get();
        ImageEditingMain editor = openTemplate(chooser, 9);
        ImageEditingSecond second = photoEditorOnSlot5(editor);
        ImageView photo = second.findViewById(R.id.org_Img);
        second.findViewById(R.id.effect3).performClick();
        // effect3 must set a colour filter on the photo.
        assertTrue(photo.getColorFilter() != null);
        second.findViewById(R.id.save).performClick();
        // Save can finish the activity later, so the test waits for isFinishing before reading the
        // result code.
        Screens.waitFor(second::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());

        // The trim keeps every column and row of the photo as it was drawn.
        Bitmap saved = decode(ImageEditingMain.lastSavedPath);
        // The saved file is a square with mainFrame's smaller side, e.g. a 720x960 frame gives
        // 720x720.
        int side = Math.min(second.mainFrame.getWidth(), second.mainFrame.getHeight());
        assertEquals(side, saved.getWidth());
        assertEquals(side, saved.getHeight());

        answer(editor, Activity.RESULT_OK, null);
        ImageView view = slot(editor, 5);
        int edited = saved.getPixel(side / 2, side / 2);
        // The filter must have changed the centre pixel, otherwise the slot check below would pass
        // on the unedited photo.
        assertNotEquals(RED, edited);
        Screens.waitShows(view, edited);
        // Both the slot's tag and lastFilterName must end up as the saved path.
        assertEquals(ImageEditingMain.lastSavedPath, view.getTag().toString());
        assertEquals(ImageEditingMain.lastSavedPath, ImageEditingMain.lastFilterName);
    }

    /** Edit on slot n, answered as the photo editor answers a save: its file in lastSavedPath. */
    static void edit(ImageEditingMain editor, int n, String name, int color) throws InterruptedException {
        dialogEntry(editor, n, R.id.tvEdit);
        // Edit is expected to leave the slot's tag in lastSavedPath.
        assertEquals(slot(editor, n).getTag().toString(), ImageEditingMain.lastSavedPath);
        // The test plays the photo editor's side itself: a new Uri in lastSavedPath and
        // pendingReload set, then RESULT_OK with no data.
        ImageEditingMain.lastSavedPath = picked(editor, name, color).getData().toString();
        ImageEditingMain.pendingReload = true;
        answer(editor, Activity.RESULT_OK, null);
        Screens.waitShows(slot(editor, n), color);
    }

    @Test
    public void editsStayInTheirSlotsInEveryTemplate() throws Exception {
        FrameList chooser = Robolectric.buildActivity(FrameList.class).setup().get();
        for (int position = 0; position < 20; position++) {
            ImageEditingMain editor = openTemplate(chooser, position);
            // The second slot is the last one, capped at 5, e.g. Frag_8_1 gives 5 and Frag_3_1
            // gives 3.
            int other = Math.min(5, Integer.parseInt(TAGS[position].substring(5, 6)));
            fill(editor, 1, RED);
            fill(editor, other, GREEN);
            edit(editor, 1, "edited1_" + position, YELLOW);
            edit(editor, other, "edited" + other + "_" + position, BLUE);

            // After the template is rebuilt, each edit must still be in its own slot.
            rebuild(editor, position);
            Screens.waitShows(slot(editor, 1), YELLOW);
            Screens.waitShows(slot(editor, other), BLUE);
        }
    }

    @Test
    public void changeShowsTheNewPhoto() throws Exception {
        FrameList chooser = Robolectric.buildActivity(FrameList.class).setup().get();
        ImageEditingMain editor = openTemplate(chooser, 0);
        fill(editor, 2, RED);
        dialogEntry(editor, 2, R.id.tvChangeimage);
        answer(editor, Activity.RESULT_OK, picked(editor, "changed", YELLOW));
        Screens.waitShows(slot(editor, 2), YELLOW);
        // lastStickerName must hold the Uri of the new pick.
        assertEquals("content://collage.test/changed", ImageEditingMain.lastStickerName);
    }

    @Test
    public void changeOnARestoredSlotShowsTheNewPhotoInEveryTemplate() throws Exception {
        FrameList chooser = Robolectric.buildActivity(FrameList.class).setup().get();
        for (int position = 0; position < 20; position++) {
            ImageEditingMain editor = openTemplate(chooser, position);
            int last = Integer.parseInt(TAGS[position].substring(5, 6));
            fill(editor, last, RED);
            // Rebuilding first makes Change act on a slot restored by a fresh fragment.
            rebuild(editor, position);
            Screens.waitShows(slot(editor, last), RED);

            dialogEntry(editor, last, R.id.tvChangeimage);
            answer(editor, Activity.RESULT_OK, picked(editor, "restored" + position, YELLOW));
            Screens.waitShows(slot(editor, last), YELLOW);
        }
    }

    @Test
    public void dropOntoAnEmptySlotMovesThePhotoThereInEveryTemplate() throws Exception {
        FrameList chooser = Robolectric.buildActivity(FrameList.class).setup().get();
        for (int position = 0; position < 20; position++) {
            ImageEditingMain editor = openTemplate(chooser, position);
            int last = Integer.parseInt(TAGS[position].substring(5, 6));
            fill(editor, 1, RED);
            drop(editor, 1, last);
            // The target slot must show red right after the drop.
            assertEquals(RED, Screens.centre(slot(editor, last)));

            // the emptied slot picks a photo again, and a rebuilt template keeps the move
            slot(editor, 1).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
            assertNotNull(TAGS[position], pick);
            // An emptied slot acts as new: tapping it starts ACTION_PICK in place of the slot
            // dialog.
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            rebuild(editor, position);
            Screens.waitShows(slot(editor, last), RED);
            // After the rebuild, the emptied slot's tag is the empty string.
            assertEquals(TAGS[position], "", slot(editor, 1).getTag().toString());
        }
    }

    @Test
    public void savesThatCannotWriteSaySoAndStay() throws Exception {
        FrameList chooser = Robolectric.buildActivity(FrameList.class).setup().get();
        ImageEditingMain editor = openTemplate(chooser, 9);
        ImageEditingSecond second = photoEditorOnSlot5(editor);
        // storage that can't hold files: a plain file where its folder should be
        ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("storage", ".file").toPath());

        second.findViewById(R.id.save).performClick();
        Screens.waitFor(() -> "Image not saved".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
        // A failed save must neither finish the photo editor nor set pendingReload.
        assertFalse(ImageEditingMain.pendingReload);

        ShadowToast.reset();
        // Clearing started activities lets the null check below show that the editor's save opened
        // nothing.
        shadowOf(editor).clearNextStartedActivities();
        editor.findViewById(R.id.save).performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dropSwapsTwoSlots() throws Exception {
        FrameList chooser = Robolectric.buildActivity(FrameList.class).setup().get();
        ImageEditingMain editor = openTemplate(chooser, 0);
        fill(editor, 1, RED);
        fill(editor, 3, BLUE);
        ImageView first = slot(editor, 1);
        ImageView third = slot(editor, 3);
        Object firstTag = first.getTag();
        Object thirdTag = third.getTag();

        drop(editor, 1, 3);

        // A drop onto a filled slot swaps both the pictures and the tags.
        assertEquals(BLUE, Screens.centre(first));
        assertEquals(RED, Screens.centre(third));
        assertEquals(thirdTag.toString(), first.getTag().toString());
        assertEquals(firstTag.toString(), third.getTag().toString());
    }

    @Test
    public void switchingTemplateKeepsThePhotos() throws Exception {
        FrameList chooser = Robolectric.buildActivity(FrameList.class).setup().get();
        ImageEditingMain editor = openTemplate(chooser, 0);
        fill(editor, 1, RED);
        fill(editor, 3, BLUE);

        editor.findViewById(R.id.ll_Effects).performClick();
        AdapterView<?> templates = editor.findViewById(R.id.piplist);
        assertEquals(View.VISIBLE, templates.getVisibility());
        // Position 12 is Frag_5_4 in TAGS; photos in slots 1 and 3 must carry over, and slot 2,
        // never filled, keeps an empty tag.
        templates.performItemClick(null, 12, 12);
        shadowOf(Looper.getMainLooper()).idle();

        // The fragment's tag is expected to equal its class name.
        assertEquals("Frag_5_4", editor.getFragmentManager().findFragmentById(R.id.FrameLayout).getTag());
        Screens.waitShows(slot(editor, 1), RED);
        Screens.waitShows(slot(editor, 3), BLUE);
        assertEquals("", slot(editor, 2).getTag());
    }
}
