/*
 * Shows one category: a title, a ViewPager with hot and latest album tabs for the same category
 * id, a bar of selected labels and a filter button. Filter choices go through the activity-scoped
 * CategoryFilterViewModel. The dialog writes them, this page observes selectedLabelState to draw
 * the chips, and a tap on a chip removes it through removeLabel. Album taps arrive as
 * ToAlbumDetailPageEvent on LiveEventBus and open the album detail in category_fl_container.
 */
package com.dalsato.soda.biz.main.search.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.dalsato.base.ui.AbsChildFragment
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.soda.R
import com.dalsato.soda.biz.album.AlbumDetailFragment
import com.dalsato.soda.biz.main.search.category.child.CategoryChildFragmentAdapter
import com.dalsato.soda.biz.main.search.category.tab.CategoryTabItemEntity
import com.dalsato.soda.biz.main.search.category.tab.CategoryTabLayoutHelper
import com.dalsato.soda.databinding.LayoutSearchCategoryTabFragmentBinding
import com.dalsato.soda.databinding.LayoutSearchCategorySelectedLabelItemViewBinding
import com.dalsato.soda.biz.main.search.category.viewmodel.CategoryFilterViewModel
import androidx.fragment.app.activityViewModels
import com.jeremyliao.liveeventbus.LiveEventBus
import app.util.ResourceUtils
import event.EntrySource
import event.ToAlbumDetailPageEvent
import sort.SortType

/**
 * 分类页：一个分类下“最热 / 最新”两个专辑列表 tab，可按标签筛选，点击专辑在本页容器中打开专辑详情。
 */
class SearchCategoryTabFragment : AbsChildFragment() {

    private lateinit var binding: LayoutSearchCategoryTabFragmentBinding
    private lateinit var tabLayoutHelper: CategoryTabLayoutHelper
    /**
     * Shared with CategoryFilterDialogFragment through the activity, which is how confirmed labels
     * reach this page.
     */
    private val filterViewModel: CategoryFilterViewModel by activityViewModels()

    /**
     * Arguments come from newInstance; without them the id is 0 and the name is empty.
     */
    private val categoryId: Long get() = arguments?.getLong(KEY_CATEGORY_ID) ?: 0L
    private val categoryName: String get() = arguments?.getString(KEY_CATEGORY_NAME).orEmpty()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutSearchCategoryTabFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.text = categoryName
        // removeSelf takes this page away, which is the way back.
        binding.backIcon.setOnClickListener(DebouncedClickListener { removeSelf() })
        // Both tabs share the category id and differ only in title and SortType.
        val tabs = listOf(
            CategoryTabItemEntity(categoryId, ResourceUtils.getString(R.string.text_category_hot), SortType.Hot),
            CategoryTabItemEntity(categoryId, ResourceUtils.getString(R.string.text_category_latest), SortType.Latest),
        )
        // The child manager and the view lifecycle tie the tab pages to this fragment's view.
        val pagerAdapter = CategoryChildFragmentAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        binding.vpContent.adapter = pagerAdapter
        tabLayoutHelper = CategoryTabLayoutHelper(binding)
        tabLayoutHelper.attach()
        // The pager gets its items before the tab strip gets the matching titles, both from the
        // same list and in the same order.
        pagerAdapter.replaceItems(tabs)
        tabLayoutHelper.setTabs(tabs)

        binding.filterLayout.setOnClickListener(DebouncedClickListener {
            // Opened in this fragment's child manager with the current category id, so the dialog
            // loads labels for this category.
            CategoryFilterDialogFragment.show(childFragmentManager, categoryId)
        })
        filterViewModel.selectedLabelState.observe(viewLifecycleOwner) { state ->
            // 已选标签显示在筛选栏，点击移除
            binding.filterFlowLayout.removeAllViews()
            // A state for another category, or no state, leaves the bar empty; each emission
            // rebuilds all the chips.
            state.takeIf { it.categoryId == categoryId }?.labels.orEmpty().forEach { label ->
                val item = LayoutSearchCategorySelectedLabelItemViewBinding.inflate(layoutInflater, binding.filterFlowLayout, true)
                item.tvLabel.text = label.labelName
                // Removal goes through the view model, and the bar changes only when the next
                // selectedLabelState is drawn.
                item.root.setOnClickListener(DebouncedClickListener { filterViewModel.removeLabel(categoryId, label.id) })
            }
        }

        LiveEventBus.get(ToAlbumDetailPageEvent::class.java).observe(viewLifecycleOwner) { event ->
            // 只处理分类列表发出的专辑点击
            if (event?.source == EntrySource.Category) {
                // The detail page opens in this page's own container and is tagged with the
                // Category source.
                startFragment(
                    containerViewId = R.id.category_fl_container,
                    newFragment = AlbumDetailFragment.newInstance(event.albumId, false, EntrySource.Category)
                )
            }
        }
    }

    companion object {
        private const val KEY_CATEGORY_ID = "category_id"
        private const val KEY_CATEGORY_NAME = "category_name"

        fun newInstance(categoryId: Long, categoryName: String): SearchCategoryTabFragment =
            SearchCategoryTabFragment().apply {
                // Both values go into the arguments that categoryId and categoryName read back.
                arguments = bundleOf(KEY_CATEGORY_ID to categoryId, KEY_CATEGORY_NAME to categoryName)
            }
    }
}
