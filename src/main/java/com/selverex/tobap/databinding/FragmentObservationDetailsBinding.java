/*
 * Declares the typed binding for the observation details layout. Public final fields hold the
 * views and included-layout bindings given to the constructor, and four protected @Bindable fields
 * hold the variables behind setLearnerEditMode, setIsSync, setDetailsViewModel and setHandler,
 * whose bodies a subclass supplies. Callers get an instance through the static inflate or bind
 * methods. All of them resolve to R.layout.fragment_observation_details and differ only in the
 * parent view and component they pass. Each getter returns its protected field directly, so it
 * reads null until that field is assigned.
 */
package com.selverex.tobap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.R;
import com.selverex.tobap.model.viewmodel.ObservationDetailsViewModel;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.smarteist.autoimageslider.SliderView;

public abstract class FragmentObservationDetailsBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and cannot be reassigned afterwards.
   */
  @NonNull
  public final TextView blankText;

  @NonNull
  public final View blankView;

  @NonNull
  public final Button buttonApprove;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final Button buttonOverwrite;

  @NonNull
  public final Button buttonReject;

  @NonNull
  public final Button buttonRevert;

  @NonNull
  public final TextView detailsLabelDate;

  @NonNull
  public final TextView detailsLabelObservedBy;

  @NonNull
  public final TextView detailsLabelParentShare;

  @NonNull
  public final TextView detailsLabelParentSubmission;

  @NonNull
  public final TextView detailsLabelTags;

  @NonNull
  public final TextView detailsLabelTime;

  @NonNull
  public final TextView detailsTextDate;

  @NonNull
  public final TextView detailsTextObservedBy;

  @NonNull
  public final TextView detailsTextObservedByParentSubmission;

  @NonNull
  public final TextView detailsTextTags;

  @NonNull
  public final TextView detailsTextTime;

  @NonNull
  public final TextView errorMessage;

  /**
   * Included layouts are held as binding objects rather than views, so their inner views and
   * variables are reached through those objects.
   */
  @NonNull
  public final LayoutObservationDetailsBlockAttachmentsBinding observationDetailsBlockAttachmentsLayout;

  @NonNull
  public final LayoutObservationDetailsBlockLearnersBinding observationDetailsBlockLearnersLayout;

  @NonNull
  public final LayoutObservationDetailsBlockMoreBinding observationDetailsBlockMoreLayout;

  @NonNull
  public final LayoutObservationDetailsBlockNextStepObjectivesBinding observationDetailsBlockNextStepObjectivesLayout;

  @NonNull
  public final LayoutObservationDetailsBlockNotesBinding observationDetailsBlockNotesLayout;

  @NonNull
  public final LayoutObservationDetailsBlockObjectivesBinding observationDetailsBlockObjectivesLayout;

  @NonNull
  public final LayoutObservationDetailsBlockParentNotesBinding observationDetailsBlockParentNotesLayout;

  @NonNull
  public final SliderView observationImages;

  @NonNull
  public final SwitchCompat parentShareSwitch;

  /**
   * Two separate progress indicators: a platform ProgressBar here and a CircularProgressView from
   * a third-party library below.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CircularProgressView progressBar;

  @NonNull
  public final LinearLayoutCompat rootLinearLayout;

  @NonNull
  public final AppCompatImageView selectFromGalleryView;

  @NonNull
  public final AppCompatImageView takePhotoImageView;

  @NonNull
  public final AppCompatImageView takeVideoImageView;

  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  @NonNull
  public final AppCompatImageView tooltipObservedBy;

  @Bindable
  protected ObservableBoolean mLearnerEditMode;

  /**
   * A boxed Boolean, so null is a state of its own, distinct from false.
   */
  @Bindable
  protected Boolean mIsSync;

  /**
   * Holds the view model reference as given; this class reads nothing from it.
   */
  @Bindable
  protected ObservationDetailsViewModel mDetailsViewModel;

  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * _localFieldCount goes to ViewDataBinding and tells it how many observed fields the subclass
   * tracks. Every other argument is stored in the field of the same name.
   */
  protected FragmentObservationDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView blankText, View blankView, Button buttonApprove,
      Button buttonDelete, Button buttonOverwrite, Button buttonReject, Button buttonRevert,
      TextView detailsLabelDate, TextView detailsLabelObservedBy,
      TextView detailsLabelParentShare, TextView detailsLabelParentSubmission,
      TextView detailsLabelTags, TextView detailsLabelTime, TextView detailsTextDate,
      TextView detailsTextObservedBy, TextView detailsTextObservedByParentSubmission,
      TextView detailsTextTags, TextView detailsTextTime, TextView errorMessage,
      LayoutObservationDetailsBlockAttachmentsBinding observationDetailsBlockAttachmentsLayout,
      LayoutObservationDetailsBlockLearnersBinding observationDetailsBlockLearnersLayout,
      LayoutObservationDetailsBlockMoreBinding observationDetailsBlockMoreLayout,
      LayoutObservationDetailsBlockNextStepObjectivesBinding observationDetailsBlockNextStepObjectivesLayout,
      LayoutObservationDetailsBlockNotesBinding observationDetailsBlockNotesLayout,
      LayoutObservationDetailsBlockObjectivesBinding observationDetailsBlockObjectivesLayout,
      LayoutObservationDetailsBlockParentNotesBinding observationDetailsBlockParentNotesLayout,
      SliderView observationImages, SwitchCompat parentShareSwitch, ProgressBar progress,
      CircularProgressView progressBar, LinearLayoutCompat rootLinearLayout,
      AppCompatImageView selectFromGalleryView, AppCompatImageView takePhotoImageView,
      AppCompatImageView takeVideoImageView, LayoutToolbarBinding toolbarLayout,
      AppCompatImageView tooltipObservedBy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blankText = blankText;
    this.blankView = blankView;
    this.buttonApprove = buttonApprove;
    this.buttonDelete = buttonDelete;
    this.buttonOverwrite = buttonOverwrite;
    this.buttonReject = buttonReject;
    this.buttonRevert = buttonRevert;
    this.detailsLabelDate = detailsLabelDate;
    this.detailsLabelObservedBy = detailsLabelObservedBy;
    this.detailsLabelParentShare = detailsLabelParentShare;
    this.detailsLabelParentSubmission = detailsLabelParentSubmission;
    this.detailsLabelTags = detailsLabelTags;
    this.detailsLabelTime = detailsLabelTime;
    this.detailsTextDate = detailsTextDate;
    this.detailsTextObservedBy = detailsTextObservedBy;
    this.detailsTextObservedByParentSubmission = detailsTextObservedByParentSubmission;
    this.detailsTextTags = detailsTextTags;
    this.detailsTextTime = detailsTextTime;
    this.errorMessage = errorMessage;
    this.observationDetailsBlockAttachmentsLayout = observationDetailsBlockAttachmentsLayout;
    this.observationDetailsBlockLearnersLayout = observationDetailsBlockLearnersLayout;
    this.observationDetailsBlockMoreLayout = observationDetailsBlockMoreLayout;
    this.observationDetailsBlockNextStepObjectivesLayout = observationDetailsBlockNextStepObjectivesLayout;
    this.observationDetailsBlockNotesLayout = observationDetailsBlockNotesLayout;
    this.observationDetailsBlockObjectivesLayout = observationDetailsBlockObjectivesLayout;
    this.observationDetailsBlockParentNotesLayout = observationDetailsBlockParentNotesLayout;
    this.observationImages = observationImages;
    this.parentShareSwitch = parentShareSwitch;
    this.progress = progress;
    this.progressBar = progressBar;
    this.rootLinearLayout = rootLinearLayout;
    this.selectFromGalleryView = selectFromGalleryView;
    this.takePhotoImageView = takePhotoImageView;
    this.takeVideoImageView = takeVideoImageView;
    this.toolbarLayout = toolbarLayout;
    this.tooltipObservedBy = tooltipObservedBy;
  }

  /**
   * Abstract; the subclass decides how the value is stored and when a rebind is requested.
   */
  public abstract void setLearnerEditMode(@Nullable ObservableBoolean learnerEditMode);

  /**
   * Returns the field directly, with no copy or default.
   */
  public ObservableBoolean getLearnerEditMode() {
    return mLearnerEditMode;
  }

  public abstract void setIsSync(@Nullable Boolean isSync);

  public Boolean getIsSync() {
    return mIsSync;
  }

  public abstract void setDetailsViewModel(@Nullable ObservationDetailsViewModel detailsViewModel);

  public ObservationDetailsViewModel getDetailsViewModel() {
    return mDetailsViewModel;
  }

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  public View.OnClickListener getHandler() {
    return mHandler;
  }

  /**
   * Uses the default component from DataBindingUtil. With attachToRoot false, root only supplies
   * layout parameters and the view is not added to it.
   */
  @NonNull
  public static FragmentObservationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the fixed layout id and returns it typed as this class. The component is typed Object
   * and passed through as is.
   */
  @NonNull
  @Deprecated
  public static FragmentObservationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentObservationDetailsBinding>inflateInternal(inflater, R.layout.fragment_observation_details, root, attachToRoot, component);
  }

  /**
   * Equivalent to a null parent with attachToRoot false, so no parent layout parameters are
   * applied to the root view.
   */
  @NonNull
  public static FragmentObservationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentObservationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentObservationDetailsBinding>inflateInternal(inflater, R.layout.fragment_observation_details, null, false, component);
  }

  /**
   * Binds a view that is already inflated instead of inflating a new one, using the default
   * component.
   */
  public static FragmentObservationDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base bind result is cast to this type using the fixed layout id.
   */
  @Deprecated
  public static FragmentObservationDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentObservationDetailsBinding)bind(component, view, R.layout.fragment_observation_details);
  }
}
