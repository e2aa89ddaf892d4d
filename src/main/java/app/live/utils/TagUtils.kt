/*
 * Turns user tag data into styled Android views: a grade number picks colors, drawables and
 * gradient fills from the private tables of resource ids and from the fans-badge style table.
 * buildUserTags builds UserTag entries from account, grade, guardian, noble and fan-club data. The
 * bind and style methods render one UserTag into a generated binding or a view found by id. The
 * object keeps no mutable state, and every color or drawable id is resolved through ResourceUtils
 * at the moment it is applied. Several methods share the same band boundaries, so a band change
 * has to be made in each of them for them to stay in step.
 */
package app.live.utils

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.children
import androidx.core.view.isVisible
import app.account.UserSession
import app.ext.toHalfWidth
import app.util.ResourceUtils
import com.dalsato.account.model.AccountInfos
import com.dalsato.account.model.GradeInfo
import com.dalsato.account.model.GuardianInfo
import com.dalsato.account.model.NobleInfo
import com.dalsato.biz.databinding.LayoutTagCoolBinding
import com.dalsato.biz.databinding.LayoutTagFansBinding
import com.dalsato.biz.databinding.LayoutTagShapeBinding
import com.dalsato.biz.live.api.model.CyvaLia
import com.dalsato.biz.live.rtm.message.UserTag
import com.dalsato.biz.live.widget.CoolNumberView
import com.dalsato.res.R
import com.hjq.shape.layout.ShapeLinearLayout

object TagUtils {

    /**
     * Read as stroke colors, not backgrounds. Indices 0..6 give the solid stroke for each
     * ten-level shape-tag band. Indices 5 and 6 also form the stroke gradient of the 50..59 band,
     * and indices 7..9 form the stroke gradient of the top band.
     */
    private val shapeBgColors = arrayOf(
        R.color.color_97AABF,
        R.color.color_F9CA9B,
        R.color.color_00DE94,
        R.color.color_00ADFD,
        R.color.color_DC98FC,
        R.color.color_A6E8E0,
        R.color.color_E2A6E8,
        R.color.color_FFEBB3,
        R.color.color_FFAB00,
        R.color.color_FFC753,
    )

    /**
     * First stop of the two-stop fill gradient for each shape-tag band. Index 0 serves grades
     * 0..9, and index 6 serves the else band of both shape-tag binders.
     */
    private val shapeGradientColors = arrayOf(
        R.color.color_7C88AB,
        R.color.color_D57741,
        R.color.color_00806A,
        R.color.color_005DB4,
        R.color.color_8F00FF,
        R.color.color_241228,
        R.color.color_170B00,
    )

    /**
     * Second stop of the fill gradient, not the stroke, paired by index with shapeGradientColors.
     * For example, grade 23 fills from shapeGradientColors[2] to shapeStrokeColors[2].
     */
    private val shapeStrokeColors = arrayOf(
        R.color.color_555F84,
        R.color.color_B25C2B,
        R.color.color_006745,
        R.color.color_00409F,
        R.color.color_7000FF,
        R.color.color_33183A,
        R.color.color_221700,
    )

    /**
     * Text colors by ten-level band, shared by the shape-tag binders, setTagTextAndColor and
     * getGradeTextColor. Index 0 covers the lowest band and index 6 the else branch of each of
     * them.
     */
    private val textColors = arrayOf(
        R.color.color_C0D1E4,
        R.color.color_FFE2C6,
        R.color.color_A9FFE2,
        R.color.color_A9DBFF,
        R.color.color_EECAFF,
        R.color.color_F6B4FF,
        R.color.color_FFE8A9,
        R.color.color_F4BDDB,
    )

    /**
     * 粉丝团牌子：各等级对应的颜色
     */
    private val fansTagTextColors = arrayOf(
        R.color.color_C0D1E4, // unlit
        R.color.color_D3FEFF, // 1-4
        R.color.color_C8F0FF, // 5-9
        R.color.color_DFFFF2, // 10-14
        R.color.color_FFF2D7, // 15-19
        R.color.color_E9DEFE, // 20-24
        R.color.color_FFD4F3, // 25-29
        R.color.color_FFF3CD, // 30-999
    )

    /**
     * Treats the receiver Int as a color resource id and resolves it on every call, which is why
     * the tables store ids rather than ARGB ints.
     */
    private fun Int.asColor(): Int = ResourceUtils.getColor(this)

    /**
     * Resolves a drawable resource id; the nullable result goes straight into setImageDrawable.
     */
    private fun Int.asDrawable(): Drawable? = ResourceUtils.getDrawable(this)

    /**
     * 荧光棒
     */
    fun bindCoolTag(binding: LayoutTagCoolBinding, userTag: UserTag) {
        // The glow-stick label comes from content. styleCoolNumber is called with showWhileZero
        // left at its default of true, so the view stays visible even when the grade is 0 or null.
        binding.coolView.setText(userTag.content)
        styleCoolNumber(binding.coolView, userTag.gradeNumber)
    }

    /**
     * 粉丝团牌子
     * - lit: 是否点亮
     * - grade: 牌子等级
     * - name: 粉丝团名字
     */
    fun bindFansTag(binding: LayoutTagFansBinding, userTag: UserTag, lit: Boolean) {
        // The shown number comes from getGradeNumberEx, while the lit style below is chosen from
        // gradeNumber, with null read as 0.
        binding.gradeText.text = userTag.getGradeNumberEx().toString()
        // A null content is shown as empty.
        binding.nameText.text = userTag.content.orEmpty()

        // Unlit badges ignore the grade. They set the same background, icon and colors that
        // getFansTagStyle returns for any level outside 1..999.
        if (!lit) {
            binding.container.setBackgroundResource((com.dalsato.biz.R.drawable.shape_fans_tag_unlight))
            binding.heartIcon.setImageResource(com.dalsato.biz.R.drawable.ic_fans_tag_unlit)
            binding.gradeText.setTextColor(R.color.white.asColor())
            binding.nameText.setTextColor(Color.parseColor("#DDE9FF"))
        } else {
            // Example: grade 12 falls in 10..14 and gives shape_fans_tag_3 and ic_fans_tag_3. A
            // null grade becomes 0, so a lit badge without a grade still looks unlit.
            val s = getFansTagStyle(userTag.gradeNumber ?: 0)
            binding.container.setBackgroundResource(s.backgroundRes)
            binding.heartIcon.setImageResource(s.iconRes)
            binding.gradeText.setTextColor(s.gradeTextColor)
            binding.nameText.setTextColor(s.nameTextColor)
        }
    }
    /**
     * Uses the same mapping as getGradeTextColor, but applies it to a view. Null text is shown as
     * empty. A null or 0 grade gives color_w_50, and each band of ten from 1..9 up to 50..59 takes
     * the next textColors index. Example: 35 is in 30..39 and uses textColors[3]. Negative grades
     * and grades of 60 or more both reach else and use textColors[6].
     */
    fun setTagTextAndColor(
        textView: TextView,
        text: String?,
        gradeNumber: Int?
    ) {
        textView.text = text.orEmpty()
        val grade = gradeNumber ?: 0
        val color = when (grade) {
            0 -> R.color.color_w_50.asColor()
            in 1..9 -> textColors[0].asColor()
            in 10..19 -> textColors[1].asColor()
            in 20..29 -> textColors[2].asColor()
            in 30..39 -> textColors[3].asColor()
            in 40..49 -> textColors[4].asColor()
            in 50..59 -> textColors[5].asColor()
            else -> textColors[6].asColor()
        }
        textView.setTextColor(color)
    }

    data class FansTagStyle(
        @DrawableRes val backgroundRes: Int,
        val gradeBgColor: Int,
        @DrawableRes val iconRes: Int,
        val gradeTextColor: Int,
        val nameTextColor: Int,
    )

    /**
     * Seven lit styles: bands of five levels from 1..4 through 25..29, then one wide band for
     * 30..999. Level 0, negative levels and 1000 or more get the unlit style. A new instance is
     * built on every call. Example: level 27 is in 25..29 and returns shape_fans_tag_6 with
     * ic_fans_tag_6.
     */
    fun getFansTagStyle(level: Int): FansTagStyle {
        if (level in 1..4) {
            return FansTagStyle(
                com.dalsato.biz.R.drawable.shape_fans_tag_1,
                Color.parseColor("#0A7274"),
                com.dalsato.biz.R.drawable.ic_fans_tag_1,
                R.color.white.asColor(),
                Color.parseColor("#D3FEFF")
            )
        } else if (level in 5..9) {
            return FansTagStyle(
                com.dalsato.biz.R.drawable.shape_fans_tag_2,
                Color.parseColor("#1F517C"),
                com.dalsato.biz.R.drawable.ic_fans_tag_2,
                R.color.white.asColor(),
                Color.parseColor("#C8F0FF")
            )

        } else if (level in 10..14) {
            return FansTagStyle(
                com.dalsato.biz.R.drawable.shape_fans_tag_3,
                Color.parseColor("#005C36"),
                com.dalsato.biz.R.drawable.ic_fans_tag_3,
                R.color.white.asColor(),
                Color.parseColor("#DFFFF2")
            )

        } else if (level in 15..19) {
            return FansTagStyle(
                com.dalsato.biz.R.drawable.shape_fans_tag_4,
                Color.parseColor("#805A09"),
                com.dalsato.biz.R.drawable.ic_fans_tag_4,
                R.color.white.asColor(),
                Color.parseColor("#FFF2D7")
            )

        } else if (level in 20..24) {
            return FansTagStyle(
                com.dalsato.biz.R.drawable.shape_fans_tag_5,
                Color.parseColor("#3F157F"),
                com.dalsato.biz.R.drawable.ic_fans_tag_5,
                R.color.white.asColor(),
                Color.parseColor("#E9DEFE")
            )

        } else if (level in 25..29) {
            return FansTagStyle(
                com.dalsato.biz.R.drawable.shape_fans_tag_6,
                Color.parseColor("#7C0F3C"),
                com.dalsato.biz.R.drawable.ic_fans_tag_6,
                R.color.white.asColor(),
                Color.parseColor("#FFD4F3")
            )

        } else if (level in 30..999) {
            // Only this band uses black grade text, and only here does the grade background come
            // from a color resource instead of a parsed hex string.
            return FansTagStyle(
                com.dalsato.biz.R.drawable.shape_fans_tag_7,
                R.color.black_50.asColor(),
                com.dalsato.biz.R.drawable.ic_fans_tag_7,
                R.color.black.asColor(),
                Color.parseColor("#FFF3CD")
            )
        } else {
            // default (<1 or >=1000)
            return FansTagStyle(
                com.dalsato.biz.R.drawable.shape_fans_tag_unlight,
                Color.parseColor("#4A515E"),
                com.dalsato.biz.R.drawable.ic_fans_tag_unlit,
                R.color.white.asColor(),
                Color.parseColor("#DDE9FF")
            )
        }
    }

    /**
     * The number text is content passed through toHalfWidth; a null content sets null text. The
     * grade then chooses the stroke, the fill gradient, the icon and the text color from the
     * tables.
     */
    fun bindShapeTag(binding: LayoutTagShapeBinding, userTag: UserTag) {

        binding.number.text = userTag.content?.toHalfWidth()

        // A null grade counts as 0. The bands run 0..9 through 50..59, and else catches 60 and
        // above as well as any negative grade, giving it the ic_tag7 style. Example: grade 45 uses
        // index 4 of every table and ic_tag5.
        when (userTag.gradeNumber?:0) {
            in 0..9 -> {
                // Each band sets a solid stroke and then a two-stop fill, taking both fill stops
                // from the matching index of the two gradient tables.
                binding.shapeTag.shapeDrawableBuilder.setStrokeColor(shapeBgColors[0].asColor())
                binding.shapeTag.shapeDrawableBuilder.setSolidGradientColors(
                    shapeGradientColors[0].asColor(),
                    shapeStrokeColors[0].asColor()
                )
                binding.ivTag.setImageDrawable(com.dalsato.biz.R.drawable.ic_tag1.asDrawable())
                binding.number.setTextColor(textColors[0].asColor())
            }

            in 10..19 -> {
                binding.shapeTag.shapeDrawableBuilder.setStrokeColor(shapeBgColors[1].asColor())
                binding.shapeTag.shapeDrawableBuilder.setSolidGradientColors(
                    shapeGradientColors[1].asColor(),
                    shapeStrokeColors[1].asColor()
                )
                binding.ivTag.setImageDrawable(com.dalsato.biz.R.drawable.ic_tag2.asDrawable())
                binding.number.setTextColor(textColors[1].asColor())
            }

            in 20..29 -> {
                binding.shapeTag.shapeDrawableBuilder.setStrokeColor(shapeBgColors[2].asColor())
                binding.shapeTag.shapeDrawableBuilder.setSolidGradientColors(
                    shapeGradientColors[2].asColor(),
                    shapeStrokeColors[2].asColor()
                )
                binding.ivTag.setImageDrawable(com.dalsato.biz.R.drawable.ic_tag3.asDrawable())
                binding.number.setTextColor(textColors[2].asColor())

            }

            in 30..39 -> {
                binding.shapeTag.shapeDrawableBuilder.setStrokeColor(shapeBgColors[3].asColor())
                binding.shapeTag.shapeDrawableBuilder.setSolidGradientColors(
                    shapeGradientColors[3].asColor(),
                    shapeStrokeColors[3].asColor()
                )
                binding.ivTag.setImageDrawable(com.dalsato.biz.R.drawable.ic_tag4.asDrawable())
                binding.number.setTextColor(textColors[3].asColor())

            }
            in 40..49 -> {
                binding.shapeTag.shapeDrawableBuilder.setStrokeColor(shapeBgColors[4].asColor())
                binding.shapeTag.shapeDrawableBuilder.setSolidGradientColors(
                    shapeGradientColors[4].asColor(),
                    shapeStrokeColors[4].asColor()
                )
                binding.ivTag.setImageDrawable(com.dalsato.biz.R.drawable.ic_tag5.asDrawable())
                binding.number.setTextColor(textColors[4].asColor())

            }

            in 50..59 -> {
                // From 50..59 upward, a stroke gradient is set on top of the solid stroke. Here it
                // is shapeBgColors 5 to 6.
                binding.shapeTag.shapeDrawableBuilder.setStrokeColor(shapeBgColors[5].asColor())
                binding.shapeTag.shapeDrawableBuilder.setStrokeGradientColors(
                    shapeBgColors[5].asColor(),
                    shapeBgColors[6].asColor()
                )
                binding.shapeTag.shapeDrawableBuilder.setSolidGradientColors(
                    shapeGradientColors[5].asColor(),
                    shapeStrokeColors[5].asColor()
                )
                binding.ivTag.setImageDrawable(com.dalsato.biz.R.drawable.ic_tag6.asDrawable())
                binding.number.setTextColor(textColors[5].asColor())

            }

            else -> {
                // The top band is the only one with a three-stop stroke gradient, drawn from
                // shapeBgColors 7, 8 and 9.
                binding.shapeTag.shapeDrawableBuilder.setStrokeColor(shapeBgColors[6].asColor())
                binding.shapeTag.shapeDrawableBuilder.setStrokeGradientColors(
                    shapeBgColors[7].asColor(),
                    shapeBgColors[8].asColor(),
                    shapeBgColors[9].asColor()
                )
                binding.shapeTag.shapeDrawableBuilder.setSolidGradientColors(
                    shapeGradientColors[6].asColor(),
                    shapeStrokeColors[6].asColor()
                )
                binding.ivTag.setImageDrawable(com.dalsato.biz.R.drawable.ic_tag7.asDrawable())
                binding.number.setTextColor(textColors[6].asColor())
            }
        }

        // These two calls run after every branch, so the 180 fill orientation and all the colors
        // set above are in the builder before intoBackground applies it to the view.
        binding.shapeTag.shapeDrawableBuilder.setSolidGradientOrientation(180)
        binding.shapeTag.shapeDrawableBuilder.intoBackground()

    }



    /**
     * 递归禁用 TextView 的水平滚动
     */
    fun disableHorizontalScroll(view: View) {
        // Walks depth-first: a ViewGroup recurses into each child, and each TextView reached has
        // horizontal scrolling turned off. Other leaf views are left as they are.
        if (view is ViewGroup) {
            view.children.forEach {
                disableHorizontalScroll(it)
            }
        } else if (view is TextView) {
            view.setHorizontallyScrolling(false)
        }
    }

    /**
     * 绑定成就数据到指定 View。
     *
     * 该方法通过 ID 查找 number、shapeTag、ivTag，将 [UserTag] 的数据绑定上去，
     * 并按等级设置 ShapeLayout 的颜色与图标。
     *
     * @param view 含 number、shapeTag、ivTag 三个子 View 的标签布局
     * @param userTag 成就数据。
     */
    fun bindTagView(view: View, userTag: UserTag) {
        // The view must contain all three ids; a missing one throws.
        val number = view.requireViewById<TextView>(com.dalsato.biz.R.id.number)
        val shapeTag = view.requireViewById<ShapeLinearLayout>(com.dalsato.biz.R.id.shapeTag)
        val ivTag = view.requireViewById<ImageView>(com.dalsato.biz.R.id.ivTag)
        // The text and the band mapping below repeat bindShapeTag step for step, so both render
        // the same tag for the same UserTag; only the way the three views are found differs.
        number.text = userTag.content?.toHalfWidth()
        val gradeNumber = userTag.gradeNumber ?: 0

        // Example: a null grade becomes 0, which gives the 0..9 style with ic_tag1. A grade of -1
        // gives the top style, as in bindShapeTag.
        when (gradeNumber) {
            in 0..9 -> {
                shapeTag.shapeDrawableBuilder.setStrokeColor(shapeBgColors[0].asColor())
                shapeTag.shapeDrawableBuilder.setSolidGradientColors(
                    shapeGradientColors[0].asColor(),
                    shapeStrokeColors[0].asColor()
                )
                ivTag.setImageDrawable(com.dalsato.biz.R.drawable.ic_tag1.asDrawable())
                number.setTextColor(textColors[0].asColor())
            }

            in 10..19 -> {
                shapeTag.shapeDrawableBuilder.setStrokeColor(shapeBgColors[1].asColor())
                shapeTag.shapeDrawableBuilder.setSolidGradientColors(
                    shapeGradientColors[1].asColor(),
                    shapeStrokeColors[1].asColor()
                )
                ivTag.setImageDrawable(com.dalsato.biz.R.drawable.ic_tag2.asDrawable())
                number.setTextColor(textColors[1].asColor())
            }

            in 20..29 -> {
                shapeTag.shapeDrawableBuilder.setStrokeColor(shapeBgColors[2].asColor())
                shapeTag.shapeDrawableBuilder.setSolidGradientColors(
                    shapeGradientColors[2].asColor(),
                    shapeStrokeColors[2].asColor()
                )
                ivTag.setImageDrawable(com.dalsato.biz.R.drawable.ic_tag3.asDrawable())
                number.setTextColor(textColors[2].asColor())

            }

            in 30..39 -> {
                shapeTag.shapeDrawableBuilder.setStrokeColor(shapeBgColors[3].asColor())
                shapeTag.shapeDrawableBuilder.setSolidGradientColors(
                    shapeGradientColors[3].asColor(),
                    shapeStrokeColors[3].asColor()
                )
                ivTag.setImageDrawable(com.dalsato.biz.R.drawable.ic_tag4.asDrawable())
                number.setTextColor(textColors[3].asColor())

            }
            in 40..49 -> {
                shapeTag.shapeDrawableBuilder.setStrokeColor(shapeBgColors[4].asColor())
                shapeTag.shapeDrawableBuilder.setSolidGradientColors(
                    shapeGradientColors[4].asColor(),
                    shapeStrokeColors[4].asColor()
                )
                ivTag.setImageDrawable(com.dalsato.biz.R.drawable.ic_tag5.asDrawable())
                number.setTextColor(textColors[4].asColor())

            }

            in 50..59 -> {
                shapeTag.shapeDrawableBuilder.setStrokeColor(shapeBgColors[5].asColor())
                shapeTag.shapeDrawableBuilder.setStrokeGradientColors(
                    shapeBgColors[5].asColor(),
                    shapeBgColors[6].asColor()
                )
                shapeTag.shapeDrawableBuilder.setSolidGradientColors(
                    shapeGradientColors[5].asColor(),
                    shapeStrokeColors[5].asColor()
                )
                ivTag.setImageDrawable(com.dalsato.biz.R.drawable.ic_tag6.asDrawable())
                number.setTextColor(textColors[5].asColor())

            }

            else -> {
                shapeTag.shapeDrawableBuilder.setStrokeColor(shapeBgColors[6].asColor())
                shapeTag.shapeDrawableBuilder.setStrokeGradientColors(
                    shapeBgColors[7].asColor(),
                    shapeBgColors[8].asColor(),
                    shapeBgColors[9].asColor()
                )
                shapeTag.shapeDrawableBuilder.setSolidGradientColors(
                    shapeGradientColors[6].asColor(),
                    shapeStrokeColors[6].asColor()
                )
                ivTag.setImageDrawable(com.dalsato.biz.R.drawable.ic_tag7.asDrawable())
                number.setTextColor(textColors[6].asColor())
            }
        }

        // Applied last so that the orientation and the branch's colors are all set before the
        // background is built.
        shapeTag.shapeDrawableBuilder.setSolidGradientOrientation(180)
        shapeTag.shapeDrawableBuilder.intoBackground()
    }

    /**
     * 将各类用户/飘屏信息转换为统一的 UserTag 列表。
     *
     * 执行步骤：
     * 1) 可选注入“自身”标签，从 UserSession 读取当前用户的 id 到 accountId。
     * 2) 若存在不同类型的 AccountInfos（0/1/2），按规则映射层级：
     *    - 0：跳过
     *    - 1：200-1
     *    - 2：gender 为 2 -> 200-3，其他 -> 200-2
     * 3) 注入等级标签 100。
     * 4) 注入守护标签 300（isGuardian 为 true）。
     * 5) 注入贵族标签 400（isNoble 为 true）。
     * 6) 注入粉丝团标签 500/600（isJoined 为 true，isLit 为 true 用 500，否则 600）。
     *
     * @param userTagList 调用方的可变列表，方法会在其上追加元素并返回。
     * @param isAddSelf 是否注入自身标签（默认 false）。
     * @param accountInfos 账户信息（含身份/性别）。
     * @param gradeInfo 等级信息。
     * @param guardianInfo 守护信息。
     * @param nobleInfo 贵族信息。
     * @param fanClub 粉丝团信息。
     * @return 组装完成的 UserTag 列表（与入参同一个列表实例）。
     */
    fun buildUserTags(
        userTagList: MutableList<UserTag> ,
        isAddSelf: Boolean = false,
        accountInfos: AccountInfos? = null,
        gradeInfo: GradeInfo? = null,
        guardianInfo: GuardianInfo? = null,
        nobleInfo: NobleInfo? = null,
        fanClub: CyvaLia? = null
    ): List<UserTag>
    {
        //自身牌子
        if (isAddSelf){
            // Tags are appended after whatever the list already holds, in the fixed order of the
            // blocks below. Nothing removes duplicates, so calling twice with the same list adds
            // every tag again. Without user info, the self tag's text is "0".
            userTagList.add(UserTag(0, 0, (UserSession.getUserInfo()?.accountId ?: 0).toString()))
        }

        //身份 性别
        accountInfos?.run {
            // Any accountIdType other than 1 or 2 adds nothing. For type 2, gender 2 gives level
            // 3, and any other gender value gives level 2.
            when (accountIdType) {
                0 -> {
                    //类型 0 不添加标签
                }

                1 -> {
                    userTagList.add(UserTag(200, 1, accountId))
                }

                2 -> {
                    if (gender == 2) {
                        userTagList.add(UserTag(200, 3, accountId))
                    } else {
                        userTagList.add(UserTag(200, 2, accountId))
                    }
                }
            }
        }

        //等级
        gradeInfo?.run {
            // A present gradeInfo always adds a type-100 tag with no check on its value, so grade
            // 0 still produces a tag whose text is "0".
            userTagList.add(UserTag(100, gradeNumber , gradeNumber.toString()))
        }

        //守护等级
        guardianInfo?.run {
            // Comparing with true means a null flag behaves like false; the guardian tag carries
            // only its type.
            if (isGuardian == true) {
                userTagList.add(UserTag(300))
            }
        }

        //贵族等级
        nobleInfo?.run {
            if (isNoble == true) {
                // Only content is named, so the other UserTag fields keep their defaults; a null
                // isNoble adds nothing.
                userTagList.add(UserTag(400, content = nobleLevel))
            }
        }

        //粉丝团牌子
        fanClub?.run {
            if (isJoined == true) {
                // Joined members get type 500 when isLit is true, and 600 when it is false or
                // null. Both carry the club grade and name, and a null isJoined adds no tag.
                userTagList.add(UserTag(if (isLit == true) 500 else 600, grade, name))
            }
        }

        return userTagList
    }

    /**
     * Returns the color that setTagTextAndColor would apply, without touching a view. Example: 60,
     * 75 and -3 all fall to else and return textColors[6], while null and 0 return color_w_50.
     */
    fun getGradeTextColor(gradeNumber: Int?): Int{
        val grade = gradeNumber ?: 0
        return when (grade) {
            0 -> R.color.color_w_50.asColor()
            in 1..9 -> textColors[0].asColor()
            in 10..19 -> textColors[1].asColor()
            in 20..29 -> textColors[2].asColor()
            in 30..39 -> textColors[3].asColor()
            in 40..49 -> textColors[4].asColor()
            in 50..59 -> textColors[5].asColor()
            else -> textColors[6].asColor()
        }
    }

    /**
     * 根据粉丝牌等级返回 [fansTagTextColors] 中对应的颜色，等级不在 1..999 内时返回未点亮颜色。
     *
     * @param level 粉丝牌等级。
     * @return 颜色值（ARGB int）。
     */
    fun getFansTagTextColor(level: Int): Int {
        // Example: level 5 is in 5..9 and returns fansTagTextColors[2]. Level 1000 and level 0
        // both return the unlit entry at index 0. These bands match getFansTagStyle.
        return when (level) {
            in 1..4 -> fansTagTextColors[1].asColor()
            in 5..9 -> fansTagTextColors[2].asColor()
            in 10..14 -> fansTagTextColors[3].asColor()
            in 15..19 -> fansTagTextColors[4].asColor()
            in 20..24 -> fansTagTextColors[5].asColor()
            in 25..29 -> fansTagTextColors[6].asColor()
            in 30..999 -> fansTagTextColors[7].asColor()
            else -> fansTagTextColors[0].asColor() // unlit/default
        }
    }

    /**
     * 设置荧光棒的等级数字颜色
     *
     * @param coolNumberView 荧光棒
     * @param gradeNumber 荧光棒等级
     * @param showWhileZero 等级不大于 0 时是否仍然显示
     */
    fun styleCoolNumber(coolNumberView: CoolNumberView, gradeNumber: Int?, showWhileZero: Boolean = true) {
        // Only grades 0 through 3 recolor the view; null or any other grade keeps the colors from
        // the previous call. Grade 0 sets the value gradient but not mValueBgColor, while 1..3 set
        // mValueBgColor and no value gradient. Any field a branch skips therefore keeps its old
        // value.
        when (gradeNumber) {
            0 -> {
                coolNumberView.setSolidGradientColors(intArrayOf(
                    R.color.color_A4A8B7.asColor(),
                    R.color.color_8D92A1.asColor(),
                ))
                coolNumberView.setValueSolidGradientColors(intArrayOf(
                    R.color.color_7C808E.asColor(),
                    R.color.color_6B7081.asColor(),
                ))
                coolNumberView.mKeyColor = R.color.color_D0D4E2.asColor()
                coolNumberView.mValueColor = R.color.color_D0D4E2.asColor()
            }

            1 -> {
                coolNumberView.setSolidGradientColors(intArrayOf(
                    R.color.color_00C2FF.asColor(),
                    R.color.color_03A5D8.asColor(),
                ))
                coolNumberView.mKeyColor = R.color.color_C8F2FF.asColor()
                coolNumberView.mValueBgColor = R.color.color_0969A3.asColor()
                coolNumberView.mValueColor = R.color.color_C8F2FF.asColor()
            }

            2 -> {
                // Grades 2 and 3 use three-stop gradients; grades 0 and 1 use two stops.
                coolNumberView.setSolidGradientColors(intArrayOf(
                    R.color.color_FFD66A.asColor(),
                    R.color.color_FAE9BC.asColor(),
                    R.color.color_FFD66A.asColor(),
                ))
                coolNumberView.mKeyColor = R.color.color_311B11.asColor()
                coolNumberView.mValueBgColor = R.color.color_311B11.asColor()
                coolNumberView.mValueColor = R.color.color_F0DCA6.asColor()
            }

            3 -> {
                coolNumberView.setSolidGradientColors(intArrayOf(
                    R.color.color_FF80DB.asColor(),
                    R.color.color_F1B8FF.asColor(),
                    R.color.color_FF6BAE.asColor(),
                ))
                coolNumberView.mKeyColor = R.color.color_3B0E3F.asColor()
                coolNumberView.mValueBgColor = R.color.color_3B0E3F.asColor()
                coolNumberView.mValueColor = R.color.color_FF83C8.asColor()
            }
        }
        // Visible when the grade is above 0 or showWhileZero is true. With showWhileZero false, a
        // null, zero or negative grade hides the view. Example: grade 0 with the default stays
        // visible.
        coolNumberView.isVisible = (gradeNumber ?: 0) > 0 || showWhileZero
        // A null grade skips requestLayout and invalidate. Every non-null grade triggers both,
        // even one that no branch above matched.
        if (gradeNumber != null) {
            coolNumberView.requestLayout()
            coolNumberView.invalidate()
        }
    }

}
