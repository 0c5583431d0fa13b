/*
 * Holds the four views of the album row and three bound values: a GalleryAlbum, a selected count
 * and an IAlbumClickCallback. The getters read the protected fields directly. The setters are
 * abstract, so a subclass decides how each new value reaches the views. Every inflate and bind
 * overload resolves to R.layout.view_album_item, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.selverex.tobap.adapter.IAlbumClickCallback;
import com.selverex.tobap.model.data.GalleryAlbum;

public abstract class ViewAlbumItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat albumFrame;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final AppCompatImageView appCompatImageView2;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  @Bindable
  protected GalleryAlbum mItem;

  /**
   * A boxed Integer, so the count can be null until it is set.
   */
  @Bindable
  protected Integer mSelectedCount;

  @Bindable
  protected IAlbumClickCallback mCallback;

  /**
   * Stores the view references after the base class receives the component, the root and the
   * observable-field count.
   */
  protected ViewAlbumItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat albumFrame, AppCompatImageView appCompatImageView,
      AppCompatImageView appCompatImageView2, AppCompatTextView appCompatTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumFrame = albumFrame;
    this.appCompatImageView = appCompatImageView;
    this.appCompatImageView2 = appCompatImageView2;
    this.appCompatTextView = appCompatTextView;
  }

  public abstract void setItem(@Nullable GalleryAlbum item);

  @Nullable
  public GalleryAlbum getItem() {
    return mItem;
  }

  public abstract void setSelectedCount(@Nullable Integer selectedCount);

  @Nullable
  public Integer getSelectedCount() {
    return mSelectedCount;
  }

  public abstract void setCallback(@Nullable IAlbumClickCallback callback);

  @Nullable
  public IAlbumClickCallback getCallback() {
    return mCallback;
  }

  @NonNull
  public static ViewAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewAlbumItemBinding>inflateInternal(inflater, R.layout.view_album_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must attach the returned root
   * itself.
   */
  @NonNull
  public static ViewAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewAlbumItemBinding>inflateInternal(inflater, R.layout.view_album_item, null, false, component);
  }

  public static ViewAlbumItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewAlbumItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result, so the view must come from view_album_item.
    return (ViewAlbumItemBinding)bind(component, view, R.layout.view_album_item);
  }
}
