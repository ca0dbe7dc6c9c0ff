/*
 * Turns a mixed list of transactions into a spending profile built from expenses only:
 * per-category habits, a weekday pattern, a month-over-month trend, and up to five Chinese
 * recommendation strings. analyzeHabits filters the expenses once, hands them to three independent
 * analyses, then passes their results to generateRecommendations. Each analysis makes its own
 * Calendar from the default time zone and reuses it for every transaction, so hours, weekdays and
 * months follow the device's zone. Labels for time slots, weekdays and trends are plain lowercase
 * English strings that later steps compare by exact text.
 */
package com.calbero.dailyphrase.analytics

import com.calbero.dailyphrase.data.Transaction
import com.calbero.dailyphrase.data.TransactionType
import java.util.Calendar

/**
 * 智能消费习惯分析器
 * 自动分析用户的消费模式和习惯
 */
class SpendingHabitAnalyzer {

    /**
     * 分析消费习惯并生成智能摘要
     */
    fun analyzeHabits(transactions: List<Transaction>): HabitAnalysis {
        // Income and any other type are dropped here, so every total, percentage and average below
        // covers expenses only.
        val expenses = transactions.filter { it.type == TransactionType.EXPENSE }
        
        // The three analyses do not depend on each other; recommendations are built last because
        // they read all three results.
        val spendingHabits = analyzeSpendingHabits(expenses)
        val weeklyPattern = analyzeWeeklyPattern(expenses)
        val monthlyTrend = analyzeMonthlyTrend(expenses)
        
        return HabitAnalysis(
            spendingHabits = spendingHabits,
            weeklyPattern = weeklyPattern,
            monthlyTrend = monthlyTrend,
            recommendations = generateRecommendations(spendingHabits, weeklyPattern, monthlyTrend)
        )
    }

    /**
     * 分析消费习惯
     */
    private fun analyzeSpendingHabits(expenses: List<Transaction>): List<SpendingHabit> {
        val habits = mutableListOf<SpendingHabit>()
        // This is the denominator for each category's share; if it is not above zero, every share
        // becomes 0.0.
        val totalSpending = expenses.sumOf { it.amount }
        
        // 按分类分析习惯
        val categoryGroups = expenses.groupBy { it.category }
        
        for ((category, transactions) in categoryGroups) {
            val frequency = transactions.size
            // groupBy yields only non-empty lists, so this average is never NaN.
            val averageAmount = transactions.map { it.amount }.average()
            val totalAmount = transactions.sumOf { it.amount }
            // For example, a category totalling 300 out of 1200 overall gives 25.0.
            val percentage = if (totalSpending > 0) (totalAmount / totalSpending * 100) else 0.0
            
            // 分析消费时间模式
            val timePattern = analyzeTimeOfDay(transactions)
            
            // 分析消费日期模式
            val dayPattern = analyzeDayOfWeek(transactions)
            
            habits.add(SpendingHabit(
                category = category,
                frequency = frequency,
                averageAmount = averageAmount,
                totalAmount = totalAmount,
                percentageOfTotal = percentage,
                timeOfDay = timePattern,
                dayOfWeek = dayPattern
            ))
        }
        
        // Sorting by total, largest first, also sets the order of the per-category
        // recommendations.
        return habits.sortedByDescending { it.totalAmount }
    }

    /**
     * 分析一天中的时间模式
     */
    private fun analyzeTimeOfDay(transactions: List<Transaction>): String {
        val calendar = Calendar.getInstance()
        val hourCounts = mutableMapOf<String, Int>()
        
        transactions.forEach { transaction ->
            calendar.time = transaction.date
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            
            // Hours 6–11 are morning, 12–17 afternoon, 18–21 evening, and 22–5 night; for example
            // 23:00 and 03:00 both count as night.
            val timeSlot = when {
                hour in 6..11 -> "morning"
                hour in 12..17 -> "afternoon" 
                hour in 18..21 -> "evening"
                else -> "night"
            }
            
            hourCounts[timeSlot] = hourCounts.getOrDefault(timeSlot, 0) + 1
        }
        
        // mutableMapOf keeps insertion order, so on a tie the slot seen first wins; the fallback
        // is only reached for an empty list, which the caller never passes.
        return hourCounts.maxByOrNull { it.value }?.key ?: "afternoon"
    }

    /**
     * 分析一周中的日期模式
     */
    private fun analyzeDayOfWeek(transactions: List<Transaction>): String {
        val calendar = Calendar.getInstance()
        val dayCounts = mutableMapOf<String, Int>()
        
        transactions.forEach { transaction ->
            calendar.time = transaction.date
            val dayOfWeek = when (calendar.get(Calendar.DAY_OF_WEEK)) {
                Calendar.MONDAY -> "monday"
                Calendar.TUESDAY -> "tuesday"
                Calendar.WEDNESDAY -> "wednesday"
                Calendar.THURSDAY -> "thursday"
                Calendar.FRIDAY -> "friday"
                Calendar.SATURDAY -> "saturday"
                Calendar.SUNDAY -> "sunday"
                else -> "monday"
            }
            
            dayCounts[dayOfWeek] = dayCounts.getOrDefault(dayOfWeek, 0) + 1
        }
        
        // As with time slots, a tie goes to the weekday met first, and "friday" is only the
        // empty-list fallback.
        return dayCounts.maxByOrNull { it.value }?.key ?: "friday"
    }

    /**
     * 分析周消费模式
     */
    private fun analyzeWeeklyPattern(expenses: List<Transaction>): WeeklyPattern {
        val calendar = Calendar.getInstance()
        val weeklyAmounts = mutableMapOf<String, Double>()
        val spendingDays = mutableSetOf<Int>()
        
        expenses.forEach { transaction ->
            calendar.time = transaction.date
            // Day 45 of a year becomes year*1000+45; since day-of-year never exceeds 366, each
            // calendar day gets a distinct key, and repeat purchases on one day count once.
            spendingDays += calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)
            val dayOfWeek = when (calendar.get(Calendar.DAY_OF_WEEK)) {
                Calendar.MONDAY -> "monday"
                Calendar.TUESDAY -> "tuesday"
                Calendar.WEDNESDAY -> "wednesday"
                Calendar.THURSDAY -> "thursday"
                Calendar.FRIDAY -> "friday"
                Calendar.SATURDAY -> "saturday"
                Calendar.SUNDAY -> "sunday"
                else -> "monday"
            }
            
            // Amounts are summed by weekday name across all weeks, so three Mondays add into one
            // "monday" entry.
            weeklyAmounts[dayOfWeek] = weeklyAmounts.getOrDefault(dayOfWeek, 0.0) + transaction.amount
        }
        
        // Only weekdays with at least one expense are entries, so leastSpendingDay is never a day
        // with zero spending.
        val maxDay = weeklyAmounts.maxByOrNull { it.value }?.key ?: "friday"
        val minDay = weeklyAmounts.minByOrNull { it.value }?.key ?: "monday"
        // Averages over the days that have spending, not all days in the range; with no expenses
        // this is 0 / 0, NaN.
        val averageDailyAmount = weeklyAmounts.values.sum() / spendingDays.size
        
        // 计算周末vs工作日模式
        val weekendAmount = (weeklyAmounts["saturday"] ?: 0.0) + (weeklyAmounts["sunday"] ?: 0.0)
        // Every amount not on Saturday or Sunday counts as weekday spending.
        val weekdayAmount = weeklyAmounts.values.sum() - weekendAmount
        // Ratio of a weekend day to a weekday, e.g. 300 weekend against 600 weekday gives 150 / 120
        // = 1.25; with no weekday spending it falls back to 1.0, which raises neither weekend
        // recommendation.
        val weekendRatio = if (weekdayAmount > 0) (weekendAmount / 2) / (weekdayAmount / 5) else 1.0
        
        return WeeklyPattern(
            mostSpendingDay = maxDay,
            leastSpendingDay = minDay,
            averageDailySpending = averageDailyAmount,
            weekendVsWeekdayRatio = weekendRatio
        )
    }

    /**
     * 分析月度趋势
     */
    private fun analyzeMonthlyTrend(expenses: List<Transaction>): MonthlyTrend {
        val calendar = Calendar.getInstance()
        val monthlyAmounts = mutableMapOf<String, Double>()
        
        expenses.forEach { transaction ->
            calendar.time = transaction.date
            // 月份补零，保证按字符串排序即按时间排序
            val monthKey = "${calendar.get(Calendar.YEAR)}-${(calendar.get(Calendar.MONTH) + 1).toString().padStart(2, '0')}"
            // Each transaction adds to the total for its year-month key, such as "YYYY-03".
            monthlyAmounts[monthKey] = monthlyAmounts.getOrDefault(monthKey, 0.0) + transaction.amount
        }
        
        val sortedMonths = monthlyAmounts.entries.sortedBy { it.key }
        // With no expenses the map is empty and average() returns NaN.
        val averageMonthly = monthlyAmounts.values.average()
        
        // 计算趋势
        val trend = if (sortedMonths.size >= 2) {
            // The last month is compared with the first, not the one before it, so months in
            // between have no effect. For example, 1000 then 1150 exceeds 1100 and gives
            // "increasing".
            val recent = sortedMonths.last().value
            val previous = sortedMonths.first().value
            when {
                recent > previous * 1.1 -> "increasing"
                recent < previous * 0.9 -> "decreasing"
                else -> "stable"
            }
        } else "stable"
        
        // 计算增长率
        val growthRate = if (sortedMonths.size >= 2) {
            val recent = sortedMonths.last().value
            val previous = sortedMonths.first().value
            // For 1000 then 1150 this is 15.0; if the first month is not above zero the rate is
            // 0.0.
            if (previous > 0) (recent - previous) / previous * 100 else 0.0
        } else 0.0
        
        return MonthlyTrend(
            trend = trend,
            monthlyAverage = averageMonthly,
            growthRate = growthRate
        )
    }

    /**
     * 生成智能建议
     */
    private fun generateRecommendations(
        habits: List<SpendingHabit>,
        weeklyPattern: WeeklyPattern,
        monthlyTrend: MonthlyTrend
    ): List<String> {
        val recommendations = mutableListOf<String>()
        
        // 基于消费频次的建议
        habits.forEach { habit ->
            when {
                // when stops at the first match, so a category over 40% never also gets the
                // frequency message.
                habit.percentageOfTotal > 40 -> {
                    // String.format uses the default locale, so the decimal separator may be a
                    // comma.
                    recommendations.add("⚠️ ${habit.category}支出占比过高(${String.format("%.1f", habit.percentageOfTotal)}%)，建议控制该类消费")
                }
                habit.frequency > 20 -> {
                    recommendations.add("🔄 ${habit.category}消费频率很高(${habit.frequency}次)，考虑是否必要")
                }
            }
        }
        
        // 基于时间模式的建议
        val nightSpending = habits.filter { it.timeOfDay == "night" && it.frequency > 5 }
        // Night is a category's most common slot, and more than five purchases are needed before
        // it raises a warning.
        nightSpending.forEach { habit ->
            recommendations.add("🌙 夜间${habit.category}消费较多，注意作息时间")
        }
        
        // 基于周模式的建议
        if (weeklyPattern.weekendVsWeekdayRatio > 1.5) {
            // Ratios from 0.5 to 1.5 inclusive, such as 1.25, add no weekly message.
            recommendations.add("🎉 周末消费明显高于工作日，注意周末消费控制")
        } else if (weeklyPattern.weekendVsWeekdayRatio < 0.5) {
            recommendations.add("💼 工作日消费较多，周末可以适当放松")
        }
        
        // 基于趋势的建议
        when (monthlyTrend.trend) {
            "increasing" -> recommendations.add("📈 消费呈上升趋势，建议制定预算计划")
            "decreasing" -> recommendations.add("📉 消费呈下降趋势，继续保持良好的消费习惯")
        }
        
        // Category messages come first, then night, weekly and trend messages, so with many
        // categories the later kinds are cut off by the limit of five.
        return recommendations.take(5)
    }

    // 数据类定义
    data class HabitAnalysis(
        val spendingHabits: List<SpendingHabit>,
        val weeklyPattern: WeeklyPattern,
        val monthlyTrend: MonthlyTrend,
        val recommendations: List<String>
    )

    /**
     * There is one entry per expense category; timeOfDay and dayOfWeek hold the most frequent slot
     * and weekday for that category.
     */
    data class SpendingHabit(
        val category: String,
        val frequency: Int,              // 消费频次
        val averageAmount: Double,       // 平均金额
        val totalAmount: Double,         // 总金额
        val percentageOfTotal: Double,   // 占总消费百分比
        val timeOfDay: String,          // 消费时间段偏好
        val dayOfWeek: String           // 消费日期偏好
    )

    /**
     * Both day fields hold lowercase English weekday names such as "friday".
     */
    data class WeeklyPattern(
        val mostSpendingDay: String,     // 消费最多的日期
        val leastSpendingDay: String,    // 消费最少的日期
        val averageDailySpending: Double, // 平均日消费
        val weekendVsWeekdayRatio: Double // 周末vs工作日消费比例
    )

    /**
     * trend is always one of "increasing", "decreasing" or "stable", and growthRate is a
     * percentage.
     */
    data class MonthlyTrend(
        val trend: String,               // increasing/decreasing/stable
        val monthlyAverage: Double,      // 月平均消费
        val growthRate: Double          // 增长率
    )
}
