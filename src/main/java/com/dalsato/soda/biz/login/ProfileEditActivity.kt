/*
 * Profile-completion screen shown after login. It fills the form from the current session's user
 * info and lets the user upload an avatar, pick a gender and choose an age, keeping those choices
 * in activity fields. It then submits them with the nickname and invite code through
 * UserSession.updateProfile. onCreate sets the content view and blocks back presses before
 * setupViews wires the listeners. A successful submit returns RESULT_OK and finishes; an error
 * shows its message and keeps the screen open.
 */
package com.dalsato.soda.biz.login

import app.account.AppViewModel
import app.account.UserSession
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import app.ext.ImageLoadOptions
import app.ext.getEditTextString
import app.ext.setTextToEnd
import app.ext.clearImage
import app.ext.loadImageWithOptions as loadImage
import imageloader.PictureSelector
import app.imageloader.PictureSelectorCallback
import app.imageloader.StaticMedia
import app.live.LiveActionListener
import app.result.Result
import gender.Gender
import app.storage.PlayerRepository
import app.toast.showToastIfNotBlank
import app.toast.showToastRes
import com.dalsato.base.permission.PermissionLite
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.biz.me.edit.dialog.AgeNumFragment
import com.dalsato.soda.R
import com.dalsato.soda.databinding.LayoutProfileEditActivityBinding
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * 登录后完善资料页面。
 */
class ProfileEditActivity : AbsBaseActivity(), LiveActionListener {

    /**
     * Together with the empty back callback in onCreate, this leaves a successful submit as the
     * only path in this class that finishes the screen.
     */
    override val isSwipeBackEnabled: Boolean
        get() = false

    /**
     * First accessed by setContentView in onCreate, so every later view access reuses that
     * inflated layout.
     */
    private val binding by lazy { LayoutProfileEditActivityBinding.inflate(layoutInflater) }

    /**
     * Set only when an avatar upload succeeds, so submit sends null while the avatar shown is
     * still the session's existing one.
     */
    private var avatarUrl: String? = null
    private var gender: Gender = Gender.Unknown
    /**
     * Stays null until the age dialog reports a value; the session age only seeds that dialog.
     */
    private var age: Int? = null

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        val userInfo = UserSession.userInfo

        binding.avatarLayout.setOnClickListener(DebouncedClickListener {
            pickAvatar()
        })
        // 重置昵称
        binding.etNickname.setTextToEnd(userInfo?.nickNameEx)
        // 重置头像
        if (!userInfo?.avatarUrl.isNullOrBlank()) {
            // The session avatar is loaded only when its URL is non-blank; otherwise the view is
            // cleared so no earlier image remains.
            binding.rivHeader.loadImage(userInfo?.avatarUrl, placeholder = com.dalsato.res.R.drawable.icon_placeholder, ImageLoadOptions.AVATAR)
        } else {
            binding.rivHeader.clearImage()
            binding.rivHeader.setImageDrawable(null)
        }
        // 重置性别
        gender = defaultGender()
        // The radio state mirrors the default gender; if the config supplies Unknown, nothing is
        // checked and submit will ask for a gender.
        when (gender) {
            Gender.Male -> binding.genderGroup.check(binding.radioMale.id)
            Gender.Female -> binding.genderGroup.check(binding.radioFemale.id)
            Gender.Unknown -> binding.genderGroup.clearCheck()
        }
        // The listener is attached after the initial check, so restoring the default does not fire
        // it; any id other than the male button maps to Female.
        binding.genderGroup.setOnCheckedChangeListener { _, checkedId ->
            gender = if (checkedId == binding.radioMale.id) Gender.Male else Gender.Female
        }
        binding.age.setOnClickListener(DebouncedClickListener {
            AgeNumFragment.show(supportFragmentManager, userInfo?.age).listener = { age ->
                this.age = age
                binding.age.text = age.toString()
            }
        })

        binding.nextButton.setOnClickListener(DebouncedClickListener {
            submit()
        })
    }

    private fun pickAvatar() {
        // From API 33 image reads need READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE.
        val perms = if (Build.VERSION.SDK_INT >= 33)
            arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES)
        else
            arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        PermissionLite.forActivity(this).withPermissions(perms)
            .withOnAllGranted {
                PictureSelector.pickMedia(
                    this,
                    mediaType = PictureSelector.MediaType.Image,
                    count = 1,
                    enableCrop = true,
                    isCompress = true,
                    callback = object : PictureSelectorCallback {
                        override fun onPicturesSelected(files: List<StaticMedia>) {
                            // Only the first selected file is uploaded, and nothing happens if it
                            // has no local file; both upload callbacks return early once the
                            // activity is no longer started.
                            files.firstOrNull()?.getLocalFile()?.let { file ->
                                PlayerRepository.uploadAvatar(file, onSuccess = { url ->
                                    if (!isStarted()) return@uploadAvatar
                                    avatarUrl = url
                                    binding.rivHeader.loadImage(
                                        url,
                                        placeholder = com.dalsato.res.R.drawable.icon_placeholder,
                                        ImageLoadOptions.AVATAR
                                    )
                                }, onError = {
                                    if (!isStarted()) return@uploadAvatar
                                    showToastIfNotBlank(it)
                                })
                            }
                        }
                    }
                )
            }
            .show()
    }

    private fun defaultGender(): Gender {
        // Falls back to Female when the config map or its default gender is null.
        return AppViewModel.sysConfigMap?.defaultGender ?: Gender.Female
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Enabled from the start with an empty handler, so the system back action does nothing on
        // this screen.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Intercept back press
            }
        })

        setupViews()
    }

    private fun submit() {
        // The nickname is trimmed first, so whitespace-only input counts as blank.
        val nickname = binding.etNickname.getEditTextString(trim = true)
        if (nickname.isBlank()) {
            showToastRes(R.string.profile_input_nickname)
            return
        }
        // An Unknown gender blocks submission only while a user is logged in.
        if (gender == Gender.Unknown && UserSession.isLoggedIn()) {
            showToastRes(R.string.profile_select_gender)
            return
        }
        // 邀请码
        val inviteCode =
            binding.etInviteCode.getEditTextString(trim = true).uppercase(Locale.ROOT)
        // The invite code above is uppercased with Locale.ROOT so the device locale cannot change
        // which letters it produces.
        binding.nextButton.showLoading()
        lifecycleScope.launch {
            // A non-cancelable dialog covers the suspended update; it is hidden before the result
            // is checked, so both outcomes close it.
            showCommonLoading(isCancelable = false)
            val result =
                UserSession.updateProfile(avatarUrl, nickname, gender, age, inviteCode)
            hideLoading()
            when (result) {
                is Result.Success -> {
                    binding.nextButton.hideLoading()
                    // RESULT_OK tells the caller that the profile was saved.
                    setResult(RESULT_OK)
                    finish()
                }
                is Result.Error -> {
                    binding.nextButton.hideLoading()
                    // On error the screen stays open with the button re-enabled, so the user can
                    // retry.
                    showToastIfNotBlank(result.errorMessage)
                }
            }
        }
    }
}
