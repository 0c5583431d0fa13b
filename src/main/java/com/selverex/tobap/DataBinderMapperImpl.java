/*
 * Maps layout resource ids and root-view tags to concrete ViewDataBinding classes for 68 layouts,
 * and maps binding-variable ids to names. getDataBinder turns an R.layout id into a dense internal
 * id from 1 to 68 through INTERNAL_LAYOUT_ID_LOOKUP. It then divides that range into buckets of
 * 50, so each of two internalGetViewDataBinding methods holds at most 50 cases. Each case checks
 * the view's tag string before it constructs the binding, and throws on a mismatch. Two nested
 * holder classes keep static tables that are filled once on first use, and collectDependencies
 * returns one further mapper from the base adapters library.
 */
package com.selverex.tobap;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selverex.tobap.databinding.ActivityMainBindingImpl;
import com.selverex.tobap.databinding.DialogGenericChooserBindingImpl;
import com.selverex.tobap.databinding.DialogGenericSelectorBindingImpl;
import com.selverex.tobap.databinding.DialogSuggestedLearnersBindingImpl;
import com.selverex.tobap.databinding.FragmentAppInfoBindingImpl;
import com.selverex.tobap.databinding.FragmentBlurImageBindingImpl;
import com.selverex.tobap.databinding.FragmentCameraBindingImpl;
import com.selverex.tobap.databinding.FragmentDataStorageBindingImpl;
import com.selverex.tobap.databinding.FragmentFilterCategoryBindingImpl;
import com.selverex.tobap.databinding.FragmentFilterClassesBindingImpl;
import com.selverex.tobap.databinding.FragmentFilterFrameworkBindingImpl;
import com.selverex.tobap.databinding.FragmentFilterLearnerTagBindingImpl;
import com.selverex.tobap.databinding.FragmentFilterLearnersBindingImpl;
import com.selverex.tobap.databinding.FragmentFilterLevelsBindingImpl;
import com.selverex.tobap.databinding.FragmentFilterObservationTagBindingImpl;
import com.selverex.tobap.databinding.FragmentFilterObserversBindingImpl;
import com.selverex.tobap.databinding.FragmentLearnersBindingImpl;
import com.selverex.tobap.databinding.FragmentLogBindingImpl;
import com.selverex.tobap.databinding.FragmentLoginBindingImpl;
import com.selverex.tobap.databinding.FragmentMediaPickerBindingImpl;
import com.selverex.tobap.databinding.FragmentMediaViewerBindingImpl;
import com.selverex.tobap.databinding.FragmentObservationDetailsBindingImpl;
import com.selverex.tobap.databinding.FragmentObservationFilterBindingImpl;
import com.selverex.tobap.databinding.FragmentObservationNotesBindingImpl;
import com.selverex.tobap.databinding.FragmentObservationTagsBindingImpl;
import com.selverex.tobap.databinding.FragmentObservationsBindingImpl;
import com.selverex.tobap.databinding.FragmentPageMediaPickerBindingImpl;
import com.selverex.tobap.databinding.FragmentPinBindingImpl;
import com.selverex.tobap.databinding.FragmentProfilesBindingImpl;
import com.selverex.tobap.databinding.FragmentReportsBindingImpl;
import com.selverex.tobap.databinding.FragmentSelectGroupBindingImpl;
import com.selverex.tobap.databinding.FragmentSelectLearnersBindingImpl;
import com.selverex.tobap.databinding.FragmentSelectObjectivesBindingImpl;
import com.selverex.tobap.databinding.FragmentSelectUserBindingImpl;
import com.selverex.tobap.databinding.FragmentSettingsBindingImpl;
import com.selverex.tobap.databinding.FragmentStartBindingImpl;
import com.selverex.tobap.databinding.LayoutAccountItemBindingImpl;
import com.selverex.tobap.databinding.LayoutBottomObservationsBindingImpl;
import com.selverex.tobap.databinding.LayoutCameraModeItemBindingImpl;
import com.selverex.tobap.databinding.LayoutCameraSettingBindingImpl;
import com.selverex.tobap.databinding.LayoutCameraStopItemBindingImpl;
import com.selverex.tobap.databinding.LayoutGenericObjectItemBindingImpl;
import com.selverex.tobap.databinding.LayoutLearnerItemBindingImpl;
import com.selverex.tobap.databinding.LayoutLogItemBindingImpl;
import com.selverex.tobap.databinding.LayoutNoInternetBindingImpl;
import com.selverex.tobap.databinding.LayoutObservationAttachmentItemBindingImpl;
import com.selverex.tobap.databinding.LayoutObservationDetailsBlockAttachmentsBindingImpl;
import com.selverex.tobap.databinding.LayoutObservationDetailsBlockLearnersBindingImpl;
import com.selverex.tobap.databinding.LayoutObservationDetailsBlockLearnersItemBindingImpl;
import com.selverex.tobap.databinding.LayoutObservationDetailsBlockMoreBindingImpl;
import com.selverex.tobap.databinding.LayoutObservationDetailsBlockNextStepObjectivesBindingImpl;
import com.selverex.tobap.databinding.LayoutObservationDetailsBlockNotesBindingImpl;
import com.selverex.tobap.databinding.LayoutObservationDetailsBlockObjectivesBindingImpl;
import com.selverex.tobap.databinding.LayoutObservationDetailsBlockParentNotesBindingImpl;
import com.selverex.tobap.databinding.LayoutObservationItemBindingImpl;
import com.selverex.tobap.databinding.LayoutObservationListItemBindingImpl;
import com.selverex.tobap.databinding.LayoutObservationNotesItemBindingImpl;
import com.selverex.tobap.databinding.LayoutObservationObjectiveItemBindingImpl;
import com.selverex.tobap.databinding.LayoutObservationParentNotesItemBindingImpl;
import com.selverex.tobap.databinding.LayoutPickerBottomLayoutBindingImpl;
import com.selverex.tobap.databinding.LayoutSelectObjectiveItemBindingImpl;
import com.selverex.tobap.databinding.LayoutSelectedMediaItemBindingImpl;
import com.selverex.tobap.databinding.LayoutToolbarBindingImpl;
import com.selverex.tobap.databinding.ViewAlbumItemBindingImpl;
import com.selverex.tobap.databinding.ViewGenericMultiChooserBindingImpl;
import com.selverex.tobap.databinding.ViewGenericMultiLevelMultiSelectorBindingImpl;
import com.selverex.tobap.databinding.ViewGenericSingleChooserBindingImpl;
import com.selverex.tobap.databinding.ViewPickerItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the library's DataBinderMapper and keeps no instance state. Every table is static and is
 * filled during class initialization, so any number of instances give the same answers and only
 * read shared data afterwards. Adding a layout means changing four places together: a new LAYOUT_
 * constant, its put in INTERNAL_LAYOUT_ID_LOOKUP, a case in the internalGetViewDataBinding bucket
 * its number falls into, and its tag entry in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it lacks.
   * getDataBinder reads a result of 0 as an unknown layout and returns null. The ids 1 to 68 have
   * no gaps, and the bucket arithmetic in getDataBinder sends each of them to exactly one of the
   * two switch methods.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  /**
   * Dialog layouts take ids 2 to 4. An id only has to be unique and positive, but its value also
   * fixes its bucket: ids up to 50 must have their case in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_DIALOGGENERICCHOOSER = 2;

  private static final int LAYOUT_DIALOGGENERICSELECTOR = 3;

  private static final int LAYOUT_DIALOGSUGGESTEDLEARNERS = 4;

  private static final int LAYOUT_FRAGMENTAPPINFO = 5;

  private static final int LAYOUT_FRAGMENTBLURIMAGE = 6;

  private static final int LAYOUT_FRAGMENTCAMERA = 7;

  private static final int LAYOUT_FRAGMENTDATASTORAGE = 8;

  private static final int LAYOUT_FRAGMENTFILTERCATEGORY = 9;

  private static final int LAYOUT_FRAGMENTFILTERCLASSES = 10;

  private static final int LAYOUT_FRAGMENTFILTERFRAMEWORK = 11;

  private static final int LAYOUT_FRAGMENTFILTERLEARNERTAG = 12;

  private static final int LAYOUT_FRAGMENTFILTERLEARNERS = 13;

  private static final int LAYOUT_FRAGMENTFILTERLEVELS = 14;

  private static final int LAYOUT_FRAGMENTFILTEROBSERVATIONTAG = 15;

  private static final int LAYOUT_FRAGMENTFILTEROBSERVERS = 16;

  private static final int LAYOUT_FRAGMENTLEARNERS = 17;

  private static final int LAYOUT_FRAGMENTLOG = 18;

  private static final int LAYOUT_FRAGMENTLOGIN = 19;

  private static final int LAYOUT_FRAGMENTMEDIAPICKER = 20;

  private static final int LAYOUT_FRAGMENTMEDIAVIEWER = 21;

  private static final int LAYOUT_FRAGMENTOBSERVATIONDETAILS = 22;

  private static final int LAYOUT_FRAGMENTOBSERVATIONFILTER = 23;

  private static final int LAYOUT_FRAGMENTOBSERVATIONNOTES = 24;

  private static final int LAYOUT_FRAGMENTOBSERVATIONTAGS = 25;

  private static final int LAYOUT_FRAGMENTOBSERVATIONS = 26;

  private static final int LAYOUT_FRAGMENTPAGEMEDIAPICKER = 27;

  private static final int LAYOUT_FRAGMENTPIN = 28;

  private static final int LAYOUT_FRAGMENTPROFILES = 29;

  private static final int LAYOUT_FRAGMENTREPORTS = 30;

  private static final int LAYOUT_FRAGMENTSELECTGROUP = 31;

  private static final int LAYOUT_FRAGMENTSELECTLEARNERS = 32;

  private static final int LAYOUT_FRAGMENTSELECTOBJECTIVES = 33;

  private static final int LAYOUT_FRAGMENTSELECTUSER = 34;

  private static final int LAYOUT_FRAGMENTSETTINGS = 35;

  private static final int LAYOUT_FRAGMENTSTART = 36;

  /**
   * Item and block layouts begin at 37, and they stay in the first bucket up to id 50 because (37
   * - 1) / 50 and (50 - 1) / 50 both truncate to 0.
   */
  private static final int LAYOUT_LAYOUTACCOUNTITEM = 37;

  private static final int LAYOUT_LAYOUTBOTTOMOBSERVATIONS = 38;

  private static final int LAYOUT_LAYOUTCAMERAMODEITEM = 39;

  private static final int LAYOUT_LAYOUTCAMERASETTING = 40;

  private static final int LAYOUT_LAYOUTCAMERASTOPITEM = 41;

  private static final int LAYOUT_LAYOUTGENERICOBJECTITEM = 42;

  private static final int LAYOUT_LAYOUTLEARNERITEM = 43;

  private static final int LAYOUT_LAYOUTLOGITEM = 44;

  private static final int LAYOUT_LAYOUTNOINTERNET = 45;

  private static final int LAYOUT_LAYOUTOBSERVATIONATTACHMENTITEM = 46;

  private static final int LAYOUT_LAYOUTOBSERVATIONDETAILSBLOCKATTACHMENTS = 47;

  private static final int LAYOUT_LAYOUTOBSERVATIONDETAILSBLOCKLEARNERS = 48;

  private static final int LAYOUT_LAYOUTOBSERVATIONDETAILSBLOCKLEARNERSITEM = 49;

  /**
   * 50 is the last id served by internalGetViewDataBinding0: (50 - 1) / 50 is 0. Any id above 50
   * lands in bucket 1, so its case has to live in internalGetViewDataBinding1, or getDataBinder
   * would return null for it.
   */
  private static final int LAYOUT_LAYOUTOBSERVATIONDETAILSBLOCKMORE = 50;

  /**
   * 51 opens the second bucket: (51 - 1) / 50 is 1, so the case for this id and every later one
   * must be in internalGetViewDataBinding1 rather than the first method.
   */
  private static final int LAYOUT_LAYOUTOBSERVATIONDETAILSBLOCKNEXTSTEPOBJECTIVES = 51;

  private static final int LAYOUT_LAYOUTOBSERVATIONDETAILSBLOCKNOTES = 52;

  private static final int LAYOUT_LAYOUTOBSERVATIONDETAILSBLOCKOBJECTIVES = 53;

  private static final int LAYOUT_LAYOUTOBSERVATIONDETAILSBLOCKPARENTNOTES = 54;

  private static final int LAYOUT_LAYOUTOBSERVATIONITEM = 55;

  private static final int LAYOUT_LAYOUTOBSERVATIONLISTITEM = 56;

  private static final int LAYOUT_LAYOUTOBSERVATIONNOTESITEM = 57;

  private static final int LAYOUT_LAYOUTOBSERVATIONOBJECTIVEITEM = 58;

  private static final int LAYOUT_LAYOUTOBSERVATIONPARENTNOTESITEM = 59;

  private static final int LAYOUT_LAYOUTPICKERBOTTOMLAYOUT = 60;

  /**
   * The selected-media item takes 62, while the select-objective item declared below takes 61. The
   * numbers follow the order of the puts in the static block, not the order of these declarations.
   * The switches only need each value to be distinct and within 1 to 68.
   */
  private static final int LAYOUT_LAYOUTSELECTEDMEDIAITEM = 62;

  private static final int LAYOUT_LAYOUTSELECTOBJECTIVEITEM = 61;

  private static final int LAYOUT_LAYOUTTOOLBAR = 63;

  private static final int LAYOUT_VIEWALBUMITEM = 64;

  private static final int LAYOUT_VIEWGENERICMULTICHOOSER = 65;

  private static final int LAYOUT_VIEWGENERICMULTILEVELMULTISELECTOR = 66;

  private static final int LAYOUT_VIEWGENERICSINGLECHOOSER = 67;

  /**
   * 68 is the highest id and matches the capacity given to INTERNAL_LAYOUT_ID_LOOKUP. It falls in
   * bucket (68 - 1) / 50 = 1.
   */
  private static final int LAYOUT_VIEWPICKERITEM = 68;

  /**
   * Translates each R.layout resource id into one of the small internal ids above, so the bucket
   * switch works on compact consecutive numbers. The constructor argument 68 is only an initial
   * capacity, and the array grows if more entries are put. Keys that are absent from this table
   * read back as 0, which every caller treats as "not handled here".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(68);

  static {
    // Runs once when the class is initialized, before any method can read the table. Each key must
    // be a distinct layout resource. If two puts shared a key, the later one would replace the
    // earlier one, and the first internal id could no longer be reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    // The value side pairs each layout with the constant whose case builds its binding. Pairing a
    // layout with the wrong constant would send it to another layout's case, and that case's tag
    // check would then throw.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.dialog_generic_chooser, LAYOUT_DIALOGGENERICCHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.dialog_generic_selector, LAYOUT_DIALOGGENERICSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.dialog_suggested_learners, LAYOUT_DIALOGSUGGESTEDLEARNERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_app_info, LAYOUT_FRAGMENTAPPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_blur_image, LAYOUT_FRAGMENTBLURIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_camera, LAYOUT_FRAGMENTCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_data_storage, LAYOUT_FRAGMENTDATASTORAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_filter_category, LAYOUT_FRAGMENTFILTERCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_filter_classes, LAYOUT_FRAGMENTFILTERCLASSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_filter_framework, LAYOUT_FRAGMENTFILTERFRAMEWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_filter_learner_tag, LAYOUT_FRAGMENTFILTERLEARNERTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_filter_learners, LAYOUT_FRAGMENTFILTERLEARNERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_filter_levels, LAYOUT_FRAGMENTFILTERLEVELS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_filter_observation_tag, LAYOUT_FRAGMENTFILTEROBSERVATIONTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_filter_observers, LAYOUT_FRAGMENTFILTEROBSERVERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_learners, LAYOUT_FRAGMENTLEARNERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_log, LAYOUT_FRAGMENTLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_media_picker, LAYOUT_FRAGMENTMEDIAPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_media_viewer, LAYOUT_FRAGMENTMEDIAVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_observation_details, LAYOUT_FRAGMENTOBSERVATIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_observation_filter, LAYOUT_FRAGMENTOBSERVATIONFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_observation_notes, LAYOUT_FRAGMENTOBSERVATIONNOTES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_observation_tags, LAYOUT_FRAGMENTOBSERVATIONTAGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_observations, LAYOUT_FRAGMENTOBSERVATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_page_media_picker, LAYOUT_FRAGMENTPAGEMEDIAPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_pin, LAYOUT_FRAGMENTPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_profiles, LAYOUT_FRAGMENTPROFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_reports, LAYOUT_FRAGMENTREPORTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_select_group, LAYOUT_FRAGMENTSELECTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_select_learners, LAYOUT_FRAGMENTSELECTLEARNERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_select_objectives, LAYOUT_FRAGMENTSELECTOBJECTIVES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_select_user, LAYOUT_FRAGMENTSELECTUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    // Last fragment layout, internal id 36. The item layouts that follow continue the same
    // numbering with no gap.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.fragment_start, LAYOUT_FRAGMENTSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_account_item, LAYOUT_LAYOUTACCOUNTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_bottom_observations, LAYOUT_LAYOUTBOTTOMOBSERVATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_camera_mode_item, LAYOUT_LAYOUTCAMERAMODEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_camera_setting, LAYOUT_LAYOUTCAMERASETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_camera_stop_item, LAYOUT_LAYOUTCAMERASTOPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_generic_object_item, LAYOUT_LAYOUTGENERICOBJECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_learner_item, LAYOUT_LAYOUTLEARNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_log_item, LAYOUT_LAYOUTLOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_no_internet, LAYOUT_LAYOUTNOINTERNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_observation_attachment_item, LAYOUT_LAYOUTOBSERVATIONATTACHMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_observation_details_block_attachments, LAYOUT_LAYOUTOBSERVATIONDETAILSBLOCKATTACHMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_observation_details_block_learners, LAYOUT_LAYOUTOBSERVATIONDETAILSBLOCKLEARNERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_observation_details_block_learners_item, LAYOUT_LAYOUTOBSERVATIONDETAILSBLOCKLEARNERSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_observation_details_block_more, LAYOUT_LAYOUTOBSERVATIONDETAILSBLOCKMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_observation_details_block_next_step_objectives, LAYOUT_LAYOUTOBSERVATIONDETAILSBLOCKNEXTSTEPOBJECTIVES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_observation_details_block_notes, LAYOUT_LAYOUTOBSERVATIONDETAILSBLOCKNOTES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_observation_details_block_objectives, LAYOUT_LAYOUTOBSERVATIONDETAILSBLOCKOBJECTIVES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_observation_details_block_parent_notes, LAYOUT_LAYOUTOBSERVATIONDETAILSBLOCKPARENTNOTES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_observation_item, LAYOUT_LAYOUTOBSERVATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_observation_list_item, LAYOUT_LAYOUTOBSERVATIONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_observation_notes_item, LAYOUT_LAYOUTOBSERVATIONNOTESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_observation_objective_item, LAYOUT_LAYOUTOBSERVATIONOBJECTIVEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_observation_parent_notes_item, LAYOUT_LAYOUTOBSERVATIONPARENTNOTESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_picker_bottom_layout, LAYOUT_LAYOUTPICKERBOTTOMLAYOUT);
    // Puts the select-objective layout before the selected-media layout. This is why their
    // internal ids are 61 and 62, even though the constants are declared in the other order.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_select_objective_item, LAYOUT_LAYOUTSELECTOBJECTIVEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_selected_media_item, LAYOUT_LAYOUTSELECTEDMEDIAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.view_album_item, LAYOUT_VIEWALBUMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.view_generic_multi_chooser, LAYOUT_VIEWGENERICMULTICHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.view_generic_multi_level_multi_selector, LAYOUT_VIEWGENERICMULTILEVELMULTISELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.view_generic_single_chooser, LAYOUT_VIEWGENERICSINGLECHOOSER);
    // Last entry. The table now holds 68 keys, one for each internal id from 1 to 68. The reverse
    // direction, from tag strings to resource ids, is kept in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.selverex.tobap.R.layout.view_picker_item, LAYOUT_VIEWPICKERITEM);
  }

  /**
   * Builds the binding for internal ids 1 to 50, the first bucket chosen by getDataBinder. Each
   * case compares the tag with the one string its layout must carry. On a match it constructs the
   * matching BindingImpl from the component and the root view. On any other tag it throws
   * IllegalArgumentException naming the layout and the tag it received. An id with no case here
   * drops out of the switch and returns null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The switch labels are the compile-time LAYOUT_ constants, so every case value must be
    // distinct. A duplicate would stop the class from compiling rather than route a layout wrongly
    // at run time.
    switch(internalId) {
      case  LAYOUT_ACTIVITYMAIN: {
        // Calling equals on the literal means a tag that is not a String compares false instead of
        // failing a cast. A null tag would also compare false, but getDataBinder has already
        // thrown before reaching here in that case.
        if ("layout/activity_main_0".equals(tag)) {
          // Each call constructs a new binding object. Nothing in this class caches it, so two
          // calls for the same view return two distinct instances.
          return new ActivityMainBindingImpl(component, view);
        }
        // Thrown when the layout id matched but the view's tag did not. The message includes the
        // received tag, so a mismatched or stale tag can be identified.
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      // Each case body is a block that either returns or throws, so no case ever falls through
      // into the next one.
      case  LAYOUT_DIALOGGENERICCHOOSER: {
        if ("layout/dialog_generic_chooser_0".equals(tag)) {
          return new DialogGenericChooserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_generic_chooser is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGENERICSELECTOR: {
        if ("layout/dialog_generic_selector_0".equals(tag)) {
          return new DialogGenericSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_generic_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSUGGESTEDLEARNERS: {
        if ("layout/dialog_suggested_learners_0".equals(tag)) {
          return new DialogSuggestedLearnersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_suggested_learners is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAPPINFO: {
        if ("layout/fragment_app_info_0".equals(tag)) {
          return new FragmentAppInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_app_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBLURIMAGE: {
        if ("layout/fragment_blur_image_0".equals(tag)) {
          return new FragmentBlurImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_blur_image is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMERA: {
        if ("layout/fragment_camera_0".equals(tag)) {
          return new FragmentCameraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camera is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDATASTORAGE: {
        if ("layout/fragment_data_storage_0".equals(tag)) {
          return new FragmentDataStorageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_data_storage is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFILTERCATEGORY: {
        if ("layout/fragment_filter_category_0".equals(tag)) {
          return new FragmentFilterCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_filter_category is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFILTERCLASSES: {
        if ("layout/fragment_filter_classes_0".equals(tag)) {
          return new FragmentFilterClassesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_filter_classes is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFILTERFRAMEWORK: {
        if ("layout/fragment_filter_framework_0".equals(tag)) {
          return new FragmentFilterFrameworkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_filter_framework is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFILTERLEARNERTAG: {
        if ("layout/fragment_filter_learner_tag_0".equals(tag)) {
          return new FragmentFilterLearnerTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_filter_learner_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFILTERLEARNERS: {
        if ("layout/fragment_filter_learners_0".equals(tag)) {
          return new FragmentFilterLearnersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_filter_learners is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFILTERLEVELS: {
        if ("layout/fragment_filter_levels_0".equals(tag)) {
          return new FragmentFilterLevelsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_filter_levels is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFILTEROBSERVATIONTAG: {
        if ("layout/fragment_filter_observation_tag_0".equals(tag)) {
          return new FragmentFilterObservationTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_filter_observation_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFILTEROBSERVERS: {
        if ("layout/fragment_filter_observers_0".equals(tag)) {
          return new FragmentFilterObserversBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_filter_observers is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLEARNERS: {
        if ("layout/fragment_learners_0".equals(tag)) {
          return new FragmentLearnersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_learners is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOG: {
        if ("layout/fragment_log_0".equals(tag)) {
          return new FragmentLogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_log is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGIN: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new FragmentLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMEDIAPICKER: {
        if ("layout/fragment_media_picker_0".equals(tag)) {
          return new FragmentMediaPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_media_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMEDIAVIEWER: {
        if ("layout/fragment_media_viewer_0".equals(tag)) {
          return new FragmentMediaViewerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_media_viewer is invalid. Received: " + tag);
      }
      // Same check-then-build pattern as the cases above. If the layout is renamed, the tag string
      // here and the string in InnerLayoutIdLookup must change together, or every bind of that
      // layout will throw.
      case  LAYOUT_FRAGMENTOBSERVATIONDETAILS: {
        if ("layout/fragment_observation_details_0".equals(tag)) {
          return new FragmentObservationDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_observation_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOBSERVATIONFILTER: {
        if ("layout/fragment_observation_filter_0".equals(tag)) {
          return new FragmentObservationFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_observation_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOBSERVATIONNOTES: {
        if ("layout/fragment_observation_notes_0".equals(tag)) {
          return new FragmentObservationNotesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_observation_notes is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOBSERVATIONTAGS: {
        if ("layout/fragment_observation_tags_0".equals(tag)) {
          return new FragmentObservationTagsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_observation_tags is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOBSERVATIONS: {
        if ("layout/fragment_observations_0".equals(tag)) {
          return new FragmentObservationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_observations is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAGEMEDIAPICKER: {
        if ("layout/fragment_page_media_picker_0".equals(tag)) {
          return new FragmentPageMediaPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_page_media_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPIN: {
        if ("layout/fragment_pin_0".equals(tag)) {
          return new FragmentPinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILES: {
        if ("layout/fragment_profiles_0".equals(tag)) {
          return new FragmentProfilesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profiles is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREPORTS: {
        if ("layout/fragment_reports_0".equals(tag)) {
          return new FragmentReportsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reports is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTGROUP: {
        if ("layout/fragment_select_group_0".equals(tag)) {
          return new FragmentSelectGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_group is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTLEARNERS: {
        if ("layout/fragment_select_learners_0".equals(tag)) {
          return new FragmentSelectLearnersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_learners is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTOBJECTIVES: {
        if ("layout/fragment_select_objectives_0".equals(tag)) {
          return new FragmentSelectObjectivesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_objectives is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTUSER: {
        if ("layout/fragment_select_user_0".equals(tag)) {
          return new FragmentSelectUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_user is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGS: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new FragmentSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTART: {
        if ("layout/fragment_start_0".equals(tag)) {
          return new FragmentStartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_start is invalid. Received: " + tag);
      }
      // From here the cases serve the item and block layouts numbered 37 to 50, which are still in
      // the first bucket.
      case  LAYOUT_LAYOUTACCOUNTITEM: {
        if ("layout/layout_account_item_0".equals(tag)) {
          return new LayoutAccountItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_account_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTBOTTOMOBSERVATIONS: {
        if ("layout/layout_bottom_observations_0".equals(tag)) {
          return new LayoutBottomObservationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_observations is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCAMERAMODEITEM: {
        if ("layout/layout_camera_mode_item_0".equals(tag)) {
          return new LayoutCameraModeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_camera_mode_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCAMERASETTING: {
        if ("layout/layout_camera_setting_0".equals(tag)) {
          return new LayoutCameraSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_camera_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCAMERASTOPITEM: {
        if ("layout/layout_camera_stop_item_0".equals(tag)) {
          return new LayoutCameraStopItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_camera_stop_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTGENERICOBJECTITEM: {
        if ("layout/layout_generic_object_item_0".equals(tag)) {
          return new LayoutGenericObjectItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_generic_object_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLEARNERITEM: {
        if ("layout/layout_learner_item_0".equals(tag)) {
          return new LayoutLearnerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_learner_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOGITEM: {
        if ("layout/layout_log_item_0".equals(tag)) {
          return new LayoutLogItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_log_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNOINTERNET: {
        if ("layout/layout_no_internet_0".equals(tag)) {
          return new LayoutNoInternetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_no_internet is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOBSERVATIONATTACHMENTITEM: {
        if ("layout/layout_observation_attachment_item_0".equals(tag)) {
          return new LayoutObservationAttachmentItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_observation_attachment_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOBSERVATIONDETAILSBLOCKATTACHMENTS: {
        if ("layout/layout_observation_details_block_attachments_0".equals(tag)) {
          return new LayoutObservationDetailsBlockAttachmentsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_observation_details_block_attachments is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOBSERVATIONDETAILSBLOCKLEARNERS: {
        if ("layout/layout_observation_details_block_learners_0".equals(tag)) {
          return new LayoutObservationDetailsBlockLearnersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_observation_details_block_learners is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOBSERVATIONDETAILSBLOCKLEARNERSITEM: {
        if ("layout/layout_observation_details_block_learners_item_0".equals(tag)) {
          return new LayoutObservationDetailsBlockLearnersItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_observation_details_block_learners_item is invalid. Received: " + tag);
      }
      // Last case of the first bucket, internal id 50. The next id, 51, is handled in
      // internalGetViewDataBinding1.
      case  LAYOUT_LAYOUTOBSERVATIONDETAILSBLOCKMORE: {
        if ("layout/layout_observation_details_block_more_0".equals(tag)) {
          return new LayoutObservationDetailsBlockMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_observation_details_block_more is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case above. The sole caller sends only ids 1 to 50 here, and
    // each of those has a case, so in practice every call either returns a binding or throws.
    return null;
  }

  /**
   * Second bucket, internal ids 51 to 68, with the same check-then-build-or-throw rule as
   * internalGetViewDataBinding0. Splitting the cases across two methods keeps each switch to at
   * most 50 entries. The split point is fixed by the division by 50 in getDataBinder, so these
   * case lists and that divisor must agree.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Internal id 51, the first in this bucket. getDataBinder computes (51 - 1) / 50 = 1 and
      // calls this method.
      case  LAYOUT_LAYOUTOBSERVATIONDETAILSBLOCKNEXTSTEPOBJECTIVES: {
        if ("layout/layout_observation_details_block_next_step_objectives_0".equals(tag)) {
          return new LayoutObservationDetailsBlockNextStepObjectivesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_observation_details_block_next_step_objectives is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOBSERVATIONDETAILSBLOCKNOTES: {
        if ("layout/layout_observation_details_block_notes_0".equals(tag)) {
          return new LayoutObservationDetailsBlockNotesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_observation_details_block_notes is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOBSERVATIONDETAILSBLOCKOBJECTIVES: {
        if ("layout/layout_observation_details_block_objectives_0".equals(tag)) {
          return new LayoutObservationDetailsBlockObjectivesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_observation_details_block_objectives is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOBSERVATIONDETAILSBLOCKPARENTNOTES: {
        if ("layout/layout_observation_details_block_parent_notes_0".equals(tag)) {
          return new LayoutObservationDetailsBlockParentNotesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_observation_details_block_parent_notes is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOBSERVATIONITEM: {
        if ("layout/layout_observation_item_0".equals(tag)) {
          return new LayoutObservationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_observation_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOBSERVATIONLISTITEM: {
        if ("layout/layout_observation_list_item_0".equals(tag)) {
          return new LayoutObservationListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_observation_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOBSERVATIONNOTESITEM: {
        if ("layout/layout_observation_notes_item_0".equals(tag)) {
          return new LayoutObservationNotesItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_observation_notes_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOBSERVATIONOBJECTIVEITEM: {
        if ("layout/layout_observation_objective_item_0".equals(tag)) {
          return new LayoutObservationObjectiveItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_observation_objective_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOBSERVATIONPARENTNOTESITEM: {
        if ("layout/layout_observation_parent_notes_item_0".equals(tag)) {
          return new LayoutObservationParentNotesItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_observation_parent_notes_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPICKERBOTTOMLAYOUT: {
        if ("layout/layout_picker_bottom_layout_0".equals(tag)) {
          return new LayoutPickerBottomLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_picker_bottom_layout is invalid. Received: " + tag);
      }
      // Id 61 appears here before id 62. The order of cases inside a switch does not affect which
      // case runs.
      case  LAYOUT_LAYOUTSELECTOBJECTIVEITEM: {
        if ("layout/layout_select_objective_item_0".equals(tag)) {
          return new LayoutSelectObjectiveItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_select_objective_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSELECTEDMEDIAITEM: {
        if ("layout/layout_selected_media_item_0".equals(tag)) {
          return new LayoutSelectedMediaItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_selected_media_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTOOLBAR: {
        if ("layout/layout_toolbar_0".equals(tag)) {
          return new LayoutToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWALBUMITEM: {
        if ("layout/view_album_item_0".equals(tag)) {
          return new ViewAlbumItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_album_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGENERICMULTICHOOSER: {
        if ("layout/view_generic_multi_chooser_0".equals(tag)) {
          return new ViewGenericMultiChooserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_generic_multi_chooser is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGENERICMULTILEVELMULTISELECTOR: {
        if ("layout/view_generic_multi_level_multi_selector_0".equals(tag)) {
          return new ViewGenericMultiLevelMultiSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_generic_multi_level_multi_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGENERICSINGLECHOOSER: {
        if ("layout/view_generic_single_chooser_0".equals(tag)) {
          return new ViewGenericSingleChooserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_generic_single_chooser is invalid. Received: " + tag);
      }
      // Id 68, the last. (68 - 1) / 50 = 1 keeps it in this method. An id of 101 would give bucket
      // 2, and getDataBinder has no branch for bucket 2.
      case  LAYOUT_VIEWPICKERITEM: {
        if ("layout/view_picker_item_0".equals(tag)) {
          return new ViewPickerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_picker_item is invalid. Received: " + tag);
      }
    }
    // Same fallback as the first bucket. The sole caller passes only ids 51 to 68, and each is
    // covered above, so a call either returns a binding or throws.
    return null;
  }

  /**
   * Entry point for a layout with a single root view. It returns null when the layout id is not in
   * this mapper's table. It throws RuntimeException when the view has no tag, and the bucket
   * method throws IllegalArgumentException when the tag is wrong. Otherwise it returns a fresh
   * binding for the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so any layout id that was not put in the
    // static block comes back as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values are real internal ids. A 0 skips the tag read and goes straight to the
    // final return null.
    if(localizedLayoutId > 0) {
      // The tag is read before the bucket is chosen, so a missing tag is reported the same way for
      // every layout.
      final Object tag = view.getTag();
      // A null tag fails here with RuntimeException. Without this check it would reach the equals
      // checks and produce an IllegalArgumentException naming the layout instead.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Picks the bucket by integer division of the zero-based id. Worked values: id 1 gives 0 /
      // 50 = 0; id 50 gives 49 / 50 = 0; id 51 gives 50 / 50 = 1; id 68 gives 67 / 50 = 1.
      // Subtracting 1 first is what keeps 50 in bucket 0 together with ids 1 to 49.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when the id is unknown, or when the bucket number has no case, which cannot happen
    // for ids 1 to 68.
    return null;
  }

  /**
   * Variant for a binding built from several root views. It returns null for a null or empty array
   * and for an unknown layout id, and it throws if the first view has no tag. The bucket switch
   * below has no cases, so for a known layout with a tagged first view it also returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Protects the views[0] access below: without this check an empty array would throw
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view method, where 0 means the layout is not in the table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The tags of views[1] onward are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The bucket value is computed but matches no case, so control always continues to the
      // return null below.
      switch((localizedLayoutId - 1) / 50) {
      }
    }
    return null;
  }

  /**
   * Maps a root-view tag string back to its R.layout resource id, the reverse of the tag checks in
   * the bucket methods. A null tag and a tag that is not in the table both give 0. Example: the
   * tag layout/fragment_pin_0 returns R.layout.fragment_pin.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early on null keeps the answer 0 explicit and avoids touching InnerLayoutIdLookup,
    // so that class is not initialized by a null query.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys triggers that class's initialization, which
    // fills the map. Later calls only read it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only when it is present, because unboxing null would throw
    // NullPointerException. A missing key is turned into 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the binding-variable name for a numeric id. It returns null when the id is not in
   * InnerBrLookup, since SparseArray.get gives null for a missing key. Example: 77 returns
   * viewModel, 0 returns _all, and 78 returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers this one depends on: here a single base-adapters mapper from the data
   * binding library, newly constructed on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single entry added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because this class has the same simple name,
    // DataBinderMapperImpl, as the dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the table from binding-variable ids to names. As a nested static class it is initialized
   * when sKeys is first used, so its 78 strings are built on the first convertBrIdToString call,
   * the only reader in this class.
   */
  private static class InnerBrLookup {
    /**
     * Keys run from 0 to 77 with no gaps, so a capacity of 78 holds them all without the array
     * growing.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(78);

    static {
      // Key 0 holds the _all entry. Keys 1 onward follow the names sorted by character code, which
      // places uppercase letters before lowercase ones.
      sKeys.put(0, "_all");
      sKeys.put(1, "account");
      sKeys.put(2, "actionEnabled");
      sKeys.put(3, "animationEnabled");
      sKeys.put(4, "appInfo");
      sKeys.put(5, "buttonEnabled");
      sKeys.put(6, "callback");
      sKeys.put(7, "cameraSwitchEnabled");
      sKeys.put(8, "cameraViewModel");
      sKeys.put(9, "carouselEnabled");
      sKeys.put(10, "clickCallback");
      sKeys.put(11, "cropOutEnabled");
      sKeys.put(12, "croppingEnabled");
      sKeys.put(13, "dataStorageViewModel");
      sKeys.put(14, "detailsViewModel");
      sKeys.put(15, "editEnabled");
      sKeys.put(16, "editMode");
      sKeys.put(17, "editable");
      sKeys.put(18, "emptyListEnabled");
      sKeys.put(19, "enabled");
      sKeys.put(20, "genericObject");
      sKeys.put(21, "handler");
      sKeys.put(22, "imageSize");
      sKeys.put(23, "infoEnabled");
      sKeys.put(24, "infoMessageId");
      sKeys.put(25, "installationId");
      sKeys.put(26, "isBlurEnabled");
      sKeys.put(27, "isDateVisible");
      sKeys.put(28, "isDeleteEnabled");
      sKeys.put(29, "isNextStepObjectives");
      sKeys.put(30, "isParent");
      sKeys.put(31, "isSync");
      sKeys.put(32, "isSynchronized");
      sKeys.put(33, "isVideo");
      sKeys.put(34, "isVisible");
      sKeys.put(35, "item");
      sKeys.put(36, "learner");
      sKeys.put(37, "learnerEditMode");
      sKeys.put(38, "loadingEnabled");
      sKeys.put(39, "logEvent");
      sKeys.put(40, "loginViewModel");
      sKeys.put(41, "longClickCallback");
      sKeys.put(42, "mediaPath");
      sKeys.put(43, "mediaPickerViewModel");
      sKeys.put(44, "menu");
      sKeys.put(45, "menuEnabled");
      sKeys.put(46, "menuIconEnabled");
      sKeys.put(47, "menuIconSendEnabled");
      sKeys.put(48, "noteItem");
      sKeys.put(49, "noteItemTitle");
      sKeys.put(50, "noteText");
      sKeys.put(51, "notesText");
      sKeys.put(52, "objectiveItem");
      sKeys.put(53, "observation");
      sKeys.put(54, "observationListViewModel");
      sKeys.put(55, "observationNote");
      sKeys.put(56, "observationParentNote");
      sKeys.put(57, "position");
      sKeys.put(58, "recordStopEnabled");
      sKeys.put(59, "recordingEnabled");
      sKeys.put(60, "resourceName");
      sKeys.put(61, "rotation");
      sKeys.put(62, "selectLearnersViewModel");
      sKeys.put(63, "selectObjectivesViewModel");
      sKeys.put(64, "selectUserViewModel");
      sKeys.put(65, "selectedCount");
      sKeys.put(66, "settingsEnabled");
      sKeys.put(67, "settingsViewModel");
      sKeys.put(68, "stopRecordResourceName");
      // subTitle at 69 and subtitle at 70 are separate keys. The names differ only in the case of
      // one letter, and each id maps to exactly one spelling.
      sKeys.put(69, "subTitle");
      sKeys.put(70, "subtitle");
      sKeys.put(71, "subtitleEnabled");
      sKeys.put(72, "textSize");
      sKeys.put(73, "title");
      sKeys.put(74, "toolbarEnabled");
      sKeys.put(75, "tutorialEnabled");
      sKeys.put(76, "upButtonEnabled");
      // Highest key, 77. Any larger id passed to convertBrIdToString returns null.
      sKeys.put(77, "viewModel");
    }
  }

  /**
   * Holds the tag-string-to-layout table read by getLayoutId, built on first access to sKeys in
   * the same way as InnerBrLookup. Its 68 entries cover the same layouts as
   * INTERNAL_LAYOUT_ID_LOOKUP. Each key equals the string that the matching case in the bucket
   * methods compares against, so these three places must be edited together.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With the default load factor of 0.75, an initial capacity of 68 rounds up to a table of 128
     * slots with a resize threshold of 96, so the 68 puts below never cause a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(68);

    static {
      // Keys follow the pattern layout/, then the layout name, then _0, which is exactly the text
      // the first bucket checks for activity_main. A typo in a key would make getLayoutId return 0
      // for that layout, while getDataBinder would still bind it.
      sKeys.put("layout/activity_main_0", com.selverex.tobap.R.layout.activity_main);
      sKeys.put("layout/dialog_generic_chooser_0", com.selverex.tobap.R.layout.dialog_generic_chooser);
      sKeys.put("layout/dialog_generic_selector_0", com.selverex.tobap.R.layout.dialog_generic_selector);
      sKeys.put("layout/dialog_suggested_learners_0", com.selverex.tobap.R.layout.dialog_suggested_learners);
      sKeys.put("layout/fragment_app_info_0", com.selverex.tobap.R.layout.fragment_app_info);
      sKeys.put("layout/fragment_blur_image_0", com.selverex.tobap.R.layout.fragment_blur_image);
      sKeys.put("layout/fragment_camera_0", com.selverex.tobap.R.layout.fragment_camera);
      sKeys.put("layout/fragment_data_storage_0", com.selverex.tobap.R.layout.fragment_data_storage);
      sKeys.put("layout/fragment_filter_category_0", com.selverex.tobap.R.layout.fragment_filter_category);
      sKeys.put("layout/fragment_filter_classes_0", com.selverex.tobap.R.layout.fragment_filter_classes);
      sKeys.put("layout/fragment_filter_framework_0", com.selverex.tobap.R.layout.fragment_filter_framework);
      sKeys.put("layout/fragment_filter_learner_tag_0", com.selverex.tobap.R.layout.fragment_filter_learner_tag);
      sKeys.put("layout/fragment_filter_learners_0", com.selverex.tobap.R.layout.fragment_filter_learners);
      sKeys.put("layout/fragment_filter_levels_0", com.selverex.tobap.R.layout.fragment_filter_levels);
      sKeys.put("layout/fragment_filter_observation_tag_0", com.selverex.tobap.R.layout.fragment_filter_observation_tag);
      sKeys.put("layout/fragment_filter_observers_0", com.selverex.tobap.R.layout.fragment_filter_observers);
      sKeys.put("layout/fragment_learners_0", com.selverex.tobap.R.layout.fragment_learners);
      sKeys.put("layout/fragment_log_0", com.selverex.tobap.R.layout.fragment_log);
      sKeys.put("layout/fragment_login_0", com.selverex.tobap.R.layout.fragment_login);
      sKeys.put("layout/fragment_media_picker_0", com.selverex.tobap.R.layout.fragment_media_picker);
      sKeys.put("layout/fragment_media_viewer_0", com.selverex.tobap.R.layout.fragment_media_viewer);
      sKeys.put("layout/fragment_observation_details_0", com.selverex.tobap.R.layout.fragment_observation_details);
      sKeys.put("layout/fragment_observation_filter_0", com.selverex.tobap.R.layout.fragment_observation_filter);
      sKeys.put("layout/fragment_observation_notes_0", com.selverex.tobap.R.layout.fragment_observation_notes);
      sKeys.put("layout/fragment_observation_tags_0", com.selverex.tobap.R.layout.fragment_observation_tags);
      sKeys.put("layout/fragment_observations_0", com.selverex.tobap.R.layout.fragment_observations);
      sKeys.put("layout/fragment_page_media_picker_0", com.selverex.tobap.R.layout.fragment_page_media_picker);
      sKeys.put("layout/fragment_pin_0", com.selverex.tobap.R.layout.fragment_pin);
      sKeys.put("layout/fragment_profiles_0", com.selverex.tobap.R.layout.fragment_profiles);
      sKeys.put("layout/fragment_reports_0", com.selverex.tobap.R.layout.fragment_reports);
      sKeys.put("layout/fragment_select_group_0", com.selverex.tobap.R.layout.fragment_select_group);
      sKeys.put("layout/fragment_select_learners_0", com.selverex.tobap.R.layout.fragment_select_learners);
      sKeys.put("layout/fragment_select_objectives_0", com.selverex.tobap.R.layout.fragment_select_objectives);
      sKeys.put("layout/fragment_select_user_0", com.selverex.tobap.R.layout.fragment_select_user);
      sKeys.put("layout/fragment_settings_0", com.selverex.tobap.R.layout.fragment_settings);
      sKeys.put("layout/fragment_start_0", com.selverex.tobap.R.layout.fragment_start);
      sKeys.put("layout/layout_account_item_0", com.selverex.tobap.R.layout.layout_account_item);
      sKeys.put("layout/layout_bottom_observations_0", com.selverex.tobap.R.layout.layout_bottom_observations);
      sKeys.put("layout/layout_camera_mode_item_0", com.selverex.tobap.R.layout.layout_camera_mode_item);
      sKeys.put("layout/layout_camera_setting_0", com.selverex.tobap.R.layout.layout_camera_setting);
      sKeys.put("layout/layout_camera_stop_item_0", com.selverex.tobap.R.layout.layout_camera_stop_item);
      sKeys.put("layout/layout_generic_object_item_0", com.selverex.tobap.R.layout.layout_generic_object_item);
      sKeys.put("layout/layout_learner_item_0", com.selverex.tobap.R.layout.layout_learner_item);
      sKeys.put("layout/layout_log_item_0", com.selverex.tobap.R.layout.layout_log_item);
      sKeys.put("layout/layout_no_internet_0", com.selverex.tobap.R.layout.layout_no_internet);
      sKeys.put("layout/layout_observation_attachment_item_0", com.selverex.tobap.R.layout.layout_observation_attachment_item);
      sKeys.put("layout/layout_observation_details_block_attachments_0", com.selverex.tobap.R.layout.layout_observation_details_block_attachments);
      sKeys.put("layout/layout_observation_details_block_learners_0", com.selverex.tobap.R.layout.layout_observation_details_block_learners);
      sKeys.put("layout/layout_observation_details_block_learners_item_0", com.selverex.tobap.R.layout.layout_observation_details_block_learners_item);
      sKeys.put("layout/layout_observation_details_block_more_0", com.selverex.tobap.R.layout.layout_observation_details_block_more);
      sKeys.put("layout/layout_observation_details_block_next_step_objectives_0", com.selverex.tobap.R.layout.layout_observation_details_block_next_step_objectives);
      sKeys.put("layout/layout_observation_details_block_notes_0", com.selverex.tobap.R.layout.layout_observation_details_block_notes);
      sKeys.put("layout/layout_observation_details_block_objectives_0", com.selverex.tobap.R.layout.layout_observation_details_block_objectives);
      sKeys.put("layout/layout_observation_details_block_parent_notes_0", com.selverex.tobap.R.layout.layout_observation_details_block_parent_notes);
      sKeys.put("layout/layout_observation_item_0", com.selverex.tobap.R.layout.layout_observation_item);
      sKeys.put("layout/layout_observation_list_item_0", com.selverex.tobap.R.layout.layout_observation_list_item);
      sKeys.put("layout/layout_observation_notes_item_0", com.selverex.tobap.R.layout.layout_observation_notes_item);
      sKeys.put("layout/layout_observation_objective_item_0", com.selverex.tobap.R.layout.layout_observation_objective_item);
      sKeys.put("layout/layout_observation_parent_notes_item_0", com.selverex.tobap.R.layout.layout_observation_parent_notes_item);
      sKeys.put("layout/layout_picker_bottom_layout_0", com.selverex.tobap.R.layout.layout_picker_bottom_layout);
      sKeys.put("layout/layout_select_objective_item_0", com.selverex.tobap.R.layout.layout_select_objective_item);
      sKeys.put("layout/layout_selected_media_item_0", com.selverex.tobap.R.layout.layout_selected_media_item);
      sKeys.put("layout/layout_toolbar_0", com.selverex.tobap.R.layout.layout_toolbar);
      sKeys.put("layout/view_album_item_0", com.selverex.tobap.R.layout.view_album_item);
      sKeys.put("layout/view_generic_multi_chooser_0", com.selverex.tobap.R.layout.view_generic_multi_chooser);
      sKeys.put("layout/view_generic_multi_level_multi_selector_0", com.selverex.tobap.R.layout.view_generic_multi_level_multi_selector);
      sKeys.put("layout/view_generic_single_chooser_0", com.selverex.tobap.R.layout.view_generic_single_chooser);
      // Last of the 68 entries, matching internal id 68 and the final case in
      // internalGetViewDataBinding1.
      sKeys.put("layout/view_picker_item_0", com.selverex.tobap.R.layout.view_picker_item);
    }
  }
}
