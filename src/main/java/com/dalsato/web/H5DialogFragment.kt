/*
 * Shows a web page inside a dialog, optionally sized as a half-screen sheet with rounded corners.
 * newInstance packs the options into arguments. onCreate parses them into fields and builds the
 * final URL by adding language and source parameters, then passing it through H5UrlMapper.
 * onViewCreated sizes the web view, configures it in setupViews and registers a network listener,
 * which onDestroyView removes. Callers should set the handler and onBackFunction before the view
 * is created, because setupViews copies them into the web view only once.
 */
package com.dalsato.web

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.constants.WebNavigator
import app.net.retrofit.H5UrlMapper
import app.util.ResourceUtils
import com.dalsato.account.wallet.Wallet
import com.dalsato.base.R
import com.dalsato.base.dialog.AbsBaseDialogFragment
import com.dalsato.jsbridge.BridgeHandler
import com.dalsato.jsbridge.databinding.DialogFragmentH5Binding
import com.gyf.immersionbar.ImmersionBar
import log.Logger
import network.NetworkMonitor
import wallet.WalletModel
import org.json.JSONObject

class H5DialogFragment : AbsBaseDialogFragment() {

    companion object {
        // Default height-to-width ratio of the half-screen web view
        private const val RATIO = 1.6906667f

        /**
         * Null arguments are stored as null values in the bundle. parseArguments then falls back
         * to its own defaults for them.
         */
        fun newInstance(
            title: String? = "",
            url: String?,
            reload: Boolean = false,
            halfScreen: Boolean = false,
            roomRadius:Float? = null,
            roomRatio:Float? = null,
            roomName:String? = null,
            roomNumber:Int? = null,
            source:String?=null,
        ): H5DialogFragment {
            val fragment = H5DialogFragment()
            val bundle = bundleOf(
                H5Activity.KEY_TITLE to title,
                H5Activity.KEY_URL to url,
                H5Activity.KEY_RELOAD to reload,
                H5Activity.KEY_HALF_SCREEN to halfScreen,
                H5Activity.KEY_ROOM_NAME to roomName,
                H5Activity.KEY_ROOM_NUMBER to roomNumber,
                H5Activity.KEY_ROOM_RADIUS to roomRadius,
                H5Activity.KEY_ROOM_RATIO to roomRatio,
                H5Activity.KEY_SOURCE to source
            )
            fragment.arguments = bundle
            return fragment
        }
    }

    private var reload: Boolean = false
    private var url: String = ""
    private var title: String = ""
    private var halfScreen:Boolean = false
    private var handler: BridgeHandler? = null
    private var roomName: String? = null
    private var roomNumber: Int? = null
    /**
     * -1 marks "not given"; only values above zero are applied to the web view. parseArguments
     * always assigns a non-null value, so the !! reads after onCreate hold.
     */
    private var roomRadius:Float?=-1f
    private var roomRatio:Float?=-1f

    private var binding: DialogFragmentH5Binding? = null
    /**
     * Read once in setupViews. Assigning it after the view exists does not reach the web view.
     */
    var onBackFunction: ((String, JSONObject?) -> Unit)? = null

    fun getHandler(): BridgeHandler? {
        return handler
    }

    fun setHandler(handler: BridgeHandler) {
        this.handler = handler
    }

    /**
     * Unlike setHandler, this also lets a caller clear the handler.
     */
    fun setHandlerNullable(handler: BridgeHandler?) {
        this.handler = handler
    }

    override fun getTheme(): Int {
        return R.style.HalfDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.HalfDialog)
        parseArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.debug(H5Activity.TAG_H5,"onCreateView")
        binding = DialogFragmentH5Binding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The web view is stopped, emptied and destroyed before the binding is dropped. The listener
     * is removed here because it was added in onViewCreated, so it is not kept across view
     * recreation.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.webView?.stopLoading()
        binding?.webView?.clearHistory()
        binding?.webView?.clearCache(true)
        binding?.webView?.destroy()
        binding = null
        NetworkMonitor.getInstance().removeNetworkListener(networkListener)
    }

    private fun parseArguments() {
        val arguments = arguments

        title = arguments?.getString(H5Activity.KEY_TITLE, "") ?: ""
        // The URL is built in three ordered steps: language parameter, then source parameter, then
        // the mapper, which sees the fully parameterised URL.
        url = WebNavigator.appendLangParam(arguments?.getString(H5Activity.KEY_URL))
        url = WebNavigator.appendSourceParam(url, arguments?.getString(H5Activity.KEY_SOURCE))
        url = H5UrlMapper.processUrl(url)
        reload = arguments?.getBoolean(H5Activity.KEY_RELOAD) ?: false
        halfScreen = arguments?.getBoolean(H5Activity.KEY_HALF_SCREEN) ?: false
        roomName = arguments?.getString(H5Activity.KEY_ROOM_NAME)?:""
        // getInt yields 0 when the key is missing or holds null. So roomNumber is null only when
        // there are no arguments at all, and 0 when no room number was given.
        roomNumber = arguments?.getInt(H5Activity.KEY_ROOM_NUMBER)?:null
        // getFloat falls back to -1 for a missing key and also for the null stored by newInstance.
        roomRadius = arguments?.getFloat(H5Activity.KEY_ROOM_RADIUS,-1f) ?: -1f
        roomRatio = arguments?.getFloat(H5Activity.KEY_ROOM_RATIO,-1f) ?: -1f
        Logger.info(H5Activity.TAG_H5, "open url=$url  title=$title")
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initImmersionBar()
        Logger.debug(H5Activity.TAG_H5,"onViewCreated")
        // Take widthPixels 1080, ratio 1.6906667 and dp_100 resolving to 300 px. The candidate is
        // 1826 + 300 = 2126. On a 2340 px screen it fits, so the height is 1826. On a 2000 px
        // screen it does not fit, so the height becomes 2000 - 300 = 1700.
        if (halfScreen){
            val v = binding?.webView
            val params = v?.layoutParams

            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Uses system display metrics, not this fragment's context resources.
            val displayMetrics = Resources.getSystem().displayMetrics
            val ratio = if (roomRatio!! > 0f) roomRatio!! else RATIO
            var height = (displayMetrics.widthPixels * ratio) + ResourceUtils.getDimenPx(com.dalsato.res.R.dimen.dp_100)
            if (height <= displayMetrics.heightPixels){
                height = displayMetrics.widthPixels * ratio
                params?.height = height.toInt()
            }else{
                params?.height = displayMetrics.heightPixels - ResourceUtils.getDimenPx(com.dalsato.res.R.dimen.dp_100)
            }
            binding?.webView?.layoutParams = params
        }
        setupViews()
        NetworkMonitor.getInstance().addNetworkListener(networkListener)
    }

    override fun onResume() {
        super.onResume()
        if (reload) {
            binding?.webView?.loadUrl(url)
        }
    }
    private fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColorInt(0)
            .statusBarDarkFont(false)
            .navigationBarColorInt(ResourceUtils.getColor(com.dalsato.res.R.color.windowBackground))
            .navigationBarDarkIcon(true)
            .fullScreen(false)
            .fitsSystemWindows(true)
            .init()
    }
    /**
     * With reload off, the page loads once here. With reload on, loading is left to onResume,
     * which runs after onViewCreated, so the page is not loaded twice.
     */
    private fun setupViews() {
        binding?.viewClose?.setOnClickListener(this::onCloseClick)
        binding?.webView?.apply {
            // Only the first two corners get the radius; the last two stay square.
            if(roomRadius!! > 0)
                setCornerRadii(roomRadius!!,roomRadius!!,0f,0f)
            closePage = {
                dismissAllowingStateLoss()
            }
            settings.javaScriptEnabled = true
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            settings.useWideViewPort = true
            settings.domStorageEnabled = true
            if (!reload) loadUrl(this@H5DialogFragment.url)
            roomName = this@H5DialogFragment.roomName
            roomNumber = this@H5DialogFragment.roomNumber
            onBackFunction = this@H5DialogFragment.onBackFunction
        }
        // Bound to viewLifecycleOwner, so balance updates stop when the view is destroyed.
        WalletModel.walletLiveData.observe(viewLifecycleOwner, Observer<Wallet> {
            binding?.webView?.onBalanceChanged(it!!)
        })
        // Registered under "openGiftDialog" with whatever handler is set at this point, possibly
        // null.
        binding?.webView?.registerHandler("openGiftDialog", handler)
    }

    /**
     * Created with the fragment, so the same instance is passed to both add and remove.
     */
    private val networkListener = NetworkMonitor.NetworkListener {
        onNetworkChanged(it)
    }

    private fun onCloseClick(v: View) {
        dismiss();
    }

    /**
     * Reloads only for reload-mode dialogs, and only when the monitor reports a connection.
     */
    private fun onNetworkChanged(networkType: Int) {
        Logger.info(H5Activity.TAG_H5, "networkchanged resumeRefresh=$reload $networkType")
        if (reload && NetworkMonitor.getInstance().isConnected()) {
            binding?.webView?.loadUrl(url)
        }
    }
}
