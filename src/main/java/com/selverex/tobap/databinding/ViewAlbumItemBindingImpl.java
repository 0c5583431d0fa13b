/*
 * Fills an album row from a GalleryAlbum and a selected count, and forwards taps on the row to an
 * IAlbumClickCallback. Setters store a value, set its dirty bit and request a rebind;
 * executeBindings then clears the bits and rewrites only the views tied to them, with 0x8 forcing
 * a full pass. The album drives the cover image, the name text and its data list's size as text.
 * The count drives a badge's text and visibility. The frame's listener reads the current album and
 * callback only when tapped.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;

public class ViewAlbumItemBindingImpl extends ViewAlbumItemBinding implements com.selverex.tobap.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Registers appCompatImageView2 by id for slot 5 of the six that mapBindings fills. It is
        // bound to no value and gets no setTag(null) below.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appCompatImageView2, 5);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    /**
     * The name and size text views are held here because the base class does not expose them.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    /**
     * Built once in the constructor with source id 1 and this binding as its listener. A tap on
     * the frame arrives in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ViewAlbumItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewAlbumItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.albumFrame.setTag(null);
        this.appCompatImageView.setTag(null);
        this.appCompatTextView.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.selverex.tobap.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x8, which every mask in executeBindings includes, so the next
     * pass sets the listener and all texts and the image.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * An unknown id returns false; a value of the wrong type for a known id fails its cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (35 == variableId) {
            setItem((com.selverex.tobap.model.data.GalleryAlbum) variable);
        }
        else if (6 == variableId) {
            setCallback((com.selverex.tobap.adapter.IAlbumClickCallback) variable);
        }
        else if (65 == variableId) {
            setSelectedCount((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.selverex.tobap.model.data.GalleryAlbum Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is in no executeBindings mask, because the callback is read only at tap time, so
     * changing it rewrites no view.
     */
    public void setCallback(@Nullable com.selverex.tobap.adapter.IAlbumClickCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setSelectedCount(@Nullable java.lang.Integer SelectedCount) {
        this.mSelectedCount = SelectedCount;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selverex.tobap.model.data.GalleryAlbum item = mItem;
        com.selverex.tobap.adapter.IAlbumClickCallback callback = mCallback;
        java.lang.Integer selectedCount = mSelectedCount;
        java.lang.String itemCoverUri = null;
        int androidxDatabindingViewDataBindingSafeUnboxItemAlbumDataSize = 0;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxItemAlbumDataSizeJavaLangString = null;
        java.lang.String itemName = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxSelectedCountJavaLangString = null;
        java.util.ArrayList<com.selverex.tobap.model.data.GalleryData> itemAlbumData = null;
        int androidxDatabindingViewDataBindingSafeUnboxSelectedCount = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxSelectedCountInt0 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxSelectedCountInt0Boolean0 = false;

        // Runs on an item change (0x1) or a full refresh (0x8). A null item leaves the name and
        // cover null and the size 0, so the count text reads "0". An album whose data list holds
        // 12 entries shows "12".
        if ((dirtyFlags & 0x9L) != 0) {



                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                    // read item.coverUri
                    itemCoverUri = item.getCoverUri();
                    // read item.albumData
                    itemAlbumData = item.getAlbumData();
                }


                if (itemAlbumData != null) {
                    // read item.albumData.size()
                    androidxDatabindingViewDataBindingSafeUnboxItemAlbumDataSize = itemAlbumData.size();
                }


                // read String.valueOf(item.albumData.size())
                androidxDatabindingViewDataBindingSafeUnboxItemAlbumDataSizeJavaLangString = java.lang.String.valueOf(androidxDatabindingViewDataBindingSafeUnboxItemAlbumDataSize);
        }
        // safeUnbox turns a null count into 0, so null and 0 both show "0" and pass false to
        // goneUnless. A count of 3 shows "3" and passes true.
        if ((dirtyFlags & 0xcL) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(selectedCount)
                androidxDatabindingViewDataBindingSafeUnboxSelectedCount = androidx.databinding.ViewDataBinding.safeUnbox(selectedCount);
                // read String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(selectedCount))
                androidxDatabindingViewDataBindingSafeUnboxSelectedCountJavaLangString = java.lang.String.valueOf(androidxDatabindingViewDataBindingSafeUnboxSelectedCount);


                // read androidx.databinding.ViewDataBinding.safeUnbox(selectedCount) != 0
                androidxDatabindingViewDataBindingSafeUnboxSelectedCountInt0 = (androidxDatabindingViewDataBindingSafeUnboxSelectedCount) != 0;
                // read androidx.databinding.ViewDataBinding.safeUnbox(selectedCount) != 0 ? true : false
                androidxDatabindingViewDataBindingSafeUnboxSelectedCountInt0Boolean0 = androidxDatabindingViewDataBindingSafeUnboxSelectedCountInt0 ? true : false;
        }
        // Only a full refresh attaches the frame listener, because mCallback3 never changes after
        // construction.
        if ((dirtyFlags & 0x8L) != 0) {
            this.albumFrame.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            com.selverex.tobap.adapter.BindingAdaptersKt.loadAlbumCover(this.appCompatImageView, itemCoverUri);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, androidxDatabindingViewDataBindingSafeUnboxItemAlbumDataSizeJavaLangString);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appCompatTextView, androidxDatabindingViewDataBindingSafeUnboxSelectedCountJavaLangString);
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.appCompatTextView, androidxDatabindingViewDataBindingSafeUnboxSelectedCountInt0Boolean0);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // item
        com.selverex.tobap.model.data.GalleryAlbum item = mItem;
        // callback
        com.selverex.tobap.adapter.IAlbumClickCallback callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;



        // sourceId goes unused because only one click source exists. The fields are read at tap
        // time, so a setItem not yet rebound is already what the callback receives. A null
        // callback makes the tap do nothing, while a null item is passed on as is.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {


            callback.onClick(item);
        }
    }

    /**
     * No observable fields were registered (count 0), so a field change never dirties this
     * binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): callback
        flag 2 (0x4L): selectedCount
        flag 3 (0x8L): null
    flag mapping end*/
}
