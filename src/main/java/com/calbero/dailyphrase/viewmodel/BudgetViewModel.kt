/*
 * Hands screens the shared database's budget LiveData and forwards inserts to it, so a budget
 * saved through one instance shows in every other.
 */
package com.calbero.dailyphrase.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.calbero.dailyphrase.DailyPhraseApplication
import com.calbero.dailyphrase.data.Budget

class BudgetViewModel(application: Application) : AndroidViewModel(application) {

    private val database = getApplication<DailyPhraseApplication>().database

    val allBudgets: LiveData<List<Budget>> = database.budgets

    fun insert(budget: Budget) = database.addBudget(budget)
}
