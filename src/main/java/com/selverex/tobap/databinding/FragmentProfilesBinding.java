/*
 * Declares the typed binding for the fragment_profiles layout. It exposes a no-internet
 * LinearLayout and a FrameLayout placeholder and has no bindable variables. Static factories
 * inflate the layout or bind a view that already exists. The factories without a component fetch
 * DataBindingUtil's default component and call the overloads marked @Deprecated, which use this
 * layout's id.
 */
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

public abstract class FragmentProfilesBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout noInternetLayout;

  @NonNull
  public final FrameLayout webViewPlaceholderNavigation;

  /**
   * An implementing subclass passes in the two views after mapping the layout; _localFieldCount
   * sizes the base class's table of observed fields.
   */
  protected FragmentProfilesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout noInternetLayout, FrameLayout webViewPlaceholderNavigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noInternetLayout = noInternetLayout;
    this.webViewPlaceholderNavigation = webViewPlaceholderNavigation;
  }

  /**
   * root supplies the layout params, and attachToRoot decides whether the inflated layout is also
   * added to root.
   */
  @NonNull
  public static FragmentProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfilesBinding>inflateInternal(inflater, R.layout.fragment_profiles, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the layout comes back detached and without layout params derived
    // from a parent.
    return ViewDataBinding.<FragmentProfilesBinding>inflateInternal(inflater, R.layout.fragment_profiles, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_profiles.
   */
  public static FragmentProfilesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfilesBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentProfilesBinding)bind(component, view, R.layout.fragment_profiles);
  }
}
