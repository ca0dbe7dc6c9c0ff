/*
 * Holds typed references to the views of one budget list item: a linear progress indicator and
 * four text views for amount, category, date range and progress, all under a MaterialCardView
 * root. inflate loads the item layout and hands its root to bind, which checks each child by id
 * before calling the private constructor. bind can also be used alone on an item view that is
 * already inflated.
 */
package com.calbero.dailyphrase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.calbero.dailyphrase.R;

public final class ItemBudgetBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearProgressIndicator progressBudget;

  @NonNull
  public final TextView textAmount;

  @NonNull
  public final TextView textCategory;

  @NonNull
  public final TextView textDateRange;

  @NonNull
  public final TextView textProgress;

  /**
   * Called only from bind after all five lookups succeeded.
   */
  private ItemBudgetBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearProgressIndicator progressBudget, @NonNull TextView textAmount,
      @NonNull TextView textCategory, @NonNull TextView textDateRange,
      @NonNull TextView textProgress) {
    this.rootView = rootView;
    this.progressBudget = progressBudget;
    this.textAmount = textAmount;
    this.textCategory = textCategory;
    this.textDateRange = textDateRange;
    this.textProgress = textProgress;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the item's own card root; a non-null parent only supplies
    // layout params, and addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBudgetBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.progress_budget;
      LinearProgressIndicator progressBudget = ViewBindings.findChildViewById(rootView, id);
      if (progressBudget == null) {
        break missingId;
      }

      id = R.id.text_amount;
      TextView textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.text_category;
      TextView textCategory = ViewBindings.findChildViewById(rootView, id);
      if (textCategory == null) {
        break missingId;
      }

      id = R.id.text_date_range;
      TextView textDateRange = ViewBindings.findChildViewById(rootView, id);
      if (textDateRange == null) {
        break missingId;
      }

      id = R.id.text_progress;
      TextView textProgress = ViewBindings.findChildViewById(rootView, id);
      if (textProgress == null) {
        break missingId;
      }

      return new ItemBudgetBinding((MaterialCardView) rootView, progressBudget, textAmount,
          textCategory, textDateRange, textProgress);
    }
    // Reached only by break, so id is the first id whose lookup returned null; it is converted to
    // its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
