/*
 * Edits the label filter of one category through an activity-scoped CategoryFilterViewModel that
 * the category page also reads. On open, the dialog copies the labels already applied to this
 * category into a local list, asks the view model for all labels and redraws the tag groups each
 * time filterState arrives. Taps change only the local list; nothing reaches the view model until
 * confirm hands the list over with setLabels. Close, a tap outside and confirm all dismiss with
 * state loss allowed.
 */
package com.dalsato.soda.biz.main.search.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import categoryfilter.CategoryFilterState
import categoryfilter.CategoryLabel
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.soda.biz.main.search.category.viewmodel.CategoryFilterViewModel
import com.dalsato.soda.databinding.LayoutCategoryFilterDialogFragmentBinding
import com.dalsato.soda.databinding.LayoutCategoryFilterItemViewBinding

/**
 * 分类标签筛选弹窗：每个一级标签一组，点选其下的二级标签，确定后交给 [CategoryFilterViewModel]。
 */
class CategoryFilterDialogFragment : DialogFragment() {

    private lateinit var binding: LayoutCategoryFilterDialogFragmentBinding
    /**
     * Scoped to the activity, so the states seen here can belong to any category; each read below
     * checks categoryId.
     */
    private val filterViewModel: CategoryFilterViewModel by activityViewModels()
    /**
     * Defaults to 0 when no arguments were set; show is how the id gets in.
     */
    private val categoryId: Long get() = arguments?.getLong(KEY_CATEGORY_ID) ?: 0L

    /** 当前选中的标签，打开时取已生效的筛选 */
    private val selected = mutableListOf<CategoryLabel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutCategoryFilterDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Selections applied to a different category are not carried over, so the dialog then
        // starts with nothing selected.
        filterViewModel.selectedLabelState.value
            ?.takeIf { it.categoryId == categoryId }?.labels?.let { selected.addAll(it) }
        binding.ivClose.setOnClickListener(DebouncedClickListener { dismissAllowingStateLoss() })
        binding.touchOutside.setOnClickListener(DebouncedClickListener { dismissAllowingStateLoss() })
        binding.tvReset.setOnClickListener(DebouncedClickListener {
            // Reset only clears the local choice and redraws from the last loaded labels; the
            // applied filter stays as it is unless confirm is pressed.
            selected.clear()
            filterViewModel.filterState.value?.let(::showLabels)
        })
        binding.tvConfirm.setOnClickListener(DebouncedClickListener {
            // A copy is passed, so the local list and the list the view model receives are
            // separate objects.
            filterViewModel.setLabels(categoryId, selected.toList())
            dismissAllowingStateLoss()
        })
        binding.stateView.getTvReload().setOnClickListener(DebouncedClickListener {
            // Retry reloads all labels for this category.
            filterViewModel.loadAllLabels(categoryId)
        })
        filterViewModel.filterState.observe(viewLifecycleOwner) { state ->
            if (state.categoryId == categoryId) showLabels(state)
        }
        filterViewModel.loadAllLabels(categoryId)
    }

    private fun showLabels(state: CategoryFilterState) {
        val error = state.error
        // Loading wins over an error when both are set, because the when checks loading first.
        binding.stateView.isVisible = state.loading || error != null
        when {
            state.loading -> binding.stateView.setLoadingState()
            error != null -> binding.stateView.setLoadFailState(error)
        }
        // Groups are rebuilt from scratch on each state, so selection marks come from selected and
        // not from the old views.
        binding.llTagLayout.removeAllViews()
        state.labels.orEmpty().forEach { group ->
            val item = LayoutCategoryFilterItemViewBinding.inflate(layoutInflater, binding.llTagLayout, true)
            item.title.text = group.labelName
            item.flexTagLayout.expanded = true
            item.flexTagLayout.onTagPreAdd = { position, _, tagView ->
                tagView.isSelected = selected.any { it.id == group.children[position].id }
            }
            item.flexTagLayout.onTagClick = { position, _, tagView ->
                val label = group.children[position]
                // 再次点击取消选中
                if (selected.removeAll { it.id == label.id }) {
                    tagView.isSelected = false
                } else {
                    selected.add(label)
                    tagView.isSelected = true
                }
            }
            item.flexTagLayout.tagItems = group.children.map { it.labelName }
        }
    }

    companion object {
        private const val KEY_CATEGORY_ID = "category_id"

        fun show(fragmentManager: FragmentManager, categoryId: Long) {
            CategoryFilterDialogFragment().apply {
                // The category id is the only argument, and the dialog's tag is the class name.
                arguments = bundleOf(KEY_CATEGORY_ID to categoryId)
            }.show(fragmentManager, CategoryFilterDialogFragment::class.java.name)
        }
    }
}
