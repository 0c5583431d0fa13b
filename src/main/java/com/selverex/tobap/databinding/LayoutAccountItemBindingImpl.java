/*
 * Pushes an Account, an optional image size and a click callback onto a three-view item layout.
 * Each setter stores its value, sets a dirty bit, notifies the property id and asks for a rebind.
 * executeBindings later takes and clears the bits under the lock, and it updates only the views
 * whose inputs changed. Bit 0x8 marks the first full pass, which invalidateAll requests. Clicks on
 * the preview image go through one listener built in the constructor, and that listener hands the
 * current account to the callback.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutAccountItemBindingImpl extends LayoutAccountItemBinding implements com.selverex.tobap.generated.callback.OnClickListener.Listener {

    @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
        private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public LayoutAccountItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 3 tagged views into an array, and the private
        // constructor casts them by index: 0 is the holder, 2 the text and 1 the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutAccountItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        // The tags used to find the views are cleared once the views are mapped into fields.
        this.holderFl.setTag(null);
        this.itemInfo.setTag(null);
        this.preview.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.selverex.tobap.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing leaves only bit 0x8, but every view mask below
                // includes 0x8, so all views are refreshed on the next pass.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than these three leaves variableSet false, so the caller learns this layout
        // has no such variable.
        if (1 == variableId) {
            setAccount((com.selverex.tobap.model.domain.Account) variable);
        }
        else if (22 == variableId) {
            // The cast unboxes nothing here, but a value that is not an Integer throws
            // ClassCastException.
            setImageSize((Integer) variable);
        }
        else if (6 == variableId) {
            setCallback((com.selverex.tobap.adapter.ISelectUserClickCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAccount(@Nullable com.selverex.tobap.model.domain.Account Account) {
        this.mAccount = Account;
        synchronized(this) {
            // OR-ing keeps bits set by earlier setters, so several setters called before the pass
            // are handled in a single executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setImageSize(@Nullable Integer ImageSize) {
        this.mImageSize = ImageSize;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.selverex.tobap.adapter.ISelectUserClickCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes a local field count of 0, so no observable is registered and
        // there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the same lock the setters use, so a setter
            // running mid-pass sets fresh bits for a later pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selverex.tobap.model.domain.Account account = mAccount;
        java.lang.Integer imageSize = mImageSize;
        com.selverex.tobap.adapter.ISelectUserClickCallback callback = mCallback;
        java.lang.String accountName = null;
        java.lang.String accountPortraitUrl = null;
        java.lang.String accountLocalPath = null;

        // 0xb is account (0x1), imageSize (0x2) and init (0x8). For example, after only
        // setImageSize the flags are 0x2: 0x2 & 0xb is non-zero, so the portrait URL and local
        // path are read, but 0x2 & 0x9 is 0, so the name is not read.
        if ((dirtyFlags & 0xbL) != 0) {



                if ((dirtyFlags & 0x9L) != 0) {
                        if (account != null) {
                            // read account.name
                            accountName = account.getName();
                        }
                }
                if (account != null) {
                    // read account.portraitUrl
                    accountPortraitUrl = account.getPortraitUrl();
                    // read account.localPath
                    accountLocalPath = account.getLocalPath();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Runs only when the account changed or on the first pass; a null account sets the
            // text to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemInfo, accountName);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The callback bit 0x4 is in no mask, so setCallback changes no view; the listener
            // reads mCallback when the click happens.
            this.preview.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The image is reloaded when the account or the size changes; imageSize may be null
            // and is passed on as it is.
            com.selverex.tobap.adapter.BindingAdaptersKt.loadUser(this.preview, accountLocalPath, accountPortraitUrl, imageSize);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback
        com.selverex.tobap.adapter.ISelectUserClickCallback callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // account
        com.selverex.tobap.model.domain.Account account = mAccount;



        // With no callback set, a click is ignored; the account is passed even if it is null.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {




            callback.onClick(account);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): account
        flag 1 (0x2L): imageSize
        flag 2 (0x4L): callback
        flag 3 (0x8L): null
    flag mapping end*/
}
