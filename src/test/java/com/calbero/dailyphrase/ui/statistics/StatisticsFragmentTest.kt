/*
 * Checks the statistics screen: the totals, the pie chart and the bar chart for the current month
 * by default, then for a range typed into the MaterialDatePicker, and a live update after a new
 * expense is stored. The default time zone is set to New York when the test instance is made and
 * restored after each test.
 */
package com.calbero.dailyphrase.ui.statistics

import android.view.View
import com.calbero.dailyphrase.R
import com.calbero.dailyphrase.data.TransactionType
import com.calbero.dailyphrase.daysAgo
import com.calbero.dailyphrase.idle
import com.calbero.dailyphrase.open
import com.calbero.dailyphrase.startAppWithConsent
import com.calbero.dailyphrase.store
import com.calbero.dailyphrase.tap
import com.calbero.dailyphrase.text
import com.calbero.dailyphrase.ui.currentPeriod
import com.calbero.dailyphrase.ui.formatRange
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class StatisticsFragmentTest {

    // West of UTC, where the picker's UTC midnights fall on the day before in local time.
    private val defaultZone = TimeZone.getDefault().also { TimeZone.setDefault(TimeZone.getTimeZone("America/New_York")) }

    @After
    fun restoreZone() = TimeZone.setDefault(defaultZone)

    /** Picks a range as a user can: the picker's text entry, both days typed, then OK. */
    private fun pickRange(fragment: StatisticsFragment, from: Date, to: Date) {
        // The button opens the picker in the fragment's child manager under the tag date_range.
        fragment.requireActivity().findViewById<View>(R.id.btn_select_date_range).performClick()
        idle()
        val dialog = (fragment.childFragmentManager.findFragmentByTag("date_range") as MaterialDatePicker<*>).requireDialog()
        // The header toggle switches the picker from the calendar to text entry.
        dialog.findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick()
        idle()
        // The short date format of the default locale, which the picker's text fields are expected
        // to parse.
        val format = DateFormat.getDateInstance(DateFormat.SHORT)
        dialog.findViewById<TextInputLayout>(com.google.android.material.R.id.mtrl_picker_text_input_range_start).editText!!.setText(format.format(from))
        dialog.findViewById<TextInputLayout>(com.google.android.material.R.id.mtrl_picker_text_input_range_end).editText!!.setText(format.format(to))
        dialog.findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        idle()
    }

    @Test
    fun totalsAndChartsFollowTheRange() {
        // Today's day of the month. Going back that many days lands on the last day of the
        // previous month: on the 14th, 14 days back is the previous month's last day.
        val lastMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        store(5000.0, "其他", TransactionType.INCOME)
        store(30.0, "餐饮")
        store(20.0, "交通")
        // These two are dated in the previous month, outside the default range.
        store(100.0, "餐饮", daysAgo = lastMonth)
        store(100.0, "其他", TransactionType.INCOME, daysAgo = lastMonth)
        val activity = startAppWithConsent()
        val fragment = activity.open(R.id.navigation_statistics) as StatisticsFragment
        val pie = { activity.findViewById<PieChart>(R.id.pie_chart).data!!.dataSets.single().values.associate { it.label to it.value } }
        val bars = { activity.findViewById<BarChart>(R.id.bar_chart).data!!.dataSets.single().values.map { it.x to it.y } }

        // The default range is the current month.
        assertEquals(formatRange(currentPeriod(Calendar.MONTH)), activity.text(R.id.text_date_range))
        assertEquals("总收入: ¥5000.00", activity.text(R.id.text_total_income))
        assertEquals("总支出: ¥50.00", activity.text(R.id.text_total_expense))
        assertEquals(mapOf("餐饮" to 30f, "交通" to 20f), pie())
        // The one bar sits at day-of-month minus one, the offset of today from the 1st, and holds
        // 30 + 20.
        assertEquals(listOf((lastMonth - 1).toFloat() to 50f), bars())

        // The range runs from the last day of the previous month to today.
        pickRange(fragment, daysAgo(lastMonth), daysAgo(0))
        assertEquals(formatRange(daysAgo(lastMonth)..daysAgo(0)), activity.text(R.id.text_date_range))
        assertEquals("总收入: ¥5100.00", activity.text(R.id.text_total_income))
        assertEquals("总支出: ¥150.00", activity.text(R.id.text_total_expense))
        assertEquals(mapOf("餐饮" to 130f, "交通" to 20f), pie())
        // The bars sit at offsets from the range's start: 0 for the previous month's 100, and
        // lastMonth for today's 50.
        assertEquals(listOf(0f to 100f, lastMonth.toFloat() to 50f), bars())

        // An expense stored while the screen is showing updates the totals once idle runs.
        store(7.0, "交通")
        idle()
        assertEquals("总支出: ¥157.00", activity.text(R.id.text_total_expense))
    }
}
