/*
 * Builds 4 x 5 ColorMatrix filters from a few helpers (saturation, per-channel scale, brightness
 * shift, contrast, hue rotation) and sets the result on an ImageView; the mixed effects chain
 * several helpers with postConcat. Each call to apply replaces any earlier filter on the view, so
 * effects never stack across calls and only the last one counts. The bitmap itself is left
 * unchanged; the effect shows only while the filter stays set on the view.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects set on an ImageView as a colour filter; the same call previews an effect on a
 * thumbnail and applies it to the photo. applyOriginal takes the effect off.
 */
public class ImageEffects {

    public static void applyOriginal(ImageView view) {
        view.clearColorFilter();
    }

    // Grayscale.
    public static void applyEffect1(ImageView view) {
        apply(view, saturation(0F));
    }

    // Sepia.
    public static void applyEffect2(ImageView view) {
        // postConcat applies the scale after the grayscale, so a gray pixel of 200 comes out as
        // 200, 170, 130, a brown tone.
        ColorMatrix matrix = saturation(0F);
        matrix.postConcat(scale(1.0F, 0.85F, 0.65F));
        apply(view, matrix);
    }

    // Negative.
    public static void applyEffect3(ImageView view) {
        // Each channel becomes 255 minus itself, so 30 turns into 225; the last row keeps alpha as
        // it is.
        apply(view, new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}));
    }

    // Vivid colours.
    public static void applyEffect4(ImageView view) {
        // Factors above 1 push colours away from their gray value, factors below 1 pull them
        // towards it, and 0 gives full gray.
        apply(view, saturation(2F));
    }

    // Faded colours.
    public static void applyEffect5(ImageView view) {
        apply(view, saturation(0.4F));
    }

    // Warm.
    public static void applyEffect6(ImageView view) {
        apply(view, scale(1.2F, 1.0F, 0.8F));
    }

    // Cool.
    public static void applyEffect7(ImageView view) {
        apply(view, scale(0.8F, 1.0F, 1.2F));
    }

    // Brighter.
    public static void applyEffect8(ImageView view) {
        // Adds 40 to red, green and blue; results are clamped, so 230 becomes 255, not 270.
        apply(view, shift(40F));
    }

    // Darker.
    public static void applyEffect9(ImageView view) {
        apply(view, shift(-40F));
    }

    // More contrast.
    public static void applyEffect10(ImageView view) {
        apply(view, contrast(1.5F));
    }

    // Less contrast.
    public static void applyEffect11(ImageView view) {
        apply(view, contrast(0.6F));
    }

    // Hue turned by 60 degrees.
    public static void applyEffect12(ImageView view) {
        apply(view, hue(60F));
    }

    // Hue turned by 120 degrees.
    public static void applyEffect13(ImageView view) {
        apply(view, hue(120F));
    }

    // Hue turned by 180 degrees.
    public static void applyEffect14(ImageView view) {
        apply(view, hue(180F));
    }

    // Hue turned by 240 degrees.
    public static void applyEffect15(ImageView view) {
        apply(view, hue(240F));
    }

    // Red tint.
    public static void applyEffect16(ImageView view) {
        apply(view, scale(1.3F, 0.7F, 0.7F));
    }

    // Green tint.
    public static void applyEffect17(ImageView view) {
        apply(view, scale(0.7F, 1.3F, 0.7F));
    }

    // Blue tint.
    public static void applyEffect18(ImageView view) {
        apply(view, scale(0.7F, 0.7F, 1.3F));
    }

    // Red and blue swapped.
    public static void applyEffect19(ImageView view) {
        // Red takes blue's input and blue takes red's; green and alpha pass through.
        apply(view, new ColorMatrix(new float[]{
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    // Grayscale with more contrast.
    public static void applyEffect20(ImageView view) {
        ColorMatrix matrix = saturation(0F);
        // Gray comes first and contrast second, so the contrast stretches the gray values.
        matrix.postConcat(contrast(1.5F));
        apply(view, matrix);
    }

    // Vintage: faded and warm.
    public static void applyEffect21(ImageView view) {
        ColorMatrix matrix = saturation(0.5F);
        matrix.postConcat(scale(1.1F, 1.0F, 0.75F));
        // The shift comes last, so 20 is added after the earlier steps have scaled the channels.
        matrix.postConcat(shift(20F));
        apply(view, matrix);
    }

    // Vivid and cool.
    public static void applyEffect22(ImageView view) {
        ColorMatrix matrix = saturation(1.6F);
        matrix.postConcat(scale(0.9F, 1.0F, 1.25F));
        apply(view, matrix);
    }

    public static void apply(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public static ColorMatrix saturation(float value) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(value);
        return matrix;
    }

    public static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        // The alpha factor is 1, so transparency is kept.
        matrix.setScale(red, green, blue, 1F);
        return matrix;
    }

    public static ColorMatrix shift(float amount) {
        return new ColorMatrix(new float[]{
                1, 0, 0, 0, amount,
                0, 1, 0, 0, amount,
                0, 0, 1, 0, amount,
                0, 0, 0, 1, 0});
    }

    // Stretches each channel away from (or towards) the middle value 128.
    public static ColorMatrix contrast(float factor) {
        // The offset keeps 128 fixed. With factor 1.5 it is -64, so 200 maps to 236, 128 stays 128
        // and 50 maps to 11; factor 1 gives offset 0, the identity.
        float offset = 128F * (1F - factor);
        return new ColorMatrix(new float[]{
                factor, 0, 0, 0, offset,
                0, factor, 0, 0, offset,
                0, 0, factor, 0, offset,
                0, 0, 0, 1, 0});
    }

    // Hue rotation that keeps luminance (the W3C hue-rotate matrix).
    public static ColorMatrix hue(float degrees) {
        // At 0 degrees cos is 1 and sin is 0, and each row reduces to the identity; the first row,
        // for example, becomes 1, 0, 0.
        float cos = (float) Math.cos(Math.toRadians(degrees));
        float sin = (float) Math.sin(Math.toRadians(degrees));
        float lumR = 0.213F;
        float lumG = 0.715F;
        float lumB = 0.072F;
        return new ColorMatrix(new float[]{
                lumR + cos * (1 - lumR) - sin * lumR, lumG - cos * lumG - sin * lumG, lumB - cos * lumB + sin * (1 - lumB), 0, 0,
                lumR - cos * lumR + sin * 0.143F, lumG + cos * (1 - lumG) + sin * 0.140F, lumB - cos * lumB - sin * 0.283F, 0, 0,
                lumR - cos * lumR - sin * (1 - lumR), lumG - cos * lumG + sin * lumG, lumB + cos * (1 - lumB) + sin * lumB, 0, 0,
                0, 0, 0, 1, 0});
    }
}
