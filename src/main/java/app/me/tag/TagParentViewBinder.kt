/*
 * Shows each parent tag as a title over a flexbox list of its child tags. One set of selected
 * child ids is shared by every parent this binder shows. Binding adds the ids of children already
 * chosen. A child click adds or removes its id, writes the flag back to the child list, redraws
 * that row and passes the id list to the callback.
 */
package app.me.tag

import android.content.Context
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewDelegate
import com.dalsato.account.model.ChildTag
import com.dalsato.account.model.ParentTag
import com.dalsato.base.utils.ext.inflate2
import com.dalsato.biz.R
import com.dalsato.biz.me.edit.dialog.TagParentViewHolder
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.flexbox.FlexboxLayoutManager

class TagParentViewBinder(private val itemClickListener: (List<Int>) -> Unit) :
    ItemViewDelegate<ParentTag, TagParentViewHolder>() {

    /**
     * Belongs to the binder rather than one item, so ids from all parents build up here, and the
     * callback gets this same mutable list.
     */
    private var selectedIds = mutableListOf<Int>()

    override fun onBindViewHolder(holder: TagParentViewHolder, item: ParentTag) {
        with(holder.binding) {
            val itemAdapter = MultiTypeAdapter()
            tvTitle.text = item.parentName
            revTag.layoutManager = FlexboxLayoutManager(holder.itemView.context)
            item.childTags?.let { children ->
                children.forEach {
                    // The contains check stops a rebind from adding the same id twice.
                    if (it.isChoose && !selectedIds.contains(it.id.toInt()))
                        selectedIds.add(it.id.toInt())
                }
                itemAdapter.register(ChildTag::class.java, ChildTagViewBinder { position, tag ->
                    if (tag.isChoose)
                        selectedIds.add(tag.id.toInt())
                    else selectedIds.remove(tag.id.toInt())
                    // Writing the flag back lets the next bind read the new choice.
                    children[position].isChoose = tag.isChoose
                    itemAdapter.notifyItemChanged(position)
                    itemClickListener.invoke(selectedIds)
                })
                item.childTags?.let { list ->
                    itemAdapter.items = list
                }
            }
            revTag.adapter = itemAdapter
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): TagParentViewHolder {
        val holder = TagParentViewHolder(
            context.inflate2(R.layout.item_parent_tag, parent, false)
        )
        return holder
    }

}
