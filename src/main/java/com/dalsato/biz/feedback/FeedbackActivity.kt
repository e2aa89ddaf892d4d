/*
 * Lets the user pick one feedback type, write a description and attach up to four uploaded images,
 * then sends them through FeedbackHelper. Type chips live in feedbackTypes, with selectedTypeIndex
 * marking the single entry whose flag is true. Images live in imagePaths as upload object names,
 * and refreshImageList rebuilds the grid from them, adding an Int placeholder that opens the
 * picker. Tapping an image offers replace or delete, and pendingImageIndex records which slot the
 * next upload fills, with -1 meaning append. onCreate must fill feedbackTypes before initViews
 * hands that list to the adapter.
 */
package com.dalsato.biz.feedback

import app.account.AppViewModel
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.widget.Scroller
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalsato.base.dialog.BottomListDialogFragment
import com.dalsato.base.permission.PermissionLite
import com.dalsato.base.ui.AbsBaseActivity
import com.dalsato.base.ui.BarConfig
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.biz.R
import com.dalsato.biz.databinding.ActivityFeedbackBinding
import com.drakeet.multitype.MultiTypeAdapter
import com.hjq.bar.TitleBar
import feedback.AvatarPlusAdapter
import feedback.FeedbackHelper
import feedback.FeedbackPicAdapter
import feedback.FeedbackTypeAdapter
import imageloader.PictureSelector
import app.imageloader.PictureSelectorCallback
import app.imageloader.StaticMedia
import app.storage.PlayerRepository
import com.hjq.bar.OnTitleBarListener
import app.toast.ToastUtils2
import app.util.ResourceUtils

@Route(path = "/biz/feedback")
class FeedbackActivity : AbsBaseActivity(), PictureSelectorCallback {

    private lateinit var binding: ActivityFeedbackBinding

    private var typeAdapter = MultiTypeAdapter()

    private var imageAdapter = MultiTypeAdapter()

    /**
     * Index of the chosen type in feedbackTypes, or -1 while none is chosen; at most one pair has
     * second set to true.
     */
    private var selectedTypeIndex = -1
    private var feedbackTypes = mutableListOf<Pair<String, Boolean>>()

    /**
     * Slot the next uploaded image replaces; -1 makes onPicturesSelected append instead.
     * openImagePicker, pickImageForSlot and removeImageAt set it before each action.
     */
    private var pendingImageIndex = -1
    /**
     * Object names returned by the upload, in grid order. The display host is prepended only in
     * refreshImageList, so these bare names are what gets submitted.
     */
    private var imagePaths = mutableListOf<String>()

    /**
     * 初始化视图：设置标题栏监听，初始化反馈类型列表，配置描述区域滚动，设置图片区域适配器和点击事件，设置提交按钮状态和点击事件。
     */
    private fun initViews() {

        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: TitleBar?) {
                finish()
            }
        })

        typeAdapter.register(FeedbackTypeAdapter {
            // Tapping the already selected type does nothing, so a choice can be changed but not
            // cleared. Example: with 0 selected, tapping 2 sets item 2 true, resets item 0 to
            // false and re-binds it, then stores 2.
            if (selectedTypeIndex != it) {
                feedbackTypes[it] = feedbackTypes[it].copy(second = true)
                if (selectedTypeIndex != -1) {
                    feedbackTypes[selectedTypeIndex] =
                        feedbackTypes[selectedTypeIndex].copy(second = false)
                    typeAdapter.notifyItemChanged(selectedTypeIndex)
                }
                selectedTypeIndex = it
            }
        })
        typeAdapter.items = feedbackTypes
        // With no item animator, re-binds after a selection change show no change animation.
        binding.recycler.itemAnimator = null
        binding.recycler.layoutManager = GridLayoutManager(this, 3)
        binding.recycler.adapter = typeAdapter

        // The Scroller and ScrollingMovementMethod let long description text scroll inside the
        // field.
        binding.description.setScroller(Scroller(this))
        binding.description.isVerticalScrollBarEnabled = true
        binding.description.setMovementMethod(ScrollingMovementMethod())

        binding.picRecycler.layoutManager = GridLayoutManager(this, 3)
        imageAdapter = MultiTypeAdapter().apply {
            // String items are image URLs. The sheet's options are matched by index, with 0
            // replacing and 1 deleting the image at that position. Grid positions equal imagePaths
            // indices because the URLs come first, in list order.
            register(String::class.java, FeedbackPicAdapter { position ->
                BottomListDialogFragment.newInstance(
                    supportFragmentManager,
                    listOf(
                        ResourceUtils.getString2(com.dalsato.res.R.string.exchange),
                        ResourceUtils.getString2(
                            com.dalsato.res.R.string.delete
                        )
                    )
                ).apply {
                    this.onItemClick = {
                        when (it) {
                            0 -> {
                                pickImageForSlot(position)
                            }

                            1 -> {
                                removeImageAt(position)
                            }
                        }
                    }
                }
            })
            // Placeholder items are boxed Int values, so the binder is registered on
            // java.lang.Integer; the cast only satisfies the register signature.
            @Suppress("UNCHECKED_CAST")
            register(Int::class.javaObjectType as Class<Any>, AvatarPlusAdapter {
                openImagePicker()
            })
        }
        binding.picRecycler.adapter = imageAdapter
        refreshImageList()

        binding.submitButton.isEnabled = true
        binding.submitButton.setThrottledClickListener {
            binding.submitButton.showLoading()
            // If no type is chosen, null is sent. The description is trimmed and may also be null.
            val typePair = if (selectedTypeIndex < 0) null else feedbackTypes[selectedTypeIndex]
            val content = binding.description.text?.toString()?.trim()
            showCommonLoading()

            // imagePaths are passed as bare object names, not the host-prefixed display URLs.
            FeedbackHelper.launchFeedback(
                typePair?.first,
                content,
                imgs = imagePaths,
                // FeedbackHelper calls back on the thread that finished the step: the views are touched on the main one.
                onSuccess = { runOnUiThread {
                    // Once the activity is no longer started, the result is dropped and its views
                    // are left untouched.
                    if (isStarted()) {
                        hideLoading()
                        ToastUtils2.showToastRes(R.string.feedback_success)
                        binding.submitButton.hideLoading()
                        // Finishing is delayed 500 ms so the success toast appears before the
                        // screen closes.
                        binding.root.postDelayed({ finish() }, 500)
                    }
                } },
                onError = { msg -> runOnUiThread {
                    if (isStarted()) {
                        hideLoading()
                        ToastUtils2.showToastIfNotBlank(msg)
                        binding.submitButton.hideLoading()
                    }
                } }
            )
        }
    }

    override fun getBarConfig(): BarConfig {
        return BarConfig(
            statusBarColor = ResourceUtils.getColor(com.dalsato.res.R.color.color_f5f5f2),
            navigationBarColor = ResourceUtils.getColor(com.dalsato.res.R.color.color_f5f5f2),
            statusBarDarkMode = BarConfig.DarkModeType.Light,
            navigationBarDarkMode = BarConfig.DarkModeType.Light
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        feedbackTypes.addAll(resources.getStringArray(R.array.feedback_types).map {
            Pair(it, false)
        })
        initViews()

    }

    /**
     * 把选中的第一个本地文件上传，成功后更新图片列表
     */
    override fun onPicturesSelected(files: List<StaticMedia>) {
        // Only the first selected item is used, and nothing happens if it has no local file.
        files.firstOrNull()?.getLocalFile()?.let { localFile ->
            showCommonLoading()
            PlayerRepository.upload(
                filePath = localFile.absolutePath,
                folder = "feedback",
                success = { _, objectName ->
                    if (isStarted()) {
                        hideLoading()
                        // Example: with two images and pendingImageIndex 1, the new name
                        // overwrites index 1; with -1 it becomes the third entry.
                        if (pendingImageIndex == -1) {
                            imagePaths.add(objectName)
                        } else {
                            imagePaths[pendingImageIndex] = objectName
                        }
                        refreshImageList()
                    }
                },
                error = { msg ->
                    if (isStarted()) {
                        hideLoading()
                        ToastUtils2.showToastIfNotBlank(msg)
                    }
                }
            )
        }
    }

    /**
     * 新增图片：申请读取图片权限后打开图片选择器
     */
    private fun openImagePicker() {
        pendingImageIndex = -1
        // Android 13 and newer request READ_MEDIA_IMAGES, while older releases request
        // READ_EXTERNAL_STORAGE. The picker opens only after every requested permission is
        // granted.
        val perms = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES)
        else
            arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        PermissionLite.forActivity(this).withPermissions(perms).withOnAllGranted {
            PictureSelector.pickMedia(
                activity = this,
                mediaType = PictureSelector.MediaType.Image,
                count = 1,
                unlockRotate = true,
                returnFile = false,
                callback = this
            )
        }.show()
    }

    /**
     * 移除指定位置图片并刷新列表
     */
    fun removeImageAt(position: Int) {
        pendingImageIndex = position
        // The size check skips a position past the end of the list, leaving the list unchanged.
        if (imagePaths.size > pendingImageIndex) {
            imagePaths.removeAt(pendingImageIndex)
            // 刷新列表
            refreshImageList()
        }
    }

    /**
     * 替换图片：选择新图片替换到该索引位置
     */
    private fun pickImageForSlot(slot: Int) {
        pendingImageIndex = slot
        val perms = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES)
        else
            arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        PermissionLite.forActivity(this).withPermissions(perms).withOnAllGranted {
            PictureSelector.pickMedia(
                activity = this,
                mediaType = PictureSelector.MediaType.Image,
                count = 1,
                unlockRotate = true,
                returnFile = slot == 0,
                callback = this
            )
        }.show()
    }

    /**
     * 刷新展示区图片列表：
     * 图片地址拼接 OSS 域名，不足 4 项时在尾部追加一个用于添加的占位项（Int）。
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun refreshImageList() {
        // The list is handed to the adapter before it is filled. The adapter reads the same list
        // object, so the later additions show after notifyDataSetChanged.
        val all = mutableListOf<Any>()
        imageAdapter.items = all
        all.addAll((AppViewModel.sysConfig?.ossConfig?.domain ?: "").let { host -> imagePaths.map { host + it } })
        // The add placeholder appears only below four items. Example: three images give three URLs
        // plus placeholder 1, while four images give four URLs and no add slot.
        if (all.size < 4) {
            all.add(1)
        }
        imageAdapter.notifyDataSetChanged()
    }
}
