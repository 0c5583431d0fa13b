/*
 * Binds the learners block: a title TextView, one shared click handler for the add, done and edit
 * TextViews, and three Boolean switches that set visibility and the edit TextView's text. Each of
 * the five setters sets its own bit in mDirtyFlags and requests a rebind. executeBindings
 * snapshots and clears the bits under the lock and computes derived values only for dirty groups.
 * It then updates each view whose mask, the variable's bit combined with invalidate-all 0x20,
 * matches. The handler is wrapped in a reusable OnClickListenerImpl, created lazily on the first
 * non-null handler and kept afterwards.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selverex.tobap.R;

public class LayoutObservationDetailsBlockLearnersBindingImpl extends LayoutObservationDetailsBlockLearnersBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The header indicator, expansion layout and recycler view are found by id at slots 5 to 7
        // of the eight-slot array; they are exposed but tied to no variable here.
        sViewsWithIds.put(R.id.headerIndicatorLearners, 5);
        sViewsWithIds.put(R.id.expansionLayoutLearners, 6);
        sViewsWithIds.put(R.id.learnersRecyclerView, 7);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    private OnClickListenerImpl mHandlerListener;

    public LayoutObservationDetailsBlockLearnersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutObservationDetailsBlockLearnersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order: slot 4 is the add view, 2 done, 3 edit and 0 the
        // root layout, while slot 1, the title, goes to mboundView1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.github.florent37.expansionpanel.ExpansionLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            );
        this.addLearnersTextView.setTag(null);
        this.doneLearnersTextView.setTag(null);
        this.editLearnersTextView.setTag(null);
        this.learnersLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies in every mask executeBindings tests (0x21, 0x22, 0x30, 0x24, 0x28), so
                // the next pass updates every bound view.
                mDirtyFlags = 0x20L;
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
        // Ids 21, 15, 16, 73 and 23 route to the handler, editEnabled, editMode, title and
        // infoEnabled setters, matching what each setter reports through notifyPropertyChanged;
        // other ids return false.
        if (21 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (15 == variableId) {
            setEditEnabled((java.lang.Boolean) variable);
        }
        else if (16 == variableId) {
            setEditMode((java.lang.Boolean) variable);
        }
        else if (73 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (23 == variableId) {
            setInfoEnabled((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setEditEnabled(@Nullable java.lang.Boolean EditEnabled) {
        this.mEditEnabled = EditEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setEditMode(@Nullable java.lang.Boolean EditMode) {
        this.mEditMode = EditMode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    @Override
    public void setInfoEnabled(@Nullable java.lang.Boolean InfoEnabled) {
        this.mInfoEnabled = InfoEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits that setters add after this point land in the cleared field and request another
        // pass, so they are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handler = mHandler;
        java.lang.Boolean editEnabled = mEditEnabled;
        boolean androidxDatabindingViewDataBindingSafeUnboxEditEnabled = false;
        int androidxDatabindingViewDataBindingSafeUnboxEditEnabledViewVISIBLEViewGONE = 0;
        java.lang.String editLearnersText = null;
        java.lang.Boolean editMode = mEditMode;
        java.lang.Boolean infoEnabled = mInfoEnabled;
        boolean androidxDatabindingViewDataBindingSafeUnboxInfoEnabled = false;
        android.view.View.OnClickListener handlerOnClickAndroidViewViewOnClickListener = null;
        java.lang.String title = mTitle;

        // A null handler leaves the listener variable null, so all three views get a null listener
        // and stop reacting to clicks.
        if ((dirtyFlags & 0x21L) != 0) {
            if (handler != null) {
                // read handler::onClick
                handlerOnClickAndroidViewViewOnClickListener = (((mHandlerListener == null) ? (mHandlerListener = new OnClickListenerImpl()) : mHandlerListener).setValue(handler));
            }
        }
        // safeUnbox maps null to false, so editEnabled null hides the edit TextView just as false
        // does.
        if ((dirtyFlags & 0x22L) != 0) {



                // read safeUnbox(editEnabled)
                androidxDatabindingViewDataBindingSafeUnboxEditEnabled = androidx.databinding.ViewDataBinding.safeUnbox(editEnabled);
            if((dirtyFlags & 0x22L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxEditEnabled) {
                        // Bits 0x80 and 0x40, like 0x200 and 0x100 below, go only into the local
                        // copy and record which branch the value took.
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read safeUnbox(editEnabled) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxEditEnabledViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxEditEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x30 is infoEnabled (0x10) or invalidate-all; setInfoEnabled(true) gives 0x10 &
        // 0x30 nonzero, so the text becomes text_details_learners_add, while null or false gives
        // text_details_learners_edit, read from the edit view's resources.
        if ((dirtyFlags & 0x30L) != 0) {



                // read safeUnbox(infoEnabled)
                androidxDatabindingViewDataBindingSafeUnboxInfoEnabled = androidx.databinding.ViewDataBinding.safeUnbox(infoEnabled);
            if((dirtyFlags & 0x30L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxInfoEnabled) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read safeUnbox(infoEnabled) ? @string/text_details_learners_add : @string/text_details_learners_edit
                editLearnersText = ((androidxDatabindingViewDataBindingSafeUnboxInfoEnabled) ? (this.editLearnersTextView.getResources().getString(R.string.text_details_learners_add)) : (this.editLearnersTextView.getResources().getString(R.string.text_details_learners_edit)));
        }
        if ((dirtyFlags & 0x21L) != 0) {

            this.addLearnersTextView.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.doneLearnersTextView.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.editLearnersTextView.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Unlike the edit view's visibility, these calls receive the raw Boolean, possibly
            // null, and leave the visibility rule to goneUnless.
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.addLearnersTextView, infoEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editLearnersTextView, editLearnersText);
        }
        // Mask 0x24 is editMode (0x4) or invalidate-all; changing only editMode touches the done
        // view and nothing else.
        if ((dirtyFlags & 0x24L) != 0) {

            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.doneLearnersTextView, editMode);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            this.editLearnersTextView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxEditEnabledViewVISIBLEViewGONE);
        }
        // After setTitle alone, bit 0x8 matches only this mask 0x28, so just the header text is
        // rewritten.
        if ((dirtyFlags & 0x28L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
        }
    }
    // Listeners
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler that clicks are forwarded to; it is replaced on each pass in which the
         * handler bit is set.
         */
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returning null for a null value means the views are given no listener, rather than
            // this object, when there is no handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Because all three views share this one instance, a new handler stored through
            // setValue takes effect on every attached view at once.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): editEnabled
        flag 2 (0x4L): editMode
        flag 3 (0x8L): title
        flag 4 (0x10L): infoEnabled
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): safeUnbox(editEnabled) is false
        flag 7 (0x80L): safeUnbox(editEnabled) is true
        flag 8 (0x100L): safeUnbox(infoEnabled) is false
        flag 9 (0x200L): safeUnbox(infoEnabled) is true
    flag mapping end*/
}
