/*
 * Shows an update prompt built from an AppVersionInfo passed in its arguments and drives a
 * download through the shared AppDownloadManager. The fragment observes that manager's state and
 * progress LiveData for as long as its view exists. applyStatus turns each DownloadState into
 * button and status texts. Both buttons read the manager's current state when tapped to decide
 * whether to close the dialog, reset the download, leave the app, open a store, start a download
 * or install the file. A forced update hides the cancel divider and turns cancel into a quit
 * action.
 */
package com.dalsato.update.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.update.AppUpdateManager
import com.dalsato.update.R
import com.dalsato.update.api.AppVersionInfo
import com.dalsato.update.databinding.LayoutNewVersionDialogFragmentBinding
import app.update.AppDownloadInfoViewState
import com.dalsato.update.download.AppDownloadManager
import app.update.DownloadProgress as DownloadProgressViewState
import app.update.DownloadState
import app.common.AppConfig
import log.Logger
import store.AppStoreHelper
import app.util.ResourceUtils

class NewVersionDialogFragment : DialogFragment() {

    companion object {
        private const val KEY_APP_VERSION_INFO = "appVersionInfo"
        /**
         * The transaction is committed with state loss allowed, so show can be called after the
         * host has saved its state. The fragment is tagged with its class name, and its
         * AppVersionInfo travels as a parcelable argument that the appVersionInfo property reads
         * back.
         */
        fun show(fm: FragmentManager, appVersionInfo: AppVersionInfo) {
            Logger.d("tag_app_update", "show new version dialog")
            val fragment = NewVersionDialogFragment()
            fragment.arguments = bundleOf(KEY_APP_VERSION_INFO to appVersionInfo)
            fm.beginTransaction()
                .add(fragment, NewVersionDialogFragment::class.java.name)
                .commitAllowingStateLoss()
        }
    }

    /**
     * This is assigned in onCreateView, so it can only be touched from onViewCreated onward. The
     * LiveData callbacks use it safely because they are bound to viewLifecycleOwner.
     */
    private lateinit var binding: LayoutNewVersionDialogFragmentBinding

    override fun getTheme(): Int {
        return R.style.NewVersionDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutNewVersionDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The window is sized in onStart because that is when the dialog window exists. Its width is
     * the screen width minus the dp_80 dimension, so a 1080 px screen with that dimension at 240
     * px gives an 840 px wide dialog, centered and as tall as its content.
     */
    override fun onStart() {
        super.onStart()
        // Set the width and height of the dialog
        val dialog = dialog
        if (null != dialog) {
            val window = dialog.window
            if (null != window) {
                val lp = window.attributes
                lp.width = (ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelSize(
                    com.dalsato.res.R.dimen.dp_80
                ))
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                lp.gravity = Gravity.CENTER
                window.attributes = lp
            }
        }
    }


    /**
     * applyStatus(Default) sets the initial texts right away. LiveData only delivers once the view
     * lifecycle is started, which comes after this call, so any stored state from an earlier or
     * ongoing download then overrides these defaults.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeDownloadState()
        applyStatus(DownloadState.Default)
    }

    private fun observeDownloadState() {
        AppDownloadManager.downloadInfoLiveData.observe(viewLifecycleOwner) {
            onDownloadStatusChanged(it)
        }
        AppDownloadManager.downloadProgressLiveData.observe(viewLifecycleOwner) {
            onDownloadProgressChanged(it)
        }
    }

    private fun setupViews() {
        binding.tvContent.text = appVersionInfo.updateContent
        binding.progressLayout.visibility = View.GONE
        binding.progressBar.setMax(100)
        binding.progressBar.setProgress(0)

        // Back presses and outside taps never close the dialog, even for an optional update, so
        // only the two buttons can dismiss it.
        isCancelable = false
        if (appVersionInfo.isForceUpdate) {
            binding.tvCancel.visibility = View.GONE
            binding.divider2.visibility = View.GONE
        } else {
            binding.tvCancel.visibility = View.VISIBLE
            binding.divider2.visibility = View.VISIBLE
        }

        // When no download is running, cancel closes the dialog and resets the manager, and a
        // forced update also exits the app. While a download is pending or started, an optional
        // update only closes the dialog without resetting, so the download keeps going in the
        // background.
        binding.tvCancel.setOnClickListener(DebouncedClickListener {
            when (AppDownloadManager.getDownloadState()) {
                DownloadState.Default,
                DownloadState.Completed,
                DownloadState.Error -> {
                    if (appVersionInfo.isForceUpdate) {
                        Logger.d("tag_app_update", "cancel click: exit app")
                        dismissAllowingStateLoss()
                        AppDownloadManager.resetDownload()
                        AppUtils.exitApp()
                    } else {
                        Logger.d("tag_app_update", "cancel click: cancel update")
                        dismissAllowingStateLoss()
                        AppDownloadManager.resetDownload()
                    }
                }

                DownloadState.PendingStart,
                DownloadState.Started -> {
                    if (appVersionInfo.isForceUpdate) {
                        Logger.d("tag_app_update", "cancel click: exit app")
                        dismissAllowingStateLoss()
                        AppDownloadManager.resetDownload()
                        AppUtils.exitApp()
                    } else {
                        Logger.d("tag_app_update", "cancel click: background download")
                        dismissAllowingStateLoss()
                    }
                }
            }
        })

        // The branch order decides which path wins. The Google channel is checked first, so its
        // downloadUrl is never looked at. A blank URL closes the dialog even for a forced update.
        // For the store paths a forced update leaves the dialog open. A direct download keeps the
        // dialog open so progress can be shown, and taps during PendingStart or Started do
        // nothing.
        binding.tvConfirm.setOnClickListener(DebouncedClickListener {
            when (AppDownloadManager.getDownloadState()) {
                DownloadState.Default,
                DownloadState.Error -> {
                    when {
                        AppConfig.isGoogleChannel -> {
                            Logger.d("tag_app_update", "confirm click: is google channel")
                            if (!appVersionInfo.isForceUpdate) {
                                dismissAllowingStateLoss()
                            }
                            AppStoreHelper.openGooglePlay()
                        }

                        appVersionInfo.downloadUrl.isBlank() -> {
                            Logger.w("tag_app_update", "confirm click: downloadUrl is empty")
                            dismissAllowingStateLoss()
                            AppDownloadManager.resetDownload()
                        }

                        appVersionInfo.downloadUrl.startsWith("market://details") -> {
                            Logger.d("tag_app_update", "confirm click: to app store")
                            if (!appVersionInfo.isForceUpdate) {
                                dismissAllowingStateLoss()
                            }
                            AppStoreHelper.openAppStore()
                        }

                        else -> {
                            Logger.d("tag_app_update", "confirm click: start download")
                            AppDownloadManager.startDownload()
                        }
                    }
                }

                // The dialog stays open after the install request, so confirm can be tapped again
                // to reinstall the same file.
                DownloadState.Completed -> {
                    Logger.d("tag_app_update", "confirm click: install apk")
                    val appUpdateFile = AppDownloadManager.getAppUpdateFile()
                    AppUpdateManager.installApk(appUpdateFile)
                }

                else -> {

                }
            }
        })
    }

    /**
     * Updates are applied only in the Started state, so late progress cannot overwrite the 0 set
     * by PendingStart or the 100 set by Completed.
     */
    fun onDownloadProgressChanged(viewState: DownloadProgressViewState?) {
        viewState ?: return
        if (AppDownloadManager.getDownloadState() != DownloadState.Started) {
            return
        }
        // The incoming progress is scaled by the bar maximum of 100 and truncated toward zero. For
        // example, 0.456 becomes 45.6 and then 45.
        val progress = (binding.progressBar.max * viewState.progress).toInt()
        binding.progressBar.setProgress(progress)
        binding.tvProgress.text = ResourceUtils.getString(
            R.string.text_download_progress, progress
        )
    }

    fun onDownloadStatusChanged(viewState: AppDownloadInfoViewState?) {
        viewState ?: return
        applyStatus(viewState.state)
    }

    /**
     * Only PendingStart resets the bar and makes the progress area visible. Started leaves the
     * bar's value to onDownloadProgressChanged, while Error keeps the last bar value and
     * visibility. Default never reveals the progress area that setupViews hid. In every state, a
     * forced update labels cancel as quit.
     */
    private fun applyStatus(status: DownloadState) {
        when (status) {
            DownloadState.Default -> {
                binding.tvConfirm.text = ResourceUtils.getString(R.string.update_version_now)
                if (appVersionInfo.isForceUpdate) {
                    binding.tvCancel.text = ResourceUtils.getString(R.string.update_version_quit)
                } else {
                    binding.tvCancel.text = ResourceUtils.getString(R.string.update_version_wait)
                }
            }

            DownloadState.PendingStart -> {
                binding.progressLayout.visibility = View.VISIBLE
                binding.progressBar.progress = 0
                binding.tvProgress.text = ResourceUtils.getString(
                    R.string.text_download_progress, 0
                )
                if (appVersionInfo.isForceUpdate) {
                    binding.tvCancel.text = ResourceUtils.getString(R.string.update_version_quit)
                } else {
                    binding.tvCancel.text =
                        ResourceUtils.getString(R.string.update_version_background)
                }
                binding.tvStatus.text =
                    ResourceUtils.getString(R.string.update_version_downloading_package)
                binding.tvConfirm.text = ResourceUtils.getString(R.string.update_version_downloading)
            }

            DownloadState.Started -> {
                binding.progressLayout.visibility = View.VISIBLE
                if (appVersionInfo.isForceUpdate) {
                    binding.tvCancel.text = ResourceUtils.getString(R.string.update_version_quit)
                } else {
                    binding.tvCancel.text =
                        ResourceUtils.getString(R.string.update_version_background)
                }
                binding.tvStatus.text =
                    ResourceUtils.getString(R.string.update_version_downloading_package)
                binding.tvConfirm.text = ResourceUtils.getString(R.string.update_version_downloading)
            }

            DownloadState.Completed -> {
                binding.progressBar.progress = 100
                binding.tvProgress.text = ResourceUtils.getString(R.string.text_download_progress, 100)
                if (appVersionInfo.isForceUpdate) {
                    binding.tvCancel.text = ResourceUtils.getString(R.string.update_version_quit)
                } else {
                    binding.tvCancel.text = ResourceUtils.getString(R.string.update_version_wait)
                }
                binding.tvStatus.text = ResourceUtils.getString(R.string.update_version_complete)
                binding.tvConfirm.text = ResourceUtils.getString(R.string.update_version_now)
            }

            DownloadState.Error -> {
                if (appVersionInfo.isForceUpdate) {
                    binding.tvCancel.text = ResourceUtils.getString(R.string.update_version_quit)
                } else {
                    binding.tvCancel.text = ResourceUtils.getString(R.string.update_version_wait)
                }
                binding.tvStatus.text = ResourceUtils.getString(R.string.update_version_error)
                binding.tvConfirm.text = ResourceUtils.getString(R.string.update_version_retry)
            }
        }
    }

    /**
     * The value is read from the arguments again on each access rather than cached. A missing
     * entry throws, so the fragment must always be created through show.
     */
    val appVersionInfo: AppVersionInfo
        get() = requireArguments().getParcelable(KEY_APP_VERSION_INFO)
            ?: throw IllegalArgumentException("appVersionInfo is null")
}
