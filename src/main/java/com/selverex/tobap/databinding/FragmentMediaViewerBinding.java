/*
 * Declares the view fields and bindable variables for the media viewer layout, leaving each setter
 * to a subclass while each getter returns the protected field that the setter writes. The static
 * inflate and bind methods build an instance from R.layout.fragment_media_viewer, using
 * DataBindingUtil's default component when none is passed. The views are final and assigned once
 * in the constructor, so callers can read them as soon as inflate or bind returns.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A subclass supplies the view instances and the setter logic through the protected constructor.
 */
public abstract class FragmentMediaViewerBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton blurFloatingActionButton;

  @NonNull
  public final FloatingActionButton deleteFloatingActionButton;

  @NonNull
  public final PlayerView epVideoView;

  @NonNull
  public final PhotoView imagePhotoView;

  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  @Bindable
  protected String mMediaPath;

  @Bindable
  protected boolean mIsVideo;

  @Bindable
  protected boolean mIsDeleteEnabled;

  @Bindable
  protected boolean mIsBlurEnabled;

  /**
   * Rotation is an ObservableInt rather than a plain int, so the instance that was set can change
   * its value afterwards.
   */
  @Bindable
  protected ObservableInt mRotation;

  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * _localFieldCount tells the parent how many observable slots the subclass will register; the
   * toolbar arrives as an included binding rather than as a view.
   */
  protected FragmentMediaViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton blurFloatingActionButton, FloatingActionButton deleteFloatingActionButton,
      PlayerView epVideoView, PhotoView imagePhotoView, LayoutToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurFloatingActionButton = blurFloatingActionButton;
    this.deleteFloatingActionButton = deleteFloatingActionButton;
    this.epVideoView = epVideoView;
    this.imagePhotoView = imagePhotoView;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * The getter below returns whatever the subclass's setter stores in mMediaPath.
   */
  public abstract void setMediaPath(@Nullable String mediaPath);

  @Nullable
  public String getMediaPath() {
    return mMediaPath;
  }

  public abstract void setIsVideo(boolean isVideo);

  public boolean getIsVideo() {
    return mIsVideo;
  }

  public abstract void setIsDeleteEnabled(boolean isDeleteEnabled);

  public boolean getIsDeleteEnabled() {
    return mIsDeleteEnabled;
  }

  public abstract void setIsBlurEnabled(boolean isBlurEnabled);

  public boolean getIsBlurEnabled() {
    return mIsBlurEnabled;
  }

  public abstract void setRotation(@Nullable ObservableInt rotation);

  @Nullable
  public ObservableInt getRotation() {
    return mRotation;
  }

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentMediaViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMediaViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater's rules: with attachToRoot false, root only
    // supplies layout params.
    return ViewDataBinding.<FragmentMediaViewerBinding>inflateInternal(inflater, R.layout.fragment_media_viewer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMediaViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMediaViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so no container supplies layout params to the
    // returned root.
    return ViewDataBinding.<FragmentMediaViewerBinding>inflateInternal(inflater, R.layout.fragment_media_viewer, null, false, component);
  }

  @NonNull
  public static FragmentMediaViewerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMediaViewerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_media_viewer layout, and the cast assumes the
    // returned binding is of this type.
    return (FragmentMediaViewerBinding)bind(component, view, R.layout.fragment_media_viewer);
  }
}
