/*
 * Maps each named dimension entry to a fixed int value, with no methods, shared state or call
 * order. Every field is a static final int set from a literal, so Java treats it as a compile-time
 * constant and copies the number into each class that reads it. Changing a value here therefore
 * has no effect on code compiled against the old value until that code is rebuilt. The values rise
 * strictly down the listing in the same order as the names sort, so no two fields hold the same
 * value.
 */
package app.resources;

/**
 * <p>Dimension resource ids.
 */
public final class DimenIds {
    /**
     * Start of the first unbroken run, where each field is exactly one above the one before it.
     * The run ends at abc_text_size_title_material_toolbar with 0x7f070294 + 77 = 0x7f0702e1, 78
     * fields in all. Reading a field by name is unaffected if values shift, but computing one id
     * by adding an offset to another depends on this exact spacing.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f070294;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f070295;
    public static final int abc_action_bar_default_height_material = 0x7f070296;
    public static final int abc_action_bar_default_padding_end_material = 0x7f070297;
    public static final int abc_action_bar_default_padding_start_material = 0x7f070298;
    public static final int abc_action_bar_elevation_material = 0x7f070299;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f07029a;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f07029b;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f07029c;
    public static final int abc_action_bar_stacked_max_height = 0x7f07029d;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f07029e;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07029f;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f0702a0;
    public static final int abc_action_button_min_height_material = 0x7f0702a1;
    public static final int abc_action_button_min_width_material = 0x7f0702a2;
    public static final int abc_action_button_min_width_overflow_material = 0x7f0702a3;
    public static final int abc_alert_dialog_button_bar_height = 0x7f0702a4;
    public static final int abc_alert_dialog_button_dimen = 0x7f0702a5;
    public static final int abc_button_inset_horizontal_material = 0x7f0702a6;
    public static final int abc_button_inset_vertical_material = 0x7f0702a7;
    public static final int abc_button_padding_horizontal_material = 0x7f0702a8;
    public static final int abc_button_padding_vertical_material = 0x7f0702a9;
    public static final int abc_cascading_menus_min_smallest_width = 0x7f0702aa;
    /**
     * Mixed-case name, yet it still keeps the sort order. "abc_config" falls after "abc_cascading"
     * and before "abc_control", and its value 0x7f0702ab lies between theirs.
     */
    public static final int abc_config_prefDialogWidth = 0x7f0702ab;
    public static final int abc_control_corner_material = 0x7f0702ac;
    public static final int abc_control_inset_material = 0x7f0702ad;
    public static final int abc_control_padding_material = 0x7f0702ae;
    public static final int abc_dialog_corner_radius_material = 0x7f0702af;
    public static final int abc_dialog_fixed_height_major = 0x7f0702b0;
    public static final int abc_dialog_fixed_height_minor = 0x7f0702b1;
    public static final int abc_dialog_fixed_width_major = 0x7f0702b2;
    public static final int abc_dialog_fixed_width_minor = 0x7f0702b3;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f0702b4;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f0702b5;
    public static final int abc_dialog_min_width_major = 0x7f0702b6;
    public static final int abc_dialog_min_width_minor = 0x7f0702b7;
    public static final int abc_dialog_padding_material = 0x7f0702b8;
    public static final int abc_dialog_padding_top_material = 0x7f0702b9;
    public static final int abc_dialog_title_divider_material = 0x7f0702ba;
    /**
     * The _dark and _light twins, here and further down, differ only in their last word but hold
     * separate values one apart, 0x7f0702bb and 0x7f0702bc. Swapping them compiles without
     * complaint and yields the other entry.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f0702bb;
    public static final int abc_disabled_alpha_material_light = 0x7f0702bc;
    public static final int abc_dropdownitem_icon_width = 0x7f0702bd;
    public static final int abc_dropdownitem_text_padding_left = 0x7f0702be;
    public static final int abc_dropdownitem_text_padding_right = 0x7f0702bf;
    public static final int abc_edit_text_inset_bottom_material = 0x7f0702c0;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f0702c1;
    public static final int abc_edit_text_inset_top_material = 0x7f0702c2;
    public static final int abc_floating_window_z = 0x7f0702c3;
    public static final int abc_list_item_height_large_material = 0x7f0702c4;
    public static final int abc_list_item_height_material = 0x7f0702c5;
    public static final int abc_list_item_height_small_material = 0x7f0702c6;
    public static final int abc_list_item_padding_horizontal_material = 0x7f0702c7;
    public static final int abc_panel_menu_list_width = 0x7f0702c8;
    public static final int abc_progress_bar_height_material = 0x7f0702c9;
    public static final int abc_search_view_preferred_height = 0x7f0702ca;
    public static final int abc_search_view_preferred_width = 0x7f0702cb;
    public static final int abc_seekbar_track_background_height_material = 0x7f0702cc;
    public static final int abc_seekbar_track_progress_height_material = 0x7f0702cd;
    public static final int abc_select_dialog_padding_start_material = 0x7f0702ce;
    public static final int abc_switch_padding = 0x7f0702cf;
    public static final int abc_text_size_body_1_material = 0x7f0702d0;
    public static final int abc_text_size_body_2_material = 0x7f0702d1;
    public static final int abc_text_size_button_material = 0x7f0702d2;
    public static final int abc_text_size_caption_material = 0x7f0702d3;
    public static final int abc_text_size_display_1_material = 0x7f0702d4;
    public static final int abc_text_size_display_2_material = 0x7f0702d5;
    public static final int abc_text_size_display_3_material = 0x7f0702d6;
    public static final int abc_text_size_display_4_material = 0x7f0702d7;
    public static final int abc_text_size_headline_material = 0x7f0702d8;
    public static final int abc_text_size_large_material = 0x7f0702d9;
    public static final int abc_text_size_medium_material = 0x7f0702da;
    public static final int abc_text_size_menu_header_material = 0x7f0702db;
    public static final int abc_text_size_menu_material = 0x7f0702dc;
    public static final int abc_text_size_small_material = 0x7f0702dd;
    public static final int abc_text_size_subhead_material = 0x7f0702de;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f0702df;
    public static final int abc_text_size_title_material = 0x7f0702e0;
    public static final int abc_text_size_title_material_toolbar = 0x7f0702e1;
    /**
     * After 0x7f0702e1 the values skip to 0x7f0702ec, a step of 11 instead of 1. The compat_
     * fields then climb by one up to 0x7f0702f2.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f0702ec;
    public static final int compat_button_inset_vertical_material = 0x7f0702ed;
    public static final int compat_button_padding_horizontal_material = 0x7f0702ee;
    public static final int compat_button_padding_vertical_material = 0x7f0702ef;
    public static final int compat_control_corner_material = 0x7f0702f0;
    public static final int compat_notification_large_icon_max_height = 0x7f0702f1;
    public static final int compat_notification_large_icon_max_width = 0x7f0702f2;
    /**
     * Another jump, from 0x7f0702f2 to 0x7f070322, a step of 0x30 (48). The order stays ascending,
     * but from here on no value can be counted out from the first field.
     */
    public static final int disabled_alpha_material_dark = 0x7f070322;
    public static final int disabled_alpha_material_light = 0x7f070323;
    /**
     * 0x7f070323 to 0x7f07032a skips seven values. The highlight_ and hint_ fields that follow
     * form one run of seven consecutive ids ending at 0x7f070330.
     */
    public static final int highlight_alpha_material_colored = 0x7f07032a;
    public static final int highlight_alpha_material_dark = 0x7f07032b;
    public static final int highlight_alpha_material_light = 0x7f07032c;
    public static final int hint_alpha_material_dark = 0x7f07032d;
    public static final int hint_alpha_material_light = 0x7f07032e;
    public static final int hint_pressed_alpha_material_dark = 0x7f07032f;
    public static final int hint_pressed_alpha_material_light = 0x7f070330;
    /**
     * The largest break in the class, from 0x7f070330 to 0x7f070400, a step of 0xd0 (208). The
     * notification_ fields then climb by one through fifteen entries to 0x7f07040e.
     */
    public static final int notification_action_icon_size = 0x7f070400;
    public static final int notification_action_text_size = 0x7f070401;
    public static final int notification_big_circle_margin = 0x7f070402;
    public static final int notification_content_margin_start = 0x7f070403;
    public static final int notification_large_icon_height = 0x7f070404;
    public static final int notification_large_icon_width = 0x7f070405;
    public static final int notification_main_column_padding_top = 0x7f070406;
    public static final int notification_media_narrow_margin = 0x7f070407;
    public static final int notification_right_icon_size = 0x7f070408;
    public static final int notification_right_side_padding_top = 0x7f070409;
    public static final int notification_small_icon_background_padding = 0x7f07040a;
    public static final int notification_small_icon_size_as_large = 0x7f07040b;
    public static final int notification_subtext_size = 0x7f07040c;
    public static final int notification_top_pad = 0x7f07040d;
    public static final int notification_top_pad_large_text = 0x7f07040e;
    /**
     * The tooltip_ run starts at 0x7f070410, one past a skipped value, and its eight fields end
     * the class at 0x7f070417. A field that sorts after tooltip_y_offset_touch would need a value
     * above 0x7f070417 to keep names and values rising together.
     */
    public static final int tooltip_corner_radius = 0x7f070410;
    public static final int tooltip_horizontal_padding = 0x7f070411;
    public static final int tooltip_margin = 0x7f070412;
    public static final int tooltip_precise_anchor_extra_offset = 0x7f070413;
    public static final int tooltip_precise_anchor_threshold = 0x7f070414;
    public static final int tooltip_vertical_padding = 0x7f070415;
    public static final int tooltip_y_offset_non_touch = 0x7f070416;
    public static final int tooltip_y_offset_touch = 0x7f070417;
}
