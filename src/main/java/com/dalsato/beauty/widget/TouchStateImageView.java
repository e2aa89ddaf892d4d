/*
 * Image view that tracks a press as its selected state: ACTION_DOWN selects it, ACTION_UP or
 * ACTION_CANCEL clears it, and other actions such as moves leave it as is. A separate touch-state
 * listener can take over touch handling, either directly in onTouchEvent or as a fallback after an
 * ordinary touch listener declines the event.
 */
package com.dalsato.beauty.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 描述:添加TouchState监听
 */

public class TouchStateImageView extends AppCompatImageView {
    public OnTouchStateListener touchStateListener;

    public TouchStateImageView(Context context) {
        super(context);
    }

    public TouchStateImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchStateImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * seting selected state  for touch event
     * 设置触摸时的选中状态值
     *
     * @param event
     */
    private void setState(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.setSelected(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.setSelected(false);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        setState(event);
        // When a touch-state listener is set, its result is returned and the default handling in
        // super is skipped.
        if (null != touchStateListener) {
            return touchStateListener.onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnTouchListener(final OnTouchListener listener) {
        if (null == listener) {
            super.setOnTouchListener(null);
            return;
        }
        // The wrapper updates the selected state itself because a listener that returns true keeps
        // onTouchEvent from running for that event.
        super.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setState(event);
                boolean flag = listener.onTouch(v, event);
                // The touch-state listener is asked only when the caller's listener declines the
                // event.
                if (!flag && null != touchStateListener) {
                    return touchStateListener.onTouch(v, event);
                }
                return flag;
            }
        });
    }

    public void setOnTouchStateListener(OnTouchStateListener touchStateListener) {
        this.touchStateListener = touchStateListener;
    }

    public interface OnTouchStateListener {
        boolean onTouch(View v, MotionEvent event);
    }
}
