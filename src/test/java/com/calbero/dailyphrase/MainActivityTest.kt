/*
 * Robolectric tests of the first-start privacy consent dialog and of the bottom navigation. Each
 * test starts the activity through startApp or startAppWithConsent, acts on the latest AlertDialog
 * through press, and then checks what the activity shows or stores.
 */
package com.calbero.dailyphrase

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import com.calbero.dailyphrase.ui.ai.AIAssistantFragment
import com.calbero.dailyphrase.ui.budget.BudgetFragment
import com.calbero.dailyphrase.ui.statistics.StatisticsFragment
import com.calbero.dailyphrase.ui.transactions.TransactionsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Fails if the latest dialog is not showing, clicks the given button, runs pending work
     * through idle so the click's effects are visible, and returns the dialog for later identity
     * checks.
     */
    private fun press(button: Int): AlertDialog {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        dialog.getButton(button).performClick()
        idle()
        return dialog
    }

    @Test
    fun firstStartAsksForConsentAndAgreeingOpensTheMainUi() {
        val activity = startApp()
        // The main UI is absent until the dialog is answered.
        assertNull(activity.findViewById(R.id.bottom_navigation))

        press(AlertDialog.BUTTON_POSITIVE)

        assertNotNull(activity.findViewById(R.id.bottom_navigation))
        // Agreeing is stored as agreed = true in the privacy preferences; the default of false
        // makes a missing entry fail.
        assertTrue(activity.getSharedPreferences("privacy", Context.MODE_PRIVATE).getBoolean("agreed", false))
    }

    @Test
    fun laterStartWithConsentStoredSkipsTheDialog() {
        val activity = startAppWithConsent()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertNotNull(activity.findViewById(R.id.bottom_navigation))
    }

    @Test
    fun decliningClosesTheApp() {
        val activity = startApp()
        press(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun viewingThePolicyOpensTheLinkAndTheDialogIsThereOnReturn() {
        val activity = startApp()
        val first = press(AlertDialog.BUTTON_NEUTRAL)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https", intent.data!!.scheme)
        val again = ShadowAlertDialog.getLatestAlertDialog()
        // Returning from the policy shows a new dialog instance rather than the pressed one, and
        // the app keeps running.
        assertNotSame(first, again)
        assertTrue(again.isShowing)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun eachBottomItemShowsItsScreenWithItsFab() {
        val activity = startAppWithConsent()
        val addTransaction = activity.findViewById<View>(R.id.fab_add_transaction)
        val addBudget = activity.findViewById<View>(R.id.fab_add_budget)
        // Reads visibility on each call, so it reflects the screen just opened.
        val fabs = { listOf(addTransaction.visibility, addBudget.visibility) }

        assertTrue(activity.open(R.id.navigation_transactions) is TransactionsFragment)
        assertEquals(listOf(View.VISIBLE, View.GONE), fabs())
        assertTrue(activity.open(R.id.navigation_budget) is BudgetFragment)
        assertEquals(listOf(View.GONE, View.VISIBLE), fabs())
        assertTrue(activity.open(R.id.navigation_statistics) is StatisticsFragment)
        assertEquals(listOf(View.GONE, View.GONE), fabs())
        // For the AI screen only the fragment type is checked, not the buttons.
        assertTrue(activity.open(R.id.navigation_ai_assistant) is AIAssistantFragment)
    }
}
