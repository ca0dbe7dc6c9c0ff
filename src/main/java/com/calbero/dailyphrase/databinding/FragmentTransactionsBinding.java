/*
 * Holds typed references to the views of the transactions fragment layout: a mini bar chart, two
 * chip groups with their chips, a transaction list, an empty-state text and three overview texts.
 * Callers either use an inflate overload, which loads the layout and then calls bind, or call bind
 * directly on a view that is already inflated. bind looks up each required child by id, stops at
 * the first one that is absent, and otherwise passes all of them to the private constructor. An
 * instance keeps nothing but these final references, so it stays tied to the one view tree it was
 * built from.
 */
package com.calbero.dailyphrase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.calbero.dailyphrase.R;

public final class FragmentTransactionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BarChart barChartMini;

  @NonNull
  public final Chip chipCustom;

  @NonNull
  public final Chip chipEducation;

  @NonNull
  public final Chip chipEntertainment;

  @NonNull
  public final Chip chipFood;

  @NonNull
  public final ChipGroup chipGroupCategory;

  @NonNull
  public final ChipGroup chipGroupDate;

  @NonNull
  public final Chip chipHousing;

  @NonNull
  public final Chip chipMedical;

  @NonNull
  public final Chip chipMonth;

  @NonNull
  public final Chip chipOther;

  @NonNull
  public final Chip chipShopping;

  @NonNull
  public final Chip chipToday;

  @NonNull
  public final Chip chipTransport;

  @NonNull
  public final Chip chipWeek;

  @NonNull
  public final Chip chipYear;

  @NonNull
  public final RecyclerView recyclerTransactions;

  @NonNull
  public final TextView textEmpty;

  @NonNull
  public final TextView textOverviewBalance;

  @NonNull
  public final TextView textOverviewExpense;

  @NonNull
  public final TextView textOverviewIncome;

  private FragmentTransactionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BarChart barChartMini, @NonNull Chip chipCustom, @NonNull Chip chipEducation,
      @NonNull Chip chipEntertainment, @NonNull Chip chipFood,
      @NonNull ChipGroup chipGroupCategory, @NonNull ChipGroup chipGroupDate,
      @NonNull Chip chipHousing, @NonNull Chip chipMedical, @NonNull Chip chipMonth,
      @NonNull Chip chipOther, @NonNull Chip chipShopping, @NonNull Chip chipToday,
      @NonNull Chip chipTransport, @NonNull Chip chipWeek, @NonNull Chip chipYear,
      @NonNull RecyclerView recyclerTransactions, @NonNull TextView textEmpty,
      @NonNull TextView textOverviewBalance, @NonNull TextView textOverviewExpense,
      @NonNull TextView textOverviewIncome) {
    this.rootView = rootView;
    this.barChartMini = barChartMini;
    this.chipCustom = chipCustom;
    this.chipEducation = chipEducation;
    this.chipEntertainment = chipEntertainment;
    this.chipFood = chipFood;
    this.chipGroupCategory = chipGroupCategory;
    this.chipGroupDate = chipGroupDate;
    this.chipHousing = chipHousing;
    this.chipMedical = chipMedical;
    this.chipMonth = chipMonth;
    this.chipOther = chipOther;
    this.chipShopping = chipShopping;
    this.chipToday = chipToday;
    this.chipTransport = chipTransport;
    this.chipWeek = chipWeek;
    this.chipYear = chipYear;
    this.recyclerTransactions = recyclerTransactions;
    this.textEmpty = textEmpty;
    this.textOverviewBalance = textOverviewBalance;
    this.textOverviewExpense = textOverviewExpense;
    this.textOverviewIncome = textOverviewIncome;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true so that inflate returns the layout's own
    // root rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Leaving this block by break means a lookup failed; when every lookup passes, the block
    // returns and the code after it is never run.
    missingId: {
      id = R.id.bar_chart_mini;
      BarChart barChartMini = ViewBindings.findChildViewById(rootView, id);
      if (barChartMini == null) {
        break missingId;
      }

      id = R.id.chip_custom;
      Chip chipCustom = ViewBindings.findChildViewById(rootView, id);
      if (chipCustom == null) {
        break missingId;
      }

      id = R.id.chip_education;
      Chip chipEducation = ViewBindings.findChildViewById(rootView, id);
      if (chipEducation == null) {
        break missingId;
      }

      id = R.id.chip_entertainment;
      Chip chipEntertainment = ViewBindings.findChildViewById(rootView, id);
      if (chipEntertainment == null) {
        break missingId;
      }

      id = R.id.chip_food;
      Chip chipFood = ViewBindings.findChildViewById(rootView, id);
      if (chipFood == null) {
        break missingId;
      }

      id = R.id.chip_group_category;
      ChipGroup chipGroupCategory = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupCategory == null) {
        break missingId;
      }

      id = R.id.chip_group_date;
      ChipGroup chipGroupDate = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupDate == null) {
        break missingId;
      }

      id = R.id.chip_housing;
      Chip chipHousing = ViewBindings.findChildViewById(rootView, id);
      if (chipHousing == null) {
        break missingId;
      }

      id = R.id.chip_medical;
      Chip chipMedical = ViewBindings.findChildViewById(rootView, id);
      if (chipMedical == null) {
        break missingId;
      }

      id = R.id.chip_month;
      Chip chipMonth = ViewBindings.findChildViewById(rootView, id);
      if (chipMonth == null) {
        break missingId;
      }

      id = R.id.chip_other;
      Chip chipOther = ViewBindings.findChildViewById(rootView, id);
      if (chipOther == null) {
        break missingId;
      }

      id = R.id.chip_shopping;
      Chip chipShopping = ViewBindings.findChildViewById(rootView, id);
      if (chipShopping == null) {
        break missingId;
      }

      id = R.id.chip_today;
      Chip chipToday = ViewBindings.findChildViewById(rootView, id);
      if (chipToday == null) {
        break missingId;
      }

      id = R.id.chip_transport;
      Chip chipTransport = ViewBindings.findChildViewById(rootView, id);
      if (chipTransport == null) {
        break missingId;
      }

      id = R.id.chip_week;
      Chip chipWeek = ViewBindings.findChildViewById(rootView, id);
      if (chipWeek == null) {
        break missingId;
      }

      id = R.id.chip_year;
      Chip chipYear = ViewBindings.findChildViewById(rootView, id);
      if (chipYear == null) {
        break missingId;
      }

      id = R.id.recycler_transactions;
      RecyclerView recyclerTransactions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTransactions == null) {
        break missingId;
      }

      id = R.id.text_empty;
      TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      id = R.id.text_overview_balance;
      TextView textOverviewBalance = ViewBindings.findChildViewById(rootView, id);
      if (textOverviewBalance == null) {
        break missingId;
      }

      id = R.id.text_overview_expense;
      TextView textOverviewExpense = ViewBindings.findChildViewById(rootView, id);
      if (textOverviewExpense == null) {
        break missingId;
      }

      id = R.id.text_overview_income;
      TextView textOverviewIncome = ViewBindings.findChildViewById(rootView, id);
      if (textOverviewIncome == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded, so no argument here is null.
      return new FragmentTransactionsBinding((CoordinatorLayout) rootView, barChartMini, chipCustom,
          chipEducation, chipEntertainment, chipFood, chipGroupCategory, chipGroupDate, chipHousing,
          chipMedical, chipMonth, chipOther, chipShopping, chipToday, chipTransport, chipWeek,
          chipYear, recyclerTransactions, textEmpty, textOverviewBalance, textOverviewExpense,
          textOverviewIncome);
    }
    // getResourceName turns the numeric id into a "package:id/name" string, here one ending in
    // id/chip_education for the example above, so the message names the missing view instead of
    // showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails the whole bind, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
