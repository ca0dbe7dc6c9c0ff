package com.calbero.dailyphrase.ui

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * A dialog around [view] with 保存 and 取消; 保存 closes it only when [save] accepts the input, so
 * that refused input can be corrected.
 */
fun DialogFragment.formDialog(title: String, view: View, save: () -> Boolean): Dialog {
    val dialog = MaterialAlertDialogBuilder(requireContext())
        .setTitle(title)
        .setView(view)
        .setPositiveButton("保存", null)
        .setNegativeButton("取消", null)
        .create()
    // The button exists only once the dialog shows; replacing its listener stops the builder's
    // automatic close, so refused input keeps the dialog open.
    dialog.setOnShowListener {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            // This is the DialogFragment's dismiss, so the fragment is removed along with its
            // dialog.
            if (save()) dismiss()
        }
    }
    return dialog
}

/** The amount typed into this field; null, with [refusal] shown to the user, when it is empty or unreadable. */
fun EditText.amountOrRefuse(refusal: String): Double? =
    text?.toString()?.toDoubleOrNull().also { if (it == null) Toast.makeText(context, refusal, Toast.LENGTH_SHORT).show() }
