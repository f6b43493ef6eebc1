package com.sdk.matmsdk;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131099683;
        public static final int brown = 2131099691;
        public static final int gray = 2131099860;
        public static final int green = 2131099861;
        public static final int purple_200 = 2131100383;
        public static final int purple_500 = 2131100384;
        public static final int purple_700 = 2131100385;
        public static final int teal_200 = 2131100399;
        public static final int teal_700 = 2131100400;
        public static final int white = 2131100447;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_baseline_close_24 = 2131230934;
        public static final int ic_card_background = 2131230941;
        public static final int ic_close_button = 2131230946;
        public static final int ic_download_matm_icon = 2131230950;
        public static final int ic_error = 2131230951;
        public static final int ic_eye_icon = 2131230952;
        public static final int ic_failed_icon = 2131230953;
        public static final int ic_mastercard_icon = 2131230992;
        public static final int ic_printer_matm_icon = 2131231132;
        public static final int ic_rupaycard_icon = 2131231134;
        public static final int ic_success_icon = 2131231135;
        public static final int ic_visacard_icon = 2131231137;

        private drawable() {
        }
    }

    public static final class font {
        public static final int poppins_regular = 2131296256;
        public static final int poppins_semibold = 2131296257;

        private font() {
        }
    }

    public static final class id {
        public static final int pdfImageView = 2131362430;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_pdf = 2131558433;

        private layout() {
        }
    }

    public static final class string {
        public static final int alert = 2131951646;
        public static final int app_not_found = 2131951649;
        public static final int app_not_installed = 2131951650;
        public static final int balance_amount = 2131951652;
        public static final int balance_amount_na = 2131951653;
        public static final int balance_enquiry = 2131951654;
        public static final int cancel = 2131951669;
        public static final int card_no = 2131951670;
        public static final int card_number = 2131951671;
        public static final int card_type = 2131951672;
        public static final int cash = 2131951673;
        public static final int cash_withdrawal = 2131951674;
        public static final int date_time = 2131951705;
        public static final int device_type_not_found = 2131951709;
        public static final int download_now = 2131951712;
        public static final int exit = 2131951732;
        public static final int failed = 2131951745;
        public static final int failure = 2131951746;
        public static final int gps_not_enabled = 2131951912;
        public static final int gps_setting = 2131951913;
        public static final int iServeu = 2131951916;
        public static final int itpl = 2131951921;
        public static final int location_permission_denied = 2131951922;
        public static final int location_permission_required = 2131951923;
        public static final int mid = 2131951955;
        public static final int not_now = 2131952037;
        public static final int ok = 2131952040;
        public static final int operation_performed = 2131952042;
        public static final int pdf_file_generated_successfully = 2131952051;
        public static final int pdf_file_path = 2131952052;
        public static final int pdf_files = 2131952053;
        public static final int please_allow_location_access = 2131952054;
        public static final int please_install_app = 2131952055;
        public static final int printer_battery_low = 2131952056;
        public static final int processing_please_wait = 2131952057;
        public static final int receipt = 2131952060;
        public static final int require_data_missing = 2131952061;
        public static final int rrn = 2131952062;
        public static final int rrn_no = 2131952063;
        public static final int rs = 2131952064;
        public static final int setting = 2131952068;
        public static final int success = 2131952070;
        public static final int terminal_id = 2131952073;
        public static final int thank_you = 2131952074;
        public static final int title_activity_matm = 2131952075;
        public static final int to_use_this_app_please_enable_location_permission = 2131952076;
        public static final int transaction_amount = 2131952078;
        public static final int transaction_amount_na = 2131952079;
        public static final int transaction_details = 2131952080;
        public static final int transaction_failed = 2131952081;
        public static final int transaction_id = 2131952082;
        public static final int transaction_receipt = 2131952083;
        public static final int transaction_report = 2131952084;
        public static final int transaction_successful = 2131952085;
        public static final int transaction_type = 2131952086;
        public static final int txn_id = 2131952087;
        public static final int txn_type_be = 2131952088;
        public static final int txn_type_cw = 2131952089;
        public static final int unable_to_connect = 2131952098;
        public static final int unable_to_get_filepath = 2131952099;
        public static final int unable_transaction_try_again = 2131952100;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_Compose_Matm = 2132017687;

        private style() {
        }
    }

    public static final class xml {
        public static final int provider_paths = 2132148229;

        private xml() {
        }
    }
}
