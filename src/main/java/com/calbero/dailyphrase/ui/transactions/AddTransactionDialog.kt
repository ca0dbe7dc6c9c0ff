/*
 * Builds the add-transaction dialog and, on 保存, reads amount, note, category, date and the income
 * or expense choice into one Transaction for TransactionViewModel.
 */
package com.calbero.dailyphrase.ui.transactions

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.calbero.dailyphrase.R
import com.calbero.dailyphrase.ai.AISmartAssistant
import com.calbero.dailyphrase.data.Transaction
import com.calbero.dailyphrase.data.TransactionType
import com.calbero.dailyphrase.databinding.DialogAddTransactionBinding
import com.calbero.dailyphrase.ui.amountOrRefuse
import com.calbero.dailyphrase.ui.bindDateField
import com.calbero.dailyphrase.ui.formDialog
import com.calbero.dailyphrase.viewmodel.TransactionViewModel
import java.util.Calendar

class AddTransactionDialog : DialogFragment() {

    private val viewModel: TransactionViewModel by viewModels()
    /**
     * Starts at the current moment; a picked day changes only year, month and day, so the time of
     * day when the dialog was created is kept and decides order among same-day rows.
     */
    private val date = Calendar.getInstance()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogAddTransactionBinding.inflate(layoutInflater)
        binding.dropdownCategory.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1,
            resources.getStringArray(R.array.categories)))
        bindDateField(binding.editDate, date)

        return formDialog("添加账单", binding.root) { save(binding) }
    }

    private fun save(binding: DialogAddTransactionBinding): Boolean {
        val amount = binding.editAmount.amountOrRefuse("请输入有效的金额") ?: return false
        val note = binding.editNote.text?.toString()?.trim().orEmpty()
        val category = binding.dropdownCategory.text.toString()
            .ifBlank { AISmartAssistant().suggestCategory(note, amount) }
        // Anything but the income button checked, including neither, saves an expense.
        val type = if (binding.radioIncome.isChecked) TransactionType.INCOME else TransactionType.EXPENSE
        viewModel.insert(Transaction(amount = amount, category = category, type = type, date = date.time, note = note))
        return true
    }
}
