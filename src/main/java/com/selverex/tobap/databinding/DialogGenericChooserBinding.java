/*
 * Exposes the views of the dialog_generic_chooser layout as typed final fields: a title text, a
 * RecyclerView list, an HTML-capable info text and a row holding OK and Cancel buttons. Callers
 * get an instance through one of the static inflate or bind methods, and each of them ends in a
 * ViewDataBinding helper keyed by R.layout.dialog_generic_chooser. A subclass finds the views and
 * passes them to the protected constructor. The fields are final, so one instance always describes
 * the single view tree it was built from.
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
import androidx.recyclerview.widget.RecyclerView;

import com.selverex.tobap.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public abstract class DialogGenericChooserBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat buttonsLl;

  @NonNull
  public final AppCompatButton cancelTv;

  @NonNull
  public final RecyclerView multiChoiceListRv;

  @NonNull
  public final AppCompatTextView multiChoiceListTitleTv;

  @NonNull
  public final AppCompatButton okTv;

  @NonNull
  public final HtmlTextView textInfoTv;

  /**
   * Takes views already found in the inflated tree and stores them unchanged; the local field
   * count goes straight to ViewDataBinding.
   */
  protected DialogGenericChooserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat buttonsLl, AppCompatButton cancelTv, RecyclerView multiChoiceListRv,
      AppCompatTextView multiChoiceListTitleTv, AppCompatButton okTv, HtmlTextView textInfoTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsLl = buttonsLl;
    this.cancelTv = cancelTv;
    this.multiChoiceListRv = multiChoiceListRv;
    this.multiChoiceListTitleTv = multiChoiceListTitleTv;
    this.okTv = okTv;
    this.textInfoTv = textInfoTv;
  }

  /**
   * The usual entry point; it fills in the default binding component and defers to the
   * four-argument overload.
   */
  @NonNull
  public static DialogGenericChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogGenericChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogGenericChooserBinding>inflateInternal(inflater, R.layout.dialog_generic_chooser, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGenericChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogGenericChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the returned root is not in any container
    // and the caller must add it.
    return ViewDataBinding.<DialogGenericChooserBinding>inflateInternal(inflater, R.layout.dialog_generic_chooser, null, false, component);
  }

  public static DialogGenericChooserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGenericChooserBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_generic_chooser layout; the layout-keyed bind result
    // is cast to this type.
    return (DialogGenericChooserBinding)bind(component, view, R.layout.dialog_generic_chooser);
  }
}
