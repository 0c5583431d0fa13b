package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;

/**
 * Base binding for fragment_learners: the no-internet notice and the frame that holds the
 * learners web view. It has no layout variables.
 */
public abstract class FragmentLearnersBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout noInternetLayout;

  @NonNull
  public final FrameLayout webViewPlaceholderNavigation;

  protected FragmentLearnersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout noInternetLayout, FrameLayout webViewPlaceholderNavigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noInternetLayout = noInternetLayout;
    this.webViewPlaceholderNavigation = webViewPlaceholderNavigation;
  }

  @NonNull
  public static FragmentLearnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentLearnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLearnersBinding>inflateInternal(inflater, R.layout.fragment_learners, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLearnersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentLearnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLearnersBinding>inflateInternal(inflater, R.layout.fragment_learners, null, false, component);
  }

  public static FragmentLearnersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentLearnersBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_learners layout for the cast to hold.
    return (FragmentLearnersBinding)bind(component, view, R.layout.fragment_learners);
  }
}
