/*
 * Wraps one row of the item_audio_setting_menu_layout layout: a choice image, a content text and a
 * spacer view. inflate creates the row from the layout and passes it to bind, which finds the
 * three children by id and throws, naming the id, if any is absent.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class ItemAudioSettingMenuLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView choiceImage;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final View spaceView;

  /**
   * The layout-derived parameter names are stored under shorter field names: imgAudioSettingChoose
   * becomes choiceImage, tvAudioSettingMenuContent becomes contentText, and viewSpace becomes
   * spaceView.
   */
  public ItemAudioSettingMenuLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgAudioSettingChoose, @NonNull TextView tvAudioSettingMenuContent,
      @NonNull View viewSpace) {
    this.rootView = rootView;
    this.choiceImage = imgAudioSettingChoose;
    this.contentText = tvAudioSettingMenuContent;
    this.spaceView = viewSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioSettingMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioSettingMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned root the row itself. The parent only
    // shapes its layout params, and attaching is left to the flag check below.
    View root = inflater.inflate(R.layout.item_audio_setting_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioSettingMenuLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so breaking out on a null result leaves id set to the
    // missing view.
    missingId: {
      id = R.id.img_audio_setting_choose;
      ImageView imgAudioSettingChoose = ViewBindings.findChildViewById(rootView, id);
      if (imgAudioSettingChoose == null) {
        break missingId;
      }

      id = R.id.tv_audio_setting_menu_content;
      TextView tvAudioSettingMenuContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioSettingMenuContent == null) {
        break missingId;
      }

      id = R.id.view_space;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // Reached only if all three views were found. The root must be a ConstraintLayout, or the
      // cast throws.
      return new ItemAudioSettingMenuLayoutBinding((ConstraintLayout) rootView, imgAudioSettingChoose,
          tvAudioSettingMenuContent, viewSpace);
    }
    // The numeric id is converted to its resource name, so the exception message says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
