package com.calbero.dailyphrase

import android.app.Application
import com.calbero.dailyphrase.data.AppDatabase

/**
 * Holds the one database that all screens and their view models share.
 */
class DailyPhraseApplication : Application() {
    /**
     * Built on first use, so every view model reads this same instance.
     */
    val database by lazy { AppDatabase(this) }
}
