package com.dalsato.update

import android.app.Application
import android.os.Looper
import apiserver.ApiServer
import app.update.DownloadProgress
import app.update.DownloadState
import com.dalsato.base.test.startStandIn
import com.dalsato.base.test.waitFor
import com.dalsato.biz.recharge.RechargeDetailActivity
import com.dalsato.update.dialog.NewVersionDialogFragment
import com.dalsato.update.download.AppDownloadManager
import com.liulishuo.okdownload.OkDownloadProvider
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowStatFs

/** The update check reads the update file from the API stand-in, shows the dialog and downloads the APK, its progress read against the APK's length. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AppUpdateManagerTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // The host would register OkDownload's provider from the library's manifest.
        OkDownloadProvider.context = app
        server = startStandIn()
        // A device has room for the APK; Robolectric's StatFs reports none unless told.
        ShadowStatFs.registerStats(AppDownloadManager.getAppUpdateFile().parentFile, 1024, 1024, 1024)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun newerVersionShowsDialogAndDownloads() {
        val activity = Robolectric.buildActivity(RechargeDetailActivity::class.java).setup().get()
        AppUpdateManager.checkNewVersion(activity)
        waitFor("the new version dialog") {
            activity.supportFragmentManager.findFragmentByTag(NewVersionDialogFragment::class.java.name)?.view != null
        }
        val info = AppDownloadManager.downloadInfoLiveData.value
        assertNotNull(info)
        assertEquals(210040, info!!.info.newVersionCode)
        assertEquals(DownloadState.Default, info.state)

        val progress = mutableListOf<DownloadProgress>()
        AppDownloadManager.downloadProgressLiveData.observeForever { it?.let(progress::add) }
        val dialog = activity.supportFragmentManager.findFragmentByTag(NewVersionDialogFragment::class.java.name)!!
        // The dialog's buttons ignore taps within their debounce interval of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dialog.requireView().findViewById<android.view.View>(R.id.tvConfirm)!!.performClick()
        // The APK is fetched from the update's download URL, its progress a share of its length.
        waitFor("the download") { AppDownloadManager.getDownloadState() == DownloadState.Completed }
        val apk = File("stubs/apiserver/soda-2.10.4.apk").length()
        assertTrue(progress.toString(), progress.any { it.total == apk && it.progress > 0f && it.progress <= 1f })
    }
}
