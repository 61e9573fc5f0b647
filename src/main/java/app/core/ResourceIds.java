/*
 * Lists fixed int resource identifiers under their resource names. As static final ints they are
 * compile-time constants, copied into each class that uses them, so a changed value reaches that
 * code only when it is recompiled. The values rise with the names in sorted string order, so any
 * lookup should go by name and not by arithmetic on the values.
 */
package app.core;

public final class ResourceIds {
    public static final int accessibility_action_clickable_span = 2131361845;
    /**
     * The 32 custom action ids run from 2131361846 to 2131361877 with no gaps, in string order of
     * their suffix: _0, _1, _10 to _19, _2, _20 to _29, _3, _30, _31, then _4 to _9. So adding n
     * to _0 is wrong once n passes 1; for example 2131361846 + 2 = 2131361848, which is _10 and
     * not _2.
     */
    public static final int accessibility_custom_action_0 = 2131361846;
    public static final int accessibility_custom_action_1 = 2131361847;
    public static final int accessibility_custom_action_10 = 2131361848;
    public static final int accessibility_custom_action_11 = 2131361849;
    public static final int accessibility_custom_action_12 = 2131361850;
    public static final int accessibility_custom_action_13 = 2131361851;
    public static final int accessibility_custom_action_14 = 2131361852;
    public static final int accessibility_custom_action_15 = 2131361853;
    public static final int accessibility_custom_action_16 = 2131361854;
    public static final int accessibility_custom_action_17 = 2131361855;
    public static final int accessibility_custom_action_18 = 2131361856;
    public static final int accessibility_custom_action_19 = 2131361857;
    public static final int accessibility_custom_action_2 = 2131361858;
    public static final int accessibility_custom_action_20 = 2131361859;
    public static final int accessibility_custom_action_21 = 2131361860;
    public static final int accessibility_custom_action_22 = 2131361861;
    public static final int accessibility_custom_action_23 = 2131361862;
    public static final int accessibility_custom_action_24 = 2131361863;
    public static final int accessibility_custom_action_25 = 2131361864;
    public static final int accessibility_custom_action_26 = 2131361865;
    public static final int accessibility_custom_action_27 = 2131361866;
    public static final int accessibility_custom_action_28 = 2131361867;
    public static final int accessibility_custom_action_29 = 2131361868;
    public static final int accessibility_custom_action_3 = 2131361869;
    public static final int accessibility_custom_action_30 = 2131361870;
    public static final int accessibility_custom_action_31 = 2131361871;
    public static final int accessibility_custom_action_4 = 2131361872;
    public static final int accessibility_custom_action_5 = 2131361873;
    public static final int accessibility_custom_action_6 = 2131361874;
    public static final int accessibility_custom_action_7 = 2131361875;
    public static final int accessibility_custom_action_8 = 2131361876;
    public static final int accessibility_custom_action_9 = 2131361877;
    /**
     * From here the values keep rising in name order but with gaps, such as 2131361886 to
     * 2131361888 between action_container and action_divider, so no id can be derived from its
     * neighbour.
     */
    public static final int action_container = 2131361886;
    public static final int action_divider = 2131361888;
    public static final int action_image = 2131361889;
    public static final int action_text = 2131361895;
    public static final int actions = 2131361896;
    public static final int async = 2131361932;
    public static final int blocking = 2131361936;
    public static final int chronometer = 2131361962;
    public static final int dialog_button = 2131361982;
    public static final int edit_text_id = 2131361987;
    public static final int forever = 2131362046;
    public static final int hide_ime_id = 2131362057;
    public static final int icon = 2131362061;
    public static final int icon_group = 2131362062;
    public static final int info = 2131362075;
    public static final int italic = 2131362076;
    /**
     * line1 and line3 hold consecutive values; no line2 constant is declared between them.
     */
    public static final int line1 = 2131362083;
    public static final int line3 = 2131362084;
    public static final int normal = 2131362105;
    public static final int notification_background = 2131362106;
    public static final int notification_main_column = 2131362107;
    public static final int notification_main_column_container = 2131362108;
    public static final int right_icon = 2131362182;
    public static final int right_side = 2131362183;
    /**
     * The thirteen tag_ ids again form a run with no gaps, from 2131362236 to 2131362248.
     */
    public static final int tag_accessibility_actions = 2131362236;
    public static final int tag_accessibility_clickable_spans = 2131362237;
    public static final int tag_accessibility_heading = 2131362238;
    public static final int tag_accessibility_pane_title = 2131362239;
    public static final int tag_on_apply_window_listener = 2131362240;
    public static final int tag_on_receive_content_listener = 2131362241;
    public static final int tag_on_receive_content_mime_types = 2131362242;
    public static final int tag_screen_reader_focusable = 2131362243;
    public static final int tag_state_description = 2131362244;
    public static final int tag_transition_group = 2131362245;
    public static final int tag_unhandled_key_event_manager = 2131362246;
    public static final int tag_unhandled_key_listeners = 2131362247;
    public static final int tag_window_insets_animation_callback = 2131362248;
    public static final int text = 2131362250;
    public static final int text2 = 2131362251;
    public static final int time = 2131362258;
    public static final int title = 2131362261;

}
