/*
 * Shows one month's balance records as a list that grows page by page when the user pulls for
 * more. onCreate sets year and month, then load asks MeViewModel for a page and records which page
 * it asked for. showPage receives each result through balanceDetailLiveData and uses that page
 * number to choose between replacing the list and appending to it. Choosing another month in the
 * picker starts again from page 1. Tapping a record opens the detail screen with the record passed
 * as a parcelable.
 */
package com.dalsato.biz.recharge

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.TimeUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.datepicker.MonthPickerDialogFragment
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.databinding.ActivityRechargeDetailBinding
import com.dalsato.biz.me.bean.BalanceDetailBean
import com.dalsato.biz.me.viewmodel.MeViewModel
import com.dalsato.res.R
import com.drakeet.multitype.MultiTypeAdapter
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import me.ui.BalanceViewBinder
import java.util.Calendar

/**
 * 账户明细页面: the balance records of one month, page by page. The "time" extra (yyyy-MM-dd)
 * picks the month, the current one without it; the month can be changed with the month picker.
 */
@Route(path = "/biz/rechargeList")
class RechargeListActivity : AbsBaseActivity() {

    companion object {
        /**
         * Number of records asked for per request; whether load-more stays on is decided by the
         * result's hasNextPage, not by this size.
         */
        const val PAGE_SIZE = 20
    }

    private val viewModel: MeViewModel by viewModels()

    private val binding by lazy { ActivityRechargeDetailBinding.inflate(layoutInflater) }

    private val adapter = MultiTypeAdapter()
    /**
     * Given to the adapter as its items, so showPage changes it in place and then notifies the
     * adapter.
     */
    private val records = mutableListOf<BalanceDetailBean.BalanceBean>()

    private var year = 0
    /** 1-based, as the server takes it. */
    private var month = 0
    /**
     * Last page requested, set in load before its result arrives; showPage reads it to tell a
     * first page from a later one.
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.titleBar.setTitle(R.string.text_billing_details)
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
        })

        val calendar = Calendar.getInstance()
        val time = intent.getStringExtra("time")
        if (!time.isNullOrBlank()) {
            // Only the year and month of the parsed date are used below; the day is dropped.
            calendar.time = TimeUtils.parseDate(time)
        }
        year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so March comes back as 2 and is stored as 3.
        month = calendar.get(Calendar.MONTH) + 1

        adapter.register(BalanceDetailBean.BalanceBean::class.java, BalanceViewBinder { _, item ->
            ARouter.getInstance().build("/biz/rechargeDetail").withParcelable("bean", item).navigation(this)
        })
        adapter.items = records
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter

        // Pull-to-refresh is off; load-more is the only gesture, and it asks for the page after
        // the last one requested.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnLoadMoreListener { load(page + 1) }
        binding.timeLayout.setThrottledClickListener { pickMonth() }

        // Every result of the view model goes through showPage.
        viewModel.balanceDetailLiveData.observe(this) { showPage(it) }
        load(1)
    }

    private fun load(page: Int) {
        this.page = page
        // Padded to four and two digits, so month 3 shows as 03.
        binding.timeText.text = String.format("%04d-%02d", year, month)
        viewModel.getBalanceDetailList(page, month, year, PAGE_SIZE)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showPage(result: BalanceDetailBean?) {
        // Page 1 replaces the records and later pages append to them; a null result or null list
        // adds nothing.
        if (page == 1) {
            records.clear()
        }
        records.addAll(result?.list.orEmpty())
        adapter.notifyDataSetChanged()
        binding.refreshLayout.finishLoadMore()
        // Load-more stays enabled only when the result says another page exists; a null result
        // turns it off.
        binding.refreshLayout.setEnableLoadMore(result?.hasNextPage == true)
        // The empty text depends on all records shown so far, not only on this page.
        binding.emptyText.visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun pickMonth() {
        // The picker opens on the first day of the month currently shown.
        val dialog = MonthPickerDialogFragment.newInstance(String.format("%04d-%02d-01", year, month))
        // A new month restarts at page 1, so the old month's records are cleared when the first
        // result arrives.
        dialog.yearMonthListener = { pickedYear, pickedMonth ->
            year = pickedYear
            month = pickedMonth
            load(1)
        }
        dialog.show(supportFragmentManager, MonthPickerDialogFragment::class.java.simpleName)
    }
}
