package unnamed;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Draws the spanned text with the given shader; a null shader draws it in its plain color.
 */
public class ShaderSpan extends CharacterStyle {
    public Shader shader;

    public ShaderSpan(Shader shader) {
        this.shader = shader;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setShader(shader);
    }
}
