/*
 * Gives typed access to the filter-category layout's MultiLevelRecyclerView and included toolbar,
 * and declares one bindable click handler. The handler's setter is implemented by
 * FragmentFilterCategoryBindingImpl. The static inflate and bind factories resolve
 * R.layout.fragment_filter_category and leave construction to ViewDataBinding.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.multilevelview.MultiLevelRecyclerView;

public abstract class FragmentFilterCategoryBinding extends ViewDataBinding {
  @NonNull
  public final MultiLevelRecyclerView multiLevelRv;

  /**
   * Holds the binding of the included toolbar, whose handler the subclass keeps in step with
   * mHandler.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  /**
   * Stays null until setHandler is called; getHandler returns the last value set.
   */
  @Bindable
  protected View.OnClickListener mHandler;

  protected FragmentFilterCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MultiLevelRecyclerView multiLevelRv, LayoutToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multiLevelRv = multiLevelRv;
    this.toolbarLayout = toolbarLayout;
  }

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  /**
   * Uses the default binding component; the deprecated overloads take the component explicitly.
   */
  @NonNull
  public static FragmentFilterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFilterCategoryBinding>inflateInternal(inflater, R.layout.fragment_filter_category, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFilterCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent and attachToRoot false, so the caller must add the returned root view itself.
   */
  @NonNull
  @Deprecated
  public static FragmentFilterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFilterCategoryBinding>inflateInternal(inflater, R.layout.fragment_filter_category, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of creating a new tree.
   */
  public static FragmentFilterCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFilterCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFilterCategoryBinding)bind(component, view, R.layout.fragment_filter_category);
  }
}
