/*
 * Shows a grid of live settings for the host. show() packs the room id, the chat state and the
 * chosen rows into the arguments and adds the fragment, and the fragment rebuilds its rows from
 * those names. Each debounced tap closes the panel, then maps the row to one OnSettingListener
 * callback. The listener is read at tap time, so one set after show() still works.
 */
package com.dalsato.biz.live.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ResourceUtils
import com.dalsato.base.dialog.AbsBaseDialogFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.biz.databinding.LayoutLiveSettingDialogFragmentBinding
import com.dalsato.biz.databinding.RecyclerLiveSettingBinding

/**
 * The host's live setting panel: one row per [SettingItem] it is given. A tap closes the panel
 * and tells the listener; the chat row switches the room chat on or off.
 */
class LiveSettingDialogFragment : AbsBaseDialogFragment() {

    companion object {
        /**
         * Rows travel as enum names inside a string array, keeping their order. The add is
         * committed allowing state loss, and the returned fragment is where callers set the
         * listener.
         */
        fun show(
            fragmentManager: FragmentManager,
            roomId: Int,
            danMuEnabled: Boolean,
            items: Array<SettingItem>,
        ): LiveSettingDialogFragment {
            val fragment = LiveSettingDialogFragment()
            fragment.arguments = bundleOf(
                "roomId" to roomId,
                "danMuEnabled" to danMuEnabled,
                "items" to items.map { it.name }.toTypedArray(),
            )
            fragmentManager.beginTransaction()
                .add(fragment, LiveSettingDialogFragment::class.java.name)
                .commitAllowingStateLoss()
            return fragment
        }
    }

    /**
     * Every callback has an empty default body, so a listener overrides only what it handles.
     */
    interface OnSettingListener {
        fun onItemClick(id: Int) {}
        fun onEditNotice() {}
        fun onChatSwitch(enabled: Boolean) {}
        fun onClearDanmu() {}
        fun onBeauty() {}
        fun onBlacklist() {}
        fun onRecommendedUser() {}
        fun onCloseLive() {}
        fun onAutomaticSubtitleChanged(enabled: Boolean) {}
    }

    private lateinit var binding: LayoutLiveSettingDialogFragmentBinding

    var settingListener: OnSettingListener? = null
    var isAutomaticSubtitle: Boolean = false

    /**
     * Without arguments, chat counts as on.
     */
    private val danMuEnabled by lazy { arguments?.getBoolean("danMuEnabled") ?: true }

    /**
     * Each stored name is turned back with valueOf in its given order. No arguments give no rows.
     */
    val items: List<SettingItem> by lazy {
        arguments?.getStringArray("items")?.map { SettingItem.valueOf(it) }.orEmpty()
    }

    fun setOnSettingListener(listener: OnSettingListener): LiveSettingDialogFragment {
        settingListener = listener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutLiveSettingDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cancel.setOnClickListener(DebouncedClickListener { dismissAllowingStateLoss() })
        // The grid has four rows to a line.
        binding.recycler.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.recycler.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int = items.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val itemBinding = RecyclerLiveSettingBinding.inflate(parent.viewInflater, parent, false)
                val holder = object : RecyclerView.ViewHolder(itemBinding.root) {}
                // The position is read at tap time, and getOrNull ignores taps while the holder
                // has no position (-1).
                itemBinding.root.setOnClickListener(DebouncedClickListener {
                    items.getOrNull(holder.bindingAdapterPosition)?.let { onItemSelected(it) }
                })
                return holder
            }

            @SuppressLint("SetTextI18n")
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = items[position]
                // bind wraps the holder's existing view, so nothing is inflated per bind.
                val itemBinding = RecyclerLiveSettingBinding.bind(holder.itemView)
                itemBinding.ivIcon.setImageResource(item.icon)
                itemBinding.tv.text = ResourceUtils.getString(item.titleRes)
                // The chat row shows whether the room chat is on.
                itemBinding.root.isSelected = item == SettingItem.Chat && danMuEnabled
            }
        }
    }

    /**
     * Closes the panel, then reports the tapped row.
     */
    fun onItemSelected(item: SettingItem) {
        // The panel closes even when no listener is set. Chat reports the opposite of the current
        // state, so chat on sends onChatSwitch(false). Rows without a case here go to onItemClick
        // with their id.
        dismissAllowingStateLoss()
        val listener = settingListener ?: return
        when (item) {
            SettingItem.Beauty -> listener.onBeauty()
            SettingItem.RecommendedUser -> listener.onRecommendedUser()
            SettingItem.Chat -> listener.onChatSwitch(!danMuEnabled)
            SettingItem.EditNotice -> listener.onEditNotice()
            SettingItem.Blacklist -> listener.onBlacklist()
            SettingItem.ClearDanmu -> listener.onClearDanmu()
            SettingItem.CloseLive -> listener.onCloseLive()
            else -> listener.onItemClick(item.id)
        }
    }
}
