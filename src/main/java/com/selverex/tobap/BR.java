/*
 * Assigns each name in a fixed set a distinct int constant, numbered consecutively from 0 to 77 in
 * the sorted order of the names. The class holds no state and no methods; callers only read these
 * static final values, which the compiler inlines at each use as compile-time constants. Because
 * each number equals the name's position in the sorted list, inserting a name keeps the list
 * gapless only if every later value shifts up by one.
 */
package com.selverex.tobap;

public class BR {
  /**
   * _all sorts first and takes 0, so every other name has a value of 1 or more.
   */
  public static final int _all = 0;

  public static final int account = 1;

  public static final int actionEnabled = 2;

  public static final int animationEnabled = 3;

  public static final int appInfo = 4;

  public static final int buttonEnabled = 5;

  public static final int callback = 6;

  public static final int cameraSwitchEnabled = 7;

  public static final int cameraViewModel = 8;

  public static final int carouselEnabled = 9;

  public static final int clickCallback = 10;

  public static final int cropOutEnabled = 11;

  public static final int croppingEnabled = 12;

  public static final int dataStorageViewModel = 13;

  public static final int detailsViewModel = 14;

  public static final int editEnabled = 15;

  public static final int editMode = 16;

  public static final int editable = 17;

  public static final int emptyListEnabled = 18;

  public static final int enabled = 19;

  public static final int genericObject = 20;

  public static final int handler = 21;

  public static final int imageSize = 22;

  public static final int infoEnabled = 23;

  /**
   * infoMessageId follows infoEnabled because the names compare character by character, and M
   * sorts after E.
   */
  public static final int infoMessageId = 24;

  public static final int installationId = 25;

  public static final int isBlurEnabled = 26;

  public static final int isDateVisible = 27;

  public static final int isDeleteEnabled = 28;

  public static final int isNextStepObjectives = 29;

  public static final int isParent = 30;

  /**
   * isSync (31) and isSynchronized (32) are distinct names with distinct ids, not aliases of one
   * another.
   */
  public static final int isSync = 31;

  public static final int isSynchronized = 32;

  public static final int isVideo = 33;

  public static final int isVisible = 34;

  public static final int item = 35;

  public static final int learner = 36;

  public static final int learnerEditMode = 37;

  public static final int loadingEnabled = 38;

  public static final int logEvent = 39;

  public static final int loginViewModel = 40;

  public static final int longClickCallback = 41;

  public static final int mediaPath = 42;

  public static final int mediaPickerViewModel = 43;

  public static final int menu = 44;

  public static final int menuEnabled = 45;

  public static final int menuIconEnabled = 46;

  public static final int menuIconSendEnabled = 47;

  public static final int noteItem = 48;

  public static final int noteItemTitle = 49;

  public static final int noteText = 50;

  public static final int notesText = 51;

  public static final int objectiveItem = 52;

  public static final int observation = 53;

  public static final int observationListViewModel = 54;

  public static final int observationNote = 55;

  public static final int observationParentNote = 56;

  public static final int position = 57;

  public static final int recordStopEnabled = 58;

  public static final int recordingEnabled = 59;

  public static final int resourceName = 60;

  public static final int rotation = 61;

  public static final int selectLearnersViewModel = 62;

  public static final int selectObjectivesViewModel = 63;

  public static final int selectUserViewModel = 64;

  public static final int selectedCount = 65;

  public static final int settingsEnabled = 66;

  public static final int settingsViewModel = 67;

  public static final int stopRecordResourceName = 68;

  /**
   * subTitle and subtitle differ only in case and are separate ids, 69 and 70; uppercase T sorts
   * before lowercase t, which sets their order.
   */
  public static final int subTitle = 69;

  public static final int subtitle = 70;

  public static final int subtitleEnabled = 71;

  public static final int textSize = 72;

  public static final int title = 73;

  public static final int toolbarEnabled = 74;

  public static final int tutorialEnabled = 75;

  public static final int upButtonEnabled = 76;

  /**
   * viewModel is last in the order and holds the highest value, 77, so the set has 78 ids.
   */
  public static final int viewModel = 77;
}
