/*
 * Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served): not the real
 * library. A small working replacement: a strip of tab titles with an indicator that follows the
 * pager (onPageScrolled/onPageSelected) and selects pages through the titles click listeners.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
