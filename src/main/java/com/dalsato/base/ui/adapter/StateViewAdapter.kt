/*
 * Shows one placeholder row in a RecyclerView for loading, empty or message states. The adapter
 * holds one optional StateModel and reports one item while it is set and none while it is null. It
 * binds either a loading indicator or a title and icon into a StateView. showLoading, showState
 * and hide each replace the state and refresh the whole list.
 */
package com.dalsato.base.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.dalsato.base.R
import com.dalsato.base.ui.StateView
import com.dalsato.soda.utils.setFullSpan2
import app.util.ResourceUtils
import state.StateModel

/**
 * empty和loadding
 */
@SuppressLint("NotifyDataSetChanged")
class StateViewAdapter(private val matchParent: Boolean = false) :
    RecyclerView.Adapter<StateViewAdapter.StateViewHolder>() {
    var state: StateModel? = null

    /**
     * Notifies only when a state was showing, so hiding an already hidden adapter does no refresh.
     */
    fun hide() {
        state?.run {
            state = null
            notifyDataSetChanged()
        }
    }

    fun showLoading() {
        state = StateModel(true)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: StateViewHolder, position: Int) {
        state?.run {
            if (loading) {
                holder.stateView.showLoading()
            } else {
                holder.stateView.showMessage(titleText, icon = iconRes)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StateViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_state_view, parent, false)
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the row either fills the list or takes
        // full width with only the height it needs.
        view.layoutParams = if (matchParent) {
            RecyclerView.LayoutParams(-1, -1)
        } else {
            RecyclerView.LayoutParams(-1, -2)
        }
        return StateViewHolder(view)
    }


    override fun onViewAttachedToWindow(holder: StateViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.setFullSpan2()
    }

    fun showState(
        @StringRes titleRes: Int? = null, titleText: String? = null,
        @DrawableRes iconRes: Int? = null
    ) {
        // A string resource wins over titleText when both are given; with neither, the title is
        // null.
        val tex: String? = if (titleRes != null) {
            ResourceUtils.getString2(titleRes)
        } else {
            titleText
        }
        state = StateModel(false, tex, iconRes)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (state != null) 1 else 0
    }

    class StateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val stateView: StateView = itemView.findViewById(R.id.stateView)

    }

}
