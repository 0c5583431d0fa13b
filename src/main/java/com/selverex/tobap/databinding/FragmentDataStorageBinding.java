/*
 * Exposes typed references to the views of the data-storage fragment layout and two bindable
 * variables, a DataStorageViewModel and a click handler. The setters for both variables are
 * abstract and are implemented by FragmentDataStorageBindingImpl. Callers get an instance from one
 * of the static inflate or bind factories. Each factory resolves R.layout.fragment_data_storage
 * and passes construction to ViewDataBinding, and the concrete subclass then fills the view fields
 * and pushes variable changes into the views.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.selverex.tobap.model.viewmodel.DataStorageViewModel;

public abstract class FragmentDataStorageBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView clearStorageTextView;

  @NonNull
  public final AppCompatTextView clearStorageValueTextView;

  @NonNull
  public final AppCompatTextView dbSizeTextView;

  @NonNull
  public final AppCompatTextView dbSizeValueTextView;

  @NonNull
  public final AppCompatTextView exportDbTextView;

  @NonNull
  public final AppCompatTextView logTextView;

  @NonNull
  public final AppCompatTextView mediaSizeTextView;

  @NonNull
  public final AppCompatTextView mediaSizeValueTextView;

  /**
   * Holds the binding of the included toolbar layout rather than a plain view, and the subclass
   * sets its variables.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  /**
   * Only the subclass setter writes this field, so getDataStorageViewModel returns the last value
   * passed to setDataStorageViewModel, or null before any call.
   */
  @Bindable
  protected DataStorageViewModel mDataStorageViewModel;

  /**
   * Holds the last value passed to setHandler; it is null until then.
   */
  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * Assigns each view argument once to a final field. _localFieldCount goes to ViewDataBinding,
   * which sizes its table of observed fields from it.
   */
  protected FragmentDataStorageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView clearStorageTextView, AppCompatTextView clearStorageValueTextView,
      AppCompatTextView dbSizeTextView, AppCompatTextView dbSizeValueTextView,
      AppCompatTextView exportDbTextView, AppCompatTextView logTextView,
      AppCompatTextView mediaSizeTextView, AppCompatTextView mediaSizeValueTextView,
      LayoutToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearStorageTextView = clearStorageTextView;
    this.clearStorageValueTextView = clearStorageValueTextView;
    this.dbSizeTextView = dbSizeTextView;
    this.dbSizeValueTextView = dbSizeValueTextView;
    this.exportDbTextView = exportDbTextView;
    this.logTextView = logTextView;
    this.mediaSizeTextView = mediaSizeTextView;
    this.mediaSizeValueTextView = mediaSizeValueTextView;
    this.toolbarLayout = toolbarLayout;
  }

  public abstract void setDataStorageViewModel(@Nullable DataStorageViewModel dataStorageViewModel);

  @Nullable
  public DataStorageViewModel getDataStorageViewModel() {
    return mDataStorageViewModel;
  }

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  /**
   * Uses the default binding component. When attachToRoot is true the inflated root is added to
   * root, as LayoutInflater does.
   */
  @NonNull
  public static FragmentDataStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component explicitly; the three-argument overload passes DataBindingUtil's
   * default here.
   */
  @NonNull
  @Deprecated
  public static FragmentDataStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDataStorageBinding>inflateInternal(inflater, R.layout.fragment_data_storage, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static FragmentDataStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDataStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDataStorageBinding>inflateInternal(inflater, R.layout.fragment_data_storage, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_data_storage instead of inflating a new tree.
   */
  public static FragmentDataStorageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDataStorageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDataStorageBinding)bind(component, view, R.layout.fragment_data_storage);
  }
}
