/*
 * Shows the blacklisted users in a dialog pinned to the bottom of the screen and lets each one be
 * removed. onViewCreated sets up the list adapter and starts the first load through blackList(),
 * which fetches the list in the view's coroutine scope and shows either the list or the
 * empty-state view. Tapping a row opens a popup whose button sends an UnBlack status change and,
 * on success, runs blackList() again so the list is rebuilt from the server. The observer is added
 * to the host's lifecycle in onAttach and removed in onDetach, so the dialog closes itself when
 * the host is destroyed.
 */
package com.dalsato.biz.live.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalsato.account.model.UserInfo
import com.dalsato.base.utils.ext.setGone
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.base.utils.ext.setVisible
import com.dalsato.base.utils.ext.viewLifecycleScope
import com.dalsato.biz.R
import com.dalsato.biz.databinding.DialogBlacklistBinding
import com.drakeet.multitype.MultiTypeAdapter
import app.live2.LiveModel
import app.live2.UserStatus
import app.toast.ToastUtils2
import app.util.ResourceUtils
import http.getErrorMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import me.ui.BlackListViewBinder

class BlackListDialogFragment : DialogFragment() {

    private val adapter = MultiTypeAdapter()
    private val repository = LiveModel()
    /**
     * Set in onCreateView, so blackList() and onViewCreated rely on it existing before they touch
     * any view.
     */
    private lateinit var viewBinding: DialogBlacklistBinding

    /**
     * 如果外部的 Activity 销毁了，就自动 dismiss 当前 Dialog
     */
    private val observer = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Removing itself first keeps the host lifecycle from holding onto the dialog once
                // it is gone.
                source.lifecycle.removeObserver(this)
                // The host may already have saved its state by ON_DESTROY, so a plain dismiss
                // could throw here.
                dismissAllowingStateLoss()
            }
        }
    }

    private fun showRemoveBlackPopup(anchor: View, user: UserInfo) {
        val contentView = layoutInflater.inflate(R.layout.item_remove_black, null)
        // A focusable popup with outside touch enabled closes when the user taps anywhere else.
        val popupWindow = PopupWindow(contentView, WRAP_CONTENT, WRAP_CONTENT, true)
        popupWindow.isOutsideTouchable = true
        popupWindow.showAsDropDown(anchor)

        val removeButton = contentView.findViewById<TextView>(R.id.btnRemoveBlackList)
        removeButton.setThrottledClickListener {
            // The popup is closed before the request starts, so a slow call leaves no stale button
            // on screen.
            popupWindow.dismiss()

            // Tied to the view lifecycle, so closing the dialog cancels the request.
            viewLifecycleScope.launch {
                try {
                    val repo = repository.changeStatus(UserStatus.UnBlack, user.userId)
                    // LiveModel turns a cancelled request into null, so a closed dialog stops here.
                    ensureActive()
                    if (repo?.isSuccess == true) {
                        ToastUtils2.showToastIfNotBlank(ResourceUtils.getString2(com.dalsato.res.R.string.toast_op_success))
                        // The list is fetched again rather than dropping the row locally, so the
                        // screen matches the server.
                        blackList()
                    } else {
                        // repo may be null here; getErrorMessage is called on the nullable
                        // receiver to get the message.
                        ToastUtils2.showToastIfNotBlank(repo.getErrorMessage())
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Exception) {
                    ToastUtils2.showToastIfNotBlank(ResourceUtils.getString2(com.dalsato.res.R.string.toast_system_error))
                }
            }
        }
    }

    private fun blackList() {
        viewLifecycleScope.launch {
            try {
                val repo = repository.showBlackList()
                ensureActive()
                if (repo?.isSuccess == true) {
                    val pageInfo = repo.data
                    val vos = pageInfo?.vos
                    // A null page, null vos and an empty list all lead to the empty-state view.
                    if (vos.isNullOrEmpty()) {
                        viewBinding.blacklistView.setGone()
                        viewBinding.stateView.setVisible()
                    } else {
                        // The whole item list is replaced, so a full refresh is needed rather than
                        // a per-item notify.
                        adapter.items = vos
                        adapter.notifyDataSetChanged()
                        viewBinding.blacklistView.setVisible()
                        viewBinding.stateView.setGone()
                    }
                } else {
                    // On failure the current list or empty state stays on screen and only a toast
                    // is shown.
                    ToastUtils2.showToastIfNotBlank(repo.getErrorMessage())
                }
            } catch (e: CancellationException) {
                throw e
            } catch (t: Exception) {
                ToastUtils2.showToastIfNotBlank(ResourceUtils.getString2(com.dalsato.res.R.string.toast_system_error))

            }
        }

    }


    override fun getTheme(): Int {
        return com.dalsato.base.R.style.CommonDialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? LifecycleOwner)?.lifecycle?.addObserver(observer)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = DialogBlacklistBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDetach() {
        super.onDetach()
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(observer)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so full width, content height and bottom gravity
        // are applied here.
        dialog?.window?.apply {
            setWindowAnimations(com.dalsato.base.R.style.DialogWindowAnimation)
            attributes = attributes.apply {
                width = MATCH_PARENT
                height = WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.closeButton.setThrottledClickListener {
            dismissAllowingStateLoss()
        }
        // Every UserInfo row reports its view and user, and the view becomes the anchor for the
        // removal popup.
        adapter.register(
            UserInfo::class.java,
            BlackListViewBinder(true) { anchor, user ->
                showRemoveBlackPopup(anchor, user)
            })
        with(viewBinding.blacklistView) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@BlackListDialogFragment.adapter
        }
        // The first load runs once the adapter and layout manager are attached.
        blackList()
    }

}
