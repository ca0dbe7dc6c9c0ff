/*
 * Checks the transactions list: rows newest first, the income, expense and balance overview, and
 * the mini bar chart, and how the category and period chips filter all of these. It also checks
 * that the empty text replaces the list when no row is shown.
 */
package com.calbero.dailyphrase.ui.transactions

import android.view.View
import com.calbero.dailyphrase.MainActivity
import com.calbero.dailyphrase.R
import com.calbero.dailyphrase.data.TransactionType
import com.calbero.dailyphrase.daysAgo
import com.calbero.dailyphrase.idle
import com.calbero.dailyphrase.rows
import com.calbero.dailyphrase.startAppWithConsent
import com.calbero.dailyphrase.store
import com.calbero.dailyphrase.tap
import com.calbero.dailyphrase.text
import com.calbero.dailyphrase.ui.formatDay
import com.github.mikephil.charting.charts.BarChart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransactionsFragmentTest {

    /**
     * The overview texts in order: income, expense, balance.
     */
    private fun MainActivity.overview() = listOf(R.id.text_overview_income, R.id.text_overview_expense, R.id.text_overview_balance).map { text(it) }

    /**
     * The bar heights of the mini chart.
     */
    private fun MainActivity.chart() = findViewById<BarChart>(R.id.bar_chart_mini).data!!.dataSets.single().values.map { it.y }

    @Test
    fun listsNewestFirstWithTheOverviewAndChipsFilterThem() {
        store(1000.0, "其他", TransactionType.INCOME, daysAgo = 2, note = "工资")
        store(30.0, "餐饮", note = "午饭")
        store(20.0, "交通", daysAgo = 1)
        // 400 days ago lies outside the current year, but it is in the unfiltered list.
        store(50.0, "餐饮", daysAgo = 400)
        val activity = startAppWithConsent()

        val rows = activity.rows(R.id.recycler_transactions, R.id.text_category, R.id.text_note, R.id.text_amount, R.id.text_date)
        assertEquals(4, rows.size)
        assertEquals("餐饮 午饭 -¥30.00 ${formatDay(daysAgo(0))}", rows[0])
        // After today's row, the other rows follow by age: 1, 2 and 400 days.
        assertEquals(listOf("交通", "其他", "餐饮"), rows.drop(1).map { it.substringBefore(' ') })
        assertEquals("+¥1000.00", rows[2].split(' ')[2])
        // Expenses are 30 + 20 + 50 = 100.
        assertEquals(listOf("收入: ¥1000.00", "支出: ¥100.00", "结余: ¥900.00"), activity.overview())
        // One bar per expense category: 餐饮 30 + 50 = 80, and 交通 20.
        assertEquals(listOf(80f, 20f), activity.chart())

        activity.tap(R.id.chip_food)
        // The only income is filed under 其他, so the food filter leaves income at 0 and the balance
        // at −80.
        assertEquals(listOf("收入: ¥0.00", "支出: ¥80.00", "结余: ¥-80.00"), activity.overview())
        // Year and food together drop the 400-day-old row, leaving today's 30.
        activity.tap(R.id.chip_year)
        assertEquals(1, activity.rows(R.id.recycler_transactions).size)
        assertEquals(listOf(30f), activity.chart())
        // A second tap unchecks food and leaves the year filter: expenses 30 + 20, balance 950.
        activity.tap(R.id.chip_food)
        assertEquals(listOf("收入: ¥1000.00", "支出: ¥50.00", "结余: ¥950.00"), activity.overview())
    }

    @Test
    fun theEmptyTextShowsWhenNothingIsShown() {
        val activity = startAppWithConsent()
        // With no transactions, the list is hidden and the empty text shows.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.text_empty).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.recycler_transactions).visibility)

        store(12.0, "餐饮")
        idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.text_empty).visibility)
        // The transport chip filters out the only row, a 餐饮 one.
        activity.tap(R.id.chip_transport)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.text_empty).visibility)
    }
}
