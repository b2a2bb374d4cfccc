package garbedor.photoframefamily.familyphotocollage.MyTouch;

import android.graphics.PointF;

public class Vector2D extends PointF
{
    /**
     * Normalizes both arguments in place, then returns degrees from v1 to v2, between -360 and
     * 360.
     */
    public static  float angleBetween( Vector2D v1, Vector2D v2)
    {
        v1.normalize();
        v2.normalize();
        return (float) (180 / Math.PI * (Math.atan2(v2.y, v2.x) - Math.atan2(v1.y, v1.x)));

    }
    public void normalize()
    {
        float length = (x*x)+(y*y);
        length= (float) Math.sqrt(length);
       y/=length;
        x/=length;


    }


}
