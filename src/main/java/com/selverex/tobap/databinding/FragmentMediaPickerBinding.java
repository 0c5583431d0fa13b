/*
 * Declares the binding type for the media picker screen: final references to its views and to two
 * included layout bindings, plus three bindable variables whose setters are left to a subclass.
 * The static inflate and bind methods all end in ViewDataBinding's inflateInternal or bind with
 * R.layout.fragment_media_picker. The overloads that take no component pass DataBindingUtil's
 * default component.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selverex.tobap.R;
import com.selverex.tobap.model.viewmodel.MediaPickerViewModel;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentMediaPickerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat albumSelection;

  @NonNull
  public final RecyclerView albums;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LayoutPickerBottomLayoutBinding layoutPickerBottomLayout;

  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager viewPager;

  /**
   * These bindable fields are written by the subclass setters, and each getter returns them as
   * stored, which is null until set.
   */
  @Bindable
  protected MediaPickerViewModel mMediaPickerViewModel;

  @Bindable
  protected String mSubtitle;

  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * The subclass passes in views it has already located. _localFieldCount is the number of
   * observable fields it tracks and is handed straight to ViewDataBinding.
   */
  protected FragmentMediaPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat albumSelection, RecyclerView albums, CoordinatorLayout coordinator,
      LayoutPickerBottomLayoutBinding layoutPickerBottomLayout,
      LayoutToolbarBinding layoutToolbar, TabLayout tabs, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumSelection = albumSelection;
    this.albums = albums;
    this.coordinator = coordinator;
    this.layoutPickerBottomLayout = layoutPickerBottomLayout;
    this.layoutToolbar = layoutToolbar;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  public abstract void setMediaPickerViewModel(@Nullable MediaPickerViewModel mediaPickerViewModel);

  @Nullable
  public MediaPickerViewModel getMediaPickerViewModel() {
    return mMediaPickerViewModel;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  /**
   * root is the parent used for the layout; the layout is attached to it only when attachToRoot is
   * true.
   */
  @NonNull
  public static FragmentMediaPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMediaPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMediaPickerBinding>inflateInternal(inflater, R.layout.fragment_media_picker, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, leaving the caller to add the root view itself.
   */
  @NonNull
  public static FragmentMediaPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMediaPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMediaPickerBinding>inflateInternal(inflater, R.layout.fragment_media_picker, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one. The cast in the
   * component overload expects that view to come from fragment_media_picker.
   */
  @NonNull
  public static FragmentMediaPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMediaPickerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMediaPickerBinding)bind(component, view, R.layout.fragment_media_picker);
  }
}
