/*
 * Bottom-anchored dialog that lets the user pick a year and month and reports the choice when it
 * is confirmed. newInstance stores an optional starting date in the arguments. onViewCreated reads
 * that date through readArguments into year and month, seeds the two pickers and wires the
 * buttons. Confirm passes a formatted date string and the raw picked year and 1-based month to
 * whichever listeners the caller set, then dismisses the dialog.
 */
package com.dalsato.base.ui.datepicker

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.util.TimeUtils
import com.dalsato.base.R
import com.dalsato.base.databinding.DialogFragmentMonthDataPickerBinding
import com.dalsato.base.utils.ext.setThrottledClickListener
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MonthPickerDialogFragment : DialogFragment() {

    companion object {
        const val SELECT_DATE_KEY = "select_date"
        /**
         * The default date is kept in the arguments bundle, which is restored when the fragment is
         * re-created; a null or blank date falls back to the current month.
         */
        fun newInstance(selectDateDefault: String? = null): MonthPickerDialogFragment {
            return MonthPickerDialogFragment().apply {
                arguments = bundleOf(
                    SELECT_DATE_KEY to selectDateDefault
                )
            }
        }
    }

    private var binding: DialogFragmentMonthDataPickerBinding? = null
    var year = 0
    var month = 0
    /**
     * Fills year and the 0-based Calendar month from the stored date, or from the current date
     * when the key is missing or blank.
     */
    fun readArguments(arguments: Bundle) {
        val dateTime = arguments.getString(SELECT_DATE_KEY)
        val calendar = Calendar.getInstance()
        if (dateTime.isNullOrBlank().not()) {
            calendar.time = TimeUtils.parseDate(dateTime!!)
        }
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH)
    }

    /**
     * Both listeners are read only when confirm is tapped, so the caller may set them at any point
     * before that.
     */
    var dateListener: ((String) -> Unit)? = null

    var yearMonthListener: ((Int, Int) -> Unit)? = null

    /**
     * Gives the window a transparent background, full width and bottom gravity, so only the
     * layout's own background shows, attached to the bottom edge.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogFragmentMonthDataPickerBinding.inflate(
            inflater, container, false
        )
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { readArguments(it) }

        binding?.run {
            tvCancel.setOnClickListener {
                this@MonthPickerDialogFragment.dismiss()
            }
            tvConfirm.setOnClickListener {
                // An empty string is sent if no date text was produced.
                dateListener?.invoke(this@MonthPickerDialogFragment.getSelectedDate() ?: "")
                yearMonthListener?.invoke(
                    yearPicker.selectedYear,
                    monthPicker.selectedMonth,
                )
                dismiss()
            }
            // Tapping viewTop closes the dialog the same way cancel does.
            viewTop.setThrottledClickListener {
                this@MonthPickerDialogFragment.dismiss()
            }
            // The month picker is capped at the present moment only when the current year is
            // selected.
            val maxDate = System.currentTimeMillis()
            val maxYear = Calendar.getInstance().get(Calendar.YEAR)
            yearPicker.selectedYear = this@MonthPickerDialogFragment.year
            // Calendar months are 0-based, but the month picker is given 1-based values: March is
            // stored as 2 and shown as 3.
            monthPicker.selectedMonth = this@MonthPickerDialogFragment.month + 1

            yearPicker.setOnYearSelectedListener { year ->
                context ?: return@setOnYearSelectedListener
                if (year == maxYear) {
                    monthPicker.setMaxDate(maxDate)
                }
                monthPicker.year = yearPicker.selectedYear
            }
        }


    }


    /**
     * Uses a fixed numeric pattern and a fixed locale, so the text does not depend on the device
     * settings.
     */
    fun getSelectedDate(): String? {
        return formatDate(SimpleDateFormat("yyyy-MM-dd", Locale("da", "DK")))

    }

    /**
     * Produces the last day of the picked month. set(year, month, 0) reads the 1-based month as
     * the next 0-based month, and a lenient day 0 rolls back one day. Example: 2024 and 2 become
     * March 0, which is 2024-02-29. The time of day stays at now, and without a view both values
     * fall back to 0.
     */
    fun formatDate(dateFormat: DateFormat): String? {
        val year: Int = binding?.yearPicker?.selectedYear ?: 0
        val month: Int = binding?.monthPicker?.selectedMonth ?: 0
        val calendar = Calendar.getInstance()
        calendar[year, month] = 0
        return dateFormat.format(calendar.time)
    }
}
