/*
 * Declares the binding contract for the notes block. It has the same shape as the next-step
 * objectives block, but with six view fields and a sixth bindable value for the notes text. The
 * subclass supplies the setters and decides how each value reaches the views. The getters here
 * return the last stored value, or null before any set. The inflate overloads and bind resolve the
 * notes layout resource through ViewDataBinding, using the default binding component unless one is
 * given.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.github.florent37.expansionpanel.ExpansionLayout;

public abstract class LayoutObservationDetailsBlockNotesBinding extends ViewDataBinding {
  @NonNull
  public final TextView addNotesTextView;

  @NonNull
  public final ExpansionLayout expansionLayoutNotes;

  @NonNull
  public final ImageView headerIndicatorNotes;

  @NonNull
  public final FrameLayout notesArea;

  @NonNull
  public final LinearLayoutCompat notesLayout;

  @NonNull
  public final TextView seeAllNotesTextView;

  /**
   * Null until setNotesText has been called; this class only reads it through the getter.
   */
  @Bindable
  protected String mNotesText;

  @Bindable
  protected Boolean mInfoEnabled;

  @Bindable
  protected String mTitle;

  @Bindable
  protected View.OnClickListener mHandler;

  @Bindable
  protected Boolean mEditEnabled;

  @Bindable
  protected Boolean mIsVisible;

  /**
   * Each view reference is final and assigned once, so the subclass must supply all six views
   * here.
   */
  protected LayoutObservationDetailsBlockNotesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addNotesTextView,
      ExpansionLayout expansionLayoutNotes, ImageView headerIndicatorNotes, FrameLayout notesArea,
      LinearLayoutCompat notesLayout, TextView seeAllNotesTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addNotesTextView = addNotesTextView;
    this.expansionLayoutNotes = expansionLayoutNotes;
    this.headerIndicatorNotes = headerIndicatorNotes;
    this.notesArea = notesArea;
    this.notesLayout = notesLayout;
    this.seeAllNotesTextView = seeAllNotesTextView;
  }

  /**
   * Abstract so an implementation can record the change and schedule a rebind, instead of only
   * storing the value.
   */
  public abstract void setNotesText(@Nullable String NotesText);

  @Nullable
  public String getNotesText() {
    return mNotesText;
  }

  public abstract void setInfoEnabled(@Nullable Boolean InfoEnabled);

  @Nullable
  public Boolean getInfoEnabled() {
    return mInfoEnabled;
  }

  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setHandler(@Nullable View.OnClickListener Handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  public abstract void setEditEnabled(@Nullable Boolean EditEnabled);

  @Nullable
  public Boolean getEditEnabled() {
    return mEditEnabled;
  }

  public abstract void setIsVisible(@Nullable Boolean IsVisible);

  @Nullable
  public Boolean getIsVisible() {
    return mIsVisible;
  }

  @NonNull
  public static LayoutObservationDetailsBlockNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutObservationDetailsBlockNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the notes layout resource. root is attached only when attachToRoot is true.
    return ViewDataBinding.<LayoutObservationDetailsBlockNotesBinding>inflateInternal(inflater, R.layout.layout_observation_details_block_notes, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutObservationDetailsBlockNotesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutObservationDetailsBlockNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no container layout parameters.
    return ViewDataBinding.<LayoutObservationDetailsBlockNotesBinding>inflateInternal(inflater, R.layout.layout_observation_details_block_notes, null, false, component);
  }

  public static LayoutObservationDetailsBlockNotesBinding bind(@NonNull View view) {
    // Delegates with the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutObservationDetailsBlockNotesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already-inflated view against the notes layout id. The cast relies on view being
    // that layout's root.
    return (LayoutObservationDetailsBlockNotesBinding)bind(component, view, R.layout.layout_observation_details_block_notes);
  }
}
