/*
 * Shows subscribed album covers in a horizontal list backed by a ListAdapter that diffs with
 * FindAlbumInfoEntity.DIFF_CALLBACK. submitItems suspends while handing the new list to the
 * adapter through submitListAndAwait. Item clicks pass the position, the entity and a tag read
 * from the item view to onMySubscribeClickListener. Each holder reports its bound album's albumId
 * through ItemIdProvider, so the helper from createExposureHelper can identify items.
 */
package com.dalsato.soda.biz.main.find.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ext.ImageLoadOptions
import app.ext.loadImageWithOptions as loadImage
import com.dalsato.base.ui.DebouncedClickListener
import com.dalsato.base.utils.ext.viewInflater
import com.dalsato.soda.R
import com.dalsato.soda.biz.main.find.helper.AlbumExposureHelper
import com.dalsato.soda.biz.main.find.viewmodel.FindAlbumInfoEntity
import com.dalsato.soda.databinding.LayoutMySubscribeItemViewBinding
import com.dalsato.soda.databinding.LayoutMySubscribeViewBinding
import com.dalsato.soda.utils.createAsyncDifferConfig
import com.dalsato.soda.utils.getItemAt
import com.dalsato.soda.utils.submitListAndAwait
import exposure.ItemIdProvider
import stat.StatPageSource

class MySubscribeView : FrameLayout {
    var onMySubscribeClickListener: OnMySubscribeClickListener? = null

    val binding: LayoutMySubscribeViewBinding =
        LayoutMySubscribeViewBinding.inflate(viewInflater, this)

    /**
     * Built when the constructor assigns it; the lambda reads onMySubscribeClickListener at click
     * time, so the listener can be set after construction.
     */
    private val mySubscribeAdapter: MySubscribeAdapter by lazy {
        MySubscribeAdapter().apply {
            onItemClickListener = { position, itemEntity, s ->
                onMySubscribeClickListener?.onItemClick(position, itemEntity, s)
            }
        }
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(
        context, attrs, defStyleAttr
    ) {
        binding.rcvList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rcvList.itemAnimator = null
        binding.rcvList.adapter = mySubscribeAdapter
    }

    private var items:List<FindAlbumInfoEntity>? = null

    /**
     * Attaches to this view's RecyclerView; the view keeps no reference to the returned helper, so
     * the caller must hold it.
     */
    fun createExposureHelper(page: StatPageSource): AlbumExposureHelper {
        return AlbumExposureHelper.attach(page, null, binding.rcvList)
    }

    suspend fun submitItems(items: List<FindAlbumInfoEntity>?) {
        this.items = items
        mySubscribeAdapter.submitListAndAwait(items)
    }

    class MySubscribeAdapter : ListAdapter<FindAlbumInfoEntity, MySubscribeViewHolder>(
        FindAlbumInfoEntity.DIFF_CALLBACK.createAsyncDifferConfig()
    ) {

        var onItemClickListener: ((Int, FindAlbumInfoEntity, String?) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MySubscribeViewHolder {
            val binding =
                LayoutMySubscribeItemViewBinding.inflate(parent.viewInflater, parent, false)
            val holder = MySubscribeViewHolder(binding)
            binding.root.setOnClickListener(
                DebouncedClickListener {
                    // Fetched on each click; null when the tag is missing or is not a String,
                    // because of the safe cast.
                    val exposureEventId = binding.root.getTag(R.id.key_exposure_event_id) as? String
                    // Taken at click time so it follows moves; the click is dropped when getItemAt
                    // finds no item for it.
                    val i = holder.bindingAdapterPosition
                    val item = getItemAt(i)
                    if (item != null) {
                        onItemClickListener?.invoke(
                            i, item, exposureEventId
                        )
                    }
                }
            )
            return holder
        }

        override fun onBindViewHolder(holder: MySubscribeViewHolder, position: Int) {
            val item = getItem(position)
            // Kept on the holder so provideItemId returns the album currently bound; before the
            // first bind it is null, and so is the id.
            holder.item = item
            // Only the cover is bound; a circular placeholder drawable is passed for the load.
            holder.binding.ivCover.loadImage(
                item.albumCover,R.drawable.icon_placeholder_circle_shape,
                options = ImageLoadOptions.M
            )
        }
    }

    class MySubscribeViewHolder(
        val binding: LayoutMySubscribeItemViewBinding,
    ) : RecyclerView.ViewHolder(binding.root), ItemIdProvider {
        var item: FindAlbumInfoEntity? = null
            set(value) {
                field = value
            }

        override fun provideItemId(): Long? = item?.albumId
    }

    interface OnMySubscribeClickListener {
        /**
         * The empty default means an implementer that does not override it ignores item clicks;
         * the third argument is the tag read at click time and may be null.
         */
        fun onItemClick(position: Int, itemEntity: FindAlbumInfoEntity,s:String?) {}
    }
}
