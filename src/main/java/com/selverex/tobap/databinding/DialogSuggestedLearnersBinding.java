/*
 * Holds typed references to the views of the dialog_suggested_learners layout: a title, a plain
 * info text, a RecyclerView list, and a button row with three buttons (add selected, choos
 * different, cancel). Instances come from the static inflate methods, which build the tree from
 * R.layout.dialog_suggested_learners, or from bind, which wraps a root that already exists. Either
 * way, a ViewDataBinding helper creates the concrete subclass, and that subclass passes the found
 * views to the protected constructor. The final fields then stay fixed to that one tree.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selverex.tobap.R;

public abstract class DialogSuggestedLearnersBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton addSelectedTv;

  @NonNull
  public final LinearLayoutCompat buttonsLl;

  @NonNull
  public final AppCompatButton cancelTv;

  @NonNull
  public final AppCompatButton choosDifferentTv;

  @NonNull
  public final RecyclerView multiChoiceListRv;

  @NonNull
  public final AppCompatTextView multiChoiceListTitleTv;

  /**
   * Unlike the chooser and selector dialogs, the info text here is a plain AppCompatTextView, so
   * it does not have the HTML-rendering type.
   */
  @NonNull
  public final AppCompatTextView textInfoTv;

  /**
   * Parameters are in field-name order; each view is stored as given in the field of the same
   * name.
   */
  protected DialogSuggestedLearnersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton addSelectedTv, LinearLayoutCompat buttonsLl,
      AppCompatButton cancelTv, AppCompatButton choosDifferentTv, RecyclerView multiChoiceListRv,
      AppCompatTextView multiChoiceListTitleTv, AppCompatTextView textInfoTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addSelectedTv = addSelectedTv;
    this.buttonsLl = buttonsLl;
    this.cancelTv = cancelTv;
    this.choosDifferentTv = choosDifferentTv;
    this.multiChoiceListRv = multiChoiceListRv;
    this.multiChoiceListTitleTv = multiChoiceListTitleTv;
    this.textInfoTv = textInfoTv;
  }

  @NonNull
  public static DialogSuggestedLearnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSuggestedLearnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.dialog_suggested_learners; with attachToRoot true the tree is added to
    // root, and with false root only supplies layout parameters.
    return ViewDataBinding.<DialogSuggestedLearnersBinding>inflateInternal(inflater, R.layout.dialog_suggested_learners, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSuggestedLearnersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSuggestedLearnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return a detached root that the caller must place
    // somewhere.
    return ViewDataBinding.<DialogSuggestedLearnersBinding>inflateInternal(inflater, R.layout.dialog_suggested_learners, null, false, component);
  }

  public static DialogSuggestedLearnersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSuggestedLearnersBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a dialog_suggested_learners layout; the layout-keyed bind
    // result is cast to this type.
    return (DialogSuggestedLearnersBinding)bind(component, view, R.layout.dialog_suggested_learners);
  }
}
