package com.dravelor.blink;

public final class R {

    public static final class attr {
        public static final int font = 0x7f0200a6;
        public static final int fontProviderAuthority = 0x7f0200a8;
        public static final int fontProviderCerts = 0x7f0200a9;
        public static final int fontProviderFetchStrategy = 0x7f0200aa;
        public static final int fontProviderFetchTimeout = 0x7f0200ab;
        public static final int fontProviderPackage = 0x7f0200ac;
        public static final int fontProviderQuery = 0x7f0200ad;
        public static final int fontStyle = 0x7f0200ae;
        public static final int fontWeight = 0x7f0200af;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f030000;
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f040040;
        public static final int notification_icon_bg_color = 0x7f040041;
        public static final int notification_material_background_media_default_color = 0x7f040042;
        public static final int primary_text_default_material_dark = 0x7f040047;
        public static final int ripple_material_light = 0x7f04004c;
        public static final int secondary_text_default_material_dark = 0x7f04004d;
        public static final int secondary_text_default_material_light = 0x7f04004e;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f05004a;
        public static final int compat_button_inset_vertical_material = 0x7f05004b;
        public static final int compat_button_padding_horizontal_material = 0x7f05004c;
        public static final int compat_button_padding_vertical_material = 0x7f05004d;
        public static final int compat_control_corner_material = 0x7f05004e;
        public static final int notification_action_icon_size = 0x7f05006c;
        public static final int notification_action_text_size = 0x7f05006d;
        public static final int notification_big_circle_margin = 0x7f05006e;
        public static final int notification_content_margin_start = 0x7f05006f;
        public static final int notification_large_icon_height = 0x7f050070;
        public static final int notification_large_icon_width = 0x7f050071;
        public static final int notification_main_column_padding_top = 0x7f050072;
        public static final int notification_media_narrow_margin = 0x7f050073;
        public static final int notification_right_icon_size = 0x7f050074;
        public static final int notification_right_side_padding_top = 0x7f050075;
        public static final int notification_small_icon_background_padding = 0x7f050076;
        public static final int notification_small_icon_size_as_large = 0x7f050077;
        public static final int notification_subtext_size = 0x7f050078;
        public static final int notification_top_pad = 0x7f050079;
        public static final int notification_top_pad_large_text = 0x7f05007a;
    }

    public static final class drawable {
        public static final int ic_launcher = 0x7f060059;
        public static final int notification_action_background = 0x7f06005f;
        public static final int notification_bg = 0x7f060060;
        public static final int notification_bg_low = 0x7f060061;
        public static final int notification_bg_low_normal = 0x7f060062;
        public static final int notification_bg_low_pressed = 0x7f060063;
        public static final int notification_bg_normal = 0x7f060064;
        public static final int notification_bg_normal_pressed = 0x7f060065;
        public static final int notification_icon_background = 0x7f060066;
        public static final int notification_template_icon_bg = 0x7f060067;
        public static final int notification_template_icon_low_bg = 0x7f060068;
        public static final int notification_tile_bg = 0x7f060069;
        public static final int notify_panel_notification_icon_bg = 0x7f06006a;
    }

    public static final class id {
        public static final int action0 = 0x7f070006;
        public static final int action_container = 0x7f07000e;
        public static final int action_divider = 0x7f070010;
        public static final int action_image = 0x7f070011;
        public static final int action_text = 0x7f070017;
        public static final int actions = 0x7f070018;
        public static final int async = 0x7f070024;
        public static final int blocking = 0x7f070028;
        public static final int cancel_action = 0x7f07002b;
        public static final int chronometer = 0x7f07002e;
        public static final int end_padder = 0x7f07003e;
        public static final int forever = 0x7f070042;
        public static final int icon = 0x7f07004a;
        public static final int icon_group = 0x7f07004b;
        public static final int info = 0x7f070053;
        public static final int italic = 0x7f070057;
        public static final int line1 = 0x7f070068;
        public static final int line3 = 0x7f070069;
        public static final int media_actions = 0x7f07006f;
        public static final int normal = 0x7f070076;
        public static final int notification_background = 0x7f070077;
        public static final int notification_main_column = 0x7f070078;
        public static final int notification_main_column_container = 0x7f070079;
        public static final int right_icon = 0x7f07008a;
        public static final int right_side = 0x7f07008b;
        public static final int status_bar_latest_event_content = 0x7f0700a8;
        public static final int text = 0x7f0700ae;
        public static final int text2 = 0x7f0700af;
        public static final int time = 0x7f0700bb;
        public static final int title = 0x7f0700bc;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f080002;
        public static final int status_bar_notification_info_maxnum = 0x7f080005;
    }

    public static final class layout {
        public static final int notification_action = 0x7f09002f;
        public static final int notification_action_tombstone = 0x7f090030;
        public static final int notification_media_action = 0x7f090031;
        public static final int notification_media_cancel_action = 0x7f090032;
        public static final int notification_template_big_media = 0x7f090033;
        public static final int notification_template_big_media_custom = 0x7f090034;
        public static final int notification_template_big_media_narrow = 0x7f090035;
        public static final int notification_template_big_media_narrow_custom = 0x7f090036;
        public static final int notification_template_custom_big = 0x7f090037;
        public static final int notification_template_icon_group = 0x7f090038;
        public static final int notification_template_lines_media = 0x7f090039;
        public static final int notification_template_media = 0x7f09003a;
        public static final int notification_template_media_custom = 0x7f09003b;
        public static final int notification_template_part_chronometer = 0x7f09003c;
        public static final int notification_template_part_time = 0x7f09003d;
    }

    public static final class string {
        public static final int app_name = 0x7f0c001d;
        public static final int status_bar_notification_info_overflow = 0x7f0c0038;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f0d0005;
        public static final int AppTheme = 0x7f0d0006;
        public static final int TextAppearance_Compat_Notification = 0x7f0d00f7;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0d00f8;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0d00f9;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0d00fa;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0d00fb;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f0d00fc;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0d00fd;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0d00fe;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0d00ff;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0d0100;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0d0169;
        public static final int Widget_Compat_NotificationActionText = 0x7f0d016a;
    }

    public static final class styleable {
        public static final int[] FontFamily = {0x7f0200a8, 0x7f0200a9, 0x7f0200aa, 0x7f0200ab, 0x7f0200ac, 0x7f0200ad};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int[] FontFamilyFont = {0x01010532, 0x01010533, 0x0101053f, 0x7f0200a6, 0x7f0200ae, 0x7f0200af};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }
}
