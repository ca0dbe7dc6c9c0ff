/*
 * Keeps transactions and budgets in two SQLite tables and mirrors each table as a full list in a
 * MutableLiveData. Each add method inserts one row through writableDatabase and then reloads the
 * whole table into its LiveData, so observers always get a fresh, complete list rather than a
 * change. Loading maps cursor columns by position, so each SELECT's column order and the matching
 * constructor's argument order must stay in step.
 */
package com.calbero.dailyphrase.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.MutableLiveData
import java.util.Date

/**
 * The app's own SQLite database. Its rows are also held as LiveData, renewed after each write, so
 * that every screen sees a saved transaction or budget at once.
 */
class AppDatabase(context: Context) : SQLiteOpenHelper(context, "dailyphrase.db", null, 1) {

    /**
     * Both lists are read while the helper is constructed, which opens the database and runs
     * onCreate on first use, so the tables exist before any screen observes them.
     */
    val transactions = MutableLiveData(loadTransactions())
    val budgets = MutableLiveData(loadBudgets())

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE transactions (id INTEGER PRIMARY KEY AUTOINCREMENT, amount REAL NOT NULL, category TEXT NOT NULL, type TEXT NOT NULL, date INTEGER NOT NULL, note TEXT NOT NULL)")
        db.execSQL("CREATE TABLE budgets (id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, amount REAL NOT NULL, start_date INTEGER NOT NULL, end_date INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun addTransaction(transaction: Transaction) {
        writableDatabase.insert("transactions", null, ContentValues().apply {
            put("amount", transaction.amount)
            put("category", transaction.category)
            // The constant's name is stored and read back with valueOf, so renaming a constant
            // makes older rows fail to load.
            put("type", transaction.type.name)
            put("date", transaction.date.time)
            put("note", transaction.note)
        })
        // Assigning value rather than posting it means this must run on the main thread, as the
        // dialogs' button clicks do.
        transactions.value = loadTransactions()
    }

    fun addBudget(budget: Budget) {
        writableDatabase.insert("budgets", null, ContentValues().apply {
            put("category", budget.category)
            put("amount", budget.amount)
            put("start_date", budget.startDate.time)
            put("end_date", budget.endDate.time)
        })
        budgets.value = loadBudgets()
    }

    /** Newest first. */
    private fun loadTransactions() = query("SELECT id, amount, category, type, date, note FROM transactions ORDER BY date DESC, id DESC") {
        // Rows with the same date fall back to id DESC, so of two saved for the same millisecond
        // the later insert comes first.
        Transaction(it.getLong(0), it.getDouble(1), it.getString(2), TransactionType.valueOf(it.getString(3)), Date(it.getLong(4)), it.getString(5))
    }

    private fun loadBudgets() = query("SELECT id, category, amount, start_date, end_date FROM budgets ORDER BY id") {
        Budget(it.getLong(0), it.getString(1), it.getDouble(2), Date(it.getLong(3)), Date(it.getLong(4)))
    }

    /**
     * An empty table gives an empty list, and use closes the cursor even when a row mapper throws.
     */
    private fun <T> query(sql: String, row: (Cursor) -> T): List<T> =
        readableDatabase.rawQuery(sql, null).use { cursor ->
            buildList { while (cursor.moveToNext()) add(row(cursor)) }
        }
}
