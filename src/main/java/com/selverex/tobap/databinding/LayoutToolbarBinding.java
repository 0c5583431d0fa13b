/*
 * Declares the views of a toolbar layout (a frame, title and subtitle texts, an up button, a menu
 * button and two menu icons) plus bindable flags, strings and one click handler that drive them.
 * Each setter is abstract and left to a subclass that maps the values onto the views, while the
 * getters return the stored fields. Static inflate and bind methods create the binding from
 * R.layout.layout_toolbar or from a view already inflated from it.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;

public abstract class LayoutToolbarBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout toolbar;
    @NonNull
    public final AppCompatButton toolbarMenuButton;
    @NonNull
    public final AppCompatImageView toolbarMenuIcon;
    @NonNull
    public final AppCompatImageView toolbarMenuIconSend;
    @NonNull
    public final AppCompatTextView toolbarSubTitle;
    @NonNull
    public final AppCompatTextView toolbarTitle;
    @NonNull
    public final AppCompatImageView toolbarUpButton;
    /**
     * These flags are boxed Boolean, so each one is null until its setter runs; a caller that
     * unboxes a getter result must handle null or face a NullPointerException.
     */
    @Bindable
    protected Boolean mToolbarEnabled;
    @Bindable
    protected Boolean mUpButtonEnabled;
    @Bindable
    protected Boolean mSubtitleEnabled;
    @Bindable
    protected Boolean mMenuEnabled;
    @Bindable
    protected Boolean mMenuIconEnabled;
    @Bindable
    protected Boolean mMenuIconSendEnabled;
    /**
     * The strings and the handler below also start as null until set.
     */
    @Bindable
    protected String mTitle;
    @Bindable
    protected String mSubtitle;
    @Bindable
    protected String mMenu;
    @Bindable
    protected View.OnClickListener mHandler;
    /**
     * The views arrive in the same order as the fields they are stored in; _localFieldCount passes
     * through to ViewDataBinding as the number of observables the binding may watch.
     */
    protected LayoutToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout toolbar, AppCompatButton toolbarMenuButton, AppCompatImageView toolbarMenuIcon, AppCompatImageView toolbarMenuIconSend,
        AppCompatTextView toolbarSubTitle, AppCompatTextView toolbarTitle, AppCompatImageView toolbarUpButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.toolbarMenuButton = toolbarMenuButton;
        this.toolbarMenuIcon = toolbarMenuIcon;
        this.toolbarMenuIconSend = toolbarMenuIconSend;
        this.toolbarSubTitle = toolbarSubTitle;
        this.toolbarTitle = toolbarTitle;
        this.toolbarUpButton = toolbarUpButton;
    }
    /**
     * Setters are abstract so the subclass can mark dirty bits and request a rebind; the getters
     * only read the stored field and change no view.
     */
    public abstract void setToolbarEnabled(@Nullable Boolean ToolbarEnabled);
    @Nullable
    public Boolean getToolbarEnabled() {
        return mToolbarEnabled;
    }
    public abstract void setUpButtonEnabled(@Nullable Boolean UpButtonEnabled);
    @Nullable
    public Boolean getUpButtonEnabled() {
        return mUpButtonEnabled;
    }
    public abstract void setSubtitleEnabled(@Nullable Boolean SubtitleEnabled);
    @Nullable
    public Boolean getSubtitleEnabled() {
        return mSubtitleEnabled;
    }
    public abstract void setMenuEnabled(@Nullable Boolean MenuEnabled);
    @Nullable
    public Boolean getMenuEnabled() {
        return mMenuEnabled;
    }
    public abstract void setMenuIconEnabled(@Nullable Boolean MenuIconEnabled);
    @Nullable
    public Boolean getMenuIconEnabled() {
        return mMenuIconEnabled;
    }
    public abstract void setMenuIconSendEnabled(@Nullable Boolean MenuIconSendEnabled);
    @Nullable
    public Boolean getMenuIconSendEnabled() {
        return mMenuIconSendEnabled;
    }
    public abstract void setTitle(@Nullable String Title);
    @Nullable
    public String getTitle() {
        return mTitle;
    }
    public abstract void setSubtitle(@Nullable String Subtitle);
    @Nullable
    public String getSubtitle() {
        return mSubtitle;
    }
    public abstract void setMenu(@Nullable String Menu);
    @Nullable
    public String getMenu() {
        return mMenu;
    }
    public abstract void setHandler(@Nullable View.OnClickListener Handler);
    @Nullable
    public View.OnClickListener getHandler() {
        return mHandler;
    }
    @NonNull
    public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<LayoutToolbarBinding>inflateInternal(inflater, R.layout.layout_toolbar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller adds the root itself.
        return ViewDataBinding.<LayoutToolbarBinding>inflateInternal(inflater, R.layout.layout_toolbar, null, false, bindingComponent);
    }
    @NonNull
    public static LayoutToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutToolbarBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Casts the result of ViewDataBinding.bind for a view inflated from layout_toolbar.
        return (LayoutToolbarBinding)bind(bindingComponent, view, R.layout.layout_toolbar);
    }
}
