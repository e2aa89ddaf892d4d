/*
 * Shows a centered dialog that the user cannot cancel, inviting them to join a user's live room;
 * the UserInfo and source string travel through the fragment arguments. show() packs both into the
 * argument bundle, and the lazy properties read them back on first use. onViewCreated records an
 * impression event and fills the avatar, name, animation and gender badge. The header and enter
 * button dismiss the dialog and call joinLive. joinLive treats the user's id as the room id and
 * logs a click before asking LiveController to join, or shows an error toast when the id is null
 * or blank.
 */
package com.dalsato.biz.live.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.anim.playSvga
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions as loadImage
import app.live.LiveController
import app.live.LiveRoomSource
import log.Logger
import gender.Gender
import app.toast.ToastUtils2
import app.util.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalsato.account.model.UserInfo
import com.dalsato.base.dialog.AbsBaseDialogFragment
import com.dalsato.base.dialog.AbsBaseDialogFragment.WindowParams
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.biz.databinding.LayoutLeadLiveDialogFragmentBinding

class LeadLiveDialogFragment : AbsBaseDialogFragment() {
    companion object {
        private const val ARGS_USER_INFO = "userInfo"
        private const val ARGS_SOURCE = "source"

        fun show(fm: FragmentManager, userInfo: UserInfo, source: String) {
            val leadLiveDialog = LeadLiveDialogFragment()
            // Back press and outside touches will not dismiss it, so the close button and the two
            // join actions are the only exits.
            leadLiveDialog.isCancelable = false
            leadLiveDialog.arguments = bundleOf(
                ARGS_USER_INFO to userInfo,
                ARGS_SOURCE to source
            )
            // commitAllowingStateLoss lets the dialog be added even after the host has saved its
            // state, at the cost of it not being restored; the class name serves as the fragment
            // tag.
            fm.beginTransaction()
                .add(leadLiveDialog, LeadLiveDialogFragment::class.java.name).commitAllowingStateLoss()
        }
    }

    private lateinit var binding: LayoutLeadLiveDialogFragmentBinding
    /**
     * The first read is cached, including a null, so these must not be read before the arguments
     * bundle is attached.
     */
    private val userInfoLazy = lazy { arguments?.getParcelable<UserInfo>(ARGS_USER_INFO) }
    private val sourceLazy = lazy { arguments?.getString(ARGS_SOURCE) }
    private val userInfo: UserInfo? by userInfoLazy
    private val source: String? by sourceLazy

    override fun getWindowAnimation(): Int = com.dalsato.base.R.style.DialogWindowAnimationZoom

    override fun getSecondaryWindowAnimation(): Int? = com.dalsato.base.R.style.DialogWindowAnimationZoom_Secondary

    /**
     * The width is the screen width minus the dp_116 dimension, and because the window is centered
     * that removed width becomes equal side margins.
     */
    override val defaultWindowParams: WindowParams get() = WindowParams(
        width = ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelSize(com.dalsato.res.R.dimen.dp_116),
        height = ViewGroup.LayoutParams.WRAP_CONTENT,
        gravity = Gravity.CENTER
    )

    override fun getTheme(): Int = com.dalsato.base.R.style.CommonDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = LayoutLeadLiveDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing user id or source is sent as an empty string, so the event map never holds
        // nulls.
        StatisticsCenter.addEvent(
            "lead_live_impr", mapOf(
                "user_id" to userInfo?.userId.orEmpty(),
                "source" to source.orEmpty(),
            ),
            true
        )
        Logger.d("tag", "LeadLiveDialogFragment onViewCreated")
        bindViews()
    }

    @SuppressLint("SetTextI18n")
    private fun bindViews() {
        // The dismiss transaction is committed asynchronously, so the fragment is still attached
        // when joinLive calls requireActivity right after.
        binding.flHeader.setOnClickListener(DebouncedClickListener { 
            dismissAllowingStateLoss()
            joinLive()
        })
        binding.ivClose.setOnClickListener(DebouncedClickListener { 
            dismissAllowingStateLoss()
        })
        binding.stvEnter.setOnClickListener(DebouncedClickListener {
            dismissAllowingStateLoss()
            joinLive()
        })

        binding.ivAvatar.loadImage(
            this.userInfo?.avatarUrl,
            com.dalsato.res.R.drawable.icon_placeholder,
            ImageLoadOptions.L
        )

        binding.svgaView.visibility = View.VISIBLE
        binding.svgaView.playSvga(
            url = "live.svga",
        )
        binding.tvName.text = userInfo?.nickNameEx

        // bindGenderAndAge
        val gender = userInfo?.gender ?: Gender.Unknown
        val age = userInfo?.age ?: 0
        // A null user falls to Unknown and hides the whole badge; an age of 0 or a missing age
        // keeps the badge but hides the number. For example, Female with age 0 shows the female
        // badge with no text, while Male with age 25 shows "25".
        when (gender) {
            Gender.Male -> {
                binding.flGender.visibility = View.VISIBLE
                binding.llMale.visibility = View.VISIBLE
                binding.llFemale.visibility = View.GONE
                if (age > 0) {
                    binding.tvMaleAge.visibility = View.VISIBLE
                    binding.tvMaleAge.text = age.toString()
                } else {
                    binding.tvMaleAge.visibility = View.GONE
                }
            }

            Gender.Female -> {
                binding.flGender.visibility = View.VISIBLE
                binding.llMale.visibility = View.GONE
                binding.llFemale.visibility = View.VISIBLE
                if (age > 0) {
                    binding.tvFemaleAge.visibility = View.VISIBLE
                    binding.tvFemaleAge.text = age.toString()
                } else {
                    binding.tvFemaleAge.visibility = View.GONE
                }
            }

            Gender.Unknown -> {
                binding.flGender.visibility = View.GONE
            }

            else -> {
            }
        }
    }

    /**
     * Public, so a caller holding the fragment can start the join without the click handlers.
     */
    fun joinLive() {
        Logger.d("tag", "LeadLiveDialogFragment joinLive: userInfo=${userInfo}")
        val roomId = userInfo?.userId
        // A null or blank id stops here with a toast, and no click event is recorded.
        if (roomId.isNullOrBlank()) {
            ToastUtils2.showToastRes(com.dalsato.res.R.string.toast_data_error)
        } else {
            StatisticsCenter.addEvent(
                "lead_live_click", mapOf(
                    "user_id" to userInfo?.userId.orEmpty(),
                    "source" to source.orEmpty(),
                ),
                true
            )
            // The room source sent here is the fixed LeadLive value; the source argument is used
            // only in the statistics events.
            LiveController.joinRoom(
                requireActivity(), roomId, source = LiveRoomSource.LeadLive.value
            )
        }
    }
}
