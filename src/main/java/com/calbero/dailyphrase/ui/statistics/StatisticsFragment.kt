/*
 * Summarises the transactions inside one date range: total income and expense, a pie of expense
 * per category and one bar per day that has expenses. The range starts as the current month,
 * computed when the fragment is created, and changes only through the range picker. Both a pick
 * and any change to the stored list rerun showStatistics, which recomputes everything from the
 * full list.
 */
package com.calbero.dailyphrase.ui.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.calbero.dailyphrase.data.TransactionType
import com.calbero.dailyphrase.databinding.FragmentStatisticsBinding
import com.calbero.dailyphrase.ui.currentPeriod
import com.calbero.dailyphrase.ui.formatRange
import com.calbero.dailyphrase.ui.pickDateRange
import com.calbero.dailyphrase.viewmodel.TransactionViewModel
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class StatisticsFragment : Fragment() {

    private var _binding: FragmentStatisticsBinding? = null
    private val binding get() = _binding!!

    private val viewModel: TransactionViewModel by viewModels()
    private var range: ClosedRange<Date> = currentPeriod(Calendar.MONTH)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentStatisticsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnSelectDateRange.setOnClickListener {
            pickDateRange {
                range = it
                showStatistics()
            }
        }
        viewModel.allTransactions.observe(viewLifecycleOwner) { showStatistics() }
    }

    private fun showStatistics() {
        binding.textDateRange.text = formatRange(range)
        // Both ends are inclusive; a picked range runs from its first day's start to its last
        // day's final millisecond.
        val inRange = viewModel.allTransactions.value.orEmpty().filter { it.date in range }
        val expenses = inRange.filter { it.type == TransactionType.EXPENSE }
        binding.textTotalIncome.text = "总收入: ¥${"%.2f".format(inRange.filter { it.type == TransactionType.INCOME }.sumOf { it.amount })}"
        binding.textTotalExpense.text = "总支出: ¥${"%.2f".format(expenses.sumOf { it.amount })}"

        // Slices come in the order categories first appear in the list, which is newest first.
        val byCategory = expenses.groupBy { it.category }
            .map { (category, list) -> PieEntry(list.sumOf { it.amount }.toFloat(), category) }
        binding.pieChart.data = PieData(PieDataSet(byCategory, "支出分类"))
        binding.pieChart.invalidate()

        // x is the day's number counted from the first day of the range.
        val byDay = expenses.sortedBy { it.date }.groupBy { TimeUnit.MILLISECONDS.toDays(it.date.time - range.start.time) }
            .map { (day, list) -> BarEntry(day.toFloat(), list.sumOf { it.amount }.toFloat()) }
        // Example: an expense at 14:00 on the third day of the range is 2 days 14 hours after its
        // start and toDays truncates that to x = 2; sorting by date first puts the bars in day
        // order.
        binding.barChart.data = BarData(BarDataSet(byDay, "每日支出"))
        binding.barChart.invalidate()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
