/*
 * Binds one learner list item. The learner's name and the text size go to the info text, the
 * portrait URL goes to the preview image, and the learner's observable selected flag shows or
 * hides the check mark. A click on the holder passes the current learner to the callback. Each
 * setter stores a value, sets one dirty bit and requests a rebind. executeBindings later takes and
 * clears the bits under the object lock and refreshes only the views those bits cover: 0x1 is the
 * selected flag changing, 0x2 the learner, 0x4 the text size, 0x8 the callback and 0x10 a full
 * refresh.
 */
package com.selverex.tobap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selverex.tobap.adapter.BindingAdaptersKt;
import com.selverex.tobap.adapter.ISelectLearnerClickCallback;
import com.selverex.tobap.generated.callback.OnClickListener;
import com.selverex.tobap.model.domain.Learner;

public class LayoutLearnerItemBindingImpl extends LayoutLearnerItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces this with just
     * the full-refresh bit 0x10 before any binding runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @Nullable
    private final View.OnClickListener mboundView0androidViewViewOnClickListener;

    public LayoutLearnerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four view slots are mapped from the inflated root: 0 is the holder, 1 the preview, 2 the
        // info text and 3 the check mark, as the casts below show.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutLearnerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields; slot 0 holds the learner's selected flag, which
        // is registered in executeBindings.
        super(bindingComponent, root, 1
            , (AppCompatImageView) bindings[3]
            , (FrameLayout) bindings[0]
            , (TextView) bindings[2]
            , (AppCompatImageView) bindings[1]
            );
        this.checked.setTag(null);
        this.holderFl.setTag(null);
        this.itemInfo.setTag(null);
        this.preview.setTag(null);
        setRootTag(root);
        // listeners
        mboundView0androidViewViewOnClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so pending bits are replaced by 0x10; every mask in
                // executeBindings includes 0x10, so each view is refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings count as pending while any dirty bit is left; executeBindings zeroes them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An id not listed returns false and stores nothing; a value of the wrong type fails with
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (36 == variableId) {
            setLearner((Learner) variable);
        }
        else if (72 == variableId) {
            setTextSize((Float) variable);
        }
        else if (6 == variableId) {
            setCallback((ISelectLearnerClickCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLearner(@Nullable Learner Learner) {
        this.mLearner = Learner;
        synchronized(this) {
            // Bit 0x2 makes the next pass reload the name and portrait and read the selected flag
            // again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setTextSize(@Nullable Float TextSize) {
        this.mTextSize = TextSize;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable ISelectLearnerClickCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x8 is in no mask of executeBindings, because the click handler reads mCallback
            // when the click arrives; a new callback needs no view update.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the learner's selected flag, is observed; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeLearnerIsSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLearnerIsSelected(ObservableBoolean LearnerIsSelected, int fieldId) {
        // Only property id 0 marks the check mark dirty. Returning true lets the base class
        // schedule a rebind, while other ids from the same flag are ignored.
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
        // The bits are copied and cleared together under the lock, so a setter running during
        // binding sets fresh bits and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Learner learner = mLearner;
        Float textSize = mTextSize;
        ISelectLearnerClickCallback callback = mCallback;
        ObservableBoolean learnerIsSelected = null;
        boolean learnerIsSelectedGet = false;
        String learnerPortraitUrl = null;
        String learnerName = null;
        int learnerIsSelectedViewVISIBLEViewGONE = 0;
        float textSizeJavaLangObjectNull = 0;

        // 0x13 means the selected flag, the learner or a full refresh. For example, setting only
        // the text size (0x4) skips this block and leaves the check mark as it was.
        if ((dirtyFlags & 0x13L) != 0) {


            if ((dirtyFlags & 0x12L) != 0) {
                    if (learner != null) {
                        // read Learner.portraitUrl
                        learnerPortraitUrl = learner.getPortraitUrl();
                        // read Learner.name
                        learnerName = learner.getName();
                    }
            }
            // The flag object is fetched again on every pass through this block, because a new
            // learner brings a new ObservableBoolean to watch.
            if (learner != null) {
                // read Learner.isSelected
                learnerIsSelected = learner.isSelected();
            }
            // Moves the slot-0 observer to the current learner's flag; with no learner, null is
            // passed and the check mark below becomes GONE.
            updateRegistration(0, learnerIsSelected);

            if ((dirtyFlags & 0x13L) != 0) {
                if (learnerIsSelected != null) {
                    // read Learner.isSelected.get()
                    learnerIsSelectedGet = learnerIsSelected.get();
                }
                if((dirtyFlags & 0x13L) != 0) {
                    if(learnerIsSelectedGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            // read Learner.isSelected.get() ? View.VISIBLE : View.GONE
            learnerIsSelectedViewVISIBLEViewGONE = ((learnerIsSelectedGet) ? (View.VISIBLE) : (View.GONE));
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {

                // null text size unboxes to 0
                textSizeJavaLangObjectNull = ViewDataBinding.safeUnbox(textSize);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            this.checked.setVisibility(learnerIsSelectedViewVISIBLEViewGONE);
        }
        // The listener never changes after construction, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {

            this.holderFl.setOnClickListener(mboundView0androidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            TextViewBindingAdapter.setTextSize(this.itemInfo, textSizeJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // A null learner passes a null name and a null portrait URL to the text and to
            // loadLearner.
            TextViewBindingAdapter.setText(this.itemInfo, learnerName);
            BindingAdaptersKt.loadLearner(this.preview, learnerPortraitUrl);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Learner
        Learner learner = mLearner;
        // callback
        ISelectLearnerClickCallback callback = mCallback;
        // callback != null
        boolean callbackNotNull = false;



        // The learner is read at click time and may be null; with no callback set, the click does
        // nothing.
        callbackNotNull = (callback) != (null);
        if (callbackNotNull) {





            callback.onClick(learner);
        }
    }
}
