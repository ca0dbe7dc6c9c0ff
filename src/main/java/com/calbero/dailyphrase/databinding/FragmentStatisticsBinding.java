/*
 * Binds the statistics screen: a NestedScrollView root with a bar chart and a pie chart from the
 * MPAndroidChart library, a date range button, and text views for the range and the income and
 * expense totals. Both inflate overloads load R.layout.fragment_statistics and delegate to bind,
 * which resolves all six children by id and builds the binding only when each one is present.
 */
package com.calbero.dailyphrase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.button.MaterialButton;
import com.calbero.dailyphrase.R;

public final class FragmentStatisticsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The chart fields carry the library's concrete BarChart and PieChart types, so chart data and
   * styling calls need no cast.
   */
  @NonNull
  public final BarChart barChart;

  @NonNull
  public final MaterialButton btnSelectDateRange;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final TextView textDateRange;

  @NonNull
  public final TextView textTotalExpense;

  @NonNull
  public final TextView textTotalIncome;

  private FragmentStatisticsBinding(@NonNull NestedScrollView rootView,
      @NonNull BarChart barChart, @NonNull MaterialButton btnSelectDateRange,
      @NonNull PieChart pieChart, @NonNull TextView textDateRange,
      @NonNull TextView textTotalExpense, @NonNull TextView textTotalIncome) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.btnSelectDateRange = btnSelectDateRange;
    this.pieChart = pieChart;
    this.textDateRange = textDateRange;
    this.textTotalExpense = textTotalExpense;
    this.textTotalIncome = textTotalIncome;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps bind working on the NestedScrollView
    // itself; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run bar_chart, btn_select_date_range, pie_chart, then the three text views, and id
    // tracks the current lookup. If pie_chart is missing, the two views already found are dropped
    // and the message names pie_chart.
    missingId: {
      id = R.id.bar_chart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.btn_select_date_range;
      MaterialButton btnSelectDateRange = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectDateRange == null) {
        break missingId;
      }

      id = R.id.pie_chart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.text_date_range;
      TextView textDateRange = ViewBindings.findChildViewById(rootView, id);
      if (textDateRange == null) {
        break missingId;
      }

      id = R.id.text_total_expense;
      TextView textTotalExpense = ViewBindings.findChildViewById(rootView, id);
      if (textTotalExpense == null) {
        break missingId;
      }

      id = R.id.text_total_income;
      TextView textTotalIncome = ViewBindings.findChildViewById(rootView, id);
      if (textTotalIncome == null) {
        break missingId;
      }

      // Reached only with all six views found; the cast fails with a ClassCastException unless the
      // root is a NestedScrollView.
      return new FragmentStatisticsBinding((NestedScrollView) rootView, barChart,
          btnSelectDateRange, pieChart, textDateRange, textTotalExpense, textTotalIncome);
    }
    // The message shows the id by its resource name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
