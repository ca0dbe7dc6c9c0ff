/*
 * Builds the add-budget dialog, with a category dropdown, an amount field and two date fields
 * whose Calendars live in the fragment, and saves a Budget through BudgetViewModel when 保存 is
 * pressed.
 */
package com.calbero.dailyphrase.ui.budget

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.calbero.dailyphrase.R
import com.calbero.dailyphrase.data.Budget
import com.calbero.dailyphrase.databinding.DialogAddBudgetBinding
import com.calbero.dailyphrase.ui.amountOrRefuse
import com.calbero.dailyphrase.ui.bindDateField
import com.calbero.dailyphrase.ui.currentPeriod
import com.calbero.dailyphrase.ui.formDialog
import com.calbero.dailyphrase.viewmodel.BudgetViewModel
import java.util.Calendar

class AddBudgetDialog : DialogFragment() {

    private val viewModel: BudgetViewModel by viewModels()
    /**
     * The date fields write picked days into these Calendars and set only year, month and day, so
     * start keeps 00:00:00.000 and end keeps 23:59:59.999 and the budget covers whole days.
     */
    private val startDate = Calendar.getInstance()
    private val endDate = Calendar.getInstance()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogAddBudgetBinding.inflate(layoutInflater)
        val categories = resources.getStringArray(R.array.categories)
        binding.dropdownCategory.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, categories))
        // Passing false keeps the dropdown from filtering its list on the preset first category.
        binding.dropdownCategory.setText(categories[0], false)
        // This month at first.
        val month = currentPeriod(Calendar.MONTH)
        startDate.time = month.start
        endDate.time = month.endInclusive
        bindDateField(binding.editStartDate, startDate)
        bindDateField(binding.editEndDate, endDate)

        return formDialog("添加预算", binding.root) { save(binding) }
    }

    private fun save(binding: DialogAddBudgetBinding): Boolean {
        // An unreadable amount returns false, which leaves the dialog open for correction.
        val amount = binding.editAmount.amountOrRefuse("请输入有效的预算金额") ?: return false
        viewModel.insert(Budget(
            category = binding.dropdownCategory.text.toString(),
            amount = amount,
            startDate = startDate.time,
            endDate = endDate.time
        ))
        return true
    }
}
