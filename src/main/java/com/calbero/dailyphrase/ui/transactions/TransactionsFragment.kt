/*
 * Shows the transaction list filtered by a category chip and a date chip, with income, expense and
 * balance totals and a small bar chart of expense per category for the same filtered rows. Every
 * filter change and every change to the stored list reruns showTransactions, which recomputes
 * everything from the full list. Date chips other than the custom one are worked out again on each
 * run, so today, this week, month and year follow the clock.
 */
package com.calbero.dailyphrase.ui.transactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.calbero.dailyphrase.R
import com.calbero.dailyphrase.data.Transaction
import com.calbero.dailyphrase.data.TransactionType
import com.calbero.dailyphrase.databinding.FragmentTransactionsBinding
import com.calbero.dailyphrase.databinding.ItemTransactionBinding
import com.calbero.dailyphrase.ui.BindingAdapter
import com.calbero.dailyphrase.ui.currentPeriod
import com.calbero.dailyphrase.ui.formatDay
import com.calbero.dailyphrase.ui.pickDateRange
import com.calbero.dailyphrase.viewmodel.TransactionViewModel
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.google.android.material.chip.Chip
import java.util.Calendar
import java.util.Date

class TransactionsFragment : Fragment() {

    private var _binding: FragmentTransactionsBinding? = null
    private val binding get() = _binding!!

    private val viewModel: TransactionViewModel by viewModels()
    /**
     * Set only by the range picker and kept after another chip is chosen; it stays in use until a
     * new pick replaces it.
     */
    private var customRange: ClosedRange<Date>? = null

    private val adapter = BindingAdapter<Transaction, ItemTransactionBinding>(ItemTransactionBinding::inflate) { item, transaction ->
        item.textCategory.text = transaction.category
        item.textNote.text = transaction.note
        // Only income gets +; every other type is shown with -.
        val sign = if (transaction.type == TransactionType.INCOME) "+" else "-"
        item.textAmount.text = "$sign¥${"%.2f".format(transaction.amount)}"
        item.textDate.text = formatDay(transaction.date)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTransactionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerTransactions.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerTransactions.adapter = adapter

        binding.chipGroupCategory.setOnCheckedChangeListener { _, _ -> showTransactions() }
        // Choosing the custom chip opens the picker but redraws at once with the previous custom
        // range, or no date filter if none was picked; the pick itself redraws again.
        binding.chipGroupDate.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.chip_custom) {
                pickDateRange { range ->
                    customRange = range
                    showTransactions()
                }
            }
            showTransactions()
        }
        viewModel.allTransactions.observe(viewLifecycleOwner) { showTransactions() }
    }

    /** The chosen date range; none while no date chip is chosen, or no custom range was picked. */
    private fun dateRange(): ClosedRange<Date>? = when (binding.chipGroupDate.checkedChipId) {
        R.id.chip_today -> currentPeriod(Calendar.DAY_OF_YEAR)
        R.id.chip_week -> currentPeriod(Calendar.WEEK_OF_YEAR)
        R.id.chip_month -> currentPeriod(Calendar.MONTH)
        R.id.chip_year -> currentPeriod(Calendar.YEAR)
        R.id.chip_custom -> customRange
        else -> null
    }

    private fun showTransactions() {
        // With no chip checked, checkedChipId is View.NO_ID, findViewById gives null and the
        // category filter is off.
        val category = binding.chipGroupCategory.findViewById<Chip>(binding.chipGroupCategory.checkedChipId)?.text
        val range = dateRange()
        val shown = viewModel.allTransactions.value.orEmpty().filter {
            (category == null || it.category == category) && (range == null || it.date in range)
        }
        adapter.items = shown
        binding.textEmpty.isVisible = shown.isEmpty()
        binding.recyclerTransactions.isVisible = shown.isNotEmpty()

        val expenses = shown.filter { it.type == TransactionType.EXPENSE }
        val income = shown.filter { it.type == TransactionType.INCOME }.sumOf { it.amount }
        val expense = expenses.sumOf { it.amount }
        binding.textOverviewIncome.text = "收入: ¥${"%.2f".format(income)}"
        binding.textOverviewExpense.text = "支出: ¥${"%.2f".format(expense)}"
        // Example: 3000 income and 1250.5 expense show 结余: ¥1749.50; the balance goes negative
        // when expenses exceed income.
        binding.textOverviewBalance.text = "结余: ¥${"%.2f".format(income - expense)}"

        val byCategory = expenses.groupBy { it.category }
            .map { (_, list) -> list.sumOf { it.amount } }
        // x is each category's index in first-appearance order, newest first; the category name
        // itself is dropped from the chart data.
        binding.barChartMini.data = BarData(BarDataSet(byCategory.mapIndexed { i, sum -> BarEntry(i.toFloat(), sum.toFloat()) }, "支出"))
        binding.barChartMini.invalidate()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
