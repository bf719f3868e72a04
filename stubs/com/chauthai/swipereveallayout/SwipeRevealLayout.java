package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the swipe-reveal-layout library, which no registry serves. The last child (the
 * row's main part) covers the first (its actions); a sideways swipe slides the main part aside by
 * the width of the actions, and close() covers them again.
 */
public class SwipeRevealLayout extends FrameLayout {
    private final int touchSlop;
    private float downX;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - downX;
        if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > touchSlop) {
            getChildAt(1).setTranslationX(dx < 0 ? -getChildAt(0).getWidth() : 0);
        }
        return true;
    }

    public void close(boolean animation) {
        View main = getChildAt(1);
        if (animation) {
            main.animate().translationX(0);
        } else {
            main.setTranslationX(0);
        }
    }
}
