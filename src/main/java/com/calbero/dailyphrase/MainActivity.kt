/*
 * Gates the app behind a one-time privacy consent before building any of its main screen. onCreate
 * reads a boolean flag from the "privacy" SharedPreferences; while it is unset, showPrivacyDialog
 * is the only way forward, and its agree button stores the flag and calls enterMainUI. enterMainUI
 * sets the layout, links the bottom navigation to the NavController, and shows or hides two
 * floating action buttons, each of which opens its own add dialog, according to the current
 * destination.
 */
package com.calbero.dailyphrase

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.calbero.dailyphrase.ui.budget.AddBudgetDialog
import com.calbero.dailyphrase.ui.transactions.AddTransactionDialog

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 1. 用于存储隐私政策同意状态的 SharedPreferences
        val prefs = getSharedPreferences("privacy", Context.MODE_PRIVATE)

        // The default of false makes a first launch, or a launch after app data is cleared, show
        // the dialog; only the dialog's agree button ever writes true.
        if (!prefs.getBoolean("agreed", false)) {
            // 2. 隐私政策未同意，弹出对话框
            showPrivacyDialog(prefs)
        } else {
            // 3. 同意过，直接进入主流程
            enterMainUI()
        }
    }

    /**
     * Runs either straight from onCreate or from the agree button, so the layout is set only after
     * consent and the views below can't be looked up earlier.
     */
    private fun enterMainUI() {
        // 替换为主界面布局
        setContentView(R.layout.activity_main)

        // The cast throws if activity_main has no fragment with this id or it is not a
        // NavHostFragment.
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        val navView: BottomNavigationView = findViewById(R.id.bottom_navigation)
        // Selecting a menu item navigates to the destination with the same id, and the checked
        // item follows later destination changes.
        navView.setupWithNavController(navController)

        val fabAddTransaction: FloatingActionButton = findViewById(R.id.fab_add_transaction)
        val fabAddBudget: FloatingActionButton = findViewById(R.id.fab_add_budget)

        fabAddTransaction.setOnClickListener {
            // Each tap creates a new dialog instance under this tag.
            AddTransactionDialog().show(supportFragmentManager, "AddTransactionDialog")
        }

        fabAddBudget.setOnClickListener {
            AddBudgetDialog().show(supportFragmentManager, "AddBudgetDialog")
        }

        // Destinations other than these three leave both buttons as they were.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.navigation_transactions -> {
                    fabAddTransaction.visibility = View.VISIBLE
                    fabAddBudget.visibility = View.GONE
                }
                R.id.navigation_budget -> {
                    fabAddTransaction.visibility = View.GONE
                    fabAddBudget.visibility = View.VISIBLE
                }
                R.id.navigation_statistics -> {
                    fabAddTransaction.visibility = View.GONE
                    fabAddBudget.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 隐私政策同意对话框（原生 AlertDialog，有明文链接）
     */
    private fun showPrivacyDialog(prefs: SharedPreferences) {
        // Agreeing saves the flag and builds the main UI in the same click; refusing closes the
        // activity, so it starts over on the next launch.
        AlertDialog.Builder(this)
            .setTitle("隐私政策")
            .setMessage("欢迎！在使用此应用之前，请阅读并同意我们的隐私政策。您必须同意才能继续。详情请点击下面的链接。")
            .setCancelable(false) // 点击外部不关闭
            .setPositiveButton("同意") { _, _ ->
                prefs.edit().putBoolean("agreed", true).apply()
                // apply() writes to disk in the background, but the in-memory preferences already
                // hold true, so a later read in this process sees the consent.
                enterMainUI()
            }
            .setNegativeButton("不同意") { _, _ ->
                finish() // 直接退出
            }
            .setNeutralButton("查看政策") { _, _ ->
                // 在浏览器中打开
                val url = "https://privacy.example/system/privacy_policy.html"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
                // The button press dismisses this dialog; a new one waits for the user's return.
                showPrivacyDialog(prefs)
            }
            .create()
            .show()
    }
}
