/*
 * Builds and positions a popup that lets the user pick one album sort order. The init block
 * inflates the layout, shows only the rows for the given sortTypes, marks selectedType, wires row
 * clicks and measures the content so width and height are set before display. The companion show()
 * uses those sizes to place the popup below or above the target, right-aligned, and dismisses it
 * on the owner's ON_STOP. A row click goes through setSelectedType, which moves the marker, fires
 * onSortTypeChanged and then dismisses.
 */
package com.dalsato.soda.biz.album.widgets

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.util.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.contextInflater
import com.dalsato.res.R
import com.dalsato.soda.databinding.LayoutAlbumPlaylistPopWindowBinding
import com.gyf.immersionbar.ImmersionBar
import sort.AlbumSortType

class AlbumPlayListOrderPopWindow(
    context: Context,
    private val sortTypes: List<AlbumSortType>,
    private var selectedType: AlbumSortType,
) : PopupWindow(context) {
    private lateinit var binding: LayoutAlbumPlaylistPopWindowBinding
    /**
     * Fired by setSelectedType with the new type on every row click, even when the same row is
     * picked again. Callers assign it after construction, so the initial selection made in init
     * never triggers it.
     */
    var onSortTypeChanged: ((AlbumSortType) -> Unit)? = null

    companion object {

        fun show(
            activity: FragmentActivity,
            lifecycleOwner: LifecycleOwner = activity,
            targetView: View,
            sortTypes: List<AlbumSortType>,
            selectedType: AlbumSortType,
        ): AlbumPlayListOrderPopWindow {
            val context = targetView.context
            val window = AlbumPlayListOrderPopWindow(context = context, sortTypes = sortTypes, selectedType = selectedType)
            val screenHeight = ScreenUtils.getScreenHeight()
            val realBottomHeight = ImmersionBar.getNavigationBarHeight(activity)
            val targetLocation = IntArray(2)
            targetView.getLocationOnScreen(targetLocation)
            // Screen y of the target's bottom edge, which is the point showAsDropDown measures its
            // y offset from.
            val verticalOffset = targetLocation[1] + targetView.height
            // Worked case: screenHeight 2000, nav bar 100, target bottom 1800, dpFour 8 leaves
            // 92px below. A 300px window does not fit, so offset is -(300 + target height + 8),
            // which puts the popup's bottom 8px above the target's top.
            val dpFour = ResourceUtils.getDimensionPixelSize(R.dimen.dp_4)
            // Show above the target when there is not enough room below it
            val offset: Int = if ((screenHeight - verticalOffset - realBottomHeight - dpFour) < window.height) {
                -(window.height + targetView.height + dpFour)
            } else {
                // Enough room below, so the popup opens just under the target with a dpFour gap.
                dpFour
            }

            // window.width is the measured width from init. If it is at least the target width, x
            // = target.width - window.width - dp_8; with a 100px target, a 360px window and 16px
            // for dp_8, x is -276. That lines up the right edges and then shifts the popup 8dp
            // further left. Otherwise the left edges line up.
            window.showAsDropDown(
                targetView,
                /*right alignment*/ if (window.width >= targetView.width) targetView.width - window.width - ResourceUtils.getDimensionPixelSize(R.dimen.dp_8) else 0,
                offset
            )

            // The observer removes itself at the first ON_STOP, so it runs once. isShowing is
            // checked because a row click may already have dismissed the popup. Until that stop
            // event, the observer stays registered.
            lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_STOP) {
                        if (window.isShowing) {
                            window.dismiss()
                        }
                        source.lifecycle.removeObserver(this)
                    }
                }
            })
            return window
        }
    }

    /**
     * The first when uses the old selectedType to clear its marker, so it must run before the
     * assignment below. Types outside the four handled ones change no views, but they are still
     * stored and still reported to the callback.
     */
    fun setSelectedType(type: AlbumSortType) {
        val binding = this.binding
        when (selectedType) {
            AlbumSortType.Latest -> {
                binding.ivLatest.visibility = View.INVISIBLE
                binding.tvLatest.isSelected = false
            }

            AlbumSortType.Default -> {
                binding.ivDefault.visibility = View.INVISIBLE
                binding.tvDefault.isSelected = false
            }

            AlbumSortType.Oldest -> {
                binding.ivOldest.visibility = View.INVISIBLE
                binding.tvOldest.isSelected = false
            }

            AlbumSortType.Atmost -> {
                binding.ivAtmost.visibility = View.INVISIBLE
                binding.tvAtmost.isSelected = false
            }

            else -> {}
        }

        selectedType = type
        when (selectedType) {
            AlbumSortType.Latest -> {
                binding.ivLatest.visibility = View.VISIBLE
                binding.tvLatest.isSelected = true
            }

            AlbumSortType.Default -> {
                binding.ivDefault.visibility = View.VISIBLE
                binding.tvDefault.isSelected = true
            }

            AlbumSortType.Oldest -> {
                binding.ivOldest.visibility = View.VISIBLE
                binding.tvOldest.isSelected = true
            }

            AlbumSortType.Atmost -> {
                binding.ivAtmost.visibility = View.VISIBLE
                binding.tvAtmost.isSelected = true
            }

            else -> {}
        }
        onSortTypeChanged?.invoke(type)
    }


    init {
        // Inflated first because every later step in init reads binding.
        binding = LayoutAlbumPlaylistPopWindowBinding.inflate(context.contextInflater)

        // All markers and rows start hidden. Then only the types in sortTypes get a visible row,
        // so an empty list shows no rows and duplicate entries do nothing extra.
        binding.ivLatest.isInvisible = true
        binding.tvLatest.isSelected = false
        binding.ivDefault.isInvisible = true
        binding.tvDefault.isSelected = false
        binding.ivOldest.isInvisible = true
        binding.tvOldest.isSelected = false
        binding.ivAtmost.isInvisible = true
        binding.tvAtmost.isSelected = false
        binding.llLatest.isVisible = false
        binding.llDefault.isVisible = false
        binding.llOldest.isVisible = false
        binding.llAtmost.isVisible = false
        sortTypes.forEach {
            when (it) {
                AlbumSortType.Latest -> {
                    binding.llLatest.isVisible = true
                }

                AlbumSortType.Default -> {
                    binding.llDefault.isVisible = true
                }

                AlbumSortType.Oldest -> {
                    binding.llOldest.isVisible = true
                }

                AlbumSortType.Atmost -> {
                    binding.llAtmost.isVisible = true
                }

                else -> {}
            }
        }


        // The marker for selectedType is set even when its row is not in sortTypes, in which case
        // it stays inside a hidden row.
        when (selectedType) {
            AlbumSortType.Latest -> {
                binding.ivLatest.isVisible = true
                binding.tvLatest.isSelected = true
            }

            AlbumSortType.Default -> {
                binding.ivDefault.isVisible = true
                binding.tvDefault.isSelected = true
            }

            AlbumSortType.Oldest -> {
                binding.ivOldest.isVisible = true
                binding.tvOldest.isSelected = true
            }

            AlbumSortType.Atmost -> {
                binding.ivAtmost.isVisible = true
                binding.tvAtmost.isSelected = true
            }

            else -> {}
        }

        // Every row uses the same pattern: a debounced click updates the selection and fires the
        // callback, then closes the popup.
        binding.llLatest.setOnClickListener(DebouncedClickListener(onClickAction = {
            setSelectedType(type = AlbumSortType.Latest)
            dismiss()
        }))
        binding.llDefault.setOnClickListener(DebouncedClickListener(onClickAction = {
            setSelectedType(type = AlbumSortType.Default)
            dismiss()
        }))
        binding.llOldest.setOnClickListener(DebouncedClickListener(onClickAction = {
            setSelectedType(type = AlbumSortType.Oldest)
            dismiss()
        }))
        binding.llAtmost.setOnClickListener(DebouncedClickListener(onClickAction = {
            setSelectedType(type = AlbumSortType.Atmost)
            dismiss()
        }))

        // The root is measured here, before the popup is shown, so width and height hold real
        // values when show() computes its offsets.
        binding.root.layoutParams = ViewGroup.LayoutParams(ResourceUtils.getDimensionPixelSize(R.dimen.dp_180), ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        contentView = binding.root
        // With clipping off, the window may extend past the screen edges, for example with the
        // negative x offset computed in show().
        isClippingEnabled = false
        setBackgroundDrawable(null)
        width = binding.root.measuredWidth
        height = binding.root.measuredHeight
        // A focusable popup that accepts outside touches closes when the user taps outside it.
        isFocusable = true
        isOutsideTouchable = true
    }

}
