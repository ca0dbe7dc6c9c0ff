/*
 * Tells income from expense; stored in the database by constant name.
 */
package com.calbero.dailyphrase.data

enum class TransactionType {
    INCOME,
    EXPENSE
}
