/*
 * Robolectric tests with native graphics cover the single-frame flow, from the home screen through
 * the frame chooser and the frame editor to the share screen. Editor state lives in static fields
 * (Simple_Frame_Editor.hasSelectedImage and showDisplayImage, AppConfig.selectedBitmap and
 * backgroundBitmap). reset puts them back to a start state before each test, and editorWithPhoto
 * sets them so a test can skip the photo pick. Photos are solid-colour PNG bytes from png, either
 * served through a registered content Uri or decoded directly. Results are checked by reading
 * pixels, colour matrices and view transforms. touch and event build MotionEvents for dispatch,
 * and idle runs work queued on the main looper between steps.
 */
package garbedor.photoframefamily.familyphotocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import garbedor.photoframefamily.familyphotocollage.Activity.Select_Single_Frame;
import garbedor.photoframefamily.familyphotocollage.Activity.Share_Activity;
import garbedor.photoframefamily.familyphotocollage.Activity.Simple_Frame_Editor;
import garbedor.photoframefamily.familyphotocollage.Splash_Exit.Activity.Sec_Start_Activity;
import garbedor.photoframefamily.familyphotocollage.TextDemo_New.Act_TextEffect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.StickerView;

/** Issue 6: the frame chooser and the frame editor, with the editors' shared parts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditorTest {

    /**
     * These statics are not tied to any activity, so each test sets them itself rather than rely
     * on what a previous test left behind.
     */
    @Before
    public void reset() {
        Simple_Frame_Editor.hasSelectedImage = false;
        // A back press in the editor sets this to false (see the no-photo test), so it is set to
        // true again here.
        Simple_Frame_Editor.showDisplayImage = true;
        AppConfig.selectedBitmap = null;
        AppConfig.backgroundBitmap = null;
    }

    @Test
    public void homeToShareSavesFrameAndPhoto() throws Exception {
        Activity home = Robolectric.buildActivity(Sec_Start_Activity.class).setup().get();
        home.findViewById(R.id.home_frame).performClick();
        Activity chooser = Screens.follow(home);
        GridView grid = chooser.findViewById(R.id.frame_grid);
        // Runs queued looper work so the grid lays out its children before they are counted.
        idle();
        assertEquals(4, grid.getChildCount());
        // Clicking the first frame stores its bitmap in AppConfig.backgroundBitmap before the
        // editor starts; pixel (1, 1) of that frame is this red.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(Color.rgb(198, 40, 40), AppConfig.backgroundBitmap.getPixel(1, 1));
        Simple_Frame_Editor editor = (Simple_Frame_Editor) Screens.follow(chooser);

        editor.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://test.photos/green");
        // Registers the green PNG bytes so the content resolver returns them for this Uri when the
        // editor reads the picked photo.
        shadowOf(editor.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png(Color.GREEN)));
        // Delivering the pick result makes the editor finish and start a new editor, which the
        // next lines check and follow.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertTrue(editor.isFinishing());
        editor = (Simple_Frame_Editor) Screens.follow(editor);
        idle();
        // Writes target/screens/frame_editor.png from the drawn window.
        Screens.capture(editor, "frame_editor");

        editor.findViewById(R.id.save).performClick();
        Activity share = Screens.follow(editor);
        assertTrue(share instanceof Share_Activity);
        // Save sets AppConfig.savedImagePath to a .jpeg inside the app folder; the file is decoded
        // to inspect its pixels.
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(AppConfig.savedImagePath));
        assertTrue(AppConfig.savedImagePath.endsWith(".jpeg") && AppConfig.savedImagePath.contains(AppConfig.folderName));
        // Pixel (2, h/2) on the left edge keeps the frame colour, while the centre shows the
        // photo. assertNear allows for JPEG error.
        assertNear(Color.rgb(198, 40, 40), saved.getPixel(2, saved.getHeight() / 2));
        assertNear(Color.GREEN, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void withoutPhotoButtonsAskForOneAndBackOpensChooser() {
        // reset left hasSelectedImage false, so this editor has no photo.
        Simple_Frame_Editor editor = Robolectric.buildActivity(Simple_Frame_Editor.class).setup().get();
        for (int id : new int[]{R.id.effect, R.id.frame, R.id.overlay, R.id.sticker, R.id.text, R.id.save}) {
            // The toast is cleared before each click, so the latest toast belongs to that click.
            ShadowToast.reset();
            editor.findViewById(id).performClick();
            assertEquals("Please Select Image", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals(View.GONE, editor.effectScroll.getVisibility());
        editor.onBackPressed();
        // Back with no photo opens the frame chooser and clears showDisplayImage.
        assertEquals(Select_Single_Frame.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Simple_Frame_Editor.showDisplayImage);
    }

    @Test
    public void effectsSetFilterAndOriginalClearsIt() {
        Simple_Frame_Editor editor = editorWithPhoto();
        // The original thumbnail has no filter, and each of the other thirteen has its own colour
        // matrix.
        ImageView[] thumbs = {editor.originalView, editor.effect1View, editor.effect2View, editor.effect4View, editor.effect5View,
                editor.effect6View, editor.effect7View, editor.effect9View, editor.effect10View, editor.effect11View,
                editor.effect12View, editor.effect13View, editor.effect14View, editor.effect15View};
        assertNull(thumbs[0].getColorFilter());
        for (int i = 1; i < thumbs.length; i++) {
            // Each pair is compared once, with j below i and both from 1 so that the original is
            // skipped: 13 thumbnails give 78 comparisons. matrixOf would throw on a thumbnail that
            // has no filter.
            for (int j = 1; j < i; j++) {
                assertFalse(Arrays.equals(matrixOf(thumbs[i]), matrixOf(thumbs[j])));
            }
        }
        editor.findViewById(R.id.effect).performClick();
        assertEquals(View.VISIBLE, editor.effectScroll.getVisibility());
        editor.findViewById(R.id.ef_13).performClick();
        // Tapping effect 13 gives the photo the same matrix as that thumbnail.
        assertTrue(Arrays.equals(matrixOf(editor.effect13View), matrixOf(editor.displayImageView)));
        editor.findViewById(R.id.original).performClick();
        assertNull(editor.displayImageView.getColorFilter());
    }

    @Test
    public void framesAndOverlaysChangeTheCanvas() {
        Simple_Frame_Editor editor = editorWithPhoto();
        editor.findViewById(R.id.frame).performClick();
        assertEquals(View.VISIBLE, editor.frameList.getVisibility());
        // Frame item 1 replaces the background; its pixel (1, 1) is this green.
        editor.frameList.performItemClick(null, 1, 1);
        assertEquals(Color.rgb(46, 125, 50), bitmapOf(editor.backgroundView).getPixel(1, 1));

        editor.findViewById(R.id.overlay).performClick();
        // Opening overlays hides the frame list and shows the shared panel.
        assertEquals(View.GONE, editor.frameList.getVisibility());
        assertEquals(View.VISIBLE, editor.bothPanel.getVisibility());
        idle();
        editor.overlayList.performItemClick(null, 3, 3);
        assertNotNull(editor.overlayView.getDrawable());
        // A chosen overlay starts at alpha 0.4, and moving the seek bar to 125 raises it to 0.5.
        assertEquals(0.4F, editor.overlayView.getAlpha(), 0.001F);
        editor.overlaySeekBar.setProgress(125);
        assertEquals(0.5F, editor.overlayView.getAlpha(), 0.001F);
    }

    @Test
    public void stickersAddSwitchEditModeAndDelete() {
        Simple_Frame_Editor editor = editorWithPhoto();
        editor.findViewById(R.id.sticker).performClick();
        assertEquals(View.VISIBLE, editor.stickerList.getVisibility());
        idle();
        // The second click adds a second sticker, which takes edit mode from the first.
        editor.stickerList.performItemClick(null, 0, 0);
        editor.stickerList.performItemClick(null, 1, 1);
        idle();
        StickerView first = (StickerView) editor.stickerViews.get(0);
        StickerView second = (StickerView) editor.stickerViews.get(1);
        assertFalse(first.isInEdit);
        assertTrue(second.isInEdit);

        // Drag the second sticker off the first, then tap the first: it takes edit mode.
        float[] center = second.center();
        touch(editor.mainFrame, MotionEvent.ACTION_DOWN, center[0], center[1]);
        touch(editor.mainFrame, MotionEvent.ACTION_MOVE, center[0] + 100, center[1]);
        touch(editor.mainFrame, MotionEvent.ACTION_UP, center[0] + 100, center[1]);
        // The sticker's centre follows the 100 px drag along x.
        assertEquals(center[0] + 100, second.center()[0], 0.01F);
        touch(editor.mainFrame, MotionEvent.ACTION_DOWN, center[0], center[1]);
        touch(editor.mainFrame, MotionEvent.ACTION_UP, center[0], center[1]);
        assertTrue(first.isInEdit);
        assertFalse(second.isInEdit);

        // A down event on the first corner point is enough to remove the sticker from the frame
        // and from stickerViews.
        float[] corners = first.corners();
        touch(editor.mainFrame, MotionEvent.ACTION_DOWN, corners[0], corners[1]);
        assertEquals(-1, editor.mainFrame.indexOfChild(first));
        assertEquals(1, editor.stickerViews.size());

        // The text screen's bitmap comes back as a sticker in edit mode.
        editor.findViewById(R.id.text).performClick();
        Intent text = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Act_TextEffect.class.getName(), text.getComponent().getClassName());
        // The text screen hands its bitmap back through this static, and the result intent carries
        // nothing.
        Act_TextEffect.resultBitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        shadowOf(editor).receiveResult(text, Activity.RESULT_OK, new Intent());
        // The text sticker lands at index 1, after the remaining drawn sticker, and takes edit
        // mode from it.
        StickerView textSticker = (StickerView) editor.stickerViews.get(1);
        assertEquals(Act_TextEffect.resultBitmap, textSticker.bitmap);
        assertTrue(textSticker.isInEdit);
        assertFalse(second.isInEdit);
    }

    @Test
    public void photoMovesScalesAndTurns() {
        Simple_Frame_Editor editor = editorWithPhoto();
        ImageView photo = editor.displayImageView;
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, 50, 50));
        // One finger moving from (50, 50) to (70, 80) translates the photo by the delta, (20, 30).
        photo.dispatchTouchEvent(event(t, MotionEvent.ACTION_MOVE, 70, 80));
        assertEquals(20F, photo.getTranslationX(), 0.01F);
        assertEquals(30F, photo.getTranslationY(), 0.01F);
        photo.dispatchTouchEvent(event(t, MotionEvent.ACTION_UP, 70, 80));

        // Two fingers 40 px apart on a line turn into 80 px apart on an upright line.
        photo.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, 40, 60));
        // The pointer index 1 is packed into the action bits with ACTION_POINTER_INDEX_SHIFT to
        // mark the second finger going down.
        photo.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 60, 80, 60));
        // The fingers go from (40,60)-(80,60), 40 px apart and horizontal, to (60,20)-(60,100), 80
        // px apart and vertical. That gives a scale of 80 / 40 = 2 and a turn from 0° to 90°.
        photo.dispatchTouchEvent(event(t, MotionEvent.ACTION_MOVE, 60, 20, 60, 100));
        assertEquals(2F, photo.getScaleX(), 0.01F);
        assertEquals(2F, photo.getScaleY(), 0.01F);
        assertEquals(90F, photo.getRotation(), 0.01F);
    }

    // Editor with a picked photo and a frame, as after a pick.
    static Simple_Frame_Editor editorWithPhoto() {
        // The frame is solid red and the photo solid green, both 60 × 60. png is called a second
        // time only to get the array length.
        AppConfig.backgroundBitmap = BitmapFactory.decodeByteArray(png(Color.RED), 0, png(Color.RED).length);
        AppConfig.selectedBitmap = BitmapFactory.decodeByteArray(png(Color.GREEN), 0, png(Color.GREEN).length);
        // With this set, the tool buttons work instead of asking for a photo.
        Simple_Frame_Editor.hasSelectedImage = true;
        Simple_Frame_Editor editor = Robolectric.buildActivity(Simple_Frame_Editor.class).setup().get();
        idle();
        return editor;
    }

    static byte[] png(int color) {
        // A 60 × 60 bitmap filled with one colour; PNG is lossless, so the decoded pixels keep
        // that colour exactly.
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Copies the view's 4 × 5 colour matrix into a 20-float array for comparison. It throws if the
     * view has no filter or a filter of another kind.
     */
    static float[] matrixOf(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    static Bitmap bitmapOf(ImageView view) {
        // Assumes the view shows a BitmapDrawable; any other drawable throws ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static void assertNear(int expected, int actual) {
        // Each RGB channel may differ by less than 24, and alpha is ignored. For example, expected
        // (198, 40, 40) against actual (210, 35, 44) passes with differences 12, 5 and 4. The
        // failure message is the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }

    static void idle() {
        // Runs the tasks already due on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A single-pointer event whose down time and event time are both now, with no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * Builds an event with one pointer per (x, y) pair, with ids 0 to n−1. An odd trailing value
     * is dropped by the integer division.
     */
    static MotionEvent event(long t, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i * 2];
            coords[i].y = xy[i * 2 + 1];
        }
        // Precision 1 on both axes; device, edge flags, source and flags are all 0.
        return MotionEvent.obtain(t, t, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
