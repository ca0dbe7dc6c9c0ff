/*
 * Lists every budget with how much of it matching expenses have used. It observes both budgets and
 * transactions and redraws the list when either changes, because each row's usage is computed at
 * bind time from the current transaction list. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.calbero.dailyphrase.ui.budget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.calbero.dailyphrase.data.Budget
import com.calbero.dailyphrase.databinding.FragmentBudgetBinding
import com.calbero.dailyphrase.databinding.ItemBudgetBinding
import com.calbero.dailyphrase.ui.BindingAdapter
import com.calbero.dailyphrase.ui.formatRange
import com.calbero.dailyphrase.viewmodel.BudgetViewModel
import com.calbero.dailyphrase.viewmodel.TransactionViewModel

class BudgetFragment : Fragment() {

    private var _binding: FragmentBudgetBinding? = null
    private val binding get() = _binding!!

    private val budgetViewModel: BudgetViewModel by viewModels()
    private val transactionViewModel: TransactionViewModel by viewModels()

    /**
     * Example: a 500.00 budget with 620.00 spent shows 124.0% in the text while the bar is capped
     * at 100; a zero or negative amount shows 0% instead of dividing by it.
     */
    private val adapter = BindingAdapter<Budget, ItemBudgetBinding>(ItemBudgetBinding::inflate) { item, budget ->
        val used = budget.usedBy(transactionViewModel.allTransactions.value.orEmpty())
        val percent = if (budget.amount > 0) used / budget.amount * 100 else 0.0
        item.textCategory.text = budget.category
        item.textAmount.text = "预算: ¥${"%.2f".format(budget.amount)}"
        item.textDateRange.text = formatRange(budget.startDate..budget.endDate)
        item.textProgress.text = "已用 ¥${"%.2f".format(used)} / ¥${"%.2f".format(budget.amount)} (${"%.1f".format(percent)}%)"
        item.progressBudget.progress = percent.coerceAtMost(100.0).toInt()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBudgetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerBudgets.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerBudgets.adapter = adapter
        // Either source changing calls showBudgets, whose items assignment rebinds all rows, so
        // usage also follows newly saved expenses.
        budgetViewModel.allBudgets.observe(viewLifecycleOwner) { showBudgets() }
        transactionViewModel.allTransactions.observe(viewLifecycleOwner) { showBudgets() }
    }

    private fun showBudgets() {
        val budgets = budgetViewModel.allBudgets.value.orEmpty()
        adapter.items = budgets
        binding.textEmpty.isVisible = budgets.isEmpty()
        binding.recyclerBudgets.isVisible = budgets.isNotEmpty()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
