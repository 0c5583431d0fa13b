/*
 * Binds one media picker cell. It pushes a GalleryData item, an enabled flag and a click callback
 * into eight views found by index, and re-renders only the parts whose inputs changed. Setters and
 * observable listeners OR bits into mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the lock, then computes the derived values in a fixed order and
 * applies them. The item's isSelected observable and the enabled observable are watched in slots 0
 * and 1, so toggling either one refreshes the cell without a setter call. Clicks on the inner
 * frame forward the current item to the callback.
 */
package com.selverex.tobap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.generated.callback.OnClickListener;

public class ViewPickerItemBindingImpl extends ViewPickerItemBinding implements OnClickListener.Listener {

  /**
   * Both are null: the layout has no include and no extra id-only views for mapBindings to
   * collect.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.appcompat.widget.AppCompatImageView mboundView4;
  @NonNull
  private final androidx.appcompat.widget.AppCompatImageView mboundView5;
  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView mboundView6;
  /**
   * Created once in the constructor with source id 1. It is attached to mboundView1 only during a
   * full pass (bit 0x10).
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  @NonNull
  private final android.widget.FrameLayout mboundView1;
  @NonNull
  private final View mboundView3;
  @NonNull
  private final View mboundView7;

  public ViewPickerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root and returns 8 views by index. Index 0 is the root frame and index 2
    // is the thumbnail.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ViewPickerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is the count of observable slots: slot 0 is item.isSelected and slot 1 is enabled.
    super(bindingComponent, root, 2
        , (com.selverex.tobap.view.mediapicker.DocumentSquareImageView) bindings[2]
        , (com.selverex.tobap.view.mediapicker.DocumentSquareFrameLayout) bindings[0]
        );
    this.ivThumbnail.setTag(null);
    this.mboundView1 = (android.widget.FrameLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView3 = (View) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (androidx.appcompat.widget.AppCompatImageView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (View) bindings[7];
    this.mboundView7.setTag(null);
    this.root.setTag(null);
    // Tags the root with this binding so that a later lookup of the binding for this view returns
    // this object.
    setRootTag(root);
    // listeners
    mCallback1 = new OnClickListener(this, 1);
    // Forces the first executeBindings to run every block, including the one that attaches the
    // click listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Replaces the flags rather than ORing into them, which overwrites the all-ones start
            // value. 0x10 is part of each mask (0x14, 0x15, 0x17) tested in executeBindings.
            mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Stays true from any setter or observable change until the next executeBindings clears the
    // flags.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (35 == variableId) {
      setItem((com.selverex.tobap.model.data.GalleryData) variable);
    }
    else if (6 == variableId) {
      setCallback((com.selverex.tobap.adapter.IMediaClickCallback) variable);
    }
    else if (19 == variableId) {
      setEnabled((androidx.databinding.ObservableBoolean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setItem(@Nullable com.selverex.tobap.model.data.GalleryData Item) {
    // The item object itself is not watched. Only its isSelected observable is registered, and
    // that happens later in executeBindings.
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(35);
    super.requestRebind();
  }
  public void setCallback(@Nullable com.selverex.tobap.adapter.IMediaClickCallback Callback) {
    this.mCallback = Callback;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }
  public void setEnabled(@Nullable androidx.databinding.ObservableBoolean Enabled) {
    // Moves the slot-1 listener from the previous observable to this one, or drops it for null, so
    // later set calls on the new observable reach onFieldChange.
    updateRegistration(1, Enabled);
    this.mEnabled = Enabled;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItemIsSelected((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItemIsSelected(androidx.databinding.ObservableBoolean ItemIsSelected, int fieldId) {
    // ObservableBoolean.set reports fieldId 0, so a whole-value change marks item.isSelected
    // dirty.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeEnabled(androidx.databinding.ObservableBoolean Enabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags and all three variables are snapshotted. A setter called during the pass therefore
    // affects only the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.selverex.tobap.model.data.GalleryData item = mItem;
    com.selverex.tobap.adapter.IMediaClickCallback callback = mCallback;
    androidx.databinding.ObservableBoolean enabled = mEnabled;
    boolean video = false;
    float isVideoItemSelected0507 = 0.0f;
    androidx.databinding.ObservableBoolean itemIsSelectedObservable = null;
    boolean itemIsSelected = false;
    boolean itemIsSelectedOrVideo = false;
    boolean goneUnlessIssIsSelectedAndEnableAndItemISVideo = false;
    long itemDuration9999store = 0;
    boolean float00f = false;

    // Any change to the item or its selection (0x15) re-reads isSelected. It also re-registers
    // slot 0, so a new item's observable takes over the listener from the old one.
    if ((dirtyFlags & 0x15L) != 0) {

      if ((dirtyFlags & 0x14L) != 0) {

        // video and duration are read only when the item itself or everything changed (0x14). On a
        // selection-only change they keep their defaults, false and 0.
        if (item != null) {
          // read item.video
          video = item.isVideo();
          // read item.duration
          itemDuration9999store = item.getDuration();
        }
        if((dirtyFlags & 0x20L) != 0) {
          if(video) {
                dirtyFlags |= 0x1000L;
          }
          else {
                dirtyFlags |= 0x800L;
          }
        }
      }

              if (item != null) {
                            // read item.isSelected
                            itemIsSelectedObservable = item.isSelected();
                        }
                        updateRegistration(0, itemIsSelectedObservable);

                        if (itemIsSelectedObservable != null) {
                            // read item.isSelected.get()
                            itemIsSelected = itemIsSelectedObservable.get();
                        }

      // Records the selection branch: 0x40 and 0x100 mean selected, 0x20 and 0x80 mean not
      // selected.
      if((dirtyFlags & 0x15L) != 0) {
        if(itemIsSelected) {
                dirtyFlags |= 0x40L;
            dirtyFlags |= 0x100L;
        }
        else {
                dirtyFlags |= 0x20L;
            dirtyFlags |= 0x80L;
        }
      }
    }

    // Any change to item, selection or enabled (0x17) re-reads enabled. A null enabled counts as
    // false and sets 0x200.
    if ((dirtyFlags & 0x17L) != 0) {

      if (enabled != null) {
        // read enabled.get()
        goneUnlessIssIsSelectedAndEnableAndItemISVideo = enabled.get();
      }
      if((dirtyFlags & 0x17L) != 0) {
        if(goneUnlessIssIsSelectedAndEnableAndItemISVideo) {
                dirtyFlags |= 0x400L;
        }
        else {
                dirtyFlags |= 0x200L;
        }
      }
    }

    // The selection is only needed when enabled is false. For that reason isSelected is read here
    // even when block 275 was skipped, as on an enabled-only change.
    if ((dirtyFlags & 0x200L) != 0) {

              if (item != null) {
                            // read item.isSelected
                            itemIsSelectedObservable = item.isSelected();
                        }
                        updateRegistration(0, itemIsSelectedObservable);

                        if (itemIsSelectedObservable != null) {
                            // read item.isSelected.get()
                            itemIsSelected = itemIsSelectedObservable.get();
                        }
      if((dirtyFlags & 0x15L) != 0) {
        if(itemIsSelected) {
                dirtyFlags |= 0x40L;
            dirtyFlags |= 0x100L;
        }
        else {
                dirtyFlags |= 0x20L;
            dirtyFlags |= 0x80L;
        }
      }
    }

    if((dirtyFlags & 0x17L) != 0) {

        // The value now holds !(enabled || selected). For example, enabled false and selected
        // false gives true, while enabled true gives false whatever the selection.
        goneUnlessIssIsSelectedAndEnableAndItemISVideo = !(goneUnlessIssIsSelectedAndEnableAndItemISVideo ? true : itemIsSelected);
    }
    // 0xa0 is set only by the not-selected branch. In that case alpha is 0.05 for a video item and
    // 0 for any other item.
    if ((dirtyFlags & 0xa0L) != 0) {
      if(item != null) {
        video = item.isVideo();
      }
      if((dirtyFlags & 0x20L) != 0) {
        if(video) {
                dirtyFlags |= 0x1000L;
        }
        else {
                dirtyFlags |= 0x800L;
        }
      }
          if((dirtyFlags & 0x20L) != 0) {
        if(video) {
                float00f = true;
        }
        else {
                float00f = false;
        }
      }

            if(float00f) {
                isVideoItemSelected0507 = 0.05f;
            }
            else {
                isVideoItemSelected0507 = 0.0f;
            }
    }
    if((dirtyFlags & 0x15L) != 0) {

            // A selected item overrides the alpha with 0.2. For example, an unselected photo gives
            // alpha 0 and itemIsSelectedOrVideo false, while an unselected video gives 0.05 and
            // true.
            if(itemIsSelected) {
                isVideoItemSelected0507 = 0.2f;
            }
            itemIsSelectedOrVideo = itemIsSelected ? true : video;
        }
        // The thumbnail, video badge and duration text depend only on the item, so they are
        // skipped on selection-only or enabled-only changes.
        if ((dirtyFlags & 0x14L) != 0) {

            com.selverex.tobap.adapter.BindingAdaptersKt.loadMedia(this.ivThumbnail, item);
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.mboundView5, video);
            com.selverex.tobap.adapter.BindingAdaptersKt.setDuration(this.mboundView6, itemDuration9999store);
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.mboundView6, video);
        }
        // The listener object never changes, so it is attached on a full pass only.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // setAlpha exists from API 11 onward, so alpha is skipped on older platforms while the
            // goneUnless calls still run.
            if (getBuildSdkInt() >= 11) {
                this.mboundView3.setAlpha(isVideoItemSelected0507);
            }
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.mboundView3, itemIsSelectedOrVideo);
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.mboundView4, itemIsSelected);
        }
        if ((dirtyFlags & 0x17L) != 0) {

            // Receives the !(enabled || selected) value computed above.
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.mboundView7, goneUnlessIssIsSelectedAndEnableAndItemISVideo);
        }
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // item
    com.selverex.tobap.model.data.GalleryData item = mItem;
    // callback
    com.selverex.tobap.adapter.IMediaClickCallback callback = mCallback;
    // callback != null
    boolean callbackJavaLangObjectNull = false;

    // mItem and mCallback are read at click time, not taken from the last pass, so a callback set
    // after binding still gets the click. A null item is passed on as is.
    callbackJavaLangObjectNull = (callback) != (null);
    if (callbackJavaLangObjectNull) {

      callback.onClick(item);
    }
  }
  // dirty flags: 0x1 item.isSelected, 0x2 enabled, 0x4 item, 0x8 callback, 0x10 all
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
