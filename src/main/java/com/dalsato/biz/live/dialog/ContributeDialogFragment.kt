/*
 * Shows a bottom-anchored dialog listing PK contribution entries for one pk id and target user, or
 * a placeholder layout when there are none. newInstance packs the pk id, target user id and isMe
 * flag into the arguments bundle and adds the fragment through a transaction. onViewCreated reads
 * them back, then initViews sets up the close actions, title and adapter before loadData fetches
 * the list in the view lifecycle scope. numberCallback is a plain field outside the arguments
 * bundle, so it must be set on the returned instance.
 */
package com.dalsato.biz.live.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.live.PkController
import app.util.ResourceUtils
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.base.utils.ext.viewLifecycleScope
import com.dalsato.biz.R
import com.dalsato.biz.databinding.DialogContributeBinding
import com.dalsato.biz.live.api.model.VosResult
import com.drakeet.multitype.MultiTypeAdapter
import kotlinx.coroutines.launch
import live.dialog.adapter.ContributeViewBinder

class ContributeDialogFragment : DialogFragment() {
    companion object {

        /**
         * Dismisses the first added ContributeDialogFragment found in fm, if there is one;
         * allowing state loss lets this run even after the host state is saved.
         */
        fun dismissExisting(fm: FragmentManager) {
            fm.fragments.find { it.isAdded && it is ContributeDialogFragment }
                ?.let { (it as ContributeDialogFragment).dismissAllowingStateLoss() }
        }

        /**
         * The fragment is tagged with the class name; isMe chooses between the two title icons and
         * texts.
         */
        fun newInstance(fm: FragmentManager, pkId: Int, targetUserId: String, isMe: Boolean = true): ContributeDialogFragment {
            val dialog = ContributeDialogFragment().apply {
                arguments = bundleOf(
                    "pk_id" to pkId,
                    "target_user_id" to targetUserId,
                    "is_me" to isMe
                )
            }
            fm.beginTransaction()
                .add(dialog, ContributeDialogFragment::class.java.name)
                .commitAllowingStateLoss()
            return dialog
        }
    }

    private lateinit var binding: DialogContributeBinding
    private var pkId: Int = 0
    private var targetUserId: String = ""
    private var isMe: Boolean = true

    private val adapter = MultiTypeAdapter()

    /**
     * Receives the tapped row's userNumber, or an empty string when that is null.
     */
    var numberCallback: ((String) -> Unit)? = null

    override fun getTheme(): Int = com.dalsato.base.R.style.CommonDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogContributeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Window sizing happens here because the dialog window exists by onStart: full width,
        // content height, pinned to the bottom edge.
        dialog?.window?.apply {
            setWindowAnimations(com.dalsato.base.R.style.DialogWindowAnimation)
            attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }.let {
                // Reassigning attributes pushes the edited layout params back to the window.
                attributes = it
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pkId = arguments?.getInt("pk_id", 0) ?: 0
        targetUserId = arguments?.getString("target_user_id") ?: ""
        // getBoolean returns false for a missing key, so the true default only applies when
        // arguments itself is null.
        isMe = arguments?.getBoolean("is_me") ?: true

        initViews()
        loadData()
    }

    private fun initViews() {
        binding.closeButton.setThrottledClickListener {
            dismissAllowingStateLoss()
        }

        binding.topView.setThrottledClickListener {
            dismissAllowingStateLoss()
        }

        // 根据 isMe 设置标题
        binding.titleIcon.setImageResource(
            if (isMe) R.drawable.icon_rank1 else R.drawable.icon_rank2
        )
        binding.titleText.text = ResourceUtils.getString(
            if (isMe) R.string.text_me_contribute_title else R.string.text_other_contribute_title
        )

        binding.pkList.layoutManager = LinearLayoutManager(requireContext())
        binding.pkList.adapter = adapter

        // The binder is registered before loadData fills the items, so every VosResult row has a
        // binder when it is bound.
        adapter.register(VosResult::class.java, ContributeViewBinder { data ->
            numberCallback?.invoke(data.userNumber ?: "")
        })
    }

    private fun loadData() {
        viewLifecycleScope.launch {
            // A null response and a null vos list both fall through to the placeholder branch.
            val vos = PkController.getContributionList(pkId, targetUserId)?.vos
            if (!vos.isNullOrEmpty()) {
                // Null entries are dropped, so a list of [a, null, b] shows two rows.
                adapter.items = vos.filterNotNull()
                adapter.notifyDataSetChanged()

                binding.normalLayout.visibility = View.GONE
                binding.pkList.visibility = View.VISIBLE
            } else {
                binding.normalLayout.visibility = View.VISIBLE
                binding.pkList.visibility = View.GONE
            }
        }
    }
}
