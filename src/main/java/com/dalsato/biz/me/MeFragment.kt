/*
 * Builds the profile screen: once the view exists it sizes the status and navigation spacers,
 * wires click handlers that route through ARouter (most of them behind LoginHelper.checkAndLogin),
 * and registers the shared view model's listeners with UserSession so that session changes reach
 * updateUserInfo through userInfoLiveData. The start-live flow runs from onLoginClick, which
 * fetches business codes, to showStartLivePopup, which shows one row per supported code; each row
 * calls requestLivePermissions before routing to the host page. Listeners added in observeData are
 * removed in onDestroyView, and onResume asks UserSession to resync login state and user info each
 * time the screen returns.
 */
package com.dalsato.biz.me

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.activityViewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsato.account.model.UserInfo
import com.dalsato.base.permission.PermissionLite
import com.dalsato.base.permission.PermissionRationale
import com.dalsato.base.ui.AbsBaseFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.viewLifecycleScope
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.base.utils.ext.setHeight
import com.dalsato.biz.databinding.FragmentMeBinding
import com.dalsato.biz.databinding.PopupStartLiveBinding
import com.dalsato.biz.live.api.model.BusinessListResult
import com.dalsato.biz.me.viewmodel.MeViewModel
import com.gyf.immersionbar.ImmersionBar
import app.account.LoginHelper
import app.account.UserSession
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import app.live.LiveController
import app.toast.ToastUtils2
import app.util.ResourceUtils

class MeFragment : AbsBaseFragment() {
    /**
     * activityViewModels shares this view model with the host activity, so its listener objects
     * stay the same instances across view recreations, which lets onDestroyView remove exactly
     * what observeData added.
     */
    private val viewModel: MeViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMeBinding

    fun requestLivePermissions(roomType: Int) {
        // roomType 2 asks for RECORD_AUDIO and CAMERA; any other value, including 1, asks only for
        // RECORD_AUDIO.
        val perms = if (roomType == 2) {
            arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        } else {
            arrayOf(Manifest.permission.RECORD_AUDIO)
        }

        PermissionLite.forFragment(this)
            .withPermissions(perms)
            .withRationale {
                PermissionRationale("权限申请", "需要授予麦克风、相机权限才能开启直播")
            }
            .withOnAllGranted {
                // Navigation happens only in the all-granted callback, passing roomType unchanged
                // as the "roomType" extra.
                ARouter.getInstance().build("/biz/live/host").withInt("roomType", roomType).navigation()
            }
            .show()
    }

    fun onLoginClick(view: View){
        // The tapped view stays disabled until the request ends so repeated taps can't start
        // overlapping businessList calls; both the success and fail callbacks enable it again.
        view.isEnabled = false
        viewModel.businessList(viewLifecycleScope,success = {
            view.isEnabled = true
            it?.let { result -> showStartLivePopup(view,result) }?:
            kotlin.run {
                // A null result on success shows the generic system-error toast instead of the
                // popup.
                ToastUtils2.showToastRes(com.dalsato.res.R.string.toast_system_error)
            }
        },fail = { _, msg ->
            view.isEnabled = true
            if (msg != null) {
                // A failure with a null message only re-enables the view, with no toast.
                ToastUtils2.showToast(msg)
            }
        })
    }

    /**
     * 显示开播方式弹窗
     * @param anchor 锚点视图
     */
    fun showStartLivePopup(anchor: View,businessList:BusinessListResult) {
        val businessCodes = businessList.businessCodes
        // Null or empty codes stop here with the system-error toast, so no popup is created.
        if (businessCodes.isNullOrEmpty()) {
            ToastUtils2.showToastRes(com.dalsato.res.R.string.toast_system_error)
            return
        }

        // 创建PopupWindow
        val popupWindow = PopupWindow()

        // 创建ViewBinding
        val binding = PopupStartLiveBinding.inflate(anchor.viewInflater, null, false)
        // Each row is visible only when its code is in the list; the else branch also clears the
        // listener so a hidden row has no handler.
        if (businessCodes.contains(1)){
            binding.llVoice.visibility = View.VISIBLE
            // 设置语音聊天点击监听器
            binding.llVoice.setOnClickListener(DebouncedClickListener {
                // The permission request starts before dismiss; dismissing then triggers the
                // listener that restores the window alpha.
                requestLivePermissions(1)
                popupWindow.dismiss()
            })
        }else{
            binding.llVoice.visibility = View.GONE
            binding.llVoice.setOnClickListener(null)
        }

        if (businessCodes.contains(2)){
            binding.llVideo.visibility = View.VISIBLE
            binding.llVideo.setOnClickListener(DebouncedClickListener {
                requestLivePermissions(2)
                popupWindow.dismiss()
            })
        }else{
            binding.llVideo.visibility = View.GONE
            binding.llVideo.setOnClickListener(null)
        }
        
        // 设置PopupWindow的内容视图
        binding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Measuring with UNSPECIFIED gives the content's natural size, and the popup takes its
        // width and height from those measured values.
        popupWindow.contentView = binding.root
        popupWindow.width = binding.root.measuredWidth
        popupWindow.height = binding.root.measuredHeight
        
        // 设置PopupWindow属性
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(null)
        
        // 设置窗口透明度
        val lp = requireActivity().window.attributes
        // Dims the whole activity window to 0.7 while the popup is open; the dismiss listener
        // writes the same attributes object back with 1.0.
        lp.alpha = 0.7f
        requireActivity().window.attributes = lp
        
        popupWindow.setOnDismissListener {
            lp.alpha = 1.0f
            requireActivity().window.attributes = lp
        }
        
        // 显示弹窗，锚点对齐
        val popupWidth = popupWindow.width

        // When the popup is at least as wide as the anchor, it is shifted left so its right edge
        // lines up with the anchor's right edge plus dp_8. For example, an anchor of 300 px, a
        // popup of 400 px and dp_8 resolving to 24 px give x = 300 - 400 + 24 = -76. A narrower
        // popup keeps x = 0, so its left edge lines up with the anchor's.
        val x = if(popupWidth>=anchor.width){
            anchor.width - popupWidth + ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_8)
        }else{
            0
        }
        val y = ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_8) // 在锚点下方显示
        
        popupWindow.showAsDropDown(anchor, x, y)
    }

    private fun observeData() {
        // 监听UserSession状态变化
        UserSession.addLoginListener(viewModel.userInfoListener)
        UserSession.addUserInfoUpdateListener(viewModel.userInfoUpdateListener)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed; the direct
        // call below paints the current session without waiting for an emission.
        viewModel.userInfoLiveData.observe(viewLifecycleOwner) { updateUserInfo(it) }
        
        // 初始化UI状态
        updateUserInfo(UserSession.getUserInfo())
    }
    
    @SuppressLint("SetTextI18n")
    private fun updateUserInfo(userInfo: UserInfo?) {
        binding.ivAvatar.loadImageWithOptions(userInfo?.avatarUrl, com.dalsato.res.R.drawable.icon_placeholder, ImageLoadOptions.L)
        // Both null user info and a session that isn't an anchor account get the guest layout:
        // login button shown, username formatted from text_guest_login with the user ID, and all
        // account sections hidden.
        if (userInfo==null || !UserSession.isAnchorAccount()){
            binding.llAnchor.visibility = View.GONE
            binding.llFans.visibility = View.GONE
            binding.stvLogin.visibility = View.VISIBLE
            binding.ivEdit.visibility = View.GONE
            binding.tvUsername.text = ResourceUtils.getFormattedString(com.dalsato.res.R.string.text_guest_login, arrayOf(UserSession.getUserId()))
            binding.llAccountId.visibility = View.GONE
            binding.sllFamily.visibility = View.GONE
            binding.shapeBalance.visibility = View.GONE
            binding.anchorCenter.visibility = View.GONE
        } else {
            // llAnchor and llFans follow isUserTypeHost, while the other account sections below
            // are shown for any anchor account.
            binding.llAnchor.visibility = if (userInfo.isUserTypeHost) View.VISIBLE else View.GONE
            binding.llFans.visibility = if (userInfo.isUserTypeHost) View.VISIBLE else View.GONE
            binding.stvLogin.visibility = View.GONE
            binding.ivEdit.visibility = View.VISIBLE

            binding.tvUsername.text = userInfo.nickNameEx
            binding.llAccountId.visibility = View.VISIBLE
            binding.tvId.text = "ID:"+UserSession.getUserId()

            binding.sllFamily.visibility = if (userInfo.hasFamily) View.VISIBLE else View.GONE
            // Icon and name are set only when hasFamily is true; otherwise the section is hidden
            // and keeps its old content.
            if (userInfo.hasFamily){
                binding.rivFamilyIcon.loadImageWithOptions(userInfo.familyIcon,userInfo.defaultFamilyIcon,ImageLoadOptions.S)
                binding.tvFamilyName.text = userInfo.familyName
            }

            binding.shapeBalance.visibility = View.VISIBLE
            binding.balance.text = userInfo.balanceEx

            binding.anchorCenter.visibility = if (UserSession.shouldShowAnchorCenter()) View.VISIBLE else View.GONE

        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment returns the root to its container
        // itself.
        binding = FragmentMeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // 移除监听器
        UserSession.removeLoginListener(viewModel.userInfoListener)
        UserSession.removeUserInfoUpdateListener(viewModel.userInfoUpdateListener)
        super.onDestroyView()
    }
    

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen; results arrive through the listeners registered in
        // observeData.
        UserSession.syncLoginState()
        UserSession.refreshUserInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Status and navigation bar heights come from ImmersionBar; the bottom spacer adds dp_54
        // on top of the navigation bar height.
        val top = ImmersionBar.getStatusBarHeight(requireActivity())
        val bottom = ImmersionBar.getNavigationBarHeight(requireActivity())
        binding.statusBarView.setHeight(top)
        binding.navigationBar.setHeight(bottom+ ResourceUtils.getDimensionPixelSize2(com.dalsato.res.R.dimen.dp_54))
        // Leaves any current live first, then checks login; on success it passes the tapped view
        // to onLoginClick, so that view is disabled during the request and anchors the popup.
        binding.sllOpen.setOnClickListener(DebouncedClickListener { clicked ->
            LiveController.leaveLive()
            LoginHelper.checkAndLogin(childFragmentManager, "me",onLoginSuccess = {
                onLoginClick(clicked)
            })
        })
        binding.stvLogin.setOnClickListener( DebouncedClickListener{ LoginHelper.checkAndLogin(childFragmentManager,"me") })
        // Read once when the view is created and not updated on resume.
        binding.srlNobleLayout.visibility = if (UserSession.isNobleEnabled()) View.VISIBLE else View.GONE

        // Settings, edit, account ID and customer service routes open directly; the other entries
        // go through checkAndLogin first.
        binding.llSetting.setThrottledClickListener {
            ARouter.getInstance().build("/biz/setting").navigation()
        }
        binding.ivEdit.setThrottledClickListener {
            ARouter.getInstance().build("/biz/editUser").navigation()
        }

        binding.anchorCenter.setOnClickListener( DebouncedClickListener {
            LoginHelper.checkAndLogin(childFragmentManager,"me", onLoginSuccess = {
                ARouter.getInstance().build("/biz/anchorCenter").navigation() }) })

        binding.llAccountId.setThrottledClickListener {
            ARouter.getInstance().build("/biz/uidAuthDetail").navigation()
        }

        binding.spllDetail.setThrottledClickListener {
            LoginHelper.checkAndLogin(childFragmentManager,"me",onLoginSuccess = {
                ARouter.getInstance().build("/biz/tabList").withInt("index",0).navigation()
            })
        }
        binding.spllRecharge.setThrottledClickListener {
            LoginHelper.checkAndLogin(childFragmentManager,"me",onLoginSuccess = {
                ARouter.getInstance().build("/biz/recharge").navigation()
            })
        }
        binding.customerService.setOnClickListener(DebouncedClickListener{
            ARouter.getInstance().build("/biz/help").navigation()
        })
        binding.llFollow.setThrottledClickListener {
            LoginHelper.checkAndLogin(childFragmentManager,"me",onLoginSuccess = {
                ARouter.getInstance().build("/biz/follow").withInt("followType",0).navigation()
            })
        }
        binding.llFans.setThrottledClickListener {
            LoginHelper.checkAndLogin(childFragmentManager,"me",onLoginSuccess = {
                ARouter.getInstance().build("/biz/follow").withInt("followType",1).navigation()
            })
        }
        binding.llBlack.setThrottledClickListener {
            LoginHelper.checkAndLogin(childFragmentManager,"me",onLoginSuccess = {
                ARouter.getInstance().build("/biz/blackList").navigation()
            })
        }


        // Called last, after all listeners are wired and binding is ready for updateUserInfo.
        observeData()
    }
}
