/*
 * Binds the add-transaction dialog layout: a LinearLayout root with a category dropdown, amount,
 * date and note fields, and a radio group holding expense and income buttons. Both inflate
 * overloads load R.layout.dialog_add_transaction and delegate to bind, which resolves the seven
 * children by id and builds the binding only when every one is present. The instance keeps those
 * references in final fields, so they stay tied to the view tree it was built from.
 */
package com.calbero.dailyphrase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.calbero.dailyphrase.R;

public final class DialogAddTransactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView dropdownCategory;

  @NonNull
  public final TextInputEditText editAmount;

  @NonNull
  public final TextInputEditText editDate;

  @NonNull
  public final TextInputEditText editNote;

  /**
   * The two radio buttons are bound as separate fields next to radioGroupType, so code can check
   * or set either button directly as well as read the group's selection.
   */
  @NonNull
  public final RadioButton radioExpense;

  @NonNull
  public final RadioGroup radioGroupType;

  @NonNull
  public final RadioButton radioIncome;

  private DialogAddTransactionBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView dropdownCategory, @NonNull TextInputEditText editAmount,
      @NonNull TextInputEditText editDate, @NonNull TextInputEditText editNote,
      @NonNull RadioButton radioExpense, @NonNull RadioGroup radioGroupType,
      @NonNull RadioButton radioIncome) {
    this.rootView = rootView;
    this.dropdownCategory = dropdownCategory;
    this.editAmount = editAmount;
    this.editDate = editDate;
    this.editNote = editNote;
    this.radioExpense = radioExpense;
    this.radioGroupType = radioGroupType;
    this.radioIncome = radioIncome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the inflated root as the view handed to bind. If
    // attachment is asked for, addView does it, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddTransactionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id currently being searched, so a break reports exactly the missing
    // view. If edit_note is absent, for example, the radio buttons and group are never looked up
    // and the message names edit_note.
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

      id = R.id.edit_date;
      TextInputEditText editDate = ViewBindings.findChildViewById(rootView, id);
      if (editDate == null) {
        break missingId;
      }

      id = R.id.edit_note;
      TextInputEditText editNote = ViewBindings.findChildViewById(rootView, id);
      if (editNote == null) {
        break missingId;
      }

      id = R.id.radio_expense;
      RadioButton radioExpense = ViewBindings.findChildViewById(rootView, id);
      if (radioExpense == null) {
        break missingId;
      }

      id = R.id.radio_group_type;
      RadioGroup radioGroupType = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupType == null) {
        break missingId;
      }

      id = R.id.radio_income;
      RadioButton radioIncome = ViewBindings.findChildViewById(rootView, id);
      if (radioIncome == null) {
        break missingId;
      }

      // The cast to LinearLayout holds only if the layout's root element has that type.
      return new DialogAddTransactionBinding((LinearLayout) rootView, dropdownCategory, editAmount,
          editDate, editNote, radioExpense, radioGroupType, radioIncome);
    }
    // The NullPointerException carries the resolved resource name, not the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
