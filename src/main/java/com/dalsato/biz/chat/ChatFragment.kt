package com.dalsato.biz.chat

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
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
import com.dalsato.biz.chat.vm.ChatViewModel
import com.dalsato.biz.databinding.FragmentChatBinding

/**
 * The 1:1 chat with the user in the "target_uid" argument: its stored messages, newest at the
 * bottom, and the input that sends a text. Hosted by PrivateChatActivity and ChatDialogFragment.
 */
class ChatFragment : AbsBaseFragment() {

    companion object {
        const val KEY_TARGET_UID = "target_uid"
    }

    private lateinit var binding: FragmentChatBinding
    private val viewModel: ChatViewModel by viewModels()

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
        val targetUserId = arguments?.getString(KEY_TARGET_UID).orEmpty()
        viewModel.conversation = IMReceiver.chatDao.getConversation(targetUserId) ?: Conversation(targetUserId = targetUserId)
        PrivateChatHelper.currentUserId = targetUserId
        binding.chatTitleText.text = viewModel.conversation?.title
        binding.chatList.layoutManager = LinearLayoutManager(requireContext())
        binding.chatList.adapter = adapter

        viewModel.messageLiveData.observe(viewLifecycleOwner) { messages ->
            adapter.submitList(messages)
            if (messages.isNotEmpty()) binding.chatList.scrollToPosition(messages.size - 1)
        }
        viewModel.userInfoLiveData.observe(viewLifecycleOwner) { user ->
            user ?: return@observe
            binding.chatTitleText.text = user.nickNameEx
            adapter.avatarUrl = user.avatarUrl
            adapter.notifyDataSetChanged()
        }
        viewModel.messageResultLiveData.observe(viewLifecycleOwner) { showToastIfNotBlank(it?.message) }

        binding.sendButton.setOnClickListener(DebouncedClickListener { send() })
        binding.backIcon.setOnClickListener(DebouncedClickListener { close() })

        viewModel.loadUserInfo(targetUserId)
        viewModel.loadChatMessages(targetUserId)
        viewModel.setInMessageIsRead()
    }

    private fun send() {
        val text = binding.inputEdit.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return
        viewModel.sendChatMessage(text)
        binding.inputEdit.setText("")
    }

    private fun close() {
        if (parentFragment is ChatDialogFragment) {
            GlobalMessageHub.closeEvents.postValue(Unit)
        } else {
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        PrivateChatHelper.currentUserId = null
        super.onDestroyView()
    }
}
