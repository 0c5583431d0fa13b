/*
 * Concrete binding for the select-user layout; only the login button has a binding expression, and
 * it comes from the handler. setHandler sets bit 0x1 and requests a rebind, and invalidateAll sets
 * 0x4. executeBindings then wraps the handler in a cached OnClickListenerImpl and installs it on
 * loginButton. The view model setter only stores its value, since nothing in executeBindings reads
 * it, and no observables are registered, so onFieldChange always returns false.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selverex.tobap.R;

public class FragmentSelectUserBindingImpl extends FragmentSelectUserBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so there are no nested bindings to map.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logoIV, 2);
        sViewsWithIds.put(R.id.infoText, 3);
        sViewsWithIds.put(R.id.usersRecyclerView, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public FragmentSelectUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, the tagged loginButton at 1, and the id-mapped logo, info
        // text and recycler view at 2 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentSelectUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange has no
        // cases.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.Button) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.loginButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 21 and 64 are the variable ids for handler and selectUserViewModel; other ids return
        // false.
        if (21 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (64 == variableId) {
            setSelectUserViewModel((com.selverex.tobap.model.viewmodel.SelectUserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 is covered by the 0x5 mask, so only the login button listener is redone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public void setSelectUserViewModel(@Nullable com.selverex.tobap.model.viewmodel.SelectUserViewModel SelectUserViewModel) {
        // Only stores the value, with no dirty bit, notification or rebind, since no binding
        // expression reads it.
        this.mSelectUserViewModel = SelectUserViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a handler set during this pass triggers
        // another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handler = mHandler;
        OnClickListenerImpl androidViewViewOnClickListenerHandlerJavaLangObjectNullViewHandler = null;

        // 0x5 is the handler bit (0x1) plus invalidateAll (0x4).
        if ((dirtyFlags & 0x5L) != 0) {



                // One wrapper is created lazily and reused across passes. A null handler skips it,
                // leaving the local null, so loginButton's listener is cleared.
                if (handler != null) {
                    // reuse the cached wrapper around handler
                    androidViewViewOnClickListenerHandlerJavaLangObjectNullViewHandler = (((mHandlerOnClickAndroidViewViewOnClickListener == null) ? (mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : (mHandlerOnClickAndroidViewViewOnClickListener)).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Installs either the wrapper pointing at the current handler or null.
            this.loginButton.setOnClickListener(androidViewViewOnClickListenerHandlerJavaLangObjectNullViewHandler);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler that clicks are forwarded to; it is replaced on each rebind where the
         * handler is non-null.
         */
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returns null for a null value, so the caller can pass the result straight to
            // setOnClickListener to clear it.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the stored handler, which is non-null whenever this wrapper
            // was returned by setValue.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
