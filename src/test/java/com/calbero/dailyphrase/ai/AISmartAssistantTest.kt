/*
 * Checks AISmartAssistant on transactions built by hand, with no Android involved: the category it
 * suggests for a note, when an expense counts as an anomaly, which advice it gives, the
 * per-category trend and the budget that follows from it. The helpers expense and income fix each
 * date, so the order by date is known. Each test builds its own inputs from them.
 */
package com.calbero.dailyphrase.ai

import com.calbero.dailyphrase.data.Transaction
import com.calbero.dailyphrase.data.TransactionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

class AISmartAssistantTest {

    private val assistant = AISmartAssistant()

    /**
     * The date is day whole days after the epoch, so a larger day is a later date. The category
     * defaults to 餐饮.
     */
    private fun expense(amount: Double, category: String = "餐饮", day: Int = 1) =
        Transaction(amount = amount, category = category, type = TransactionType.EXPENSE, date = Date(day * 86_400_000L))

    /**
     * Every income is dated at the epoch and is filed under 其他 unless told otherwise.
     */
    private fun income(amount: Double, category: String = "其他") =
        Transaction(amount = amount, category = category, type = TransactionType.INCOME, date = Date(0))

    @Test
    fun suggestCategoryTakesTheFirstGroupWhoseKeywordTheNoteHolds() {
        // 淘宝买书 expects 购物, while 买书 alone expects 教育, so a note holding keywords of two groups
        // takes the group that matches first.
        mapOf("美团外卖" to "餐饮", "坐地铁" to "交通", "淘宝买书" to "购物", "看电影" to "娱乐", "交房租" to "住房",
            "买药" to "医疗", "买书" to "教育", "转账" to "其他")
            .forEach { (note, category) -> assertEquals(note, category, assistant.suggestCategory(note, 10.0)) }
    }

    @Test
    fun anAnomalyIsMoreThanTwoAndAHalfTimesTheAverageOfItsCategoryAndType() {
        // The 餐饮 expense average is (20 + 40) / 2 = 30. The 交通 expense and the 餐饮 income leave it
        // alone, and 2.5 × 30 = 75 is the bound.
        val history = listOf(expense(20.0), expense(40.0), expense(1000.0, "交通"), income(1000.0, "餐饮"))
        assertTrue(assistant.detectAnomaly(expense(80.0), history))
        // 75 is not more than 75, so it is no anomaly.
        assertFalse(assistant.detectAnomaly(expense(75.0), history))
        // No 购物 history exists, and the expense is not flagged.
        assertFalse(assistant.detectAnomaly(expense(500.0, "购物"), history))
    }

    @Test
    fun adviceFollowsTheFoodAverageTheEntertainmentTotalAndTheExpenseRatio() {
        fun advice(vararg transactions: Transaction) = assistant.generateSpendingAdvice(transactions.toList())
        // An average food expense of 40 gives no advice, while a single one of 60 gives the food
        // warning.
        assertEquals(emptyList<String>(), advice(*Array(10) { expense(40.0) }))
        assertTrue(advice(expense(60.0)).single().contains("餐饮支出偏高"))
        // An entertainment total of 500 passes, and 501 triggers advice.
        assertEquals(emptyList<String>(), advice(expense(500.0, "娱乐")))
        assertTrue(advice(expense(501.0, "娱乐")).single().contains("娱乐支出较多"))
        // Expenses that are 90% of income give nothing, 4501 (90.02%) gives the ⚠️ line, and 2499
        // (49.98%) gives the ✅ line.
        assertEquals(emptyList<String>(), advice(income(5000.0), expense(4500.0, "交通")))
        assertTrue(advice(income(5000.0), expense(4501.0, "交通")).single().startsWith("⚠️"))
        assertTrue(advice(income(5000.0), expense(2499.0, "交通")).single().startsWith("✅"))
    }

    @Test
    fun theTrendComparesTheHalvesOfTheLastFiveByDateAndBudgetsScaleWithIt() {
        // Each amount becomes a 餐饮 expense on days 0, 1, 2 and so on. The list is then reversed so
        // that it runs newest first, and the test passes only if the assistant orders by date
        // rather than by position.
        fun trend(vararg amounts: Double) =
            assistant.analyzeSpendingTrend(amounts.mapIndexed { day, amount -> expense(amount, day = day) }.reversed()).getValue("餐饮")
        // the middle one of an odd count is left out
        assertEquals("increasing", trend(100.0, 999.0, 121.0).trend)
        assertEquals("stable", trend(100.0, 120.0).trend)
        assertEquals("decreasing", trend(100.0, 79.0).trend)
        // only the last five by date count
        assertEquals("stable", trend(1000.0, 100.0, 100.0, 100.0, 100.0, 100.0).trend)
        assertEquals("stable", trend(100.0).trend)
        // The frequency counts all three expenses, the left-out middle one included.
        assertEquals(3, trend(100.0, 999.0, 121.0).frequency)

        // 餐饮 averages 120 and rises by 40%, so its budget gets × 1.2. 交通 averages 85 and falls by
        // 30%, so its budget gets × 0.8.
        val history = listOf(expense(100.0, day = 1), expense(140.0, day = 2), expense(100.0, "交通", day = 1), expense(70.0, "交通", day = 2))
        val budget = assistant.suggestBudget(history)
        assertEquals(120.0 * 1.2, budget.getValue("餐饮"), 1e-9)
        assertEquals(85.0 * 0.8, budget.getValue("交通"), 1e-9)
    }
}
