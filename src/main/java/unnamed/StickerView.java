/*
 * Keeps one bitmap and a Matrix that maps its pixels onto the view, and routes drawing, hit tests
 * and gestures through that matrix. place gives the matrix its first fit once both a bitmap and a
 * nonzero view size exist; after that the touch handler edits the matrix in place. ACTION_DOWN
 * chooses a mode from where the finger lands, ACTION_MOVE applies a translation or a
 * scale-and-turn about a pivot, and lifting a finger resets the mode. lastX/lastY and lastSpan
 * carry the previous finger position or finger vector between events, so each move is applied as a
 * delta, and listener calls report delete, edit and bring-to-top requests.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import garbedor.photoframefamily.familyphotocollage.MyTouch.Vector2D;
import garbedor.photoframefamily.familyphotocollage.R;

/**
 * A view laid over the whole canvas that draws one image (a sticker). The user moves it with one
 * finger, scales and turns it with two fingers or by dragging the resize control at its
 * bottom-right corner. In edit mode a frame, the delete control (top-left corner) and the resize
 * control are drawn. Touches outside the image are not taken, so they reach the views below.
 */
public class StickerView extends View {

    /**
     * Reports what the user does with the sticker: the delete control tapped, a tap on a sticker
     * not in edit mode, and any touch on the sticker (to bring it to the top).
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * Gesture state set on ACTION_DOWN and ACTION_POINTER_DOWN and read by ACTION_MOVE; MODE_NONE
     * ignores moves until the next down.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_MOVE = 1;
    public static final int MODE_RESIZE = 2;
    public static final int MODE_PINCH = 3;

    public Bitmap bitmap;
    public Bitmap deleteBitmap;
    public Bitmap resizeBitmap;
    public Matrix matrix = new Matrix();
    public boolean isInEdit;
    /**
     * True once place has fitted the current bitmap; setBitmap clears it so a new image is fitted
     * again, while later size changes leave the user's transform alone.
     */
    public boolean placed;
    public OperationListener operationListener;
    public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int mode = MODE_NONE;
    /**
     * Previous single finger in MODE_MOVE, previous midpoint of the two fingers in MODE_PINCH.
     */
    public float lastX;
    public float lastY;
    /**
     * Previous vector from the image centre to the finger in MODE_RESIZE, or from finger 0 to
     * finger 1 in MODE_PINCH; turnAndScale compares each new vector with it.
     */
    public Vector2D lastSpan = new Vector2D();

    public StickerView(Context context) {
        super(context);
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
        resizeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_resize);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // The frame line is 2dp, so it keeps the same physical width on any screen density.
        framePaint.setStrokeWidth(2F * getResources().getDisplayMetrics().density);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Clearing placed lets place centre the new bitmap; if the view has no size yet,
        // onSizeChanged does it later.
        placed = false;
        place();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        isInEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    // Puts the image in the middle of the view, at most half the view's smaller side in size.
    public void place() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 400x200 view and a 300x300 bitmap give min(1, 200 / 2 / 300) = 1/3, so the
        // image is drawn 100x100; the cap of 1 keeps a small bitmap from being enlarged.
        float scale = Math.min(1F, Math.min(getWidth(), getHeight()) / 2F / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.reset();
        matrix.postScale(scale, scale);
        // Translating after scaling centres the scaled image: (400 - 100) / 2 = 150 and (200 -
        // 100) / 2 = 50 for the example above.
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2F, (getHeight() - bitmap.getHeight() * scale) / 2F);
        placed = true;
    }

    // The image's corners on the view: top-left, top-right, bottom-right, bottom-left.
    public float[] corners() {
        // Pairs of x,y in bitmap space; mapPoints carries them through scale and rotation, so the
        // frame can be a tilted quadrilateral.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public float[] center() {
        float[] point = {bitmap.getWidth() / 2F, bitmap.getHeight() / 2F};
        matrix.mapPoints(point);
        return point;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (isInEdit) {
            // c[0..1] is the top-left corner used for delete and c[4..5] the bottom-right used for
            // resize; the modulo joins the last corner back to the first.
            float[] c = corners();
            for (int i = 0; i < 4; i++) {
                int next = (i + 1) % 4;
                canvas.drawLine(c[i * 2], c[i * 2 + 1], c[next * 2], c[next * 2 + 1], framePaint);
            }
            // Controls are centred on the corners and drawn without the matrix, so they keep their
            // size whatever the sticker's scale or angle.
            canvas.drawBitmap(deleteBitmap, c[0] - deleteBitmap.getWidth() / 2F, c[1] - deleteBitmap.getHeight() / 2F, null);
            canvas.drawBitmap(resizeBitmap, c[4] - resizeBitmap.getWidth() / 2F, c[5] - resizeBitmap.getHeight() / 2F, null);
        }
    }

    /**
     * Axis-aligned box the size of the control bitmap, centred on (cx, cy); it does not turn with
     * the sticker.
     */
    public boolean onControl(Bitmap control, float cx, float cy, float x, float y) {
        return Math.abs(x - cx) <= control.getWidth() / 2F && Math.abs(y - cy) <= control.getHeight() / 2F;
    }

    /**
     * Maps the touch back into bitmap space with the inverse matrix, so a turned or scaled image
     * is tested against its plain bounds; points on the edge count as inside.
     */
    public boolean onImage(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN leaves the whole gesture to the views underneath.
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The controls are tested before the image because they stick out past its edges,
                // and they respond only in edit mode.
                if (isInEdit && onControl(deleteBitmap, c[0], c[1], x, y)) {
                    mode = MODE_NONE;
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (isInEdit && onControl(resizeBitmap, c[4], c[5], x, y)) {
                    mode = MODE_RESIZE;
                    float[] center = center();
                    // Resize measures the finger from the image centre, so dragging outward scales
                    // up and circling turns the image about its centre.
                    lastSpan.set(x - center[0], y - center[1]);
                    return true;
                }
                // Off the image, returning false gives up this gesture so the touch reaches the
                // views below.
                if (!onImage(x, y)) {
                    return false;
                }
                mode = MODE_MOVE;
                lastX = x;
                lastY = y;
                if (operationListener != null) {
                    // A touch on a sticker not in edit mode asks the owner to make it the edited
                    // one; onTop is sent for every touch that lands on the image.
                    if (!isInEdit) {
                        operationListener.onEdit(this);
                    }
                    operationListener.onTop(this);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a second finger added during a move starts a pinch; a third finger, or one
                // added during resize, changes nothing.
                if (mode == MODE_MOVE && event.getPointerCount() == 2) {
                    mode = MODE_PINCH;
                    // Resetting the reference to the two-finger midpoint and span keeps the first
                    // pinch move from jumping.
                    lastX = (event.getX(0) + event.getX(1)) / 2F;
                    lastY = (event.getY(0) + event.getY(1)) / 2F;
                    lastSpan.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    // Applied after the existing transform, so the move is in screen pixels
                    // whatever the scale.
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == MODE_RESIZE) {
                    float[] center = center();
                    Vector2D span = new Vector2D();
                    span.set(x - center[0], y - center[1]);
                    turnAndScale(span, center[0], center[1]);
                } else if (mode == MODE_PINCH && event.getPointerCount() > 1) {
                    float midX = (event.getX(0) + event.getX(1)) / 2F;
                    float midY = (event.getY(0) + event.getY(1)) / 2F;
                    // Following the midpoint first, then scaling and turning about the new
                    // midpoint, keeps the image under both fingers.
                    matrix.postTranslate(midX - lastX, midY - lastY);
                    lastX = midX;
                    lastY = midY;
                    Vector2D span = new Vector2D();
                    span.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                    turnAndScale(span, midX, midY);
                }
                // Redraws after every move, including moves in MODE_NONE.
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers ends the pinch; no further move until the next touch.
                mode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    // Scales by the change of the span's length and turns by the change of its angle, about (px, py).
    public void turnAndScale(Vector2D span, float px, float py) {
        // Example: a lastSpan 100 long and a span 150 long give scale 1.5, so the image grows by
        // half about the pivot.
        float scale = span.length() / lastSpan.length();
        Vector2D current = new Vector2D();
        current.set(span.x, span.y);
        float angle = Vector2D.angleBetween(lastSpan, current);
        matrix.postScale(scale, scale, px, py);
        matrix.postRotate(angle, px, py);
        // Storing the new span makes the next event relative to this one, so the changes add up
        // without being applied twice.
        lastSpan.set(span.x, span.y);
    }
}
