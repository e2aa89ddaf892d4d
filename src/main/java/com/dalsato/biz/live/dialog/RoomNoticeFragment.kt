/*
 * Loads the current room notice into the edit field, and sends the field's text when Done is
 * tapped. On success it shows a toast and dismisses; otherwise it shows the error text.
 */
package com.dalsato.biz.live.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.live.LiveController
import app.live2.LiveModel
import app.toast.ToastUtils2
import com.dalsato.base.dialog.AbsBaseDialogFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.biz.databinding.DialogRoomNoticeBinding
import com.dalsato.res.R
import http.errorText
import kotlinx.coroutines.launch

/**
 * The host edits the room notice: the current notice is loaded into the field, Done saves it.
 */
class RoomNoticeFragment : AbsBaseDialogFragment() {

    private lateinit var binding: DialogRoomNoticeBinding
    /**
     * Each fragment instance makes its own repository for both requests.
     */
    private val repository = LiveModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogRoomNoticeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.setText(com.dalsato.biz.R.string.text_room_notice)
        binding.cancelText.setOnClickListener(DebouncedClickListener { dismissAllowingStateLoss() })
        binding.doneButton.setOnClickListener(DebouncedClickListener { save() })
        // With no room info the notice is not loaded. Cancel and Done are already wired, so saving
        // still works.
        val chatNumber = LiveController.roomInfo?.userId ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val notice = repository.getRoomNotice(chatNumber)?.data?.roomNoticeMap?.text
            // Fills the field only if it is still empty, so a slow response never overwrites text
            // the host has typed meanwhile.
            if (!notice.isNullOrEmpty() && binding.contentEdit.text.isNullOrEmpty()) {
                binding.contentEdit.setText(notice)
            }
        }
    }

    private fun save() {
        // An empty field is sent as an empty string; nothing here rejects it.
        val text = binding.contentEdit.text?.toString().orEmpty()
        viewLifecycleOwner.lifecycleScope.launch {
            val result = repository.updateRoomNotice(text)
            // A null result counts as a failure. The error toast is skipped when the error text is
            // blank.
            if (result?.isSuccess == true) {
                ToastUtils2.showToastRes(R.string.toast_op_success)
                dismissAllowingStateLoss()
            } else {
                ToastUtils2.showToastIfNotBlank(result.errorText())
            }
        }
    }
}
