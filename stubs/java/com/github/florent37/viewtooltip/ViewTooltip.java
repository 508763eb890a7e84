// Stand-in for the library com.github.florent37.viewtooltip (class ViewTooltip), written for this
// project from its callers: screens chain on(view).autoHide(true, ms).corner(r).position(p)
// .text(s).onHide(listener).show() to walk the user through a few hints, each hint's hide
// starting the next one.
package com.github.florent37.viewtooltip;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * A text tip shown beside a target view. show() waits until the target is attached, then adds a
 * TextView over the activity's content view (android.R.id.content) and keeps it placed next to
 * the target at the chosen side. The tip goes away when tapped, or after the autoHide delay;
 * either way the onHide listener runs once, with the tip view.
 */
public class ViewTooltip {

    /** Side of the target on which the tip appears. */
    public enum Position { LEFT, TOP, BOTTOM }

    /** Runs when the tip has been removed. */
    public interface ListenerHide {
        void onHide(View view);
    }

    private final View target;
    private String text = "";
    private Position position = Position.BOTTOM;
    private int corner;
    private boolean autoHide;
    private long duration;
    private ListenerHide listenerHide;

    private TextView tip;
    private ViewGroup host;
    private ViewTreeObserver.OnGlobalLayoutListener placer;
    private boolean hidden;

    private ViewTooltip(View target) {
        this.target = target;
    }

    public static ViewTooltip on(View target) {
        return new ViewTooltip(target);
    }

    /** With autoHide true, the tip removes itself after durationMillis once shown. */
    public ViewTooltip autoHide(boolean autoHide, long durationMillis) {
        this.autoHide = autoHide;
        this.duration = durationMillis;
        return this;
    }

    /** Corner radius of the tip's background, in pixels. */
    public ViewTooltip corner(int corner) {
        this.corner = corner;
        return this;
    }

    public ViewTooltip position(Position position) {
        this.position = position;
        return this;
    }

    public ViewTooltip text(String text) {
        this.text = text;
        return this;
    }

    public ViewTooltip onHide(ListenerHide listener) {
        this.listenerHide = listener;
        return this;
    }

    /**
     * Shows the tip. If the target is not attached yet (e.g. called from onCreateView), the tip
     * appears once it is.
     */
    public void show() {
        target.post(new Runnable() {
            @Override
            public void run() {
                attach();
            }
        });
    }

    private void attach() {
        View root = target.getRootView();
        View content = root.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            host = (ViewGroup) content;
        } else if (root instanceof ViewGroup) {
            host = (ViewGroup) root;
        } else {
            return;
        }

        tip = new TextView(target.getContext());
        tip.setText(text);
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tip.setGravity(Gravity.CENTER);
        int pad = dp(10);
        tip.setPadding(pad, pad / 2, pad, pad / 2);
        if (host.getWidth() > 0) {
            tip.setMaxWidth(host.getWidth() * 4 / 5);
        }
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.argb(0xee, 0x1b, 0x72, 0xe8));
        bg.setCornerRadius(corner);
        tip.setBackground(bg);
        tip.setElevation(dp(6));
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        host.addView(tip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        placer = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                place();
            }
        };
        tip.getViewTreeObserver().addOnGlobalLayoutListener(placer);

        if (autoHide) {
            tip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            }, duration);
        }
    }

    /** Moves the tip next to the target, kept inside the host's bounds. */
    private void place() {
        if (tip == null || hidden) return;
        int[] t = new int[2];
        int[] h = new int[2];
        target.getLocationInWindow(t);
        host.getLocationInWindow(h);
        int left = t[0] - h[0], top = t[1] - h[1];
        int tw = target.getWidth(), th = target.getHeight();
        int w = tip.getWidth(), ht = tip.getHeight();
        int margin = dp(6);

        float x, y;
        switch (position) {
            case TOP:
                x = left + (tw - w) / 2f;
                y = top - ht - margin;
                break;
            case LEFT:
                x = left - w - margin;
                y = top + (th - ht) / 2f;
                break;
            case BOTTOM:
            default:
                x = left + (tw - w) / 2f;
                y = top + th + margin;
                break;
        }
        x = Math.max(0, Math.min(x, host.getWidth() - w));
        y = Math.max(0, Math.min(y, host.getHeight() - ht));
        tip.setTranslationX(x - tip.getLeft());
        tip.setTranslationY(y - tip.getTop());
    }

    /** Removes the tip (once) and tells the listener. */
    private void hide() {
        if (hidden || tip == null) return;
        hidden = true;
        tip.getViewTreeObserver().removeOnGlobalLayoutListener(placer);
        ViewGroup parent = (ViewGroup) tip.getParent();
        if (parent != null) {
            parent.removeView(tip);
        }
        if (listenerHide != null) {
            listenerHide.onHide(tip);
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                target.getResources().getDisplayMetrics()));
    }
}
