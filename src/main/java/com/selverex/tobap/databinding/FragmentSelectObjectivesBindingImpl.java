/*
 * Binds the select-objectives screen to a SelectObjectivesViewModel, a click handler and a
 * next-step flag. It pushes framework, category, level, guidance, button-style and list-visibility
 * state into the views, and passes setup on to an included toolbar binding. Setters and observable
 * callbacks only set bits in mDirtyFlags under a lock and request a rebind. executeBindings later
 * snapshots and clears those bits, reads only the inputs whose bits are dirty, derives the branch
 * bits it needs, then writes only the affected views. Observables are registered again on each
 * read, so replacing the view model moves observation to the new objects, and the constructor ends
 * with invalidateAll so the first pass writes everything.
 */
package com.selverex.tobap.databinding;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.selverex.tobap.R;
import com.selverex.tobap.adapter.BindingAdaptersKt;
import com.selverex.tobap.db.entity.FrameworkCategoryEntity;
import com.selverex.tobap.db.entity.FrameworkEntity;
import com.selverex.tobap.db.entity.ObjectiveEntity;
import com.selverex.tobap.db.entity.ObjectiveLevelEntity;
import com.selverex.tobap.model.viewmodel.SelectObjectivesViewModel;

import java.util.List;

/**
 * The low bits of mDirtyFlags map one to one to inputs: 0x1 allIsSelected, 0x2 selected category,
 * 0x4 selected framework, 0x8 suggestions, 0x10 no-suggestions message, 0x20 objectives, 0x40
 * toolbar, 0x80 selected levels, 0x100 handler, 0x200 view model, 0x400 next-step flag and 0x800
 * full invalidation; every mask below is a union of these.
 */
public class FragmentSelectObjectivesBindingImpl extends FragmentSelectObjectivesBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are twenty-four view slots in total; slot 0 is the root LinearLayout, which
        // includes layout_toolbar, and that binding lands in slot 17.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {17},
            new int[] {R.layout.layout_toolbar});
        // Views that have ids but no bound expressions, the three label texts and the three
        // arrows, get slots 18 to 23 so mapBindings can hand them to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.frameworkLabelTextView, 18);
        sViewsWithIds.put(R.id.frameworksArrow, 19);
        sViewsWithIds.put(R.id.categoryLabelTextView, 20);
        sViewsWithIds.put(R.id.categoriesArrow, 21);
        sViewsWithIds.put(R.id.levelLabelTextView, 22);
        sViewsWithIds.put(R.id.levelsArrow, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The background colour and goneUnless flag of this container come from the selected
     * framework's guidance fields.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    /**
     * Receives the selected framework's guidance text.
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private com.selverex.tobap.databinding.FragmentSelectObjectivesBindingImpl.OnClickListenerImpl mHandlerListener;

    /**
     * mapBindings walks root once and fills a 24-entry array indexed by the slot numbers above,
     * which the private constructor then casts to each view type.
     */
    public FragmentSelectObjectivesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentSelectObjectivesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable local fields, matching cases 0 to 7 in onFieldChange;
        // each cast index must match the slot the layout assigned to that view.
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.SearchView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (com.selverex.tobap.databinding.LayoutToolbarBinding) bindings[17]
            );
        // Clearing each bound view's tag removes the marker mapBindings used to locate it.
        this.allButton.setTag(null);
        this.categoryTextView.setTag(null);
        this.dismissButton.setTag(null);
        this.filterSearch.setTag(null);
        this.frameworkTextView.setTag(null);
        this.levelTextView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.moreButton.setTag(null);
        this.notFound.setTag(null);
        this.searchEntireFrameworkButton.setTag(null);
        this.selectCategory.setTag(null);
        this.selectFramework.setTag(null);
        this.selectLevel.setTag(null);
        this.selectObjectivesRecyclerView.setTag(null);
        this.suggestionsButton.setTag(null);
        // Makes this binding the toolbar binding's container, so rebind requests from the toolbar
        // go through this one.
        setContainedBinding(this.toolbarLayout);
        // Associates this binding with root so it can later be looked up from the view.
        setRootTag(root);
        // This replaces the all-ones initial flags with 0x800, which every mask in executeBindings
        // includes, so the first pass computes and writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x800 instead of ORing it is enough because 0x800 alone already selects every
        // branch; the toolbar is invalidated too so its own bindings refresh in the same pass.
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if any input bit is set here or the included toolbar still has
        // unapplied changes; the lock keeps this read consistent with the setters.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The numeric variable id picks the setter: 21 goes to the handler, 63 to the view model
        // and 29 to the next-step flag. Any other id returns false so the caller knows this layout
        // has no such variable. A value of the wrong type for a known id fails at the cast.
        boolean variableSet = true;
        if (21 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (63 == variableId) {
            setSelectObjectivesViewModel((com.selverex.tobap.model.viewmodel.SelectObjectivesViewModel) variable);
        }
        else if (29 == variableId) {
            setIsNextStepObjectives((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        // Every setter follows the same order: store the value, set its dirty bit under the lock,
        // notify observers of this binding, then schedule a rebind; views change only when
        // executeBindings runs. A handler change sets 0x100, which the 0x900 mask picks up to
        // reattach click listeners.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setSelectObjectivesViewModel(@Nullable com.selverex.tobap.model.viewmodel.SelectObjectivesViewModel SelectObjectivesViewModel) {
        // Sets 0x200; because 0x200 is part of every view-model mask, swapping or clearing the
        // model makes the next pass read all its observables again and move their registrations. A
        // null model leaves every read value null or false.
        this.mSelectObjectivesViewModel = SelectObjectivesViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    @Override
    public void setIsNextStepObjectives(@Nullable java.lang.Boolean IsNextStepObjectives) {
        // Sets 0x400, which together with 0x800 forms the 0xc00 mask that recomputes the toolbar
        // title.
        this.mIsNextStepObjectives = IsNextStepObjectives;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so the toolbar's LiveData bindings observe under the same lifecycle owner as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Registered observers call this. localFieldId is the slot given to updateRegistration or
        // updateLiveDataRegistration in executeBindings, and each case maps it to the matching
        // dirty bit. Returning true tells the base class to schedule a rebind; an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSelectObjectivesViewModelAllIsSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSelectObjectivesViewModelSelectedFrameworkCategory((androidx.lifecycle.LiveData<com.selverex.tobap.db.entity.FrameworkCategoryEntity>) object, fieldId);
            case 2 :
                return onChangeSelectObjectivesViewModelSelectedFramework((androidx.lifecycle.LiveData<com.selverex.tobap.db.entity.FrameworkEntity>) object, fieldId);
            case 3 :
                return onChangeSelectObjectivesViewModelSuggestions((androidx.lifecycle.LiveData<java.util.List<com.selverex.tobap.db.entity.ObjectiveEntity>>) object, fieldId);
            case 4 :
                return onChangeSelectObjectivesViewModelMessageNoSuggestions((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeSelectObjectivesViewModelObjectives((androidx.lifecycle.LiveData<java.util.List<com.selverex.tobap.db.entity.ObjectiveEntity>>) object, fieldId);
            case 6 :
                return onChangeToolbarLayout((com.selverex.tobap.databinding.LayoutToolbarBinding) object, fieldId);
            case 7 :
                return onChangeSelectObjectivesViewModelSelectedObjectiveLevels((androidx.lifecycle.LiveData<java.util.List<com.selverex.tobap.db.entity.ObjectiveLevelEntity>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectObjectivesViewModelAllIsSelected(androidx.databinding.ObservableBoolean SelectObjectivesViewModelAllIsSelected, int fieldId) {
        // Only fieldId 0, which the library uses for a change of the whole observed value, sets
        // 0x1; any other property id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectObjectivesViewModelSelectedFrameworkCategory(androidx.lifecycle.LiveData<com.selverex.tobap.db.entity.FrameworkCategoryEntity> SelectObjectivesViewModelSelectedFrameworkCategory, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectObjectivesViewModelSelectedFramework(androidx.lifecycle.LiveData<com.selverex.tobap.db.entity.FrameworkEntity> SelectObjectivesViewModelSelectedFramework, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectObjectivesViewModelSuggestions(androidx.lifecycle.LiveData<java.util.List<com.selverex.tobap.db.entity.ObjectiveEntity>> SelectObjectivesViewModelSuggestions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectObjectivesViewModelMessageNoSuggestions(androidx.databinding.ObservableField<java.lang.String> SelectObjectivesViewModelMessageNoSuggestions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectObjectivesViewModelObjectives(androidx.lifecycle.LiveData<java.util.List<com.selverex.tobap.db.entity.ObjectiveEntity>> SelectObjectivesViewModelObjectives, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * A toolbar binding change sets 0x40. That bit is in none of the masks below, so it only
     * triggers a pass whose closing executeBindingsOn call lets the toolbar apply its own changes.
     */
    private boolean onChangeToolbarLayout(com.selverex.tobap.databinding.LayoutToolbarBinding ToolbarLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectObjectivesViewModelSelectedObjectiveLevels(androidx.lifecycle.LiveData<java.util.List<com.selverex.tobap.db.entity.ObjectiveLevelEntity>> SelectObjectivesViewModelSelectedObjectiveLevels, int fieldId) {
        // A change to the selected levels sets 0x80, which only the 0xa80 mask reads.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The method works on a local copy of the flags, so the derived bits it adds (0x1000 and
        // higher) never reach mDirtyFlags. Block order matters because later blocks test bits that
        // earlier blocks set.
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a change that arrives during this
            // pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each input field is read once here, so all later steps in this pass use the same values.
        View.OnClickListener handler = mHandler;
        SelectObjectivesViewModel selectObjectivesViewModel = mSelectObjectivesViewModel;
        Boolean isNextStepObjectives = mIsNextStepObjectives;
        OnClickListenerImpl handlerListener = null;
        // The wrapper is rebuilt only when the handler or full-invalidation bit is set. With a
        // null handler, handlerListener stays null, and that null is later attached as every
        // listener.
        if ((dirtyFlags & 0x900L) != 0 && handler != null) {
            // reuse the click listener wrapper around the handler
            if (mHandlerListener == null) {
                mHandlerListener = new OnClickListenerImpl();
            }
            // setValue returns the same wrapper instance for a non-null handler, so one object is
            // reused across passes.
            handlerListener = mHandlerListener.setValue(handler);
        }

        FrameworkCategoryEntity selectedFrameworkCategoryValue = null;
        LiveData<FrameworkCategoryEntity> selectedFrameworkCategory = null;
        String categoryName = null;
        FrameworkEntity selectedFrameworkValue = null;
        String frameworkName = null;
        String guidanceText = null;
        String guidanceColor = null;
        boolean guidanceVisible = false;
        boolean guidanceUrlNotEmpty = false;
        boolean guidanceColorEmpty = false;
        LiveData<List<ObjectiveEntity>> suggestions = null;
        List<ObjectiveEntity> suggestionsValue = null;
        boolean suggestionsEmpty = false;
        List<ObjectiveLevelEntity> selectedObjectiveLevelsValue = null;
        boolean allIsSelected = false;
        boolean notAllSelected = false;
        Drawable allButtonBackground = null;
        Drawable suggestionsButtonBackground = null;
        int allButtonTextColor = 0;
        int suggestionsButtonTextColor = 0;

        // 0xabf covers every view-model-related input plus 0x200 and 0x800; a pass caused only by
        // the handler, the toolbar or the next-step flag skips this whole block.
        if ((dirtyFlags & 0xabfL) != 0) {
            // 0xa3b groups the inputs whose views depend on allIsSelected: the flag itself, the
            // category, the suggestions, the no-suggestions message and the objectives.
            if ((dirtyFlags & 0xa3bL) != 0) {
                ObservableBoolean selectObjectivesViewModelAllIsSelected = null;
                if (selectObjectivesViewModel != null) {
                    // read selectObjectivesViewModel.allIsSelected
                    selectObjectivesViewModelAllIsSelected = selectObjectivesViewModel.getAllIsSelected();
                }
                // Registering under slot 0 again moves the listener to the current
                // ObservableBoolean; with a null model, null is passed, which drops the
                // registration and leaves allIsSelected false.
                updateRegistration(0, selectObjectivesViewModelAllIsSelected);
                if (selectObjectivesViewModelAllIsSelected != null) {
                    allIsSelected = selectObjectivesViewModelAllIsSelected.get();
                }
                // These branch bits record which side of allIsSelected later steps need. For
                // example, with allIsSelected true and objectives dirty (0x20 is in 0xa29),
                // 0x80000 and 0x2000000000 are set, and those later cause the objectives list to
                // be read.
                if ((dirtyFlags & 0xa29L) != 0) {
                    if (allIsSelected) {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x2000000000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x1000000000L;
                    }
                }
                if ((dirtyFlags & 0xa01L) != 0) {
                    if (allIsSelected) {
                        dirtyFlags |= 0x80000000L;
                        dirtyFlags |= 0x8000000000L;
                    }
                    else {
                        dirtyFlags |= 0x40000000L;
                        dirtyFlags |= 0x4000000000L;
                    }
                }
                // If the not-found text is dirty (0xa11) and all is not selected, 0x100000000 asks
                // for the view model's no-suggestions message instead of the fixed string.
                if ((dirtyFlags & 0xa11L) != 0) {
                    if (allIsSelected) {
                        dirtyFlags |= 0x200000000L;
                    }
                    else {
                        dirtyFlags |= 0x100000000L;
                    }
                }
                // notAllSelected is the suggestions-mode side. Its branch bits are derived again
                // further down, after the objectives step, because 0x10000000 is only set there.
                if ((dirtyFlags & 0xa0bL) != 0) {
                    notAllSelected = !allIsSelected;
                    if ((dirtyFlags & 0x10000000L) != 0) {
                        if (notAllSelected) {
                            dirtyFlags |= 0x200000L;
                        }
                        else {
                            dirtyFlags |= 0x100000L;
                        }
                    }
                    if ((dirtyFlags & 0x1a0bL) != 0) {
                        dirtyFlags |= notAllSelected ? 0x8000000L : 0x4000000L;
                    }
                    if ((dirtyFlags & 0xa01L) != 0) {
                        if (notAllSelected) {
                            dirtyFlags |= 0x800000000L;
                            dirtyFlags |= 0x80000000000L;
                        }
                        else {
                            dirtyFlags |= 0x400000000L;
                            dirtyFlags |= 0x40000000000L;
                        }
                    }
                    // The two buttons are styled as opposites. When all is not selected, the
                    // suggestions button gets filter_range_transparent_border and textColorWhite
                    // while the all button gets filter_range_border and textColorBlue; when all is
                    // selected, the pairs swap.
                    if ((dirtyFlags & 0xa01L) != 0) {
                        // read !allIsSelected ? @drawable/filter_range_transparent_border : @drawable/filter_range_border
                        if (notAllSelected) {
                            suggestionsButtonBackground = AppCompatResources.getDrawable(suggestionsButton.getContext(), R.drawable.filter_range_transparent_border);
                        }
                        else {
                            suggestionsButtonBackground = AppCompatResources.getDrawable(suggestionsButton.getContext(), R.drawable.filter_range_border);
                        }
                        suggestionsButtonTextColor = getColorFromResource(suggestionsButton, notAllSelected ? R.color.textColorWhite : R.color.textColorBlue);
                    }
                }
                if ((dirtyFlags & 0xa01L) != 0) {
                    // read allIsSelected ? @drawable/filter_range_transparent_border : @drawable/filter_range_border
                    if (allIsSelected) {
                        allButtonBackground = AppCompatResources.getDrawable(allButton.getContext(), R.drawable.filter_range_transparent_border);
                    }
                    else {
                        allButtonBackground = AppCompatResources.getDrawable(allButton.getContext(), R.drawable.filter_range_border);
                    }
                    if (allIsSelected) {
                        allButtonTextColor = getColorFromResource(allButton, R.color.textColorWhite);
                    }
                    else {
                        allButtonTextColor = getColorFromResource(allButton, R.color.textColorBlue);
                    }
                }
            }
            // categoryName stays null when the model, the LiveData or its current value is null.
            if ((dirtyFlags & 0xa02L) != 0) {
                if (selectObjectivesViewModel != null) {
                    // read selectObjectivesViewModel.selectedFrameworkCategory
                    selectedFrameworkCategory = selectObjectivesViewModel.getSelectedFrameworkCategory();
                }
                updateLiveDataRegistration(1, selectedFrameworkCategory);
                if (selectedFrameworkCategory != null) {
                    selectedFrameworkCategoryValue = selectedFrameworkCategory.getValue();
                }
                if (selectedFrameworkCategoryValue != null) {
                    categoryName = selectedFrameworkCategoryValue.getName();
                }
            }
            // All guidance fields come from the same FrameworkEntity value; without a value, the
            // name, text, URL and colour stay null and guidanceVisible stays false.
            if ((dirtyFlags & 0xa04L) != 0) {
                LiveData<FrameworkEntity> selectedFramework = null;
                if (selectObjectivesViewModel != null) {
                    // read selectObjectivesViewModel.selectedFramework
                    selectedFramework = selectObjectivesViewModel.getSelectedFramework();
                }
                updateLiveDataRegistration(2, selectedFramework);
                if (selectedFramework != null) {
                    selectedFrameworkValue = selectedFramework.getValue();
                }
                String guidanceUrl = null;
                if (selectedFrameworkValue != null) {
                    guidanceUrl = selectedFrameworkValue.getGuidanceUrl();
                    frameworkName = selectedFrameworkValue.getName();
                    guidanceText = selectedFrameworkValue.getGuidanceText();
                    guidanceColor = selectedFrameworkValue.getGuidanceColor();
                    guidanceVisible = selectedFrameworkValue.isGuidanceVisible();
                }
                // 0x20000 marks visible guidance, so the dismissed check further down only runs in
                // that case.
                if (guidanceVisible) {
                    dirtyFlags |= 0x20000L;
                }
                else {
                    dirtyFlags |= 0x10000L;
                }
                // A null string counts as length 0, so a null URL passes false to goneUnless for
                // the more button, and a null colour takes the resource-colour path (0x8000). A
                // non-empty colour string sets 0x4000 and is parsed below.
                int guidanceUrlLength = guidanceUrl != null ? guidanceUrl.length() : 0;
                int guidanceColorLength = guidanceColor != null ? guidanceColor.length() : 0;
                guidanceUrlNotEmpty = guidanceUrlLength != 0;
                guidanceColorEmpty = guidanceColorLength == 0;
                if ((dirtyFlags & 0xa04L) != 0) {
                    if (guidanceColorEmpty) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            }
            // The LiveData is registered again under slot 3 so later changes to the suggestions
            // set 0x8.
            if ((dirtyFlags & 0xa08L) != 0) {
                if (selectObjectivesViewModel != null) {
                    // read selectObjectivesViewModel.suggestions
                    suggestions = selectObjectivesViewModel.getSuggestions();
                }
                updateLiveDataRegistration(3, suggestions);
                if (suggestions != null) {
                    suggestionsValue = suggestions.getValue();
                }
                // A null suggestions value leaves suggestionsEmpty false, so it takes the
                // count-text path through 0x400000 and is counted as size 0.
                if (suggestionsValue != null) {
                    suggestionsEmpty = suggestionsValue.isEmpty();
                }
                if (suggestionsEmpty) {
                    dirtyFlags |= 0x800000L;
                }
                else {
                    dirtyFlags |= 0x400000L;
                }
            }
            // The level list is only read here and is passed on unchanged, possibly null, to
            // setObjectiveLevels.
            if ((dirtyFlags & 0xa80L) != 0) {
                LiveData<List<ObjectiveLevelEntity>> selectedObjectiveLevels = null;
                if (selectObjectivesViewModel != null) {
                    // read selectObjectivesViewModel.selectedObjectiveLevels
                    selectedObjectiveLevels = selectObjectivesViewModel.getSelectedObjectiveLevels();
                }
                updateLiveDataRegistration(7, selectedObjectiveLevels);
                if (selectedObjectiveLevels != null) {
                    selectedObjectiveLevelsValue = selectedObjectiveLevels.getValue();
                }
            }
        }

        String textDetailsNextStepObjectives = null;
        if ((dirtyFlags & 0xc00L) != 0) {
            // safeUnbox turns a null flag into false, so with no flag set the title is
            // text_details_objectives.
            boolean nextStepObjectives = ViewDataBinding.safeUnbox(isNextStepObjectives);
            dirtyFlags |= nextStepObjectives ? 0x20000000000L : 0x10000000000L;
            // read isNextStepObjectives ? @string/text_details_next_step_objectives : @string/text_details_objectives
            if (nextStepObjectives) {
                textDetailsNextStepObjectives = getRoot().getResources().getString(R.string.text_details_next_step_objectives);
            }
            else {
                textDetailsNextStepObjectives = getRoot().getResources().getString(R.string.text_details_objectives);
            }
        }

        String notFoundText = null;
        boolean objectivesEmpty = false;
        boolean objectivesNotEmpty = false;
        // Only the observable on the branch chosen above is read: the no-suggestions message when
        // all is not selected, the objectives list when all is selected.
        if ((dirtyFlags & 0x2100080000L) != 0) {
            if ((dirtyFlags & 0x100000000L) != 0) {
                ObservableField<String> messageNoSuggestions = null;
                if (selectObjectivesViewModel != null) {
                    // read selectObjectivesViewModel.messageNoSuggestions
                    messageNoSuggestions = selectObjectivesViewModel.getMessageNoSuggestions();
                }
                // Registration happens only on this branch, so observation of the message follows
                // the current mode.
                updateRegistration(4, messageNoSuggestions);
                if (messageNoSuggestions != null) {
                    notFoundText = messageNoSuggestions.get();
                }
            }
            if ((dirtyFlags & 0x2000080000L) != 0) {
                LiveData<List<ObjectiveEntity>> objectives = null;
                if (selectObjectivesViewModel != null) {
                    // read selectObjectivesViewModel.objectives
                    objectives = selectObjectivesViewModel.getObjectives();
                }
                updateLiveDataRegistration(5, objectives);
                List<ObjectiveEntity> objectivesValue = null;
                if (objectives != null) {
                    objectivesValue = objectives.getValue();
                }
                // A null objectives value leaves objectivesEmpty false, so in all mode
                // objectivesNotEmpty becomes true and not-found gets false.
                if (objectivesValue != null) {
                    objectivesEmpty = objectivesValue.isEmpty();
                }
                if ((dirtyFlags & 0x2000000000L) != 0) {
                    objectivesNotEmpty = !objectivesEmpty;
                }
            }
        }

        // guidance is shown when visible and not dismissed
        boolean guidanceShown = (dirtyFlags & 0x20000L) != 0
                ? !(selectedFrameworkValue != null ? selectedFrameworkValue.isGuidanceDismissed() : false) : false;
        // Color.parseColor throws IllegalArgumentException for a non-empty string in a format it
        // does not accept; an empty colour instead uses colorParentSubmissionStatusRejected from
        // resources.
        int guidanceBackgroundColor = (dirtyFlags & 0x4000L) != 0 ? Color.parseColor(guidanceColor) : 0;
        // Outside the framework mask the banner values are zeroed, but they are only applied under
        // the same mask, so nothing is written to the banner then.
        if ((dirtyFlags & 0xa04L) != 0) {
            if (guidanceColorEmpty) {
                guidanceBackgroundColor = getColorFromResource(mboundView8, R.color.colorParentSubmissionStatusRejected);
            }
            if (!guidanceVisible) {
                guidanceShown = false;
            }
        }
        else {
            guidanceBackgroundColor = 0;
            guidanceShown = false;
        }

        // Objective results count only in all mode; in suggestions mode both are forced false so
        // that the suggestions state alone drives not-found and the list.
        if ((dirtyFlags & 0xa29L) != 0) {
            if (!allIsSelected) {
                objectivesEmpty = false;
            }
            if (!allIsSelected) {
                objectivesNotEmpty = false;
            }
            // 0x1000 and 0x10000000 mark a non-empty or missing objectives result; both feed the
            // second not-all derivation just below.
            dirtyFlags |= objectivesEmpty ? 0x2000L : 0x1000L;
            if ((dirtyFlags & 0xa29L) != 0) {
                if (objectivesNotEmpty) {
                    dirtyFlags |= 0x20000000L;
                }
                else {
                    dirtyFlags |= 0x10000000L;
                }
            }
        }
        else {
            objectivesEmpty = false;
            objectivesNotEmpty = false;
        }

        // With all selected, the fixed select_objective_not_found string replaces the message;
        // otherwise notFoundText keeps the message read above, or null.
        if ((dirtyFlags & 0xa11L) != 0) {
            // read allIsSelected ? @string/select_objective_not_found : selectObjectivesViewModel.messageNoSuggestions
            if (allIsSelected) {
                notFoundText = notFound.getResources().getString(R.string.select_objective_not_found);
            }
        }
        else {
            notFoundText = null;
        }

        // This repeats the not-all derivation now that 0x1000 and 0x10000000 may be set, so the
        // suggestions-side branch bits are complete before the list visibility is computed.
        if ((dirtyFlags & 0x10001000L) != 0) {
            notAllSelected = !allIsSelected;
            if ((dirtyFlags & 0x10000000L) != 0) {
                if (notAllSelected) {
                    dirtyFlags |= 0x200000L;
                }
                else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x1a0bL) != 0) {
                dirtyFlags |= notAllSelected ? 0x8000000L : 0x4000000L;
            }
            if ((dirtyFlags & 0xa01L) != 0) {
                if (notAllSelected) {
                    dirtyFlags |= 0x800000000L;
                    dirtyFlags |= 0x80000000000L;
                }
                else {
                    dirtyFlags |= 0x400000000L;
                    dirtyFlags |= 0x40000000000L;
                }
            }
        }

        boolean recyclerVisible = false;
        // In suggestions mode with no objectives result (0x200000), the list flag follows the
        // suggestions: for example, 3 suggestions gives recyclerVisible true and 0 gives false.
        if ((dirtyFlags & 0x8200000L) != 0) {
            if (selectObjectivesViewModel != null) {
                // read selectObjectivesViewModel.suggestions
                suggestions = selectObjectivesViewModel.getSuggestions();
            }
            // Registering under slot 3 again keeps the suggestions observed even when the earlier
            // 0xa08 block did not run in this pass.
            updateLiveDataRegistration(3, suggestions);
            if (suggestions != null) {
                suggestionsValue = suggestions.getValue();
            }
            if (suggestionsValue != null) {
                suggestionsEmpty = suggestionsValue.isEmpty();
            }
            if ((dirtyFlags & 0xa08L) != 0) {
                if (suggestionsEmpty) {
                    dirtyFlags |= 0x800000L;
                }
                else {
                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x200000L) != 0) {
                recyclerVisible = !suggestionsEmpty;
            }
        }
        // Every other case starts the list flag at false; in all mode, objectivesNotEmpty turns it
        // on further down.
        if ((dirtyFlags & 0x10000000L) == 0 || !notAllSelected) {
            recyclerVisible = false;
        }

        boolean suggestionsShownEmpty = false;
        // suggestionsShownEmpty is true only in suggestions mode with an empty list; it drives
        // both the not-found flag and the search-entire-framework flag.
        if ((dirtyFlags & 0x1a0bL) != 0) {
            // read !allIsSelected ? selectObjectivesViewModel.suggestions.getValue().isEmpty() : false
            if (notAllSelected) {
                suggestionsShownEmpty = suggestionsEmpty;
            }
            if ((dirtyFlags & 0xa0bL) != 0) {
                dirtyFlags |= suggestionsShownEmpty ? 0x2000000L : 0x1000000L;
            }
        }

        // Example in all mode with 0 objectives: objectivesEmpty is true, so notFoundVisible is
        // true and recyclerVisible stays false. In suggestions mode with 0 suggestions:
        // notFoundVisible takes suggestionsShownEmpty, which is true.
        long visibilityFlags = dirtyFlags & 0xa29L;
        boolean notFoundVisible = false;
        if (visibilityFlags != 0) {
            if (objectivesEmpty) {
                notFoundVisible = true;
            }
            else {
                notFoundVisible = suggestionsShownEmpty;
            }
            if (objectivesNotEmpty) {
                recyclerVisible = true;
            }
        }
        else {
            recyclerVisible = false;
        }

        String numberOfSuggestionsText = null;
        // The count text is built only for a non-empty or null list; a null list passes 0 to the
        // plural lookup.
        if ((dirtyFlags & 0x400000L) != 0) {
            int numberOfSuggestions = 0;
            if (suggestionsValue != null) {
                numberOfSuggestions = suggestionsValue.size();
            }
            suggestionsButton.getResources().getQuantityString(R.plurals.number_of_suggestions, numberOfSuggestions, Integer.valueOf(numberOfSuggestions));
            // The count both selects the plural form and fills the format argument; for example, 3
            // suggestions picks the form for 3 and inserts 3.
            numberOfSuggestionsText = suggestionsButton.getResources().getQuantityString(R.plurals.number_of_suggestions, numberOfSuggestions, Integer.valueOf(numberOfSuggestions));
        }

        boolean searchEntireFrameworkVisible = false;
        // The search-entire-framework flag needs empty suggestions in suggestions mode (0x2000000)
        // and a selected category. The category is read again here because the earlier read ran
        // only under 0xa02.
        if ((dirtyFlags & 0x2000000L) != 0) {
            if (selectObjectivesViewModel != null) {
                // read selectObjectivesViewModel.selectedFrameworkCategory
                selectedFrameworkCategory = selectObjectivesViewModel.getSelectedFrameworkCategory();
            }
            updateLiveDataRegistration(1, selectedFrameworkCategory);
            if (selectedFrameworkCategory != null) {
                selectedFrameworkCategoryValue = selectedFrameworkCategory.getValue();
            }
            // read selectObjectivesViewModel.selectedFrameworkCategory.getValue() != null
            searchEntireFrameworkVisible = selectedFrameworkCategoryValue != null;
        }

        long suggestionsTextFlags = dirtyFlags & 0xa08L;
        String suggestionsButtonText = null;
        if (suggestionsTextFlags != 0) {
            // read suggestions empty ? @string/select_objective_filter_suggestions : @plurals/number_of_suggestions
            suggestionsButtonText = suggestionsEmpty
                    ? suggestionsButton.getResources().getString(R.string.select_objective_filter_suggestions)
                    : numberOfSuggestionsText;
        }
        long searchEntireFrameworkFlags = dirtyFlags & 0xa0bL;
        // Without the 0xa0b inputs dirty or without empty shown suggestions, the flag is forced
        // false; it is still only applied under the same mask.
        if (searchEntireFrameworkFlags == 0 || !suggestionsShownEmpty) {
            searchEntireFrameworkVisible = false;
        }

        // The styles computed under 0xa01 are applied together, so the two buttons never show
        // half-updated opposite states.
        if ((dirtyFlags & 0xa01L) != 0) {
            allButton.setTextColor(allButtonTextColor);
            ViewBindingAdapter.setBackground(allButton, allButtonBackground);
            suggestionsButton.setTextColor(suggestionsButtonTextColor);
            ViewBindingAdapter.setBackground(suggestionsButton, suggestionsButtonBackground);
        }
        if ((dirtyFlags & 0x900L) != 0) {
                // The framework, category and level selectors get the raw handler while the other
                // buttons get the wrapper; both paths reach the same handler, and a null handler
                // sets null on every one of these views.
                this.allButton.setOnClickListener(handlerListener);
                this.dismissButton.setOnClickListener(handlerListener);
                this.filterSearch.setOnClickListener(handlerListener);
                this.moreButton.setOnClickListener(handlerListener);
                this.searchEntireFrameworkButton.setOnClickListener(handlerListener);
                this.selectCategory.setOnClickListener(handler);
                this.selectFramework.setOnClickListener(handler);
                this.selectLevel.setOnClickListener(handler);
                this.suggestionsButton.setOnClickListener(handlerListener);
                // The toolbar binding gets the raw handler and applies it in its own pass, which
                // executeBindingsOn triggers at the end of this method.
                this.toolbarLayout.setHandler(handler);
        }
        if ((dirtyFlags & 0xa02L) != 0) {
            TextViewBindingAdapter.setText(categoryTextView, categoryName);
        }
        if ((dirtyFlags & 0xa04L) != 0) {
            TextViewBindingAdapter.setText(frameworkTextView, frameworkName);
            // convertColorToDrawable turns the colour int into a drawable for the guidance
            // container; goneUnless receives guidanceShown, which needs guidance that is visible
            // and not dismissed.
            ViewBindingAdapter.setBackground(mboundView8, Converters.convertColorToDrawable(guidanceBackgroundColor));
            BindingAdaptersKt.goneUnless(mboundView8, guidanceShown);
            TextViewBindingAdapter.setText(mboundView9, guidanceText);
            BindingAdaptersKt.goneUnless(moreButton, guidanceUrlNotEmpty);
        }
        if ((dirtyFlags & 0xa80L) != 0) {
            // The level text is delegated to setObjectiveLevels with the current list, possibly
            // null.
            BindingAdaptersKt.setObjectiveLevels(levelTextView, selectedObjectiveLevelsValue);
        }
        if ((dirtyFlags & 0xa11L) != 0) {
            TextViewBindingAdapter.setText(notFound, notFoundText);
        }
        // visibilityFlags is the same mask used to compute both flags, so the views are written in
        // exactly the cases where their values were worked out.
        if (visibilityFlags != 0) {
            BindingAdaptersKt.goneUnless(notFound, notFoundVisible);
            BindingAdaptersKt.goneUnless(selectObjectivesRecyclerView, recyclerVisible);
        }
        if (searchEntireFrameworkFlags != 0) {
            BindingAdaptersKt.goneUnless(searchEntireFrameworkButton, searchEntireFrameworkVisible);
        }
        if (suggestionsTextFlags != 0) {
            TextViewBindingAdapter.setText(suggestionsButton, suggestionsButtonText);
        }
        // Fixed toolbar setup runs only on full invalidation, since nothing but invalidateAll sets
        // 0x800.
        if ((dirtyFlags & 0x800L) != 0) {
                this.toolbarLayout.setToolbarEnabled(true);
                this.toolbarLayout.setUpButtonEnabled(true);
                this.toolbarLayout.setSubtitleEnabled(true);
                this.toolbarLayout.setSubtitle(getRoot().getResources().getString(R.string.text_back));
        }
        if ((dirtyFlags & 0xc00L) != 0) {
                // The title follows the next-step flag and changes on 0x400 or a full
                // invalidation.
                this.toolbarLayout.setTitle(textDetailsNextStepObjectives);
        }
        // Runs the toolbar binding's pending work in this same pass, after all of its inputs have
        // been set above.
        executeBindingsOn(toolbarLayout);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            // A null target returns null so the caller attaches no wrapper; otherwise the same
            // instance is returned with its new target.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the current target; executeBindings attaches this wrapper only
            // after setValue has stored a non-null handler.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
