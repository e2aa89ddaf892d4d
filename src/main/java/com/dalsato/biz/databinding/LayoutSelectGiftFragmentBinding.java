/*
 * Turns the gift selection layout into a holder of its `RelativeLayout` root and fourteen required
 * child views. The two `inflate` overloads create the tree from the layout resource and delegate
 * to `bind`. `bind` resolves each child by resource id in a fixed order and builds the binding
 * only after all fourteen are found. A missing child stops the lookup and raises an exception
 * naming that id, so callers never see a binding with an absent view.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;

public final class LayoutSelectGiftFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ShapeLinearLayout contentLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  /**
   * Typed as plain `View`, so only `View` members are reachable without a cast. The same holds for
   * `keyboardView` and `touchOutsideView`.
   */
  @NonNull
  public final View hideKeyboardView;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView increaseButton;

  @NonNull
  public final ImageView minusButton;

  @NonNull
  public final View keyboardView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeEditText numberInput;

  @NonNull
  public final ShapeTextView numberText;

  @NonNull
  public final View touchOutsideView;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView inputConfirmText;

  /**
   * All fourteen views are passed by position, and several share a type: three `ImageView`s, three
   * plain `View`s and two `TextView`s. Swapping two of those arguments would still compile but
   * bind the wrong views, so keep the order in step with the field list.
   */
  public LayoutSelectGiftFragmentBinding(@NonNull RelativeLayout root,
      @NonNull ShapeLinearLayout contentLayout, @NonNull LinearLayout emptyLayout,
      @NonNull View hideKeyboardView, @NonNull LinearLayout inputLayout,
      @NonNull ImageView backButton, @NonNull ImageView increaseButton,
      @NonNull ImageView minusButton, @NonNull View keyboardView, @NonNull RecyclerView recyclerView,
      @NonNull ShapeEditText numberInput, @NonNull ShapeTextView numberText,
      @NonNull View touchOutsideView, @NonNull TextView confirmText,
      @NonNull TextView inputConfirmText) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.hideKeyboardView = hideKeyboardView;
    this.inputLayout = inputLayout;
    this.backButton = backButton;
    this.increaseButton = increaseButton;
    this.minusButton = minusButton;
    this.keyboardView = keyboardView;
    this.recyclerView = recyclerView;
    this.numberInput = numberInput;
    this.numberText = numberText;
    this.touchOutsideView = touchOutsideView;
    this.confirmText = confirmText;
    this.inputConfirmText = inputConfirmText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutSelectGiftFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place `getRoot()` into a
    // hierarchy and the root's layout params come only from the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectGiftFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives `parent` only to create fitting layout params. Attaching is left to
    // the explicit `addView` below, which runs only when `attachToParent` is true and then needs a
    // non-null `parent`.
    View root = inflater.inflate(R.layout.layout_select_gift_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectGiftFragmentBinding bind(@NonNull View rootView) {
    // Each step writes `id` before looking up its view. When a lookup returns null, the labelled
    // block is left with `id` still holding the id that failed, and the code after the block turns
    // it into a readable name.
    int id;
    missingId: {
      id = R.id.content_layout;
      ShapeLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // Field names do not follow the ids one to one: `hide_keyboard` becomes `hideKeyboardView`,
      // `rcv_list` becomes `recyclerView` and `set_input_number` becomes `numberInput`. Search by
      // id when tracing a field back to the layout.
      id = R.id.hide_keyboard;
      View hideKeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (hideKeyboardView == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_increase;
      ImageView increaseButton = ViewBindings.findChildViewById(rootView, id);
      if (increaseButton == null) {
        break missingId;
      }

      id = R.id.iv_minus;
      ImageView minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.keyboard_view;
      View keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.rcv_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.set_input_number;
      // `findChildViewById` is generic and takes its type from the assignment. If a view with this
      // id exists but is not a `ShapeEditText`, the inserted cast throws `ClassCastException`
      // rather than the missing-view exception.
      ShapeEditText numberInput = ViewBindings.findChildViewById(rootView, id);
      if (numberInput == null) {
        break missingId;
      }

      id = R.id.stv_number;
      ShapeTextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.touch_outside;
      View touchOutsideView = ViewBindings.findChildViewById(rootView, id);
      if (touchOutsideView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_input_confirm;
      TextView inputConfirmText = ViewBindings.findChildViewById(rootView, id);
      if (inputConfirmText == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The root must be a `RelativeLayout`, or
      // this cast throws.
      return new LayoutSelectGiftFragmentBinding((RelativeLayout) rootView, contentLayout,
          emptyLayout, hideKeyboardView, inputLayout, backButton, increaseButton, minusButton,
          keyboardView, recyclerView, numberInput, numberText, touchOutsideView, confirmText,
          inputConfirmText);
    }
    // getResourceName gives "package:type/entry", so a missing list would read "Missing required
    // view with ID: com.dalsato.biz:id/rcv_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
