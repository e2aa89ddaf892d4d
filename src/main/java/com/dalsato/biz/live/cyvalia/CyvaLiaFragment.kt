/*
 * Shows a host's fan club as a panel: a joined view with level tag, exp progress and the three exp
 * tasks, or a join view with member count and price. The host comes from the argument bundle;
 * initViews picks a panel from the host's cached club info, then observeViewModel asks
 * CyvaLiaViewModel for fresh data and redraws through refreshUI. A join tap shows a loading dialog
 * and calls viewModel.join, and onJoinResult closes it and then notifies hostInfoChangeListener,
 * opens a recharge dialog or toasts. The owner sets lightClickListener and hostInfoChangeListener
 * after creating the fragment.
 */
package com.dalsato.biz.live.cyvalia

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.account.AppViewModel
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import app.cyvalia.CyvaLiaJoinState
import app.cyvalia.CyvaLiaViewState
import app.live.utils.TagUtils
import app.rtc.LiveFragment
import app.toast.ToastUtils2
import app.util.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalsato.account.model.UserInfo
import com.dalsato.base.dialog.LoadingDialogFragment
import com.dalsato.base.dialog.SystemDialogFragment
import com.dalsato.base.router.RouteUtils
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.R
import com.dalsato.biz.databinding.LayoutCyvaLiaFragmentBinding
import com.dalsato.biz.live.wish.fragment.CustomAnimationFragment
import com.dalsato.biz.live.wish.fragment.WishRuleFragment

class CyvaLiaFragment : CustomAnimationFragment(), LiveFragment {

    /**
     * Read from the arguments on every access under the same "hostInfo" key that newInstance
     * writes, so it is null for an instance built without newInstance.
     */
    val hostInfo: UserInfo?
        get() = arguments?.getParcelable("hostInfo")

    /**
     * Invoked only by the light button in the not-lit state; while null, that tap does nothing.
     */
    var lightClickListener: (() -> Unit)? = null
    /**
     * Receives the hostInfo argument object after a successful join, not reloaded club data.
     */
    var hostInfoChangeListener: ((UserInfo) -> Unit)? = null

    private val viewModel: CyvaLiaViewModel by viewModels()

    private lateinit var binding: LayoutCyvaLiaFragmentBinding

    companion object {

        const val TAG = "CyvaLiaFragment"

        /**
         * Returns the fragment so the caller can assign the listeners, which are plain fields and
         * not part of the bundle. commitAllowingStateLoss lets the add run even after the host's
         * state is saved, at the cost of the transaction possibly not being restored.
         */
        fun newInstance(
            fragmentManager: FragmentManager,
            @IdRes container: Int,
            hostInfo: UserInfo
        ): CyvaLiaFragment {
            return CyvaLiaFragment().apply {
                arguments = bundleOf("hostInfo" to hostInfo)
            }.also { fragment ->
                fragmentManager.beginTransaction()
                    .add(container, fragment, CyvaLiaFragment::class.java.name)
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Hands the base class sflContainer rather than the binding root.
     */
    override fun getContentView(): View {
        return binding.sflContainer
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit, so touching it before this runs throws
        // UninitializedPropertyAccessException.
        return LayoutCyvaLiaFragmentBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initViews runs first so the cached club state is visible before the view model's reply
        // arrives.
        initViews()
        observeViewModel()
    }

    private fun initViews() {
        binding.touchOutside.setThrottledClickListener {
            dismissWithAnimation()
        }

        // When fanClubInfo is null neither panel's visibility is changed, so the layout defaults
        // stay until refreshUI runs.
        val fanClubInfo = hostInfo?.selfSpecialEffectsVO?.fanClubInfo
        if (fanClubInfo != null) {
            if (fanClubInfo.isJoined == true) {
                // 已加入粉丝团，显示粉丝团信息
                binding.cslJoined.visibility = View.VISIBLE
                binding.cslJoin.visibility = View.GONE
            } else {
                // 未加入粉丝团，显示加入界面
                binding.cslJoined.visibility = View.GONE
                binding.cslJoin.visibility = View.VISIBLE
            }
        }

        binding.tvClubHelp.setThrottledClickListener {
            showRuleDialog()
        }
    }

    /**
     * The rule page is hosted in fl_fragment_container through childFragmentManager at 70% of
     * screen height, e.g. 2400 px gives 1680 px; a null or blank URL only toasts.
     */
    fun showRuleDialog() {
        val url = AppViewModel.sysConfig?.fanClubRuleUrl
        if (url.isNullOrBlank()) {
            ToastUtils2.showToastRes(com.dalsato.res.R.string.toast_data_error)
        } else {
            WishRuleFragment.newInstance(
                childFragmentManager,
                R.id.fl_fragment_container,
                url,
                (ScreenUtils.getScreenHeight() * 0.7).toInt()
            )
        }
    }

    private fun observeViewModel() {
        // Without a userId no request is made and nothing is observed, so the panel keeps whatever
        // initViews chose.
        val userId = hostInfo?.userId ?: return

        // Requesting before observing loses nothing, because LiveData hands its latest value to an
        // observer once it becomes active.
        viewModel.getCyvaLia(userId)
        viewModel.cyvaLiaLiveData.observe(viewLifecycleOwner, ::refreshUI)
        viewModel.joinResult.observe(viewLifecycleOwner, ::onJoinResult)
    }

    fun refreshUI(state: CyvaLiaViewState) {
        // With no club, only the error message is toasted, and nothing is shown if it is blank.
        state.cyvaLia?.also { info ->
            if (info.isJoined == true) {
                binding.cslJoined.visibility = View.VISIBLE
                binding.cslJoin.visibility = View.GONE

                // 昵称
                binding.tvClubOwner.text = getString(
                    com.dalsato.biz.R.string.text_whose_fans, info.user?.nickNameEx
                )

                // At max grade the bar is forced full and only the grade is shown.
                if (info.gradeIsMax == true) {
                    binding.tvClubProgress.text = getString(
                        com.dalsato.biz.R.string.text_fans_grade_max, info.grade
                    )
                    binding.pbClubProgress.progress = 100
                } else {
                    binding.tvClubProgress.text = getString(
                        com.dalsato.biz.R.string.text_fans_progress, info.nextGradeNeedExp, info.nextGrade
                    )
                    // Progress is a percent of the current grade's range, e.g. 30 exp out of a 120
                    // range gives 30f / 120 * 100 = 25; a null exp counts as 0 and a null range
                    // divides by 1.
                    binding.pbClubProgress.progress = ((info.currentGradeExp?.toFloat() ?: 0f) /
                            (info.currentGradeExpRange ?: 1) * 100).toInt()
                }

                // 三个任务
                binding.tvCondition1.text = getString(
                    com.dalsato.biz.R.string.text_fans_condition1, info.expConfig?.watchMinutes
                )
                binding.tvCondition1Desc.text = getString(
                    com.dalsato.biz.R.string.text_fans_condition1_desc, info.expConfig?.watchMinutes, info.expConfig?.watchExp
                )
                binding.tvCondition2Desc.text = getString(
                    com.dalsato.biz.R.string.text_fans_condition2_desc, info.expConfig?.sendMessageExp
                )
                binding.tvCondition3Desc.text = getString(
                    com.dalsato.biz.R.string.text_fans_condition3_desc, info.expConfig?.expPerDiamond
                )

                // 等级信息
                if (info.isLit == true) {
                    // 已点亮
                    val level = info.grade ?: 0
                    val tagStyle = TagUtils.getFansTagStyle(level)
                    // Levels 30 and up get a 1dp stroke in addition to the fill; level 29 gets the
                    // fill only.
                    if (level >= 30) {
                        // 30级及以上加描边
                        binding.flClubTag.shapeDrawableBuilder.apply {
                            setSolidColor(tagStyle.gradeBgColor)
                            setStrokeColor(Color.parseColor("#FFF3CD"))
                            setStrokeWidth(ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_1))
                            intoBackground()
                        }
                    } else {
                        binding.flClubTag.shapeDrawableBuilder.apply {
                            setSolidColor(tagStyle.gradeBgColor)
                            intoBackground()
                        }
                    }
                    binding.ivClubTagHeart.setImageResource(tagStyle.iconRes)
                    binding.tvClubLevel.text = level.toString()
                    binding.tvClubLevel.setTextColor(tagStyle.gradeTextColor)
                    binding.tvClubName.text = info.name ?: ""
                    binding.tvClubName.setTextColor(tagStyle.nameTextColor)

                    binding.tvClubLightDesc.visibility = View.GONE
                    binding.tvClubLight.visibility = View.GONE
                } else {
                    // 没点亮
                    binding.flClubTag.shapeDrawableBuilder.apply {
                        setSolidColor(Color.parseColor("#4A515E"))
                        intoBackground()
                    }
                    binding.ivClubTagHeart.setImageResource(R.drawable.ic_fans_unlight_heart)
                    binding.tvClubLevel.text = (info.grade ?: 0).toString()
                    binding.tvClubName.text = info.name
                    binding.tvClubName.setTextColor(Color.parseColor("#DDE9FF"))

                    binding.tvClubLightDesc.visibility = View.VISIBLE
                    binding.tvClubLight.visibility = View.VISIBLE
                    // The listener is re-registered on every refresh, so it always calls whatever
                    // lightClickListener holds at tap time.
                    binding.tvClubLight.setThrottledClickListener { lightClickListener?.invoke() }
                }
            } else {
                // 未加入
                binding.cslJoined.visibility = View.GONE
                binding.cslJoin.visibility = View.VISIBLE

                binding.ivHostAvatar.loadImageWithOptions(info.user?.avatarUrl, options = ImageLoadOptions.M)

                binding.tvJoinOwner.text = getString(
                    com.dalsato.biz.R.string.text_whose_fans, info.user?.nickNameEx
                )
                binding.tvJoinMember.text = getString(
                    com.dalsato.biz.R.string.text_fans_member, info.memberCount ?: 0
                )
                binding.tvClubJoin.text = getString(
                    com.dalsato.biz.R.string.text_fans_worth, info.joinDiamonds ?: 0
                )

                // 加入
                binding.tvClubJoin.setThrottledClickListener {
                    hostInfo?.userId?.also { userId ->
                        LoadingDialogFragment.show(childFragmentManager)
                        viewModel.join(userId)
                    }
                }
            }
        } ?: ToastUtils2.showToastIfNotBlank(state.err?.errorMessage)
    }

    /**
     * Shown on the activity's fragment manager rather than childFragmentManager; confirming only
     * launches the wallet recharge route.
     */
    private fun showRechargeDialog() {
        SystemDialogFragment.show(requireActivity().supportFragmentManager,
            title = ResourceUtils.getString(R.string.chat_go_recharge_title),
            message = ResourceUtils.getString(R.string.chat_go_recharge_desc),
            confirmText = ResourceUtils.getString(R.string.chat_go_recharge),
            confirmCallback = { RouteUtils.launchWalletRecharge() }
        )
    }

    fun onJoinResult(result: CyvaLiaJoinState) {
        // The loading dialog is dismissed before any branching, so it closes for success and
        // failure alike.
        LoadingDialogFragment.dismiss(childFragmentManager)
        if (result.joined == true) {
            // 加入成功
            hostInfo?.apply { hostInfoChangeListener?.invoke(this) }
        } else {
            // A result that is neither joined nor carries an error produces no feedback at all.
            result.err?.also { err ->
                if (err.code == 216) {
                    showRechargeDialog()
                } else {
                    ToastUtils2.showToastIfNotBlank(err.errorMessage)
                }
            }
        }
    }

    /**
     * Exposed so the owner can forward back presses to the base class's handleBack.
     */
    fun onBackPressed() {
        handleBack()
    }
}
