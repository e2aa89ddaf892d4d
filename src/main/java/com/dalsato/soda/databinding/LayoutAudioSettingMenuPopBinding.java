/*
 * Binds the layout_audio_setting_menu_pop layout, whose root is a RoundFrameLayout holding one
 * RecyclerView. Both inflate overloads produce that root and pass it to bind. bind finds the
 * RecyclerView by id, casts the root to RoundFrameLayout and returns the binding, or throws when
 * the RecyclerView is absent.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundFrameLayout;
import com.dalsato.soda.R;

public final class LayoutAudioSettingMenuPopBinding implements ViewBinding {
  @NonNull
  public final RoundFrameLayout rootView;

  @NonNull
  public final RecyclerView rvAudioSettingMenu;

  public LayoutAudioSettingMenuPopBinding(@NonNull RoundFrameLayout rootView,
      @NonNull RecyclerView rvAudioSettingMenu) {
    this.rootView = rootView;
    this.rvAudioSettingMenu = rvAudioSettingMenu;
  }

  @Override
  @NonNull
  public RoundFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioSettingMenuPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAudioSettingMenuPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root is returned. attachToParent then adds it
    // to parent manually, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_audio_setting_menu_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAudioSettingMenuPopBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the break path can only report rv_audio_setting_menu.
    missingId: {
      id = R.id.rv_audio_setting_menu;
      RecyclerView rvAudioSettingMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvAudioSettingMenu == null) {
        break missingId;
      }

      // The cast requires the root to be a RoundFrameLayout, otherwise a ClassCastException is
      // thrown.
      return new LayoutAudioSettingMenuPopBinding((RoundFrameLayout) rootView, rvAudioSettingMenu);
    }
    // id still holds rv_audio_setting_menu here, and its resource name is placed in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
