/*
 * Holds integer identifiers for the app's layout resources, one public constant per layout.
 * Platform calls such as setContentView or LayoutInflater.inflate take these numbers to find the
 * matching entry in the packaged resource table. Every value shares the upper half 0x7f03, and the
 * lower 16 bits run from 0x0000 to 0x0087 without gaps, stepping by one in the order the names
 * sort. Because the fields are static final int constants, Java copies their values into each
 * class that reads them at compile time, so a changed value reaches only the callers that are
 * recompiled.
 */
package com.obnovel;

/**
 * The class declares only static constants and holds no state. The values must stay in step with
 * the resource table built alongside the app. A number that names no layout fails at lookup time,
 * and a number that names a different layout inflates the wrong view without any error.
 */
public final class R$layout {
    /**
     * First entry, at index 0: each identifier is the shared prefix 0x7f03 followed by the entry's
     * position, so 0x7f030000 is position 0.
     */
    public static final int add_baby_show_activity = 0x7f030000;
    public static final int already_download_item = 0x7f030001;
    public static final int animation_comment_activity = 0x7f030002;
    public static final int animation_details_activity = 0x7f030003;
    public static final int animation_diversity_gridview_item = 0x7f030004;
    public static final int attention_and_fans_activity = 0x7f030005;
    public static final int attention_fragment = 0x7f030006;
    public static final int baby_hit_record_activity = 0x7f030007;
    public static final int baby_show_activity_viewpager_item = 0x7f030008;
    public static final int baby_show_comment_list_item = 0x7f030009;
    public static final int baby_show_details_activity = 0x7f03000a;
    public static final int baby_show_gallery_item = 0x7f03000b;
    public static final int baby_show_image_details_activity = 0x7f03000c;
    public static final int baby_show_image_details_pager_item = 0x7f03000d;
    public static final int baby_show_like_user_activity = 0x7f03000e;
    public static final int baby_show_like_user_list_item = 0x7f03000f;
    public static final int baby_show_list_view_header = 0x7f030010;
    public static final int baby_show_list_view_item = 0x7f030011;
    public static final int baby_show_pop_list = 0x7f030012;
    /**
     * collect_activity sits at 0x13, or 19, after the nineteen names starting with add, already,
     * animation, attention and baby, so the index records a position in name order rather than any
     * grouping by screen.
     */
    public static final int collect_activity = 0x7f030013;
    public static final int comment_fragment_list_item = 0x7f030014;
    public static final int communal_image_gallery_item = 0x7f030015;
    public static final int crop_selector = 0x7f030016;
    public static final int custom_alert_dialog_progress = 0x7f030017;
    public static final int custom_dialog_list = 0x7f030018;
    public static final int custom_dialog_list_item = 0x7f030019;
    public static final int customprogressdialog = 0x7f03001a;
    public static final int download_details_activity = 0x7f03001b;
    public static final int download_fragment_list_item = 0x7f03001c;
    public static final int download_item = 0x7f03001d;
    public static final int download_manage_activity = 0x7f03001e;
    public static final int emoji_gridview_item = 0x7f03001f;
    public static final int emoji_pager_item = 0x7f030020;
    public static final int event_details_activity = 0x7f030021;
    public static final int event_list_item = 0x7f030022;
    public static final int fans_fragment = 0x7f030023;
    public static final int fragment_activity = 0x7f030024;
    public static final int fragment_activity_collect_list_item = 0x7f030025;
    public static final int fragment_activity_list_item = 0x7f030026;
    public static final int fragment_attention_and_fans_list_item = 0x7f030027;
    public static final int fragment_baby = 0x7f030028;
    public static final int fragment_baby_view_pager_item = 0x7f030029;
    public static final int fragment_baby_view_pager_item_scroll_view = 0x7f03002a;
    public static final int fragment_help = 0x7f03002b;
    public static final int fragment_help_list_item = 0x7f03002c;
    public static final int fragment_help_more_list_item = 0x7f03002d;
    public static final int fragment_hot = 0x7f03002e;
    public static final int fragment_mine = 0x7f03002f;
    public static final int fragment_near = 0x7f030030;
    public static final int fragment_near_list_item = 0x7f030031;
    public static final int fragment_new = 0x7f030032;
    public static final int fragment_rearing = 0x7f030033;
    public static final int fragment_rearing_dynamic_select = 0x7f030034;
    public static final int fragment_rearing_dynamic_sort = 0x7f030035;
    public static final int fragment_rearing_scroll_layout = 0x7f030036;
    /**
     * froget_password_activity comes after the fragment_ names because the sort compares character
     * by character and "fro" follows "fra", which gives it index 0x37, or 55.
     */
    public static final int froget_password_activity = 0x7f030037;
    public static final int gallery_item = 0x7f030038;
    public static final int help_details_listview_header = 0x7f030039;
    public static final int help_details_listview_item = 0x7f03003a;
    public static final int help_fragment_more_activity = 0x7f03003b;
    public static final int help_gridview_item = 0x7f03003c;
    public static final int help_list_content_activity = 0x7f03003d;
    public static final int help_list_content_list_item = 0x7f03003e;
    public static final int help_more_expandable_listview_footer = 0x7f03003f;
    public static final int help_more_list_group_item = 0x7f030040;
    public static final int help_more_mother_interest = 0x7f030041;
    public static final int help_posts_details_activity = 0x7f030042;
    public static final int help_posts_details_pop = 0x7f030043;
    public static final int help_publish_activity_add_image_viewpager_item = 0x7f030044;
    public static final int help_topic_publish_activity = 0x7f030045;
    public static final int home_activity = 0x7f030046;
    public static final int horizontal_scrool_item = 0x7f030047;
    public static final int include_bottom_navigation = 0x7f030048;
    public static final int infos_list = 0x7f030049;
    public static final int initialization_info_activity = 0x7f03004a;
    public static final int invited_to_play_activity = 0x7f03004b;
    public static final int invited_to_play_fragment_list_item = 0x7f03004c;
    public static final int invited_to_play_viewpager_item = 0x7f03004d;
    public static final int item_pager_image = 0x7f03004e;
    public static final int landing_page_design_activity = 0x7f03004f;
    public static final int listview_item = 0x7f030050;
    /**
     * Worked example: login_activity is 0x7f030051, and its low half 0x51 is 81, making it the
     * 82nd constant counted from add_baby_show_activity at index 0.
     */
    public static final int login_activity = 0x7f030051;
    public static final int message_center_activity = 0x7f030052;
    public static final int mine_aboutus_activity = 0x7f030053;
    public static final int mine_app_settings_activity = 0x7f030054;
    public static final int mine_change_password_activity = 0x7f030055;
    public static final int mine_feedback_activity = 0x7f030056;
    public static final int mine_integral_list = 0x7f030057;
    public static final int mine_integral_listview_header = 0x7f030058;
    public static final int mine_integral_listview_item = 0x7f030059;
    public static final int mine_integral_rule = 0x7f03005a;
    public static final int mine_personal_info_edit = 0x7f03005b;
    public static final int mine_personal_info_show = 0x7f03005c;
    public static final int my_event_activity = 0x7f03005d;
    public static final int my_gambit_activity = 0x7f03005e;
    public static final int my_home_baby_list_item = 0x7f03005f;
    public static final int my_play_activity = 0x7f030060;
    public static final int my_play_activity_list_item = 0x7f030061;
    public static final int my_play_details_activity = 0x7f030062;
    public static final int my_play_details_viewpager_item = 0x7f030063;
    public static final int my_play_look_this_way_activity = 0x7f030064;
    /**
     * The three navigation pages have consecutive identifiers from 0x7f030065 to 0x7f030067, but
     * that adjacency comes only from their names sorting together, so arithmetic across them holds
     * only while no other name falls between them.
     */
    public static final int navigation_pager_01 = 0x7f030065;
    public static final int navigation_pager_02 = 0x7f030066;
    public static final int navigation_pager_03 = 0x7f030067;
    public static final int pick_more_image_gallery_activity = 0x7f030068;
    public static final int pick_more_image_gallery_item = 0x7f030069;
    public static final int pop_list = 0x7f03006a;
    public static final int pop_list_item = 0x7f03006b;
    public static final int pop_sort = 0x7f03006c;
    public static final int rearing_fragment_handpick_list_item = 0x7f03006d;
    public static final int rearing_fragment_horizontal_scroll_item = 0x7f03006e;
    public static final int rearing_fragment_list_item = 0x7f03006f;
    public static final int rearing_fragment_page_item = 0x7f030070;
    public static final int rearing_theme_member_list_activity = 0x7f030071;
    public static final int recommended_gang_activity = 0x7f030072;
    public static final int recommended_gang_list_item = 0x7f030073;
    public static final int register_activity = 0x7f030074;
    public static final int register_complete_info = 0x7f030075;
    public static final int select_address_activity = 0x7f030076;
    public static final int select_date_time = 0x7f030077;
    public static final int simple_dropdown_hint = 0x7f030078;
    public static final int start_pager_activity = 0x7f030079;
    public static final int story_activity = 0x7f03007a;
    public static final int story_adapter_list_item = 0x7f03007b;
    public static final int story_list_item = 0x7f03007c;
    public static final int system_fragment_list_item = 0x7f03007d;
    /**
     * The plain and v2 indicator layouts are separate resources with their own indices, 0x7e and
     * 0x7f, so switching between them means referring to a different constant rather than to a
     * variant of the same one.
     */
    public static final int tab_indicator_attention_fans = 0x7f03007e;
    public static final int tab_indicator_attention_fans_v2 = 0x7f03007f;
    public static final int tab_indicator_collect = 0x7f030080;
    public static final int tab_indicator_collect_v2 = 0x7f030081;
    /**
     * table_row_item follows tab_indicator_collect_v2 because the underscore after "tab" sorts
     * before the letter "l", which gives it 0x82, or 130.
     */
    public static final int table_row_item = 0x7f030082;
    public static final int theme_member_read_details_activity = 0x7f030083;
    public static final int title_flow_indicator2 = 0x7f030084;
    public static final int titled_fragment_tab_activity = 0x7f030085;
    /**
     * The two list footer and header layouts close the sequence, and xlistview_header at 0x87, or
     * 135, is the highest index, so the class holds 136 layout constants.
     */
    public static final int xlistview_footer = 0x7f030086;
    public static final int xlistview_header = 0x7f030087;
}
