/*
 * Exposes the application database's transaction list as read-only LiveData and passes inserts
 * straight to it; every instance wraps the same list, so any screen's save updates all observers.
 */
package com.calbero.dailyphrase.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.calbero.dailyphrase.DailyPhraseApplication
import com.calbero.dailyphrase.data.Transaction

class TransactionViewModel(application: Application) : AndroidViewModel(application) {

    private val database = getApplication<DailyPhraseApplication>().database

    /** Every stored transaction, newest first. */
    val allTransactions: LiveData<List<Transaction>> = database.transactions

    fun insert(transaction: Transaction) = database.addTransaction(transaction)
}
