package com.calbero.dailyphrase.data

import java.util.Date

/**
 * 某一分类在 [startDate] 到 [endDate]（两天都包括在内）之间的预算
 */
data class Budget(
    val id: Long = 0,
    val category: String,
    val amount: Double,
    val startDate: Date,
    val endDate: Date
) {
    /**
     * The expenses of this budget's category dated inside its range.
     */
    fun usedBy(transactions: List<Transaction>): Double = transactions
        .filter { it.type == TransactionType.EXPENSE && it.category == category && it.date in startDate..endDate }
        .sumOf { it.amount }
}
