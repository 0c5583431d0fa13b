/*
 * Binds one log row. The event's date text goes to the first text view, and its message and
 * maximum line count go to the second. The date-visibility flag decides whether the date view is
 * shown, and a click on the message passes the current event to the callback. Each setter sets one
 * dirty bit (0x1 event, 0x2 date visibility, 0x4 callback) and requests a rebind, and 0x8 forces
 * every view. No observable fields are watched, so a change inside an event shows only after
 * setLogEvent or invalidateAll.
 */
package com.selverex.tobap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selverex.tobap.adapter.BindingAdaptersKt;
import com.selverex.tobap.adapter.ILogClickCallback;
import com.selverex.tobap.db.entity.LogEventEntity;
import com.selverex.tobap.generated.callback.OnClickListener;

public class LayoutLogItemBindingImpl extends LayoutLogItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @Nullable
    private final View.OnClickListener mboundView2androidViewViewOnClickListener;

    public LayoutLogItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root layout, 1 the date text and 2 the message text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutLogItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which matches the empty switch in onFieldChange.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            );
        this.holderFl.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mboundView2androidViewViewOnClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x8, which every mask in executeBindings includes.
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
        if (39 == variableId) {
            setLogEvent((LogEventEntity) variable);
        }
        else if (27 == variableId) {
            // The Boolean is unboxed for setIsDateVisible, so a null value with this id throws
            // NullPointerException.
            setIsDateVisible((Boolean) variable);
        }
        else if (6 == variableId) {
            setCallback((ILogClickCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLogEvent(@Nullable LogEventEntity LogEvent) {
        this.mLogEvent = LogEvent;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setIsDateVisible(boolean IsDateVisible) {
        this.mIsDateVisible = IsDateVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable ILogClickCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x4 drives no view, because the click handler reads mCallback at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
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
        LogEventEntity logEvent = mLogEvent;
        boolean isDateVisible = mIsDateVisible;
        ILogClickCallback callback = mCallback;
        int logEventMaxLines = 0;
        String logEventTextDate = null;
        String logEventMessage = null;

        // 0x9 is the event bit or a full refresh; changing only date visibility (0x2) leaves the
        // texts alone.
        if ((dirtyFlags & 0x9L) != 0) {



                // With a null event, the defaults are bound: null date and message texts and a max
                // line count of 0.
                if (logEvent != null) {
                    // read logEvent.maxLines
                    logEventMaxLines = logEvent.getMaxLines();
                    // read logEvent.textDate
                    logEventTextDate = logEvent.getTextDate();
                    // read logEvent.message
                    logEventMessage = logEvent.getMessage();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, logEventTextDate);
            this.mboundView2.setMaxLines(logEventMaxLines);
            TextViewBindingAdapter.setText(this.mboundView2, logEventMessage);
        }
        // 0xa is the date-visibility bit or a full refresh; goneUnless receives the plain flag.
        if ((dirtyFlags & 0xaL) != 0) {

            BindingAdaptersKt.goneUnless(this.mboundView1, isDateVisible);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener is fixed after construction, so it is set only on a full refresh.
            this.mboundView2.setOnClickListener(mboundView2androidViewViewOnClickListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // callback != null
        boolean CallbackAdapter = false;
        // callback
        ILogClickCallback callback = mCallback;
        // LogEvent
        LogEventEntity logEvent = mLogEvent;





        // The event is read at click time and may be null; with no callback, the click does
        // nothing.
        CallbackAdapter = (callback) != (null);
        if (CallbackAdapter) {
            callback.onClick(logEvent);
        }
    }
}
