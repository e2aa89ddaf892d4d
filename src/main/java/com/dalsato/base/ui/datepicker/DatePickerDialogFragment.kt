/*
 * Lets the user pick a year, month and day from three picker views shown in a full-width dimmed
 * dialog. The starting date is parsed from the select_date argument, or is today when that
 * argument is blank. The year range runs from distanceStartYear years before the current year up
 * to the current year. The binding exists only between onCreateView and onDestroyView, and the
 * arguments are read in onViewCreated before the pickers are set. Confirm reports the choice both
 * as formatted text and as raw numbers, and cancel dismisses.
 */
package com.dalsato.base.ui.datepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.dalsato.base.R
import com.dalsato.base.databinding.DialogFragmentBirthDataPickerBinding
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import app.util.TimeUtils

class DatePickerDialogFragment : DialogFragment() {

    private var binding: DialogFragmentBirthDataPickerBinding? = null

    var onDateSelected: ((String) -> Unit)? = null
    var onDatePicked: ((Int, Int, Int) -> Unit)? = null
    var year = 0
    var month = 0
    var day = 0
    private var distanceStartYear = 100

    fun readArguments(arguments: Bundle) {
        // Bundle.getInt returns 0 when the stored value is null, so newInstance(distanceStartYear
        // = null) limits the range to the current year only.
        distanceStartYear = arguments.getInt("distanceStartYear")
        val selectDateText = arguments.getString("select_date")
        val calendar = Calendar.getInstance()
        if (!selectDateText.isNullOrBlank()) {
            calendar.time = TimeUtils.parseDate(selectDateText)
        }
        year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, while the month picker counts from 1; see the +1 and -1
        // below.
        month = calendar.get(Calendar.MONTH)
        day = calendar.get(Calendar.DAY_OF_MONTH)
    }

    fun getSelectedDateText(): String? {
        // Produces a four-digit year, two-digit month and two-digit day separated by hyphens.
        return formatSelectedDate(SimpleDateFormat("yyyy-MM-dd", Locale("da", "DK")))
    }

    fun formatSelectedDate(dateFormat: DateFormat): String? {
        val year = binding?.yearPicker?.selectedYear ?: 0
        // Converts the picker's 1-based month back to Calendar's 0-based month; for example,
        // picker 3 becomes Calendar 2.
        val month = (binding?.monthPicker?.selectedMonth ?: 0) - 1
        val day = binding?.dayPicker?.selectedDay ?: 0
        val selectedDate = Calendar.getInstance()
        selectedDate.set(year, month, day)
        return dateFormat.format(selectedDate.time)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.apply {
            val lp = attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Together with FLAG_DIM_BEHIND, this dims the screen behind the dialog by 35 percent.
            lp.dimAmount = 0.35f
            attributes = lp
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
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
        binding = DialogFragmentBirthDataPickerBinding.inflate(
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
        arguments?.let {
            readArguments(it)
        }
        binding?.apply {
            tvCancel.setOnClickListener {
                dismiss()
            }
            tvConfirm.setOnClickListener {
                // Confirm does not call dismiss itself. A null date text is passed on as an empty
                // string.
                onDateSelected?.invoke(getSelectedDateText().orEmpty())
                // This callback receives the month exactly as the picker reports it, counted from
                // 1.
                onDatePicked?.invoke(
                    yearPicker.selectedYear, monthPicker.selectedMonth, dayPicker.selectedDay
                )
            }
            val now = System.currentTimeMillis()
            val maxYear = Calendar.getInstance().get(Calendar.YEAR)

            yearPicker.setSelectedYear(year)
            yearPicker.setYearRange(maxYear - distanceStartYear, maxYear)
            // Converts the stored 0-based Calendar month to the picker's 1-based month.
            monthPicker.setSelectedMonth(month + 1)
            dayPicker.setSelectedDay(day)

            yearPicker.setOnYearSelectedListener { year ->
                if (context == null) return@setOnYearSelectedListener
                // When the current year is chosen, the month and day pickers are capped at the
                // present moment.
                if (year == maxYear) {
                    monthPicker.setMaxDate(now)
                    dayPicker.setMaxDate(now)
                }
                monthPicker.setYear(yearPicker.selectedYear)
                // Passes the current year and month to the day picker each time the year changes,
                // so it tracks the selection.
                dayPicker.setYearAndMonth(yearPicker.selectedYear, monthPicker.selectedMonth)
            }

            monthPicker.setOnMonthSelectedListener {
                if (context == null) return@setOnMonthSelectedListener
                dayPicker.setYearAndMonth(yearPicker.selectedYear, monthPicker.selectedMonth)
            }
        }
    }

    companion object {

        /**
         * Fills the two argument keys that readArguments reads; a null selectDate means the dialog
         * starts on today.
         */
        fun newInstance(
            distanceStartYear: Int? = 100, selectDate: String? = null
        ): DatePickerDialogFragment {
            val fragment = DatePickerDialogFragment()
            fragment.arguments = bundleOf(
                "distanceStartYear" to distanceStartYear,
                "select_date" to selectDate,
            )
            return fragment
        }

    }

}
