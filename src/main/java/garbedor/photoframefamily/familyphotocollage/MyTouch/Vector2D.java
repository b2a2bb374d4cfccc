package garbedor.photoframefamily.familyphotocollage.MyTouch;

import android.graphics.PointF;

public class Vector2D extends PointF
{
    /**
     * Normalizes both arguments in place, then returns degrees from p2 to p3, between -360 and
     * 360.
     */
    public static  float angleBetween( Vector2D p2, Vector2D p3)
    {
        p2.normalize();
        p3.normalize();
        float angle = (float) (180 / Math.PI * (Math.atan2(p3.y, p3.x) - Math.atan2(p2.y, p2.x)));
        return angle;

    }
    public void normalize()
    {
        float p2 = (x*x)+(y*y);
        p2= (float) Math.sqrt(p2);
       y/=p2;
        x/=p2;


    }


}
