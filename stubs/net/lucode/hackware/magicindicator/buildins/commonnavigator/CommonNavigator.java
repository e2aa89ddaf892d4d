/*
 * Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served): not the real
 * library. A small working replacement: a strip of tab titles with an indicator that follows the
 * pager (onPageScrolled/onPageSelected) and selects pages through the titles click listeners.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

/**
 * A row of titles from the adapter (scrollable, or sharing the width in adjust mode) with the
 * adapter's indicator drawn over it.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private FrameLayout indicatorContainer;
    private IPagerIndicator indicator;
    private CommonNavigatorAdapter adapter;

    private boolean adjustMode;
    private boolean skimOver;
    private boolean smoothScroll = true;
    private boolean followTouch = true;
    private boolean indicatorOnTop;
    private int scrollToVisibleOffset;
    private int leftPadding;
    private int rightPadding;

    private int currentIndex;
    private int totalCount;
    private boolean attached;
    private final List<PositionData> positionDataList = new ArrayList<>();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (adapter != null) {
                totalCount = adapter.getCount();
                if (currentIndex >= totalCount) {
                    currentIndex = Math.max(0, totalCount - 1);
                }
            }
            init();
        }

        @Override
        public void onInvalidated() {
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    // ==================== settings ====================

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        totalCount = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            totalCount = adapter.getCount();
        }
        currentIndex = 0;
        if (attached) {
            init();
        }
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public boolean isSkimOver() {
        return skimOver;
    }

    /** When true, titles passed over during a long swipe are not told they are entered or left. */
    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    public boolean isSmoothScroll() {
        return smoothScroll;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    public boolean isFollowTouch() {
        return followTouch;
    }

    /** When true, the strip scrolls along with the finger; otherwise only when a page is selected. */
    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public boolean isIndicatorOnTop() {
        return indicatorOnTop;
    }

    public void setIndicatorOnTop(boolean indicatorOnTop) {
        this.indicatorOnTop = indicatorOnTop;
    }

    /** How many neighbouring titles on each side are scrolled into view with the selected one. */
    public void setScrollToVisibleOffset(int offset) {
        this.scrollToVisibleOffset = Math.max(0, offset);
    }

    public int getScrollToVisibleOffset() {
        return scrollToVisibleOffset;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    public IPagerIndicator getPagerIndicator() {
        return indicator;
    }

    public IPagerTitleView getPagerTitleView(int index) {
        if (titleContainer == null || index < 0 || index >= titleContainer.getChildCount()) {
            return null;
        }
        View child = titleContainer.getChildAt(index);
        return child instanceof IPagerTitleView ? (IPagerTitleView) child : null;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    // ==================== building ====================

    private void init() {
        removeAllViews();
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        titleContainer.setPadding(leftPadding, 0, rightPadding, 0);
        indicatorContainer = new FrameLayout(context);
        if (indicatorOnTop) {
            content.addView(titleContainer, matchParent());
            content.addView(indicatorContainer, matchParent());
        } else {
            content.addView(indicatorContainer, matchParent());
            content.addView(titleContainer, matchParent());
        }
        if (adjustMode) {
            scrollView = null;
            addView(content, matchParent());
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(content, new HorizontalScrollView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(scrollView, matchParent());
        }
        indicator = null;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < totalCount; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            if (!(title instanceof View)) {
                continue;
            }
            LinearLayout.LayoutParams params;
            if (adjustMode) {
                params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = adapter.getTitleWeight(context, i);
            } else {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            titleContainer.addView((View) title, params);
        }
        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, matchParent());
        }
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            IPagerTitleView title = getPagerTitleView(i);
            if (title == null) {
                continue;
            }
            if (i == currentIndex) {
                title.onSelected(i, totalCount);
                title.onEnter(i, totalCount, 1f, false);
            } else {
                title.onDeselected(i, totalCount);
                title.onLeave(i, totalCount, 1f, false);
            }
        }
    }

    private static FrameLayout.LayoutParams matchParent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Every layout pass here moves the indicator back to the current page with zero offset and
     * scrolls it into view. The library repeats this only when its reselect-on-layout setting is
     * on and the pager is idle. This stub has no such setting.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null || titleContainer == null) {
            return;
        }
        preparePositionData();
        if (indicator != null) {
            indicator.onPositionDataProvide(positionDataList);
            indicator.onPageScrolled(currentIndex, 0f, 0);
        }
        scrollToVisible(currentIndex, false);
    }

    private void preparePositionData() {
        positionDataList.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView m = (IMeasurablePagerTitleView) v;
                data.mContentLeft = m.getContentLeft();
                data.mContentTop = m.getContentTop();
                data.mContentRight = m.getContentRight();
                data.mContentBottom = m.getContentBottom();
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            positionDataList.add(data);
        }
    }

    private void scrollToVisible(int index, boolean smooth) {
        if (scrollView == null || positionDataList.isEmpty()) {
            return;
        }
        int first = Math.max(0, index - scrollToVisibleOffset);
        int last = Math.min(positionDataList.size() - 1, index + scrollToVisibleOffset);
        if (first > last) {
            return;
        }
        int left = positionDataList.get(first).mLeft;
        int right = positionDataList.get(last).mRight;
        int width = scrollView.getWidth();
        int x = scrollView.getScrollX();
        int target = x;
        if (left < x) {
            target = left;
        } else if (right > x + width) {
            target = right - width;
        }
        if (target != x) {
            if (smooth) {
                scrollView.smoothScrollTo(target, 0);
            } else {
                scrollView.scrollTo(target, 0);
            }
        }
    }

    // ==================== pager events ====================

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (adapter == null) {
            return;
        }
        if (positionOffset > 0f && position + 1 < totalCount) {
            IPagerTitleView leaving = getPagerTitleView(position);
            IPagerTitleView entering = getPagerTitleView(position + 1);
            boolean adjacent = !skimOver || Math.abs(position - currentIndex) <= 1;
            if (adjacent) {
                if (leaving != null) {
                    // Both calls always pass true for leftToRight, whatever the direction of the
                    // swipe, whereas the library works the direction out from how the scroll
                    // offset changes.
                    leaving.onLeave(position, totalCount, positionOffset, true);
                }
                if (entering != null) {
                    entering.onEnter(position + 1, totalCount, positionOffset, true);
                }
            }
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (followTouch && scrollView != null && position >= 0 && position < positionDataList.size()) {
            int next = Math.min(positionDataList.size() - 1, position + 1);
            PositionData current = positionDataList.get(position);
            PositionData nextData = positionDataList.get(next);
            float center = current.horizontalCenter()
                    + (nextData.horizontalCenter() - current.horizontalCenter()) * positionOffset;
            // The strip always keeps the point between the two titles at the middle of the view.
            // The library takes that point from a settable scroll pivot, which this stub lacks.
            scrollView.scrollTo((int) (center - scrollView.getWidth() / 2f), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (adapter == null || position < 0 || position >= totalCount) {
            return;
        }
        currentIndex = position;
        for (int i = 0; i < totalCount; i++) {
            IPagerTitleView title = getPagerTitleView(i);
            if (title == null) {
                continue;
            }
            if (i == position) {
                title.onSelected(i, totalCount);
            } else {
                title.onDeselected(i, totalCount);
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
            if (!positionDataList.isEmpty()) {
                indicator.onPageScrolled(position, 0f, 0);
            }
        }
        if (!followTouch) {
            scrollToVisible(position, smoothScroll);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        attached = false;
    }

    @Override
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
