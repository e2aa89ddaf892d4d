/*
 * Binds the layout_audio_play_setting_menu layout into a parent container that becomes the
 * binding's root. The layout has four RoundImageViews, three Space views and a sleep-time
 * TextView. inflate adds the content to parent and passes parent to bind. bind resolves the eight
 * children in a fixed order and constructs the binding only if each is present; otherwise it
 * throws with the name of the first id that is absent. The root keeps the general View type, and
 * no cast is made on it.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.soda.R;

public final class LayoutAudioPlaySettingMenuBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RoundImageView imgAudioCollect;

  @NonNull
  public final RoundImageView imgAudioPlayList;

  @NonNull
  public final RoundImageView imgAudioPlaySpeed;

  @NonNull
  public final RoundImageView imgAudioPlayTiming;

  /**
   * The Space views are bound like the other children, so bind also fails if any of them is
   * removed from the layout.
   */
  @NonNull
  public final Space spaceFirst;

  @NonNull
  public final Space spaceSecond;

  @NonNull
  public final Space spaceThird;

  @NonNull
  public final TextView tvAudioPlaySleepTime;

  public LayoutAudioPlaySettingMenuBinding(@NonNull View rootView,
      @NonNull RoundImageView imgAudioCollect, @NonNull RoundImageView imgAudioPlayList,
      @NonNull RoundImageView imgAudioPlaySpeed, @NonNull RoundImageView imgAudioPlayTiming,
      @NonNull Space spaceFirst, @NonNull Space spaceSecond, @NonNull Space spaceThird,
      @NonNull TextView tvAudioPlaySleepTime) {
    this.rootView = rootView;
    this.imgAudioCollect = imgAudioCollect;
    this.imgAudioPlayList = imgAudioPlayList;
    this.imgAudioPlaySpeed = imgAudioPlaySpeed;
    this.imgAudioPlayTiming = imgAudioPlayTiming;
    this.spaceFirst = spaceFirst;
    this.spaceSecond = spaceSecond;
    this.spaceThird = spaceThird;
    this.tvAudioPlaySleepTime = tvAudioPlaySleepTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioPlaySettingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required even though it is annotated NonNull, and a null value is stopped here
    // with a "parent" message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null root attaches the content to it, which is why parent and not the
    // returned view is used as the root.
    inflater.inflate(R.layout.layout_audio_play_setting_menu, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAudioPlaySettingMenuBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported. The four image views come first, then the
    // three spaces, then the text view. If both space_second and tv_audio_play_sleep_time are
    // absent, only space_second appears in the message.
    missingId: {
      id = R.id.img_audio_collect;
      RoundImageView imgAudioCollect = ViewBindings.findChildViewById(rootView, id);
      if (imgAudioCollect == null) {
        break missingId;
      }

      id = R.id.img_audio_play_list;
      RoundImageView imgAudioPlayList = ViewBindings.findChildViewById(rootView, id);
      if (imgAudioPlayList == null) {
        break missingId;
      }

      id = R.id.img_audio_play_speed;
      RoundImageView imgAudioPlaySpeed = ViewBindings.findChildViewById(rootView, id);
      if (imgAudioPlaySpeed == null) {
        break missingId;
      }

      id = R.id.img_audio_play_timing;
      RoundImageView imgAudioPlayTiming = ViewBindings.findChildViewById(rootView, id);
      if (imgAudioPlayTiming == null) {
        break missingId;
      }

      // Lookups continue in the same pattern: set id, search, and break on null.
      id = R.id.space_first;
      Space spaceFirst = ViewBindings.findChildViewById(rootView, id);
      if (spaceFirst == null) {
        break missingId;
      }

      id = R.id.space_second;
      Space spaceSecond = ViewBindings.findChildViewById(rootView, id);
      if (spaceSecond == null) {
        break missingId;
      }

      id = R.id.space_third;
      Space spaceThird = ViewBindings.findChildViewById(rootView, id);
      if (spaceThird == null) {
        break missingId;
      }

      id = R.id.tv_audio_play_sleep_time;
      TextView tvAudioPlaySleepTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioPlaySleepTime == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, so every constructor argument is non-null.
      return new LayoutAudioPlaySettingMenuBinding(rootView, imgAudioCollect, imgAudioPlayList,
          imgAudioPlaySpeed, imgAudioPlayTiming, spaceFirst, spaceSecond, spaceThird,
          tvAudioPlaySleepTime);
    }
    // getResourceName converts the stored id into its resource name, and the name is appended to
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
