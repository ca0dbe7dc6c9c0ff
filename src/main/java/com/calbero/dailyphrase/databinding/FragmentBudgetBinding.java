/*
 * Binds the budget list screen: a ConstraintLayout root holding a RecyclerView for budgets and a
 * TextView, textEmpty. Both inflate overloads load R.layout.fragment_budget and hand its root to
 * bind, which resolves the two children and refuses to build the binding if either is absent.
 */
package com.calbero.dailyphrase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calbero.dailyphrase.R;

public final class FragmentBudgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerBudgets;

  @NonNull
  public final TextView textEmpty;

  private FragmentBudgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerBudgets, @NonNull TextView textEmpty) {
    this.rootView = rootView;
    this.recyclerBudgets = recyclerBudgets;
    this.textEmpty = textEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment is done afterwards by addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBudgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // recycler_budgets is checked before text_empty, so if both are absent the message names
    // recycler_budgets.
    missingId: {
      id = R.id.recycler_budgets;
      RecyclerView recyclerBudgets = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBudgets == null) {
        break missingId;
      }

      id = R.id.text_empty;
      TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new FragmentBudgetBinding((ConstraintLayout) rootView, recyclerBudgets, textEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
