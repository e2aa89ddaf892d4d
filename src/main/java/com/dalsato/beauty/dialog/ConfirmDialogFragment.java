/*
 * Shows a message with confirm and cancel buttons and reports the pressed button to a
 * DialogCallback. newInstance stores the texts in the argument Bundle and sets the listener field
 * directly. createContentView reads those arguments, applies custom button labels only when given,
 * and routes both buttons through one click handler. The dialog's size comes from fixed dp values.
 */
package com.dalsato.beauty.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsato.beauty.R;

import app.util.DimensionUtils;

public class ConfirmDialogFragment extends BaseDialogFragment {
    public static final String CONTENT_KEY = "content";
    public static final String CONFIRM_KEY = "confirm";
    public static final String CANCEL_KEY = "cancel";
    /**
     * The listener is held only in this field, not in the arguments, and may be null, so each
     * click checks it before calling.
     */
    public DialogCallback listener;

    public static ConfirmDialogFragment newInstance(@NonNull String content, @NonNull DialogCallback listener) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT_KEY, content);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Unlike the two-argument form, this one also stores button labels; the other form leaves the
     * layout's own button texts in place.
     */
    public static ConfirmDialogFragment newInstance(@NonNull String content, @NonNull String confirm, @NonNull String cancel, @NonNull DialogCallback listener) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT_KEY, content);
        bundle.putString(CONFIRM_KEY, confirm);
        bundle.putString(CANCEL_KEY, cancel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_confirm, container, false);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before the id check, so either button closes the dialog even
                // with a null listener, and the callback runs after dismiss.
                dismiss();
                int i = v.getId();
                if (i == R.id.tv_confirm) {
                    if (listener != null) {
                        listener.onConfirm();
                    }

                } else if (i == R.id.tv_cancel) {
                    if (listener != null) {
                        listener.onCancel();
                    }

                }
            }
        };

        // getArguments is dereferenced directly, so the fragment must be created through a
        // newInstance overload.
        String confirm = getArguments().getString(CONFIRM_KEY);
        TextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
        // A null or empty label keeps the layout text; for example, with confirm "" and cancel
        // "No", only the cancel button changes.
        if (!TextUtils.isEmpty(confirm)) {
            tvConfirm.setText(confirm);
        }

        String cancel = getArguments().getString(CANCEL_KEY);
        TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
        if (!TextUtils.isEmpty(cancel)) {
            tvCancel.setText(cancel);
        }

        tvConfirm.setOnClickListener(onClickListener);
        tvCancel.setOnClickListener(onClickListener);
        String content = getArguments().getString(CONTENT_KEY);
        TextView tvContent = rootView.findViewById(R.id.tv_content);
        tvContent.setText(content);
        return rootView;
    }

    @Override
    public int getDialogWidth() {
        // requireContext throws unless the fragment is attached, so the size getters are only
        // valid then.
        return DimensionUtils.dpToPx(150.0F, requireContext());
    }

    @Override
    public int getDialogHeight() {
        return DimensionUtils.dpToPx(280.0F, requireContext());
    }

    /**
     * Replaces the listener set by newInstance; a null listener makes both buttons only dismiss.
     */
    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

}
