/*
 * Shows a full-width, bottom-anchored card for a live-room user, with action buttons (at, message,
 * follow or unfollow, block) and optional gift-wall and fan-club tags. Callers either pass a
 * loaded UserInfo to show or a user id to showInScope, which fetches the data first. The user,
 * action list, host id and dimming flag travel in the fragment arguments and are read back through
 * getter properties. onViewCreated binds the views through bindTargetUser, which trims the action
 * list by viewer, target and host and wires the clicks. Each action dismisses the card before
 * calling the listener property the caller set, while tag taps post the target user into
 * activity-scoped view models.
 */
package com.dalsato.biz.live.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.account.AppViewModel
import app.account.UserSession
import app.ext.loadImageWithOptions
import app.live2.LiveModel
import app.operate.OperateItem
import status.UserType
import app.util.ResourceUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsato.account.model.UserInfo
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.base.utils.ext.setHeight
import com.dalsato.biz.R
import com.dalsato.biz.databinding.LayoutLiveUserInfoDialogFragmentBinding
import com.dalsato.biz.live.cyvalia.CyvaLiaViewModel
import com.dalsato.biz.live.wish.model.GiftWallViewModel
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LiveUserInfoDialogFragment : DialogFragment() {
    companion object {
        private const val KEY_USER_INFO = "key_user_info"
        private const val KEY_WITH_DIMMING = "withDimming"

        private const val KEY_OPERATE_LIST = "operateList"

        private const val KEY_HOST_USER_ID = "hostUserId"

        /**
         * Dismisses only the first instance found among the manager's fragments; any further
         * instances stay. The state-loss variant lets this run even after the host's state has
         * been saved.
         */
        fun dismissExisting(fragmentManager: FragmentManager) {
            fragmentManager.fragments
                .filterIsInstance<LiveUserInfoDialogFragment>()
                .firstOrNull()
                ?.dismissAllowingStateLoss()
        }

        fun show(
            fragmentManager: FragmentManager,
            userInfo: UserInfo,
            hostUserId: String? = null,
            operateList: List<OperateItem> = listOf(
                OperateItem.At,
                OperateItem.Message,
                OperateItem.Follow,
                OperateItem.Block
            ),
            withDimming: Boolean = false,
            cancelable: Boolean = true
        ): LiveUserInfoDialogFragment {
            // The returned fragment is how callers attach the listener properties. Setting them
            // right after this call works because the views and click handlers are only created
            // once the transaction runs.
            val fragment = LiveUserInfoDialogFragment()
            val args = bundleOf(
                KEY_USER_INFO to userInfo,
                KEY_WITH_DIMMING to withDimming,
                KEY_OPERATE_LIST to ArrayList(operateList),
                KEY_HOST_USER_ID to hostUserId
            )
            fragment.arguments = args
            fragment.isCancelable = cancelable
            fragmentManager.beginTransaction()
                .add(fragment, LiveUserInfoDialogFragment::class.java.name)
                .commitAllowingStateLoss()
            return fragment
        }

        /**
         * No fragment is returned here, so the listener properties stay null and the action
         * buttons only dismiss the card. The fetch runs in the given scope, so cancelling that
         * scope before it finishes means nothing is shown.
         */
        fun showInScope(
            scope: CoroutineScope,
            fragmentManager: FragmentManager,
            userId: String,
            hostUserId: String? = null,
            operateList: List<OperateItem> = listOf(
                OperateItem.At,
                OperateItem.Message,
                OperateItem.Follow,
                OperateItem.Block
            ),
            withDimming: Boolean = false,
            cancelable: Boolean = true
        ) {
            scope.launch {
                showInScopeBody(
                    userId = userId,
                    fragmentManager = fragmentManager,
                    hostUserId = hostUserId,
                    withDimming = withDimming,
                    cancelable = cancelable,
                    operateList = operateList
                )
            }
        }

        /**
         * Loads the user's room card data, then shows the card; nothing is shown when it fails.
         */
        private suspend fun showInScopeBody(
            userId: String,
            fragmentManager: FragmentManager,
            hostUserId: String?,
            withDimming: Boolean,
            cancelable: Boolean,
            operateList: List<OperateItem>,
        ) {
            // A null response or null data returns early without showing anything.
            val userInfo = LiveModel().getLiveUserInfo(userId)?.data ?: return
            show(fragmentManager, userInfo, hostUserId, operateList, withDimming, cancelable)
        }
    }

    /**
     * Every listener is optional; when one is null, its button only dismisses the card.
     */
    var onAtListener: ((target: UserInfo) -> Unit)? = null
    var onBlockListener: ((target: UserInfo) -> Unit)? = null
    var onFollowListener: ((target: UserInfo) -> Unit)? = null
    var onUnfollowListener: ((target: UserInfo) -> Unit)? = null
    var onChatListener: ((target: UserInfo) -> Unit)? = null
    /**
     * Invoked from onDestroyView, so it fires on any teardown of the view, including when the host
     * activity is destroyed, not only when the user closes the card.
     */
    var onDismissListener: (() -> Unit)? = null

    /**
     * Lazy, so it reads the bundle once. A missing argument or one of the wrong type gives an
     * empty list, which hides the whole action row.
     */
    val operateList: List<OperateItem> by lazy {
        arguments?.getSerializable(KEY_OPERATE_LIST) as? ArrayList<OperateItem> ?: emptyList()
    }

    /**
     * Throws IllegalArgumentException when no user is logged in. It is read during binding, so a
     * card opened without a session fails at that point.
     */
    private val currentUser: UserInfo
        get() {
            return requireNotNull(UserSession.currentUser())
        }

    /**
     * Re-read from the arguments on every access rather than cached, and throws if the user
     * argument is absent.
     */
    private val targetUser: UserInfo
        get() {
            return requireNotNull(arguments?.getParcelable<UserInfo>(KEY_USER_INFO))
        }
    private val hostUserId: String?
        get() {
            return arguments?.getString(KEY_HOST_USER_ID)
        }
    /**
     * Defaults to false when the arguments or the key are missing, which selects the undimmed
     * theme.
     */
    val isWithDimming: Boolean
        get() {
            return arguments?.getBoolean(KEY_WITH_DIMMING) ?: false
        }

    /**
     * Assigned in onCreateView. bindTargetUser and the update methods throw if they are called
     * before the view exists.
     */
    private lateinit var binding: LayoutLiveUserInfoDialogFragmentBinding

    private var hostLifecycle: Lifecycle? = null
    private var hostLifecycleObserver: LifecycleEventObserver? = null

    /**
     * Scoped to the activity, so the tag taps below hand the target user to whatever screen
     * observes these view models.
     */
    private val giftWallViewModel by activityViewModels<GiftWallViewModel>()
    private val cyvaLiaViewModel by activityViewModels<CyvaLiaViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutLiveUserInfoDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The listener runs before super, while the view and binding are still in place.
        onDismissListener?.invoke()
        super.onDestroyView()
    }

    override fun getTheme(): Int {
        return if (isWithDimming) com.dalsato.base.R.style.CommonDialog else com.dalsato.base.R.style.CommonDialogWithoutDim
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Dismisses when the host activity is destroyed. The observer removes itself first so it
        // runs once, each attach adds a new one, and onDetach removes it.
        if (context is LifecycleOwner) {
            val observer = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                        dismissAllowingStateLoss()
                    }
                }
            }
            hostLifecycle = context.lifecycle
            hostLifecycleObserver = observer
            context.lifecycle.addObserver(observer)
        }
    }

    /**
     * Covers a detach without activity destruction. Clearing both references keeps the fragment
     * from holding the old activity's lifecycle.
     */
    override fun onDetach() {
        hostLifecycleObserver?.let { hostLifecycle?.removeObserver(it) }
        hostLifecycleObserver = null
        hostLifecycle = null
        super.onDetach()
    }

    override fun onStart() {
        super.onStart()
        // Back-press and outside-touch cancelling both mirror isCancelable, which show sets from
        // its cancelable argument.
        dialog?.apply {
            setCancelable(isCancelable)
            setCanceledOnTouchOutside(isCancelable)
        }
        // Re-applied on every start: full width, height wrapping the content and pinned to the
        // bottom edge.
        dialog?.window?.run {
            setWindowAnimations(com.dalsato.base.R.style.DialogWindowAnimation)
            val attributes = attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.BOTTOM
            setAttributes(attributes)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the user stored in the arguments. bindTargetUser is public and can be called again
        // later with another user.
        bindTargetUser(targetUser)
        setupHostViews()
    }

    private fun bindUserInfo(targetUserInfo: UserInfo) {
        binding.ivHeader.loadImageWithOptions(
            targetUserInfo.avatarUrl,
            com.dalsato.res.R.drawable.icon_placeholder
        )
        binding.tvName.text = targetUserInfo.nickNameEx
        binding.tvUserId.text =
            ResourceUtils.getString(R.string.text_user_id, targetUserInfo.accountId.orEmpty())
        // Takes its values from the targetUser property, which reads the arguments, not from the
        // targetUserInfo parameter. isOfficial is true only when the target's id equals the
        // customer-service id in the system config.
        binding.userSpecialEffectsView.bindSpecialEffects(
            accountId = targetUser.accountId,
            specialEffects = targetUser.selfSpecialEffectsVO,
            gender = targetUser.genderEx,
            age = targetUser.age,
            isOfficial = targetUser.userId == AppViewModel.sysConfig?.customerServiceUserId,
        )
        binding.llTags.isVisible = false

        // A local copy shadows the property, so removals here leave the lazy list intact for later
        // rebinds.
        val operateList = operateList.toMutableList()
        // On your own card, all four standard actions are removed. With the default list this
        // leaves it empty, so the row is hidden.
        if (currentUser.userId == targetUserInfo.userId) {
            operateList.remove(OperateItem.At)
            operateList.remove(OperateItem.Message)
            operateList.remove(OperateItem.Follow)
            operateList.remove(OperateItem.Block)
        } else {
            // With no host id, nothing is trimmed. For example, if viewer A opens target B in host
            // C's room, neither is C, so only At remains from the default list.
            if (hostUserId != null) {
                if (
                    !(currentUser.userId == hostUserId || targetUserInfo.userId == hostUserId)
                ) {
                    //不是主播
                    operateList.remove(OperateItem.Message)
                    operateList.remove(OperateItem.Follow)
                    operateList.remove(OperateItem.Block)
                }
            }
        }

        // The divider and the row are hidden together when no action is left; each button is then
        // shown only if its item survived.
        binding.line.isVisible = operateList.isNotEmpty()
        binding.llOperate.isVisible = operateList.isNotEmpty()
        binding.tvAt.isVisible = operateList.contains(OperateItem.At)
        binding.tvChat.isVisible = operateList.contains(OperateItem.Message)
        binding.tvFollow.isVisible = operateList.contains(OperateItem.Follow)
        binding.tvBlock.isVisible = operateList.contains(OperateItem.Block)
    }

    fun bindTargetUser(targetUser: UserInfo) {
        initImmersionBar()
        // Falls back to the dp_24 dimension when the navigation bar height comes back as 0, so the
        // bottom spacer never collapses to nothing.
        val navigationBarHeight = ImmersionBar.getNavigationBarHeight(requireActivity()).takeIf { it != 0 }
            ?: ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_24)
        binding.navigationBar.setHeight(navigationBarHeight)
        binding.flClose.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
        })
        // Throttled so repeated taps don't open several profiles. The card is dismissed before
        // routing to the profile with the target's id.
        binding.ivHeader.setThrottledClickListener {
            dismissAllowingStateLoss()
            ARouter.getInstance().build("/biz/userProfile")
                .withString("userId", targetUser.userId)
                .navigation()
        }
        bindUserInfo(targetUser)
        updateBlockButton(targetUser)
        updateFollowButton(targetUser)
        binding.tvAt.setOnClickListener {
            dismissAllowingStateLoss()
            onAtListener?.invoke(targetUser)
        }
        binding.tvBlock.setOnClickListener {
            dismissAllowingStateLoss()
            onBlockListener?.invoke(targetUser)
        }
        binding.tvChat.setOnClickListener {
            dismissAllowingStateLoss()
            onChatListener?.invoke(targetUser)
        }
    }

    /**
     * A null haveBlack counts as not blocked and shows the block label.
     */
    fun updateBlockButton(targetUserInfo: UserInfo) {
        binding.tvBlock.text = if (targetUserInfo.haveBlack == true) {
            getString(R.string.btn_remove_blacklist)
        } else {
            getString(R.string.text_block_action)
        }

    }

    /**
     * Colour and label follow isFollow. The click behaviour splits three ways: not followed wires
     * the follow listener, followed with the viewer as host wires unfollow, and followed otherwise
     * sets no listener here.
     */
    fun updateFollowButton(targetUserInfo: UserInfo) {
        val followButtonTextColor =
            if (targetUserInfo.isFollow) {
                ResourceUtils.getColor(com.dalsato.res.R.color.text4)
            } else {
                ResourceUtils.getColor(com.dalsato.res.R.color.white)
            }
        val followButtonText =
            if (targetUserInfo.isFollow) {
                ResourceUtils.getString2(R.string.followed)
            } else {
                ResourceUtils.getString2(R.string.follow)
            }
        binding.tvFollow.setTextColor(followButtonTextColor)
        binding.tvFollow.text = followButtonText
        if (targetUserInfo.isFollow) {
            if (currentUser.userId == hostUserId) {
                binding.tvFollow.setOnClickListener {
                    dismissAllowingStateLoss()
                    onUnfollowListener?.invoke(targetUserInfo)
                }
            }
        } else {
            binding.tvFollow.setOnClickListener {
                dismissAllowingStateLoss()
                onFollowListener?.invoke(targetUserInfo)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupHostViews() {
        // A host is recognised by userType equal to UserType.Host's value; only then is the
        // gift-wall tag shown, with lit and total counts.
        if (targetUser.userType == UserType.Host.value) {
            binding.hostGiftTag.visibility = View.VISIBLE
            val giftWallInfo = targetUser.selfSpecialEffectsVO?.giftWallInfo
            binding.tvTagDes.text = "${giftWallInfo?.litCount}/${giftWallInfo?.totalCount}"
            // The tap posts the target into the gift-wall view model, then dismisses. postValue
            // delivers on the main thread afterwards, so observers receive it even though the card
            // is closing.
            binding.hostGiftTag.setOnClickListener(DebouncedClickListener {
                giftWallViewModel.userInfoLiveData.postValue(targetUser)
                dismissAllowingStateLoss()
            })
        } else {
            binding.hostGiftTag.visibility = View.GONE
        }
        val cyvaLia = targetUser.selfSpecialEffectsVO?.fanClubInfo
        // The fan-club tag is visible only when the target is this room's host and has fan-club
        // info. With a null hostUserId, a non-null target id never matches.
        val cyvaLiaShow = targetUser.userId == hostUserId && cyvaLia != null
        binding.hostFansTag.isVisible = cyvaLiaShow
        // Text and the click handler are set whenever fan-club info exists, even if the tag stays
        // hidden; a null name becomes empty text and a null member count shows 0.
        if (cyvaLia != null) {
            binding.tvFansTitle.text = cyvaLia.name ?: ""
            binding.tvFansDes.text = (cyvaLia.memberCount ?: 0).toString()
            binding.hostFansTag.setThrottledClickListener {
                cyvaLiaViewModel.userInfo.postValue(targetUser)
                dismissAllowingStateLoss()
            }
        }


    }

    /**
     * Makes the status and navigation bars transparent and lays the content out full screen
     * underneath them. The navigationBar view sized in bindTargetUser pads the card above the
     * system bar.
     */
    private fun initImmersionBar() {
        ImmersionBar.with(this).apply {
            statusBarColorInt(0)
            statusBarDarkFont(false)
            navigationBarColorInt(0)
            navigationBarDarkIcon(true)
            fullScreen(true)
            fitsSystemWindows(false)
        }.init()
    }

}
