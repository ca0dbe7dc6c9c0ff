package com.calbero.dailyphrase.ui

import android.app.DatePickerDialog
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The day format of every screen: 2024-05-01. */
fun formatDay(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)

/** A range of days as [first, last], shown as "yyyy-MM-dd ~ yyyy-MM-dd". */
fun formatRange(range: ClosedRange<Date>) = "${formatDay(range.start)} ~ ${formatDay(range.endInclusive)}"

/** This calendar, moved to the first or (with [last]) the last millisecond of its day. */
fun Calendar.atDayBound(last: Boolean = false): Calendar = apply {
    set(Calendar.HOUR_OF_DAY, if (last) 23 else 0)
    set(Calendar.MINUTE, if (last) 59 else 0)
    set(Calendar.SECOND, if (last) 59 else 0)
    set(Calendar.MILLISECOND, if (last) 999 else 0)
}

/**
 * The calendar period that holds today: [Calendar.DAY_OF_YEAR] for today, [Calendar.WEEK_OF_YEAR]
 * for this week (Monday to Sunday), [Calendar.MONTH] or [Calendar.YEAR].
 */
fun currentPeriod(field: Int): ClosedRange<Date> {
    // Starts at today's midnight; each case below moves it back to its period's first day. Other
    // fields, such as DAY_OF_YEAR, keep today.
    val start = Calendar.getInstance().atDayBound()
    when (field) {
        // Calendar counts Sunday as 1 and Monday as 2, so (d + 5) % 7 gives days since Monday:
        // Monday 0, Tuesday 1, Sunday 6.
        Calendar.WEEK_OF_YEAR -> start.add(Calendar.DAY_OF_MONTH, -((start.get(Calendar.DAY_OF_WEEK) + 5) % 7))
        Calendar.MONTH -> start.set(Calendar.DAY_OF_MONTH, 1)
        Calendar.YEAR -> start.set(Calendar.DAY_OF_YEAR, 1)
    }
    // One period on, less a millisecond, is the period's last instant: 1 May 00:00 gives 31 May
    // 23:59:59.999.
    val end = (start.clone() as Calendar).apply {
        add(field, 1)
        add(Calendar.MILLISECOND, -1)
    }
    return start.time..end.time
}

/**
 * Shows [calendar]'s day in [field]; a tap on the field picks another day through a
 * DatePickerDialog.
 */
fun bindDateField(field: EditText, calendar: Calendar) {
    field.setText(formatDay(calendar.time))
    field.setOnClickListener {
        // The dialog's month is 0-based like Calendar's, so it passes through unchanged; the time
        // of day is kept.
        DatePickerDialog(field.context, { _, year, month, day ->
            calendar.set(year, month, day)
            field.setText(formatDay(calendar.time))
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }
}

/**
 * Opens MaterialDatePicker's date-range picker and hands on the chosen days, from the start of
 * the first to the end of the last, in local time.
 */
fun Fragment.pickDateRange(onPicked: (ClosedRange<Date>) -> Unit) {
    val picker = MaterialDatePicker.Builder.dateRangePicker().setTitleText("选择日期范围").build()
    picker.addOnPositiveButtonClickListener { selection ->
        // The picker gives each day as its midnight in UTC.
        fun localDay(utc: Long) = Calendar.getInstance().apply {
            // Taking off the local offset gives local midnight of the same day, e.g. at UTC+8,
            // 00:00 UTC less 8 h.
            timeInMillis = utc - TimeZone.getDefault().getOffset(utc)
        }
        // The end is moved to 23:59:59.999 so that anything later on the last day is in range.
        onPicked(localDay(selection.first).atDayBound().time..localDay(selection.second).atDayBound(last = true).time)
    }
    picker.show(childFragmentManager, "date_range")
}
