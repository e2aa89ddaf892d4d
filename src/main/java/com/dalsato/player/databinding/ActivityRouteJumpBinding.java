/*
 * Holds the root RelativeLayout of the activity_route_jump layout, which has no child views to
 * look up by ID; inflate builds the view tree and hands it to bind, which only wraps the root.
 */
package com.dalsato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsato.player.R;

/**
 * Generated class from view binding for layout activity_route_jump
 */
public final class ActivityRouteJumpBinding implements ViewBinding {
	@NonNull
	public final RelativeLayout root;

	public ActivityRouteJumpBinding(@NonNull RelativeLayout root) {
		this.root = root;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return root;
	}

	@NonNull
	public static ActivityRouteJumpBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityRouteJumpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflates without attaching, so the parent only supplies layout params; when
		// attachToParent is true the parent must be non-null, because it is then added by hand.
		View root = inflater.inflate(R.layout.activity_route_jump, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityRouteJumpBinding bind(@NonNull View rootView) {
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		return new ActivityRouteJumpBinding((RelativeLayout) rootView);
	}
}
