package com.calbero.dailyphrase

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/**
 * Not a test: the README's start command (`mvn test -Dtest=StartApp`). Launches MainActivity on
 * Robolectric, the stand-in for the phone, as a new user would, agrees to the privacy policy,
 * and saves each of the four screens as target/screens/<screen>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    /**
     * Marked as a test only so the test runner can start it.
     */
    @Test
    fun start() {
        val activity = startApp()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        println("MainActivity started; privacy dialog showing: ${dialog.isShowing}")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Creates the folder before any file is written; an existing folder is fine.
        File("target/screens").mkdirs()
        for ((name, id) in listOf("transactions" to R.id.navigation_transactions, "budget" to R.id.navigation_budget,
                "statistics" to R.id.navigation_statistics, "ai_assistant" to R.id.navigation_ai_assistant)) {
            activity.open(id)
            val root: View = activity.window.decorView
            // Uses the decor view's size after open; a zero width or height would make
            // createBitmap throw.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // PNG is lossless, so the quality of 100 has no effect.
            File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen $name: target/screens/$name.png")
        }
    }
}
