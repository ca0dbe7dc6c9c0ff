package com.calbero.dailyphrase.data

import java.util.Date

/**
 * 一笔收入或支出
 */
data class Transaction(
    val id: Long = 0,
    val amount: Double,
    val category: String,
    val type: TransactionType,
    val date: Date,
    val note: String = ""
)
