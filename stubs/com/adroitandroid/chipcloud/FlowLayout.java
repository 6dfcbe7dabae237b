// Stand-in for adroitandroid's ChipCloud FlowLayout (not served by any registry): lays its children
// out in rows, wrapping to a new row when one is full, each row placed by the gravity.
package com.adroitandroid.chipcloud;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
    public enum Gravity {
        LEFT, RIGHT, CENTER
    }

    private Gravity gravity = Gravity.LEFT;
    private int horizontalSpacing;
    private int verticalSpacing;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGravity(Gravity gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    public void setMinimumHorizontalSpacing(int spacing) {
        horizontalSpacing = spacing;
        requestLayout();
    }

    public void setVerticalSpacing(int spacing) {
        verticalSpacing = spacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int rowWidth = 0, rowHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (bounded && rowWidth > 0 && rowWidth + horizontalSpacing + w > maxWidth) {
                height += rowHeight + verticalSpacing;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (rowWidth > 0 ? horizontalSpacing : 0) + w;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            widest = Math.max(widest, rowWidth);
        }
        height += rowHeight;
        int width = bounded && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int i = 0;
        int count = getChildCount();
        while (i < count) {
            // Collect one row.
            int rowStart = i, rowWidth = 0, rowHeight = 0;
            while (i < count) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    int w = child.getMeasuredWidth();
                    if (rowWidth > 0 && rowWidth + horizontalSpacing + w > maxWidth) {
                        break;
                    }
                    rowWidth += (rowWidth > 0 ? horizontalSpacing : 0) + w;
                    rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
                }
                i++;
            }
            int left = getPaddingLeft();
            if (gravity == Gravity.CENTER) {
                left += (maxWidth - rowWidth) / 2;
            } else if (gravity == Gravity.RIGHT) {
                left += maxWidth - rowWidth;
            }
            for (int j = rowStart; j < i; j++) {
                View child = getChildAt(j);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + horizontalSpacing;
            }
            top += rowHeight + verticalSpacing;
        }
    }
}
