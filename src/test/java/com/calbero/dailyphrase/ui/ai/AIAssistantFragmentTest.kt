/*
 * Drives the AI assistant screen under Robolectric. One test stores transactions before the app
 * starts, then checks the totals and the text that each tapped card writes. The other walks voice
 * input: the permission request and grant, three recognizer results turned into a note and an
 * amount, and the end of a session when the screen is left.
 */
package com.calbero.dailyphrase.ui.ai

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.calbero.dailyphrase.R
import com.calbero.dailyphrase.data.TransactionType
import com.calbero.dailyphrase.idle
import com.calbero.dailyphrase.open
import com.calbero.dailyphrase.startAppWithConsent
import com.calbero.dailyphrase.store
import com.calbero.dailyphrase.tap
import com.calbero.dailyphrase.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AIAssistantFragmentTest {

    @Test
    fun showsTotalsAndWhatTheCardsComputeFromTheStoredTransactions() {
        // These are stored before the app starts, so the screen's first load already holds them.
        store(1000.0, "其他", TransactionType.INCOME)
        store(600.0, "餐饮", daysAgo = 1)
        store(150.0, "娱乐", daysAgo = 2)
        val activity = startAppWithConsent()
        activity.open(R.id.navigation_ai_assistant)

        assertEquals("总支出: ¥750.00", activity.text(R.id.text_total_expense))
        assertEquals("总收入: ¥1000.00", activity.text(R.id.text_total_income))
        // 750 / 1000 = 75.0%.
        assertEquals("支出比例: 75.0%", activity.text(R.id.text_expense_ratio))

        // Each category has one transaction, and the expected budget equals its amount. The
        // income's category 其他 is listed too.
        activity.tap(R.id.card_budget_suggestion)
        assertEquals(listOf("💰 AI预算建议", "", "其他: ¥1000.00", "餐饮: ¥600.00", "娱乐: ¥150.00"),
            activity.text(R.id.text_ai_analysis).trim().lines())
        activity.tap(R.id.card_spending_advice)
        // A single food expense of 600 is enough for the food advice.
        assertTrue(activity.text(R.id.text_ai_analysis).contains("您的餐饮支出偏高"))
    }

    @Test
    fun voiceInputAsksForThePermissionThenTurnsTheWordsIntoANoteAndAnAmount() {
        val activity = startAppWithConsent()
        activity.open(R.id.navigation_ai_assistant)
        // Before the permission is granted, a tap only requests RECORD_AUDIO.
        activity.tap(R.id.btn_voice_input)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())

        // The permission is granted in the shadow application before the result is delivered, so
        // later permission checks pass. idle then shows the toast.
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        assertEquals("语音权限已授予", ShadowToast.getTextOfLatestToast())
        // 35元 gives 35.0 and 打车12.5 gives 12.5. 买菜 holds no number and shows ¥0.0. The note is the
        // words without the amount.
        for ((words, shown) in listOf("午饭35元" to "午饭 - ¥35.0", "打车12.5" to "打车 - ¥12.5", "买菜" to "买菜 - ¥0.0")) {
            activity.tap(R.id.btn_voice_input)
            // The button reads 停止语音输入 while listening and turns back after the results. Each
            // round's recognizer is destroyed, so the next tap makes a new one, fetched with
            // getLatestSpeechRecognizer.
            assertEquals("停止语音输入", activity.text(R.id.btn_voice_input))
            val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
            assertEquals("zh-CN", recognizer.lastRecognizerIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
            recognizer.triggerOnResults(Bundle().apply {
                putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(words))
            })
            idle()
            assertEquals("识别结果：$shown", activity.text(R.id.text_voice_result))
            assertEquals("开始语音输入", activity.text(R.id.btn_voice_input))
            assertTrue(recognizer.isDestroyed)
        }
        // Leaving the screen while it listens ends the session with the view.
        activity.tap(R.id.btn_voice_input)
        val listening = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        activity.open(R.id.navigation_transactions)
        assertTrue(listening.isDestroyed)
    }
}
