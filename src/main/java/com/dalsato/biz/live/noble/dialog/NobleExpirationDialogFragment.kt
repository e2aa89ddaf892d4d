/*
 * Shows a bottom sheet warning that the user's noble status expires soon, at most once per local
 * calendar day. show() reads the session's noble info and requires the end time to be between now
 * and ten days ahead. It also requires the last recorded show to fall on a different day. Only
 * then does it add the fragment and store the current time. Once attached, onCreateView inflates
 * the binding, then onViewCreated styles the system bars and fills the tier, icon and end date
 * from the same session data.
 */
package com.dalsato.biz.live.noble.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import app.account.UserSession
import app.common.Persistent
import app.result.NobleBadge
import app.result.TierUtils
import app.util.ResourceUtils
import app.util.TimeUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsato.base.dialog.AbsBaseDialogFragment
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.setBottomMargin
import com.dalsato.biz.databinding.LayoutNobleExpirationDialogFragmentBinding
import com.dalsato.res.R
import com.gyf.immersionbar.ImmersionBar
import java.util.Calendar

/**
 * 世家到期弹窗
 * 贵族剩余时间不超过10天时弹出，每天最多弹一次。
 */
class NobleExpirationDialogFragment : AbsBaseDialogFragment() {

    private lateinit var binding: LayoutNobleExpirationDialogFragmentBinding

    companion object {
        /**
         * The 10L makes the whole product Long, so it compares directly with millisecond
         * differences.
         */
        const val TEN_DAYS_MILLIS = 10L * 24 * 60 * 60 * 1000 // 864000000ms

        /**
         * 判断条件：
         * 1. 用户是贵族
         * 2. 剩余天数 <= 10天
         * 3. 每天只弹一次
         */
        fun show(fragmentManager: FragmentManager, cancelable: Boolean = false) {
            // 1. 获取用户信息
            val userInfo = UserSession.getUserInfo()
            // Any null along the user-info chain ends the check silently.
            val nobleInfo = userInfo?.selfSpecialEffectsVO?.nobleInfo ?: return

            // 2. 判断是否是贵族
            if (nobleInfo.isNoble != true) return

            // 3. 判断是否在10天内过期
            val nowMills = System.currentTimeMillis()
            // Treated as epoch milliseconds, since it is subtracted from
            // System.currentTimeMillis().
            val invalidMills = nobleInfo.nobleEndTimeMillis
            
            // 如果剩余时间小于0表示已过期
            val diffMills = invalidMills - nowMills
            
            // 必须是10天内过期
            if (diffMills < 0 || diffMills > TEN_DAYS_MILLIS) {
                // Both bounds are inclusive. An end exactly ten days ahead (diff 864000000) still
                // shows, while one already past (diff < 0) never does.
                return
            }

            // 4. 判断每天只弹一次
            val isDiffDay = isDifferentDayFromLast()
            if (!isDiffDay) {
                return
            }

            // 弹出
            val dialog = NobleExpirationDialogFragment()
            dialog.isCancelable = cancelable
            // commitAllowingStateLoss lets the add run even after the host saved its state. The
            // timestamp is stored right after commit, before the dialog is actually displayed.
            fragmentManager.beginTransaction()
                .add(dialog, NobleExpirationDialogFragment::class.java.name)
                .commitAllowingStateLoss()

            // 保存时间
            Persistent.setLastShowNobleExpirationTime(nowMills)
        }

        /**
         * 判断是否不是当天（与上次保存的时间对比）
         */
        fun isDifferentDayFromLast(): Boolean {
            val lastTimestamp = Persistent.getLastShowNobleExpirationTime()
            // Calendar.getInstance uses the device's default time zone, so days are local days.
            val lastCal = Calendar.getInstance().apply { timeInMillis = lastTimestamp }
            val lastYear = lastCal.get(Calendar.YEAR)
            val lastDayOfYear = lastCal.get(Calendar.DAY_OF_YEAR)

            val nowCal = Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() }
            val nowYear = nowCal.get(Calendar.YEAR)
            val nowDayOfYear = nowCal.get(Calendar.DAY_OF_YEAR)

            // Compares calendar days, not 24-hour spans. A show at 23:59 followed by a check at
            // 00:01 the next day counts as a new day.
            return lastYear != nowYear || lastDayOfYear != nowDayOfYear
        }
    }

    override fun getTheme(): Int {
        return com.dalsato.base.R.style.CommonFullDialog
    }

    override val defaultWindowParams: WindowParams get() {
        // Full width, height wrapped to content, anchored to the bottom of the screen.
        return WindowParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // binding is lateinit and is first assigned here. setupImmersionBar and setupContent must
        // not run before this.
        binding = LayoutNobleExpirationDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupImmersionBar()
        setupContent()
    }

    private fun setupImmersionBar() {
        // 1. 配置状态栏
        val statusBarTransparent = 0
        val statusBarDarkFont = false
        // Color 0 makes both bars transparent, and fullScreen lets content draw behind them.
        ImmersionBar.with(this)
            .statusBarColorInt(statusBarTransparent)
            .statusBarDarkFont(statusBarDarkFont)
            .navigationBarColorInt(0)
            .navigationBarDarkIcon(true)
            .fullScreen(true)
            .fitsSystemWindows(false)
            .init()

        // 2. 给底部内容留出状态栏安全距离
        val statusBarHeight = ImmersionBar.getNavigationBarHeight(requireActivity())
        // Holds the navigation bar height. When that is 0, dp_24 is used instead, so the content's
        // bottom margin becomes dp_24 + dp_16.
        val defaultStatusBarPadding = if (statusBarHeight == 0) {
            ResourceUtils.getDimensionPixelOffset2(R.dimen.dp_24)
        } else {
            statusBarHeight
        }
        binding.contentLayout.setBottomMargin(defaultStatusBarPadding + ResourceUtils.getDimensionPixelOffset2(R.dimen.dp_16))
    }

    private fun setupContent() {
        // 关闭按钮
        binding.flClose.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
        })

        // 打开贵族详情页
        binding.stvLockNoble.setOnClickListener(DebouncedClickListener {
            // Dismisses first, then logs the click event, then routes to the detail page.
            dismissAllowingStateLoss()
            StatisticsCenter.addEvent("noble_entrance_click", mapOf("scene" to "noble_expiration_dialog"))
            ARouter.getInstance().build("/biz/nobleDetail").withString("scene", "2").navigation()
        })

        // 数据准备
        val userInfo = UserSession.getUserInfo()
        val nobleInfo = userInfo?.selfSpecialEffectsVO?.nobleInfo
        // An unknown or missing level falls back to the Knight badge.
        val badge = TierUtils.findTierByLabel(nobleInfo?.nobleLevel) ?: NobleBadge.Knight
        
        // 格式化到期日期
        val invalidMills = nobleInfo?.nobleEndTimeMillis ?: 0L
        // A missing end time is formatted as 0L rather than hidden.
        val formattedDate = TimeUtils.formatDate(invalidMills)

        binding.tvNobleTitle.text = badge.text
        binding.ivNoble.setImageResource(badge.iconRes)
        binding.tvNobleDesc.text = ResourceUtils.getString(com.dalsato.biz.R.string.text_noble_end_time2, formattedDate)
        // 开启跑马灯
        binding.tvNobleDesc.isSelected = true
    }

}
