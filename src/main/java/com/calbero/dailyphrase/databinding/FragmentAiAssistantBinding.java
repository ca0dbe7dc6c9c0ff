/*
 * Binds the assistant screen's layout: a ScrollView root holding a voice input button, seven
 * MaterialCardView cards and five text views for analysis, totals, expense ratio and voice
 * results. The inflate overloads read R.layout.fragment_ai_assistant and pass its root to bind,
 * which may also be called on a view inflated elsewhere. bind looks up all thirteen children by
 * id, one after another, and builds the binding only when none is missing, which is what lets
 * every public field be declared @NonNull.
 */
package com.calbero.dailyphrase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.calbero.dailyphrase.R;

public final class FragmentAiAssistantBinding implements ViewBinding {
  /**
   * The ScrollView root is private and reached through getRoot, whose covariant return type spares
   * callers a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnVoiceInput;

  /**
   * The seven card fields are exposed as plain final references; this class attaches no listeners
   * or state to them.
   */
  @NonNull
  public final MaterialCardView cardAnomalyDetection;

  @NonNull
  public final MaterialCardView cardBudgetSuggestion;

  @NonNull
  public final MaterialCardView cardHabitAnalysis;

  @NonNull
  public final MaterialCardView cardSmartCategory;

  @NonNull
  public final MaterialCardView cardSmartNotification;

  @NonNull
  public final MaterialCardView cardSpendingAdvice;

  @NonNull
  public final MaterialCardView cardVoiceInput;

  /**
   * Ids such as text_total_expense and text_total_income also appear in FragmentStatisticsBinding.
   * Each binding searches only under its own root, so the same id resolves to a different view in
   * each layout.
   */
  @NonNull
  public final TextView textAiAnalysis;

  @NonNull
  public final TextView textExpenseRatio;

  @NonNull
  public final TextView textTotalExpense;

  @NonNull
  public final TextView textTotalIncome;

  @NonNull
  public final TextView textVoiceResult;

  private FragmentAiAssistantBinding(@NonNull ScrollView rootView, @NonNull Button btnVoiceInput,
      @NonNull MaterialCardView cardAnomalyDetection,
      @NonNull MaterialCardView cardBudgetSuggestion,
      @NonNull MaterialCardView cardHabitAnalysis, @NonNull MaterialCardView cardSmartCategory,
      @NonNull MaterialCardView cardSmartNotification,
      @NonNull MaterialCardView cardSpendingAdvice, @NonNull MaterialCardView cardVoiceInput,
      @NonNull TextView textAiAnalysis, @NonNull TextView textExpenseRatio,
      @NonNull TextView textTotalExpense, @NonNull TextView textTotalIncome,
      @NonNull TextView textVoiceResult) {
    this.rootView = rootView;
    this.btnVoiceInput = btnVoiceInput;
    this.cardAnomalyDetection = cardAnomalyDetection;
    this.cardBudgetSuggestion = cardBudgetSuggestion;
    this.cardHabitAnalysis = cardHabitAnalysis;
    this.cardSmartCategory = cardSmartCategory;
    this.cardSmartNotification = cardSmartNotification;
    this.cardSpendingAdvice = cardSpendingAdvice;
    this.cardVoiceInput = cardVoiceInput;
    this.textAiAnalysis = textAiAnalysis;
    this.textExpenseRatio = textExpenseRatio;
    this.textTotalExpense = textTotalExpense;
    this.textTotalIncome = textTotalIncome;
    this.textVoiceResult = textVoiceResult;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attachment, so the root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView by hand keeps the returned root equal to the inflated
    // ScrollView. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_ai_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiAssistantBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow field order, from btn_voice_input first to text_voice_result last, and id is
    // overwritten before each search, so a break leaves it on the first missing view. For example,
    // with card_habit_analysis absent, three views have been found, nine are never searched, and
    // the exception names card_habit_analysis.
    missingId: {
      id = R.id.btn_voice_input;
      Button btnVoiceInput = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceInput == null) {
        break missingId;
      }

      id = R.id.card_anomaly_detection;
      MaterialCardView cardAnomalyDetection = ViewBindings.findChildViewById(rootView, id);
      if (cardAnomalyDetection == null) {
        break missingId;
      }

      id = R.id.card_budget_suggestion;
      MaterialCardView cardBudgetSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (cardBudgetSuggestion == null) {
        break missingId;
      }

      id = R.id.card_habit_analysis;
      MaterialCardView cardHabitAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (cardHabitAnalysis == null) {
        break missingId;
      }

      id = R.id.card_smart_category;
      MaterialCardView cardSmartCategory = ViewBindings.findChildViewById(rootView, id);
      if (cardSmartCategory == null) {
        break missingId;
      }

      id = R.id.card_smart_notification;
      MaterialCardView cardSmartNotification = ViewBindings.findChildViewById(rootView, id);
      if (cardSmartNotification == null) {
        break missingId;
      }

      id = R.id.card_spending_advice;
      MaterialCardView cardSpendingAdvice = ViewBindings.findChildViewById(rootView, id);
      if (cardSpendingAdvice == null) {
        break missingId;
      }

      id = R.id.card_voice_input;
      MaterialCardView cardVoiceInput = ViewBindings.findChildViewById(rootView, id);
      if (cardVoiceInput == null) {
        break missingId;
      }

      id = R.id.text_ai_analysis;
      TextView textAiAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (textAiAnalysis == null) {
        break missingId;
      }

      id = R.id.text_expense_ratio;
      TextView textExpenseRatio = ViewBindings.findChildViewById(rootView, id);
      if (textExpenseRatio == null) {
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

      id = R.id.text_voice_result;
      TextView textVoiceResult = ViewBindings.findChildViewById(rootView, id);
      if (textVoiceResult == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups return non-null; the cast requires the layout root
      // to be a ScrollView, or a ClassCastException is thrown.
      return new FragmentAiAssistantBinding((ScrollView) rootView, btnVoiceInput,
          cardAnomalyDetection, cardBudgetSuggestion, cardHabitAnalysis, cardSmartCategory,
          cardSmartNotification, cardSpendingAdvice, cardVoiceInput, textAiAnalysis,
          textExpenseRatio, textTotalExpense, textTotalIncome, textVoiceResult);
    }
    // getResourceName gives the readable package:type/name form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
