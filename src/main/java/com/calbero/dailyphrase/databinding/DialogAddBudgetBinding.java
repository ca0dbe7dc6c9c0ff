/*
 * Binds the add-budget dialog layout: a LinearLayout that holds a category dropdown and text
 * fields for the amount, start date and end date. The inflate overloads load
 * R.layout.dialog_add_budget and pass its root to bind, which resolves the four children by id and
 * fails on the first one that is absent.
 */
package com.calbero.dailyphrase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.calbero.dailyphrase.R;

public final class DialogAddBudgetBinding implements ViewBinding {
  /**
   * getRoot returns this typed as LinearLayout, so callers get the concrete layout type without a
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView dropdownCategory;

  @NonNull
  public final TextInputEditText editAmount;

  @NonNull
  public final TextInputEditText editEndDate;

  @NonNull
  public final TextInputEditText editStartDate;

  private DialogAddBudgetBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView dropdownCategory, @NonNull TextInputEditText editAmount,
      @NonNull TextInputEditText editEndDate, @NonNull TextInputEditText editStartDate) {
    this.rootView = rootView;
    this.dropdownCategory = dropdownCategory;
    this.editAmount = editAmount;
    this.editEndDate = editEndDate;
    this.editStartDate = editStartDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested. addView below does that step, so the
    // returned binding still wraps the inflated root, and a null parent with attachToParent true
    // throws there.
    View root = inflater.inflate(R.layout.dialog_add_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddBudgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order: dropdown, amount, end date, start date. A missing edit_end_date,
    // for example, ends the block before edit_start_date is checked, so only the first absent id
    // is reported.
    missingId: {
      id = R.id.dropdown_category;
      AutoCompleteTextView dropdownCategory = ViewBindings.findChildViewById(rootView, id);
      if (dropdownCategory == null) {
        break missingId;
      }

      id = R.id.edit_amount;
      TextInputEditText editAmount = ViewBindings.findChildViewById(rootView, id);
      if (editAmount == null) {
        break missingId;
      }

      id = R.id.edit_end_date;
      TextInputEditText editEndDate = ViewBindings.findChildViewById(rootView, id);
      if (editEndDate == null) {
        break missingId;
      }

      id = R.id.edit_start_date;
      TextInputEditText editStartDate = ViewBindings.findChildViewById(rootView, id);
      if (editStartDate == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new DialogAddBudgetBinding((LinearLayout) rootView, dropdownCategory, editAmount,
          editEndDate, editStartDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
