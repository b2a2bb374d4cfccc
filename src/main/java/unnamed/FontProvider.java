/*
 * Supplies the font spinner's typefaces, one static method per entry, each built with
 * Typeface.create from a system family name and a style constant. The families come in blocks of
 * four, so entry n uses family block n/4 (integer division, counting from zero) and style n%4, in
 * the order normal, bold, italic, bold-italic. For example, the tenth method is index 9, block 2,
 * style 1: monospace bold. The context argument is not read, so each result depends only on the
 * family and style.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The 24 fonts of the font spinner, in spinner order: six of the system's font families, each
 * in its normal, bold, italic and bold-italic style.
 */
public class FontProvider {
    /**
     * Indices 0 to 3: the sans-serif family.
     */
    public static Typeface firstFont(Context context) {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static Typeface secondFont(Context context) {
        return Typeface.create("sans-serif", Typeface.BOLD);
    }

    public static Typeface thirdFont(Context context) {
        return Typeface.create("sans-serif", Typeface.ITALIC);
    }

    public static Typeface fourthFont(Context context) {
        return Typeface.create("sans-serif", Typeface.BOLD_ITALIC);
    }

    /**
     * Indices 4 to 7: serif.
     */
    public static Typeface fifthFont(Context context) {
        return Typeface.create("serif", Typeface.NORMAL);
    }

    public static Typeface sixthFont(Context context) {
        return Typeface.create("serif", Typeface.BOLD);
    }

    public static Typeface seventhFont(Context context) {
        return Typeface.create("serif", Typeface.ITALIC);
    }

    public static Typeface eighthFont(Context context) {
        return Typeface.create("serif", Typeface.BOLD_ITALIC);
    }

    /**
     * Indices 8 to 11: monospace.
     */
    public static Typeface ninthFont(Context context) {
        return Typeface.create("monospace", Typeface.NORMAL);
    }

    public static Typeface tenthFont(Context context) {
        return Typeface.create("monospace", Typeface.BOLD);
    }

    public static Typeface eleventhFont(Context context) {
        return Typeface.create("monospace", Typeface.ITALIC);
    }

    public static Typeface twelfthFont(Context context) {
        return Typeface.create("monospace", Typeface.BOLD_ITALIC);
    }

    /**
     * Indices 12 to 15: sans-serif-condensed.
     */
    public static Typeface thirteenthFont(Context context) {
        return Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    }

    public static Typeface fourteenthFont(Context context) {
        return Typeface.create("sans-serif-condensed", Typeface.BOLD);
    }

    public static Typeface fifteenthFont(Context context) {
        return Typeface.create("sans-serif-condensed", Typeface.ITALIC);
    }

    public static Typeface sixteenthFont(Context context) {
        return Typeface.create("sans-serif-condensed", Typeface.BOLD_ITALIC);
    }

    /**
     * Indices 16 to 19: sans-serif-light.
     */
    public static Typeface seventeenthFont(Context context) {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    public static Typeface eighteenthFont(Context context) {
        return Typeface.create("sans-serif-light", Typeface.BOLD);
    }

    public static Typeface nineteenthFont(Context context) {
        return Typeface.create("sans-serif-light", Typeface.ITALIC);
    }

    public static Typeface twentiethFont(Context context) {
        return Typeface.create("sans-serif-light", Typeface.BOLD_ITALIC);
    }

    /**
     * Indices 20 to 23: casual.
     */
    public static Typeface twentyFirstFont(Context context) {
        return Typeface.create("casual", Typeface.NORMAL);
    }

    public static Typeface twentySecondFont(Context context) {
        return Typeface.create("casual", Typeface.BOLD);
    }

    public static Typeface twentyThirdFont(Context context) {
        return Typeface.create("casual", Typeface.ITALIC);
    }

    /**
     * BOLD_ITALIC is BOLD and ITALIC combined, value 3.
     */
    public static Typeface twentyFourthFont(Context context) {
        return Typeface.create("casual", Typeface.BOLD_ITALIC);
    }
}
