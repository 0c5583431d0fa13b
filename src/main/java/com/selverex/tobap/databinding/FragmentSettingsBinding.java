/*
 * Gives typed access to the views of the fragment_settings layout and to two bindable variables, a
 * SettingsViewModel and a click handler. The constructor receives the views from a subclass and
 * keeps each in a final field. The subclass implements the abstract setters, and the getters only
 * return the protected fields. The static inflate and bind overloads all resolve to
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_settings, and those without a
 * component pass DataBindingUtil.getDefaultComponent(). Callers reach each row through the public
 * fields, for example pinCodeSwitch or deviceNameEditText.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.selverex.tobap.model.viewmodel.SettingsViewModel;

/**
 * Binding for R.layout.fragment_settings: the settings rows (PIN switch, suggestion option,
 * device name, switch user, data storage, reload dictionaries, logout, app info) and the
 * toolbar include.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView appInfoTextView;

  @NonNull
  public final AppCompatTextView autoSuggestOptionTextView;

  @NonNull
  public final AppCompatTextView autoSuggestTextView;

  @NonNull
  public final AppCompatTextView dataStorageTextView;

  /**
   * The one editable view among these fields, so user input on this screen is read through this
   * reference.
   */
  @NonNull
  public final AppCompatEditText deviceNameEditText;

  @NonNull
  public final AppCompatTextView logoutTextView;

  @NonNull
  public final SwitchCompat pinCodeSwitch;

  @NonNull
  public final AppCompatTextView reloadDictionariesTextView;

  /**
   * A container of other views rather than a single control.
   */
  @NonNull
  public final LinearLayoutCompat settingsLayout;

  /**
   * Also a container, grouping the suggestion option views.
   */
  @NonNull
  public final ConstraintLayout suggestionOptionLayout;

  @NonNull
  public final AppCompatTextView switchUserTextView;

  /**
   * A nested binding for the included toolbar layout, not a view; the toolbar is configured
   * through its own setters.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  /**
   * Written by the subclass's setSettingsViewModel and returned unchanged by getSettingsViewModel;
   * it may be null.
   */
  @Bindable
  protected SettingsViewModel mSettingsViewModel;

  /**
   * Handler variable with the same pattern; null is accepted.
   */
  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * Parameters are assigned in the order they arrive. A subclass passing two views of the same
   * type in swapped order would compile and silently put them into the wrong fields.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView appInfoTextView, AppCompatTextView autoSuggestOptionTextView,
      AppCompatTextView autoSuggestTextView, AppCompatTextView dataStorageTextView,
      AppCompatEditText deviceNameEditText, AppCompatTextView logoutTextView,
      SwitchCompat pinCodeSwitch, AppCompatTextView reloadDictionariesTextView,
      LinearLayoutCompat settingsLayout, ConstraintLayout suggestionOptionLayout,
      AppCompatTextView switchUserTextView, LayoutToolbarBinding toolbarLayout) {
    // The local field count tells ViewDataBinding how many observer slots to allocate.
    super(_bindingComponent, _root, _localFieldCount);
    this.appInfoTextView = appInfoTextView;
    this.autoSuggestOptionTextView = autoSuggestOptionTextView;
    this.autoSuggestTextView = autoSuggestTextView;
    this.dataStorageTextView = dataStorageTextView;
    this.deviceNameEditText = deviceNameEditText;
    this.logoutTextView = logoutTextView;
    this.pinCodeSwitch = pinCodeSwitch;
    this.reloadDictionariesTextView = reloadDictionariesTextView;
    this.settingsLayout = settingsLayout;
    this.suggestionOptionLayout = suggestionOptionLayout;
    this.switchUserTextView = switchUserTextView;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Abstract; the getter reads mSettingsViewModel, so an implementation is expected to store the
   * model there.
   */
  public abstract void setSettingsViewModel(@Nullable SettingsViewModel settingsViewModel);

  @Nullable
  public SettingsViewModel getSettingsViewModel() {
    return mSettingsViewModel;
  }

  /**
   * Implementations store the handler and schedule a rebind. Null is accepted.
   */
  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  /**
   * Default component; with attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root as part of this call.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller adds the returned root view itself.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  /**
   * Binds an existing view tree instead of inflating one, using the default component.
   */
  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_settings layout for the cast to hold.
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
