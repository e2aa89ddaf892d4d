/*
 * Binds one recommended live-stream card in a paged feed and drives its preview and auto-entry
 * into the room. onBind fills the images and texts from liveInfo, which is the state every method
 * reads. onPageSelected refreshes the host's details. A "payload_author" payload then shows the
 * live button, starts a six-second progress bar that calls enterLive when it ends, and starts a
 * preview join. Unselecting the page resets the bar, cancels both jobs and leaves this host's
 * preview room. From onPreload until recycle or destroy, the holder observes the owner's lifecycle
 * so the bar pauses and resumes with the screen.
 */
package com.dalsato.soda.biz.main.recommend.adapter.holder

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import android.animation.AnimatorListenerAdapter
import app.audio.AudioPlayerController
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions
import app.live.LiveController
import app.live.LiveRoomSource
import app.toast.ToastUtils2
import app.util.ResourceUtils
import com.dalsato.account.model.UserInfo
import com.dalsato.base.statistics.StatisticsCenter
import com.dalsato.base.utils.ext.cancelIfActive
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.base.utils.ext.setHeight
import com.dalsato.base.utils.ext.setWidth
import com.dalsato.biz.live.api.model.LiveRoomInfo
import com.dalsato.res.R
import com.dalsato.soda.api.main.recommend.RecommendItemInfo
import com.dalsato.soda.api.main.recommend.RecommendLiveInfo
import com.dalsato.soda.databinding.LayoutRecommendLiveItemViewBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import log.Logger
import app.anim.playSvga
import app.anim.startOrStop

/**
 * 直播 viewholder
 */
class LiveViewHolder(owner: LifecycleOwner, adapter: RecyclerView.Adapter<*>, val binding: LayoutRecommendLiveItemViewBinding) :
    AbsBaseViewHolder(owner, adapter, binding.root), LifecycleEventObserver
{

    ///-----------成员属性----------
    private var liveInfo: RecommendLiveInfo? = null

    // Assigned only by startProgressAnimation and cleared by cancelProgressAnimation, so the
    // holder references at most one running bar.
    private var progressAnimator: ValueAnimator?=null
    // The coroutine for the current preview join; startPreviewLive cancels any earlier one before
    // replacing it.
    private var previewJob: Job? = null
    /** 主播未在直播时的回调 */
    var userCallback: ((UserInfo,Int)->Unit)?=null

    /** -----------------进度条相关------------------ */
    companion object {
        /** 进度条持续时长，单位秒 */
        private const val DURATION_SECONDS = 6
    }
    fun cancelProgressAnimation() {
        //取消动画
        progressAnimator?.apply {

            // Listeners are removed before cancel() because ValueAnimator.cancel() also fires
            // onAnimationEnd, which would otherwise call enterLive and join the room while the bar
            // is being cancelled.
            removeAllListeners()
            removeAllUpdateListeners()
            cancel()

        }

        progressAnimator = null
    }

    fun cancelPreviewJob(){
        previewJob?.let {
            it.cancelIfActive()
            previewJob = null
        }
    }

    /** ---------------  方法定义区域开始   --------------- */
    /** 进入直播间 */
    private fun enterLive(){
        // This also runs from inside onAnimationEnd, where it drops the finished animator; the bar
        // is then drawn empty again.
        cancelProgressAnimation()
        this.updateProgress(0f)
        liveInfo?.userInfo?.let {user->
            Logger.debug("tag_base_holder","enterLive user=$user")
            // Requires the holder's context to be a FragmentActivity, because it is cast directly.
            LiveController.joinRoom(
                context as FragmentActivity, user.userId,
                source = LiveRoomSource.RecommendList.value()
            )
        }?: ToastUtils2.showToastRes(R.string.toast_operate_error)
    }

    // The button stays hidden until onPageSelected's detail request has set userDetailLoaded and a
    // user exists; right after selection the flag is false, so the button is gone.
    private fun bindLiveButton(liveInfo: RecommendLiveInfo?) {
        val loadDetail = liveInfo?.userDetailLoaded?:false
        val u = liveInfo?.userInfo
        if(liveInfo==null||loadDetail==false||u==null){
            this.binding.srlLiveButton.visibility = View.GONE
            this.binding.svgaImage.startOrStop(true)
        }else{
            this.binding.srlLiveButton.visibility = View.VISIBLE
            if(u?.isLiving == true){
                this.binding.svgaImage.visibility = View.VISIBLE
                this.binding.svgaImage.playSvga(
                    "live_white.svga"
                )
            }else{
                // Runs on every rebind of a host who is not live, passing the host and this
                // holder's current layout position.
                this.userCallback?.invoke(u,this@LiveViewHolder.layoutPosition)
                binding.svgaImage.startOrStop(isStart = true)
                binding.svgaImage.visibility = View.GONE
            }

            // Shows the empty bar and the matching "live ended" or "click to enter" text for the
            // current state.
            this.updateProgress(0f)
        }

    }

    /** 更新进度条 */
    @SuppressLint("SetTextI18n")
    private fun updateProgress(value: Float){
        // Reads the holder's liveInfo field, not bindLiveButton's parameter.
        if(liveInfo?.userInfo?.isLiving != true){
            //非直播中，进度条宽度设置为0，下方标题信息替换为直播结束。
            binding.progress.setWidth(0)
            binding.tvLiveInfo.setText(  ResourceUtils.getString2(com.dalsato.biz.R.string.text_live_end)  )
        }else{
            //直播中
            if(value<=0){
                binding.progress.setWidth(0)
                binding.tvLiveInfo.setText( ResourceUtils.getString2(com.dalsato.biz.R.string.text_click_enter_live) )
            }else{
                // The width is a fraction of the parent's measured width, e.g. a 300 px parent at
                // value 0.5 gives a 150 px bar; before layout the parent width is 0.
                val width: Int = (binding.progressParent.width*value).toInt()
                binding.progress.setWidth(width)
                binding.tvLiveInfo.setText( ResourceUtils.getString2(com.dalsato.biz.R.string.text_click_enter_live) )
            }
        }
    }

    /** ---------------  方法定义区域结束   --------------- */

    private fun startProgressAnimation() {
        cancelProgressAnimation()
        // Returns after the cancel, so a host who is not live ends with no animator at all.
        if(liveInfo?.userInfo?.isLiving != true){
            //当前没有在直播，直接返回
            return
        }
        progressAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = LinearInterpolator()
            // 6 × 1000 = 6000 ms; with the linear interpolator the value is 0.5 at three seconds.
            duration = (DURATION_SECONDS* 1000L)
            addUpdateListener {
                val value: Float = it.animatedValue as Float
                updateProgress(value)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // A natural end enters the room; cancelled runs never get here because their
                    // listeners were removed first.
                    enterLive()
                }
            })
            start()
        }
    }

    private fun startPreviewLive() {
        /** 被推荐主播 */
        val hostUser = liveInfo?.userInfo
        if(hostUser == null || !hostUser.isLiving){
            //当前没有在直播，直接返回
            return
        }
        // No preview is started while a room is already joined.
        if(LiveController.isInRoom==true){
            //当前已经处于直播间，直接返回
            return
        }

        this.cancelPreviewJob()
        // The coroutine runs in the owner's lifecycleScope, so destroying the owner ends it;
        // cancelPreviewJob can end it earlier. Audio playback is stopped first.
        previewJob = owner.lifecycleScope.launch {
            //停止语音
            AudioPlayerController.stop(true)

            Logger.debug(
                "tag_base_holder",
                "startPreviewLive start: hostUser=$hostUser"
            )

            // Missing room fields fall back to an empty name, room number 0, room type 1 and an
            // empty token.
            val info = LiveRoomInfo(
                true,
                hostUser, hostUser.roomName ?: "",
                hostUser.roomNumber ?: 0,
                hostUser.roomType ?: 1,
                hostUser.rtcToken ?: "",
                source = LiveRoomSource.RecommendList.value()
            )
            // The result is only logged; a failed join leaves no state in this holder.
            val result = LiveController.joinLive(info)
            Logger.debug(
                "tag_base_holder",
                "startPreviewLive result: user=$hostUser, result=$result"
            )
        }
    }

    private fun stopPreviewLive() {
        // Leaves only a preview room whose user matches this card's host, so rooms entered through
        // enterLive or previews for other cards stay joined.
        LiveController.roomInfo?.let { roomInfo ->
            if (roomInfo.preview==true && roomInfo.userId == liveInfo?.userInfo?.userId) {
                Logger.debug("tag_base_holder", "stopPreviewLive roomInfo=$roomInfo")
                LiveController.leaveLive()
            }
        }
    }

    ///-----------重写方法----------
    override fun onBind(item: RecommendItemInfo) {
        super.onBind(item)
        this.liveInfo = item.liveInfo
        // Height is the 54dp offset plus the base class's screenHeight.
        this.binding.bottomView.setHeight(ResourceUtils.getDimensionPixelOffset2(R.dimen.dp_54)+screenHeight)

        this.binding.ivBackground.loadImageWithOptions(
            liveInfo?.liveBgUrl,
            options = ImageLoadOptions.XXL,
            centerCrop = true
        )
        this.binding.rivHeader.loadImageWithOptions(
            this.liveInfo?.userInfo?.avatarUrl,
            placeholder = R.drawable.icon_placeholder,
            options = ImageLoadOptions.L,
            centerCrop = true
        )
        this.binding.svgaHeader.playSvga(
            url = "cicle_effect.svga"
        )
        this.binding.tvRoomTitle.text = liveInfo?.roomTitle
        this.binding.tvUserName.text = liveInfo?.userInfo?.nickNameEx
        this.bindLiveButton(liveInfo)

    }

    override fun onBindWithPayload(item: RecommendItemInfo, payload: Any) {
        super.onBindWithPayload(item, payload)
        // Other payloads reach only the base class. This one rebinds from item.liveInfo and starts
        // the bar and the preview together.
        if(payload == "payload_author"){
            this.bindLiveButton(item.liveInfo)
            this.startProgressAnimation()
            this.startPreviewLive()
        }
    }
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event){
            Lifecycle.Event.ON_RESUME->{
                // pause and resume keep the bar's elapsed fraction, so leaving the screen does not
                // let the six seconds run out.
                progressAnimator?.resume()
            }
            Lifecycle.Event.ON_PAUSE->{
                progressAnimator?.pause()
            }
            Lifecycle.Event.ON_DESTROY->{
                // Stops callbacks once the owner is gone; onViewRecycled removes the observer in
                // the normal case.
                source.lifecycle.removeObserver(this)
            }
            else -> {}
        }

    }

    override fun onPreload() {
        super.onPreload()

        // Adding the same observer again is ignored by the lifecycle registry, so repeated
        // preloads register it once.
        owner.lifecycle.addObserver(this)
        // Taps enter the room only while the host is live and are throttled against repeats.
        binding.root.setThrottledClickListener{
            this.liveInfo?.let {
                if(it.userInfo?.isLiving == true){
                    enterLive()
                }
            }
        }

    }

    override fun onPageSelected() {
        super.onPageSelected()
        StatisticsCenter.addEvent("recommend_page_impr",
            mapOf("card_type" to "live",
                "user_id" to liveInfo?.userInfo?.userId.orEmpty()))

        // Cleared before the request so that a rebind in between hides the button; the callback
        // stores the fresh user, whose rtcToken is requested here for the preview join.
        liveInfo?.userDetailLoaded = false
        val userId = liveInfo?.userInfo?.userId?:""
        this.startUpdateUserDetail(userId = userId, requestRtcToken = true) {
            liveInfo?.userInfo = it
            liveInfo?.userDetailLoaded = true
        }
    }

    override fun onPageUnSelected() {
        super.onPageUnSelected()
        // The bar is drawn empty before the animator is cancelled; cancelling removes the
        // listeners first, so the page change never triggers enterLive.
        updateProgress(0f)
        cancelProgressAnimation()
        cancelUserDetailUpdate()
        this.cancelPreviewJob()
        this.stopPreviewLive()
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        owner.lifecycle.removeObserver(this)
        cancelProgressAnimation()
        // Clearing liveInfo makes later taps, progress updates and preview checks see no host
        // until the next onBind.
        this.liveInfo = null
    }

}
