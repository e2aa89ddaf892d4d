package com.dalsato.biz.live.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.account.AppViewModel
import gender.Gender
import app.result.NobleBadge
import app.result.TierUtils
import app.live.utils.NobleBadgeStyler
import app.live.utils.TagUtils
import app.util.ResourceUtils
import com.dalsato.account.model.SelfSpecialEffectsVO
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.base.utils.ext.isActivityValid
import com.dalsato.base.utils.ext.setSize
import com.dalsato.biz.databinding.LayoutUserSpecialEffectsViewBinding
import com.dalsato.biz.live.rtm.message.UserTag
import com.dalsato.res.R
import com.dalsato.web.H5DialogFragment
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import kotlin.jvm.JvmOverloads
import log.Logger

class UserSpecialEffectsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate attaches the layout's views directly under this FlexboxLayout, so
     * each tag is its own flex item and the visible-child checks below see them.
     */
    private val binding =
        LayoutUserSpecialEffectsViewBinding.inflate(viewInflater, this)

    init {
        //横向排列
        this.flexDirection = FlexDirection.ROW
        // Wrapping lets tags that don't fit on one line flow onto the next instead of being
        // squeezed.
        this.flexWrap = FlexWrap.WRAP
        showEditModePreview()
    }

    @SuppressLint("SetTextI18n")
    private fun showEditModePreview() {
        // Sample values exist only for the layout editor preview; at runtime every tag keeps its
        // XML default until bound.
        if (isInEditMode) {
            binding.maleLayout.isVisible = true
            binding.maleAgeText.text = "20"

            binding.coolNumberView.isVisible = true
            binding.coolNumberView.text = "1314"

            binding.shapeTagLayout.isVisible = true
            binding.numberText.text = "20"
        }
    }

    private fun hasNoVisibleChild(): Boolean {
        // True when there are no children at all, as well as when all are INVISIBLE or GONE.
        return children.all { it.visibility != View.VISIBLE }
    }

    private fun hasVisibleChild(): Boolean {
        return children.any { it.visibility == View.VISIBLE }
    }

    private fun onShapeTagClick() {
        // The dialog needs a FragmentActivity's fragment manager; any other context only logs a
        // warning.
        val activity = context as? FragmentActivity
        if (activity != null && activity.isActivityValid()) {
            val expRuleUrl = AppViewModel.sysConfig?.expInfo?.expRuleUrl
            // A missing config, exp info or blank URL opens nothing.
            if (expRuleUrl.isNullOrBlank()) {
                Logger.warn("tag", "onShapeTagClick fail: expRuleUrl is empty")
                return
            }
            Logger.info("tag", "onShapeTagClick start: expRuleUrl=$expRuleUrl")
            H5DialogFragment.newInstance(
                url = expRuleUrl,
                showClose = true,
                autoCloseOnSuccess = true,
                cornerRadius = ResourceUtils.getDimension(R.dimen.dp_18).toFloat(),
                heightRatio = 1.5f
            ).show(activity.supportFragmentManager, H5DialogFragment::class.java.simpleName)
        } else {
            Logger.warn("tag", "onShapeTagClick fail: activity lifecycle invalid")
        }
    }

    /**
     * Only the host, cool number and grade tags are reset here; ivGuardian and the gender and age
     * views keep their previous state unless a matching tag changes them.
     */
    fun updateUserTags(userTags: List<UserTag>?, ivGuardianEnabled: Boolean = false) {
        binding.hostTagLayout.isVisible = false

        binding.coolNumberView.isVisible = false
        binding.shapeTagLayout.isVisible = false

        if (!userTags.isNullOrEmpty()) {
            val iterator = userTags.iterator()
            while (iterator.hasNext()) {
                val userTag = iterator.next()
                // Types 0, 100, 200 and 300 are handled and others are ignored; if a type repeats,
                // the last tag of that type wins.
                if (userTag.type == 0) {
                    binding.hostTagLayout.isVisible = true
                } else if (userTag.type == 100 && (userTag.gradeNumber ?: 0) > 0) {
                    binding.shapeTagLayout.isVisible = true
                    TagUtils.bind(binding.root, userTag)
                    binding.shapeTagLayout.setOnClickListener(DebouncedClickListener { this.onShapeTagClick() })
                } else if (userTag.type == 200 && (userTag.gradeNumber ?: 0) > 0) {
                    binding.coolNumberView.isVisible = true
                    binding.coolNumberView.text = userTag.content
                    TagUtils.styleCoolNumberByGrade(binding.coolNumberView, userTag.gradeNumber)
                } else if (userTag.type == 300) {
                    binding.guardianIcon.visibility = if (ivGuardianEnabled) View.VISIBLE else View.GONE
                }
            }
        }
    }

    fun bindSpecialEffects(
        isHost: Boolean = false,
        accountId: String? = null,
        specialEffects: SelfSpecialEffectsVO?,
        forceShowID: Boolean = false,
        gender: Gender? = Gender.Unknown,
        age: Int? = null,
        isOfficial: Boolean = false,
        ivGuardianEnabled: Boolean = false,
    ) {
        binding.hostTagLayout.visibility = if (isHost) View.VISIBLE else View.GONE

        when (gender) {
            Gender.Male -> {
                // A null age keeps the old text but hides the age view.
                age.takeIf { it != null }?.let {
                    binding.maleAgeText.text = "${it}"
                }
                binding.femaleLayout.isVisible = false
                binding.maleLayout.isVisible = true
                binding.maleAgeText.visibility = if (age != null) View.VISIBLE else View.GONE

            }

            Gender.Female -> {
                age.takeIf { it != null }?.let {
                    binding.femaleAgeText.text = "${it}"
                }
                binding.femaleLayout.isVisible = true
                binding.femaleAgeText.visibility = if (age != null) View.VISIBLE else View.GONE
                binding.maleLayout.isVisible = false
            }

            else -> {
                binding.femaleLayout.isVisible = false
                binding.maleLayout.isVisible = false
            }
        }

        binding.officialTagLayout.visibility = if (isOfficial) View.VISIBLE else View.GONE

        if (!accountId.isNullOrBlank()) {
            binding.coolNumberView.isVisible = true
            binding.coolNumberView.text = accountId
            // Style type derived from the account id type (and gender for type 2)
            val gradeNumber =
                specialEffects?.accountInfo?.let {
                    // Missing account info or an unknown id type gives 0, type 1 gives 1, and type
                    // 2 gives 3 for gender 2 and 2 otherwise.
                    when (it.accountIdType) {
                        1 -> {
                            1
                        }

                        2 -> {
                            if (it.gender == 2) {
                                3
                            } else {
                                2
                            }
                        }

                        else -> {
                            0
                        }
                    }
                } ?: 0
            TagUtils.styleCoolNumber(binding.coolNumberView, gradeNumber, forceShowID)
        } else {
            binding.coolNumberView.isVisible = false
        }

        val gradeInfo = specialEffects?.gradeInfo
        if (gradeInfo != null) {
            // A null grade counts as 0 and hides the tag, matching the tag-list path.
            if ((gradeInfo.gradeNumber ?: 0) > 0) {
                binding.shapeTagLayout.isVisible = true
                binding.shapeTagLayout.setOnClickListener(DebouncedClickListener { this.onShapeTagClick() })
                TagUtils.bind(
                    binding.root,
                    UserTag(
                        type = 100,
                        gradeNumber = gradeInfo.gradeNumber,
                        content = gradeInfo.gradeNumber.toString()
                    )
                )
            } else {
                binding.shapeTagLayout.isVisible = false
            }
        } else {
            binding.shapeTagLayout.isVisible = false
        }

        val nobleInfo = specialEffects?.nobleInfo
        val nobleBadge: NobleBadge? = nobleInfo?.nobleLevel?.let { TierUtils.findTierByLabel(it) }
        // The badge shows only when isNoble is true and the level label resolves to a tier.
        if (nobleInfo?.isNoble == true && nobleBadge != null) {
            binding.nobleLayout.isVisible = true
            NobleBadgeStyler.applyLevelStyle(binding.nobleLayout, nobleBadge)
        } else {
            binding.nobleLayout.isVisible = false
        }

        val guardianInfo = specialEffects?.guardianInfo
        val isGuardian = guardianInfo?.isGuardian ?: false
        // Both the account's guardian flag and the caller's switch must be true.
        binding.guardianIcon.visibility = if (isGuardian && ivGuardianEnabled) View.VISIBLE else View.GONE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isInEditMode) {
            // The editor preview is forced to wrap its content before measuring, whatever size the
            // layout XML gives.
            setSize(WRAP_CONTENT, WRAP_CONTENT)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
