package com.pelbera;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int arr_str_ms_purpose_types=0x7f050000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int button_black_7=0x7f020000;
        public static final int button_custom=0x7f020001;
        public static final int button_orange=0x7f020002;
        public static final int down=0x7f020003;
        public static final int graph_background_2=0x7f020004;
        public static final int icon=0x7f020005;
        public static final int icon_blog=0x7f020006;
        public static final int mail=0x7f020007;
        public static final int menu_layout_background=0x7f020008;
        public static final int ppp=0x7f020009;
        public static final int red=0x7f02000a;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f060009;
        public static final int TextView01=0x7f060039;
        public static final int TextView02=0x7f06003c;
        public static final int TextView03=0x7f06003e;
        public static final int TextView04=0x7f060040;
        public static final int bt_main=0x7f06002e;
        public static final int bt_new_join=0x7f060020;
        public static final int btn_cancel=0x7f060007;
        public static final int btn_down_setup=0x7f06001e;
        public static final int btn_down_setup_full=0x7f06001f;
        public static final int btn_mail=0x7f06000b;
        public static final int btn_regi_site=0x7f06001d;
        public static final int btn_request=0x7f060006;
        public static final int et_auth_key=0x7f06003a;
        public static final int et_id=0x7f06003b;
        public static final int et_id_kt_staff_server=0x7f06003f;
        public static final int et_mail_address=0x7f060000;
        public static final int et_password=0x7f06003d;
        public static final int et_password_kt_staff_server=0x7f060041;
        public static final int et_user_limit_date=0x7f060044;
        public static final int et_user_phone_number=0x7f060043;
        public static final int et_user_udid=0x7f060042;
        public static final int input_access_status=0x7f060036;
        public static final int input_expire_date=0x7f060038;
        public static final int input_expire_duration=0x7f060037;
        public static final int input_keydown_status=0x7f060035;
        public static final int input_ms_mac=0x7f060025;
        public static final int input_ms_manufacture=0x7f060022;
        public static final int input_ms_model=0x7f060023;
        public static final int input_ms_number=0x7f060026;
        public static final int input_ms_purpose=0x7f060027;
        public static final int input_ms_udid=0x7f060024;
        public static final int input_person_email=0x7f060029;
        public static final int input_person_email_tail=0x7f06002a;
        public static final int input_person_etc=0x7f06002b;
        public static final int input_person_id=0x7f060028;
        public static final int input_person_name=0x7f060002;
        public static final int input_user_company_coop=0x7f060033;
        public static final int input_user_division_coop=0x7f060034;
        public static final int input_user_email_coop=0x7f060031;
        public static final int input_user_email_tail_coop=0x7f060032;
        public static final int input_user_id_coop=0x7f060030;
        public static final int input_user_name_coop=0x7f06002f;
        public static final int layout_root=0x7f060001;
        public static final int ll_main_panel=0x7f06002c;
        public static final int ll_main_tab1=0x7f06002d;
        public static final int ll_main_tabhost=0x7f060021;
        public static final int ll_title_bar=0x7f06000a;
        public static final int sp_input_person_division1=0x7f060003;
        public static final int sp_input_person_division2=0x7f060004;
        public static final int sp_input_person_division3=0x7f060005;
        public static final int tv_OSFW=0x7f06001c;
        public static final int tv_OSFWTitle=0x7f06001b;
        public static final int tv_country=0x7f060011;
        public static final int tv_countryTitle=0x7f060010;
        public static final int tv_eh=0x7f060014;
        public static final int tv_mac=0x7f06001a;
        public static final int tv_macTitle=0x7f060019;
        public static final int tv_manufacture=0x7f06000d;
        public static final int tv_manufactureTitle=0x7f06000c;
        public static final int tv_mobile_info=0x7f060008;
        public static final int tv_model=0x7f06000f;
        public static final int tv_modelTitle=0x7f06000e;
        public static final int tv_operator=0x7f060013;
        public static final int tv_operatorTitle=0x7f060012;
        public static final int tv_phonenumber=0x7f060016;
        public static final int tv_phonenumberTitle=0x7f060015;
        public static final int tv_udid=0x7f060018;
        public static final int tv_udidTitle=0x7f060017;
    }
    public static final class layout {
        public static final int dialog_folderinput=0x7f030000;
        public static final int dialog_folderinput_e=0x7f030001;
        public static final int dialog_team_name_change=0x7f030002;
        public static final int dialog_team_name_confirm=0x7f030003;
        public static final int main=0x7f030004;
        public static final int main_hd=0x7f030005;
        public static final int main_lg=0x7f030006;
        public static final int main_lg_v2=0x7f030007;
        public static final int main_normal=0x7f030008;
        public static final int sdm_new_join=0x7f030009;
        public static final int sdm_new_join_hd=0x7f03000a;
        public static final int sdm_new_join_hd_coop=0x7f03000b;
        public static final int sdm_new_join_lg=0x7f03000c;
        public static final int sdm_regi_change_coop_hd=0x7f03000d;
        public static final int sdm_regi_change_staff_hd=0x7f03000e;
        public static final int user_certification_input=0x7f03000f;
        public static final int user_id_password=0x7f030010;
        public static final int user_id_password_e=0x7f030011;
        public static final int user_id_password_staff=0x7f030012;
        public static final int user_key_parsing=0x7f030013;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
        public static final int str_ms_purpose_type=0x7f040002;
    }
}
