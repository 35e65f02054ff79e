/*
 * Lookup tables for custom view attributes. Each int[] lists the attribute resource ids for one
 * styleable group. Each int constant named Group_attr is the position of that attribute in the
 * matching array, so a styled-attribute result built from an array is read by these indexes. For
 * every group, the constants cover each index from zero to the array length minus one exactly
 * once. The constants are ordered by name, not by index, while the entries of every array are in
 * ascending numeric order, so inserting an id shifts every later index.
 */
package com.obnovel;

public final class R$styleable {
    /**
     * Eleven entries, named by the eleven AbsListView_ constants for indexes 0 through 10. For
     * example, AbsListView_cacheColorHint = 6 selects the seventh entry, 2130772066.
     */
    public static final int[] AbsListView = {2130772060, 2130772061, 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070};
    public static final int AbsListView_cacheColorHint = 6;
    public static final int AbsListView_choiceMode = 9;
    public static final int AbsListView_drawSelectorOnTop = 1;
    public static final int AbsListView_fastScrollAlwaysVisible = 10;
    public static final int AbsListView_fastScrollEnabled = 7;
    public static final int AbsListView_listSelector = 0;
    public static final int AbsListView_scrollingCache = 3;
    public static final int AbsListView_smoothScrollbar = 8;
    public static final int AbsListView_stackFromBottom = 2;
    public static final int AbsListView_textFilterEnabled = 4;
    public static final int AbsListView_transcriptMode = 5;
    /**
     * Two entries: border_width is index 0 and border_color is index 1.
     */
    public static final int[] CircleImageView = {2130772091, 2130772092};
    public static final int CircleImageView_border_color = 1;
    public static final int CircleImageView_border_width = 0;
    /**
     * Nine entries. The two smallest ids come first and are the ones named with an android_
     * prefix: android_orientation is index 0 and android_background is index 1.
     */
    public static final int[] CirclePageIndicator = {16842948, 16842964, 2130772082, 2130772084, 2130772086, 2130772087, 2130772088, 2130772089, 2130772090};
    public static final int CirclePageIndicator_android_background = 1;
    public static final int CirclePageIndicator_android_orientation = 0;
    public static final int CirclePageIndicator_centered = 2;
    public static final int CirclePageIndicator_fillColor = 4;
    public static final int CirclePageIndicator_pageColor = 5;
    public static final int CirclePageIndicator_radius = 6;
    public static final int CirclePageIndicator_snap = 7;
    public static final int CirclePageIndicator_strokeColor = 8;
    /**
     * strokeWidth sits at index 3, between centered at 2 and fillColor at 4, even though it is
     * listed last by name.
     */
    public static final int CirclePageIndicator_strokeWidth = 3;
    /**
     * Five entries, indexes 0 to 4. The two overScroll entries sit at 3 and 4, after the divider
     * entries.
     */
    public static final int[] ListView = {2130772071, 2130772072, 2130772073, 2130772074, 2130772075};
    public static final int ListView_dividerHeight = 0;
    public static final int ListView_footerDividersEnabled = 2;
    public static final int ListView_headerDividersEnabled = 1;
    public static final int ListView_overScrollFooter = 4;
    public static final int ListView_overScrollHeader = 3;
    /**
     * Four entries: the two column counts at indexes 0 and 1, then left padding at 2 and right
     * padding at 3.
     */
    public static final int[] PinterestLikeAdapterView = {2130771979, 2130771980, 2130771981, 2130771982};
    public static final int PinterestLikeAdapterView_plaColumnNumber = 0;
    public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
    public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;
    public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
    /**
     * Five entries. expandDuration is index 0 and maps to the first id, 2130772076. mainImage is
     * the last slot, index 4.
     */
    public static final int[] SatelliteMenu = {2130772076, 2130772077, 2130772078, 2130772079, 2130772080};
    public static final int SatelliteMenu_closeOnClick = 1;
    public static final int SatelliteMenu_expandDuration = 0;
    public static final int SatelliteMenu_mainImage = 4;
    public static final int SatelliteMenu_satelliteDistance = 3;
    public static final int SatelliteMenu_totalSpacingDegree = 2;
    /**
     * Nine entries holding the lowest ids in this class. titlePadding is index 0 and
     * footerLineMarginBottomHeight is index 8, the last slot.
     */
    public static final int[] TitleIndicator = {2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978};
    public static final int TitleIndicator_clipPadding = 1;
    public static final int TitleIndicator_footerLineColor = 7;
    public static final int TitleIndicator_footerLineHeight = 6;
    public static final int TitleIndicator_footerLineMarginBottomHeight = 8;
    public static final int TitleIndicator_textColor = 2;
    public static final int TitleIndicator_textIconPadding = 5;
    public static final int TitleIndicator_textSizeNormal = 3;
    public static final int TitleIndicator_textSizeSelected = 4;
    public static final int TitleIndicator_titlePadding = 0;
    /**
     * Sixty-seven consecutive ids, from 2130771983 through 2130772049. Because they are
     * consecutive, index n holds 2130771983 + n; for example, View_alpha = 50 gives 2130772033.
     */
    public static final int[] View = {2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049};
    /**
     * This is the highest index in the group, 66, one less than the array length. An id appended
     * to the array would need a new constant with index 67.
     */
    public static final int View_accessibilityFocusable = 66;
    public static final int View_alpha = 50;
    public static final int View_clickable = 36;
    public static final int View_contentDescription = 47;
    public static final int View_drawingCacheQuality = 40;
    public static final int View_duplicateParentState = 42;
    public static final int View_fadeScrollbars = 18;
    public static final int View_fadingEdge = 28;
    public static final int View_fadingEdgeLength = 30;
    public static final int View_filterTouchesWhenObscured = 39;
    public static final int View_fitsSystemWindows = 14;
    public static final int View_focusable = 11;
    public static final int View_focusableInTouchMode = 12;
    public static final int View_hapticFeedbackEnabled = 46;
    /**
     * View_id is index 0, the first id 2130771983, and View_tag follows at index 1.
     */
    public static final int View_id = 0;
    public static final int View_importantForAccessibility = 65;
    public static final int View_isScrollContainer = 17;
    public static final int View_keepScreenOn = 41;
    public static final int View_layerType = 61;
    public static final int View_layoutDirection = 62;
    public static final int View_longClickable = 37;
    public static final int View_minHeight = 43;
    public static final int View_minWidth = 44;
    public static final int View_nextFocusDown = 34;
    public static final int View_nextFocusForward = 35;
    public static final int View_nextFocusLeft = 31;
    public static final int View_nextFocusRight = 32;
    public static final int View_nextFocusUp = 33;
    public static final int View_onClick = 48;
    public static final int View_overScrollMode = 49;
    /**
     * The padding entries occupy indexes 4 through 10: padding at 4, then left, top, right and
     * bottom at 5 to 8, and start and end at 9 and 10.
     */
    public static final int View_padding = 4;
    public static final int View_paddingBottom = 8;
    public static final int View_paddingEnd = 10;
    public static final int View_paddingLeft = 5;
    public static final int View_paddingRight = 7;
    public static final int View_paddingStart = 9;
    public static final int View_paddingTop = 6;
    public static final int View_requiresFadingEdge = 29;
    /**
     * The transform entries run from translationX at 51 to scaleY at 59, with pivots, rotations
     * and scales in between.
     */
    public static final int View_rotation = 55;
    public static final int View_rotationX = 56;
    public static final int View_rotationY = 57;
    public static final int View_saveEnabled = 38;
    public static final int View_scaleX = 58;
    public static final int View_scaleY = 59;
    public static final int View_scrollX = 2;
    public static final int View_scrollY = 3;
    public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
    public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
    public static final int View_scrollbarDefaultDelayBeforeFade = 20;
    public static final int View_scrollbarFadeDuration = 19;
    public static final int View_scrollbarSize = 21;
    public static final int View_scrollbarStyle = 16;
    public static final int View_scrollbarThumbHorizontal = 22;
    public static final int View_scrollbarThumbVertical = 23;
    public static final int View_scrollbarTrackHorizontal = 24;
    public static final int View_scrollbarTrackVertical = 25;
    public static final int View_scrollbars = 15;
    public static final int View_soundEffectsEnabled = 45;
    public static final int View_tag = 1;
    public static final int View_textAlignment = 64;
    public static final int View_textDirection = 63;
    public static final int View_transformPivotX = 53;
    public static final int View_transformPivotY = 54;
    public static final int View_translationX = 51;
    public static final int View_translationY = 52;
    public static final int View_verticalScrollbarPosition = 60;
    public static final int View_visibility = 13;
    /**
     * Ten consecutive ids, from 2130772050 to 2130772059, directly after the View block ends at
     * 2130772049. Index n holds 2130772050 + n; for example, ViewGroup_descendantFocusability = 8
     * gives 2130772058.
     */
    public static final int[] ViewGroup = {2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059};
    public static final int ViewGroup_addStatesFromChildren = 7;
    public static final int ViewGroup_alwaysDrawnWithCache = 6;
    public static final int ViewGroup_animateLayoutChanges = 0;
    public static final int ViewGroup_animationCache = 4;
    public static final int ViewGroup_clipChildren = 1;
    public static final int ViewGroup_clipToPadding = 2;
    public static final int ViewGroup_descendantFocusability = 8;
    public static final int ViewGroup_layoutAnimation = 3;
    public static final int ViewGroup_persistentDrawingCache = 5;
    /**
     * Index 9 is the last slot, equal to the array length minus one.
     */
    public static final int ViewGroup_splitMotionEvents = 9;
}
