/*
 * Shows a list of strings as a dialog pinned to the bottom of the screen, with a cancel button.
 * newInstance stores the strings in the arguments and adds the fragment at once, and setupViews
 * reads them back into the adapter. A tap on a row first dismisses the dialog and then passes the
 * row position to onItemClick. That callback lives only on the instance and is not restored with
 * the arguments.
 */
package com.dalsato.base.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.R
import com.dalsato.base.databinding.LayoutBottomListDialogBinding
import com.dalsato.base.databinding.LayoutBottomListItemViewBinding
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater

class BottomListDialogFragment : AbsBaseDialogFragment() {

    companion object {
        /**
         * The transaction runs synchronously through commitNowAllowingStateLoss, so the returned
         * fragment is already added; each call adds another fragment under the same class-name
         * tag.
         */
        fun newInstance(
            fm: FragmentManager, mens: List<String>, cancelable: Boolean = true
        ): BottomListDialogFragment {
            val frg = BottomListDialogFragment()
            frg.isCancelable = cancelable
            frg.arguments = bundleOf("menus" to mens.toTypedArray())
            fm.beginTransaction()
                .add(frg, BottomListDialogFragment::class.java.name)
                .commitNowAllowingStateLoss()
            return frg
        }
    }

    private lateinit var binding: LayoutBottomListDialogBinding
    /**
     * Read from the arguments on every access; missing arguments or a missing key give an empty
     * array.
     */
    private val menus get() = arguments?.getStringArray("menus") ?: emptyArray()

    private val adapter: BottomListAdapter by lazy {
        BottomListAdapter().apply {
            // The adapter reports the position, and this handler dismisses first and then forwards
            // the position to the fragment's own onItemClick.
            onItemClick = {
                dismissAllowingStateLoss()
                this@BottomListDialogFragment.onItemClick?.invoke(it)
            }
        }
    }

    var onItemClick: ((position: Int) -> Unit)? = null

    /**
     * A new WindowParams with the same values as the base default is built on each read.
     */
    override val defaultWindowParams: WindowParams
        get() = WindowParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )

    override fun getTheme(): Int {
        return R.style.CommonDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutBottomListDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding.sflCancel.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
        })
        binding.rcvList.layoutManager = LinearLayoutManager(requireContext())
        // With no item animator, setItems redraws the rows without change animations.
        binding.rcvList.itemAnimator = null
        binding.rcvList.adapter = adapter
        adapter.setItems(menus.toList())
    }

    class BottomListViewHolder(val binding: LayoutBottomListItemViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    class BottomListAdapter : RecyclerView.Adapter<BottomListViewHolder>() {

        private val items = ArrayList<String>()

        var onItemClick: ((position: Int) -> Unit)? = null

        private fun getItem(position: Int): String? {
            return items.getOrNull(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomListViewHolder {
            val binding = LayoutBottomListItemViewBinding.inflate(
                parent.viewInflater, parent, false
            )
            return BottomListViewHolder(binding).apply {
                binding.root.setOnClickListener(DebouncedClickListener {
                    // While the holder has no adapter position this is NO_POSITION (-1), so
                    // getOrNull returns null and the tap is ignored.
                    val position = bindingAdapterPosition
                    getItem(position)?.also {
                        onItemClick?.invoke(position)
                    }
                })
            }
        }

        override fun onBindViewHolder(holder: BottomListViewHolder, position: Int) {
            val item = getItem(position)
            with(holder.binding) {
                tvItem.text = item
                // Only the last row hides its divider: with three items, positions 0 and 1 show it
                // and position 2 does not.
                divider.visibility =
                    if (position == itemCount - 1) View.GONE else View.VISIBLE
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setItems(list: List<String>?) {
            items.clear()
            if (list != null) {
                items.addAll(list)
            }
            notifyDataSetChanged()
        }
    }
}
