/*
 * Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served): not the real
 * library. A small working replacement: a strip of tab titles with an indicator that follows the
 * pager (onPageScrolled/onPageSelected) and selects pages through the titles click listeners.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A tab title: told when it is selected, deselected, entered or left during a swipe. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
