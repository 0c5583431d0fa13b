/*
 * Declares the typed binding for the fragment_pin layout. It holds the PIN entry view, an info
 * text, a forgotten-PIN button, a frame and an included toolbar binding, plus four bindable
 * variables. Each variable's setter is abstract, so the implementing subclass decides which views
 * refresh, and each getter returns the protected field its setter stores into. Static inflate and
 * bind factories route the overloads without a component through DataBindingUtil's default
 * component and then use this layout's id.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.selverex.tobap.view.passcodeview.PassCodeView;

public abstract class FragmentPinBinding extends ViewDataBinding {
  @NonNull
  public final Button forgottenPinBtn;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView info;

  @NonNull
  public final PassCodeView passCodeView;

  /**
   * The included layout_toolbar is held as a nested binding, not as a plain view.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  @Bindable
  protected String mSubTitle;

  /**
   * Kept as an observable int rather than a plain int, so the subclass can watch it for later
   * changes.
   */
  @Bindable
  protected ObservableInt mInfoMessageId;

  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * Stored boxed, so the value may be null.
   */
  @Bindable
  protected Boolean mButtonEnabled;

  protected FragmentPinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button forgottenPinBtn, FrameLayout frame, TextView info, PassCodeView passCodeView,
      LayoutToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.forgottenPinBtn = forgottenPinBtn;
    this.frame = frame;
    this.info = info;
    this.passCodeView = passCodeView;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * The getter reports only what the subclass setter stored.
   */
  public abstract void setSubTitle(@Nullable String subTitle);

  @Nullable
  public String getSubTitle() {
    return mSubTitle;
  }

  public abstract void setInfoMessageId(@Nullable ObservableInt infoMessageId);

  @Nullable
  public ObservableInt getInfoMessageId() {
    return mInfoMessageId;
  }

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  public abstract void setButtonEnabled(@Nullable Boolean buttonEnabled);

  @Nullable
  public Boolean getButtonEnabled() {
    return mButtonEnabled;
  }

  /**
   * root supplies the layout params, and attachToRoot decides whether the inflated layout is added
   * to root.
   */
  @NonNull
  public static FragmentPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPinBinding>inflateInternal(inflater, R.layout.fragment_pin, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the layout unattached.
    return ViewDataBinding.<FragmentPinBinding>inflateInternal(inflater, R.layout.fragment_pin, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_pin.
   */
  public static FragmentPinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPinBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPinBinding)bind(component, view, R.layout.fragment_pin);
  }
}
