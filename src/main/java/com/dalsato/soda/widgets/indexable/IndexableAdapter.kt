package com.dalsato.soda.widgets.indexable

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.github.promeg.pinyinhelper.Pinyin
import java.text.Collator
import java.util.Locale

/**
 * The rows of an [IndexableLayout]: the items given to [setDatas], sorted by index letter, each
 * letter's items under a title row.
 */
abstract class IndexableAdapter<T : IndexableEntity> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun interface OnItemContentClickListener<T> {
        fun onItemClick(v: View, originalPosition: Int, currentPosition: Int, entity: T)
    }

    private sealed class Row {
        class Title(val letter: String) : Row()
        class Content<T>(val entity: T, val originalPosition: Int) : Row()
    }

    private var datas: List<T> = emptyList()
    private var rows: List<Row> = emptyList()
    private var onItemClickListener: OnItemContentClickListener<T>? = null

    /** How items are ordered within a letter; see [IndexableLayout.setCompareMode]. */
    internal var compareMode = IndexableLayout.MODE_FAST

    /** The index letters present, in order. */
    var letters: List<String> = emptyList()
        private set

    abstract fun onCreateTitleViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder, indexTitle: String)

    abstract fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, entity: T)

    fun setOnItemClickListener(listener: OnItemContentClickListener<T>?) {
        onItemClickListener = listener
    }

    /**
     * Takes [datas], gives each item its index letter, sorts and shows them; then calls [onFinished].
     */
    fun setDatas(datas: List<T>, onFinished: (() -> Unit)? = null) {
        this.datas = datas
        refresh()
        onFinished?.invoke()
    }

    /** Sorts the current items again (after a change of compare mode). */
    @Suppress("NotifyDataSetChanged")
    fun refresh() {
        datas.forEach { it.indexLetter = indexLetterOf(it.indexField) }
        val indexed = datas.withIndex().toList()
        val collator = Collator.getInstance(Locale.getDefault())
        val letterOrder = compareBy<IndexedValue<T>> { if (it.value.indexLetter == OTHER) 1 else 0 }
            .thenBy { it.value.indexLetter }
        val sorted = when (compareMode) {
            IndexableLayout.MODE_ALL_LETTERS ->
                indexed.sortedWith(letterOrder.thenComparator { a, b -> collator.compare(a.value.indexField, b.value.indexField) })
            IndexableLayout.MODE_NONE -> indexed
            else -> indexed.sortedWith(letterOrder)
        }
        val newRows = ArrayList<Row>(sorted.size + 27)
        val newLetters = ArrayList<String>()
        var letter: String? = null
        for ((position, entity) in sorted) {
            if (entity.indexLetter != letter) {
                letter = entity.indexLetter
                if (letter !in newLetters) newLetters.add(letter)
                newRows.add(Row.Title(letter))
            }
            newRows.add(Row.Content(entity, position))
        }
        rows = newRows
        letters = newLetters
        notifyDataSetChanged()
    }

    /** The position of [letter]'s title row, or -1. */
    fun titlePositionOf(letter: String): Int = rows.indexOfFirst { it is Row.Title && it.letter == letter }

    /** The index letter of the row at [position]. */
    fun letterAt(position: Int): String? {
        for (i in position.coerceAtMost(rows.size - 1) downTo 0) {
            val row = rows[i]
            if (row is Row.Title) return row.letter
        }
        return null
    }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = if (rows[position] is Row.Title) TYPE_TITLE else TYPE_CONTENT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_TITLE) return onCreateTitleViewHolder(parent)
        val holder = onCreateContentViewHolder(parent)
        holder.itemView.setOnClickListener { v ->
            val position = holder.bindingAdapterPosition
            @Suppress("UNCHECKED_CAST")
            val row = rows.getOrNull(position) as? Row.Content<T> ?: return@setOnClickListener
            onItemClickListener?.onItemClick(v, row.originalPosition, position, row.entity)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is Row.Title -> onBindTitleViewHolder(holder, row.letter)
            is Row.Content<*> -> {
                @Suppress("UNCHECKED_CAST")
                onBindContentViewHolder(holder, row.entity as T)
            }
        }
    }

    companion object {
        const val TYPE_TITLE = 1
        const val TYPE_CONTENT = 2

        /** The index letter of items that start with neither a letter nor a Chinese character. */
        const val OTHER = "#"

        /** "A".."Z" from the first character (its pinyin initial for a Chinese one), else [OTHER]. */
        fun indexLetterOf(text: String): String {
            val first = text.trim().firstOrNull() ?: return OTHER
            val c = if (Pinyin.isChinese(first)) Pinyin.toPinyin(first).firstOrNull() ?: return OTHER else first
            val upper = c.uppercaseChar()
            return if (upper in 'A'..'Z') upper.toString() else OTHER
        }
    }
}
