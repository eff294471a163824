package com.brivovan.namazvakitleri;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static int day_abbr = 0x7f030000;

    public static int hijri_month_names_short = 0x7f030001;
  }

  public static final class color {
    private color() {}

    public static int accent_gold = 0x7f060019;

    public static int accent_teal = 0x7f06001c;

    public static int active_prayer_bg = 0x7f06001d;

    public static int active_prayer_left = 0x7f06001e;

    public static int bg_card = 0x7f060025;

    public static int bg_card_highlight = 0x7f060026;

    public static int bg_dark = 0x7f060027;

    public static int bg_toolbar = 0x7f060028;

    public static int black = 0x7f060029;

    public static int black55 = 0x7f06002a;

    public static int colorAccent = 0x7f060039;

    public static int colorPrimary = 0x7f06003a;

    public static int colorPrimaryDark = 0x7f06003b;

    public static int divider = 0x7f060071;

    public static int gray = 0x7f060076;

    public static int remaining_bg = 0x7f0603ae;

    public static int tab_active = 0x7f0603bb;

    public static int tab_inactive = 0x7f0603bc;

    public static int text_muted = 0x7f0603bd;

    public static int text_primary = 0x7f0603be;

    public static int text_secondary = 0x7f0603bf;

    public static int time_bg_line = 0x7f0603c0;

    public static int time_bg_solid = 0x7f0603c1;

    public static int trans = 0x7f0603c4;

    public static int white = 0x7f0603c5;
  }

  public static final class drawable {
    private drawable() {}

    public static int bg_address_pill = 0x7f080079;

    public static int bg_cal_selected = 0x7f08007a;

    public static int bg_cal_today = 0x7f08007b;

    public static int bg_card_rounded = 0x7f08007c;

    public static int bg_chip_offset = 0x7f08007d;

    public static int bg_clock_bottom = 0x7f08007e;

    public static int bg_clock_item = 0x7f08007f;

    public static int bg_gradient = 0x7f080080;

    public static int bg_prayer_cell = 0x7f080081;

    public static int bg_prayer_row = 0x7f080082;

    public static int bg_qibla_card = 0x7f080083;

    public static int bg_remaining_pill = 0x7f080084;

    public static int bg_remaining_pill_red = 0x7f080085;

    public static int bg_settings_btn = 0x7f080086;

    public static int bg_settings_card = 0x7f080087;

    public static int bg_settings_header = 0x7f080088;

    public static int bg_tab_active = 0x7f080089;

    public static int bg_widget = 0x7f08008a;

    public static int bg_widget_divider = 0x7f08008b;

    public static int bg_widget_pill = 0x7f08008c;

    public static int bg_widget_remaining = 0x7f08008d;

    public static int ic_telegram = 0x7f0800c4;

    public static int ic_youtube = 0x7f0800c5;

    public static int moon1 = 0x7f0800dd;

    public static int settings = 0x7f080111;

    public static int time_bg = 0x7f080113;
  }

  public static final class id {
    private id() {}

    public static int alarmDetailPanel = 0x7f09004b;

    public static int alarmPrayerName = 0x7f09004c;

    public static int alarmRowsContainer = 0x7f09004d;

    public static int alarmSeekBar = 0x7f09004e;

    public static int alarmSeekLabel = 0x7f09004f;

    public static int alarmSoundBtn = 0x7f090050;

    public static int alarmSoundNameRow = 0x7f090051;

    public static int alarmSwitch = 0x7f090052;

    public static int alarmTimePreview = 0x7f090053;

    public static int asrMethodRadioGroup = 0x7f090061;

    public static int btnToggleAll = 0x7f090076;

    public static int btn_date_next = 0x7f090077;

    public static int btn_date_prev = 0x7f090078;

    public static int btn_hijri_next = 0x7f090079;

    public static int btn_hijri_prev = 0x7f09007a;

    public static int btn_miladi_next = 0x7f09007b;

    public static int btn_miladi_prev = 0x7f09007c;

    public static int clock_times_container = 0x7f090091;

    public static int hijri_day_names = 0x7f0900f1;

    public static int hijri_grid = 0x7f0900f2;

    public static int ibtn_settings = 0x7f0900f8;

    public static int item_prayer_name = 0x7f090108;

    public static int item_prayer_time = 0x7f090109;

    public static int layout_aksam = 0x7f09010f;

    public static int layout_gunes = 0x7f090110;

    public static int layout_ikindi = 0x7f090111;

    public static int layout_imsak = 0x7f090112;

    public static int layout_ishaend = 0x7f090113;

    public static int layout_israk = 0x7f090114;

    public static int layout_midnight = 0x7f090115;

    public static int layout_ogle = 0x7f090116;

    public static int layout_teheccud = 0x7f090117;

    public static int layout_third_of_night = 0x7f090118;

    public static int layout_vitr = 0x7f090119;

    public static int layout_yatsi = 0x7f09011a;

    public static int list_clock_view = 0x7f090123;

    public static int main_activity_container = 0x7f090126;

    public static int miladi_day_names = 0x7f090142;

    public static int miladi_grid = 0x7f090143;

    public static int prayerClockView = 0x7f09019c;

    public static int qiblaView = 0x7f0901a0;

    public static int qibla_bottom_bar = 0x7f0901a1;

    public static int qible_angle = 0x7f0901a2;

    public static int qible_time = 0x7f0901a3;

    public static int radioHanafi = 0x7f0901a5;

    public static int radioStandard = 0x7f0901a6;

    public static int summerModeSwichCompat = 0x7f0901ef;

    public static int tab_calendar = 0x7f0901f2;

    public static int tab_clock = 0x7f0901f3;

    public static int tab_list = 0x7f0901f4;

    public static int timeZoneTView = 0x7f090213;

    public static int toolbar = 0x7f090218;

    public static int tv_address = 0x7f090228;

    public static int tv_aksam = 0x7f090229;

    public static int tv_date = 0x7f09022a;

    public static int tv_feedback = 0x7f09022b;

    public static int tv_gunes = 0x7f09022c;

    public static int tv_hijri_header = 0x7f09022d;

    public static int tv_hijri_month_year = 0x7f09022e;

    public static int tv_ikindi = 0x7f09022f;

    public static int tv_imsak = 0x7f090230;

    public static int tv_ishaend = 0x7f090231;

    public static int tv_israk = 0x7f090232;

    public static int tv_kerahat_hadith = 0x7f090233;

    public static int tv_midnight = 0x7f090234;

    public static int tv_miladi_header = 0x7f090235;

    public static int tv_miladi_month_year = 0x7f090236;

    public static int tv_monthly_prayer_calc = 0x7f090237;

    public static int tv_ogle = 0x7f090238;

    public static int tv_qibla_angle_info = 0x7f090239;

    public static int tv_remaining_time = 0x7f09023a;

    public static int tv_selected_info = 0x7f09023b;

    public static int tv_sun_azimuth_info = 0x7f09023c;

    public static int tv_sun_moon_calc = 0x7f09023d;

    public static int tv_teheccud = 0x7f09023e;

    public static int tv_vitr = 0x7f09023f;

    public static int tv_world_prayer_times = 0x7f090240;

    public static int tv_yatsi = 0x7f090241;

    public static int viewPager = 0x7f090249;

    public static int webView = 0x7f090252;

    public static int widget_app_name = 0x7f090255;

    public static int widget_current_prayer = 0x7f090256;

    public static int widget_next_label = 0x7f090257;

    public static int widget_next_prayer = 0x7f090258;

    public static int widget_next_time = 0x7f090259;

    public static int widget_remaining = 0x7f09025a;

    public static int widget_root = 0x7f09025b;

    public static int widget_time = 0x7f09025c;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main = 0x7f0c001c;

    public static int activity_settings = 0x7f0c001d;

    public static int fragment_clock = 0x7f0c002e;

    public static int fragment_hijri_calendar = 0x7f0c002f;

    public static int fragment_list = 0x7f0c0030;

    public static int fragment_qibla = 0x7f0c0031;

    public static int item_alarm_row = 0x7f0c0034;

    public static int item_prayer_time = 0x7f0c0035;

    public static int line = 0x7f0c0036;

    public static int widget_prayer_times = 0x7f0c0076;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0e0000;

    public static int ic_launcher_round = 0x7f0e0001;

    public static int rufail_app_launcher = 0x7f0e0002;
  }

  public static final class string {
    private string() {}

    public static int about = 0x7f10001b;

    public static int about_html = 0x7f10001c;

    public static int aksam = 0x7f10001d;

    public static int alarm_at_time = 0x7f10001e;

    public static int alarm_disable_all = 0x7f10001f;

    public static int alarm_enable_all = 0x7f100020;

    public static int alarm_header_alarm = 0x7f100021;

    public static int alarm_header_minutes = 0x7f100022;

    public static int alarm_header_prayer = 0x7f100023;

    public static int alarm_min_before = 0x7f100024;

    public static int alarm_min_label = 0x7f100025;

    public static int alarm_select_sound = 0x7f100026;

    public static int alarm_settings = 0x7f100027;

    public static int alarm_sound = 0x7f100028;

    public static int alarm_sound_custom = 0x7f100029;

    public static int alarm_sound_default = 0x7f10002a;

    public static int alarm_sound_pick_title = 0x7f10002b;

    public static int alarm_sound_select = 0x7f10002c;

    public static int alarm_tap_to_stop = 0x7f10002d;

    public static int alarm_triggers_at = 0x7f10002e;

    public static int app_name = 0x7f100030;

    public static int asr_hanafi = 0x7f100032;

    public static int asr_hanafi_desc = 0x7f100033;

    public static int asr_method_desc = 0x7f100034;

    public static int asr_method_title = 0x7f100035;

    public static int asr_standard = 0x7f100036;

    public static int asr_standard_desc = 0x7f100037;

    public static int contact_title = 0x7f10005a;

    public static int coord_display = 0x7f10005b;

    public static int day_duration = 0x7f10005c;

    public static int feedback = 0x7f100062;

    public static int feedback_txt = 0x7f100063;

    public static int feedback_visbile = 0x7f100064;

    public static int full_moon = 0x7f100065;

    public static int general_settings = 0x7f100066;

    public static int gunes = 0x7f100067;

    public static int high_lat_angle = 0x7f100069;

    public static int high_lat_desc_angle = 0x7f10006a;

    public static int high_lat_desc_midnight = 0x7f10006b;

    public static int high_lat_desc_seventh = 0x7f10006c;

    public static int high_lat_midnight = 0x7f10006d;

    public static int high_lat_seventh = 0x7f10006e;

    public static int high_lat_title = 0x7f10006f;

    public static int hijri_calendar_label = 0x7f100070;

    public static int hijri_month_1 = 0x7f100071;

    public static int hijri_month_10 = 0x7f100072;

    public static int hijri_month_11 = 0x7f100073;

    public static int hijri_month_12 = 0x7f100074;

    public static int hijri_month_2 = 0x7f100075;

    public static int hijri_month_3 = 0x7f100076;

    public static int hijri_month_4 = 0x7f100077;

    public static int hijri_month_5 = 0x7f100078;

    public static int hijri_month_6 = 0x7f100079;

    public static int hijri_month_7 = 0x7f10007a;

    public static int hijri_month_8 = 0x7f10007b;

    public static int hijri_month_9 = 0x7f10007c;

    public static int ikindi = 0x7f10007e;

    public static int imsak = 0x7f10007f;

    public static int israk = 0x7f100080;

    public static int kerahat_hadith_title = 0x7f100082;

    public static int kerahat_hadith_url = 0x7f100083;

    public static int kerahat_time = 0x7f100084;

    public static int lat_label = 0x7f100085;

    public static int lng_label = 0x7f100086;

    public static int midnight_prayer = 0x7f1000ae;

    public static int miladi_calendar_label = 0x7f1000af;

    public static int monthly_prayer_calc_title = 0x7f1000b0;

    public static int moon_age_label = 0x7f1000b1;

    public static int moon_alt_short = 0x7f1000b2;

    public static int moon_azm_short = 0x7f1000b3;

    public static int moon_illum_label = 0x7f1000b4;

    public static int new_moon = 0x7f1000f9;

    public static int night_duration = 0x7f1000fa;

    public static int night_third_label = 0x7f1000fb;

    public static int night_third_with_time = 0x7f1000fc;

    public static int no_location_detected = 0x7f1000fd;

    public static int notif_channel_desc = 0x7f1000fe;

    public static int notif_channel_name = 0x7f1000ff;

    public static int notif_title_before = 0x7f100100;

    public static int notif_title_now = 0x7f100101;

    public static int ogle = 0x7f100102;

    public static int permission_denied_explanation = 0x7f100108;

    public static int permission_rationale = 0x7f100109;

    public static int permission_settings = 0x7f10010a;

    public static int pole_star = 0x7f10010b;

    public static int qibla_instr_compass = 0x7f10010c;

    public static int qibla_instr_kaaba = 0x7f10010d;

    public static int qibla_instr_moon = 0x7f10010e;

    public static int qibla_instr_sun = 0x7f10010f;

    public static int qibla_label = 0x7f100110;

    public static int qibla_shadow_instruction = 0x7f100111;

    public static int qibla_title = 0x7f100112;

    public static int qible_angle = 0x7f100113;

    public static int qible_time = 0x7f100114;

    public static int remaining_time = 0x7f100115;

    public static int settings = 0x7f10011a;

    public static int summer_mode_activate = 0x7f10011e;

    public static int summer_mode_desc = 0x7f10011f;

    public static int sun_alt_short = 0x7f100120;

    public static int sun_altitude = 0x7f100121;

    public static int sun_arrows = 0x7f100122;

    public static int sun_azimuth = 0x7f100123;

    public static int sun_azm_short = 0x7f100124;

    public static int sun_below_horizon = 0x7f100125;

    public static int sun_label = 0x7f100126;

    public static int sun_moon_calc_title = 0x7f100127;

    public static int sun_moon_calc_url = 0x7f100128;

    public static int tab_calendar = 0x7f100129;

    public static int tab_clock = 0x7f10012a;

    public static int tab_times = 0x7f10012b;

    public static int tap_center_toggle = 0x7f10012c;

    public static int teheccud = 0x7f10012d;

    public static int teheccud_graph = 0x7f10012e;

    public static int third_of_night = 0x7f10012f;

    public static int third_of_night_short = 0x7f100130;

    public static int timezone = 0x7f100131;

    public static int twilight_duration = 0x7f100132;

    public static int vitr = 0x7f100133;

    public static int waiting_location = 0x7f100134;

    public static int world_prayer_times_title = 0x7f100135;

    public static int world_prayer_times_url = 0x7f100136;

    public static int yatsi = 0x7f100137;

    public static int yatsi_sonu = 0x7f100138;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f11000b;

    public static int vakiot_layout = 0x7f110521;

    public static int vakit = 0x7f110522;

    public static int vakit_deger = 0x7f110523;
  }

  public static final class xml {
    private xml() {}

    public static int prayer_widget_info = 0x7f130003;
  }
}
