/*
 * Wraps the layout_audio_small_notification view tree, which has five required children: the cover
 * frame, cover image, logo, play button and name text. inflate creates the tree and passes the
 * root to bind. bind looks up each child by ID in order and builds the holder only when every one
 * exists; otherwise it throws with the missing view's resource name.
 */
package com.dalsato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.player.R;

/**
 * Generated class from view binding for layout layout_audio_small_notification
 */
public final class LayoutAudioSmallNotificationBinding implements ViewBinding {
	@NonNull
	public final RelativeLayout root;

	@NonNull
	public final FrameLayout flNotificationCover;

	@NonNull
	public final ImageView ivNotificationCover;

	@NonNull
	public final ImageView ivNotificationLogo;

	@NonNull
	public final ImageView ivNotificationPlay;

	@NonNull
	public final TextView tvNotificationName;

	public LayoutAudioSmallNotificationBinding(@NonNull RelativeLayout root,
			@NonNull FrameLayout flNotificationCover, @NonNull ImageView ivNotificationCover,
			@NonNull ImageView ivNotificationLogo, @NonNull ImageView ivNotificationPlay,
			@NonNull TextView tvNotificationName) {
		this.root = root;
		this.flNotificationCover = flNotificationCover;
		this.ivNotificationCover = ivNotificationCover;
		this.ivNotificationLogo = ivNotificationLogo;
		this.ivNotificationPlay = ivNotificationPlay;
		this.tvNotificationName = tvNotificationName;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return root;
	}

	@NonNull
	public static LayoutAudioSmallNotificationBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static LayoutAudioSmallNotificationBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The root is never attached during inflation; it is added to the parent afterwards when
		// requested, so attachToParent true with a null parent fails at that point.
		View root = inflater.inflate(R.layout.layout_audio_small_notification, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static LayoutAudioSmallNotificationBinding bind(@NonNull View rootView) {
		// Holds the ID currently being looked up, so the code after the block knows which view was
		// missing.
		int id;
		missingId: {
			id = R.id.fl_notification_cover;
			FrameLayout flNotificationCover = ViewBindings.findChildViewById(rootView, id);
			if (flNotificationCover == null) {
				// Breaking out skips the remaining lookups and the constructor, and control falls
				// through to the exception below.
				break missingId;
			}

			id = R.id.iv_notification_cover;
			ImageView ivNotificationCover = ViewBindings.findChildViewById(rootView, id);
			if (ivNotificationCover == null) {
				break missingId;
			}

			id = R.id.iv_notification_logo;
			ImageView ivNotificationLogo = ViewBindings.findChildViewById(rootView, id);
			if (ivNotificationLogo == null) {
				break missingId;
			}

			id = R.id.iv_notification_play;
			ImageView ivNotificationPlay = ViewBindings.findChildViewById(rootView, id);
			if (ivNotificationPlay == null) {
				break missingId;
			}

			id = R.id.tv_notification_name;
			TextView tvNotificationName = ViewBindings.findChildViewById(rootView, id);
			if (tvNotificationName == null) {
				break missingId;
			}

			// All five views were found; the root itself must be a RelativeLayout for this cast to
			// succeed.
			return new LayoutAudioSmallNotificationBinding((RelativeLayout) rootView, flNotificationCover,
					ivNotificationCover, ivNotificationLogo, ivNotificationPlay, tvNotificationName);
		}
		// getResourceName gives a readable package:type/entry string, so the NullPointerException
		// names the missing child instead of a raw integer.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
