/*
 * Base type for the select-objectives fragment binding. It holds final references to the layout's
 * views and to the nested toolbar binding, plus three bindable variables: a
 * SelectObjectivesViewModel, a Boolean flag and a click handler. The getters return the stored
 * values, and the setters are left to a subclass that records changes and triggers rebinding. The
 * static inflate and bind methods all resolve to R.layout.fragment_select_objectives through
 * ViewDataBinding.inflateInternal or bind. Each method without a component argument passes
 * DataBindingUtil.getDefaultComponent().
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selverex.tobap.R;
import com.selverex.tobap.model.viewmodel.SelectObjectivesViewModel;

/**
 * Callers get instances only from inflate or bind, which return the concrete subclass typed as
 * this base.
 */
public abstract class FragmentSelectObjectivesBinding extends ViewDataBinding {
  @NonNull
  public final TextView allButton;

  @NonNull
  public final AppCompatImageView categoriesArrow;

  @NonNull
  public final TextView categoryLabelTextView;

  @NonNull
  public final TextView categoryTextView;

  @NonNull
  public final TextView dismissButton;

  @NonNull
  public final SearchView filterSearch;

  @NonNull
  public final TextView frameworkLabelTextView;

  @NonNull
  public final TextView frameworkTextView;

  @NonNull
  public final AppCompatImageView frameworksArrow;

  @NonNull
  public final TextView levelLabelTextView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final AppCompatImageView levelsArrow;

  @NonNull
  public final TextView moreButton;

  @NonNull
  public final TextView notFound;

  @NonNull
  public final TextView searchEntireFrameworkButton;

  @NonNull
  public final RelativeLayout selectCategory;

  @NonNull
  public final RelativeLayout selectFramework;

  @NonNull
  public final RelativeLayout selectLevel;

  @NonNull
  public final RecyclerView selectObjectivesRecyclerView;

  @NonNull
  public final TextView suggestionsButton;

  /**
   * This is the binding of the included toolbar layout rather than a View; its variables are set
   * through that binding.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  @Bindable
  protected SelectObjectivesViewModel mSelectObjectivesViewModel;

  @Bindable
  protected Boolean mIsNextStepObjectives;

  @Bindable
  protected OnClickListener mHandler;

  /**
   * _localFieldCount is the number of observable slots the subclass registers. Each view argument
   * is assigned once to its final field.
   */
  protected FragmentSelectObjectivesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView allButton, AppCompatImageView categoriesArrow, TextView categoryLabelTextView,
      TextView categoryTextView, TextView dismissButton, SearchView filterSearch,
      TextView frameworkLabelTextView, TextView frameworkTextView,
      AppCompatImageView frameworksArrow, TextView levelLabelTextView, TextView levelTextView,
      AppCompatImageView levelsArrow, TextView moreButton, TextView notFound,
      TextView searchEntireFrameworkButton, RelativeLayout selectCategory,
      RelativeLayout selectFramework, RelativeLayout selectLevel,
      RecyclerView selectObjectivesRecyclerView, TextView suggestionsButton,
      LayoutToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allButton = allButton;
    this.categoriesArrow = categoriesArrow;
    this.categoryLabelTextView = categoryLabelTextView;
    this.categoryTextView = categoryTextView;
    this.dismissButton = dismissButton;
    this.filterSearch = filterSearch;
    this.frameworkLabelTextView = frameworkLabelTextView;
    this.frameworkTextView = frameworkTextView;
    this.frameworksArrow = frameworksArrow;
    this.levelLabelTextView = levelLabelTextView;
    this.levelTextView = levelTextView;
    this.levelsArrow = levelsArrow;
    this.moreButton = moreButton;
    this.notFound = notFound;
    this.searchEntireFrameworkButton = searchEntireFrameworkButton;
    this.selectCategory = selectCategory;
    this.selectFramework = selectFramework;
    this.selectLevel = selectLevel;
    this.selectObjectivesRecyclerView = selectObjectivesRecyclerView;
    this.suggestionsButton = suggestionsButton;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Abstract, so the concrete binding decides which views depend on the view model and how they
   * are marked for rebinding.
   */
  public abstract void setSelectObjectivesViewModel(
      @Nullable SelectObjectivesViewModel selectObjectivesViewModel);

  @Nullable
  public SelectObjectivesViewModel getSelectObjectivesViewModel() {
    return mSelectObjectivesViewModel;
  }

  /**
   * Uses a boxed Boolean, so null is a possible value distinct from true and false.
   */
  public abstract void setIsNextStepObjectives(@Nullable Boolean isNextStepObjectives);

  @Nullable
  public Boolean getIsNextStepObjectives() {
    return mIsNextStepObjectives;
  }

  public abstract void setHandler(@Nullable OnClickListener handler);

  @Nullable
  public OnClickListener getHandler() {
    return mHandler;
  }

  /**
   * Delegates to the four-argument overload with the default binding component.
   */
  @NonNull
  public static FragmentSelectObjectivesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectObjectivesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_select_objectives under root; attachToRoot decides whether the inflated
    // view is also added to root.
    return ViewDataBinding.<FragmentSelectObjectivesBinding>inflateInternal(inflater, R.layout.fragment_select_objectives, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectObjectivesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectObjectivesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed and attachToRoot is false, so the inflated root is returned unattached.
    return ViewDataBinding.<FragmentSelectObjectivesBinding>inflateInternal(inflater, R.layout.fragment_select_objectives, null, false, component);
  }

  /**
   * Binds a view that was already inflated, which is expected to be the root of
   * fragment_select_objectives.
   */
  public static FragmentSelectObjectivesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectObjectivesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of bind is cast to this type.
    return (FragmentSelectObjectivesBinding)bind(component, view, R.layout.fragment_select_objectives);
  }
}
