/*
 * Base type for the select-user fragment binding. It exposes the layout's info text, login button,
 * logo and users list, along with a bindable SelectUserViewModel and a click handler. The setters
 * are abstract and implemented by the concrete binding, while the getters return the stored
 * fields. The inflate and bind factories all target R.layout.fragment_select_user; overloads
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selverex.tobap.R;
import com.selverex.tobap.model.viewmodel.SelectUserViewModel;

/**
 * Instances come only from the static factories, which return the concrete subclass typed as this
 * base.
 */
public abstract class FragmentSelectUserBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView infoText;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final AppCompatImageView logoIV;

  @NonNull
  public final RecyclerView usersRecyclerView;

  /**
   * Set only through the subclass setters; the getters below return whatever was last stored,
   * possibly null.
   */
  @Bindable
  protected SelectUserViewModel mSelectUserViewModel;

  @Bindable
  protected OnClickListener mHandler;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to reserve for this layout.
   */
  protected FragmentSelectUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView infoText, Button loginButton, AppCompatImageView logoIV,
      RecyclerView usersRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoText = infoText;
    this.loginButton = loginButton;
    this.logoIV = logoIV;
    this.usersRecyclerView = usersRecyclerView;
  }

  public abstract void setSelectUserViewModel(@Nullable SelectUserViewModel selectUserViewModel);

  @Nullable
  public SelectUserViewModel getSelectUserViewModel() {
    return mSelectUserViewModel;
  }

  public abstract void setHandler(@Nullable OnClickListener handler);

  @Nullable
  public OnClickListener getHandler() {
    return mHandler;
  }

  /**
   * Delegates to the four-argument overload with the default component.
   */
  @NonNull
  public static FragmentSelectUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_select_user under root, adding it to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentSelectUserBinding>inflateInternal(inflater, R.layout.fragment_select_user, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root view is not attached anywhere.
    return ViewDataBinding.<FragmentSelectUserBinding>inflateInternal(inflater, R.layout.fragment_select_user, null, false, component);
  }

  /**
   * Wraps an already inflated view that must be the root of fragment_select_user.
   */
  public static FragmentSelectUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectUserBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSelectUserBinding)bind(component, view, R.layout.fragment_select_user);
  }
}
