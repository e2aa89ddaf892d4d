/*
 * Shows one chat with the user whose id comes from the "target_uid" argument and lets the
 * signed-in user send text and gifts to them. onViewCreated loads the stored conversation, or
 * makes a new one, into the fragment-scoped ChatViewModel. It then wires three LiveData observers
 * to the list, title and toasts, and starts the loads only after that. While the view exists,
 * PrivateChatHelper.currentUserId holds this user's id, and onDestroyView clears it. The gift
 * panel is a child ChatGiftFragment created on first use and reused after that. Its sends go
 * through the activity-scoped GiftViewModel to this user.
 */
package com.dalsato.biz.chat

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.PrivateChatHelper
import app.chat.gift.IMReceiver
import app.live.rtm.GlobalMessageHub
import app.message.Message
import app.toast.showToastIfNotBlank
import com.dalsato.base.db.conversation.Conversation
import com.dalsato.base.ui.AbsBaseFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.biz.chat.adapter.ChattingAdapter
import com.dalsato.biz.chat.gift.ChatGiftFragment
import com.dalsato.biz.chat.vm.ChatViewModel
import com.dalsato.biz.chat.vm.GiftViewModel
import com.dalsato.biz.databinding.FragmentChatBinding
import com.dalsato.biz.databinding.FragmentChatMenuBinding

/**
 * The 1:1 chat with the user in the "target_uid" argument: its stored messages, newest at the
 * bottom, the input that sends a text and the plus menu's gift panel. Hosted by
 * PrivateChatActivity and ChatDialogFragment.
 */
class ChatFragment : AbsBaseFragment() {

    companion object {
        const val KEY_TARGET_UID = "target_uid"
    }

    private lateinit var binding: FragmentChatBinding
    private val viewModel: ChatViewModel by viewModels()
    /**
     * Scoped to the activity, so ChatGiftFragment and its GiftFragment page share this instance
     * and its selected gift.
     */
    private val giftViewModel: GiftViewModel by activityViewModels()

    /**
     * Created with the fragment rather than the view. A tap on a message row asks the view model
     * to resend that message.
     */
    private val adapter = ChattingAdapter(object : ChattingAdapter.AdapterClickListener {
        override fun callback() {
        }

        override fun onAvatarClick() {
        }

        override fun onMessageClick(message: Message) {
            viewModel.resendMessage(message)
        }

        override fun onMessageAttached(message: Message) {
        }
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument gives an empty id, which is then used for the lookup, the loads and
        // the helper.
        val targetUserId = arguments?.getString(KEY_TARGET_UID).orEmpty()
        // A user with no stored conversation gets a fresh Conversation, so the title can stay
        // empty until the user info arrives.
        viewModel.conversation = IMReceiver.chatDao.getConversation(targetUserId) ?: Conversation(targetUserId = targetUserId)
        PrivateChatHelper.currentUserId = targetUserId
        binding.chatTitleText.text = viewModel.conversation?.title
        binding.chatList.layoutManager = LinearLayoutManager(requireContext())
        binding.chatList.adapter = adapter

        // Each update replaces the whole list and jumps to the newest row. With 12 messages it
        // scrolls to position 11; an empty list skips the scroll, since position -1 does not
        // exist.
        viewModel.messageLiveData.observe(viewLifecycleOwner) { messages ->
            adapter.submitList(messages)
            if (messages.isNotEmpty()) binding.chatList.scrollToPosition(messages.size - 1)
        }
        // A null user is ignored. Left rows read the adapter's avatarUrl while binding, so every
        // row is rebound after it changes.
        viewModel.userInfoLiveData.observe(viewLifecycleOwner) { user ->
            user ?: return@observe
            binding.chatTitleText.text = user.nickNameEx
            adapter.avatarUrl = user.avatarUrl
            adapter.notifyDataSetChanged()
        }
        // Shows a toast only when the send result carries a non-blank message.
        viewModel.messageResultLiveData.observe(viewLifecycleOwner) { showToastIfNotBlank(it?.message) }

        binding.sendButton.setOnClickListener(DebouncedClickListener { send() })
        // The plus menu's gift item opens the gift panel; its gifts go to this chat's user.
        val menu = FragmentChatMenuBinding.inflate(layoutInflater, binding.menuContainer, true)
        binding.menuContainer.isVisible = false
        binding.giftContainer.isVisible = false
        binding.plusIcon.setOnClickListener(DebouncedClickListener { binding.menuContainer.isVisible = !binding.menuContainer.isVisible })
        menu.cslGift.setOnClickListener(DebouncedClickListener { showGiftPanel(targetUserId) })
        binding.backIcon.setOnClickListener(DebouncedClickListener { close() })

        // These run after the observers are in place, so their results reach the list and the
        // title.
        viewModel.loadUserInfo(targetUserId)
        viewModel.loadChatMessages(targetUserId)
        viewModel.setInMessageIsRead()
    }

    private fun send() {
        // The text is trimmed, so input made only of whitespace sends nothing. The field is
        // cleared only after the send has been handed off.
        val text = binding.inputEdit.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return
        viewModel.sendChatMessage(text)
        binding.inputEdit.setText("")
    }

    private fun showGiftPanel(targetUserId: String) {
        binding.menuContainer.isVisible = false
        // Reuses a panel already in the container. Otherwise it adds one with commitNow, so the
        // show transaction below can refer to it at once.
        val panel = childFragmentManager.findFragmentById(binding.giftContainer.id) as? ChatGiftFragment
            ?: ChatGiftFragment().also { childFragmentManager.beginTransaction().add(binding.giftContainer.id, it).commitNowAllowingStateLoss() }
        // Setting a callback makes the panel hand the picked gift here instead of sending it
        // itself. It is set again each time the panel opens.
        panel.setGiftCallback { gift, quantity -> giftViewModel.sendGift(targetUserId, gift, quantity) }
        // Undoes the panel's own hide, which caps it at STARTED and hides it, by showing it and
        // letting it resume again.
        childFragmentManager.beginTransaction().show(panel).setMaxLifecycle(panel, Lifecycle.State.RESUMED).commitNowAllowingStateLoss()
        binding.giftContainer.isVisible = true
    }

    private fun close() {
        // Inside the dialog host, closing is signalled through closeEvents. On a page of its own,
        // the activity is finished.
        if (parentFragment is ChatDialogFragment) {
            GlobalMessageHub.closeEvents.postValue(Unit)
        } else {
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        // Cleared before super, while the view still exists.
        PrivateChatHelper.currentUserId = null
        super.onDestroyView()
    }
}
