package com.android.printspooler;

public final class R {
    public static final class array {
        public static final int color_mode_labels = 2130968579;
        public static final int mediasize_to_standard_map = 2130968576;
        public static final int orientation_labels = 2130968580;
        public static final int page_options_labels = 2130968581;
        public static final int page_options_values = 2130968578;
        public static final int pdf_printer_media_sizes = 2130968577;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int action_button_background = 2131034116;
        public static final int container_background = 2131034112;
        public static final int important_text = 2131034113;
        public static final int item_text_color = 2131034117;
        public static final int print_option_title = 2131034114;
        public static final int separator = 2131034115;
    }

    public static final class dimen {
        public static final int print_dialog_frame_max_width_dip = 2131165184;
        public static final int printer_list_view_padding_end = 2131165186;
        public static final int printer_list_view_padding_start = 2131165185;
    }

    public static final class drawable {
        public static final int ic_menu_print = 2130837504;
        public static final int ic_restart = 2130837505;
        public static final int stat_notify_cancelling = 2130837506;
    }

    public static final class id {
        public static final int action_add_printer = 2131492888;
        public static final int action_search = 2131492887;
        public static final int advanced_settings_button = 2131492875;
        public static final int advanced_settings_container = 2131492874;
        public static final int cancel_button = 2131492880;
        public static final int color_spinner = 2131492867;
        public static final int content_container = 2131492864;
        public static final int content_generating = 2131492877;
        public static final int copies_edittext = 2131492866;
        public static final int destination_spinner = 2131492865;
        public static final int empty_print_state = 2131492885;
        public static final int icon = 2131492881;
        public static final int message = 2131492878;
        public static final int ok_button = 2131492879;
        public static final int orientation_spinner = 2131492871;
        public static final int page_range_edittext = 2131492873;
        public static final int page_range_title = 2131492872;
        public static final int paper_size_spinner = 2131492870;
        public static final int print_button = 2131492876;
        public static final int progress_bar = 2131492886;
        public static final int range_options_spinner = 2131492869;
        public static final int range_options_title = 2131492868;
        public static final int select_printer_fragment = 2131492884;
        public static final int subtitle = 2131492883;
        public static final int title = 2131492882;
    }

    public static final class integer {
        public static final int page_option_value_all = 2131099648;
        public static final int page_option_value_page_range = 2131099649;
    }

    public static final class layout {
        public static final int print_job_config_activity_container = 2130903040;
        public static final int print_job_config_activity_content_editing = 2130903041;
        public static final int print_job_config_activity_content_error = 2130903042;
        public static final int print_job_config_activity_content_generating = 2130903043;
        public static final int printer_dropdown_item = 2130903044;
        public static final int printer_list_item = 2130903045;
        public static final int select_printer_activity = 2130903046;
        public static final int select_printer_fragment = 2130903047;
        public static final int spinner_dropdown_item = 2130903048;
    }

    public static final class menu {
        public static final int select_printer_activity = 2131427328;
    }

    public static final class plurals {
        public static final int composite_notification_title_template = 2131296257;
        public static final int print_search_result_count_utterance = 2131296256;
    }

    public static final class string {
        public static final int add_print_service_label = 2131230747;
        public static final int advanced_settings_button = 2131230727;
        public static final int all_printers = 2131230743;
        public static final int all_printers_label = 2131230746;
        public static final int app_label = 2131230726;
        public static final int blocked_notification_title_template = 2131230759;
        public static final int cancel = 2131230760;
        public static final int cancelling_notification_title_template = 2131230757;
        public static final int choose_print_service = 2131230753;
        public static final int failed_notification_title_template = 2131230758;
        public static final int generating_print_job = 2131230741;
        public static final int install_for_print_preview = 2131230738;
        public static final int label_color = 2131230733;
        public static final int label_copies = 2131230731;
        public static final int label_destination = 2131230730;
        public static final int label_orientation = 2131230734;
        public static final int label_pages = 2131230735;
        public static final int label_paper_size = 2131230732;
        public static final int mediasize_default = 2131230724;
        public static final int mediasize_standard = 2131230725;
        public static final int mediasize_standard_china = 2131230723;
        public static final int mediasize_standard_iso = 2131230720;
        public static final int mediasize_standard_japan = 2131230722;
        public static final int mediasize_standard_north_america = 2131230721;
        public static final int no_connection_to_printer = 2131230762;
        public static final int page_count_unknown = 2131230740;
        public static final int pages_range_example = 2131230736;
        public static final int permdesc_accessAllPrintJobs = 2131230767;
        public static final int permdesc_startPrintServiceConfigActivity = 2131230769;
        public static final int permlab_accessAllPrintJobs = 2131230766;
        public static final int permlab_startPrintServiceConfigActivity = 2131230768;
        public static final int print_add_printer = 2131230750;
        public static final int print_button = 2131230728;
        public static final int print_dialog = 2131230744;
        public static final int print_error_default_message = 2131230765;
        public static final int print_forget_printer = 2131230752;
        public static final int print_no_printers = 2131230755;
        public static final int print_preview = 2131230737;
        public static final int print_search_box_hidden_utterance = 2131230749;
        public static final int print_search_box_shown_utterance = 2131230748;
        public static final int print_searching_for_printers = 2131230754;
        public static final int print_select_printer = 2131230751;
        public static final int printer_unavailable = 2131230764;
        public static final int printing_app_crashed = 2131230739;
        public static final int printing_notification_title_template = 2131230756;
        public static final int reason_unknown = 2131230763;
        public static final int restart = 2131230761;
        public static final int save_as_pdf = 2131230742;
        public static final int save_button = 2131230729;
        public static final int search = 2131230745;
    }

    public static final class style {
        public static final int PrintJobConfigActivityTheme = 2131361795;
        public static final int PrintOptionEditTextStyle = 2131361794;
        public static final int PrintOptionSpinnerStyle = 2131361793;
        public static final int PrintOptionTitleTextAppearance = 2131361792;
        public static final int SelectPrinterActivityActionBarStyle = 2131361797;
        public static final int SelectPrinterActivityTheme = 2131361796;
    }
}
