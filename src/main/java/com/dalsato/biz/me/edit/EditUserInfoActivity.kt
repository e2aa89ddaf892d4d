/*
 * Shows the session user's avatar, nickname, gender and age in setting rows. Tapping a row opens a
 * picker; the chosen gender, age or uploaded avatar URL is sent through the view model. The
 * nickname row instead opens the name editing page. The view model's listener is registered with
 * UserSession for the activity's life. Each value in userInfoLiveData redraws the rows, and the
 * rows are also drawn once from the session at start.
 */
package com.dalsato.biz.me.edit

import android.os.Bundle
import androidx.activity.viewModels
import app.account.UserSession
import app.imageloader.PictureSelectorCallback
import app.imageloader.StaticMedia
import app.storage.PlayerRepository
import app.toast.showToastIfNotBlank
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsato.account.model.UserInfo
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.databinding.ActivityEditUserInfoBinding
import com.dalsato.biz.me.edit.dialog.AgeNumFragment
import com.dalsato.biz.me.edit.dialog.GenderDialogFragment
import com.dalsato.biz.me.viewmodel.MeViewModel
import com.dalsato.ext.pictureselector.SelectPictureDialog
import com.dalsato.res.R
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import gender.Gender
import app.util.ResourceUtils

/**
 * 编辑资料页面: avatar, nickname, gender and age. Each change is saved through
 * MeViewModel.modifyUserInfo, and the rows follow the session's user as it is updated.
 */
@Route(path = "/biz/editUser")
class EditUserInfoActivity : AbsBaseActivity() {

    private val viewModel: MeViewModel by viewModels()

    private val binding by lazy { ActivityEditUserInfoBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
        })

        binding.avatarSetting.setThrottledClickListener { pickAvatar() }
        binding.nicknameSetting.setThrottledClickListener {
            // Goes to the route of EditNameActivity, which saves the name itself.
            ARouter.getInstance().build("/biz/editName").navigation(this)
        }
        binding.genderSetting.setThrottledClickListener {
            GenderDialogFragment.show(supportFragmentManager) { gender ->
                viewModel.modifyUserInfo(gender = gender)
            }
        }
        binding.ageSetting.setThrottledClickListener {
            // Passes the current age, which may be null, and sets the listener on the fragment
            // that show returns.
            AgeNumFragment.show(supportFragmentManager, UserSession.userInfo?.age).listener = { age ->
                viewModel.modifyUserInfo(age = age)
            }
        }

        UserSession.addUserInfoUpdateListener(viewModel.userInfoUpdateListener)
        viewModel.userInfoLiveData.observe(this) { showUserInfo(it) }
        // Draws the rows at once from the session, without waiting for an update.
        showUserInfo(UserSession.userInfo)
    }

    private fun showUserInfo(userInfo: UserInfo?) {
        // A null user leaves the rows as they are.
        userInfo ?: return
        // A null avatar URL keeps whatever image the row already shows.
        userInfo.avatarUrl?.let { binding.avatarSetting.setIvHeaderImg(it) }
        binding.nicknameSetting.desc = userInfo.nickName.orEmpty()
        // Any gender other than Male or Female, including null, is shown as secret.
        binding.genderSetting.desc = when (userInfo.gender) {
            Gender.Male -> ResourceUtils.getString2(R.string.gender_male)
            Gender.Female -> ResourceUtils.getString2(R.string.gender_female)
            else -> ResourceUtils.getString2(R.string.gender_secret)
        }
        // A null age shows an empty description.
        binding.ageSetting.desc = userInfo.age?.toString().orEmpty()
    }

    private fun pickAvatar() {
        val dialog = SelectPictureDialog()
        // Turns on cropping, with the circle option set.
        dialog.enableCrop = true
        dialog.ifCirCle = true
        dialog.mOILoaderCallbacks = object : PictureSelectorCallback {
            override fun onPicturesSelected(files: List<StaticMedia>) {
                // Only the first pick is used; it is uploaded to OSS and its URL saved as the avatar.
                val file = files.firstOrNull()?.getLocalFile() ?: return
                // The avatar row changes only once the saved user returns through
                // userInfoLiveData, not when the upload finishes. Upload errors are shown only if
                // their text is not blank.
                PlayerRepository.uploadAvatar(file, onSuccess = { url ->
                    viewModel.modifyUserInfo(avatarUrl = url)
                }, onError = {
                    showToastIfNotBlank(it)
                })
            }
        }
        dialog.show(supportFragmentManager, SelectPictureDialog::class.java.simpleName)
    }

    override fun onDestroy() {
        // Removes the listener added in onCreate.
        UserSession.removeUserInfoUpdateListener(viewModel.userInfoUpdateListener)
        super.onDestroy()
    }
}
