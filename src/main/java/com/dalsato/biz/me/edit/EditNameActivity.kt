/*
 * Opens with the current nickname in the field, capped at NAME_MAX_LENGTH, with a count beside it.
 * submit checks the trimmed name and sends it through the view model. The activity registers the
 * view model's listener with UserSession in onCreate and removes it in onDestroy. Any value that
 * reaches userInfoLiveData while the page is open closes it.
 */
package com.dalsato.biz.me.edit

import android.os.Bundle
import androidx.activity.viewModels
import app.account.UserSession
import app.ext.getEditTextString
import app.ext.setLengthLimit
import app.ext.setTextToEnd
import app.toast.showToastRes
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.databinding.ActivityEditNameBinding
import com.dalsato.biz.me.viewmodel.MeViewModel
import com.dalsato.res.R

/**
 * 修改昵称页面。The name is saved through MeViewModel.modifyUserInfo; the page closes once the
 * session reports the updated user.
 */
@Route(path = "/biz/editName")
class EditNameActivity : AbsBaseActivity() {

    companion object {
        const val NAME_MAX_LENGTH = 20
    }

    private val viewModel: MeViewModel by viewModels()

    private val binding by lazy { ActivityEditNameBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.etName.setLengthLimit(NAME_MAX_LENGTH, true, binding.tvCount)
        binding.etName.setTextToEnd(UserSession.userInfo?.nickName)
        // The count is set by hand from the prefilled name, so it reads "6/20" for a six-letter
        // name.
        binding.tvCount.text = "${binding.etName.getEditTextString().length}/$NAME_MAX_LENGTH"

        binding.ivClear.setThrottledClickListener { binding.etName.setText("") }
        binding.tvCancel.setThrottledClickListener { finish() }
        binding.tvDone.setThrottledClickListener { submit() }

        UserSession.addUserInfoUpdateListener(viewModel.userInfoUpdateListener)
        // Closes on any emitted value, without checking which fields changed.
        viewModel.userInfoLiveData.observe(this) { finish() }
    }

    private fun submit() {
        // Surrounding spaces are trimmed, so "  Ann " is sent as "Ann". This trimmed value is also
        // the one compared with the stored nickname.
        val name = binding.etName.getEditTextString(trim = true)
        // Same check as the profile completion page: a blank name is not sent.
        if (name.isBlank()) {
            showToastRes(R.string.profile_input_nickname)
            return
        }
        // Nothing changed, so there is nothing to save.
        if (name == UserSession.userInfo?.nickName) {
            finish()
            return
        }
        // The page stays open until the update comes back through the session listener.
        viewModel.modifyUserInfo(nickName = name)
    }

    override fun onDestroy() {
        UserSession.removeUserInfoUpdateListener(viewModel.userInfoUpdateListener)
        super.onDestroy()
    }
}
