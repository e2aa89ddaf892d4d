/*
 * Lists the signed-in user's conversations and hides the list behind a login button when nobody is
 * signed in. updateLoginState picks which one shows. When signed in, it shows the stored
 * conversations at once and starts a refresh. The refreshState observer stops the spinner and
 * reloads the list when that refresh ends. A conversation listener and a login listener are
 * registered in onViewCreated and removed in onDestroyView. Their callbacks move to the main
 * thread and do nothing once the view is gone. The inner adapter sends row taps and deletes back
 * to openChat and deleteConversation.
 */
package com.dalsato.biz.chat

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.LoginHelper
import app.account.LoginListener
import app.account.UserSession
import app.chat.PrivateChatHelper
import app.chat.gift.IMReceiver
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions as loadImage
import app.thread.runOnMainThread
import app.util.TimeUtils
import com.dalsato.account.model.UserInfo
import com.dalsato.base.db.conversation.Conversation
import com.dalsato.base.ui.AbsBaseFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.biz.chat.vm.ChatListViewModel
import com.dalsato.biz.databinding.FragmentChatListBinding
import com.dalsato.biz.databinding.LayoutChatListItemViewBinding

/**
 * The conversation list: the Message tab of the home page, and the first page of
 * ChatDialogFragment when the "is_dialog" argument is true. A tap opens the chat with that user,
 * the slid-out delete removes the conversation.
 */
class ChatListFragment : AbsBaseFragment() {

    companion object {
        const val KEY_IS_DIALOG = "is_dialog"
    }

    private lateinit var binding: FragmentChatListBinding
    private val viewModel: ChatListViewModel by viewModels()

    /**
     * A missing argument counts as false, which gives the full-page layout.
     */
    private val isDialog: Boolean get() = arguments?.getBoolean(KEY_IS_DIALOG) == true

    private val adapter = ConversationAdapter()

    // IMReceiver calls back from its DB thread.
    private val conversationListener = IMReceiver.ConversationListener {
        // The posted block can run after onDestroyView has removed the listener, so it checks that
        // the view still exists before touching the binding.
        runOnMainThread { if (view != null) loadConversations() }
    }

    private val loginListener = object : LoginListener {
        override fun onUserInfoChanged(userInfo: UserInfo, isLogin: Boolean) {
            // A login change of any kind re-reads the login state, with the same check on the view
            // as above.
            runOnMainThread { if (view != null) updateLoginState() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChatListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog has its own frame; the full page draws its own background under the bars.
        binding.titleDialog.isVisible = isDialog
        binding.titleFull.isVisible = !isDialog
        binding.ivBackground.isVisible = !isDialog
        binding.statusBarView.isVisible = !isDialog

        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = adapter

        // Only pull-to-refresh is used here. A pull passes byUser = true, while the refresh
        // started by updateLoginState passes false.
        binding.swipeRefresh.setEnableLoadMore(false)
        binding.swipeRefresh.setOnRefreshListener { viewModel.refreshConversation(byUser = true) }
        // When a refresh finishes, successful or not, the spinner stops and the list is read again
        // from the view model.
        viewModel.refreshState.observe(viewLifecycleOwner) {
            if (!it.refreshing) {
                binding.swipeRefresh.finishRefresh()
                loadConversations()
            }
        }

        binding.stvLogin.setOnClickListener(DebouncedClickListener {
            // A successful login updates the page here, and the login listener may also fire for
            // the same change.
            LoginHelper.checkAndLogin(childFragmentManager, onLoginSuccess = { updateLoginState() })
        })

        // The listeners are registered before the first state update, so a change that arrives
        // later is not missed.
        IMReceiver.addConversationListener(conversationListener)
        UserSession.addLoginListener(loginListener)
        updateLoginState()
    }

    private fun updateLoginState() {
        val logged = UserSession.isLoggedIn()
        binding.stvLogin.isVisible = !logged
        binding.swipeRefresh.isVisible = logged
        // Stored conversations show at once, and the refresh's result arrives later through the
        // refreshState observer.
        if (logged) {
            loadConversations()
            viewModel.refreshConversation(byUser = false)
        } else {
            // Signed out, the list is cleared and the empty text stays hidden, so only the login
            // button shows.
            adapter.submit(emptyList())
            binding.tvEmpty.isVisible = false
        }
    }

    private fun loadConversations() {
        // The conversation listener can call this while nobody is signed in, and this check skips
        // it then.
        if (!UserSession.isLoggedIn()) return
        // A null result counts as no conversations, which shows the empty text.
        val conversations = viewModel.getConversations().orEmpty()
        adapter.submit(conversations)
        binding.tvEmpty.isVisible = conversations.isEmpty()
    }

    private fun openChat(conversation: Conversation) {
        val parent = parentFragment
        if (parent is ChatDialogFragment) {
            // Inside the dialog, the chat opens as the dialog's next page with the target id in
            // its arguments. Elsewhere, PrivateChatHelper opens it.
            parent.showChatPage(bundleOf(ChatFragment.KEY_TARGET_UID to conversation.targetUserId))
        } else {
            PrivateChatHelper.openChat(conversation.targetUserId)
        }
    }

    private fun deleteConversation(conversation: Conversation) {
        // Closes the row's slid-out menu at once, before its conversation is deleted. Both the
        // stored messages and the conversation are cleared for that user.
        binding.recycler.closeImmediately()
        viewModel.deleteChatMessage(conversation.targetUserId)
        viewModel.clearConversation(conversation.targetUserId)
    }

    override fun onDestroyView() {
        IMReceiver.removeConversationListener(conversationListener)
        UserSession.removeLoginListener(loginListener)
        super.onDestroyView()
    }

    private inner class ConversationAdapter : RecyclerView.Adapter<ConversationAdapter.Holder>() {
        /**
         * The whole list is replaced on each submit and every row is redrawn.
         */
        private var items: List<Conversation> = emptyList()

        @SuppressLint("NotifyDataSetChanged")
        fun submit(list: List<Conversation>) {
            items = list
            notifyDataSetChanged()
        }

        inner class Holder(val binding: LayoutChatListItemViewBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutChatListItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            with(holder.binding) {
                avatar.loadImage(item.avatarUrl, com.dalsato.res.R.drawable.icon_placeholder, ImageLoadOptions.Min)
                // A blank title falls back to the user's id.
                usernameText.text = item.title.ifBlank { item.targetUserId }
                messageText.text = item.content
                // A time of zero or less shows no time at all.
                timeText.text = if (item.time > 0) TimeUtils.formatRelativeTime(root.context, item.time) else ""
                redDotView.isVisible = item.unReadNum > 0
                // The badge is hidden at zero and capped in its text. For example, 7 shows "7" and
                // 150 shows "99+".
                redDotView.text = if (item.unReadNum > 99) "99+" else item.unReadNum.toString()
                // Listeners are set again on every bind with the current item, so a recycled row
                // acts on the conversation it now shows.
                userInfoLayout.setOnClickListener(DebouncedClickListener { openChat(item) })
                deleteLayout.setOnClickListener(DebouncedClickListener { deleteConversation(item) })
            }
        }
    }
}
