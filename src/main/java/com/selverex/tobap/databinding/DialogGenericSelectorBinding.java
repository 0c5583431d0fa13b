/*
 * Gives typed access to the views of the dialog_generic_selector layout: a title text, a
 * MultiLevelRecyclerView for nested items, an HTML info text, and a button row with OK and Cancel.
 * The static inflate methods build the tree from R.layout.dialog_generic_selector, and the bind
 * methods wrap a tree that already exists. Both paths go through ViewDataBinding helpers that
 * produce the concrete subclass, which in turn fills the final fields through the protected
 * constructor. Because the references are final, they stay tied to one inflated tree.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.multilevelview.MultiLevelRecyclerView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public abstract class DialogGenericSelectorBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat multiLevelButtonsLl;

  @NonNull
  public final AppCompatButton multiLevelCancelTv;

  @NonNull
  public final AppCompatButton multiLevelOkTv;

  /**
   * Uses the MultiLevelRecyclerView type from the com.multilevelview library rather than a plain
   * RecyclerView, so a caller can use that list's own API directly without a cast.
   */
  @NonNull
  public final MultiLevelRecyclerView multiLevelRv;

  @NonNull
  public final HtmlTextView multiLevelTextInfoTv;

  @NonNull
  public final AppCompatTextView multiSelectListTitleTv;

  /**
   * Parameters come in field-name order, not layout order; each one is stored unchanged in the
   * field of the same name.
   */
  protected DialogGenericSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat multiLevelButtonsLl, AppCompatButton multiLevelCancelTv,
      AppCompatButton multiLevelOkTv, MultiLevelRecyclerView multiLevelRv,
      HtmlTextView multiLevelTextInfoTv, AppCompatTextView multiSelectListTitleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multiLevelButtonsLl = multiLevelButtonsLl;
    this.multiLevelCancelTv = multiLevelCancelTv;
    this.multiLevelOkTv = multiLevelOkTv;
    this.multiLevelRv = multiLevelRv;
    this.multiLevelTextInfoTv = multiLevelTextInfoTv;
    this.multiSelectListTitleTv = multiSelectListTitleTv;
  }

  /**
   * Inflates into the given parent, with the default binding component.
   */
  @NonNull
  public static DialogGenericSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogGenericSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogGenericSelectorBinding>inflateInternal(inflater, R.layout.dialog_generic_selector, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGenericSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogGenericSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the returned root detached; the caller attaches
    // it, for example as a dialog's content view.
    return ViewDataBinding.<DialogGenericSelectorBinding>inflateInternal(inflater, R.layout.dialog_generic_selector, null, false, component);
  }

  public static DialogGenericSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGenericSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view whose layout is dialog_generic_selector; the layout id picks which
    // binding is built, and the result is cast to this type.
    return (DialogGenericSelectorBinding)bind(component, view, R.layout.dialog_generic_selector);
  }
}
