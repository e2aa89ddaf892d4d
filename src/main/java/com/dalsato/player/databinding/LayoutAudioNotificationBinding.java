/*
 * Wraps the layout_audio_notification view tree and exposes its nine required child views as final
 * fields, so callers can set the cover, logo, name, description and the backoff, play, forward and
 * like buttons without repeated lookups. Either inflate overload creates the tree and passes its
 * root to bind. bind looks up each child by ID in a fixed order and builds the holder only when
 * all of them are present. The root must be a RelativeLayout, because bind casts it.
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
 * Generated class from view binding for layout layout_audio_notification
 */
public final class LayoutAudioNotificationBinding implements ViewBinding {
	@NonNull
	public final RelativeLayout root;

	@NonNull
	public final FrameLayout flNotificationCover;

	@NonNull
	public final ImageView ivNotificationBackoff;

	@NonNull
	public final ImageView ivNotificationCover;

	@NonNull
	public final ImageView ivNotificationForward;

	@NonNull
	public final ImageView ivNotificationLike;

	@NonNull
	public final ImageView ivNotificationLogo;

	@NonNull
	public final ImageView ivNotificationPlay;

	@NonNull
	public final TextView tvNotificationDesc;

	@NonNull
	public final TextView tvNotificationName;

	/**
	 * Stores the views exactly as given; bind is the path that checks each one is non-null before
	 * calling this.
	 */
	public LayoutAudioNotificationBinding(@NonNull RelativeLayout root,
			@NonNull FrameLayout flNotificationCover, @NonNull ImageView ivNotificationBackoff,
			@NonNull ImageView ivNotificationCover, @NonNull ImageView ivNotificationForward,
			@NonNull ImageView ivNotificationLike, @NonNull ImageView ivNotificationLogo,
			@NonNull ImageView ivNotificationPlay, @NonNull TextView tvNotificationDesc,
			@NonNull TextView tvNotificationName) {
		this.root = root;
		this.flNotificationCover = flNotificationCover;
		this.ivNotificationBackoff = ivNotificationBackoff;
		this.ivNotificationCover = ivNotificationCover;
		this.ivNotificationForward = ivNotificationForward;
		this.ivNotificationLike = ivNotificationLike;
		this.ivNotificationLogo = ivNotificationLogo;
		this.ivNotificationPlay = ivNotificationPlay;
		this.tvNotificationDesc = tvNotificationDesc;
		this.tvNotificationName = tvNotificationName;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return root;
	}

	@NonNull
	public static LayoutAudioNotificationBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflating with no parent means the root's XML layout params are not applied against any
		// parent.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static LayoutAudioNotificationBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Always inflates with attachToParent false and adds the view afterwards, so the returned
		// root is the inflated layout itself rather than the parent; attachToParent true needs a
		// non-null parent.
		View root = inflater.inflate(R.layout.layout_audio_notification, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static LayoutAudioNotificationBinding bind(@NonNull View rootView) {
		// id is declared outside the labelled block so that, after any break, it still holds the
		// ID of the first view that could not be found.
		int id;
		missingId: {
			id = R.id.fl_notification_cover;
			FrameLayout flNotificationCover = ViewBindings.findChildViewById(rootView, id);
			if (flNotificationCover == null) {
				// Leaves the block at the first missing view, so the later lookups are skipped.
				break missingId;
			}

			id = R.id.iv_notification_backoff;
			ImageView ivNotificationBackoff = ViewBindings.findChildViewById(rootView, id);
			if (ivNotificationBackoff == null) {
				break missingId;
			}

			id = R.id.iv_notification_cover;
			ImageView ivNotificationCover = ViewBindings.findChildViewById(rootView, id);
			if (ivNotificationCover == null) {
				break missingId;
			}

			id = R.id.iv_notification_forward;
			ImageView ivNotificationForward = ViewBindings.findChildViewById(rootView, id);
			if (ivNotificationForward == null) {
				break missingId;
			}

			id = R.id.iv_notification_like;
			ImageView ivNotificationLike = ViewBindings.findChildViewById(rootView, id);
			if (ivNotificationLike == null) {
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

			id = R.id.tv_notification_desc;
			TextView tvNotificationDesc = ViewBindings.findChildViewById(rootView, id);
			if (tvNotificationDesc == null) {
				break missingId;
			}

			id = R.id.tv_notification_name;
			TextView tvNotificationName = ViewBindings.findChildViewById(rootView, id);
			if (tvNotificationName == null) {
				break missingId;
			}

			// Reached only when all nine lookups succeeded; the cast throws ClassCastException if
			// the root is not a RelativeLayout.
			return new LayoutAudioNotificationBinding((RelativeLayout) rootView, flNotificationCover,
					ivNotificationBackoff, ivNotificationCover, ivNotificationForward, ivNotificationLike,
					ivNotificationLogo, ivNotificationPlay, tvNotificationDesc, tvNotificationName);
		}
		// Turns the failed ID into its package:type/entry resource name for the message; a missing
		// play button, for example, is reported as the name of iv_notification_play rather than a
		// bare number.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
