package com.dalsato.biz.me.edit

import android.app.Application
import android.view.ViewGroup
import app.account.UserSession
import com.dalsato.account.model.UserInfo
import com.dalsato.biz.databinding.ActivityEditUserInfoBinding
import com.dalsato.biz.databinding.DialogAgeNumBinding
import com.dalsato.biz.databinding.LayoutGenderDialogFragmentBinding
import com.dalsato.biz.me.StandInSession
import com.dalsato.biz.me.edit.dialog.AgeNumFragment
import com.dalsato.biz.me.edit.dialog.GenderDialogFragment
import gender.Gender
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The profile editor's gender and age rows: each dialog's choice is saved through the API and shown on the row. */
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
        assertEquals("Female", binding.genderSetting.desc)

        StandInSession.waitFor(1_000) { false }
        binding.genderSetting.performClick()
        val dialog = activity.supportFragmentManager.findFragmentByTag(GenderDialogFragment::class.java.name)!!
        StandInSession.waitFor(1_000) { false }
        LayoutGenderDialogFragmentBinding.bind(dialog.requireView()).maleView.performClick()
        StandInSession.waitFor { binding.genderSetting.desc == "Male" }
        assertEquals("Male", binding.genderSetting.desc)
        assertEquals(Gender.Male, UserSession.userInfo?.gender)

        // Lena is 21: the age wheel opens there, and 30 picked on it reaches the server.
        binding.ageSetting.performClick()
        StandInSession.waitFor(1_000) { false }
        val ages = DialogAgeNumBinding.bind(activity.supportFragmentManager.findFragmentByTag(AgeNumFragment::class.java.name)!!.requireView())
        assertEquals(21, ages.agePicker.currentItem)
        ages.agePicker.setCurrentPosition(12)
        StandInSession.waitFor(1_000) { false }
        ages.tvConfirm.performClick()
        StandInSession.waitFor { binding.ageSetting.desc == "30" }
        var saved: UserInfo? = null
        UserSession.refreshUserInfo { saved = it }
        StandInSession.waitFor { saved != null }
        assertEquals(30, saved?.age)
    }
}
