/*
 * Tests the budget screen. Each test starts the app on the budget tab, adds a budget through the
 * dialog that the FAB opens, and reads the list rows and the progress bar. pickDay sets a date
 * through the real DatePickerDialog. used joins, for each row, its category, amount, range and
 * progress texts.
 */
package com.calbero.dailyphrase.ui.budget

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.calbero.dailyphrase.R
import com.calbero.dailyphrase.data.TransactionType
import com.calbero.dailyphrase.daysAgo
import com.calbero.dailyphrase.idle
import com.calbero.dailyphrase.open
import com.calbero.dailyphrase.rows
import com.calbero.dailyphrase.startAppWithConsent
import com.calbero.dailyphrase.store
import com.calbero.dailyphrase.tap
import com.calbero.dailyphrase.ui.formatRange
import com.google.android.material.progressindicator.LinearProgressIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class BudgetTest {

    /**
     * JUnit makes a new instance for each test, so every test gets a freshly started app.
     */
    private val activity = startAppWithConsent().also { it.open(R.id.navigation_budget) }

    private fun openDialog(): AlertDialog {
        activity.tap(R.id.fab_add_budget)
        return (activity.supportFragmentManager.findFragmentByTag("AddBudgetDialog") as DialogFragment).dialog as AlertDialog
    }

    /** Taps a date field and picks the day [days] ago in the date picker that it opens. */
    private fun AlertDialog.pickDay(field: Int, days: Int) {
        findViewById<View>(field)!!.performClick()
        idle()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // daysAgo gives noon, but only the year, month and day reach the picker.
        val day = Calendar.getInstance().apply { time = daysAgo(days) }
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun used() = activity.rows(R.id.recycler_budgets, R.id.text_category, R.id.text_amount, R.id.text_date_range, R.id.text_progress)

    @Test
    fun aBudgetCountsTheExpensesOfItsCategoryInsideItsRange() {
        // With no budget, the empty text shows.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.text_empty).visibility)
        // Only the 40 and the 25 are 餐饮 expenses inside days 2 to 1. Today's and the one from 3
        // days ago fall outside, and the income and the 交通 expense do not count, which gives 65.
        store(40.0, "餐饮", daysAgo = 1)
        store(25.0, "餐饮", daysAgo = 2)
        store(100.0, "餐饮", daysAgo = 0)
        store(100.0, "餐饮", daysAgo = 3)
        store(100.0, "餐饮", TransactionType.INCOME, daysAgo = 1)
        store(100.0, "交通", daysAgo = 1)

        val dialog = openDialog()
        // No category is picked, and the expected row shows 餐饮.
        dialog.findViewById<EditText>(R.id.edit_amount)!!.setText("200")
        dialog.pickDay(R.id.edit_start_date, 2)
        dialog.pickDay(R.id.edit_end_date, 1)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        // formatRange builds the expected text, so it matches the app's own date format.
        val range = formatRange(daysAgo(2)..daysAgo(1))
        // 65 / 200 = 32.5%.
        assertEquals(listOf("餐饮 预算: ¥200.00 $range 已用 ¥65.00 / ¥200.00 (32.5%)"), used())
        val bar = activity.findViewById<LinearProgressIndicator>(R.id.progress_budget)
        // 32.5% shows as 32 on the bar.
        assertEquals(32, bar.progress)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.text_empty).visibility)

        // An expense stored after the budget exists reaches the row once idle delivers the update.
        store(300.0, "餐饮", daysAgo = 1)
        idle()
        // 365 / 200 = 182.5% is shown in full, while the bar stops at 100.
        assertTrue(used().single().endsWith("已用 ¥365.00 / ¥200.00 (182.5%)"))
        assertEquals(100, bar.progress)
    }

    @Test
    fun anEmptyAmountIsRefusedAndNothingIsSaved() {
        val dialog = openDialog()
        // An empty amount keeps the dialog open, shows the toast and saves no row.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(dialog.isShowing)
        assertEquals("请输入有效的预算金额", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), used())
    }
}
