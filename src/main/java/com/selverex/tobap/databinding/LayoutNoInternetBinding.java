/*
 * Declares the binding for a no-connection message layout. It exposes the layout's image, title,
 * message and container views as final fields and has no bindable variables. Its static inflate
 * and bind helpers load or wrap the layout resource, using DataBindingUtil's default component
 * when none is given.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;

public abstract class LayoutNoInternetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView message;

  /**
   * The layout's root container, which the subclass takes from slot 0.
   */
  @NonNull
  public final ConstraintLayout noInternetMessage;

  @NonNull
  public final TextView title;

  /**
   * The subclass passes 0 for _localFieldCount, since nothing here is observed.
   */
  protected LayoutNoInternetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView2, TextView message, ConstraintLayout noInternetMessage, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView2 = imageView2;
    this.message = message;
    this.noInternetMessage = noInternetMessage;
    this.title = title;
  }

  /**
   * With attachToRoot true, the inflated layout is added to root; the one-argument overload
   * inflates with no parent and unattached.
   */
  @NonNull
  public static LayoutNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_no_internet, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_no_internet, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout; the cast fails if that view's binding is of
   * another type.
   */
  public static LayoutNoInternetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNoInternetBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutNoInternetBinding)bind(component, view, R.layout.layout_no_internet);
  }
}
