/*
 * Carries out the learner row binding. Each setter stores its variable, sets a dirty bit and asks
 * for a rebind, and executeBindings later reads those bits so it only pushes values that changed.
 * Edit mode is observed, so a change to its value sets bit 0x1 through onFieldChange even though
 * no setter was called. Taps on the row, long presses on the row and taps on the delete icon go
 * through listener objects tagged with source ids 1, 2 and 3. Those objects call back into the two
 * _internalCallback methods, which pass the current learner to the callback if one is set.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements both listener interfaces so the three listener objects can call back into this
 * instance with their source id.
 */
public class LayoutObservationDetailsBlockLearnersItemBindingImpl extends LayoutObservationDetailsBlockLearnersItemBinding implements com.selverex.tobap.generated.callback.OnClickListener.Listener, com.selverex.tobap.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public LayoutObservationDetailsBlockLearnersItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's 4 tagged views into an array indexed by tag number. The
        // private constructor then casts each entry by its position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutObservationDetailsBlockLearnersItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The field count is 1 because only editMode is observed, as local field 0. Array
        // positions are: 0 the row container, 1 the preview, 2 the text, 3 the delete icon.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        // Clears the binding tags once the views have been mapped. setRootTag then ties the root
        // view to this binding so bind() can find it again.
        this.delete.setTag(null);
        this.itemInfo.setTag(null);
        this.learnerFl.setTag(null);
        this.preview.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.selverex.tobap.generated.callback.OnClickListener(this, 3);
        mCallback2 = new com.selverex.tobap.generated.callback.OnClickListener(this, 1);
        mCallback1 = new com.selverex.tobap.generated.callback.OnLongClickListener(this, 2);
        // Sets bit 0x10 so the first executeBindings run installs the listeners, because only that
        // bit does so.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the value instead of OR-ing it in. Every mask tested in executeBindings
                // (0x11, 0x16, 0x12 and 0x10) contains 0x10, so this one bit makes every view
                // rebind.
                mDirtyFlags = 0x10L;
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
        if (36 == variableId) {
            setLearner((com.selverex.tobap.db.entity.LearnerEntity) variable);
        }
        else if (16 == variableId) {
            setEditMode((androidx.databinding.ObservableBoolean) variable);
        }
        else if (22 == variableId) {
            setImageSize((java.lang.Integer) variable);
        }
        else if (6 == variableId) {
            setCallback((com.selverex.tobap.adapter.IObservationLearnerClickCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter keeps the same order: store the value, set its bit under the lock, notify
     * property observers, then request a rebind.
     */
    public void setLearner(@Nullable com.selverex.tobap.db.entity.LearnerEntity Learner) {
        this.mLearner = Learner;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    public void setImageSize(@Nullable java.lang.Integer imageSize) {
        this.mImageSize = imageSize;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setCallback(@Nullable com.selverex.tobap.adapter.IObservationLearnerClickCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setEditMode(@Nullable androidx.databinding.ObservableBoolean EditMode) {
        // updateRegistration moves the observer from any earlier ObservableBoolean to this one
        // under local field 0. After that, onFieldChange hears only from the current instance.
        updateRegistration(0, EditMode);
        this.mEditMode = EditMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 is ever registered. Any other id returns false, which means
                // no rebind.
                return onChangeEditMode((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEditMode(androidx.databinding.ObservableBoolean EditMode, int fieldId) {
        // An ObservableBoolean reports a change of its value with fieldId 0, and other ids are
        // ignored. The setter has already replaced mEditMode, so the new value is read during the
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean editModeGet = false;
        java.lang.String learnerPortraitUrl = null;
        androidx.databinding.ObservableBoolean editMode = mEditMode;
        java.lang.String learnerDisplayName = null;
        java.lang.Integer imageSize = mImageSize;
        com.selverex.tobap.db.entity.LearnerEntity learner = mLearner;

        // Takes a copy of the flags and clears them under the lock. Any change that arrives after
        // this point sets new bits and leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x11 means edit mode changed or a full rebind is due. If editMode is null,
        // editModeGet stays false.
        if ((dirtyFlags & 0x11L) != 0) {
                if (editMode != null) {
                    // read editMode.get()
                    editModeGet = editMode.get();
                }
        }
        // Mask 0x16 means the learner or imageSize changed, or a full rebind is due, because the
        // preview depends on both. The name is read only under 0x12. For example, setImageSize
        // sets 0x4: 0x4 & 0x16 is nonzero, so the preview reloads, but 0x4 & 0x12 is zero, so the
        // text is left alone.
        if ((dirtyFlags & 0x16L) != 0) {
                if (learner != null) {
                    // read learner.portraitUrl
                    learnerPortraitUrl = learner.getPortraitUrl();
                }
                if ((dirtyFlags & 0x12L) != 0 && learner != null) {
                    // read learner.displayName
                    learnerDisplayName = learner.getDisplayName();
                }
        }

        if ((dirtyFlags & 0x11L) != 0) {
            // Passes false when edit mode is off or unset.
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.delete, editModeGet);
        }
        // The listeners are attached only on a full rebind because the listener objects never
        // change. A new callback still takes effect because the handlers read mCallback at the
        // moment of the click.
        if ((dirtyFlags & 0x10L) != 0) {
            this.delete.setOnClickListener(mCallback3);
            this.learnerFl.setOnClickListener(mCallback2);
            this.learnerFl.setOnLongClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // The portrait URL is passed twice. If the learner is null, both are null and
            // imageSize is passed unchanged.
            com.selverex.tobap.adapter.BindingAdaptersKt.loadUser(this.preview, learnerPortraitUrl, learnerPortraitUrl, imageSize);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemInfo, learnerDisplayName);
        }
    }
    /**
     * Reads mLearner and mCallback when the press happens, so it uses the latest values even if no
     * rebind has run. With no callback it returns false, and the long press is left unconsumed.
     */
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        com.selverex.tobap.db.entity.LearnerEntity learner = mLearner;
        // callback != null
        boolean callbackCallbackNull = false;
        com.selverex.tobap.adapter.IObservationLearnerClickCallback callback = mCallback;

        callbackCallbackNull = (callback) != (null);
        if (callbackCallbackNull) {
            return callback.onLongClick(learner);
        }
        return false;
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.selverex.tobap.db.entity.LearnerEntity learner = mLearner;
        com.selverex.tobap.adapter.IObservationLearnerClickCallback callback = mCallback;
        // callback != null
        boolean callbackCallbackNull = false;

        // Source id 1 is a row tap and goes to onClick, id 3 is the delete icon and goes to
        // onDelete, and any other id does nothing. The learner may be null and is passed on as it
        // is.
        switch(sourceId) {
            case 1: {
                // callback != null
                callbackCallbackNull = (callback) != (null);
                if (callbackCallbackNull) {
                    callback.onClick(learner);
                }
                break;
            }
            case 3: {
                // callback != null
                callbackCallbackNull = (callback) != (null);
                if (callbackCallbackNull) {
                    callback.onDelete(learner);
                }
                break;
            }
        }
    }
    /**
     * The all-ones starting value is replaced with 0x10 by invalidateAll in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): editMode
        flag 1 (0x2L): learner
        flag 2 (0x4L): imageSize
        flag 3 (0x8L): callback
        flag 4 (0x10L): null
    flag mapping end*/
}
