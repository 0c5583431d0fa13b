/*
 * Gives typed access to the fragment_app_info layout: a frame, a logo image, a welcome text and
 * the binding of an included toolbar layout. It also declares three bindable values: app info
 * text, installation id, and a click handler. Those values have abstract setters and concrete
 * getters that read protected fields, so a subclass decides how a set value reaches the views.
 * Instances come from the static inflate or bind methods, which resolve R.layout.fragment_app_info
 * through ViewDataBinding helpers.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;

public abstract class FragmentAppInfoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatImageView logoIV;

  /**
   * Read by getAppInfo; it stays null until something assigns it.
   */
  @Bindable
  protected String mAppInfo;

  @Bindable
  protected String mInstallationId;

  /**
   * A single listener that getHandler returns; it is null unless something assigns it.
   */
  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * A nested binding for the included toolbar layout, so its views are reached through
   * toolbarLayout rather than as direct fields here.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  @NonNull
  public final AppCompatTextView welcomeText;

  /**
   * Takes the views and the nested toolbar binding found by a subclass and stores them unchanged;
   * the bindable fields are not touched here.
   */
  protected FragmentAppInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frame, AppCompatImageView logoIV, LayoutToolbarBinding toolbarLayout,
      AppCompatTextView welcomeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame = frame;
    this.logoIV = logoIV;
    this.toolbarLayout = toolbarLayout;
    this.welcomeText = welcomeText;
  }

  /**
   * Abstract, so storing the value and updating views is left to the concrete subclass.
   */
  public abstract void setAppInfo(@Nullable String appInfo);

  @Nullable
  public String getAppInfo() {
    return mAppInfo;
  }

  public abstract void setInstallationId(@Nullable String installationId);

  @Nullable
  public String getInstallationId() {
    return mInstallationId;
  }

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into the given parent, with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAppInfoBinding>inflateInternal(inflater, R.layout.fragment_app_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return a detached root that the caller attaches, for
    // example as a fragment's view.
    return ViewDataBinding.<FragmentAppInfoBinding>inflateInternal(inflater, R.layout.fragment_app_info, null, false, component);
  }

  public static FragmentAppInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAppInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_app_info layout; the result of bind for that layout
    // id is cast to this type.
    return (FragmentAppInfoBinding)bind(component, view, R.layout.fragment_app_info);
  }
}
