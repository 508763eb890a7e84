// Stand-in for the library com.bogdwellers.pinchtozoom (class ImageMatrixTouchHandler), written
// for this project from its callers: ImageAdapter sets new ImageMatrixTouchHandler(context) as an
// ImageView's touch listener so the picture can be pinch-zoomed and dragged.
package com.bogdwellers.pinchtozoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Zooms an ImageView's picture with two fingers (between its fitted size and 5 times that) and
 * drags it with one, by editing the view's image matrix. The picture is kept against the view's
 * edges, or centred when smaller than the view. A tap without movement still performs the view's
 * click.
 */
public class ImageMatrixTouchHandler implements View.OnTouchListener {

    private static final float MAX_ZOOM = 5f;

    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private final Matrix matrix = new Matrix();
    private ImageView imageView;
    private float zoom = 1f;
    private float lastX, lastY, downX, downY;
    private boolean moved;

    public ImageMatrixTouchHandler(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(zoom * factor, MAX_ZOOM));
                factor = target / zoom;
                zoom = target;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                moved = true;
                apply();
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof ImageView) || ((ImageView) v).getDrawable() == null) {
            return false;
        }
        ImageView iv = (ImageView) v;
        if (imageView != iv || iv.getScaleType() != ImageView.ScaleType.MATRIX) {
            takeOver(iv);
        }

        scaleDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP: {
                // Continue dragging from a pointer that stays down.
                int keep = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
                        && event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress()) {
                    float x = event.getX(), y = event.getY();
                    if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                        moved = true;
                    }
                    if (moved) {
                        matrix.postTranslate(x - lastX, y - lastY);
                        apply();
                    }
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    v.performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Starts from the picture as currently fitted and switches the view to matrix scaling. */
    private void takeOver(ImageView iv) {
        imageView = iv;
        zoom = 1f;
        Drawable d = iv.getDrawable();
        if (iv.getScaleType() == ImageView.ScaleType.FIT_XY) {
            matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, iv.getWidth(), iv.getHeight()), Matrix.ScaleToFit.FILL);
        } else {
            matrix.set(iv.getImageMatrix());
        }
        iv.setScaleType(ImageView.ScaleType.MATRIX);
        iv.setImageMatrix(matrix);
    }

    /** Keeps the picture against the edges (or centred if smaller), then shows the matrix. */
    private void apply() {
        Drawable d = imageView.getDrawable();
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        float w = imageView.getWidth(), h = imageView.getHeight();
        float dx = 0, dy = 0;
        if (r.width() <= w) dx = (w - r.width()) / 2f - r.left;
        else if (r.left > 0) dx = -r.left;
        else if (r.right < w) dx = w - r.right;
        if (r.height() <= h) dy = (h - r.height()) / 2f - r.top;
        else if (r.top > 0) dy = -r.top;
        else if (r.bottom < h) dy = h - r.bottom;
        matrix.postTranslate(dx, dy);
        imageView.setImageMatrix(matrix);
        imageView.invalidate();
    }
}
