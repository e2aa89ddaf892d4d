/*
 * Stand-in for TitleBar (com.github.getActivity:TitleBar, not served): not the real library.
 * A small working replacement: a bar with a left (back) view, a centred title and a right view,
 * whose clicks reach OnTitleBarListener.
 */
package com.hjq.bar;

public interface OnTitleBarListener {
    default void onLeftClick(TitleBar titleBar) {
    }

    default void onTitleClick(TitleBar titleBar) {
    }

    default void onRightClick(TitleBar titleBar) {
    }
}
