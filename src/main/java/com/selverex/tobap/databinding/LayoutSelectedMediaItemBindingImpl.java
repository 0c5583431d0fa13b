/*
 * Fills a media thumbnail item from a gallery entry: the preview image is loaded from the entry's
 * content URI, and a second image is shown only when the entry is a video. Setters record the
 * entry or callback as bits in mDirtyFlags and request a rebind; executeBindings reads and clears
 * the bits and updates only what changed. Taps on the preview go through mCallback8 to
 * _internalCallbackOnClick, which passes the current entry to the callback. No observables are
 * watched, so changes inside an entry appear only after setItem is called again.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutSelectedMediaItemBindingImpl extends LayoutSelectedMediaItemBinding implements com.selverex.tobap.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public LayoutSelectedMediaItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views come back: index 0 is the root frame, 1 is the preview and 2 is the video
        // marker image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutSelectedMediaItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With zero watched observables, onFieldChange has nothing to handle and always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.holderFl.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.preview.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.selverex.tobap.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x4 bit alone passes both masks executeBindings tests (0x5 and 0x4), so a
                // full pass rebinds the marker, the preview and the click listener.
                mDirtyFlags = 0x4L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids 35 and 6 match the notifyPropertyChanged calls in the setters; any other id
        // returns false, meaning this layout has no such variable.
        if (35 == variableId) {
            setItem((com.selverex.tobap.model.data.GalleryData) variable);
        }
        else if (6 == variableId) {
            setCallback((com.selverex.tobap.adapter.IMediaClickCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.selverex.tobap.model.data.GalleryData Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 lies in mask 0x5, so the next pass reloads the preview and the video marker.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.selverex.tobap.adapter.IMediaClickCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x2 lies in neither mask, so no view changes; each tap reads mCallback afresh,
            // so the new callback still applies.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter that runs during this pass triggers
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mediaIsVideoViewVISIBLEViewGONE = 0;
        com.selverex.tobap.model.data.GalleryData item = mItem;
        com.selverex.tobap.adapter.IMediaClickCallback callback = mCallback;
        boolean mediaIsVideo = false;
        java.lang.String mediaContentUri = null;

        // 0x5 is 0x1|0x4: a new entry or a full bind. A null entry leaves isVideo false and the
        // URI null, so the marker is hidden and loadUrl receives null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.isVideo
                    mediaIsVideo = item.isVideo();
                    // read item.contentUri
                    mediaContentUri = item.getContentUri();
                }


                // A video gives VISIBLE; any other entry gives GONE, which removes the marker from
                // layout instead of leaving an empty gap.
                if((dirtyFlags & 0x5L) != 0) {
                    if(mediaIsVideo) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read item.isVideo ? View.VISIBLE : View.GONE
                mediaIsVideoViewVISIBLEViewGONE = ((mediaIsVideo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView2.setVisibility(mediaIsVideoViewVISIBLEViewGONE);
            com.selverex.tobap.adapter.BindingAdaptersKt.loadUrl(this.preview, mediaContentUri);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener is attached only on a full pass; it reads the current fields on each
            // tap, so it never needs reattaching.
            this.preview.setOnClickListener(mCallback8);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.selverex.tobap.model.data.GalleryData item = mItem;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        com.selverex.tobap.adapter.IMediaClickCallback callback = mCallback;



        // A null callback turns the tap into a no-op; a null entry is passed on as is.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            callback.onClick(item);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): callback
        flag 2 (0x4L): null
        flag 3 (0x8L): item.isVideo ? View.VISIBLE : View.GONE
        flag 4 (0x10L): item.isVideo ? View.VISIBLE : View.GONE
    flag mapping end*/
}
