// Stand-in for the library com.cunoraz.tagview (class TagView), written for this project from its
// callers: list rows inflate it from a layout, fill it with addTag after removeAll, and learn
// which tag was tapped (the Tag and its index) through OnTagClickListener.
package com.cunoraz.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows tags as rounded, clickable TextViews laid out left to right and wrapped onto new lines
 * when a line is full.
 */
public class TagView extends ViewGroup {

    /** Told which tag was tapped and its index in the order the tags were added. */
    public interface OnTagClickListener {
        void onTagClick(Tag tag, int position);
    }

    private final List<Tag> tags = new ArrayList<>();
    private OnTagClickListener clickListener;
    private final int gap;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = dp(5);
    }

    /** Appends a tag after the ones already shown. */
    public void addTag(Tag tag) {
        final int position = tags.size();
        tags.add(tag);
        addView(makeTagView(tag, position));
    }

    /** Clears every tag. */
    public void removeAll() {
        tags.clear();
        removeAllViews();
    }

    /** The listener is looked up at tap time, so it may be set before or after the tags. */
    public void setOnTagClickListener(OnTagClickListener listener) {
        this.clickListener = listener;
    }

    private TextView makeTagView(final Tag tag, final int position) {
        TextView tv = new TextView(getContext());
        tv.setText(tag.text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setPadding(dp(10), dp(4), dp(10), dp(4));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.rgb(0x2f, 0x80, 0xed));
        bg.setCornerRadius(dp(100));
        tv.setBackground(bg);
        tv.setClickable(true);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onTagClick(tag, position);
                }
            }
        });
        return tv;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = widthMode != MeasureSpec.UNSPECIFIED;
        int childSpec = MeasureSpec.makeMeasureSpec(Math.max(available, 0),
                bounded ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED);

        int lineWidth = 0, lineHeight = 0, widest = 0, totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.measure(childSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            int needed = lineWidth == 0 ? w : lineWidth + gap + w;
            if (bounded && lineWidth > 0 && needed > available) {
                totalHeight += lineHeight + gap;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, h);
            }
            widest = Math.max(widest, lineWidth);
        }
        totalHeight += lineHeight;

        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
