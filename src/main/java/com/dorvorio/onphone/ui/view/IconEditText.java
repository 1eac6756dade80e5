/*
 * An AppCompatEditText that remembers its compound drawables and the point of the last touch-down,
 * and checks that point against each drawable's bounds in the order bottom, top, left, right.
 * Drawables are captured in setCompoundDrawables and cleared in finalize. Every path through
 * onTouchEvent returns the superclass result, so the field's normal text touch handling is kept.
 */
package com.dorvorio.onphone.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class IconEditText extends AppCompatEditText {

    /**
     * These hold the coordinates of the last ACTION_DOWN in view pixels, truncated to int.
     */
    public int         touchX;
    public int         touchY;
    public Drawable    leftDrawable;
    public Drawable    rightDrawable;
    public Drawable    topDrawable;
    public Drawable    bottomDrawable;

    public IconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Drops the references to the stored drawables before the superclass finalizer runs.
     */
    @Override
    public void finalize() throws Throwable {
        leftDrawable = null;
        topDrawable = null;
        rightDrawable = null;
        bottomDrawable = null;
        super.finalize();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {

        // A null argument does not clear a stored drawable, so each field keeps the last non-null
        // value passed for that side.
        if (left != null) {
            leftDrawable = left;
        }
        if (right != null) {
            rightDrawable = right;
        }
        if (top != null) {
            topDrawable = top;
        }
        if (bottom != null) {
            bottomDrawable = bottom;
        }

        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only touch-down events are tested; moves and releases go straight to the superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();

            Drawable d = bottomDrawable;
            if (d != null && d.getBounds().contains(touchX, touchY)) {
                return super.onTouchEvent(event);
            }

            d = topDrawable;
            if (d != null && d.getBounds().contains(touchX, touchY)) {
                return super.onTouchEvent(event);
            }

            d = leftDrawable;
            if (d != null) {

                Rect bounds = d.getBounds();

                final int x;
                final int y;
                // Widen the tap area around the left drawable by 13dp
                final int extraTapArea = (int) (13 * getResources().getDisplayMetrics().density + 0.5);

                if (bounds.contains(touchX, touchY)) {
                    x = touchX;
                    y = touchY;
                } else {
                    // Each coordinate moves back by the extra area only if the result stays
                    // positive, and y becomes the smaller of the two. For a touch at (40, 30) with
                    // 26 px, x = 14, shiftedY = 4 and y = 4.
                    x = (touchX - extraTapArea > 0) ? touchX - extraTapArea : touchX;
                    final int shiftedY = (touchY - extraTapArea > 0) ? touchY - extraTapArea : touchY;
                    y = x < shiftedY ? x : shiftedY;
                }

                bounds.contains(x, y);

            }

            d = rightDrawable;
            if (d != null) {

                final Rect bounds = d.getBounds();
                // The 13 here is raw pixels, not scaled by density.
                final int x = touchX + 13;
                final int y = touchY - 13;
                final int fromX = getWidth() - x;

                // With width 300 and a touch at (100, 50), x = 113, fromX = 187 and y = 37, so
                // (187, 37) is tested. A non-positive fromX is shifted by 13, and a non-positive y
                // falls back to touchY.
                if (bounds.contains(fromX > 0 ? fromX : fromX + 13, y > 0 ? y : touchY)) {
                    return super.onTouchEvent(event);
                }
            }

        }

        return super.onTouchEvent(event);
    }

    public static interface DrawableClickListener {
    }

}
