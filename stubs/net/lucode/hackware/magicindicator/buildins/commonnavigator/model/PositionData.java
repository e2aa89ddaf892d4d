/*
 * Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served): not the real
 * library. A small working replacement: a strip of tab titles with an indicator that follows the
 * pager (onPageScrolled/onPageSelected) and selects pages through the titles click listeners.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Where a title sits in the strip: its bounds and its content's bounds. */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int height() {
        return mBottom - mTop;
    }

    public int contentWidth() {
        return mContentRight - mContentLeft;
    }

    public int contentHeight() {
        return mContentBottom - mContentTop;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }

    public int verticalCenter() {
        return mTop + height() / 2;
    }
}
