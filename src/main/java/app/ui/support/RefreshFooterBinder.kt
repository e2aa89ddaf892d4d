/*
 * Pads a SmartRefreshLayout's footer by the player bar height while AudioPlayerController
 * publishes a state, and removes the padding when the state is null. bind keeps one observer in
 * the layout's tag, replacing any earlier one, and observes with the lifecycle.
 */
package app.ui.support

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dalsato.soda.R
import com.dalsato.soda.widgets.SimpleRefreshFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.audio.AudioPlayerController
import player.state.PlayerStateViewState
import log.Logger
import java.lang.ref.WeakReference

object RefreshFooterBinder {

    // =============== 监听 Footer 状态 ===============
    class FooterStateObserver(refreshLayout: SmartRefreshLayout) :
        Observer<PlayerStateViewState?> {

        /**
         * A weak reference keeps the layout from being held through the LiveData observer; once
         * the reference is cleared, updateFooter does nothing.
         */
        private val layoutRef: WeakReference<SmartRefreshLayout?> = WeakReference(refreshLayout)

        private var lastState: PlayerStateViewState? = null

        override fun onChanged(viewState: PlayerStateViewState?) {

            // Only a switch between null and non-null triggers an update; changes between two
            // non-null states are ignored.
            val notStateFlag = lastState == null && viewState != null
            val hasStateFlag = lastState != null && viewState == null

            if (notStateFlag || hasStateFlag) {
                updateFooter(viewState)
            }

            lastState = viewState
        }

        /**
         * 根据播放器状态是否存在，调整 Footer 的底部留白
         */
        fun updateFooter(state: PlayerStateViewState?) {

            Logger.d("refreshFooterState viewState=$state")

            val layout = layoutRef.get()

            val refreshLayoutsRefreshFooter = layout?.refreshFooter

            val footer = refreshLayoutsRefreshFooter as? SimpleRefreshFooter

            if(layout != null && footer != null){

                // 有播放器状态时底部留出播放器的高度
                val targetHeight = if (state == null) 0 else { FooterDimens.playerBarHeight() }

                // The footer is rebuilt only when the padding differs, and load-more is finished
                // before the new footer replaces the old one.
                if (footer.paddingBottom != targetHeight) {
                    layout.finishLoadMore(0)
                    val _refreshLayout = layout.getContext()
                    val _refFooter = SimpleRefreshFooter(_refreshLayout)
                    _refFooter.setBottomPadding(targetHeight)
                    layout.setRefreshFooter(_refFooter)
                }
            }

        }

    }

    /**
     * 绑定刷新 Footer，随播放器状态调整底部留白
     */
    fun bind(lifecycleOwner: LifecycleOwner, refreshLayout: SmartRefreshLayout) {

        // 移除旧的
        val oldObserver = refreshLayout.getTag(R.id.key_refresh_footer_observer) as? FooterStateObserver
        if (oldObserver != null) {
            refreshLayout.setTag(R.id.key_refresh_footer_observer, null)
            AudioPlayerController.stateLiveData.removeObserver(oldObserver)
        }

        // 创建新的
        val observer = FooterStateObserver(refreshLayout)

        refreshLayout.setTag(R.id.key_refresh_footer_observer, observer)

        val audioPlayerController = AudioPlayerController

        audioPlayerController.stateLiveData.observe(lifecycleOwner, observer)

        // Applies the current value directly, because the observer skips a null-to-null change and
        // so would never clear the padding when the state is null from the start.
        observer.updateFooter(audioPlayerController.stateLiveData.value)

    }

}
