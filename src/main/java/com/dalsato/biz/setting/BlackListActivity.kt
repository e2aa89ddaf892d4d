/*
 * Lists the blocked users and lets each one be unblocked from a popup under its row. onCreate sets
 * up the adapter, observes userPageLiveData and asks MeViewModel for the list with showBlackList.
 * The vos list of each result goes to showUsers. The popup's button sends UserStatus.UnBlack for
 * that row's user through changeStatus.
 */
package com.dalsato.biz.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.live2.UserStatus
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.account.model.UserInfo
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.utils.ext.setGone
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.base.utils.ext.setVisible
import com.dalsato.biz.databinding.ActivityBlacklistBinding
import com.dalsato.biz.databinding.ItemRemoveBlackBinding
import com.dalsato.biz.me.viewmodel.MeViewModel
import com.dalsato.res.R
import com.drakeet.multitype.MultiTypeAdapter
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import me.ui.BlackListViewBinder

/**
 * 黑名单页面: the users this account blocked. A row's more button offers the unblock, after which
 * MeViewModel reloads the list.
 */
@Route(path = "/biz/blackList")
class BlackListActivity : AbsBaseActivity() {

    private val viewModel: MeViewModel by viewModels()

    private val binding by lazy { ActivityBlacklistBinding.inflate(layoutInflater) }

    private val adapter = MultiTypeAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.titleBar.setTitle(R.string.blacklist)
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
        })
        // The binder's callback passes the pressed view, which anchors the popup, and the user of
        // that row.
        adapter.register(UserInfo::class.java, BlackListViewBinder(false) { anchor, user ->
            showRemoveBlackPopup(anchor, user)
        })
        binding.revBlack.layoutManager = LinearLayoutManager(this)
        binding.revBlack.adapter = adapter

        // A null page and a null vos list both reach showUsers as null and show the empty state.
        viewModel.userPageLiveData.observe(this) { showUsers(it?.vos) }
        viewModel.showBlackList()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showUsers(users: List<UserInfo>?) {
        // A null or empty list shows the empty state instead of the list.
        if (users.isNullOrEmpty()) {
            // The old rows are dropped as well, so the hidden list keeps no users from an earlier
            // result.
            adapter.items = emptyList()
            binding.revBlack.setGone()
            binding.stateView.setVisible()
        } else {
            adapter.items = users
            binding.revBlack.setVisible()
            binding.stateView.setGone()
        }
        // Runs in both branches because the whole item list was replaced.
        adapter.notifyDataSetChanged()
    }

    private fun showRemoveBlackPopup(anchor: View, user: UserInfo) {
        // Each tap inflates its own popup view and window.
        val popupBinding = ItemRemoveBlackBinding.inflate(layoutInflater)
        // The final true makes the popup focusable, so Back closes it; with isOutsideTouchable a
        // touch outside closes it too.
        val popupWindow = PopupWindow(popupBinding.root, WRAP_CONTENT, WRAP_CONTENT, true)
        popupWindow.isOutsideTouchable = true
        // Shown below the anchor view and aligned to its left edge.
        popupWindow.showAsDropDown(anchor)
        popupBinding.btnRemoveBlackList.setThrottledClickListener {
            // Closed before the request so a second tap cannot send a second unblock.
            popupWindow.dismiss()
            viewModel.changeStatus(UserStatus.UnBlack, user.userId)
        }
    }
}
