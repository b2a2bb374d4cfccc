package unnamed;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Draws the spanned text with a shadow of the given radius, offset and color.
 */
public class ShadowSpan extends CharacterStyle {
    public float radius;
    public float dx;
    public float dy;
    public int color;

    public ShadowSpan(float radius, float dx, float dy, int color) {
        this.radius = radius;
        this.dx = dx;
        this.dy = dy;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setShadowLayer(radius, dx, dy, color);
    }
}
