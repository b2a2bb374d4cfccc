package unnamed;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;

/**
 * Three color gradients spanning a box of the given size: left to right, top to bottom and
 * corner to corner.
 */
public class GradientShaderFactory {
    public Point size;

    public GradientShaderFactory(Context context, Point size) {
        this.size = size;
    }

    public Shader firstGradient() {
        return new LinearGradient(0, 0, size.x, 0, new int[]{0xFFFF0000, 0xFFFFFF00, 0xFF0000FF}, null, Shader.TileMode.CLAMP);
    }

    public Shader secondGradient() {
        return new LinearGradient(0, 0, 0, size.y, new int[]{0xFF00FF00, 0xFF00FFFF, 0xFFFF00FF}, null, Shader.TileMode.CLAMP);
    }

    public Shader thirdGradient() {
        return new LinearGradient(0, 0, size.x, size.y, new int[]{0xFFFF8000, 0xFF8000FF, 0xFF00C080}, null, Shader.TileMode.CLAMP);
    }
}
