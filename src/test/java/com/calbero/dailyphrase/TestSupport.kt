package com.calbero.dailyphrase

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.calbero.dailyphrase.data.Transaction
import com.calbero.dailyphrase.data.TransactionType
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** Runs what the paused main looper holds: posted clicks, dialogs, LiveData updates. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun startApp(): MainActivity {
    // lifecycle 2.3.1 keeps the first Application it sees in a static factory; Robolectric makes a
    // new one for each test, so the view models would read an earlier test's database.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
        .apply { isAccessible = true }.set(null, null)
    // setup() takes the activity through create, start and resume; idle() then runs what startup
    // posted, so the first screen already shows its data.
    return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
}

/** Starts the app as a user who agreed to the privacy policy earlier. */
fun startAppWithConsent(): MainActivity {
    // commit() writes at once, so the flag is stored before startApp() creates the activity that
    // reads it.
    RuntimeEnvironment.getApplication().getSharedPreferences("privacy", Context.MODE_PRIVATE)
        .edit().putBoolean("agreed", true).commit()
    return startApp()
}

/** Taps a bottom-navigation item and returns the screen that it shows. */
fun MainActivity.open(destination: Int): Fragment {
    // Setting the selected item runs the same listener as a tap.
    findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = destination
    idle()
    return (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!
}

fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun MainActivity.tap(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

/** The texts of [ids] in each row of the list [list], top to bottom, joined by spaces. */
fun MainActivity.rows(list: Int, vararg ids: Int): List<String> {
    val recycler = findViewById<RecyclerView>(list)
    // The list needs a size before it binds rows; 5000 pixels tall lets every row the tests store
    // be bound, since a row that is not laid out has no view holder and the !! below throws.
    recycler.measure(0, 0)
    recycler.layout(0, 0, 1000, 5000)
    return (0 until recycler.adapter!!.itemCount).map { position ->
        val item = recycler.findViewHolderForAdapterPosition(position)!!.itemView
        ids.joinToString(" ") { item.findViewById<TextView>(it).text }
    }
}

/** A day relative to today, at noon. */
fun daysAgo(days: Int) = Calendar.getInstance().apply {
    // A negative amount rolls back across month and year ends. Minutes and seconds stay those of
    // now.
    add(Calendar.DAY_OF_MONTH, -days)
    set(Calendar.HOUR_OF_DAY, 12)
}.time

/** Stores a transaction as the add-transaction dialog does. */
fun store(amount: Double, category: String, type: TransactionType = TransactionType.EXPENSE, daysAgo: Int = 0, note: String = "") =
    (RuntimeEnvironment.getApplication() as DailyPhraseApplication).database
        .addTransaction(Transaction(amount = amount, category = category, type = type, date = daysAgo(daysAgo), note = note))
