package androidx.core;

public final class R {
  private R() {}

  public static final class attr {
    public static final int font = 0x7f020087, fontProviderAuthority = 0x7f020089,
        fontProviderCerts = 0x7f02008a, fontProviderFetchStrategy = 0x7f02008b,
        fontProviderFetchTimeout = 0x7f02008c, fontProviderPackage = 0x7f02008d,
        fontProviderQuery = 0x7f02008e, fontStyle = 0x7f02008f,
        fontVariationSettings = 0x7f020090, fontWeight = 0x7f020091,
        alpha = 0x7f02002a, ttcIndex = 0x7f020128;

    private attr() {}
  }


  public static final class color {
    public static final int notification_action_color_filter = 0x7f040048,
        notification_icon_bg_color = 0x7f040049,
        ripple_material_light = 0x7f040054, secondary_text_default_material_light = 0x7f040056;

    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 0x7f05004d,
        compat_button_inset_vertical_material = 0x7f05004e,
        compat_button_padding_horizontal_material = 0x7f05004f,
        compat_button_padding_vertical_material = 0x7f050050,
        compat_control_corner_material = 0x7f050051,
        notification_action_icon_size = 0x7f050063, notification_action_text_size = 0x7f050064,
        notification_content_margin_start = 0x7f050066, notification_large_icon_height = 0x7f050067,
        notification_main_column_padding_top = 0x7f050069,
        notification_media_narrow_margin = 0x7f05006a,
        notification_right_side_padding_top = 0x7f05006c, notification_top_pad = 0x7f050070,
        notification_top_pad_large_text = 0x7f050071,
        compat_notification_large_icon_max_height = 0x7f050052,
        compat_notification_large_icon_max_width = 0x7f050053,
        notification_big_circle_margin = 0x7f050065,
        notification_large_icon_width = 0x7f050068, notification_right_icon_size = 0x7f05006b,
        notification_small_icon_background_padding = 0x7f05006d,
        notification_small_icon_size_as_large = 0x7f05006e,
        notification_subtext_size = 0x7f05006f;

    private dimen() {}
  }

  public static final class drawable {
    public static final int notification_action_background = 0x7f060078,
        notification_bg_low_normal = 0x7f06007b,
        notification_bg_low_pressed = 0x7f06007c, notification_bg_normal = 0x7f06007d,
        notification_bg_normal_pressed = 0x7f06007e,
        notification_tile_bg = 0x7f060082, notify_panel_notification_icon_bg = 0x7f060083,
        notification_bg = 0x7f060079,
        notification_bg_low = 0x7f06007a, notification_icon_background = 0x7f06007f,
        notification_template_icon_bg = 0x7f060080,
        notification_template_icon_low_bg = 0x7f060081;

    private drawable() {}
  }

  public static final class id {
    public static final int action_container = 0x7f07000e, action_divider = 0x7f070010,
        action_image = 0x7f070011, action_text = 0x7f070017, actions = 0x7f070018,
        blocking = 0x7f070023, chronometer = 0x7f07002f, forever = 0x7f070045, icon = 0x7f07004d,
        icon_group = 0x7f07004e, info = 0x7f070052, italic = 0x7f070053, line1 = 0x7f070056,
        line3 = 0x7f070057, normal = 0x7f070066,
        notification_background = 0x7f070067, notification_main_column = 0x7f070068,
        notification_main_column_container = 0x7f070069,
        right_icon = 0x7f070070, right_side = 0x7f070071, tag_transition_group = 0x7f070093,
        tag_unhandled_key_event_manager = 0x7f070094,
        tag_unhandled_key_listeners = 0x7f070095, text = 0x7f070097, text2 = 0x7f070098,
        time = 0x7f07009b, title = 0x7f07009c, async = 0x7f070021;

    private id() {}
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 0x7f080005;

    private integer() {}
  }

  public static final class layout {
    public static final int notification_action = 0x7f090022,
        notification_action_tombstone = 0x7f090023,
        notification_template_custom_big = 0x7f09002a,
        notification_template_icon_group = 0x7f09002b,
        notification_template_part_chronometer = 0x7f09002f,
        notification_template_part_time = 0x7f090030;

    private layout() {}
  }

  public static final class string {
    public static final int status_bar_notification_info_overflow = 0x7f0c005f;

    private string() {}
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 0x7f0d00ed,
        TextAppearance_Compat_Notification_Info = 0x7f0d00ee,
        TextAppearance_Compat_Notification_Line2 = 0x7f0d00f0,
        TextAppearance_Compat_Notification_Time = 0x7f0d00f3,
        TextAppearance_Compat_Notification_Title = 0x7f0d00f5,
        Widget_Compat_NotificationActionContainer = 0x7f0d0163,
        Widget_Compat_NotificationActionText = 0x7f0d0164;

    private style() {}
  }

  public static final class styleable {
    public static final int[] ColorStateListItem, FontFamily, FontFamilyFont, GradientColor,
        GradientColorItem;
    public static final int ColorStateListItem_alpha, ColorStateListItem_android_alpha,
        ColorStateListItem_android_color, FontFamilyFont_android_font,
        FontFamilyFont_android_fontStyle, FontFamilyFont_android_fontVariationSettings,
        FontFamilyFont_android_fontWeight, FontFamilyFont_android_ttcIndex, FontFamilyFont_font,
        FontFamilyFont_fontStyle, FontFamilyFont_fontVariationSettings, FontFamilyFont_fontWeight,
        FontFamilyFont_ttcIndex, FontFamily_fontProviderAuthority, FontFamily_fontProviderCerts,
        FontFamily_fontProviderFetchStrategy, FontFamily_fontProviderFetchTimeout,
        FontFamily_fontProviderPackage, FontFamily_fontProviderQuery,
        GradientColorItem_android_color, GradientColorItem_android_offset,
        GradientColor_android_centerColor, GradientColor_android_centerX,
        GradientColor_android_centerY, GradientColor_android_endColor, GradientColor_android_endX,
        GradientColor_android_endY, GradientColor_android_gradientRadius,
        GradientColor_android_startColor, GradientColor_android_startX,
        GradientColor_android_startY, GradientColor_android_tileMode, GradientColor_android_type;

    static {
      ColorStateListItem = new int[] {0x010101a5, 0x0101031f, 0x7f02002a};
      ColorStateListItem_android_color = 0;
      ColorStateListItem_android_alpha = 1;
      ColorStateListItem_alpha = 2;
      FontFamily = new int[] {0x7f020089, 0x7f02008a,
        0x7f02008b, 0x7f02008c, 0x7f02008d, 0x7f02008e};
      FontFamily_fontProviderAuthority = 0;
      FontFamily_fontProviderCerts = 1;
      FontFamily_fontProviderFetchStrategy = 2;
      FontFamily_fontProviderFetchTimeout = 3;
      FontFamily_fontProviderPackage = 4;
      FontFamily_fontProviderQuery = 5;
      FontFamilyFont = new int[] {
        0x01010532, 0x01010533, 0x0101053f,
        0x0101056f, 0x01010570, 0x7f020087,
        0x7f02008f, 0x7f020090,
        0x7f020091, 0x7f020128
      };
      FontFamilyFont_android_font = 0;
      FontFamilyFont_android_fontWeight = 1;
      FontFamilyFont_android_fontStyle = 2;
      FontFamilyFont_android_ttcIndex = 3;
      FontFamilyFont_android_fontVariationSettings = 4;
      FontFamilyFont_font = 5;
      FontFamilyFont_fontStyle = 6;
      FontFamilyFont_fontVariationSettings = 7;
      FontFamilyFont_fontWeight = 8;
      FontFamilyFont_ttcIndex = 9;
      GradientColor = new int[] {
        0x0101019d, 0x0101019e, 0x010101a1,
        0x010101a2, 0x010101a3, 0x010101a4,
        0x01010201, 0x0101020b,
        0x01010510, 0x01010511, 0x01010512, 0x01010513
      };
      GradientColor_android_startColor = 0;
      GradientColor_android_endColor = 1;
      GradientColor_android_type = 2;
      GradientColor_android_centerX = 3;
      GradientColor_android_centerY = 4;
      GradientColor_android_gradientRadius = 5;
      GradientColor_android_tileMode = 6;
      GradientColor_android_centerColor = 7;
      GradientColor_android_startX = 8;
      GradientColor_android_startY = 9;
      GradientColor_android_endX = 10;
      GradientColor_android_endY = 11;
      GradientColorItem = new int[] {0x010101a5, 0x01010514};
      GradientColorItem_android_color = 0;
      GradientColorItem_android_offset = 1;
    }

    private styleable() {}
  }
}
