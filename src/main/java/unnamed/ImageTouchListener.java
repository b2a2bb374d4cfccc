package unnamed;

import android.view.MotionEvent;
import android.view.View;

import garbedor.photoframefamily.familyphotocollage.MyTouch.Vector2D;

/**
 * Moves the touched view with one finger; with two fingers it also scales the view by the change
 * of their distance and turns it by the change of the angle between them. The events are taken
 * in the parent's coordinates, so the view's own movement does not feed back into them.
 */
public class ImageTouchListener implements View.OnTouchListener {
    public float prevX;
    public float prevY;
    public Vector2D prevSpan = new Vector2D();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        MotionEvent parentEvent = MotionEvent.obtain(event);
        parentEvent.transform(view.getMatrix());
        switch (parentEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                remember(parentEvent, parentEvent.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? parentEvent.getActionIndex() : -1);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = midX(parentEvent, -1);
                float y = midY(parentEvent, -1);
                view.setTranslationX(view.getTranslationX() + x - prevX);
                view.setTranslationY(view.getTranslationY() + y - prevY);
                if (parentEvent.getPointerCount() > 1) {
                    Vector2D span = span(parentEvent, -1);
                    float scale = span.length() / prevSpan.length();
                    view.setScaleX(view.getScaleX() * scale);
                    view.setScaleY(view.getScaleY() * scale);
                    view.setRotation(view.getRotation() + Vector2D.angleBetween(prevSpan, span));
                }
                remember(parentEvent, -1);
                break;
            default:
                break;
        }
        parentEvent.recycle();
        return true;
    }

    // Keeps the middle of the fingers and the vector between the first two, leaving out the
    // pointer at index skip (the one going up).
    public void remember(MotionEvent event, int skip) {
        prevX = midX(event, skip);
        prevY = midY(event, skip);
        prevSpan = span(event, skip);
    }

    public static float midX(MotionEvent event, int skip) {
        float sum = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                sum += event.getX(i);
                count++;
            }
        }
        return sum / count;
    }

    public static float midY(MotionEvent event, int skip) {
        float sum = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                sum += event.getY(i);
                count++;
            }
        }
        return sum / count;
    }

    public static Vector2D span(MotionEvent event, int skip) {
        Vector2D span = new Vector2D();
        int first = -1;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) {
                continue;
            }
            if (first < 0) {
                first = i;
            } else {
                span.set(event.getX(i) - event.getX(first), event.getY(i) - event.getY(first));
                break;
            }
        }
        return span;
    }
}
