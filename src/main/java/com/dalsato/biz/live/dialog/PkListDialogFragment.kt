/*
 * Bottom dialog that loads a PK list from PkController, shows each PkUserVO in a RecyclerView and
 * reports the user's choice through callback. onViewCreated first wires the clicks and registers
 * the item binder, then starts the load. The load shows either the list or the llNormal view,
 * depending on whether the result is empty. Every choice dismisses the dialog before calling
 * callback, with type 0 and the tapped item's user id, or type 1 and an empty id for srlStartPk.
 */
package com.dalsato.biz.live.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import live.dialog.adapter.PkListBinder
import com.dalsato.base.R
import com.dalsato.base.utils.ext.setThrottledClickListener
import com.dalsato.base.utils.ext.viewLifecycleScope
import com.dalsato.biz.databinding.DialogPkListBinding
import com.dalsato.biz.live.api.model.PkUserVO
import com.drakeet.multitype.MultiTypeAdapter
import app.live.PkController
import kotlinx.coroutines.launch

class PkListDialogFragment : DialogFragment() {

    private lateinit var binding: DialogPkListBinding

    override fun getTheme() = R.style.CommonDialog

    private val adapter = MultiTypeAdapter()
    /**
     * Type 0 carries a chosen user id, which is empty when the item has none; type 1 comes from
     * srlStartPk with an empty id. While this is null, taps only dismiss.
     */
    var callback: ((type: Int, userId: String) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogPkListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setWindowAnimations(R.style.DialogWindowAnimation)
                val lp = window.attributes
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                lp.gravity = Gravity.BOTTOM
                window.attributes = lp
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        loadPkList()
    }


    private fun loadPkList() {
        viewLifecycleScope.launch {
            val data = PkController.getRoomPkList()
            val list = data?.list
            // A null response, a null list and an empty list all show the llNormal view and hide
            // srlStartPk.
            if (list.isNullOrEmpty()) {
                binding.llNormal.visibility = View.VISIBLE
                binding.srlStartPk.visibility = View.GONE
            } else {
                // The new list replaces all items at once, so the whole adapter is refreshed.
                adapter.items = list
                adapter.notifyDataSetChanged()
                binding.llNormal.visibility = View.GONE
                binding.srlStartPk.visibility = View.VISIBLE
            }
        }
    }

    private fun initViews() {
        binding.apply {
            viewTop.setThrottledClickListener {
                dismissAllowingStateLoss()
            }
            ivClose.setThrottledClickListener {
                dismissAllowingStateLoss()
            }
            srlStartPk.setThrottledClickListener {
                dismissAllowingStateLoss()
                callback?.invoke(1, "")
            }
            revPkList.layoutManager = LinearLayoutManager(requireContext())
            revPkList.adapter = adapter
            // The binder is registered in initViews, before loadPkList can set items, so the
            // adapter already has a binder for PkUserVO when rows appear.
            adapter.register(PkUserVO::class.java, PkListBinder {
                dismissAllowingStateLoss()
                callback?.invoke(0, it.userId.orEmpty())
            })
        }
    }

    companion object {
        fun dismissExisting(fm: FragmentManager) {
            // Only the first added instance is dismissed, and with none nothing happens. An
            // instance from show whose transaction has not run yet is not added, so it is skipped.
            val fragment = fm.fragments.firstOrNull {
                it.isAdded && it is PkListDialogFragment
            } as? PkListDialogFragment
            fragment?.dismissAllowingStateLoss()
        }

        fun show(fm: FragmentManager): PkListDialogFragment {
            val instance = PkListDialogFragment()
            fm.beginTransaction()
                .add(instance, PkListDialogFragment::class.java.name)
                .commitAllowingStateLoss()
            return instance
        }
    }
}
