/*
 * Robolectric tests for the text-effect screen, run with native graphics so that bitmaps and text
 * bounds are measured for real. Saving hands the text back as a static Bitmap on the activity and
 * ends the screen with RESULT_OK. Empty text instead sets an error on the field, and back ends the
 * screen with RESULT_CANCELED. Colour, opacity, shader and selection tests read the edit field's
 * paint, its text colour and the screen's list of recorded spans.
 */
package garbedor.photoframefamily.familyphotocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import garbedor.photoframefamily.familyphotocollage.TextDemo_New.Act_TextEffect;

/** The text effect screen, started directly as the editors will start it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEffectTest {

    /**
     * Idles the main looper after setup so that work posted during creation runs before the text
     * is set. Without this, that work could overwrite or style the text afterwards.
     */
    public static Act_TextEffect open(String text) {
        Act_TextEffect screen = Robolectric.buildActivity(Act_TextEffect.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.editText.setText(text);
        return screen;
    }

    /** One user step of a slider (a key press, which the slider reports as a user change). */
    public static void step(SeekBar seek, int keyCode) {
        // DPAD_LEFT moves the slider down by one key step and DPAD_RIGHT moves it up. The slider
        // reports the change as fromUser.
        seek.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void saveHandsBackTheTextTrimmedToItsPixels() {
        // resultBitmap is static and outlives each activity, so it is cleared first. Otherwise a
        // bitmap from an earlier save could satisfy or break the checks here.
        Act_TextEffect.resultBitmap = null;
        Act_TextEffect screen = open("Hello");
        screen.findViewById(R.id.ivSave).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Bitmap result = Act_TextEffect.resultBitmap;
        assertNotNull(result);
        Rect ink = new Rect();
        screen.editText.getPaint().getTextBounds("Hello", 0, 5, ink);
        // The saved bitmap must match the paint's ink bounds for the same text to within 2 px in
        // each dimension. An untrimmed bitmap sized to the whole view would fail this.
        assertTrue(result.getWidth() + " vs " + ink, Math.abs(result.getWidth() - ink.width()) <= 2);
        assertTrue(result.getHeight() + " vs " + ink, Math.abs(result.getHeight() - ink.height()) <= 2);
    }

    @Test
    public void emptyTextShowsTheErrorAndBackCancels() {
        Act_TextEffect.resultBitmap = null;
        Act_TextEffect screen = open("");
        screen.findViewById(R.id.ivSave).performClick();

        // String.valueOf turns a missing error into "null", so a missing error fails the
        // comparison instead of throwing.
        assertEquals("Please Enter Text", String.valueOf(screen.editText.getError()));
        assertFalse(screen.isFinishing());
        assertNull(Act_TextEffect.resultBitmap);

        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void opacityKeepsTheChosenColour() {
        Act_TextEffect screen = open("Hello");
        screen.findViewById(R.id.c1).performClick();
        assertEquals(Color.RED, screen.editText.getCurrentTextColor());

        // One left step must lower alpha while red stays. For example, a progress of 250 expects
        // argb(250, 255, 0, 0).
        step(screen.opacitySeek, KeyEvent.KEYCODE_DPAD_LEFT);
        int alpha = screen.opacitySeek.getProgress();
        assertTrue(alpha < 255);
        assertEquals(Color.argb(alpha, 255, 0, 0), screen.editText.getCurrentTextColor());
    }

    @Test
    public void aPickedColourReplacesTheShader() {
        Act_TextEffect screen = open("Hello");
        screen.findViewById(R.id.sh1).performClick();
        assertNotNull(screen.editText.getPaint().getShader());

        screen.findViewById(R.id.colorpicker).performClick();
        // Accepts the colour picker with its positive button, then idles so the chosen colour is
        // applied before the shader is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.editText.getPaint().getShader());
    }

    @Test
    public void aPartialSelectionIsRecordedOnce() {
        Act_TextEffect screen = open("Hello World");
        screen.editText.requestFocus();
        // Selects characters 2 to 5 of "Hello World", which is "llo". A shader and then a shadow
        // step are applied to that same range.
        screen.editText.setSelection(2, 5);
        screen.findViewById(R.id.sh1).performClick();
        step(screen.shadowSeek, KeyEvent.KEYCODE_DPAD_RIGHT);

        // Both edits hit one range, yet only one span may be recorded, and it keeps the
        // selection's bounds.
        assertEquals(1, screen.textSpans.size());
        assertEquals(2, screen.textSpans.get(0).getStart());
        assertEquals(5, screen.textSpans.get(0).getEnd());
    }
}
