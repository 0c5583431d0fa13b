/*
 * Declares the binding for the fragment_start layout: it exposes the progress bar view and holds a
 * bindable LoginViewModel that a subclass sets through setViewModel. The static inflate and bind
 * methods create or attach an instance for that layout, and the shorter forms pass
 * DataBindingUtil's default component to the longer ones.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.selverex.tobap.model.viewmodel.LoginViewModel;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public abstract class FragmentStartBinding extends ViewDataBinding {
  @NonNull
  public final CircularProgressView progressBar;

  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * _localFieldCount tells the superclass how many observable slots the concrete subclass will
   * use.
   */
  protected FragmentStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularProgressView progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  /**
   * getViewModel only returns the stored field, so it reflects a value only after the subclass's
   * setViewModel has run.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_start and returns its binding; with attachToRoot false, the root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentStartBinding>inflateInternal(inflater, R.layout.fragment_start, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means the view is inflated without layout parameters from a container.
    return ViewDataBinding.<FragmentStartBinding>inflateInternal(inflater, R.layout.fragment_start, null, false, component);
  }

  @NonNull
  public static FragmentStartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentStartBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from fragment_start; the cast assumes the view came from
    // that layout.
    return (FragmentStartBinding)bind(component, view, R.layout.fragment_start);
  }
}
