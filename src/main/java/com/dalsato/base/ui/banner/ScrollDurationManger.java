/*
 * Replaces a ViewPager2's layout manager so that a smooth scroll to a page takes a fixed time.
 * Layout comes from LinearLayoutManager in the wrapped manager's orientation. Accessibility
 * actions, accessibility info and child-rectangle requests are forwarded to the wrapped manager.
 * smoothScrollToPosition builds a LinearSmoothScroller whose speed and deceleration both come from
 * scrollDuration.
 */
package com.dalsato.base.ui.banner;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * The layout manager ViewPagerScroller puts in a ViewPager2's RecyclerView: it lays pages out like the
 * ViewPager2's own manager, which it wraps, but smooth scrolls to a page over scrollDuration ms.
 */
public class ScrollDurationManger extends LinearLayoutManager {

    private final ViewPager2 viewPager2;
    private final int scrollDuration;
    /**
     * The ViewPager2's original manager, kept for the calls forwarded to it.
     */
    private final LinearLayoutManager linearLayoutManager;

    public ScrollDurationManger(ViewPager2 viewPager2, int scrollDuration, LinearLayoutManager linearLayoutManager) {
        // Orientation is copied from the wrapped manager, and reverseLayout is off.
        super(viewPager2.getContext(), linearLayoutManager.getOrientation(), false);
        this.viewPager2 = viewPager2;
        this.scrollDuration = scrollDuration;
        this.linearLayoutManager = linearLayoutManager;
    }

    @Override
    public boolean performAccessibilityAction(@NonNull RecyclerView.Recycler recycler,
            @NonNull RecyclerView.State state, int action, @Nullable Bundle args) {
        // Forwarded so accessibility actions behave as under the ViewPager2's own manager.
        return linearLayoutManager.performAccessibilityAction(recycler, state, action, args);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(@NonNull RecyclerView.Recycler recycler,
            @NonNull RecyclerView.State state, @NonNull AccessibilityNodeInfoCompat info) {
        linearLayoutManager.onInitializeAccessibilityNodeInfo(recycler, state, info);
    }

    @Override
    public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child,
            @NonNull android.graphics.Rect rect, boolean immediate, boolean focusedChildVisible) {
        // Forwarded, so the wrapped manager decides whether a focused child may scroll the pager
        // to bring it into view.
        return linearLayoutManager.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
    }

    @Override
    protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
        // As ViewPager2's own manager: keep offscreenPageLimit pages laid out on each side.
        int pageLimit = viewPager2.getOffscreenPageLimit();
        // With the default limit, LinearLayoutManager's own extra space applies.
        if (pageLimit == ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace);
            return;
        }
        int pageSize = getOrientation() == HORIZONTAL
                ? viewPager2.getWidth() - viewPager2.getPaddingLeft() - viewPager2.getPaddingRight()
                : viewPager2.getHeight() - viewPager2.getPaddingTop() - viewPager2.getPaddingBottom();
        // Example: a horizontal pager 1080 px wide with no padding and a limit of 1 lays out 1080
        // px beyond each edge.
        int offscreenSpace = pageSize * pageLimit;
        extraLayoutSpace[0] = offscreenSpace;
        extraLayoutSpace[1] = offscreenSpace;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Context context = recyclerView.getContext();
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(context) {
            // Example: with scrollDuration 600 this returns 398 ms for any distance.
            @Override
            protected int calculateTimeForDeceleration(int dx) {
                // LinearSmoothScroller decelerates over time / 0.3356 of the linear part: this makes
                // the whole scroll last scrollDuration.
                return (int) (scrollDuration * (1 - .3356));
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: a 1080 px page and scrollDuration 600 give about 0.556
                // ms per pixel, so one page of linear travel takes 600 ms. Before layout the size
                // is 0, and the default speed is used.
                int pageSize = getOrientation() == HORIZONTAL ? recyclerView.getWidth() : recyclerView.getHeight();
                return pageSize <= 0 ? super.calculateSpeedPerPixel(displayMetrics) : (float) scrollDuration / pageSize;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
