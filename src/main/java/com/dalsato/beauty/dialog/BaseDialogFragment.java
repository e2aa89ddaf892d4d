/*
 * Gives subclasses a dialog with no title bar and a transparent window background. The content is
 * built by createContentView, and the window is sized with getDialogWidth and getDialogHeight when
 * the dialog starts.
 */
package com.dalsato.beauty.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog without title or frame whose content a subclass builds, shown at the size the
 * subclass gives.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract int getDialogWidth();

    public abstract int getDialogHeight();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The title feature must be dropped before the returned view becomes the dialog's
            // content.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return createContentView(inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Set after super.onStart has shown the dialog, so this size replaces the window's
            // default. The values may be pixels or LayoutParams constants.
            window.setLayout(getDialogWidth(), getDialogHeight());
        }
    }
}
