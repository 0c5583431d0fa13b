/*
 * Implements the next-step objectives binding by keeping one dirty bit per bindable value and
 * applying only the changed values to the views. Each setter stores its value, sets its bit,
 * notifies observers and requests a rebind. executeBindings later copies and clears the bits under
 * the lock, then updates visibility, texts and click listeners for each view whose inputs changed.
 * Bit 0x20 stands for a full refresh: the constructor and invalidateAll set it, and every mask
 * tested in executeBindings includes it.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;

public class LayoutObservationDetailsBlockNextStepObjectivesBindingImpl extends LayoutObservationDetailsBlockNextStepObjectivesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views known only by id take slots 4 to 6 of the bindings array. mapBindings fills slots
        // 0 to 3 with the views that carry binding expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerIndicatorNextStepObjectives, 4);
        sViewsWithIds.put(R.id.expansionLayoutNextStepObjectives, 5);
        sViewsWithIds.put(R.id.nextStepObjectivesRecyclerView, 6);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // variables
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public LayoutObservationDetailsBlockNextStepObjectivesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the title TextView, the edit and add TextViews, then the three
        // id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutObservationDetailsBlockNextStepObjectivesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because none of the bound values is observable.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.github.florent37.expansionpanel.ExpansionLayout) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        // Clears the tags once the views have been mapped into fields.
        this.addNextStepObjectivesTextView.setTag(null);
        this.editNextStepObjectivesTextView.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Links root to this binding so a later bind on the same view can find it.
        setRootTag(root);
        // Schedules the first full pass. With all values still null, the edit view and the whole
        // root become GONE until isVisible and editEnabled are set to TRUE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the flags instead of OR-ing them in: 0x20 alone is enough because every
                // mask in executeBindings includes it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit means executeBindings has not yet applied a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by variable id. An unknown id returns false so the caller can tell the
        // variable does not belong to this layout. A value of the wrong type for a known id throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (21 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (15 == variableId) {
            setEditEnabled((java.lang.Boolean) variable);
        }
        else if (34 == variableId) {
            setIsVisible((java.lang.Boolean) variable);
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

    /**
     * Stores the value, sets bit 0x1, notifies observers of id 21, then requests a rebind. The
     * views change only when executeBindings runs.
     */
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public void setEditEnabled(@Nullable java.lang.Boolean EditEnabled) {
        this.mEditEnabled = EditEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setIsVisible(@Nullable java.lang.Boolean IsVisible) {
        this.mIsVisible = IsVisible;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    /**
     * Bit 0x10 drives both the add view's visibility and the edit view's label.
     */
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
        // Always returns false, since there are no observable local fields to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter that runs during the pass sets a fresh
        // bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields to locals so the whole pass works from one set of values.
        android.view.View.OnClickListener handler = mHandler;
        java.lang.Boolean editEnabled = mEditEnabled;
        java.lang.Boolean isVisible = mIsVisible;
        java.lang.String title = mTitle;
        java.lang.Boolean infoEnabled = mInfoEnabled;
        OnClickListenerImpl handlerOnClickAndroidViewViewOnClickListener = null;
        int androidxDatabindingViewDataBindingSafeUnboxEditEnabledViewGONEViewVISIBLE = 0;
        java.lang.String editNextStepObjectivesTextViewAndroidStringTextDetailsNextStepObjectivesInfoEnabledEditNextStepObjectivesTextViewAndroidStringTextDetailsNextStepObjectivesEdit = null;
        int androidxDatabindingViewDataBindingSafeUnboxIsVisibleViewGONEViewVISIBLE = 0;

        // When handler is null the listener local stays null, so both text views end up with no
        // click listener.
        if ((dirtyFlags & 0x21L) != 0) {
                if (handler != null) {
                    // reuse the cached listener wrapper
                    if (mHandlerOnClickAndroidViewViewOnClickListener == null) {
                        mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // The wrapper is reused across passes. setValue returns it only for a non-null
                    // handler.
                    handlerOnClickAndroidViewViewOnClickListener = mHandlerOnClickAndroidViewViewOnClickListener.setValue(handler);
                }
        }
        if ((dirtyFlags & 0x22L) != 0) {

                // safeUnbox turns null into false. So null or FALSE gives GONE, and only TRUE
                // gives VISIBLE.
                androidxDatabindingViewDataBindingSafeUnboxEditEnabledViewGONEViewVISIBLE = (safeUnbox(editEnabled)) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x24L) != 0) {

                androidxDatabindingViewDataBindingSafeUnboxIsVisibleViewGONEViewVISIBLE = (safeUnbox(isVisible)) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x30L) != 0) {

                // read infoEnabled ? @string/text_details_next_step_objectives_add : @string/text_details_next_step_objectives_edit
                editNextStepObjectivesTextViewAndroidStringTextDetailsNextStepObjectivesInfoEnabledEditNextStepObjectivesTextViewAndroidStringTextDetailsNextStepObjectivesEdit = ((safeUnbox(infoEnabled)) ? (editNextStepObjectivesTextView.getResources().getString(R.string.text_details_next_step_objectives_add)) : (editNextStepObjectivesTextView.getResources().getString(R.string.text_details_next_step_objectives_edit)));
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // goneUnless receives the raw Boolean, null included.
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.addNextStepObjectivesTextView, infoEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editNextStepObjectivesTextView, editNextStepObjectivesTextViewAndroidStringTextDetailsNextStepObjectivesInfoEnabledEditNextStepObjectivesTextViewAndroidStringTextDetailsNextStepObjectivesEdit);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // Both text views share one listener, so the handler must tell them apart by the view
            // passed to onClick.
            this.addNextStepObjectivesTextView.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.editNextStepObjectivesTextView.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            this.editNextStepObjectivesTextView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxEditEnabledViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // mboundView0 is the root, so hiding it hides the whole block, recycler included.
            this.mboundView0.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // A null title is passed through unchanged to the text adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler the wrapper forwards to. It is replaced on each pass where bit 0x1 or 0x20
         * is set.
         */
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returning null for a null value lets the caller clear listeners instead of
            // installing a wrapper with nothing to forward to.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reads value at click time, so the most recently set handler receives the click.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): editEnabled
        flag 2 (0x4L): isVisible
        flag 3 (0x8L): title
        flag 4 (0x10L): infoEnabled
        flag 5 (0x20L): null
    flag mapping end*/
}
