package com.dalsato.biz.me.edit

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import app.account.AppViewModel
import app.account.UserSession
import com.dalsato.account.model.UserInfo
import com.dalsato.biz.databinding.ActivityEditUserInfoBinding
import com.dalsato.biz.databinding.DialogAgeNumBinding
import com.dalsato.biz.databinding.LayoutGenderDialogFragmentBinding
import com.dalsato.biz.me.StandInSession
import com.dalsato.biz.me.edit.dialog.AgeNumFragment
import com.dalsato.biz.me.edit.dialog.GenderDialogFragment
import com.dalsato.ext.pictureselector.SelectPictureDialog
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import gender.Gender
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The profile editor's rows: each dialog's choice (gender, age, a picked avatar) is saved through the API and shown on the row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class EditUserInfoActivityTest {
    @get:Rule
    val session = StandInSession.SignedIn()

    @Test
    fun chosenGenderAndAgeAreSavedAndShown() {
        val activity = Robolectric.buildActivity(EditUserInfoActivity::class.java).setup().get()
        val binding = ActivityEditUserInfoBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // Lena is seeded as Female.
        assertEquals("Female", binding.genderSetting.desc)

        StandInSession.waitFor(1_000) { false }
        binding.genderSetting.performClick()
        // The gender dialog is tagged with its full class name.
        val dialog = activity.supportFragmentManager.findFragmentByTag(GenderDialogFragment::class.java.name)!!
        StandInSession.waitFor(1_000) { false }
        LayoutGenderDialogFragmentBinding.bind(dialog.requireView()).maleView.performClick()
        StandInSession.waitFor { binding.genderSetting.desc == "Male" }
        assertEquals("Male", binding.genderSetting.desc)
        // The session user takes the new gender too, not only the row.
        assertEquals(Gender.Male, UserSession.userInfo?.gender)

        // Lena is 21: the age wheel opens there, and 30 picked on it reaches the server.
        binding.ageSetting.performClick()
        StandInSession.waitFor(1_000) { false }
        val ages = DialogAgeNumBinding.bind(activity.supportFragmentManager.findFragmentByTag(AgeNumFragment::class.java.name)!!.requireView())
        // currentItem reads back the age value 21. setCurrentPosition takes an index, and index 12
        // gives 30, so the wheel starts at 18.
        assertEquals(21, ages.agePicker.currentItem)
        ages.agePicker.setCurrentPosition(12)
        StandInSession.waitFor(1_000) { false }
        ages.tvConfirm.performClick()
        StandInSession.waitFor { binding.ageSetting.desc == "30" }
        var saved: UserInfo? = null
        // Reloads the user from the server rather than trusting the local session, proving the age
        // was saved there.
        UserSession.refreshUserInfo { saved = it }
        StandInSession.waitFor { saved != null }
        assertEquals(30, saved?.age)
    }

    @Test
    fun pickedAvatarIsUploadedAndSaved() {
        // The system config names the object store, as the app's start reads it.
        runBlocking { AppViewModel.getOrUpdateSysConfig() }
        val activity = Robolectric.buildActivity(EditUserInfoActivity::class.java).setup().get()
        val binding = ActivityEditUserInfoBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        StandInSession.waitFor(1_000) { false }
        binding.avatarSetting.performClick()
        StandInSession.waitFor(1_000) { false }
        // This dialog is tagged with its simple class name, not the full name used for the gender
        // dialog.
        val dialog = activity.supportFragmentManager.findFragmentByTag(SelectPictureDialog::class.java.simpleName)!!
        // Choosing the album starts a picker for a result, which the test answers below.
        dialog.requireView().findViewById<View>(com.dalsato.ext.R.id.album).performClick()
        // The album hands back the picture the user chose.
        val picked = File(activity.cacheDir, "face.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Wraps the file as a picked PNG in the result format PictureSelector reads.
        val result = PictureSelector.putIntentResult(arrayListOf(LocalMedia.generateLocalMedia(picked.path, "image/png")))
        // Delivers RESULT_OK to the very intent the album tap started.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, result)
        // The saved avatar URL keeps the picked file's name after an underscore.
        StandInSession.waitFor { UserSession.userInfo?.avatarUrl?.endsWith("_face.png") == true }
        val url = UserSession.userInfo?.avatarUrl.orEmpty()
        assertTrue(url, url.startsWith(session.server.baseUrl))
        // A plain HTTP GET of the URL succeeds, so the uploaded file is served.
        assertTrue(okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(url).build()).execute().use { it.isSuccessful })
    }
}
