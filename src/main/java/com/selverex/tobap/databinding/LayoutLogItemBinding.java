/*
 * Declares the binding for a log row layout. It holds the row's root LinearLayout and the bindable
 * log event, date-visibility flag and click callback, leaves their setters to a subclass, and
 * offers static helpers that inflate or bind the log item layout resource.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.selverex.tobap.adapter.ILogClickCallback;
import com.selverex.tobap.db.entity.LogEventEntity;

/**
 * The fields are protected so subclass setters can write them directly; the getters return them
 * unchanged.
 */
public abstract class LayoutLogItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout holderFl;

  /**
   * Marked bindable so its id can be sent in property-change notifications.
   */
  @Bindable
  protected LogEventEntity mLogEvent;

  @Bindable
  protected boolean mIsDateVisible;

  @Bindable
  protected ILogClickCallback mCallback;

  protected LayoutLogItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout holderFl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.holderFl = holderFl;
  }

  /**
   * Abstract; the subclass stores the value, marks it dirty and requests a rebind.
   */
  public abstract void setLogEvent(@Nullable LogEventEntity logEvent);

  @Nullable
  public LogEventEntity getLogEvent() {
    return mLogEvent;
  }

  public abstract void setIsDateVisible(boolean isDateVisible);

  public boolean getIsDateVisible() {
    return mIsDateVisible;
  }

  public abstract void setCallback(@Nullable ILogClickCallback callback);

  @Nullable
  public ILogClickCallback getCallback() {
    return mCallback;
  }

  /**
   * Overloads without a component use DataBindingUtil's default component; every inflate ends in
   * inflateInternal with the log item layout.
   */
  @NonNull
  public static LayoutLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_log_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_log_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout; the cast fails with ClassCastException if the
   * view's binding is of another type.
   */
  public static LayoutLogItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLogItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutLogItemBinding)bind(component, view, R.layout.layout_log_item);
  }
}
