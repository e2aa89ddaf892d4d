/*
 * Shows a bottom dialog where the user picks an age from an integer array resource and passes the
 * chosen value to a callback. show() turns an age into a list index, stores it in the arguments
 * and adds the fragment. onViewCreated reads that index back, and setupViews fills the picker and
 * wires the buttons. onStart stretches the window across the bottom of the screen. Confirm maps
 * the picker position back through the same array before calling listener.
 */
package com.dalsato.biz.me.edit.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util.ResourceUtils
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.databinding.DialogAgeNumBinding
import com.gyf.immersionbar.ImmersionBar

class AgeNumFragment : DialogFragment() {
    lateinit var binding: DialogAgeNumBinding
    private var selectedIndex: Int? = 0
    var listener: ((Int) -> Unit)? = null

    companion object {
        fun show(fm: FragmentManager, integer: Int?): AgeNumFragment {
            // 将年龄换算成列表下标
            val index = if (integer != null && integer >= 18) {
                integer - 18
            } else {
                0
            }
            val fragment = AgeNumFragment()
            fragment.arguments = bundleOf("selected_index" to index)
            // The commit is not immediate, so a caller can set listener on the returned fragment
            // after show(). The listener is read only when the user confirms.
            fm.beginTransaction().add(fragment, AgeNumFragment::class.java.name).commitAllowingStateLoss()
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogAgeNumBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is created, so it is set up here rather than in
        // onCreateView.
        dialog?.window?.run {
            setWindowAnimations(com.dalsato.base.R.style.DialogWindowAnimation)
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads back the index that show() wrote under the same key.
        selectedIndex = arguments?.getInt("selected_index")
        setupViews()
    }

    override fun getTheme() = com.dalsato.base.R.style.CommonFullDialog

    private fun setupViews() {
        // 配置沉浸式状态栏
        ImmersionBar.with(this).apply {
            statusBarColorInt(0)
            navigationBarColorInt(ResourceUtils.getColor(com.dalsato.res.R.color.white))
            statusBarDarkFont(false)
            navigationBarDarkIcon(false)
            fullScreen(false)
            fitsSystemWindows(true)
            init()
        }
        binding.ivClose.setThrottledClickListener {
            dismissAllowingStateLoss()
        }
        // The same list is used by the confirm handler below, so a picker position maps back to
        // the age value it showed.
        val ageArray = resources.getIntArray(com.dalsato.biz.R.array.age_num).toList()
        binding.agePicker.run {
            setDataList(ageArray)
            setCurrentPosition(selectedIndex!!)
        }

        binding.tvCancel.setThrottledClickListener {
            dismissAllowingStateLoss()
        }

        binding.tvConfirm.setThrottledClickListener {
            // Shadows the field and reads the picker's current position, not the initial index.
            val selectedIndex = binding.agePicker.currentPosition
            val selectedAge = ageArray[selectedIndex]
            listener?.invoke(selectedAge)
            dismissAllowingStateLoss()
        }
    }
}
