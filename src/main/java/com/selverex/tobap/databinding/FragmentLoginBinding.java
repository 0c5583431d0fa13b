/*
 * Holds typed references to the views of the fragment_login layout and to the three bindable
 * variables that drive it, as an abstract base that a data binding subclass completes. Callers get
 * an instance through the static inflate or bind methods. Each one ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_login, and passes the default
 * component when the caller gives none. The constructor keeps the views the subclass has already
 * located in final fields. The variable setters are left to the subclass, and the getters only
 * read the protected fields back.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.selverex.tobap.model.viewmodel.LoginViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for R.layout.fragment_login: e-mail and password fields bound two-way to the
 * LoginViewModel, the login button, the log button, the version text and the toolbar include.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so a binding always refers to
   * the views of the layout it was created from.
   */
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatImageView logButton;

  @NonNull
  public final AppCompatImageView logoIV;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordLayout;

  /**
   * Unlike the other fields, this is a nested binding for the included toolbar layout rather than
   * a View, so the toolbar's views and variables are reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  @NonNull
  public final AppCompatTextView version;

  @NonNull
  public final AppCompatTextView welcomeText;

  /**
   * Protected so the subclass setter can store the value; it stays null until a setter runs.
   */
  @Bindable
  protected View.OnClickListener mHandler;

  @Bindable
  protected Boolean mToolbarEnabled;

  @Bindable
  protected LoginViewModel mLoginViewModel;

  /**
   * _localFieldCount tells the superclass how many observable slots to reserve for change
   * tracking; the views arrive already cast by the caller, in the order of the fields above.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin, TextInputEditText emailEditText, TextInputLayout emailLayout,
      FrameLayout frame, AppCompatImageView logButton, AppCompatImageView logoIV,
      TextInputEditText passwordEditText, TextInputLayout passwordLayout,
      LayoutToolbarBinding toolbarLayout, AppCompatTextView version,
      AppCompatTextView welcomeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.emailEditText = emailEditText;
    this.emailLayout = emailLayout;
    this.frame = frame;
    this.logButton = logButton;
    this.logoIV = logoIV;
    this.passwordEditText = passwordEditText;
    this.passwordLayout = passwordLayout;
    this.toolbarLayout = toolbarLayout;
    this.version = version;
    this.welcomeText = welcomeText;
  }

  /**
   * Implementations store the handler and schedule a rebind. Null is accepted.
   */
  public abstract void setHandler(@Nullable View.OnClickListener handler);

  /**
   * Returns the stored field directly; reading it triggers no binding work.
   */
  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  /**
   * Shows or hides the included toolbar; null hides it.
   */
  public abstract void setToolbarEnabled(@Nullable Boolean toolbarEnabled);

  @Nullable
  public Boolean getToolbarEnabled() {
    return mToolbarEnabled;
  }

  public abstract void setLoginViewModel(@Nullable LoginViewModel loginViewModel);

  @Nullable
  public LoginViewModel getLoginViewModel() {
    return mLoginViewModel;
  }

  /**
   * DataBindingUtil.getDefaultComponent() returns null when the app has set no default component,
   * and that null is passed on as is.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_login under root and attaches the result only when attachToRoot
    // is true; root may be null.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root has no parent, so layout
    // parameters that need one are not resolved here.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  /**
   * Used for a view that is already inflated, whereas the inflate methods create the views.
   */
  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_login layout for the cast to hold.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
