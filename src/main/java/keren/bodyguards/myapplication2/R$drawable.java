package keren.bodyguards.myapplication2;

/**
 * Holds the integer IDs of drawable resources. Each value uses the usual Android resource ID
 * layout: the top byte is the package (0x7F), the next byte is the resource type (0x02 for every
 * constant here), and the low 16 bits are the entry index. Every constant must share the 0x7F02
 * prefix and have its own index. Two names with the same value would resolve to the same drawable,
 * and a value with another prefix would resolve against another type or package. These fields are
 * static final ints set from literals, so they are compile-time constants, and Java copies their
 * values into every class that uses them. Editing a number here changes nothing in callers that
 * are already compiled until they are rebuilt. Callers, these IDs and the packaged resource table
 * must all come from the same build.
 */
public final class R$drawable {
    /**
     * This is entry index 0, since 2130837504 is exactly 0x7F020000. Each following constant up to
     * xlistview_arrow adds one, so a value minus 2130837504 gives its entry index. For example,
     * action_btn is 2130837588, which is index 84.
     */
    public final static int a1=2130837504;
    public final static int a18=2130837505;
    public final static int a20=2130837506;
    public final static int a21=2130837507;
    public final static int a22=2130837508;
    public final static int a43=2130837509;
    public final static int a5=2130837510;
    public final static int a6=2130837511;
    public final static int a84=2130837512;
    public final static int abc_ab_share_pack_mtrl_alpha=2130837513;
    public final static int abc_action_bar_item_background_material=2130837514;
    public final static int abc_btn_borderless_material=2130837515;
    public final static int abc_btn_check_material=2130837516;
    public final static int abc_btn_check_to_on_mtrl_000=2130837517;
    public final static int abc_btn_check_to_on_mtrl_015=2130837518;
    public final static int abc_btn_colored_material=2130837519;
    public final static int abc_btn_default_mtrl_shape=2130837520;
    public final static int abc_btn_radio_material=2130837521;
    public final static int abc_btn_radio_to_on_mtrl_000=2130837522;
    public final static int abc_btn_radio_to_on_mtrl_015=2130837523;
    public final static int abc_btn_rating_star_off_mtrl_alpha=2130837524;
    public final static int abc_btn_rating_star_on_mtrl_alpha=2130837525;
    public final static int abc_btn_switch_to_on_mtrl_00001=2130837526;
    public final static int abc_btn_switch_to_on_mtrl_00012=2130837527;
    public final static int abc_cab_background_internal_bg=2130837528;
    public final static int abc_cab_background_top_material=2130837529;
    public final static int abc_cab_background_top_mtrl_alpha=2130837530;
    public final static int abc_control_background_material=2130837531;
    public final static int abc_dialog_material_background_dark=2130837532;
    public final static int abc_dialog_material_background_light=2130837533;
    public final static int abc_edit_text_material=2130837534;
    public final static int abc_ic_ab_back_mtrl_am_alpha=2130837535;
    public final static int abc_ic_clear_mtrl_alpha=2130837536;
    public final static int abc_ic_commit_search_api_mtrl_alpha=2130837537;
    public final static int abc_ic_go_search_api_mtrl_alpha=2130837538;
    public final static int abc_ic_menu_copy_mtrl_am_alpha=2130837539;
    public final static int abc_ic_menu_cut_mtrl_alpha=2130837540;
    public final static int abc_ic_menu_moreoverflow_mtrl_alpha=2130837541;
    public final static int abc_ic_menu_paste_mtrl_am_alpha=2130837542;
    public final static int abc_ic_menu_selectall_mtrl_alpha=2130837543;
    public final static int abc_ic_menu_share_mtrl_alpha=2130837544;
    public final static int abc_ic_search_api_mtrl_alpha=2130837545;
    public final static int abc_ic_star_black_16dp=2130837546;
    public final static int abc_ic_star_black_36dp=2130837547;
    public final static int abc_ic_star_half_black_16dp=2130837548;
    public final static int abc_ic_star_half_black_36dp=2130837549;
    public final static int abc_ic_voice_search_api_mtrl_alpha=2130837550;
    public final static int abc_item_background_holo_dark=2130837551;
    public final static int abc_item_background_holo_light=2130837552;
    public final static int abc_list_divider_mtrl_alpha=2130837553;
    public final static int abc_list_focused_holo=2130837554;
    public final static int abc_list_longpressed_holo=2130837555;
    public final static int abc_list_pressed_holo_dark=2130837556;
    public final static int abc_list_pressed_holo_light=2130837557;
    public final static int abc_list_selector_background_transition_holo_dark=2130837558;
    public final static int abc_list_selector_background_transition_holo_light=2130837559;
    public final static int abc_list_selector_disabled_holo_dark=2130837560;
    public final static int abc_list_selector_disabled_holo_light=2130837561;
    public final static int abc_list_selector_holo_dark=2130837562;
    public final static int abc_list_selector_holo_light=2130837563;
    public final static int abc_menu_hardkey_panel_mtrl_mult=2130837564;
    public final static int abc_popup_background_mtrl_mult=2130837565;
    public final static int abc_ratingbar_full_material=2130837566;
    public final static int abc_ratingbar_indicator_material=2130837567;
    public final static int abc_ratingbar_small_material=2130837568;
    public final static int abc_scrubber_control_off_mtrl_alpha=2130837569;
    public final static int abc_scrubber_control_to_pressed_mtrl_000=2130837570;
    public final static int abc_scrubber_control_to_pressed_mtrl_005=2130837571;
    public final static int abc_scrubber_primary_mtrl_alpha=2130837572;
    public final static int abc_scrubber_track_mtrl_alpha=2130837573;
    public final static int abc_seekbar_thumb_material=2130837574;
    public final static int abc_seekbar_track_material=2130837575;
    public final static int abc_spinner_mtrl_am_alpha=2130837576;
    public final static int abc_spinner_textfield_background_material=2130837577;
    public final static int abc_switch_thumb_material=2130837578;
    public final static int abc_switch_track_mtrl_alpha=2130837579;
    public final static int abc_tab_indicator_material=2130837580;
    public final static int abc_tab_indicator_mtrl_alpha=2130837581;
    public final static int abc_text_cursor_material=2130837582;
    public final static int abc_textfield_activated_mtrl_alpha=2130837583;
    public final static int abc_textfield_default_mtrl_alpha=2130837584;
    public final static int abc_textfield_search_activated_mtrl_alpha=2130837585;
    public final static int abc_textfield_search_default_mtrl_alpha=2130837586;
    public final static int abc_textfield_search_material=2130837587;
    public final static int action_btn=2130837588;
    public final static int actionsheet_bottom_normal=2130837589;
    public final static int actionsheet_bottom_pressed=2130837590;
    public final static int actionsheet_middle_normal=2130837591;
    public final static int actionsheet_middle_pressed=2130837592;
    public final static int actionsheet_single_normal=2130837593;
    public final static int actionsheet_single_pressed=2130837594;
    public final static int actionsheet_top_normal=2130837595;
    public final static int actionsheet_top_pressed=2130837596;
    public final static int asv=2130837597;
    public final static int asy=2130837598;
    public final static int bg_myraw=2130837599;
    public final static int border=2130837600;
    public final static int btn_back=2130837601;
    public final static int btn_code=2130837602;
    public final static int btn_find_car=2130837603;
    public final static int btn_fortification=2130837604;
    public final static int btn_fortification1=2130837605;
    public final static int btn_lock=2130837606;
    public final static int btn_mute=2130837607;
    public final static int btn_oval=2130837608;
    public final static int btn_search_bg_selector=2130837609;
    public final static int btn_seekbar=2130837610;
    public final static int btn_selected=2130837611;
    public final static int btn_star_up=2130837612;
    public final static int btn_unlock=2130837613;
    public final static int btn_unselected=2130837614;
    public final static int but_setmode=2130837615;
    public final static int cityhot_edittext_bg=2130837616;
    public final static int common_full_open_on_phone=2130837617;
    public final static int common_ic_googleplayservices=2130837618;
    public final static int default_check=2130837619;
    public final static int default_check_s=2130837620;
    public final static int default_error=2130837621;
    public final static int delete_selector=2130837622;
    public final static int design_fab_background=2130837623;
    public final static int design_snackbar_background=2130837624;
    public final static int dialog_bocop_loading_rotate_anim_img=2130837625;
    public final static int dialog_bocop_loaing_bg=2130837626;
    public final static int edit_modify=2130837627;
    public final static int edittext_nickname=2130837628;
    public final static int flash_default=2130837629;
    public final static int guide1=2130837630;
    public final static int guide2=2130837631;
    public final static int guide3=2130837632;
    public final static int guide4=2130837633;
    public final static int ic_favorite_black=2130837634;
    public final static int ic_favorite_border_black=2130837635;
    public final static int ic_favorite_border_white=2130837636;
    public final static int ic_favorite_white=2130837637;
    public final static int ic_star_black=2130837638;
    public final static int ic_star_border_black=2130837639;
    public final static int ic_star_border_white=2130837640;
    public final static int ic_star_white=2130837641;
    public final static int icon_prgress=2130837642;
    public final static int input_bg_white=2130837643;
    public final static int loading=2130837644;
    /**
     * This constant breaks the name order of the list. Its value 2130837720 is 0x7F0200D8, entry
     * index 216, which is one past xlistview_arrow (index 215) at the end. Resources are looked up
     * by value, not by where a name sits in this file, so the order of the declarations carries no
     * meaning. Never derive an ID from a neighbour's value or from a name's alphabetical rank.
     */
    public final static int notification_template_icon_bg=2130837720;
    public final static int page_icon_empty=2130837645;
    public final static int page_icon_network=2130837646;
    public final static int pagefailed_bg=2130837647;
    public final static int person_default=2130837648;
    public final static int ph_edittext=2130837649;
    public final static int pic2x=2130837650;
    public final static int progress_custom_bg=2130837651;
    public final static int progressloading=2130837652;
    public final static int qr_capture=2130837653;
    public final static int qr_scan_line=2130837654;
    public final static int qr_scan_mask=2130837655;
    public final static int radiobutton_selector=2130837656;
    public final static int radiobutton_selector_2=2130837657;
    public final static int radiobutton_selector_3=2130837658;
    public final static int radiobutton_selector_little=2130837659;
    public final static int radiobutton_selector_little2=2130837660;
    public final static int rounded_corners_bg=2130837661;
    public final static int search_clear_normal=2130837662;
    public final static int search_clear_pressed=2130837663;
    public final static int search_edit_text_bg_selector=2130837664;
    public final static int selector_btn_back=2130837665;
    public final static int selector_btn_blue=2130837666;
    public final static int selector_indicator=2130837667;
    public final static int selector_text_color_1=2130837668;
    public final static int selector_text_color_2=2130837669;
    public final static int shape=2130837670;
    public final static int shape_btn_login_nor=2130837671;
    public final static int shape_btn_login_pre=2130837672;
    public final static int slt_as_ios7_cancel_bt=2130837673;
    public final static int slt_as_ios7_other_bt_bottom=2130837674;
    public final static int slt_as_ios7_other_bt_middle=2130837675;
    public final static int slt_as_ios7_other_bt_single=2130837676;
    public final static int slt_as_ios7_other_bt_top=2130837677;
    public final static int switch_selector=2130837678;
    public final static int takephotoborder=2130837679;
    public final static int text_indicator=2130837680;
    public final static int title_bar_background=2130837681;
    public final static int umeng_common_gradient_green=2130837682;
    public final static int umeng_common_gradient_orange=2130837683;
    public final static int umeng_common_gradient_red=2130837684;
    public final static int umeng_socialize_action_share_icon_wechat=2130837685;
    public final static int umeng_socialize_action_share_icon_wxcircle=2130837686;
    public final static int umeng_socialize_wechat=2130837687;
    public final static int umeng_socialize_wechat_gray=2130837688;
    public final static int umeng_socialize_wxcircle=2130837689;
    public final static int umeng_socialize_wxcircle_gray=2130837690;
    public final static int umeng_update_btn_check_off_focused_holo_light=2130837691;
    public final static int umeng_update_btn_check_off_holo_light=2130837692;
    public final static int umeng_update_btn_check_off_pressed_holo_light=2130837693;
    public final static int umeng_update_btn_check_on_focused_holo_light=2130837694;
    public final static int umeng_update_btn_check_on_holo_light=2130837695;
    public final static int umeng_update_btn_check_on_pressed_holo_light=2130837696;
    public final static int umeng_update_button_cancel_bg_focused=2130837697;
    public final static int umeng_update_button_cancel_bg_normal=2130837698;
    public final static int umeng_update_button_cancel_bg_selector=2130837699;
    public final static int umeng_update_button_cancel_bg_tap=2130837700;
    public final static int umeng_update_button_check_selector=2130837701;
    public final static int umeng_update_button_close_bg_selector=2130837702;
    public final static int umeng_update_button_ok_bg_focused=2130837703;
    public final static int umeng_update_button_ok_bg_normal=2130837704;
    public final static int umeng_update_button_ok_bg_selector=2130837705;
    public final static int umeng_update_button_ok_bg_tap=2130837706;
    public final static int umeng_update_close_bg_normal=2130837707;
    public final static int umeng_update_close_bg_tap=2130837708;
    public final static int umeng_update_dialog_bg=2130837709;
    public final static int umeng_update_title_bg=2130837710;
    public final static int umeng_update_wifi_disable=2130837711;
    public final static int url_image_failed=2130837712;
    public final static int wb_btn_off_normal=2130837713;
    public final static int wb_city_search_bg=2130837714;
    public final static int wb_search_icon=2130837715;
    public final static int wheel_bg=2130837716;
    public final static int wheel_val=2130837717;
    public final static int whiteborder=2130837718;
    /**
     * This is the highest index in name order, 215 (2130837504 + 215 = 2130837719). The 16-bit
     * index field allows at most 65536 entries of this type. The 217 entries here, indices 0 to
     * 216 with no gaps and no repeats, are well inside that limit.
     */
    public final static int xlistview_arrow=2130837719;
}
