/*
 * Lets the user pick a country from a list fetched from the server, shown either as an indexed
 * full list or as filtered search results. The choice goes back to the caller as "countryName" and
 * "countryPhoneCode" extras with RESULT_OK. onCreate builds the views, shows a loading state and
 * fetches the list. Entries are mapped to CountryEntity using the name for the current locale and
 * kept in countries, which the search filters. Typing is debounced into searchCountry, and
 * keyboard and search work each run through a single stored Job.
 */
package com.dalsato.soda.biz.login.country

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalsato.account.model.CountryInfoData
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.ui.KeyboardHelper
import com.dalsato.base.utils.ext.cancelIfActive
import com.dalsato.base.utils.ext.getTextString
import com.dalsato.base.utils.ext.isTextBlank
import com.dalsato.base.utils.ext.isTextNotBlank
import com.dalsato.base.utils.ext.textChanges
import com.dalsato.soda.R
import com.dalsato.soda.biz.login.country.adapter.SearchCountryAdapter
import com.dalsato.soda.databinding.LayoutSelectCountryActivityBinding
import com.dalsato.soda.utils.submitListAndAwait
import account.api.AccountApi
import app.ext.setTextToEnd
import app.net.retrofit.ServiceLocator
import toast.ToastUtils
import app.util.ResourceUtils
import com.github.promeg.pinyinhelper.Pinyin
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict
import log.Logger
import app.common.LocaleInfo
import country.CountryEntity
import country.CountryIndexableAdapter
import app.ui.support.withContextOrNull
import http.toErrorInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.debounce
import java.util.Locale

/**
 * 描述：选择国家
 */
class SelectCountryActivity : AbsBaseActivity() {

    /**
     * The caller is started for a result, so it should match REQUEST_CODE in onActivityResult and
     * read the two extras set by setResultCountry.
     */
    companion object Launcher {
        const val TAG = "tag_select_country"
        const val REQUEST_CODE = 0x101
        fun launch(activity: Activity) {
            val intent = Intent(activity, SelectCountryActivity::class.java)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    /**
     * Holds the pending delayed keyboard show, so that hideKeyboard can cancel it before it fires.
     */
    private var keyboardJob: Job? = null
    /**
     * Only the latest search may run; searchCountry cancels the previous job before starting a new
     * one.
     */
    private var searchJob: Job? = null
    /**
     * Valid entries from the last successful load; cleared at the start of each load, and read by
     * searches only through a snapshot copy.
     */
    private val countries = mutableListOf<CountryEntity>()

    private val binding by lazy {
        LayoutSelectCountryActivityBinding.inflate(layoutInflater)
    }

    private val countryService by lazy {
        ServiceLocator.get(AccountApi::class.java)
    }

    private val indexableAdapter by lazy {
        CountryIndexableAdapter().apply {
            // Picking a row in the full list returns that country and finishes, the same as
            // picking a search result.
            setOnItemClickListener { _, _, _, entity ->
                setResultCountry(entity)
            }
        }
    }

    private val searchAdapter by lazy {
        SearchCountryAdapter().apply {
            onItemClickListener = {
                setResultCountry(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViews()
        initData()
    }

    override fun onPause() {
        super.onPause()
        // Cancels any delayed show as well, so the keyboard does not pop up over another screen.
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        // With an empty filter the keyboard opens after the default 100 ms. With text already
        // typed, for example after returning from another screen, it stays hidden.
        if (binding.etFilter.isTextBlank(true)) {
            showKeyboardIfNeed()
        } else {
            hideKeyboard()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initInputLayout(): Unit = binding.run {
        etFilter.setOnFocusChangeListener { _, _ ->
            val updateClearButton = etFilter.hasFocus() && etFilter.isTextNotBlank()
            this@SelectCountryActivity.updateClearButton(updateClearButton)
        }
        etFilter.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                val updateClearButton = etFilter.hasFocus() && etFilter.isTextNotBlank()
                this@SelectCountryActivity.updateClearButton(updateClearButton)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        etFilter.setOnTouchListener { v, event ->
            showKeyboardIfNeed(0)
            // Returning false lets the EditText still handle the touch itself, for focus and
            // cursor placement.
            false
        }
        // Starts hidden, which also applies the 16dp end padding.
        updateClearButton(false)
        ivClear.setOnClickListener(DebouncedClickListener {
            etFilter.setTextToEnd("")
        })
        etFilter.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                // The GO key searches at once with the trimmed text, without waiting for the
                // debounce, and returns true to consume the action.
                EditorInfo.IME_ACTION_GO -> {
                    val keyword = etFilter.getTextString(true)
                    searchCountry(keyword)
                    true
                }

                else -> {
                    false
                }
            }
        }
        // Keeps the keyboard closed during setup; onResume decides later whether to open it.
        KeyboardHelper.hideKeyboard(etFilter, true)
        lifecycleScope.launch {
            // Only text left unchanged for 100 ms is searched, so quickly typing "Ja" runs one
            // search for "Ja" rather than one per letter.
            val query = etFilter.textChanges().debounce(100)
            query.collect {
                // Trimming turns whitespace-only input into an empty keyword, which restores the
                // indexed list.
                val string = it.toString().trim()
                searchCountry(string)
            }
        }
    }

    private fun initSearchList() = binding.run {
        addFocusView(llInputLayout)
        rcvSearchResult.layoutManager = LinearLayoutManager(root.context)
        rcvSearchResult.itemAnimator = null
        rcvSearchResult.adapter = searchAdapter
    }

    private fun loadCountryData() {
        lifecycleScope.launch {
            // Clearing first keeps a repeated load from appending duplicates.
            countries.clear()
            val httpResult = countryService.getCountryCode()
            val countryListResult = httpResult.data
            // A result counts as success only if the flag is set and the data is non-null; a null
            // list inside it is treated as empty.
            if (httpResult.isSuccess && countryListResult != null) {
                val list = countryListResult.list ?: emptyList()
                val countryEntities = list.mapNotNull {
                    toCountryEntity(it)
                }
                // If every entry was dropped by toCountryEntity, the no-result state is shown
                // instead of an empty list.
                if (countryEntities.isNotEmpty()) {
                    this@SelectCountryActivity.countries.addAll(countryEntities)
                    indexableAdapter.setDatas(countryEntities) {
                        // Content becomes visible only in the adapter's callback, after the data
                        // has been set.
                        showContent()
                    }
                } else {
                    showStateView()
                }
            } else {
                // On failure the error is logged and shown as a toast, and the no-result state
                // replaces the loading view.
                val fail = httpResult.toErrorInfo()
                Logger.e(TAG, "loadCountryData fail: $fail")
                ToastUtils.show(fail.message)
                showStateView()
            }
        }
    }

    private fun setResultCountry(countryEntity: CountryEntity) {
        val intent = Intent()
        intent.putExtra("countryName", countryEntity.countryName)
        // The phone code returned here comes from the server's mobilePrefix field.
        intent.putExtra("countryPhoneCode", countryEntity.countryPhoneCode)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun searchCountry(keyword: String) = binding.run {
        if (keyword.isEmpty()) {
            // An empty keyword resets the indexed list and hides the search overlay, with no
            // filtering.
            indexableLayout.reset()
            flSearchLayout.visibility = View.GONE
        } else {
            cancelSearch()
            searchJob = lifecycleScope.launch {
                flSearchLayout.visibility = View.VISIBLE
                // The filter runs on Dispatchers.IO over a copy, so a reload clearing or refilling
                // countries on the main thread cannot change the list mid-filter.
                val snapshot = countries.toList()
                val searchResults = withContextOrNull(Dispatchers.IO) {
                    snapshot.filter {
                        // The match is a case-sensitive substring test: "an" matches "Japan" but
                        // not "Andorra".
                        it.countryName.contains(keyword)
                    }
                }
                // The list is applied before the result or empty view is chosen. A null result
                // from withContextOrNull falls through to the empty state.
                searchAdapter.submitListAndAwait(searchResults)
                if (!searchResults.isNullOrEmpty()) {
                    showSearchResults()
                } else {
                    showSearchEmptyState()
                }
            }
        }
    }

    private fun showContent() = binding.run {
        stateView.visibility = View.GONE
        llContentLayout.visibility = View.VISIBLE
    }

    private fun showStateView() = binding.run {
        stateView.visibility = View.VISIBLE
        stateView.showNoResultView()
        // INVISIBLE, unlike GONE, keeps the content laid out while the state view covers it.
        llContentLayout.visibility = View.INVISIBLE
    }

    private fun cancelSearch() {
        searchJob?.cancelIfActive()
        searchJob = null
    }

    private fun updateClearButton(isVisible: Boolean) = binding.run {
        if (isVisible) {
            ivClear.visibility = View.VISIBLE
            // The end padding is 16dp only while the clear button is gone, and zero while it is
            // shown.
            etFilter.setPadding(0, 0, 0, 0)
        } else {
            ivClear.visibility = View.GONE
            val paddingEnd = ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_16)
            etFilter.setPadding(0, 0, paddingEnd, 0)
        }
    }

    private fun showLoadingState() = binding.run {
        stateView.visibility = View.VISIBLE
        stateView.setLoadingLayout()
        llContentLayout.visibility = View.INVISIBLE
    }

    private fun initViews(): Unit = binding.run {
        initInputLayout()
        initSearchList()
        tvTitle.text = ResourceUtils.getString(R.string.text_select_country_title)
        ivBack.setOnClickListener(DebouncedClickListener {
            onBackPressed()
        })
        // Pinyin is configured with the city dictionary before the indexable layout gets its
        // adapter and is refreshed.
        val pinyinConfig = Pinyin.newConfig().with(CnCityDict.getInstance(root.context))
        Pinyin.init(pinyinConfig)
        indexableLayout.setCompareMode(0)
        indexableLayout.setLayoutManager(LinearLayoutManager(root.context))
        indexableLayout.setAdapter(indexableAdapter)
        indexableLayout.refresh()
    }

    private fun initData() {
        // The loading view stays up until loadCountryData switches to content or to the no-result
        // state.
        showLoadingState()
        loadCountryData()
    }

    private fun toCountryEntity(data: CountryInfoData?): CountryEntity? {
        data ?: return null
        //CountryInfoData要处理的属性
        val id: Long? = data.id
        // Locale matching uses exact equality: CHINA gives the simplified name, TAIWAN the
        // traditional one, and ENGLISH or US the English one. Any other locale, such as en_GB,
        // falls back to the traditional Chinese name.
        val countryName = when (LocaleInfo.locale) {
            Locale.CHINA -> {
                data.countryZhCnName
            }

            Locale.TAIWAN -> {
                data.countryZhTwName
            }

            Locale.ENGLISH, Locale.US -> {
                data.countryEnName
            }

            else -> {
                data.countryZhTwName
            }
        }
        val countryCode: String? = data.countryCode
        val mobilePrefix: String? = data.mobilePrefix
        val idNull = id == null
        val countryNameNull = countryName.isNullOrEmpty()
        val countryCodeNull = countryCode.isNullOrEmpty()
        val mobilePrefixNull = mobilePrefix.isNullOrEmpty()
        // Entries missing any of these four fields are dropped, so every CountryEntity in the list
        // has all of them set. This check is what makes the non-null assertions below hold.
        if (idNull || countryNameNull || countryCodeNull || mobilePrefixNull) {
            return null
        }
        return CountryEntity().apply {
            this.id = id
            this.countryName = countryName!!
            this.countryCode = countryCode!!
            this.countryPhoneCode = mobilePrefix!!
        }
    }

    private fun showSearchResults() = binding.run {
        // Results replace the empty-state view, which searchCountry shows instead when nothing
        // matches.
        searchStateView.visibility = View.GONE
        rcvSearchResult.visibility = View.VISIBLE
    }

    private fun showSearchEmptyState() = binding.run {
        searchStateView.visibility = View.VISIBLE
        searchStateView.showNoResultView()
        rcvSearchResult.visibility = View.INVISIBLE
    }

    private fun hideKeyboard() {
        cancelKeyboardJob()
        KeyboardHelper.hideKeyboard(binding.etFilter, true)
    }

    private fun cancelKeyboardJob() {
        keyboardJob?.cancelIfActive()
        keyboardJob = null
    }

    /**
     * @param delayTimeMillis 延时时间,毫秒
     */
    private fun showKeyboardIfNeed(delayTimeMillis: Long = 100) {
        // Cancelling first means only the latest request fires: onResume uses the default 100 ms
        // and a touch uses 0. The job runs in lifecycleScope, so it ends with the activity.
        cancelKeyboardJob()
        keyboardJob = lifecycleScope.launch {
            delay(delayTimeMillis)
            KeyboardHelper.showKeyboard(binding.etFilter, true)
        }
    }
}
