/*
 * Checks SpendingHabitAnalyzer.analyzeHabits on expenses placed on days of 2024 in local time:
 * category shares and time-of-day slots, the weekday pattern and the weekend ratio, the trend
 * between months, and the order and number of recommendations. expense clears its Calendar first,
 * so only the given date and hour are set.
 */
package com.calbero.dailyphrase.analytics

import com.calbero.dailyphrase.data.Transaction
import com.calbero.dailyphrase.data.TransactionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

class SpendingHabitAnalyzerTest {

    private val analyzer = SpendingHabitAnalyzer()

    /** An expense in 2024; May 4 is a Saturday, May 6 a Monday. */
    private fun expense(amount: Double, category: String = "餐饮", month: Int = 5, day: Int = 6, hour: Int = 12) =
        Transaction(amount = amount, category = category, type = TransactionType.EXPENSE,
            date = Calendar.getInstance().apply { clear(); set(2024, month - 1, day, hour, 0) }.time)

    @Test
    fun habitsAreTheExpenseSharesOfEachCategoryLargestFirstWithTheirTimeOfDay() {
        // The income shares the expenses' date, and it must neither become a habit nor weigh in
        // the shares: 350 / (350 + 150) = 70%.
        val income = Transaction(amount = 10_000.0, category = "其他", type = TransactionType.INCOME, date = expense(0.0).date)
        val habits = analyzer.analyzeHabits(listOf(expense(150.0, "交通"), expense(350.0), income)).spendingHabits
        assertEquals(listOf("餐饮" to 70.0, "交通" to 30.0), habits.map { it.category to it.percentageOfTotal })

        // Hour 5 still counts as night. Hours 6 to 11 are morning, 12 to 17 afternoon, 18 to 21
        // evening and 22 night.
        mapOf(5 to "night", 6 to "morning", 11 to "morning", 12 to "afternoon", 17 to "afternoon", 18 to "evening",
            21 to "evening", 22 to "night").forEach { (hour, slot) ->
            assertEquals("$hour", slot, analyzer.analyzeHabits(listOf(expense(1.0, hour = hour))).spendingHabits.single().timeOfDay)
        }
    }

    @Test
    fun theWeeklyPatternComparesDaysAndTheWeekendWithWeekdays() {
        // The days are Saturday May 4 (120), Monday May 6 (100) and Tuesday May 7 (100).
        val days = mutableListOf(expense(120.0, day = 4), expense(100.0, day = 6), expense(100.0, day = 7))
        val weekly = analyzer.analyzeHabits(days).weeklyPattern
        assertEquals("saturday", weekly.mostSpendingDay)
        // Monday and Tuesday tie at 100, and the expected least day is Monday.
        assertEquals("monday", weekly.leastSpendingDay)
        // The average runs over the three days that have spending.
        assertEquals(320.0 / 3, weekly.averageDailySpending, 1e-9)
        // A weekend day against a weekday: 120 / 2 against 200 / 5.
        assertEquals(1.5, weekly.weekendVsWeekdayRatio, 1e-9)
        // A ratio of exactly 1.5 gives no 🎉 line.
        assertFalse(analyzer.analyzeHabits(days).recommendations.any { it.startsWith("🎉") })

        // Sunday May 5 adds 1, so the ratio becomes 121 / 2 against 40, which is 1.5125, and the 🎉
        // line appears.
        days += expense(1.0, day = 5)
        assertTrue(analyzer.analyzeHabits(days).recommendations.any { it.startsWith("🎉") })

        // The same amount every day of a week (May 6 to 12) leans neither way.
        val even = analyzer.analyzeHabits((6..12).map { expense(100.0, day = it) })
        // 200 / 2 against 500 / 5 gives 1.0.
        assertEquals(1.0, even.weeklyPattern.weekendVsWeekdayRatio, 1e-9)
        assertFalse(even.recommendations.any { it.startsWith("🎉") || it.startsWith("💼") })
    }

    @Test
    fun theMonthlyTrendComparesTheLastMonthWithTheFirst() {
        // Each pair is a month and an amount, placed on day 6 of that month.
        fun trend(vararg months: Pair<Int, Double>) =
            analyzer.analyzeHabits(months.map { (month, amount) -> expense(amount, month = month) }).monthlyTrend
        // March has 100 and May has 105, a rise of 5%, so the trend is stable. April's 500 is
        // ignored for the trend but counts in the average: 705 / 3 = 235.
        val stable = trend(3 to 100.0, 4 to 500.0, 5 to 105.0)
        assertEquals("stable", stable.trend)
        assertEquals(235.0, stable.monthlyAverage, 1e-9)
        // The months are given out of order. October's 250 against September's 200 is a rise of
        // 25%.
        val rising = trend(10 to 250.0, 9 to 200.0)
        assertEquals("increasing", rising.trend)
        assertEquals(25.0, rising.growthRate, 1e-9)
        // A rise of 10% is still stable, while a fall of 10.5% (179) counts as decreasing.
        assertEquals("stable", trend(9 to 200.0, 10 to 220.0).trend)
        assertEquals("decreasing", trend(9 to 200.0, 10 to 179.0).trend)
    }

    @Test
    fun recommendationsComeCategoriesFirstAndAtMostFive() {
        // The total is 1022, and 500 / 1022 = 48.92%, shown as 48.9%. The 21 交通 expenses fall on a
        // Saturday at 23:00.
        val expenses = listOf(expense(500.0), expense(500.0, "购物", day = 7), expense(1.0, "住房", month = 4, day = 1)) +
            List(21) { expense(1.0, "交通", day = 4, hour = 23) }
        val recommendations = analyzer.analyzeHabits(expenses).recommendations
        // Five recommendations are expected: both category shares come first, then 交通's frequency,
        // then its night spending, then the 💼 weekday line.
        assertEquals(5, recommendations.size)
        assertTrue(recommendations[0].contains("餐饮支出占比过高(48.9%)"))
        assertTrue(recommendations[1].contains("购物支出占比过高"))
        assertTrue(recommendations[2].contains("交通消费频率很高(21次)"))
        assertTrue(recommendations[3].contains("夜间交通"))
        assertTrue(recommendations[4].startsWith("💼"))
    }
}
