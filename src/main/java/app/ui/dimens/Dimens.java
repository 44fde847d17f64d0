/*
 * Maps each field name to a fixed int identifier through public static final int fields, with no
 * methods and no mutable state. Most fields take a hex literal in their declaration and are
 * therefore constant variables, which the compiler copies into every class that reads them. The
 * rest are blank finals, filled once by the static block at the end when the class is first
 * initialized, so callers read those at run time. Read together in declaration order, all values
 * rise strictly, so no two fields share an identifier. Each static-block value also fits its
 * declared position in that order.
 */
package app.ui.dimens;

/**
 * Marked final so it cannot be subclassed. Callers reach every member through the class name, as
 * in Dimens.abc_switch_padding, since each field is static and nothing here depends on an
 * instance.
 */
public final class Dimens {
  /**
   * Holds the lowest value in the class, 0x7f07029a; every later field, including those set in the
   * static block, is greater. Because this field is a constant variable, a reader in another class
   * gets the number compiled straight into its own bytecode. After editing a literal here, each
   * class that reads the field must be recompiled, or it keeps the old number.
   */
  public static final int abc_action_bar_content_inset_material=0x7f07029a;
  public static final int abc_action_bar_content_inset_with_nav=0x7f07029b;
  public static final int abc_action_bar_default_height_material=0x7f07029c;
  public static final int abc_action_bar_default_padding_end_material=0x7f07029d;
  public static final int abc_action_bar_default_padding_start_material=0x7f07029e;
  public static final int abc_action_bar_elevation_material=0x7f07029f;
  public static final int abc_action_bar_icon_vertical_padding_material=0x7f0702a0;
  public static final int abc_action_bar_overflow_padding_end_material=0x7f0702a1;
  public static final int abc_action_bar_overflow_padding_start_material=0x7f0702a2;
  public static final int abc_action_bar_stacked_max_height=0x7f0702a3;
  public static final int abc_action_bar_stacked_tab_max_width=0x7f0702a4;
  public static final int abc_action_bar_subtitle_bottom_margin_material=0x7f0702a5;
  public static final int abc_action_bar_subtitle_top_margin_material=0x7f0702a6;
  public static final int abc_action_button_min_height_material=0x7f0702a7;
  public static final int abc_action_button_min_width_material=0x7f0702a8;
  public static final int abc_action_button_min_width_overflow_material=0x7f0702a9;
  public static final int abc_alert_dialog_button_bar_height=0x7f0702aa;
  public static final int abc_alert_dialog_button_dimen=0x7f0702ab;
  public static final int abc_button_inset_horizontal_material=0x7f0702ac;
  public static final int abc_button_inset_vertical_material=0x7f0702ad;
  public static final int abc_button_padding_horizontal_material=0x7f0702ae;
  public static final int abc_button_padding_vertical_material=0x7f0702af;
  public static final int abc_cascading_menus_min_smallest_width=0x7f0702b0;
  public static final int abc_config_prefDialogWidth=0x7f0702b1;
  public static final int abc_control_corner_material=0x7f0702b2;
  public static final int abc_control_inset_material=0x7f0702b3;
  public static final int abc_control_padding_material=0x7f0702b4;
  public static final int abc_dialog_corner_radius_material=0x7f0702b5;
  public static final int abc_dialog_fixed_height_major=0x7f0702b6;
  public static final int abc_dialog_fixed_height_minor=0x7f0702b7;
  public static final int abc_dialog_fixed_width_major=0x7f0702b8;
  public static final int abc_dialog_fixed_width_minor=0x7f0702b9;
  public static final int abc_dialog_list_padding_bottom_no_buttons=0x7f0702ba;
  public static final int abc_dialog_list_padding_top_no_title=0x7f0702bb;
  public static final int abc_dialog_min_width_major=0x7f0702bc;
  public static final int abc_dialog_min_width_minor=0x7f0702bd;
  public static final int abc_dialog_padding_material=0x7f0702be;
  public static final int abc_dialog_padding_top_material=0x7f0702bf;
  public static final int abc_dialog_title_divider_material=0x7f0702c0;
  public static final int abc_disabled_alpha_material_dark=0x7f0702c1;
  public static final int abc_disabled_alpha_material_light=0x7f0702c2;
  public static final int abc_dropdownitem_icon_width=0x7f0702c3;
  public static final int abc_dropdownitem_text_padding_left=0x7f0702c4;
  public static final int abc_dropdownitem_text_padding_right=0x7f0702c5;
  public static final int abc_edit_text_inset_bottom_material=0x7f0702c6;
  public static final int abc_edit_text_inset_horizontal_material=0x7f0702c7;
  public static final int abc_edit_text_inset_top_material=0x7f0702c8;
  public static final int abc_floating_window_z=0x7f0702c9;
  public static final int abc_list_item_height_large_material=0x7f0702ca;
  public static final int abc_list_item_height_material=0x7f0702cb;
  public static final int abc_list_item_height_small_material=0x7f0702cc;
  public static final int abc_list_item_padding_horizontal_material=0x7f0702cd;
  public static final int abc_panel_menu_list_width=0x7f0702ce;
  public static final int abc_progress_bar_height_material=0x7f0702cf;
  public static final int abc_search_view_preferred_height=0x7f0702d0;
  public static final int abc_search_view_preferred_width=0x7f0702d1;
  public static final int abc_seekbar_track_background_height_material=0x7f0702d2;
  public static final int abc_seekbar_track_progress_height_material=0x7f0702d3;
  public static final int abc_select_dialog_padding_start_material=0x7f0702d4;
  public static final int abc_switch_padding=0x7f0702d5;
  public static final int abc_text_size_body_1_material=0x7f0702d6;
  public static final int abc_text_size_body_2_material=0x7f0702d7;
  public static final int abc_text_size_button_material=0x7f0702d8;
  public static final int abc_text_size_caption_material=0x7f0702d9;
  public static final int abc_text_size_display_1_material=0x7f0702da;
  public static final int abc_text_size_display_2_material=0x7f0702db;
  public static final int abc_text_size_display_3_material=0x7f0702dc;
  public static final int abc_text_size_display_4_material=0x7f0702dd;
  public static final int abc_text_size_headline_material=0x7f0702de;
  public static final int abc_text_size_large_material=0x7f0702df;
  public static final int abc_text_size_medium_material=0x7f0702e0;
  public static final int abc_text_size_menu_header_material=0x7f0702e1;
  public static final int abc_text_size_menu_material=0x7f0702e2;
  public static final int abc_text_size_small_material=0x7f0702e3;
  public static final int abc_text_size_subhead_material=0x7f0702e4;
  public static final int abc_text_size_subtitle_material_toolbar=0x7f0702e5;
  public static final int abc_text_size_title_material=0x7f0702e6;
  public static final int abc_text_size_title_material_toolbar=0x7f0702e7;
  /**
   * The next field jumps from 0x7f0702e8 to 0x7f0702ea, so no field here uses 0x7f0702e9. Rising
   * order does not mean that every number in the range is taken.
   */
  public static final int action_bar_size=0x7f0702e8;
  public static final int appcompat_dialog_background_inset=0x7f0702ea;
  /**
   * Another jump, from 0x7f0702ea above to 0x7f0702fd here, with no field in between. Order is
   * kept, so a scan for duplicates only has to compare neighbours.
   */
  public static final int cardview_compat_inset_shadow=0x7f0702fd;
  public static final int cardview_default_elevation=0x7f0702fe;
  public static final int cardview_default_radius=0x7f0702ff;
  public static final int compat_button_inset_horizontal_material=0x7f070300;
  public static final int compat_button_inset_vertical_material=0x7f070301;
  public static final int compat_button_padding_horizontal_material=0x7f070302;
  public static final int compat_button_padding_vertical_material=0x7f070303;
  public static final int compat_control_corner_material=0x7f070304;
  public static final int compat_notification_large_icon_max_height=0x7f070305;
  public static final int compat_notification_large_icon_max_width=0x7f070306;
  /**
   * Sits at 0x7f070309, after 0x7f070306 above, with no field between them. The field below is the
   * first blank final, whose static-block value continues the sequence.
   */
  public static final int default_dimension=0x7f070309;
  /**
   * A blank final: it has no initializer, so Java's definite-assignment rules require the static
   * block to assign it exactly once. Deleting that assignment, or adding a second one, fails
   * compilation. The block gives it 0x7f070315, just below the 0x7f070316 of the next field, so
   * the rising order still holds across both kinds of declaration.
   */
  public static final int design_appbar_elevation;
  public static final int design_bottom_navigation_active_item_max_width=0x7f070316;
  public static final int design_bottom_navigation_active_item_min_width=0x7f070317;
  public static final int design_bottom_navigation_active_text_size=0x7f070318;
  public static final int design_bottom_navigation_elevation=0x7f070319;
  public static final int design_bottom_navigation_height=0x7f07031a;
  public static final int design_bottom_navigation_icon_size=0x7f07031b;
  public static final int design_bottom_navigation_item_max_width=0x7f07031c;
  public static final int design_bottom_navigation_item_min_width=0x7f07031d;
  public static final int design_bottom_navigation_margin=0x7f07031e;
  public static final int design_bottom_navigation_shadow_height=0x7f07031f;
  public static final int design_bottom_navigation_text_size=0x7f070320;
  public static final int design_bottom_sheet_elevation=0x7f070321;
  public static final int design_bottom_sheet_modal_elevation=0x7f070322;
  /**
   * Assigned 0x7f070323 in the static block, between 0x7f070322 above and 0x7f070324 below. Moving
   * this declaration without changing its value would break the rising order that the other fields
   * keep.
   */
  public static final int design_bottom_sheet_peek_height_min;
  public static final int design_fab_border_width=0x7f070324;
  public static final int design_fab_elevation=0x7f070325;
  public static final int design_fab_image_size=0x7f070326;
  /**
   * This blank final and the next take adjacent values, 0x7f070327 and 0x7f070328. They sit
   * between 0x7f070326 and 0x7f070329, so the pair fills that run exactly.
   */
  public static final int design_fab_size_mini;
  public static final int design_fab_size_normal;
  public static final int design_fab_translation_z_hovered_focused=0x7f070329;
  public static final int design_fab_translation_z_pressed=0x7f07032a;
  public static final int design_navigation_elevation=0x7f07032b;
  public static final int design_navigation_icon_padding=0x7f07032c;
  /**
   * It is not a constant expression, so it cannot be a switch case label. For example, case
   * Dimens.design_navigation_icon_size: is rejected, while case
   * Dimens.design_navigation_icon_padding: on the line above compiles, because that field has a
   * literal initializer.
   */
  public static final int design_navigation_icon_size;
  public static final int design_navigation_item_horizontal_padding=0x7f07032e;
  public static final int design_navigation_item_icon_padding=0x7f07032f;
  public static final int design_navigation_max_width=0x7f070330;
  public static final int design_navigation_padding_bottom=0x7f070331;
  public static final int design_navigation_separator_vertical_padding=0x7f070332;
  public static final int design_snackbar_action_inline_max_width=0x7f070333;
  public static final int design_snackbar_action_text_color_alpha=0x7f070334;
  public static final int design_snackbar_background_corner_radius=0x7f070335;
  public static final int design_snackbar_elevation=0x7f070336;
  public static final int design_snackbar_extra_spacing_horizontal=0x7f070337;
  public static final int design_snackbar_max_width=0x7f070338;
  public static final int design_snackbar_min_width=0x7f070339;
  public static final int design_snackbar_padding_horizontal=0x7f07033a;
  /**
   * This field and the next are both blank finals, set to 0x7f07033b and 0x7f07033c. They sit
   * between 0x7f07033a above and 0x7f07033d below.
   */
  public static final int design_snackbar_padding_vertical;
  public static final int design_snackbar_padding_vertical_2lines;
  public static final int design_snackbar_text_size=0x7f07033d;
  public static final int design_tab_max_width=0x7f07033e;
  public static final int design_tab_scrollable_min_width=0x7f07033f;
  public static final int design_tab_text_size=0x7f070340;
  public static final int design_tab_text_size_2line=0x7f070341;
  /**
   * Gets 0x7f070342 from the static block. The next field starts at 0x7f070344, so no field in the
   * class holds 0x7f070343.
   */
  public static final int design_textinput_caption_translate_y;
  public static final int disabled_alpha_material_dark=0x7f070344;
  public static final int disabled_alpha_material_light=0x7f070345;
  /**
   * Jumps from 0x7f070345 above to 0x7f07034b. The three fastscroll fields then run consecutively
   * to 0x7f07034d.
   */
  public static final int fastscroll_default_thickness=0x7f07034b;
  public static final int fastscroll_margin=0x7f07034c;
  public static final int fastscroll_minimum_range=0x7f07034d;
  public static final int highlight_alpha_material_colored=0x7f070379;
  public static final int highlight_alpha_material_dark=0x7f07037a;
  public static final int highlight_alpha_material_light=0x7f07037b;
  public static final int hint_alpha_material_dark=0x7f07037c;
  public static final int hint_alpha_material_light=0x7f07037d;
  public static final int hint_pressed_alpha_material_dark=0x7f07037e;
  public static final int hint_pressed_alpha_material_light=0x7f07037f;
  public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f070387;
  public static final int item_touch_helper_swipe_escape_max_velocity=0x7f070388;
  public static final int item_touch_helper_swipe_escape_velocity=0x7f070389;
  /**
   * Like every field in the class, this is a plain int identifier that is fixed when the class is
   * compiled or initialized and never changes afterwards.
   */
  public static final int material_emphasis_disabled=0x7f07038a;
  public static final int material_emphasis_high_type=0x7f07038b;
  public static final int material_emphasis_medium=0x7f07038c;
  public static final int material_text_view_test_line_height=0x7f07038d;
  public static final int material_text_view_test_line_height_override=0x7f07038e;
  public static final int mtrl_alert_dialog_background_inset_bottom=0x7f0703a1;
  public static final int mtrl_alert_dialog_background_inset_end=0x7f0703a2;
  public static final int mtrl_alert_dialog_background_inset_start=0x7f0703a3;
  public static final int mtrl_alert_dialog_background_inset_top=0x7f0703a4;
  public static final int mtrl_alert_dialog_picker_background_inset=0x7f0703a5;
  public static final int mtrl_badge_horizontal_edge_offset=0x7f0703a6;
  public static final int mtrl_badge_long_text_horizontal_padding=0x7f0703a7;
  public static final int mtrl_badge_radius=0x7f0703a8;
  public static final int mtrl_badge_text_horizontal_edge_offset=0x7f0703a9;
  public static final int mtrl_badge_text_size=0x7f0703aa;
  public static final int mtrl_badge_with_text_radius=0x7f0703ab;
  /**
   * The mixed-case name sorts before the next field because an uppercase letter has a lower
   * character code than an underscore. The values follow the same order: 0x7f0703ac here,
   * 0x7f0703ad next.
   */
  public static final int mtrl_bottomappbar_fabOffsetEndMode=0x7f0703ac;
  /**
   * A blank final between two literal-initialized neighbours. Changing its value in the static
   * block only requires rebuilding this class, since readers load it at run time. Changing the
   * neighbours at 0x7f0703ac or 0x7f0703ae also requires recompiling their readers.
   */
  public static final int mtrl_bottomappbar_fab_bottom_margin;
  public static final int mtrl_bottomappbar_fab_cradle_margin=0x7f0703ae;
  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius=0x7f0703af;
  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset=0x7f0703b0;
  public static final int mtrl_bottomappbar_height=0x7f0703b1;
  public static final int mtrl_btn_corner_radius=0x7f0703b2;
  public static final int mtrl_btn_dialog_btn_min_width=0x7f0703b3;
  public static final int mtrl_btn_disabled_elevation=0x7f0703b4;
  public static final int mtrl_btn_disabled_z=0x7f0703b5;
  public static final int mtrl_btn_elevation=0x7f0703b6;
  public static final int mtrl_btn_focused_z=0x7f0703b7;
  public static final int mtrl_btn_hovered_z=0x7f0703b8;
  public static final int mtrl_btn_icon_btn_padding_left=0x7f0703b9;
  public static final int mtrl_btn_icon_padding=0x7f0703ba;
  public static final int mtrl_btn_inset=0x7f0703bb;
  public static final int mtrl_btn_letter_spacing=0x7f0703bc;
  public static final int mtrl_btn_padding_bottom=0x7f0703bd;
  public static final int mtrl_btn_padding_left=0x7f0703be;
  public static final int mtrl_btn_padding_right=0x7f0703bf;
  public static final int mtrl_btn_padding_top=0x7f0703c0;
  public static final int mtrl_btn_pressed_z=0x7f0703c1;
  public static final int mtrl_btn_stroke_size=0x7f0703c2;
  public static final int mtrl_btn_text_btn_icon_padding=0x7f0703c3;
  public static final int mtrl_btn_text_btn_padding_left=0x7f0703c4;
  public static final int mtrl_btn_text_btn_padding_right=0x7f0703c5;
  public static final int mtrl_btn_text_size=0x7f0703c6;
  public static final int mtrl_btn_z=0x7f0703c7;
  public static final int mtrl_calendar_action_height=0x7f0703c8;
  public static final int mtrl_calendar_action_padding=0x7f0703c9;
  public static final int mtrl_calendar_bottom_padding=0x7f0703ca;
  public static final int mtrl_calendar_content_padding=0x7f0703cb;
  public static final int mtrl_calendar_day_corner=0x7f0703cc;
  /**
   * The static block sets 0x7f0703cd, between the day_corner value 0x7f0703cc and the horizontal
   * padding value 0x7f0703ce.
   */
  public static final int mtrl_calendar_day_height;
  public static final int mtrl_calendar_day_horizontal_padding=0x7f0703ce;
  public static final int mtrl_calendar_day_today_stroke=0x7f0703cf;
  public static final int mtrl_calendar_day_vertical_padding=0x7f0703d0;
  public static final int mtrl_calendar_day_width=0x7f0703d1;
  public static final int mtrl_calendar_days_of_week_height=0x7f0703d2;
  public static final int mtrl_calendar_dialog_background_inset=0x7f0703d3;
  public static final int mtrl_calendar_header_content_padding=0x7f0703d4;
  public static final int mtrl_calendar_header_content_padding_fullscreen=0x7f0703d5;
  public static final int mtrl_calendar_header_divider_thickness=0x7f0703d6;
  public static final int mtrl_calendar_header_height=0x7f0703d7;
  public static final int mtrl_calendar_header_height_fullscreen=0x7f0703d8;
  public static final int mtrl_calendar_header_selection_line_height=0x7f0703d9;
  public static final int mtrl_calendar_header_text_padding=0x7f0703da;
  public static final int mtrl_calendar_header_toggle_margin_bottom=0x7f0703db;
  public static final int mtrl_calendar_header_toggle_margin_top=0x7f0703dc;
  public static final int mtrl_calendar_landscape_header_width=0x7f0703dd;
  public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis=0x7f0703de;
  public static final int mtrl_calendar_month_horizontal_padding=0x7f0703df;
  public static final int mtrl_calendar_month_vertical_padding=0x7f0703e0;
  public static final int mtrl_calendar_navigation_bottom_padding=0x7f0703e1;
  public static final int mtrl_calendar_navigation_height=0x7f0703e2;
  public static final int mtrl_calendar_navigation_top_padding=0x7f0703e3;
  public static final int mtrl_calendar_pre_l_text_clip_padding=0x7f0703e4;
  public static final int mtrl_calendar_selection_baseline_to_top_fullscreen=0x7f0703e5;
  public static final int mtrl_calendar_selection_text_baseline_to_bottom=0x7f0703e6;
  public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen=0x7f0703e7;
  public static final int mtrl_calendar_selection_text_baseline_to_top=0x7f0703e8;
  public static final int mtrl_calendar_text_input_padding_top=0x7f0703e9;
  public static final int mtrl_calendar_title_baseline_to_top=0x7f0703ea;
  public static final int mtrl_calendar_title_baseline_to_top_fullscreen=0x7f0703eb;
  public static final int mtrl_calendar_year_corner=0x7f0703ec;
  public static final int mtrl_calendar_year_height=0x7f0703ed;
  public static final int mtrl_calendar_year_horizontal_padding=0x7f0703ee;
  public static final int mtrl_calendar_year_vertical_padding=0x7f0703ef;
  public static final int mtrl_calendar_year_width=0x7f0703f0;
  public static final int mtrl_card_checked_icon_margin=0x7f0703f1;
  public static final int mtrl_card_checked_icon_size=0x7f0703f2;
  public static final int mtrl_card_corner_radius=0x7f0703f3;
  public static final int mtrl_card_dragged_z=0x7f0703f4;
  public static final int mtrl_card_elevation=0x7f0703f5;
  public static final int mtrl_card_spacing=0x7f0703f6;
  public static final int mtrl_chip_pressed_translation_z=0x7f0703f7;
  public static final int mtrl_chip_text_size=0x7f0703f8;
  /**
   * Paired with the blank final two fields down. The static block gives them 0x7f0703f9 and
   * 0x7f0703fb, around the literal 0x7f0703fa set in the field between them.
   */
  public static final int mtrl_exposed_dropdown_menu_popup_elevation;
  public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset=0x7f0703fa;
  /**
   * Set to 0x7f0703fb, one above the literal vertical offset before it and one below the
   * 0x7f0703fc that starts the extended fab group.
   */
  public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding;
  public static final int mtrl_extended_fab_bottom_padding=0x7f0703fc;
  public static final int mtrl_extended_fab_corner_radius=0x7f0703fd;
  public static final int mtrl_extended_fab_disabled_elevation=0x7f0703fe;
  public static final int mtrl_extended_fab_disabled_translation_z=0x7f0703ff;
  public static final int mtrl_extended_fab_elevation=0x7f070400;
  public static final int mtrl_extended_fab_end_padding=0x7f070401;
  public static final int mtrl_extended_fab_end_padding_icon=0x7f070402;
  public static final int mtrl_extended_fab_icon_size=0x7f070403;
  public static final int mtrl_extended_fab_icon_text_spacing=0x7f070404;
  public static final int mtrl_extended_fab_min_height=0x7f070405;
  public static final int mtrl_extended_fab_min_width=0x7f070406;
  public static final int mtrl_extended_fab_start_padding=0x7f070407;
  public static final int mtrl_extended_fab_start_padding_icon=0x7f070408;
  public static final int mtrl_extended_fab_top_padding=0x7f070409;
  public static final int mtrl_extended_fab_translation_z_base=0x7f07040a;
  public static final int mtrl_extended_fab_translation_z_hovered_focused=0x7f07040b;
  public static final int mtrl_extended_fab_translation_z_pressed=0x7f07040c;
  /**
   * The values run without a break from the mtrl_alert_dialog group onward, so each field in this
   * stretch is exactly one above the field before it.
   */
  public static final int mtrl_fab_elevation=0x7f07040d;
  public static final int mtrl_fab_min_touch_target=0x7f07040e;
  public static final int mtrl_fab_translation_z_hovered_focused=0x7f07040f;
  public static final int mtrl_fab_translation_z_pressed=0x7f070410;
  public static final int mtrl_high_ripple_default_alpha=0x7f070411;
  public static final int mtrl_high_ripple_focused_alpha=0x7f070412;
  public static final int mtrl_high_ripple_hovered_alpha=0x7f070413;
  public static final int mtrl_high_ripple_pressed_alpha=0x7f070414;
  public static final int mtrl_large_touch_target=0x7f070415;
  public static final int mtrl_low_ripple_default_alpha=0x7f070416;
  public static final int mtrl_low_ripple_focused_alpha=0x7f070417;
  public static final int mtrl_low_ripple_hovered_alpha=0x7f070418;
  public static final int mtrl_low_ripple_pressed_alpha=0x7f070419;
  public static final int mtrl_min_touch_target_size=0x7f07041a;
  public static final int mtrl_navigation_elevation=0x7f07041b;
  public static final int mtrl_navigation_item_horizontal_padding=0x7f07041c;
  public static final int mtrl_navigation_item_icon_padding=0x7f07041d;
  public static final int mtrl_navigation_item_icon_size=0x7f07041e;
  public static final int mtrl_navigation_item_shape_horizontal_margin=0x7f07041f;
  public static final int mtrl_navigation_item_shape_vertical_margin=0x7f070420;
  public static final int mtrl_shape_corner_size_large_component=0x7f070421;
  public static final int mtrl_shape_corner_size_medium_component=0x7f070422;
  /**
   * Its value, 0x7f070423, comes from the static block and falls between the medium component
   * value 0x7f070422 and the snackbar value 0x7f070424.
   */
  public static final int mtrl_shape_corner_size_small_component;
  public static final int mtrl_snackbar_action_text_color_alpha=0x7f070424;
  public static final int mtrl_snackbar_background_corner_radius=0x7f070425;
  public static final int mtrl_snackbar_background_overlay_color_alpha=0x7f070426;
  public static final int mtrl_snackbar_margin=0x7f070427;
  public static final int mtrl_switch_thumb_elevation=0x7f070428;
  public static final int mtrl_textinput_box_corner_radius_medium=0x7f070429;
  public static final int mtrl_textinput_box_corner_radius_small=0x7f07042a;
  /**
   * Starts a run of three blank finals that take 0x7f07042b, 0x7f07042c and 0x7f07042d. Together
   * they fill the range between 0x7f07042a above and 0x7f07042e below.
   */
  public static final int mtrl_textinput_box_label_cutout_padding;
  public static final int mtrl_textinput_box_stroke_width_default;
  public static final int mtrl_textinput_box_stroke_width_focused;
  public static final int mtrl_textinput_end_icon_margin_start=0x7f07042e;
  public static final int mtrl_textinput_outline_box_expanded_padding=0x7f07042f;
  public static final int mtrl_textinput_start_icon_margin_end=0x7f070430;
  public static final int mtrl_toolbar_default_height=0x7f070431;
  /**
   * The notification fields continue the sequence without gaps, from 0x7f070432 up to 0x7f070440.
   */
  public static final int notification_action_icon_size=0x7f070432;
  public static final int notification_action_text_size=0x7f070433;
  public static final int notification_big_circle_margin=0x7f070434;
  public static final int notification_content_margin_start=0x7f070435;
  public static final int notification_large_icon_height=0x7f070436;
  public static final int notification_large_icon_width=0x7f070437;
  public static final int notification_main_column_padding_top=0x7f070438;
  public static final int notification_media_narrow_margin=0x7f070439;
  public static final int notification_right_icon_size=0x7f07043a;
  public static final int notification_right_side_padding_top=0x7f07043b;
  public static final int notification_small_icon_background_padding=0x7f07043c;
  public static final int notification_small_icon_size_as_large=0x7f07043d;
  public static final int notification_subtext_size=0x7f07043e;
  public static final int notification_top_pad=0x7f07043f;
  public static final int notification_top_pad_large_text=0x7f070440;
  /**
   * Jumps from 0x7f070440 to 0x7f070449. The tooltip fields then jump again, to 0x7f070459.
   */
  public static final int test_mtrl_calendar_day_cornerSize=0x7f070449;
  public static final int tooltip_corner_radius=0x7f070459;
  public static final int tooltip_horizontal_padding=0x7f07045a;
  public static final int tooltip_margin=0x7f07045b;
  public static final int tooltip_precise_anchor_extra_offset=0x7f07045c;
  public static final int tooltip_precise_anchor_threshold=0x7f07045d;
  public static final int tooltip_vertical_padding=0x7f07045e;
  public static final int tooltip_y_offset_non_touch=0x7f07045f;
  /**
   * Holds the highest value in the class, 0x7f070460. Every static-block assignment below stays
   * under it, so the whole set lies between 0x7f07029a and 0x7f070460.
   */
  public static final int tooltip_y_offset_touch=0x7f070460;

  // These ids are assigned at class initialization, so they are not compile-time constants.
  static {
    // The block runs once, during class initialization. That is triggered when another class first
    // reads one of these blank finals, and it finishes before the read returns, so readers never
    // see the default zero. Reading a literal-initialized field does not trigger initialization,
    // because its number is already compiled into the reader. No assignment here reads another
    // field, so the order of these statements has no effect on the results.
    design_appbar_elevation=0x7f070315;
    design_bottom_sheet_peek_height_min=0x7f070323;
    design_fab_size_mini=0x7f070327;
    design_fab_size_normal=0x7f070328;
    design_navigation_icon_size=0x7f07032d;
    design_snackbar_padding_vertical=0x7f07033b;
    design_snackbar_padding_vertical_2lines=0x7f07033c;
    design_textinput_caption_translate_y=0x7f070342;
    mtrl_bottomappbar_fab_bottom_margin=0x7f0703ad;
    // Sets the calendar day height to 0x7f0703cd. This keeps the calendar day fields consecutive,
    // from 0x7f0703cc up to 0x7f0703d1.
    mtrl_calendar_day_height=0x7f0703cd;
    mtrl_exposed_dropdown_menu_popup_elevation=0x7f0703f9;
    mtrl_exposed_dropdown_menu_popup_vertical_padding=0x7f0703fb;
    // Fills 0x7f070423, which sits in the otherwise consecutive shape corner and snackbar run.
    mtrl_shape_corner_size_small_component=0x7f070423;
    mtrl_textinput_box_label_cutout_padding=0x7f07042b;
    mtrl_textinput_box_stroke_width_default=0x7f07042c;
    // The last of the three textinput box assignments, ending at 0x7f07042d. Every blank final in
    // the class must be assigned in this block; leaving any one out makes the class fail to
    // compile.
    mtrl_textinput_box_stroke_width_focused=0x7f07042d;
  }
}
