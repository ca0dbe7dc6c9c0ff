/*
 * Works out categories, warnings, tips and budgets from lists of Transaction records with fixed
 * thresholds and no stored state. suggestCategory maps note keywords to a category name.
 * detectAnomaly and generateSpendingAdvice compare amounts against averages, sums or the
 * expense-to-income ratio. analyzeSpendingTrend groups transactions by category into
 * SpendingPattern values, and suggestBudget builds on those patterns by scaling each category's
 * average amount up or down according to its trend label.
 */
package com.calbero.dailyphrase.ai

import com.calbero.dailyphrase.data.Transaction
import com.calbero.dailyphrase.data.TransactionType

/**
 * AI智能助手类
 * 提供智能分类、异常检测、消费建议等功能
 */
class AISmartAssistant {

    // 智能分类关键词映射
    private val smartCategoryMap = mapOf(
        "外卖" to "餐饮",
        "美团" to "餐饮", 
        "饿了么" to "餐饮",
        "滴滴" to "交通",
        "地铁" to "交通",
        "公交" to "交通",
        "淘宝" to "购物",
        "京东" to "购物",
        "支付宝" to "其他",
        "微信" to "其他"
    )

    /**
     * 智能分类建议
     * 根据交易备注智能建议分类
     */
    fun suggestCategory(note: String, amount: Double): String {
        val lowerNote = note.lowercase()
        
        // 基于备注关键词分类
        return when {
            // Branches are tried top to bottom and the first match wins, so a note containing both
            // "外卖" and "书" gives "餐饮".
            lowerNote.contains("外卖") || lowerNote.contains("美团") || lowerNote.contains("饿了么") -> "餐饮"
            lowerNote.contains("滴滴") || lowerNote.contains("地铁") || lowerNote.contains("公交") -> "交通"
            lowerNote.contains("淘宝") || lowerNote.contains("京东") || lowerNote.contains("购物") -> "购物"
            lowerNote.contains("电影") || lowerNote.contains("游戏") || lowerNote.contains("娱乐") -> "娱乐"
            lowerNote.contains("房租") || lowerNote.contains("水电") -> "住房"
            lowerNote.contains("医院") || lowerNote.contains("药") -> "医疗"
            lowerNote.contains("学费") || lowerNote.contains("书") -> "教育"
            else -> "其他"
        }
    }

    /**
     * 异常消费检测
     * 检测是否存在异常消费模式
     */
    fun detectAnomaly(transaction: Transaction, recentTransactions: List<Transaction>): Boolean {
        // 计算该类别的平均消费
        val categoryTransactions = recentTransactions.filter { 
            // Only transactions with the same category and the same type count, so an income is
            // never judged against expenses.
            it.category == transaction.category && it.type == transaction.type 
        }
        
        // With no history for this category there is no baseline, so nothing is flagged.
        if (categoryTransactions.isEmpty()) return false
        
        val averageAmount = categoryTransactions.map { it.amount }.average()
        val threshold = averageAmount * 2.5 // 超过平均值2.5倍视为异常
        
        // Example: past amounts averaging 40 give a threshold of 100; 101 is flagged, while
        // exactly 100 is not.
        return transaction.amount > threshold
    }

    /**
     * 消费建议生成
     * 基于历史消费生成个性化建议
     */
    fun generateSpendingAdvice(transactions: List<Transaction>): List<String> {
        val advice = mutableListOf<String>()
        
        // 分析各类别消费
        val foodExpenses = transactions.filter { it.category == "餐饮" && it.type == TransactionType.EXPENSE }
        if (foodExpenses.isNotEmpty()) {
            val avgFoodExpense = foodExpenses.map { it.amount }.average()
            // This uses the average per food transaction, not the total: three meals of 30, 60 and
            // 90 average 60 and trigger the tip.
            if (avgFoodExpense > 50) {
                advice.add("💡 建议：您的餐饮支出偏高，可以考虑自己做饭来节省开支")
            }
        }
        
        val entertainmentExpenses = transactions.filter { it.category == "娱乐" && it.type == TransactionType.EXPENSE }
        // Unlike the food check, this one uses the total of entertainment spending.
        if (entertainmentExpenses.isNotEmpty() && entertainmentExpenses.sumOf { it.amount } > 500) {
            advice.add("🎮 建议：本月娱乐支出较多，建议适当控制娱乐消费")
        }
        
        // 分析收支比例
        val totalIncome = transactions.filter { it.type == TransactionType.INCOME }.sumOf { it.amount }
        val totalExpense = transactions.filter { it.type == TransactionType.EXPENSE }.sumOf { it.amount }
        
        // With zero income the ratio is skipped, which avoids dividing by zero and gives no ratio
        // advice.
        if (totalIncome > 0) {
            val expenseRatio = totalExpense / totalIncome
            // Example: income 1000 and expense 950 give 0.95, a warning; 400 gives 0.4, praise;
            // ratios from 0.5 through 0.9 add nothing.
            if (expenseRatio > 0.9) {
                advice.add("⚠️ 警告：您的支出占收入比例过高，建议控制支出")
            } else if (expenseRatio < 0.5) {
                advice.add("✅ 很好：您的储蓄率很高，继续保持！")
            }
        }
        
        return advice
    }

    /**
     * 消费趋势分析
     * 按类别分析消费趋势
     */
    fun analyzeSpendingTrend(transactions: List<Transaction>): Map<String, SpendingPattern> {
        val patterns = mutableMapOf<String, SpendingPattern>()
        
        // 按类别分析
        val categoryGroups = transactions.groupBy { it.category }
        
        for ((category, categoryTransactions) in categoryGroups) {
            val amounts = categoryTransactions.map { it.amount }
            val average = amounts.average()
            val frequency = categoryTransactions.size
            
            // 计算趋势（简化版）
            val trend = if (categoryTransactions.size >= 2) {
                // Only the five latest transactions by date are compared, and with an odd count
                // the middle one falls in neither half.
                val recent = categoryTransactions.sortedBy { it.date }.takeLast(5)
                // The size check above keeps recent.size at 2 or more, so each half holds at least
                // one amount and neither average is taken over an empty list.
                val firstHalf = recent.take(recent.size / 2).map { it.amount }.average()
                val secondHalf = recent.takeLast(recent.size / 2).map { it.amount }.average()
                
                when {
                    // Example: amounts 10, 20, 30, 40, 50 give halves averaging 15 and 45; 45
                    // exceeds 15 × 1.2 = 18, so the trend is "increasing".
                    secondHalf > firstHalf * 1.2 -> "increasing"
                    secondHalf < firstHalf * 0.8 -> "decreasing"
                    else -> "stable"
                }
            } else "stable"
            
            patterns[category] = SpendingPattern(
                category = category,
                averageAmount = average,
                frequency = frequency,
                trend = trend
            )
        }
        
        return patterns
    }

    /**
     * 智能预算建议
     * 基于历史数据生成预算建议
     */
    fun suggestBudget(transactions: List<Transaction>): Map<String, Double> {
        val trends = analyzeSpendingTrend(transactions)
        val suggestions = mutableMapOf<String, Double>()
        
        for ((category, pattern) in trends) {
            // Trend labels are the exact strings from analyzeSpendingTrend; any other value keeps
            // the average unchanged. Example: average 100 becomes 120 when increasing and 80 when
            // decreasing.
            val suggestedBudget = when (pattern.trend) {
                "increasing" -> pattern.averageAmount * 1.2 // 增加20%
                "decreasing" -> pattern.averageAmount * 0.8 // 减少20%
                else -> pattern.averageAmount
            }
            
            suggestions[category] = suggestedBudget
        }
        
        return suggestions
    }

    /**
     * 消费模式
     */
    data class SpendingPattern(
        val category: String,
        val averageAmount: Double,
        val frequency: Int,
        val trend: String
    )
}
