/*
 * Binds the layout_audio_play_progress layout, made of a SeekBar and two duration TextViews,
 * inflated straight into a given parent. inflate attaches the content to parent and then calls
 * bind with parent as the root. bind finds all three children or throws, naming the first one that
 * is absent. Because the root is the caller's container, getRoot returns that container rather
 * than a newly created view.
 */
package com.dalsato.soda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.soda.R;

public final class LayoutAudioPlayProgressBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SeekBar sbProgress;

  @NonNull
  public final TextView tvAudioCurrentDuration;

  @NonNull
  public final TextView tvAudioTotalDuration;

  public LayoutAudioPlayProgressBinding(@NonNull View rootView, @NonNull SeekBar sbProgress,
      @NonNull TextView tvAudioCurrentDuration, @NonNull TextView tvAudioTotalDuration) {
    this.rootView = rootView;
    this.sbProgress = sbProgress;
    this.tvAudioCurrentDuration = tvAudioCurrentDuration;
    this.tvAudioTotalDuration = tvAudioTotalDuration;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioPlayProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with an exception before any inflation takes place.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent is implied by this overload, so the layout's views are already children
    // of parent on the next line.
    inflater.inflate(R.layout.layout_audio_play_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAudioPlayProgressBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every search, so a break leaves it pointing at the view that was not
    // found. For example, if only tv_audio_total_duration is absent, the message names
    // tv_audio_total_duration.
    missingId: {
      id = R.id.sb_progress;
      SeekBar sbProgress = ViewBindings.findChildViewById(rootView, id);
      if (sbProgress == null) {
        break missingId;
      }

      id = R.id.tv_audio_current_duration;
      TextView tvAudioCurrentDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioCurrentDuration == null) {
        break missingId;
      }

      id = R.id.tv_audio_total_duration;
      TextView tvAudioTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTotalDuration == null) {
        break missingId;
      }

      // All three references are non-null here, and no cast is needed because the root is kept as
      // a plain View.
      return new LayoutAudioPlayProgressBinding(rootView, sbProgress, tvAudioCurrentDuration,
          tvAudioTotalDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
