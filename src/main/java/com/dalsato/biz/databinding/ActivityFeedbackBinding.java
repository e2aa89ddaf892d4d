/*
 * Holds typed references to the views of the activity_feedback layout. These are a text field, an
 * arrow icon, two RecyclerViews, a title bar, a LoadingButton and a ShapeTextView. Either inflate
 * overload inflates the layout and delegates to bind. bind finds the seven children in a fixed
 * order and throws on the first one that is absent. A returned binding therefore never holds a
 * null view.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.LoadingButton;
import com.dalsato.biz.R;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Field names differ from the layout ids. description comes from etDesc, arrowDown from
   * ivArrowDown, recycler from rev, picRecycler from revPic, submitButton from tvSubmit and
   * timeText from tvTime.
   */
  @NonNull
  public final EditText description;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView picRecycler;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LoadingButton submitButton;

  @NonNull
  public final ShapeTextView timeText;

  public ActivityFeedbackBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EditText description, @NonNull ImageView arrowDown,
      @NonNull RecyclerView recycler, @NonNull RecyclerView picRecycler,
      @NonNull TitleBar titleBar, @NonNull LoadingButton submitButton,
      @NonNull ShapeTextView timeText) {
    this.rootView = rootView;
    this.description = description;
    this.arrowDown = arrowDown;
    this.recycler = recycler;
    this.picRecycler = picRecycler;
    this.titleBar = titleBar;
    this.submitButton = submitButton;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root parent-generated layout params without
    // adding it. The addView below does the attaching and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before searching, so a break leaves the missing id in id. For
    // example, if etDesc and ivArrowDown are found but rev is not, the message names rev and the
    // remaining four are never looked up.
    missingId: {
      id = R.id.etDesc;
      EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ivArrowDown;
      ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.rev;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.revPic;
      RecyclerView picRecycler = ViewBindings.findChildViewById(rootView, id);
      if (picRecycler == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      LoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.tvTime;
      ShapeTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or the cast throws ClassCastException.
      return new ActivityFeedbackBinding((LinearLayoutCompat) rootView, description, arrowDown,
          recycler, picRecycler, titleBar, submitButton, timeText);
    }
    // getResourceName turns the int id into its package:id/entry form, so the exception names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
