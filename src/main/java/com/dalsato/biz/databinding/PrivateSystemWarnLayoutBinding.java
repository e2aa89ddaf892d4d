/*
 * Binds the private_system_warn_layout layout, a LinearLayout root with one required TextView,
 * system_warn_text. inflate creates the tree without attaching it and passes the root to bind.
 * bind's single lookup either yields the holder or throws, naming system_warn_text; a root of
 * another type fails at the cast instead.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;

public final class PrivateSystemWarnLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView systemWarnText;

  public PrivateSystemWarnLayoutBinding(@NonNull LinearLayout root,
      @NonNull TextView systemWarnText) {
    this.root = root;
    this.systemWarnText = systemWarnText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PrivateSystemWarnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent is never dereferenced here because attachment is off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateSystemWarnLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs; addView
    // attaches it afterward only when asked, so a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.private_system_warn_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateSystemWarnLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Only one lookup is made, so whenever the throw below runs, it reports system_warn_text.
    missingId: {
      id = R.id.system_warn_text;
      TextView systemWarnText = ViewBindings.findChildViewById(rootView, id);
      if (systemWarnText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new PrivateSystemWarnLayoutBinding((LinearLayout) rootView, systemWarnText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
