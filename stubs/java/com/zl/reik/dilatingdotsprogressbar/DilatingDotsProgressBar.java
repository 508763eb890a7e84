// Stand-in for the library com.zl.reik.dilatingdotsprogressbar (class DilatingDotsProgressBar),
// written for this project from its callers: the player fragments only hold it as a field, so it
// is a layout-inflatable view that shows the loading dots.
package com.zl.reik.dilatingdotsprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Three dots in a row that grow and shrink one after another, animating while the view is
 * attached and visible.
 */
public class DilatingDotsProgressBar extends View {

    private static final int DOTS = 3;
    private static final long CYCLE_MS = 1200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private ValueAnimator animator;
    private float phase;

    /**
     * Colour, dot size and spacing are fixed here (white, 5dp radius, spacing 1.5 times the
     * radius), and the stub keeps three dots with a 1200 ms cycle; the attributes passed in are
     * handed only to View. This differs from the library, whose layouts can set colour, radius,
     * dot count, scale multiplier, animation duration and horizontal spacing.
     */
    public DilatingDotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        spacing = radius * 1.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxR = radius * 1.5f;
        int w = (int) Math.ceil(DOTS * 2 * maxR + (DOTS - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(2 * maxR) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxR = radius * 1.5f;
        float total = DOTS * 2 * maxR + (DOTS - 1) * spacing;
        float startX = (getWidth() - total) / 2f + maxR;
        float cy = getHeight() / 2f;
        for (int i = 0; i < DOTS; i++) {
            // Each dot peaks a third of a cycle after the previous one.
            float p = phase - (float) i / DOTS;
            p -= (float) Math.floor(p);
            float grow = (float) Math.max(0, Math.sin(p * 2 * Math.PI));
            canvas.drawCircle(startX + i * (2 * maxR + spacing), cy, radius * (1f + 0.5f * grow), paint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        if (isAttachedToWindow() && isShown()) {
            if (animator == null) {
                animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(CYCLE_MS);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator a) {
                        phase = (Float) a.getAnimatedValue();
                        invalidate();
                    }
                });
                animator.start();
            }
        } else {
            stopAnimation();
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
