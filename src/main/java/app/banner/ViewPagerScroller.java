/*
 * Changes how long a ViewPager2 page scroll takes by wrapping the pager's LinearLayoutManager in a
 * ScrollDurationManger and installing that on the internal RecyclerView. ViewPager2 and its
 * page-transformer and scroll-event helpers each hold their own private mLayoutManager field.
 * Reflection rewrites all three so they query the same manager the RecyclerView now uses.
 */
package app.banner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsato.base.ui.banner.ScrollDurationManger;

import java.lang.reflect.Field;

public class ViewPagerScroller {

    public static void setScrollDuration(ViewPager2 viewPager2, int scrollDuration) {
        try {
            // Assumes the pager's first child is its RecyclerView; any other view type makes this
            // cast throw, and ClassCastException isn't caught below.
            RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // With no layout manager there is nothing to wrap, so the method returns, but
            // overscroll has already been turned off.
            if(linearLayoutManager == null)
                return;
            ScrollDurationManger scrollDurationManger = new ScrollDurationManger(viewPager2, scrollDuration, linearLayoutManager);
            recyclerView.setLayoutManager(scrollDurationManger);

            // RecyclerView.setLayoutManager clears the replaced manager's mRecyclerView, so it is
            // set back here.
            Field mRecyclerViewField = RecyclerView.LayoutManager.class.getDeclaredField("mRecyclerView");
            mRecyclerViewField.setAccessible(true);
            mRecyclerViewField.set(linearLayoutManager, recyclerView);

            Field mLayoutManagerField = ViewPager2.class.getDeclaredField("mLayoutManager");
            mLayoutManagerField.setAccessible(true);
            mLayoutManagerField.set(viewPager2, scrollDurationManger);

            Field mPageTransformerAdapterField = ViewPager2.class.getDeclaredField("mPageTransformerAdapter");
            mPageTransformerAdapterField.setAccessible(true);
            Object mPageTransformerAdapter = mPageTransformerAdapterField.get(viewPager2);
            // Each helper adapter may be null, and each is patched only when it is present.
            if (mPageTransformerAdapter != null) {
                Class<?> mPageTransformerAdapterClass = mPageTransformerAdapter.getClass();
                Field layoutManager = mPageTransformerAdapterClass.getDeclaredField("mLayoutManager");
                layoutManager.setAccessible(true);
                layoutManager.set(mPageTransformerAdapter, scrollDurationManger);
            }

            Field mScrollEventAdapterField = ViewPager2.class.getDeclaredField("mScrollEventAdapter");
            mScrollEventAdapterField.setAccessible(true);
            Object mScrollEventAdapter = mScrollEventAdapterField.get(viewPager2);
            if (mScrollEventAdapter != null) {
                Class<?> mScrollEventAdapterClass = mScrollEventAdapter.getClass();
                Field layoutManager = mScrollEventAdapterClass.getDeclaredField("mLayoutManager");
                layoutManager.setAccessible(true);
                layoutManager.set(mScrollEventAdapter, scrollDurationManger);
            }

        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
