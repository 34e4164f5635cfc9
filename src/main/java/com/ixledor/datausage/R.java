package com.ixledor.datausage;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int enter_from_left = 0x7f01001c;

    public static int enter_from_right = 0x7f01001d;

    public static int exit_to_left = 0x7f01001e;

    public static int exit_to_right = 0x7f01001f;

    public static int rate_cycle = 0x7f010030;

    public static int rate_shake = 0x7f010031;

    public static int slide_down = 0x7f010032;

    public static int slide_up = 0x7f010033;
  }

  public static final class array {
    private array() {}

    public static int duration = 0x7f030000;

    public static int positions = 0x7f030001;

    public static int sort = 0x7f030002;

    public static int usage_cycles = 0x7f030003;
  }

  public static final class color {
    private color() {}

    public static int black = 0x7f050022;

    public static int colorAccent = 0x7f05003a;

    public static int colorAccentDisable = 0x7f05003b;

    public static int colorPrimary = 0x7f05003c;

    public static int colorPrimaryDark = 0x7f05003d;

    public static int content_background = 0x7f050049;

    public static int gray = 0x7f050082;

    public static int home_chart_column_color = 0x7f050085;

    public static int home_chart_column_highlight_color = 0x7f050086;

    public static int light_gray = 0x7f050087;

    public static int radio_button_selected_color = 0x7f050340;

    public static int red = 0x7f050342;

    public static int text_sub_title_color = 0x7f050355;

    public static int text_title_color = 0x7f050356;

    public static int transparent = 0x7f050359;

    public static int white = 0x7f05035a;
  }

  public static final class dimen {
    private dimen() {}

    public static int about_item_height = 0x7f060051;

    public static int activity_margin = 0x7f060053;

    public static int bg_button_corner_radius = 0x7f060055;

    public static int common_text_size = 0x7f06005c;

    public static int content_space_10 = 0x7f060064;

    public static int content_space_12 = 0x7f060065;

    public static int content_space_13 = 0x7f060066;

    public static int content_space_16 = 0x7f060067;

    public static int content_space_24 = 0x7f060068;

    public static int content_space_4 = 0x7f060069;

    public static int content_space_5 = 0x7f06006a;

    public static int content_space_8 = 0x7f06006b;

    public static int gnt_ad_indicator_height = 0x7f0600a2;

    public static int gnt_ad_indicator_width = 0x7f0600a3;

    public static int gnt_text_size_large = 0x7f0600a4;

    public static int gnt_text_size_medium = 0x7f0600a5;

    public static int gnt_text_size_small = 0x7f0600a6;

    public static int home_ic_padding = 0x7f0600ae;

    public static int home_item_height = 0x7f0600af;

    public static int ic_navigate_size = 0x7f0600b0;

    public static int item_text_sum_size = 0x7f0600b1;

    public static int summary_text_size = 0x7f060362;

    public static int text_title_size = 0x7f060363;

    public static int text_value_size = 0x7f060364;
  }

  public static final class drawable {
    private drawable() {}

    public static int ad_rounded_corners_shape = 0x7f070077;

    public static int animation_gif = 0x7f07007b;

    public static int auto_click = 0x7f07007c;

    public static int bg_common = 0x7f07007f;

    public static int bg_common_disable = 0x7f070080;

    public static int bg_common_normal = 0x7f070081;

    public static int bg_detail_header = 0x7f070082;

    public static int bg_progress = 0x7f070083;

    public static int bg_rounded_overlay = 0x7f070084;

    public static int data_manager = 0x7f0700a1;

    public static int divider_details_item = 0x7f0700a7;

    public static int double_tap = 0x7f0700a8;

    public static int feature = 0x7f0700a9;

    public static int forcus_ios = 0x7f0700aa;

    public static int gif_download = 0x7f0700ab;

    public static int ic_about = 0x7f0700ae;

    public static int ic_action_name = 0x7f0700af;

    public static int ic_app_caller = 0x7f0700b0;

    public static int ic_back = 0x7f0700b2;

    public static int ic_baseline_new = 0x7f0700b3;

    public static int ic_data_tracker = 0x7f0700bc;

    public static int ic_data_type = 0x7f0700bd;

    public static int ic_data_usage = 0x7f0700be;

    public static int ic_data_warning = 0x7f0700bf;

    public static int ic_default_app = 0x7f0700c0;

    public static int ic_drop_down = 0x7f0700c1;

    public static int ic_gift = 0x7f0700c2;

    public static int ic_language = 0x7f0700c4;

    public static int ic_next = 0x7f0700cc;

    public static int ic_noti_warning = 0x7f0700cd;

    public static int ic_notification = 0x7f0700ce;

    public static int ic_review = 0x7f0700cf;

    public static int ic_upgrade = 0x7f0700d1;

    public static int rate_edittext_background = 0x7f070123;

    public static int rate_rounded_rectangle = 0x7f070124;

    public static int screen_time = 0x7f070125;

    public static int test = 0x7f070126;
  }

  public static final class font {
    private font() {}

    public static int roboto_light = 0x7f080000;

    public static int roboto_medium = 0x7f080001;

    public static int roboto_regular = 0x7f080002;
  }

  public static final class id {
    private id() {}

    public static int aboutContainer = 0x7f09001d;

    public static int adDivider = 0x7f090054;

    public static int ad_advertiser = 0x7f090055;

    public static int ad_app_icon = 0x7f090056;

    public static int ad_body = 0x7f090057;

    public static int ad_call_to_action = 0x7f090058;

    public static int ad_container = 0x7f090059;

    public static int ad_frame = 0x7f09005a;

    public static int ad_headline = 0x7f09005b;

    public static int ad_media = 0x7f09005c;

    public static int ad_price = 0x7f09005d;

    public static int ad_stars = 0x7f09005e;

    public static int ad_store = 0x7f09005f;

    public static int adaptiveAdViewBanner = 0x7f090060;

    public static int addContainer = 0x7f090062;

    public static int app_image = 0x7f09006d;

    public static int app_name = 0x7f09006e;

    public static int app_time = 0x7f09006f;

    public static int app_usage = 0x7f090070;

    public static int barChartContainer = 0x7f09007a;

    public static int bottomContainer = 0x7f090081;

    public static int bottomDivider = 0x7f090082;

    public static int btnOk = 0x7f090089;

    public static int buy_a_coffee = 0x7f090096;

    public static int buy_a_coffee_check = 0x7f090097;

    public static int buy_premium = 0x7f090098;

    public static int buy_premium_check = 0x7f090099;

    public static int checkBox = 0x7f0900a4;

    public static int checkBoxContainer = 0x7f0900a5;

    public static int checkBoxMessage = 0x7f0900a6;

    public static int container = 0x7f0900b2;

    public static int content = 0x7f0900b3;

    public static int content_label = 0x7f0900b5;

    public static int content_msg = 0x7f0900b6;

    public static int cusTitle = 0x7f0900bc;

    public static int daily = 0x7f0900c0;

    public static int data = 0x7f0900c2;

    public static int dataInput = 0x7f0900c4;

    public static int dataTrackerContainer = 0x7f0900c5;

    public static int dataTrackerStatus = 0x7f0900c6;

    public static int dataTrackerSum = 0x7f0900c7;

    public static int dataUsageCheck = 0x7f0900c8;

    public static int dataUsageContainer = 0x7f0900c9;

    public static int dataWarningContainer = 0x7f0900ca;

    public static int dataWarningStatus = 0x7f0900cb;

    public static int dataWarningSum = 0x7f0900cc;

    public static int data_type = 0x7f0900cd;

    public static int devPage = 0x7f0900ea;

    public static int dialogMessage = 0x7f0900eb;

    public static int dialogTitle = 0x7f0900ec;

    public static int dialog_rating_button_feedback_cancel = 0x7f0900ee;

    public static int dialog_rating_button_feedback_submit = 0x7f0900ef;

    public static int dialog_rating_button_positive = 0x7f0900f0;

    public static int dialog_rating_buttons = 0x7f0900f1;

    public static int dialog_rating_feedback = 0x7f0900f2;

    public static int dialog_rating_feedback_buttons = 0x7f0900f3;

    public static int dialog_rating_feedback_title = 0x7f0900f4;

    public static int dialog_rating_icon = 0x7f0900f5;

    public static int dialog_rating_rating_bar = 0x7f0900f6;

    public static int dialog_rating_title = 0x7f0900f7;

    public static int donate_divider = 0x7f0900ff;

    public static int duration_type = 0x7f090108;

    public static int enable = 0x7f090111;

    public static int enableCheck = 0x7f090112;

    public static int enableContainer = 0x7f090113;

    public static int enableDataWarningContainer = 0x7f090114;

    public static int enableDataWarningStatus = 0x7f090115;

    public static int feedback = 0x7f090120;

    public static int filter = 0x7f090125;

    public static int gifImageView = 0x7f090133;

    public static int icAbout = 0x7f090141;

    public static int icDataTracker = 0x7f090142;

    public static int icDataWarning = 0x7f090143;

    public static int icReview = 0x7f090144;

    public static int icUpgrade = 0x7f090145;

    public static int ic_data_usage = 0x7f090146;

    public static int icon = 0x7f090147;

    public static int imgAppCaller = 0x7f09014e;

    public static int imgIcon = 0x7f09014f;

    public static int layoutAds = 0x7f09015a;

    public static int loading = 0x7f090165;

    public static int lytOk = 0x7f090166;

    public static int mChart = 0x7f090168;

    public static int menu1 = 0x7f090182;

    public static int menu2 = 0x7f090183;

    public static int mobile = 0x7f090187;

    public static int monthly = 0x7f09018f;

    public static int nativeAdContainer = 0x7f0901a9;

    public static int naviCycle = 0x7f0901aa;

    public static int naviStart = 0x7f0901ab;

    public static int naviWarning = 0x7f0901ac;

    public static int navigateDataTracker = 0x7f0901ad;

    public static int navigateDataWarning = 0x7f0901ae;

    public static int newAppContainer = 0x7f0901b7;

    public static int outsize_layout = 0x7f0901d5;

    public static int picker = 0x7f0901e2;

    public static int pieChart = 0x7f0901e3;

    public static int pieChartContainer = 0x7f0901e4;

    public static int positionContainer = 0x7f0901e7;

    public static int positionStatus = 0x7f0901e8;

    public static int privacyPolicy = 0x7f0901eb;

    public static int progressBar = 0x7f0901ec;

    public static int rbGb = 0x7f0901f1;

    public static int rbMb = 0x7f0901f2;

    public static int recyclerView = 0x7f0901f4;

    public static int review = 0x7f0901f7;

    public static int reviewContainer = 0x7f0901f8;

    public static int share = 0x7f090216;

    public static int spinner = 0x7f090224;

    public static int spinnerContainer = 0x7f090225;

    public static int startUsageCycleContainer = 0x7f090232;

    public static int startUsageCycleStatus = 0x7f090233;

    public static int support_team = 0x7f09023c;

    public static int support_team_check = 0x7f09023d;

    public static int swipe_refresh = 0x7f09023e;

    public static int title = 0x7f09025f;

    public static int title_label = 0x7f090261;

    public static int topContainer = 0x7f090265;

    public static int topDivider = 0x7f090266;

    public static int total = 0x7f090268;

    public static int tvContent = 0x7f090275;

    public static int txtMoreApp = 0x7f090278;

    public static int unlocks = 0x7f09027c;

    public static int upgradeContainer = 0x7f09027e;

    public static int usageCycleContainer = 0x7f09027f;

    public static int usageCycleStatus = 0x7f090280;

    public static int version = 0x7f090282;

    public static int weekly = 0x7f09028a;

    public static int wifi = 0x7f09028c;
  }

  public static final class layout {
    private layout() {}

    public static int action_bar_title = 0x7f0c001c;

    public static int activity_main = 0x7f0c001d;

    public static int ad_unified = 0x7f0c001e;

    public static int dialog_confim = 0x7f0c0032;

    public static int dialog_data_warning = 0x7f0c0033;

    public static int dialog_donate = 0x7f0c0034;

    public static int dialog_rating = 0x7f0c0035;

    public static int dialog_start_cycle = 0x7f0c0036;

    public static int dialog_tracker = 0x7f0c0037;

    public static int divider = 0x7f0c0038;

    public static int divider_about = 0x7f0c0039;

    public static int fragment_about = 0x7f0c003a;

    public static int fragment_data_tracker = 0x7f0c003b;

    public static int fragment_data_usage_app = 0x7f0c003c;

    public static int fragment_data_warning = 0x7f0c003d;

    public static int fragment_home = 0x7f0c003e;

    public static int home_divider = 0x7f0c003f;

    public static int item_app_usage = 0x7f0c0042;

    public static int layout_ads = 0x7f0c0043;

    public static int layout_loading_native_small = 0x7f0c0044;

    public static int marker_view = 0x7f0c004a;

    public static int native_ad = 0x7f0c0079;

    public static int notification = 0x7f0c007a;
  }

  public static final class menu {
    private menu() {}

    public static int option_menu = 0x7f0e0000;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0f0000;
  }

  public static final class raw {
    private raw() {}

    public static int animation = 0x7f110000;

    public static int animation_gif = 0x7f110001;
  }

  public static final class string {
    private string() {}

    public static int about = 0x7f12001b;

    public static int ad_attribution = 0x7f12001c;

    public static int ixledor_author = 0x7f12001d;

    public static int app_data_usage = 0x7f12001f;

    public static int app_name = 0x7f120020;

    public static int app_rating = 0x7f120021;

    public static int app_rating_sum = 0x7f120022;

    public static int application_ads_id = 0x7f120024;

    public static int application_not_found = 0x7f120025;

    public static int auto_click = 0x7f120026;

    public static int banner_id = 0x7f120027;

    public static int bottom = 0x7f120028;

    public static int buy_me_a_coffee = 0x7f12002f;

    public static int buy_premium_version = 0x7f120030;

    public static int cancel = 0x7f120038;

    public static int center = 0x7f120039;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f12003e;

    public static int coming_soon = 0x7f12003f;

    public static int custom_date = 0x7f120053;

    public static int daily = 0x7f120054;

    public static int data_tracker = 0x7f120055;

    public static int data_type = 0x7f120056;

    public static int data_usage = 0x7f120057;

    public static int data_warning = 0x7f120058;

    public static int data_warning_sum = 0x7f120059;

    public static int dev_page = 0x7f12005c;

    public static int double_tap = 0x7f12005d;

    public static int downtime_sum = 0x7f12005e;

    public static int enable = 0x7f120060;

    public static int feedback = 0x7f12006a;

    public static int forcus_ios = 0x7f12006b;

    public static int gcm_defaultSenderId = 0x7f12006c;

    public static int google_api_key = 0x7f12006d;

    public static int google_app_id = 0x7f12006e;

    public static int google_crash_reporting_api_key = 0x7f12006f;

    public static int google_storage_bucket = 0x7f120070;

    public static int guide_activate = 0x7f120071;

    public static int install_app = 0x7f120074;

    public static int install_app_description1 = 0x7f120075;

    public static int install_app_description2 = 0x7f120076;

    public static int install_app_description3 = 0x7f120077;

    public static int inter_id = 0x7f120078;

    public static int language = 0x7f12007a;

    public static int mobile = 0x7f1200bd;

    public static int mobile_data = 0x7f1200be;

    public static int mobile_data_used = 0x7f1200bf;

    public static int monthly = 0x7f1200c0;

    public static int more_app = 0x7f1200c1;

    public static int native_ads_id = 0x7f120100;

    public static int off = 0x7f120107;

    public static int ok = 0x7f12010f;

    public static int on = 0x7f120110;

    public static int open_ads_id = 0x7f120111;

    public static int others = 0x7f120112;

    public static int permission = 0x7f120118;

    public static int phone_calls_sum = 0x7f120119;

    public static int position = 0x7f12011a;

    public static int privacy_policy = 0x7f12011b;

    public static int project_id = 0x7f12011c;

    public static int rating_dialog_maybe_later = 0x7f12011d;

    public static int review = 0x7f12011e;

    public static int screen_time = 0x7f120126;

    public static int send = 0x7f12012b;

    public static int share = 0x7f12012c;

    public static int start_data_cycle = 0x7f12012f;

    public static int start_date_of_month = 0x7f120130;

    public static int support_development_team = 0x7f120132;

    public static int support_premium_version_only = 0x7f120133;

    public static int thank_you_very_much = 0x7f120134;

    public static int this_month = 0x7f120135;

    public static int this_week = 0x7f120136;

    public static int today = 0x7f120137;

    public static int today_mobile_data_used = 0x7f120138;

    public static int top = 0x7f120139;

    public static int total = 0x7f12013a;

    public static int upgrade = 0x7f12013b;

    public static int upgrade_sum = 0x7f12013c;

    public static int usage_cycle = 0x7f12013d;

    public static int usage_data_access_sum = 0x7f12013e;

    public static int version = 0x7f12013f;

    public static int weekly = 0x7f120141;

    public static int wifi = 0x7f120142;

    public static int wifi_data_used = 0x7f120143;

    public static int you_used = 0x7f120144;
  }

  public static final class style {
    private style() {}

    public static int AdIcon = 0x7f130000;

    public static int AppTheme = 0x7f13000c;

    public static int AppTheme_AdAttribution = 0x7f13000d;

    public static int DialogTheme = 0x7f130125;

    public static int TextTitle15 = 0x7f130247;

    public static int TextValue13 = 0x7f130248;
  }
}
