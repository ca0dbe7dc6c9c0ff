/*
 * Adds transactions through the dialog that the FAB opens. The test then checks what reached the
 * database by opening a fresh AppDatabase on the same file, and compares it with a new
 * TransactionViewModel and the list's adapter. The empty or unreadable amounts and the empty
 * category are each tried here.
 */
package com.calbero.dailyphrase.ui.transactions

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.calbero.dailyphrase.MainActivity
import com.calbero.dailyphrase.R
import com.calbero.dailyphrase.data.AppDatabase
import com.calbero.dailyphrase.data.TransactionType
import com.calbero.dailyphrase.idle
import com.calbero.dailyphrase.startAppWithConsent
import com.calbero.dailyphrase.viewmodel.TransactionViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AddTransactionDialogTest {

    /**
     * A new instance, and so a freshly started app, for each test.
     */
    private val activity = startAppWithConsent()

    /** Fills the dialog that the FAB opens and presses 保存. */
    private fun add(amount: String, category: String, note: String, income: Boolean = false): AlertDialog {
        activity.findViewById<View>(R.id.fab_add_transaction).performClick()
        idle()
        val dialog = (activity.supportFragmentManager.findFragmentByTag("AddTransactionDialog") as DialogFragment).dialog as AlertDialog
        dialog.findViewById<EditText>(R.id.edit_amount)!!.setText(amount)
        // Passing false sets the text without filtering, so the dropdown's suggestions stay
        // closed.
        dialog.findViewById<AutoCompleteTextView>(R.id.dropdown_category)!!.setText(category, false)
        dialog.findViewById<EditText>(R.id.edit_note)!!.setText(note)
        // Without this tap, the test expects the transaction to be saved as an expense.
        if (income) dialog.findViewById<View>(R.id.radio_income)!!.performClick()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        return dialog
    }

    /** What the database file holds, read anew. */
    private fun stored(activity: MainActivity) = AppDatabase(activity).use { it.transactions.value!! }

    @Test
    fun savedTransactionsAreStoredAndShownAtOnce() {
        // A successful save closes the dialog.
        assertFalse(add("35.5", "餐饮", "午饭").isShowing)
        add("5000", "其他", "工资", income = true)

        val stored = stored(activity)
        assertEquals(
            setOf(Triple(35.5, "餐饮", TransactionType.EXPENSE), Triple(5000.0, "其他", TransactionType.INCOME)),
            stored.map { Triple(it.amount, it.category, it.type) }.toSet()
        )
        // A view model made afresh sees the same list as the file.
        assertEquals(stored, TransactionViewModel(activity.application).allTransactions.value)
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.recycler_transactions).adapter!!.itemCount)
    }

    @Test
    fun anEmptyOrUnreadableAmountIsRefusedAndNothingIsSaved() {
        // Both "" and "." are refused, and the dialog stays open each time.
        for (amount in listOf("", ".")) {
            assertTrue(add(amount, "餐饮", "午饭").isShowing)
            assertEquals("请输入有效的金额", ShadowToast.getTextOfLatestToast())
        }
        assertEquals(emptyList<Any>(), stored(activity))
    }

    @Test
    fun anEmptyCategoryTakesTheSuggestedOne() {
        // The category is left empty, and the stored category is expected to follow the note.
        add("23", "", "滴滴打车")
        assertEquals("交通", stored(activity).single().category)
    }
}
