/*
 * Declares the typed binding for the fragment_page_media_picker layout. It holds the gallery
 * RecyclerView and offers static factories that inflate the layout or bind a view that already
 * exists. The overloads without a component argument fetch DataBindingUtil's default component and
 * delegate to the overloads marked @Deprecated. Those do the work through inflateInternal, or
 * through the superclass bind, using this layout's id.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selverex.tobap.R;

public abstract class FragmentPageMediaPickerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView gallery;

  /**
   * A subclass passes in the RecyclerView it mapped. _localFieldCount sizes the base class's table
   * of observed fields.
   */
  protected FragmentPageMediaPickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView gallery) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gallery = gallery;
  }

  /**
   * root supplies the layout params, and attachToRoot decides whether the inflated layout is also
   * added to root.
   */
  @NonNull
  public static FragmentPageMediaPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPageMediaPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPageMediaPickerBinding>inflateInternal(inflater, R.layout.fragment_page_media_picker, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPageMediaPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPageMediaPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the layout comes back detached.
    return ViewDataBinding.<FragmentPageMediaPickerBinding>inflateInternal(inflater, R.layout.fragment_page_media_picker, null, false, component);
  }

  /**
   * Attaches a binding to a view that was already inflated from this layout.
   */
  public static FragmentPageMediaPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPageMediaPickerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentPageMediaPickerBinding)bind(component, view, R.layout.fragment_page_media_picker);
  }
}
