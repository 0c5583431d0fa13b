/*
 * Binds the media viewer layout: it maps a root LinearLayoutCompat, a PhotoView, an ExoPlayer
 * PlayerView, two floating action buttons and an included toolbar binding, then applies the
 * handler, media path and visibility flags to them. Each setter stores its value, sets one bit in
 * mDirtyFlags under the instance lock and requests a rebind. executeBindings later copies and
 * clears those bits and updates only the views whose masks match. The toolbar binding gets this
 * binding's invalidation, pending-state checks, lifecycle owner and execution passed on to it, and
 * its fixed options are set once on the initial bind.
 */
package com.selverex.tobap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selverex.tobap.R;

public class FragmentMediaViewerBindingImpl extends FragmentMediaViewerBinding  {

    /**
     * Describes the included layouts for each slot. The 6 is the length of the bindings array that
     * mapBindings fills, and slot 0 (the root) includes layout_toolbar, whose binding lands in
     * slot 5.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {5},
            new int[] {R.layout.layout_toolbar});
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    /**
     * mapBindings walks the root and returns the six-slot array whose order the private
     * constructor relies on: 0 is the root, 1 the PhotoView, 2 the PlayerView, 3 and 4 the two
     * buttons, and 5 the toolbar binding.
     */
    public FragmentMediaViewerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * The 2 passed to super is the count of local observed fields: 0 is rotation and 1 is
     * toolbarLayout, matching the cases in onFieldChange. Tags are cleared after mapping, the
     * toolbar is linked as a contained binding, the root is tagged with this binding, and only
     * then is the first pass scheduled.
     */
    private FragmentMediaViewerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[2]
            , (com.github.chrisbanes.photoview.PhotoView) bindings[1]
            , (com.selverex.tobap.databinding.LayoutToolbarBinding) bindings[5]
            );
        this.blurFloatingActionButton.setTag(null);
        this.deleteFloatingActionButton.setTag(null);
        this.epVideoView.setTag(null);
        this.imagePhotoView.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones starting value of mDirtyFlags becomes
        // just 0x80 before any binding pass.
        invalidateAll();
    }

    /**
     * Every mask tested in executeBindings includes 0x80, so this one bit makes every branch run
     * on the next pass. The toolbar is invalidated too, so both layouts rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    /**
     * True if this layout or the included toolbar still has unapplied changes. The flag is read
     * under the same lock the setters use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter and returns false for any other id. The casts are
     * unchecked, so a value of the wrong type throws ClassCastException. A null passed for
     * isVideo, isBlurEnabled or isDeleteEnabled throws NullPointerException when the Boolean is
     * unboxed.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (61 == variableId) {
            setRotation((androidx.databinding.ObservableInt) variable);
        }
        else if (21 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (33 == variableId) {
            setIsVideo((java.lang.Boolean) variable);
        }
        else if (42 == variableId) {
            setMediaPath((java.lang.String) variable);
        }
        else if (26 == variableId) {
            setIsBlurEnabled((java.lang.Boolean) variable);
        }
        else if (28 == variableId) {
            setIsDeleteEnabled((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRotation(@Nullable androidx.databinding.ObservableInt Rotation) {
        this.mRotation = Rotation;
    }
    /**
     * Shared pattern of the setters below: store the value, set its dirty bit under the lock,
     * notify with the same id that setVariable uses, then request a rebind so the views change on
     * the next pass, not now.
     */
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    /**
     * Bit 0x8 feeds both the video/photo visibility (mask 0x88) and the blur button (mask 0xa8).
     */
    public void setIsVideo(boolean IsVideo) {
        this.mIsVideo = IsVideo;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    /**
     * Bit 0x10 only drives loadImage on the PhotoView; the PlayerView gets nothing from the path
     * in this class.
     */
    public void setMediaPath(@Nullable String MediaPath) {
        this.mMediaPath = MediaPath;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    public void setIsBlurEnabled(boolean IsBlurEnabled) {
        this.mIsBlurEnabled = IsBlurEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setIsDeleteEnabled(boolean IsDeleteEnabled) {
        this.mIsDeleteEnabled = IsDeleteEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId follows the order given to super. Returning true reports that a rebind is
     * needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRotation((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeToolbarLayout((com.selverex.tobap.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the rotation bit; any other property id returns false and leaves the
     * flags unchanged.
     */
    private boolean onChangeRotation(androidx.databinding.ObservableInt Rotation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the toolbar: only fieldId 0 sets bit 0x2.
     */
    private boolean onChangeToolbarLayout(com.selverex.tobap.databinding.LayoutToolbarBinding ToolbarLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock, so a setter called during this pass sets bits
     * for the next pass and is not lost. Bits 0x100 and 0x200 are added only to the local copy.
     * Example: if only setIsBlurEnabled(true) ran since the last pass, the flags are 0x20. The
     * 0x88 test fails and 0xa8 passes, adding 0x200. The 0x200 step then computes !isVideo, and
     * with isVideo false, blurVisible becomes true. The handler, delete, path and toolbar branches
     * are skipped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handler = mHandler;
        boolean isVideo = mIsVideo;
        java.lang.String mediaPath = mMediaPath;
        boolean isBlurEnabled = mIsBlurEnabled;
        boolean isDeleteEnabled = mIsDeleteEnabled;
        boolean boolean$isVideo$false = false;
        boolean blurVisible = false;

        if ((dirtyFlags & 0x88L) != 0) {
                // read !isVideo
                boolean$isVideo$false = !isVideo;
        }
        // Records which value of isBlurEnabled is in effect; the inner test repeats the outer one.
        if ((dirtyFlags & 0xa8L) != 0) {
                if ((dirtyFlags & 0xa8L) != 0) {
                    if (isBlurEnabled) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
        }
        // Computes !isVideo when blur is on but the 0x88 step was skipped, as in the example
        // above. Without this step, blurVisible would keep its false default.
        if ((dirtyFlags & 0x200L) != 0) {
            boolean$isVideo$false = !isVideo;
        }

        // The blur button is visible only when blur is enabled and the media is not a video. When
        // blur is off, isVideo is never read here.
        if ((dirtyFlags & 0xa8L) != 0) {
            // read isBlurEnabled && !isVideo
            blurVisible = isBlurEnabled ? boolean$isVideo$false : false;
        }

        // One listener goes to both buttons and to the toolbar binding.
        if ((dirtyFlags & 0x84L) != 0) {
            this.blurFloatingActionButton.setOnClickListener(handler);
            this.deleteFloatingActionButton.setOnClickListener(handler);
            this.toolbarLayout.setHandler(handler);
        }
        if ((dirtyFlags & 0xa8L) != 0) {
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.blurFloatingActionButton, blurVisible);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.deleteFloatingActionButton, isDeleteEnabled);
        }
        // Both views are updated here with opposite values, because the 0x88 step above set
        // boolean$isVideo$false to !isVideo.
        if ((dirtyFlags & 0x88L) != 0) {
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.epVideoView, isVideo);
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.imagePhotoView, boolean$isVideo$false);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            com.selverex.tobap.adapter.BindingAdaptersKt.loadImage(this.imagePhotoView, mediaPath);
        }
        // Only the initial bind sets these fixed toolbar options and the subtitle string; later
        // passes leave them as they are.
        if ((dirtyFlags & 0x80L) != 0) {
            this.toolbarLayout.setToolbarEnabled(true);
            this.toolbarLayout.setUpButtonEnabled(true);
            this.toolbarLayout.setSubtitleEnabled(true);
            this.toolbarLayout.setMenuEnabled(false);
            this.toolbarLayout.setMenuIconEnabled(false);
            this.toolbarLayout.setMenuIconSendEnabled(false);
            this.toolbarLayout.setSubtitle(getRoot().getResources().getString(R.string.text_back));
        }
        // Runs on every pass, whatever the flags, so the toolbar binding's pending changes are
        // applied along with this one.
        executeBindingsOn(toolbarLayout);
    }
    /**
     * Bits 0 to 7 track inputs and the initial bind. Bits 8 and 9 exist only in the local copy
     * inside executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rotation
        flag 1 (0x2L): toolbarLayout
        flag 2 (0x4L): handler
        flag 3 (0x8L): isVideo
        flag 4 (0x10L): mediaPath
        flag 5 (0x20L): isBlurEnabled
        flag 6 (0x40L): isDeleteEnabled
        flag 7 (0x80L): initial bind
        flag 8 (0x100L): isBlurEnabled is false
        flag 9 (0x200L): isBlurEnabled is true
    flag mapping end*/
}
