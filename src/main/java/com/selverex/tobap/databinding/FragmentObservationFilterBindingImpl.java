/*
 * Keeps the observation filter screen's views in step with a filter view model, a click handler
 * and an included toolbar binding. Setters and change callbacks only store values, set bits in the
 * shared dirty-flag word under this object's lock and ask for a rebind. executeBindings later
 * takes and clears that word and updates just the views whose bits are set. Every observable or
 * LiveData read during binding is registered under a fixed local slot, and onFieldChange maps that
 * slot back to its bit, so later changes come back through the same path. invalidateAll sets the
 * one bit that makes every block run, including the one-time toolbar setup, and the toolbar
 * binding is invalidated, given the lifecycle owner and executed along with this one.
 */
package com.selverex.tobap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;

/**
 * Binds a root LinearLayout that holds twelve clickable filter rows, a start and an end date view,
 * and the included toolbar. The superclass holds the view fields plus mHandler and mViewModel, and
 * this class fills them in.
 */
public class FragmentObservationFilterBindingImpl extends FragmentObservationFilterBinding  {

    /**
     * Describes which layouts are included, and where their bindings land in the array that
     * mapBindings fills.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 16 is the size of the bindings array: slots 0 to 14 hold views of this layout, and slot
        // 15 holds the included toolbar binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // Index 0 says the include sits in the view at slot 0, the root LinearLayout. Its one
        // layout_toolbar binding goes into slot 15.
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {15},
            new int[] {R.layout.layout_toolbar});
        // No views are mapped by id alone, so only tagged views and the include fill the array.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

    public FragmentObservationFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and puts each tagged view, plus the toolbar binding,
        // into its slot of a 16-entry array. The private constructor below then casts the entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the filled array. It must receive all 16 slots in the order mapBindings produced them.
     */
    private FragmentObservationFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 17 is the count of observable slots, local ids 0 to 16, used by updateRegistration and
        // onFieldChange. The casts follow the superclass parameter order, so slot 12 becomes
        // categoryView, slot 8 becomes classView, and so on down to slot 15 for the toolbar.
        super(bindingComponent, root, 17
            , (com.selverex.tobap.view.ObservationFilterView) bindings[12]
            , (com.selverex.tobap.view.ObservationFilterView) bindings[8]
            , (com.selverex.tobap.view.ObservationFilterDateView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.selverex.tobap.view.ObservationFilterDateView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.selverex.tobap.view.ObservationFilterView) bindings[11]
            , (com.selverex.tobap.view.ObservationFilterView) bindings[10]
            , (com.selverex.tobap.view.ObservationFilterView) bindings[9]
            , (com.selverex.tobap.view.ObservationFilterView) bindings[13]
            , (com.selverex.tobap.view.ObservationFilterView) bindings[14]
            , (com.selverex.tobap.view.ObservationFilterView) bindings[7]
            , (com.selverex.tobap.databinding.LayoutToolbarBinding) bindings[15]
            );
        // Clears the tags that mapBindings used to find each view once the view is stored, leaving
        // each view's tag free.
        this.categoryView.setTag(null);
        this.classView.setTag(null);
        this.dateEndView.setTag(null);
        this.dateMonthView.setTag(null);
        this.dateRangeView.setTag(null);
        this.dateStartView.setTag(null);
        this.dateTodayView.setTag(null);
        this.dateWeekView.setTag(null);
        this.frameworkView.setTag(null);
        this.learnerTagView.setTag(null);
        this.learnerView.setTag(null);
        this.levelView.setTag(null);
        // The root LinearLayout from slot 0 is kept only here and not in the superclass fields.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.observationTagView.setTag(null);
        this.observerView.setTag(null);
        // Registers the toolbar as a child binding, so its change reports reach onFieldChange
        // under slot 12.
        setContainedBinding(this.toolbarLayout);
        // Links the root view back to this binding, so lookups that start from the root view find
        // it.
        setRootTag(root);
        // Runs last, after every field above is set, because it marks everything dirty and
        // schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80000L;
        }
        // Invalidates the toolbar binding as well, so it also redraws fully on the next pass.
        toolbarLayout.invalidateAll();
        // Schedules executeBindings. The flags set above are read there under the same lock.
        requestRebind();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (77 == variableId) {
            setViewModel((com.selverex.tobap.model.viewmodel.ObservationFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        // Notifies with the same id 21 that setVariable accepts for the handler.
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.selverex.tobap.model.viewmodel.ObservationFilterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on to the toolbar so its LiveData is observed too. LiveData registered
        // here only delivers updates once an owner is set.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An unknown slot id falls through to false, so nothing is marked and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWeekIsSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelSelectedObserverNames((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelSelectedObservationTagNames((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelObservableStartDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelSelectedGroupNames((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelMonthIsSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelSelectedSchemeId((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelSelectedLearnerNames((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelSelectedFrameworkId((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelObservableEndDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelSelectedLevelNames((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelTodayIsSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeToolbarLayout((com.selverex.tobap.databinding.LayoutToolbarBinding) object, fieldId);
            case 13 :
                return onChangeViewModelSelectedLearnerTagNames((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeViewModelSelectedFrameworkName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeViewModelSelectedCategoryName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeViewModelRangeIsSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, which the binding library uses for a change of the whole value, marks bit 0.
     * ObservableBoolean.set and LiveData updates report this id. Other field ids return false and
     * are ignored. Every handler below follows the same rule for its own bit.
     */
    private boolean onChangeViewModelWeekIsSelected(androidx.databinding.ObservableBoolean ViewModelWeekIsSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedObserverNames(androidx.lifecycle.LiveData<java.lang.String> ViewModelSelectedObserverNames, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedObservationTagNames(androidx.lifecycle.LiveData<java.lang.String> ViewModelSelectedObservationTagNames, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelObservableStartDate(androidx.databinding.ObservableField<java.lang.String> ViewModelObservableStartDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedGroupNames(androidx.lifecycle.LiveData<java.lang.String> ViewModelSelectedGroupNames, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMonthIsSelected(androidx.databinding.ObservableBoolean ViewModelMonthIsSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 (0x40) belongs to mask 0xc0140, so a scheme change alone re-runs the framework check
     * and the level visibility chain in executeBindings.
     */
    private boolean onChangeViewModelSelectedSchemeId(androidx.databinding.ObservableInt ViewModelSelectedSchemeId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedLearnerNames(androidx.lifecycle.LiveData<java.lang.String> ViewModelSelectedLearnerNames, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 (0x100) belongs to mask 0xc0140 and to 0xc0100, so a framework id change updates both
     * the category row and the level row visibility.
     */
    private boolean onChangeViewModelSelectedFrameworkId(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelSelectedFrameworkId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelObservableEndDate(androidx.databinding.ObservableField<java.lang.String> ViewModelObservableEndDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedLevelNames(androidx.lifecycle.LiveData<java.lang.String> ViewModelSelectedLevelNames, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTodayIsSelected(androidx.databinding.ObservableBoolean ViewModelTodayIsSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * No block in executeBindings tests bit 12 (0x1000). A toolbar change therefore only causes a
     * pass in which executeBindingsOn(toolbarLayout) runs.
     */
    private boolean onChangeToolbarLayout(com.selverex.tobap.databinding.LayoutToolbarBinding ToolbarLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedLearnerTagNames(androidx.lifecycle.LiveData<java.lang.String> ViewModelSelectedLearnerTagNames, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedFrameworkName(androidx.lifecycle.LiveData<java.lang.String> ViewModelSelectedFrameworkName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedCategoryName(androidx.lifecycle.LiveData<java.lang.String> ViewModelSelectedCategoryName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 16 (0x10000) feeds mask 0xd0000, which drives the range button's look and whether the
     * two date views are shown.
     */
    private boolean onChangeViewModelRangeIsSelected(androidx.databinding.ObservableBoolean ViewModelRangeIsSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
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
        // Reads handler and view model once, so the whole pass works with one pair of values even
        // if a setter runs meanwhile.
        android.view.View.OnClickListener handler = mHandler;
        com.selverex.tobap.model.viewmodel.ObservationFilterViewModel viewModel = mViewModel;
        android.view.View.OnClickListener handlerOnClickAndroidViewViewOnClickListener = null;
        // These defaults (false, 0, null) are what the views receive when the view model or one of
        // its properties is null.
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelWeekIsSelected = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelMonthIsSelected = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelTodayIsSelected = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelRangeIsSelected = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelWeekIsSelectedViewColorTextColorWhiteViewColorTextColorBlue = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelMonthIsSelectedViewColorTextColorWhiteViewColorTextColorBlue = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelTodayIsSelectedViewColorTextColorWhiteViewColorTextColorBlue = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelRangeIsSelectedViewColorTextColorWhiteViewColorTextColorBlue = 0;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxViewModelWeekIsSelectedViewDrawableFilterRangeTransparentBorderDateWeekViewAndroidDrawableFilterRangeBorderDateWeekView = null;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxViewModelMonthIsSelectedViewDrawableFilterRangeTransparentBorderDateMonthViewAndroidDrawableFilterRangeBorderDateMonthView = null;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxViewModelTodayIsSelectedViewDrawableFilterRangeTransparentBorderDateTodayViewAndroidDrawableFilterRangeBorderDateTodayView = null;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxViewModelRangeIsSelectedViewDrawableFilterRangeTransparentBorderDateRangeViewAndroidDrawableFilterRangeBorderDateRangeView = null;
        androidx.databinding.ObservableBoolean viewModelWeekIsSelected = null;
        androidx.databinding.ObservableBoolean viewModelMonthIsSelected = null;
        androidx.databinding.ObservableBoolean viewModelTodayIsSelected = null;
        androidx.databinding.ObservableBoolean viewModelRangeIsSelected = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSelectedObserverNames = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSelectedObservationTagNames = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSelectedGroupNames = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSelectedLearnerNames = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSelectedLevelNames = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSelectedLearnerTagNames = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSelectedFrameworkName = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSelectedCategoryName = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelSelectedFrameworkId = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelObservableStartDate = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelObservableEndDate = null;
        androidx.databinding.ObservableInt viewModelSelectedSchemeId = null;
        java.lang.String viewModelSelectedObserverNamesGetValue = null;
        java.lang.String viewModelSelectedObservationTagNamesGetValue = null;
        java.lang.String viewModelSelectedGroupNamesGetValue = null;
        java.lang.String viewModelSelectedLearnerNamesGetValue = null;
        java.lang.String viewModelSelectedLevelNamesGetValue = null;
        java.lang.String viewModelSelectedLearnerTagNamesGetValue = null;
        java.lang.String viewModelSelectedFrameworkNameGetValue = null;
        java.lang.String viewModelSelectedCategoryNameGetValue = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelObservableStartDate = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelObservableEndDate = null;
        boolean viewModelIsTeacher = false;
        boolean viewModelSelectedFrameworkIdGetValueNotNull = false;
        boolean viewModelSelectedFrameworkIdGetValueNotNullViewModelIsTeacher = false;
        boolean viewModelSelectedSchemeIdGetPositive = false;
        boolean levelViewVisible = false;

        // 0xa0000 is handler bit 17 plus full-refresh bit 19. The single OnClickListenerImpl is
        // created on first use and reused afterwards. With a null handler the listener local stays
        // null, and the rows get a null click listener.
        if ((dirtyFlags & 0xa0000L) != 0) {
            if (handler != null) {
                // read handler::onClick
                handlerOnClickAndroidViewViewOnClickListener = (((mHandlerOnClickAndroidViewViewOnClickListener == null) ? (mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnClickAndroidViewViewOnClickListener).setValue(handler));
            }
        }
        // 0xdefff is the union of every view-model mask below. It leaves out bit 12 (toolbar) and
        // bit 17 (handler), so a pass caused only by those skips all view-model reads.
        if ((dirtyFlags & 0xdefffL) != 0) {


            // The pattern for each property: fetch the observable from the view model and register
            // it at its slot so later changes come back through onFieldChange, then unbox it, with
            // false when the model or the observable is null. Registering null clears whatever the
            // slot observed before.
            if ((dirtyFlags & 0xc0001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.weekIsSelected
                        viewModelWeekIsSelected = viewModel.getWeekIsSelected();
                    }
                    updateRegistration(0, viewModelWeekIsSelected);


                    // read viewModel.weekIsSelected.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelWeekIsSelected = viewModelWeekIsSelected != null ? viewModelWeekIsSelected.get() : false;
                // Records the branch taken in the local copy: bits 21 and 33 when week is
                // selected, bits 20 and 32 otherwise, following the flag mapping list below.
                if((dirtyFlags & 0xc0001L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelWeekIsSelected) {
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x100000000L;
                    }
                }
                    // read weekIsSelected ? @color/textColorWhite : @color/textColorBlue
                    androidxDatabindingViewDataBindingSafeUnboxViewModelWeekIsSelectedViewColorTextColorWhiteViewColorTextColorBlue = ((androidxDatabindingViewDataBindingSafeUnboxViewModelWeekIsSelected) ? (getColorFromResource(dateWeekView, R.color.textColorWhite)) : (getColorFromResource(dateWeekView, R.color.textColorBlue)));
                    // read weekIsSelected ? @drawable/filter_range_transparent_border : @drawable/filter_range_border
                    androidxDatabindingViewDataBindingSafeUnboxViewModelWeekIsSelectedViewDrawableFilterRangeTransparentBorderDateWeekViewAndroidDrawableFilterRangeBorderDateWeekView = androidxDatabindingViewDataBindingSafeUnboxViewModelWeekIsSelected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(dateWeekView.getContext(), R.drawable.filter_range_transparent_border) : androidx.appcompat.content.res.AppCompatResources.getDrawable(dateWeekView.getContext(), R.drawable.filter_range_border);
            }


            // LiveData version of the same pattern, at slot 1. The text is null when the view
            // model, the LiveData or its current value is null, and that null is passed on to
            // setText.
            if ((dirtyFlags & 0xc0002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedObserverNames
                        viewModelSelectedObserverNames = viewModel.getSelectedObserverNames();
                    }
                    updateLiveDataRegistration(1, viewModelSelectedObserverNames);


                    // read viewModel.selectedObserverNames.getValue()
                    viewModelSelectedObserverNamesGetValue = viewModelSelectedObserverNames != null ? viewModelSelectedObserverNames.getValue() : null;
            }


            // Observation tag names use slot 2. The null handling is the same as for observer
            // names.
            if ((dirtyFlags & 0xc0004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedObservationTagNames
                        viewModelSelectedObservationTagNames = viewModel.getSelectedObservationTagNames();
                    }
                    updateLiveDataRegistration(2, viewModelSelectedObservationTagNames);


                    // read viewModel.selectedObservationTagNames.getValue()
                    viewModelSelectedObservationTagNamesGetValue = viewModelSelectedObservationTagNames != null ? viewModelSelectedObservationTagNames.getValue() : null;
            }


            // Start date is an ObservableField at slot 3. Its string is null when the field or the
            // model is null, and the date view receives that value as is.
            if ((dirtyFlags & 0xc0008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.observableStartDate
                        viewModelObservableStartDate = viewModel.getObservableStartDate();
                    }
                    updateRegistration(3, viewModelObservableStartDate);


                    // read viewModel.observableStartDate.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelObservableStartDate = viewModelObservableStartDate != null ? viewModelObservableStartDate.get() : null;
            }


            // Group names use slot 4 and end up as the text of classView.
            if ((dirtyFlags & 0xc0010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedGroupNames
                        viewModelSelectedGroupNames = viewModel.getSelectedGroupNames();
                    }
                    updateLiveDataRegistration(4, viewModelSelectedGroupNames);


                    // read viewModel.selectedGroupNames.getValue()
                    viewModelSelectedGroupNamesGetValue = viewModelSelectedGroupNames != null ? viewModelSelectedGroupNames.getValue() : null;
            }


            // Month button, slot 5. Selected gives white text on the transparent border, otherwise
            // blue text on the plain filter border. The same choice applies to the week, today and
            // range buttons.
            if ((dirtyFlags & 0xc0020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.monthIsSelected
                        viewModelMonthIsSelected = viewModel.getMonthIsSelected();
                    }
                    updateRegistration(5, viewModelMonthIsSelected);


                    // read viewModel.monthIsSelected.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelMonthIsSelected = viewModelMonthIsSelected != null ? viewModelMonthIsSelected.get() : false;
                if((dirtyFlags & 0xc0020L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelMonthIsSelected) {
                            dirtyFlags |= 0x80000000L;
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                            dirtyFlags |= 0x4000000000L;
                    }
                }
                    // read monthIsSelected ? @color/textColorWhite : @color/textColorBlue
                    androidxDatabindingViewDataBindingSafeUnboxViewModelMonthIsSelectedViewColorTextColorWhiteViewColorTextColorBlue = ((androidxDatabindingViewDataBindingSafeUnboxViewModelMonthIsSelected) ? (getColorFromResource(dateMonthView, R.color.textColorWhite)) : (getColorFromResource(dateMonthView, R.color.textColorBlue)));
                    // read monthIsSelected ? @drawable/filter_range_transparent_border : @drawable/filter_range_border
                    androidxDatabindingViewDataBindingSafeUnboxViewModelMonthIsSelectedViewDrawableFilterRangeTransparentBorderDateMonthViewAndroidDrawableFilterRangeBorderDateMonthView = androidxDatabindingViewDataBindingSafeUnboxViewModelMonthIsSelected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(dateMonthView.getContext(), R.drawable.filter_range_transparent_border) : androidx.appcompat.content.res.AppCompatResources.getDrawable(dateMonthView.getContext(), R.drawable.filter_range_border);
            }


            // Learner names use slot 7 and end up as the text of learnerView.
            if ((dirtyFlags & 0xc0080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedLearnerNames
                        viewModelSelectedLearnerNames = viewModel.getSelectedLearnerNames();
                    }
                    updateLiveDataRegistration(7, viewModelSelectedLearnerNames);


                    // read viewModel.selectedLearnerNames.getValue()
                    viewModelSelectedLearnerNamesGetValue = viewModelSelectedLearnerNames != null ? viewModelSelectedLearnerNames.getValue() : null;
            }


            // Mask 0xc0140 contains the scheme bit (0x40) as well as the framework bit (0x100), so
            // a scheme change alone re-runs this block and the chain below. Only whether the
            // framework id is non-null matters here; the number itself is not used.
            if ((dirtyFlags & 0xc0140L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedFrameworkId
                        viewModelSelectedFrameworkId = viewModel.getSelectedFrameworkId();
                    }
                    updateLiveDataRegistration(8, viewModelSelectedFrameworkId);


                    // read viewModel.selectedFrameworkId.getValue() != null
                    viewModelSelectedFrameworkIdGetValueNotNull = (viewModelSelectedFrameworkId != null ? viewModelSelectedFrameworkId.getValue() : null) != null;
                // Bit 23 marks a non-null framework id and bit 22 a null one. Bit 23 is what the
                // block further down checks before it reads isTeacher.
                if((dirtyFlags & 0xc0140L) != 0) {
                    if(viewModelSelectedFrameworkIdGetValueNotNull) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
            }


            // End date, slot 9, read the same way as the start date.
            if ((dirtyFlags & 0xc0200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.observableEndDate
                        viewModelObservableEndDate = viewModel.getObservableEndDate();
                    }
                    updateRegistration(9, viewModelObservableEndDate);


                    // read viewModel.observableEndDate.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelObservableEndDate = viewModelObservableEndDate != null ? viewModelObservableEndDate.get() : null;
            }


            // Level names use slot 10 and become levelView's text, separately from whether
            // levelView is shown.
            if ((dirtyFlags & 0xc0400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedLevelNames
                        viewModelSelectedLevelNames = viewModel.getSelectedLevelNames();
                    }
                    updateLiveDataRegistration(10, viewModelSelectedLevelNames);


                    // read viewModel.selectedLevelNames.getValue()
                    viewModelSelectedLevelNamesGetValue = viewModelSelectedLevelNames != null ? viewModelSelectedLevelNames.getValue() : null;
            }


            // Today button, slot 11. It records branch bits 27 and 29 when selected, and 26 and 28
            // otherwise.
            if ((dirtyFlags & 0xc0800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.todayIsSelected
                        viewModelTodayIsSelected = viewModel.getTodayIsSelected();
                    }
                    updateRegistration(11, viewModelTodayIsSelected);


                    // read viewModel.todayIsSelected.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelTodayIsSelected = viewModelTodayIsSelected != null ? viewModelTodayIsSelected.get() : false;
                if((dirtyFlags & 0xc0800L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelTodayIsSelected) {
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x10000000L;
                    }
                }
                    // read todayIsSelected ? @color/textColorWhite : @color/textColorBlue
                    androidxDatabindingViewDataBindingSafeUnboxViewModelTodayIsSelectedViewColorTextColorWhiteViewColorTextColorBlue = ((androidxDatabindingViewDataBindingSafeUnboxViewModelTodayIsSelected) ? (getColorFromResource(dateTodayView, R.color.textColorWhite)) : (getColorFromResource(dateTodayView, R.color.textColorBlue)));
                    // read todayIsSelected ? @drawable/filter_range_transparent_border : @drawable/filter_range_border
                    androidxDatabindingViewDataBindingSafeUnboxViewModelTodayIsSelectedViewDrawableFilterRangeTransparentBorderDateTodayViewAndroidDrawableFilterRangeBorderDateTodayView = androidxDatabindingViewDataBindingSafeUnboxViewModelTodayIsSelected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(dateTodayView.getContext(), R.drawable.filter_range_transparent_border) : androidx.appcompat.content.res.AppCompatResources.getDrawable(dateTodayView.getContext(), R.drawable.filter_range_border);
            }


            // Learner tag names use slot 13.
            if ((dirtyFlags & 0xc2000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedLearnerTagNames
                        viewModelSelectedLearnerTagNames = viewModel.getSelectedLearnerTagNames();
                    }
                    updateLiveDataRegistration(13, viewModelSelectedLearnerTagNames);


                    // read viewModel.selectedLearnerTagNames.getValue()
                    viewModelSelectedLearnerTagNamesGetValue = viewModelSelectedLearnerTagNames != null ? viewModelSelectedLearnerTagNames.getValue() : null;
            }


            // Framework name uses slot 14 and becomes frameworkView's text.
            if ((dirtyFlags & 0xc4000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedFrameworkName
                        viewModelSelectedFrameworkName = viewModel.getSelectedFrameworkName();
                    }
                    updateLiveDataRegistration(14, viewModelSelectedFrameworkName);


                    // read viewModel.selectedFrameworkName.getValue()
                    viewModelSelectedFrameworkNameGetValue = viewModelSelectedFrameworkName != null ? viewModelSelectedFrameworkName.getValue() : null;
            }


            // isTeacher is a plain getter with no registration. It is read only when the view
            // model is replaced or everything is invalidated (0xc0000).
            if ((dirtyFlags & 0xc0000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isTeacher
                        viewModelIsTeacher = viewModel.isTeacher();
                    }
            }


            // Category name uses slot 15 and becomes categoryView's text.
            if ((dirtyFlags & 0xc8000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedCategoryName
                        viewModelSelectedCategoryName = viewModel.getSelectedCategoryName();
                    }
                    updateLiveDataRegistration(15, viewModelSelectedCategoryName);


                    // read viewModel.selectedCategoryName.getValue()
                    viewModelSelectedCategoryNameGetValue = viewModelSelectedCategoryName != null ? viewModelSelectedCategoryName.getValue() : null;
            }


            // 0xd0000 is the full-refresh bit, the view-model bit and range bit 16.
            if ((dirtyFlags & 0xd0000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.rangeIsSelected
                        viewModelRangeIsSelected = viewModel.getRangeIsSelected();
                    }
                    updateRegistration(16, viewModelRangeIsSelected);


                    // read viewModel.rangeIsSelected.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelRangeIsSelected = viewModelRangeIsSelected != null ? viewModelRangeIsSelected.get() : false;
                if((dirtyFlags & 0xd0000L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelRangeIsSelected) {
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x400000000L;
                    }
                }
                    // read rangeIsSelected ? @color/textColorWhite : @color/textColorBlue
                    androidxDatabindingViewDataBindingSafeUnboxViewModelRangeIsSelectedViewColorTextColorWhiteViewColorTextColorBlue = ((androidxDatabindingViewDataBindingSafeUnboxViewModelRangeIsSelected) ? (getColorFromResource(dateRangeView, R.color.textColorWhite)) : (getColorFromResource(dateRangeView, R.color.textColorBlue)));
                    // read rangeIsSelected ? @drawable/filter_range_transparent_border : @drawable/filter_range_border
                    androidxDatabindingViewDataBindingSafeUnboxViewModelRangeIsSelectedViewDrawableFilterRangeTransparentBorderDateRangeViewAndroidDrawableFilterRangeBorderDateRangeView = androidxDatabindingViewDataBindingSafeUnboxViewModelRangeIsSelected ? androidx.appcompat.content.res.AppCompatResources.getDrawable(dateRangeView.getContext(), R.drawable.filter_range_transparent_border) : androidx.appcompat.content.res.AppCompatResources.getDrawable(dateRangeView.getContext(), R.drawable.filter_range_border);
            }
        }
        // On a pass triggered only by a framework or scheme change, the isTeacher block above is
        // skipped, and viewModelIsTeacher would still hold its default false. Bit 23 forces a
        // fresh read. Example: the framework id goes from null to 5 on a teacher model; the flags
        // are 0x100, bit 23 gets set, and isTeacher reads true.
        if ((dirtyFlags & 0x800000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isTeacher
                    viewModelIsTeacher = viewModel.isTeacher();
                }
        }
        // Combines the two tests: true only when a framework id is set and the model reports a
        // teacher. Bit 37 records true and bit 36 false.
        if ((dirtyFlags & 0xc0140L) != 0) {

                // read viewModel.selectedFrameworkId.getValue() != null ? viewModel.isTeacher : false
                viewModelSelectedFrameworkIdGetValueNotNullViewModelIsTeacher = ((viewModelSelectedFrameworkIdGetValueNotNull) ? (viewModelIsTeacher) : (false));
            if((dirtyFlags & 0xc0140L) != 0) {
                if(viewModelSelectedFrameworkIdGetValueNotNullViewModelIsTeacher) {
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000L;
                }
            }
        }
        // The scheme id is read, registered at slot 6 and tested above zero only when bit 37 is
        // set. Otherwise viewModelSelectedSchemeIdGetPositive keeps false. Example: a scheme id of
        // 0 gives false, and 3 gives true.
        if ((dirtyFlags & 0x2000000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectedSchemeId
                    viewModelSelectedSchemeId = viewModel.getSelectedSchemeId();
                }
                updateRegistration(6, viewModelSelectedSchemeId);


                // read viewModel.selectedSchemeId.get() > 0
                viewModelSelectedSchemeIdGetPositive = (viewModelSelectedSchemeId != null ? viewModelSelectedSchemeId.get() : 0) > 0;
        }
        // Example: framework 5, teacher true and scheme 3 give true. The same inputs with scheme
        // 0, or with a non-teacher model, give false.
        if ((dirtyFlags & 0xc0140L) != 0) {

                // the level filter needs a framework, a teacher and a selected scheme
                levelViewVisible = ((viewModelSelectedFrameworkIdGetValueNotNullViewModelIsTeacher) ? (viewModelSelectedSchemeIdGetPositive) : (false));
        }
        // All twelve clickable rows share one listener wrapper, while the start and end date views
        // get none. The raw handler is also handed to the toolbar binding.
        if ((dirtyFlags & 0xa0000L) != 0) {

            this.categoryView.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.classView.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.dateMonthView.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.dateRangeView.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.dateTodayView.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.dateWeekView.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.frameworkView.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.learnerTagView.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.learnerView.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.levelView.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.observationTagView.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.observerView.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
                toolbarLayout.setHandler(handler);
        }
        // Category visibility uses only the framework-and-teacher value and not the scheme, which
        // is why its mask 0xc0100 leaves out bit 6.
        if ((dirtyFlags & 0xc0100L) != 0) {

            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.categoryView, viewModelSelectedFrameworkIdGetValueNotNullViewModelIsTeacher);
        }
        if ((dirtyFlags & 0xc8000L) != 0) {

            com.selverex.tobap.adapter.BindingAdaptersKt.setText(this.categoryView, viewModelSelectedCategoryNameGetValue);
        }
        // These five rows depend only on isTeacher. Since isTeacher is not observed, they refresh
        // only on a full refresh or a view model change.
        if ((dirtyFlags & 0xc0000L) != 0) {

            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.classView, viewModelIsTeacher);
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.frameworkView, viewModelIsTeacher);
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.learnerTagView, viewModelIsTeacher);
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.observationTagView, viewModelIsTeacher);
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.observerView, viewModelIsTeacher);
        }
        if ((dirtyFlags & 0xc0010L) != 0) {

            com.selverex.tobap.adapter.BindingAdaptersKt.setText(this.classView, viewModelSelectedGroupNamesGetValue);
        }
        // The end date string may be null, and it is set directly on the date view.
        if ((dirtyFlags & 0xc0200L) != 0) {

            this.dateEndView.setText(androidxDatabindingViewDataBindingSafeUnboxViewModelObservableEndDate);
        }
        // The range choice shows or hides the start and end date views together. It also sets the
        // range button's text colour and background.
        if ((dirtyFlags & 0xd0000L) != 0) {

            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.dateEndView, androidxDatabindingViewDataBindingSafeUnboxViewModelRangeIsSelected);
            this.dateRangeView.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelRangeIsSelectedViewColorTextColorWhiteViewColorTextColorBlue);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.dateRangeView, androidxDatabindingViewDataBindingSafeUnboxViewModelRangeIsSelectedViewDrawableFilterRangeTransparentBorderDateRangeViewAndroidDrawableFilterRangeBorderDateRangeView);
            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.dateStartView, androidxDatabindingViewDataBindingSafeUnboxViewModelRangeIsSelected);
        }
        // Month button colour and background, chosen in the month block above.
        if ((dirtyFlags & 0xc0020L) != 0) {

            this.dateMonthView.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelMonthIsSelectedViewColorTextColorWhiteViewColorTextColorBlue);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.dateMonthView, androidxDatabindingViewDataBindingSafeUnboxViewModelMonthIsSelectedViewDrawableFilterRangeTransparentBorderDateMonthViewAndroidDrawableFilterRangeBorderDateMonthView);
        }
        if ((dirtyFlags & 0xc0008L) != 0) {

            this.dateStartView.setText(androidxDatabindingViewDataBindingSafeUnboxViewModelObservableStartDate);
        }
        // Today button colour and background, chosen in the today block above.
        if ((dirtyFlags & 0xc0800L) != 0) {

            this.dateTodayView.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelTodayIsSelectedViewColorTextColorWhiteViewColorTextColorBlue);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.dateTodayView, androidxDatabindingViewDataBindingSafeUnboxViewModelTodayIsSelectedViewDrawableFilterRangeTransparentBorderDateTodayViewAndroidDrawableFilterRangeBorderDateTodayView);
        }
        // Week button colour and background, chosen in the week block above.
        if ((dirtyFlags & 0xc0001L) != 0) {

            this.dateWeekView.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelWeekIsSelectedViewColorTextColorWhiteViewColorTextColorBlue);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.dateWeekView, androidxDatabindingViewDataBindingSafeUnboxViewModelWeekIsSelectedViewDrawableFilterRangeTransparentBorderDateWeekViewAndroidDrawableFilterRangeBorderDateWeekView);
        }
        if ((dirtyFlags & 0xc4000L) != 0) {

            com.selverex.tobap.adapter.BindingAdaptersKt.setText(this.frameworkView, viewModelSelectedFrameworkNameGetValue);
        }
        if ((dirtyFlags & 0xc2000L) != 0) {

            com.selverex.tobap.adapter.BindingAdaptersKt.setText(this.learnerTagView, viewModelSelectedLearnerTagNamesGetValue);
        }
        if ((dirtyFlags & 0xc0080L) != 0) {

            com.selverex.tobap.adapter.BindingAdaptersKt.setText(this.learnerView, viewModelSelectedLearnerNamesGetValue);
        }
        // Level row visibility follows the combined framework, teacher and scheme check. It is
        // recomputed whenever any of those inputs changes.
        if ((dirtyFlags & 0xc0140L) != 0) {

            com.selverex.tobap.adapter.BindingAdaptersKt.goneUnless(this.levelView, levelViewVisible);
        }
        if ((dirtyFlags & 0xc0400L) != 0) {

            com.selverex.tobap.adapter.BindingAdaptersKt.setText(this.levelView, viewModelSelectedLevelNamesGetValue);
        }
        if ((dirtyFlags & 0xc0004L) != 0) {

            com.selverex.tobap.adapter.BindingAdaptersKt.setText(this.observationTagView, viewModelSelectedObservationTagNamesGetValue);
        }
        if ((dirtyFlags & 0xc0002L) != 0) {

            com.selverex.tobap.adapter.BindingAdaptersKt.setText(this.observerView, viewModelSelectedObserverNamesGetValue);
        }
        // One-time toolbar setup, run only when bit 19 is set, that is after invalidateAll. The
        // strings come from the root view's resources.
        if ((dirtyFlags & 0x80000L) != 0) {

            toolbarLayout.setToolbarEnabled(true);
            toolbarLayout.setUpButtonEnabled(true);
            toolbarLayout.setSubtitleEnabled(true);
            toolbarLayout.setMenuEnabled(true);
            toolbarLayout.setMenu(getRoot().getResources().getString(R.string.observation_filter_menu));
            toolbarLayout.setTitle(getRoot().getResources().getString(R.string.observation_filter_title));
            toolbarLayout.setSubtitle(getRoot().getResources().getString(R.string.text_back));
        }
        // Runs the toolbar binding's own pending work after the setters above, so the new handler
        // and settings take effect in this same pass.
        executeBindingsOn(toolbarLayout);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler that currently receives clicks; it is replaced on each setValue.
         */
        private View.OnClickListener value;
        /**
         * Returns null for a null value, so callers install no listener instead of an empty
         * wrapper. For any other value it returns this same wrapper.
         */
        public OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.weekIsSelected
        flag 1 (0x2L): viewModel.selectedObserverNames
        flag 2 (0x4L): viewModel.selectedObservationTagNames
        flag 3 (0x8L): viewModel.observableStartDate
        flag 4 (0x10L): viewModel.selectedGroupNames
        flag 5 (0x20L): viewModel.monthIsSelected
        flag 6 (0x40L): viewModel.selectedSchemeId
        flag 7 (0x80L): viewModel.selectedLearnerNames
        flag 8 (0x100L): viewModel.selectedFrameworkId
        flag 9 (0x200L): viewModel.observableEndDate
        flag 10 (0x400L): viewModel.selectedLevelNames
        flag 11 (0x800L): viewModel.todayIsSelected
        flag 12 (0x1000L): toolbar_layout
        flag 13 (0x2000L): viewModel.selectedLearnerTagNames
        flag 14 (0x4000L): viewModel.selectedFrameworkName
        flag 15 (0x8000L): viewModel.selectedCategoryName
        flag 16 (0x10000L): viewModel.rangeIsSelected
        flag 17 (0x20000L): handler
        flag 18 (0x40000L): viewModel
        flag 19 (0x80000L): null
        flag 20, 21, 32, 33: viewModel.weekIsSelected ? false : true
        flag 22, 23: viewModel.selectedFrameworkId.getValue() != null ? false : true
        flag 24, 25, 34, 35: viewModel.rangeIsSelected ? false : true
        flag 26, 27, 28, 29: viewModel.todayIsSelected ? false : true
        flag 30, 31, 38, 39: viewModel.monthIsSelected ? false : true
        flag 36, 37: viewModel.selectedFrameworkId.getValue() != null ? viewModel.isTeacher : false ? false : true
    flag mapping end*/
}
