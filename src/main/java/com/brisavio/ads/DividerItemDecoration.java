/*
 * Draws list dividers for a RecyclerView as an item decoration. With VERTICAL_LIST, onDraw only
 * reloads the list_divider_blue drawable from the stored context. onDrawOver then paints a
 * full-width bar below each visible child. Any other orientation draws vertical bars to the right
 * of each child in onDraw and reserves that width through getItemOffsets. Both constructors load
 * the drawable; the two-argument one also stores the context that drawVertical needs. The
 * one-argument constructor leaves the orientation at its default of 0, which is HORIZONTAL_LIST.
 */
package com.brisavio.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brisavio.rueckbildung.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public static final int HORIZONTAL_LIST = 0;

    public static final int VERTICAL_LIST = 1;

    private Drawable mDivider;

    /**
     * Stays 0 (HORIZONTAL_LIST) unless setOrientation runs, and setOrientation accepts only 0 or
     * 1.
     */
    private int mOrientation;

    private Context context;

    public DividerItemDecoration(Context context) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.list_divider_blue);
    }

    public DividerItemDecoration(Context context, int orientation) {
        this.context = context;
        mDivider = ContextCompat.getDrawable(context, R.drawable.list_divider_blue);
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    // Only loads the divider; vertical dividers are drawn in onDrawOver
    public void drawVertical(Canvas c, RecyclerView parent) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.list_divider_blue);
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Each bar starts just past the child's right margin and spans the parent's height
            // between its top and bottom padding.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Vertical lists reserve no space, so the bars from onDrawOver are painted over the top of
        // the following child rather than in a gap.
        if(mOrientation != VERTICAL_LIST){
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation != VERTICAL_LIST) {
            return;
        }
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child bottom of 200, bottomMargin 8 and
            // an intrinsic height of 2 give a bar from y 208 to 210 across the padded width.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
