/*
 * Keeps at most one CheckBoxCompat child checked and tracks it by view id in checkedId, where
 * View.NO_ID means none. Boxes report to the group through the widget listener that addView
 * installs. When the group checks or unchecks a box itself, it raises protectFromCheckedChange
 * around the call, so the callback that setChecked raises returns early instead of re-entering.
 * Taps and check() end in setCheckedId, which records the id and tells the app's listener.
 */
package com.dalsato.beauty.checkbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;

/**
 * A row of CheckBoxCompat with at most one checked, like a radio group, except that tapping the
 * checked box unchecks it and leaves none checked (id View.NO_ID).
 */
public class CheckGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckGroup group, @IdRes int checkedId);
    }

    private int checkedId = View.NO_ID;
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (protectFromCheckedChange) {
                return;
            }
            int id = buttonView.getId();
            if (isChecked) {
                protectFromCheckedChange = true;
                // The old box is unchecked quietly, so its false callback cannot clear checkedId
                // before the new id is stored.
                if (checkedId != View.NO_ID && checkedId != id) {
                    setCheckedStateForView(checkedId, false);
                }
                protectFromCheckedChange = false;
                setCheckedId(id);
            } else if (checkedId == id) {
                setCheckedId(View.NO_ID);
            }
        }
    };

    public CheckGroup(Context context) {
        super(context);
    }

    public CheckGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof CheckBoxCompat) {
            CheckBoxCompat box = (CheckBoxCompat) child;
            // The group finds boxes by id, so each box needs one.
            if (box.getId() == View.NO_ID) {
                box.setId(View.generateViewId());
            }
            // A box added already checked takes over from the current one. checkedId is set
            // directly here, so the app's listener is not told.
            if (box.isChecked()) {
                protectFromCheckedChange = true;
                if (checkedId != View.NO_ID) {
                    setCheckedStateForView(checkedId, false);
                }
                protectFromCheckedChange = false;
                checkedId = box.getId();
            }
            box.setOnCheckedChangeWidgetListener(childListener);
        }
        super.addView(child, index, params);
    }

    /** Checks the box with this id (unchecking the other), or clears the group for View.NO_ID. */
    public void check(@IdRes int id) {
        // Checking the box that is already checked returns without a callback, but
        // check(View.NO_ID) on an empty group still notifies with NO_ID. For example, with A
        // checked, check(B) unchecks A, checks B, then notifies once with B.
        if (id != View.NO_ID && id == checkedId) {
            return;
        }
        if (checkedId != View.NO_ID) {
            protectFromCheckedChange = true;
            setCheckedStateForView(checkedId, false);
            protectFromCheckedChange = false;
        }
        if (id != View.NO_ID) {
            protectFromCheckedChange = true;
            setCheckedStateForView(id, true);
            protectFromCheckedChange = false;
        }
        setCheckedId(id);
    }

    public void clearCheck() {
        check(View.NO_ID);
    }

    @IdRes
    public int getCheckedCheckBoxId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    private void setCheckedId(@IdRes int id) {
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        View view = findViewById(viewId);
        if (view instanceof CheckBoxCompat) {
            ((CheckBoxCompat) view).setChecked(checked);
        }
    }
}
