/*
 * Declares the typed binding for the observation notes layout: a RecyclerView and an included
 * toolbar binding, plus protected @Bindable handler and title fields whose setters are abstract.
 * The static inflate and bind methods all resolve to R.layout.fragment_observation_notes and
 * differ only in parent and component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.selverex.tobap.R;

public abstract class FragmentObservationNotesBinding extends ViewDataBinding {
  /**
   * This class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView observationNotesRecyclerView;

  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * May be null; getTitle returns it unchanged.
   */
  @Bindable
  protected String mTitle;

  /**
   * _localFieldCount goes to ViewDataBinding; the list and the toolbar binding are stored as
   * given.
   */
  protected FragmentObservationNotesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView observationNotesRecyclerView,
      LayoutToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.observationNotesRecyclerView = observationNotesRecyclerView;
    this.toolbarLayout = toolbarLayout;
  }

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  public View.OnClickListener getHandler() {
    return mHandler;
  }

  public abstract void setTitle(@Nullable String title);

  public String getTitle() {
    return mTitle;
  }

  /**
   * Uses the default component. With attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static FragmentObservationNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentObservationNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentObservationNotesBinding>inflateInternal(inflater, R.layout.fragment_observation_notes, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and without attaching.
   */
  @NonNull
  public static FragmentObservationNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentObservationNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentObservationNotesBinding>inflateInternal(inflater, R.layout.fragment_observation_notes, null, false, component);
  }

  /**
   * Binds an already inflated view and casts the base result to this type.
   */
  public static FragmentObservationNotesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentObservationNotesBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentObservationNotesBinding)bind(component, view, R.layout.fragment_observation_notes);
  }
}
