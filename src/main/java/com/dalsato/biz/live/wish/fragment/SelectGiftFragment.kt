package com.dalsato.biz.live.wish.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.math.MathUtils
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.ui.KeyboardHelper
import com.dalsato.base.utils.ext.getTextString
import com.dalsato.base.utils.ext.viewLifecycleScope
import com.dalsato.base.utils.ext.isFullscreen
import com.dalsato.base.utils.ext.setHeight
import com.dalsato.biz.databinding.LayoutSelectGiftFragmentBinding
import com.dalsato.biz.live.api.model.Gift
import com.dalsato.biz.live.wish.adapter.SelectGiftAdapter
import com.dalsato.biz.live.wish.model.SelectGiftViewModel
import com.dalsato.soda.utils.scrollToPositionWithOffset
import app.ext.setTextToEnd
import app.rtc.LiveFragment
import app.toast.ToastUtils2
import app.util.ResourceUtils
import com.gyf.immersionbar.ImmersionBar

class SelectGiftFragment : CustomAnimationFragment(), LiveFragment, KeyboardHelper.KeyboardChangeListener {

    private lateinit var binding: LayoutSelectGiftFragmentBinding
    private val viewModel by activityViewModels<SelectGiftViewModel>()
    private val selectedGiftNumber get() = arguments?.getInt("selectedGiftNumber") ?: -1
    private val unavailableGiftIds get() = arguments?.getLongArray("unavailableGiftIds")?.asList() ?: emptyList()
    private val scene get() = arguments?.getInt("scene") ?: SCENE_WISH
    private val selectedGiftId get() = arguments?.getLong("selectedGiftId") ?: -1L
    private val adapter by lazy { SelectGiftAdapter().apply { onGiftSelected = { position, gift -> selectGift(position, gift) } } }

    private var selectedGift: Gift? = null
    private var selectedPosition = -1
    private var giftNumber = 1

    var listener: OnGiftSelectedListener? = null

    override fun getContentView(): View? = binding.contentLayout

    private fun observeGifts() {
        viewModel.giftState.observe(viewLifecycleOwner) { state ->
            if (state.isLoading) return@observe
            val errorMessage = state.errorMessage
            if (errorMessage != null) {
                ToastUtils2.showToastOrIgnore(errorMessage)
            }
            updateGiftList(state.giftList)
        }
        viewModel.loadGifts()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutSelectGiftFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyboardHelper.register(this)
        setupViews()
        observeGifts()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with the view, so callers must set listener again after the view is recreated.
        listener = null
    }

    private fun setupViews() {
        val paddingBottom = if (requireActivity().isFullscreen()) {
            var height = ImmersionBar.getNavigationBarHeight(requireActivity())
            // If k_2.p0 returns 0, dp_24 stands in for it, giving a bottom padding of twice dp_24.
            if (height == 0) height = ResourceUtils.resDimenPixelSize(com.dalsato.res.R.dimen.dp_24)
            height + ResourceUtils.resDimenPixelSize(com.dalsato.res.R.dimen.dp_24)
        } else {
            ResourceUtils.resDimenPixelSize(com.dalsato.res.R.dimen.dp_24)
        }
        binding.contentLayout.setPadding(0, 0, 0, paddingBottom)

        binding.touchOutsideView.setOnClickListener(DebouncedClickListener { dismissWithAnimation() })
        binding.backButton.setOnClickListener(DebouncedClickListener { dismissWithAnimation() })

        binding.emptyLayout.isVisible = false
        // Without an item animator, selection toggles redraw in place without the default change
        // animation.
        binding.rcvList.itemAnimator = null
        binding.rcvList.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.rcvList.adapter = adapter

        binding.minusButton.setOnClickListener(DebouncedClickListener(0L) {
            giftNumber--
            giftNumber = MathUtils.clamp(giftNumber, 1, MAX_NUMBER)
            binding.numberText.text = giftNumber.toString()
        })

        binding.increaseButton.setOnClickListener(DebouncedClickListener(0L) {
            giftNumber++
            giftNumber = MathUtils.clamp(giftNumber, 1, MAX_NUMBER)
            binding.numberText.text = giftNumber.toString()
        })

        binding.numberText.setOnClickListener(DebouncedClickListener {
            binding.setInputNumber.setTextToEnd(giftNumber.toString())
            showInputPanel()
        })
        binding.numberText.text = giftNumber.toString()

        binding.confirmText.setOnClickListener(DebouncedClickListener { confirmSelection() })
        binding.hideKeyboardView.setOnClickListener(DebouncedClickListener { hideInputPanel(true) })

        binding.setInputNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val value = s?.toString()?.toIntOrNull() ?: 0
                // Enables confirm only for 1..9999, the same range as MAX_NUMBER. Empty text and
                // values too large for Int parse as null and fall to 0, so confirm stays disabled.
                binding.inputConfirmText.isEnabled = value in 1 until 10000
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        binding.setInputNumber.hint = ResourceUtils.resString(com.dalsato.biz.R.string.text_wish_gift_number_hint, MAX_NUMBER)
        binding.inputConfirmText.setOnClickListener(DebouncedClickListener {
            hideInputPanel(true)
            val value = binding.setInputNumber.getTextString(true)?.toIntOrNull() ?: 0
            // The value is clamped again, so an empty field gives 1 and anything outside
            // 1..MAX_NUMBER snaps to the nearest bound.
            giftNumber = MathUtils.clamp(value, 1, MAX_NUMBER)
            binding.numberText.text = giftNumber.toString()
        })

        updateConfirmButton()
    }

    private fun hideInputPanel(hideKeyboard: Boolean = false) {
        if (hideKeyboard) {
            KeyboardHelper.hideKeyboard(binding.setInputNumber, true)
        }
        binding.inputLayout.isVisible = false
        binding.keyboardView.setHeight(0)
    }

    private fun confirmSelection() {
        val gift = selectedGift
        // Nothing happens until a gift is chosen; updateConfirmButton also keeps the button
        // disabled meanwhile.
        gift ?: return

        if (scene == SCENE_WISH) {
            // In the wish scene, the owned count is fetched before closing. The failure callback
            // is empty, so the panel stays open when the fetch fails.
            viewModel.fetchGiftHaveNumber(viewLifecycleScope, gift.id, {
                dismissWithAnimation()
                listener?.onGiftSelected(gift, giftNumber, it)
            }, {})
        } else {
            dismissWithAnimation()
            // Other scenes report 0 as the owned count.
            listener?.onGiftSelected(gift, giftNumber, 0)
        }
    }

    private fun updateGiftList(giftList: List<Gift>?) {
        if (giftList.isNullOrEmpty()) {
            binding.emptyLayout.isVisible = true
            adapter.replaceGifts(null)
        } else {
            // Flags are written onto the incoming Gift objects themselves. A gift is disabled when
            // its id is in unavailableGiftIds.
            for ((index, gift) in giftList.withIndex()) {
                gift.isEnabled = !unavailableGiftIds.contains(gift.id)
                if (gift.id == selectedGiftId) {
                    gift.isSelected = true
                    selectedPosition = index
                    selectedGift = gift
                    // Restores the caller's number for the preselected gift. A missing or
                    // non-positive value, such as -1, becomes 1.
                    giftNumber = MathUtils.clamp(selectedGiftNumber, 1, MAX_NUMBER)
                    binding.numberText.text = giftNumber.toString()
                } else {
                    gift.isSelected = false
                }
            }
            binding.emptyLayout.isVisible = false
            adapter.replaceGifts(giftList)
            // Scrolls only when the preselected id was actually found in this list.
            if (selectedGiftId != -1L && selectedPosition != -1) {
                binding.rcvList.scrollToPositionWithOffset(selectedPosition, ResourceUtils.resDimenPixelSize(com.dalsato.res.R.dimen.dp_100))
            }
        }
        updateConfirmButton()
    }

    private fun updateConfirmButton() {
        binding.confirmText.isEnabled = selectedGift != null
    }

    private fun selectGift(position: Int, gift: Gift?) {
        val previousPosition = selectedPosition
        // Tapping the already selected position does nothing. Switching to another gift resets the
        // number to 1.
        if (previousPosition != position) {
            adapter.setGiftSelected(previousPosition, false)
            adapter.setGiftSelected(position, true)
            selectedPosition = position
            selectedGift = gift
            giftNumber = 1
            binding.numberText.text = giftNumber.toString()
            updateConfirmButton()
        }
    }

    override fun onBackPressed() {
        dismissWithAnimation()
    }

    private fun showInputPanel() {
        binding.inputLayout.isVisible = true
        // Starts at 0; onKeyboardChanged later sets the real keyboard height.
        binding.keyboardView.setHeight(0)
        // Posted so the keyboard is requested after inputLayout has become visible and been laid
        // out.
        binding.inputLayout.post { KeyboardHelper.showKeyboard(binding.setInputNumber, true) }
    }

    override fun onPause() {
        super.onPause()
        // Pausing closes both the input panel and the keyboard.
        hideInputPanel(true)
    }

    override fun onKeyboardChanged(bottomHeight: Int, keyboardHeight: Int, navigationBarHeight: Int) {
        binding.inputLayout.isVisible = true
        // The spacer follows the keyboard height so the input row sits just above it.
        binding.keyboardView.setHeight(keyboardHeight)
    }

    override fun onKeyboardHidden() {
        // The keyboard is already gone here, so only the panel is hidden.
        hideInputPanel()
    }

    interface OnGiftSelectedListener {
        fun onGiftSelected(gift: Gift, giftNumber: Int, haveGiftNumber: Int)
    }

    companion object {
        const val SCENE_WISH = 1
        const val SCENE_OTHER = 2
        const val MAX_NUMBER = 9999

        fun newInstance(
            fragmentManager: FragmentManager,
            containerId: Int,
            selectedGiftId: Long? = null,
            selectedGiftNumber: Int? = null,
            unavailableGiftIds: List<Long>? = null,
            scene: Int
        ): SelectGiftFragment {
            val fragment = SelectGiftFragment()
            fragment.arguments = bundleOf(
                "selectedGiftId" to selectedGiftId,
                "selectedGiftNumber" to selectedGiftNumber,
                "unavailableGiftIds" to unavailableGiftIds?.toLongArray(),
                "scene" to scene
            )
            fragmentManager.beginTransaction()
                .add(containerId, fragment, fragment::class.java.name)
                .commitAllowingStateLoss()
            return fragment
        }
    }
}
