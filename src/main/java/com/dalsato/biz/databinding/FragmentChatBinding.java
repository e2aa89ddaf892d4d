/*
 * Holds typed references to every view of the fragment_chat layout: a FrameLayout root containing
 * the message list, the refresh layout and header, the input bar, panels, an unread badge and
 * several animation views. inflate builds the tree, and bind looks up twenty-eight children in a
 * fixed order, stopping at the first absent one and throwing a NullPointerException with its
 * resource name. One child, tag_official, is wrapped in LayoutTagOfficialBinding before it reaches
 * the constructor, so that field exposes a nested binding rather than a plain view. The object
 * only stores these references.
 */
package com.dalsato.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsato.biz.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qgame.animplayer.AnimView;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * Bound from R.id.animAnchor, a plain View with no narrower type.
   */
  @NonNull
  public final View animAnchor;

  @NonNull
  public final ImageView backIcon;

  /**
   * Bound from R.id.btnSend; its type is a ShapeLinearLayout, not a button.
   */
  @NonNull
  public final ShapeLinearLayout sendButton;

  /**
   * Bound from R.id.etInput.
   */
  @NonNull
  public final ShapeEditText inputEdit;

  @NonNull
  public final FrameLayout animContainer;

  /**
   * Bound from R.id.flGift. As a FragmentContainerView, it is a host that a FragmentManager places
   * a fragment into.
   */
  @NonNull
  public final FragmentContainerView giftContainer;

  @NonNull
  public final FrameLayout menuContainer;

  @NonNull
  public final ConstraintLayout inputContainer;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final ImageView plusIcon;

  /**
   * Bound from R.id.keyView, which is a different id from the keyboard_view used by the notice
   * dialog.
   */
  @NonNull
  public final View keyboardView;

  @NonNull
  public final LinearLayout livingLayout;

  @NonNull
  public final ConstraintLayout panelLayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Bound from R.id.llUnread; the badge's texts are unreadText (tvUnread) and unreadNumText
   * (tvUnreadNum).
   */
  @NonNull
  public final ShapeLinearLayout unreadLayout;

  /**
   * Bound from R.id.rvChat.
   */
  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final ShapeTextView followButton;

  @NonNull
  public final SVGAImageView svgaView;

  /**
   * From swipe_refresh, and refreshHeader below from swipe_refresh_header; both are required.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final MaterialHeader refreshHeader;

  /**
   * Not a View: it holds the binding built from the tag_official view, and that binding's own
   * fields reach the children of that view.
   */
  @NonNull
  public final LayoutTagOfficialBinding officialTagBinding;

  @NonNull
  public final TextView chatTitleText;

  @NonNull
  public final TextView sendText;

  @NonNull
  public final TextView unreadText;

  @NonNull
  public final TextView unreadNumText;

  /**
   * Bound from R.id.vapView. svgaView and vapView are separate animation views, and both must be
   * present.
   */
  @NonNull
  public final AnimView vapView;

  @NonNull
  public final View dividerView;

  /**
   * Many adjacent parameters share a type, such as the four TextViews near the end, so swapping
   * two in bind's call still compiles but binds the wrong views. The argument order in bind must
   * match this list exactly.
   */
  public FragmentChatBinding(@NonNull FrameLayout root, @NonNull View animAnchor,
      @NonNull ImageView backIcon, @NonNull ShapeLinearLayout sendButton,
      @NonNull ShapeEditText inputEdit, @NonNull FrameLayout animContainer,
      @NonNull FragmentContainerView giftContainer, @NonNull FrameLayout menuContainer,
      @NonNull ConstraintLayout inputContainer, @NonNull ImageView moreIcon,
      @NonNull ImageView plusIcon, @NonNull View keyboardView, @NonNull LinearLayout livingLayout,
      @NonNull ConstraintLayout panelLayout, @NonNull LinearLayout titleLayout,
      @NonNull LinearLayout topLayout, @NonNull ShapeLinearLayout unreadLayout,
      @NonNull RecyclerView chatList, @NonNull ShapeTextView followButton,
      @NonNull SVGAImageView svgaView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull MaterialHeader refreshHeader,
      @NonNull LayoutTagOfficialBinding officialTagBinding, @NonNull TextView chatTitleText,
      @NonNull TextView sendText, @NonNull TextView unreadText, @NonNull TextView unreadNumText,
      @NonNull AnimView vapView, @NonNull View dividerView) {
    this.root = root;
    this.animAnchor = animAnchor;
    this.backIcon = backIcon;
    this.sendButton = sendButton;
    this.inputEdit = inputEdit;
    this.animContainer = animContainer;
    this.giftContainer = giftContainer;
    this.menuContainer = menuContainer;
    this.inputContainer = inputContainer;
    this.moreIcon = moreIcon;
    this.plusIcon = plusIcon;
    this.keyboardView = keyboardView;
    this.livingLayout = livingLayout;
    this.panelLayout = panelLayout;
    this.titleLayout = titleLayout;
    this.topLayout = topLayout;
    this.unreadLayout = unreadLayout;
    this.chatList = chatList;
    this.followButton = followButton;
    this.svgaView = svgaView;
    this.refreshLayout = refreshLayout;
    this.refreshHeader = refreshHeader;
    this.officialTagBinding = officialTagBinding;
    this.chatTitleText = chatTitleText;
    this.sendText = sendText;
    this.unreadText = unreadText;
    this.unreadNumText = unreadNumText;
    this.vapView = vapView;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root stays detached.
   */
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params only; the root is added to it by hand when attachToParent is
   * true, which then requires a non-null parent.
   */
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, or the cast at the end throws even after all lookups succeed.
   */
  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // If animAnchor and vapView are both missing, only animAnchor is reported, because it is
      // checked first.
      id = R.id.animAnchor;
      View animAnchor = ViewBindings.findChildViewById(rootView, id);
      if (animAnchor == null) {
        break missingId;
      }

      id = R.id.backIcon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.btnSend;
      ShapeLinearLayout sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.etInput;
      ShapeEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.flAnim;
      FrameLayout animContainer = ViewBindings.findChildViewById(rootView, id);
      if (animContainer == null) {
        break missingId;
      }

      id = R.id.flGift;
      FragmentContainerView giftContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftContainer == null) {
        break missingId;
      }

      id = R.id.flMenu;
      FrameLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.input_container;
      ConstraintLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.ivPlus;
      ImageView plusIcon = ViewBindings.findChildViewById(rootView, id);
      if (plusIcon == null) {
        break missingId;
      }

      id = R.id.keyView;
      View keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.llLiving;
      LinearLayout livingLayout = ViewBindings.findChildViewById(rootView, id);
      if (livingLayout == null) {
        break missingId;
      }

      id = R.id.llPanel;
      ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.llUnread;
      ShapeLinearLayout unreadLayout = ViewBindings.findChildViewById(rootView, id);
      if (unreadLayout == null) {
        break missingId;
      }

      id = R.id.rvChat;
      RecyclerView chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.stFollow;
      ShapeTextView followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.svgaView;
      SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, id);
      if (svgaView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_header;
      MaterialHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.tag_official;
      // Found as a plain View and then bound separately; here, missingId reports only a
      // tag_official view that is missing.
      View officialTagBinding = ViewBindings.findChildViewById(rootView, id);
      if (officialTagBinding == null) {
        break missingId;
      }
      // The included layout is bound now, before the remaining lookups. Any exception thrown by
      // LayoutTagOfficialBinding.bind leaves this method directly, without passing through the
      // missingId report.
      LayoutTagOfficialBinding binding_officialTagBinding = LayoutTagOfficialBinding.bind(officialTagBinding);

      id = R.id.tvChatTitle;
      TextView chatTitleText = ViewBindings.findChildViewById(rootView, id);
      if (chatTitleText == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView sendText = ViewBindings.findChildViewById(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      id = R.id.tvUnread;
      TextView unreadText = ViewBindings.findChildViewById(rootView, id);
      if (unreadText == null) {
        break missingId;
      }

      id = R.id.tvUnreadNum;
      TextView unreadNumText = ViewBindings.findChildViewById(rootView, id);
      if (unreadNumText == null) {
        break missingId;
      }

      id = R.id.vapView;
      AnimView vapView = ViewBindings.findChildViewById(rootView, id);
      if (vapView == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // All twenty-eight lookups succeeded here; the nested binding, not the tag_official view,
      // goes in its slot.
      return new FragmentChatBinding((FrameLayout) rootView, animAnchor, backIcon, sendButton,
          inputEdit, animContainer, giftContainer, menuContainer, inputContainer, moreIcon,
          plusIcon, keyboardView, livingLayout, panelLayout, titleLayout, topLayout, unreadLayout,
          chatList, followButton, svgaView, refreshLayout, refreshHeader, binding_officialTagBinding,
          chatTitleText, sendText, unreadText, unreadNumText, vapView, dividerView);
    }
    // id is the one whose lookup failed. For example, a missing rvChat yields a message that ends
    // in the resource name for rvChat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
