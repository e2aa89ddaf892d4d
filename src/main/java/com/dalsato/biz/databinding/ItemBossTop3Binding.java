/*
 * Binds the item_boss_top3 layout into one object of typed view references: a LinearLayout root
 * and three ranked slots, numbered 1 to 3. Each slot has the same seven views: a container, a
 * flag, an icon, a round avatar, an avatar placeholder, a nickname and a value text. Callers
 * either use inflate, which builds the view tree and hands its root to bind, or call bind on a
 * tree they already hold. bind resolves all 21 child views and throws a NullPointerException
 * naming the first one it cannot find. The fields are final and set once, so a binding stays tied
 * to the single tree it was built from.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.base.widget.RoundImageView;
import com.dalsato.biz.R;

public final class ItemBossTop3Binding implements ViewBinding {
  /**
   * bind obtains this root by casting the view it was given, and getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The container fields come from the ids cslNumber1 to cslNumber3, and the digit in each id
   * picks the number in the field name.
   */
  @NonNull
  public final ConstraintLayout number1Container;

  @NonNull
  public final ConstraintLayout number2Container;

  @NonNull
  public final ConstraintLayout number3Container;

  /**
   * The flag fields come from the ids flagNumber1 to flagNumber3. The icon fields below come from
   * ivNumber1 to ivNumber3.
   */
  @NonNull
  public final ImageView number1Flag;

  @NonNull
  public final ImageView number2Flag;

  @NonNull
  public final ImageView number3Flag;

  @NonNull
  public final ImageView number1Icon;

  @NonNull
  public final ImageView number2Icon;

  @NonNull
  public final ImageView number3Icon;

  /**
   * Each slot binds a RoundImageView avatar and a separate placeholder ImageView. The avatar,
   * placeholder, nickname and value fields keep their id names, and nothing here decides which of
   * the two images is shown.
   */
  @NonNull
  public final RoundImageView number1Avatar;

  @NonNull
  public final ImageView number1AvatarPlaceholder;

  @NonNull
  public final TextView number1Nickname;

  @NonNull
  public final TextView number1Val;

  @NonNull
  public final RoundImageView number2Avatar;

  @NonNull
  public final ImageView number2AvatarPlaceholder;

  @NonNull
  public final TextView number2Nickname;

  @NonNull
  public final TextView number2Val;

  @NonNull
  public final RoundImageView number3Avatar;

  @NonNull
  public final ImageView number3AvatarPlaceholder;

  @NonNull
  public final TextView number3Nickname;

  @NonNull
  public final TextView number3Val;

  /**
   * Stores each argument as given and does no null or type checks of its own. Through bind, every
   * view has already been found.
   */
  public ItemBossTop3Binding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout number1Container, @NonNull ConstraintLayout number2Container,
      @NonNull ConstraintLayout number3Container, @NonNull ImageView number1Flag,
      @NonNull ImageView number2Flag, @NonNull ImageView number3Flag, @NonNull ImageView number1Icon,
      @NonNull ImageView number2Icon, @NonNull ImageView number3Icon,
      @NonNull RoundImageView number1Avatar, @NonNull ImageView number1AvatarPlaceholder,
      @NonNull TextView number1Nickname, @NonNull TextView number1Val,
      @NonNull RoundImageView number2Avatar, @NonNull ImageView number2AvatarPlaceholder,
      @NonNull TextView number2Nickname, @NonNull TextView number2Val,
      @NonNull RoundImageView number3Avatar, @NonNull ImageView number3AvatarPlaceholder,
      @NonNull TextView number3Nickname, @NonNull TextView number3Val) {
    this.rootView = rootView;
    this.number1Container = number1Container;
    this.number2Container = number2Container;
    this.number3Container = number3Container;
    this.number1Flag = number1Flag;
    this.number2Flag = number2Flag;
    this.number3Flag = number3Flag;
    this.number1Icon = number1Icon;
    this.number2Icon = number2Icon;
    this.number3Icon = number3Icon;
    this.number1Avatar = number1Avatar;
    this.number1AvatarPlaceholder = number1AvatarPlaceholder;
    this.number1Nickname = number1Nickname;
    this.number1Val = number1Val;
    this.number2Avatar = number2Avatar;
    this.number2AvatarPlaceholder = number2AvatarPlaceholder;
    this.number2Nickname = number2Nickname;
    this.number2Val = number2Val;
    this.number3Avatar = number3Avatar;
    this.number3AvatarPlaceholder = number3AvatarPlaceholder;
    this.number3Nickname = number3Nickname;
    this.number3Val = number3Val;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root instance on every call, typed as LinearLayout rather than plain View.
    return rootView;
  }

  @NonNull
  public static ItemBossTop3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to produce
    // LayoutParams. A caller that adds the view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBossTop3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when the caller wants attaching, because LayoutInflater would
    // then return the parent instead of the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.item_boss_top3, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation. A null parent combined with attachToParent true
      // fails at this call.
      parent.addView(root);
    }
    // The fresh root goes straight to bind, which resolves every child id in one pass.
    return bind(root);
  }

  @NonNull
  public static ItemBossTop3Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    // Lookups run in a fixed order, and the first failure stops the rest. For example, if
    // cslNumber1 is found but cslNumber2 is not, id still holds R.id.cslNumber2 at the break, and
    // that is the name reported.
    missingId: {
      id = R.id.cslNumber1;
      // findChildViewById searches beneath rootView. Its generic result is cast to the declared
      // type on assignment, so a view of another class under this id throws ClassCastException
      // instead of the missing-view error.
      ConstraintLayout number1Container = ViewBindings.findChildViewById(rootView, id);
      if (number1Container == null) {
        break missingId;
      }

      id = R.id.cslNumber2;
      ConstraintLayout number2Container = ViewBindings.findChildViewById(rootView, id);
      if (number2Container == null) {
        break missingId;
      }

      id = R.id.cslNumber3;
      ConstraintLayout number3Container = ViewBindings.findChildViewById(rootView, id);
      if (number3Container == null) {
        break missingId;
      }

      id = R.id.flagNumber1;
      ImageView number1Flag = ViewBindings.findChildViewById(rootView, id);
      if (number1Flag == null) {
        break missingId;
      }

      id = R.id.flagNumber2;
      ImageView number2Flag = ViewBindings.findChildViewById(rootView, id);
      if (number2Flag == null) {
        break missingId;
      }

      id = R.id.flagNumber3;
      ImageView number3Flag = ViewBindings.findChildViewById(rootView, id);
      if (number3Flag == null) {
        break missingId;
      }

      id = R.id.ivNumber1;
      ImageView number1Icon = ViewBindings.findChildViewById(rootView, id);
      if (number1Icon == null) {
        break missingId;
      }

      id = R.id.ivNumber2;
      ImageView number2Icon = ViewBindings.findChildViewById(rootView, id);
      if (number2Icon == null) {
        break missingId;
      }

      id = R.id.ivNumber3;
      ImageView number3Icon = ViewBindings.findChildViewById(rootView, id);
      if (number3Icon == null) {
        break missingId;
      }

      // The avatar lookups expect RoundImageView, so a plain ImageView placed at this id in the
      // layout would fail the cast here.
      id = R.id.number1Avatar;
      RoundImageView number1Avatar = ViewBindings.findChildViewById(rootView, id);
      if (number1Avatar == null) {
        break missingId;
      }

      id = R.id.number1AvatarPlaceholder;
      ImageView number1AvatarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (number1AvatarPlaceholder == null) {
        break missingId;
      }

      id = R.id.number1Nickname;
      TextView number1Nickname = ViewBindings.findChildViewById(rootView, id);
      if (number1Nickname == null) {
        break missingId;
      }

      id = R.id.number1Val;
      TextView number1Val = ViewBindings.findChildViewById(rootView, id);
      if (number1Val == null) {
        break missingId;
      }

      id = R.id.number2Avatar;
      RoundImageView number2Avatar = ViewBindings.findChildViewById(rootView, id);
      if (number2Avatar == null) {
        break missingId;
      }

      id = R.id.number2AvatarPlaceholder;
      ImageView number2AvatarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (number2AvatarPlaceholder == null) {
        break missingId;
      }

      id = R.id.number2Nickname;
      TextView number2Nickname = ViewBindings.findChildViewById(rootView, id);
      if (number2Nickname == null) {
        break missingId;
      }

      id = R.id.number2Val;
      TextView number2Val = ViewBindings.findChildViewById(rootView, id);
      if (number2Val == null) {
        break missingId;
      }

      id = R.id.number3Avatar;
      RoundImageView number3Avatar = ViewBindings.findChildViewById(rootView, id);
      if (number3Avatar == null) {
        break missingId;
      }

      id = R.id.number3AvatarPlaceholder;
      ImageView number3AvatarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (number3AvatarPlaceholder == null) {
        break missingId;
      }

      id = R.id.number3Nickname;
      TextView number3Nickname = ViewBindings.findChildViewById(rootView, id);
      if (number3Nickname == null) {
        break missingId;
      }

      id = R.id.number3Val;
      TextView number3Val = ViewBindings.findChildViewById(rootView, id);
      if (number3Val == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeeded. The cast of rootView to LinearLayout runs
      // last, so a root of another type throws ClassCastException only after every child was
      // found.
      return new ItemBossTop3Binding((LinearLayout) rootView, number1Container, number2Container,
          number3Container, number1Flag, number2Flag, number3Flag, number1Icon, number2Icon,
          number3Icon, number1Avatar, number1AvatarPlaceholder, number1Nickname, number1Val,
          number2Avatar, number2AvatarPlaceholder, number2Nickname, number2Val, number3Avatar,
          number3AvatarPlaceholder, number3Nickname, number3Val);
    }
    // id is assigned before every break, so it names the lookup that failed. getResourceName turns
    // it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller gets either a complete binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
