/*
 * Fills the no-connection layout's title and message from string resources chosen by the session
 * and network state, read from AuthUtils and NetworkUtils when bindings run. The class has no
 * variables or observed fields, so its only dirty bit, 0x1, comes from invalidateAll. The texts
 * are therefore chosen at first binding and again only after another invalidateAll.
 */
package com.selverex.tobap.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selverex.tobap.R;
import com.selverex.tobap.common.utility.AuthUtils;
import com.selverex.tobap.common.utility.NetworkUtils;

public class LayoutNoInternetBindingImpl extends LayoutNoInternetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Puts the image view, found by its id, into slot 3; the container, title and message fill
        // slots 0 to 2, as the constructor's casts show.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView2, 3);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutNoInternetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutNoInternetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            );
        this.message.setTag(null);
        this.noInternetMessage.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only bit used; it starts the text selection in executeBindings.
                mDirtyFlags = 0x1L;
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
        // Returns true for any id and value, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            if(AuthUtils.INSTANCE.isOfflineMode()) {
                    dirtyFlags |= 0x4L | 0x10L;
            }
            else {
                    dirtyFlags |= 0x2L | 0x8L;
            }
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // an offline session means the login expired, otherwise the network state decides
            Resources messageResources = this.message.getResources();
            int messageRes;
            // The checks run in order, so offline mode wins over network state: offline gives the
            // re-login text, a connected network gives try-later, and otherwise check-internet is
            // shown.
            if (AuthUtils.INSTANCE.isOfflineMode()) {
                messageRes = R.string.message_re_login;
            }
            else if (NetworkUtils.INSTANCE.isConnected()) {
                messageRes = R.string.message_try_later;
            }
            else {
                messageRes = R.string.message_check_internet;
            }
            TextViewBindingAdapter.setText(this.message, messageResources.getString(messageRes));
            Resources titleResources = this.title.getResources();
            int titleRes;
            // The title follows the same order as the message: session expired, then connection
            // error, then no internet.
            if (AuthUtils.INSTANCE.isOfflineMode()) {
                titleRes = R.string.message_session_expired;
            }
            else if (NetworkUtils.INSTANCE.isConnected()) {
                titleRes = R.string.message_connection_error;
            }
            else {
                titleRes = R.string.message_no_internet;
            }
            TextViewBindingAdapter.setText(this.title, titleResources.getString(titleRes));
        }
    }
}
