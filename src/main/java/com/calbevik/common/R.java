package com.calbevik.common;

public final class R {
	private R() {}

	public static final class animator {
		private animator() {}

		public static final int press_zoom = 0x7f020020;
	}

	public static final class color {
		private color() {}

		public static final int teal_200 = 0x7f060290;
	}

	public static final class dimen {
		private dimen() {}

		public static final int base_dp_20 = 0x7f070079;
		public static final int base_dp_56 = 0x7f07007a;
		public static final int base_dp_8 = 0x7f07007b;
	}

	public static final class drawable {
		private drawable() {}

		public static final int btn_buy_vip_bg = 0x7f08013d;
		public static final int btn_ok_bg = 0x7f080144;
		public static final int btn_open_vip_dialog_bg = 0x7f080145;
		public static final int btn_pricacy_policy_disagree_bg = 0x7f080148;
		public static final int btn_pricacy_policy_enter_bg = 0x7f080149;
		public static final int btn_public2_bg = 0x7f08014a;
		public static final int btn_public_bg = 0x7f08014b;
		public static final int btn_send_normal_ai_bg = 0x7f080150;
		public static final int btn_send_press_ai_bg = 0x7f080151;
		public static final int btn_set_bg = 0x7f080152;
		public static final int btn_update_cancle = 0x7f080156;
		public static final int btn_vip_ali_check_bg = 0x7f080157;
		public static final int btn_vip_ali_normal_bg = 0x7f080158;
		public static final int btn_vip_notice_bg = 0x7f080159;
		public static final int btn_vip_wechart_check_bg = 0x7f08015a;
		public static final int btn_vip_wechart_normal_bg = 0x7f08015b;
		public static final int dialog_edit_bg = 0x7f080169;
		public static final int dialog_free_bg = 0x7f08016a;
		public static final int dialog_upate_bg = 0x7f08016c;
		public static final int edt_ai_bg = 0x7f08016d;
		public static final int item_vip_check_bg = 0x7f0801d1;
		public static final int item_vip_normal_bg = 0x7f0801d2;
		public static final int login_bg = 0x7f0802cc;
		public static final int pg = 0x7f0802fa;
		public static final int pricacy_policy_title_bg = 0x7f080302;
		public static final int public_fff_fff_10_bg = 0x7f080303;
		public static final int public_fff_fff_12_bg = 0x7f080304;
		public static final int public_fff_fff_16_bg = 0x7f080305;
		public static final int shape_dis = 0x7f08030b;
		public static final int shape_hong = 0x7f08030c;
		public static final int shape_l = 0x7f08030d;
		public static final int shape_ssde = 0x7f08030f;
		public static final int shape_vip_vottom = 0x7f080310;
		public static final int shape_www = 0x7f080311;
		public static final int splash_bg_custom_skip_view = 0x7f080313;
		public static final int tv_vip_check_bg = 0x7f0803b6;
		public static final int tv_vip_normal_bg = 0x7f0803b7;
		public static final int unlock_ad_bg = 0x7f0803b8;
		public static final int vip_bg = 0x7f0803ba;
		public static final int vip_bottom_bg = 0x7f0803bb;
		public static final int vip_pay_type_bg = 0x7f0803bc;
	}

	public static final class id {
		private id() {}

		public static final int app_logo = 0x7f0a017a;
		public static final int banner = 0x7f0a0187;
		public static final int btn_cancel = 0x7f0a019a;
		public static final int btn_ok = 0x7f0a019f;
		public static final int btn_open_ad = 0x7f0a01a0;
		public static final int btn_open_reward = 0x7f0a01a1;
		public static final int btn_open_vip = 0x7f0a01a2;
		public static final int btn_send_ai_message = 0x7f0a01a4;
		public static final int btn_submit = 0x7f0a01a8;
		public static final int btn_update = 0x7f0a01aa;
		public static final int developer_test = 0x7f0a01ed;
		public static final int edt_ai = 0x7f0a0204;
		public static final int edt_content = 0x7f0a0205;
		public static final int edt_password = 0x7f0a020a;
		public static final int function_test = 0x7f0a0259;
		public static final int icon = 0x7f0a026c;
		public static final int img_ad_image = 0x7f0a0273;
		public static final int img_back = 0x7f0a0274;
		public static final int img_back_1 = 0x7f0a0275;
		public static final int img_close = 0x7f0a0277;
		public static final int img_close_dialog = 0x7f0a0278;
		public static final int img_pay_type_ali = 0x7f0a027d;
		public static final int img_pay_type_wx = 0x7f0a027e;
		public static final int img_privacy = 0x7f0a0280;
		public static final int img_progress = 0x7f0a0281;
		public static final int img_tq = 0x7f0a028f;
		public static final int iv_close = 0x7f0a02a8;
		public static final int iv_jb = 0x7f0a02ad;
		public static final int iv_view_1 = 0x7f0a02c8;
		public static final int ll_back = 0x7f0a0582;
		public static final int ll_item_bg = 0x7f0a0588;
		public static final int ll_login = 0x7f0a058a;
		public static final int ll_login_qq = 0x7f0a058b;
		public static final int ll_seconds = 0x7f0a0591;
		public static final int ll_title_bg = 0x7f0a0597;
		public static final int logo_area = 0x7f0a05b2;
		public static final int native_ad_close = 0x7f0a05f2;
		public static final int native_ad_content_image_area = 0x7f0a05f3;
		public static final int native_ad_desc = 0x7f0a05f4;
		public static final int native_ad_from = 0x7f0a05f5;
		public static final int native_ad_image = 0x7f0a05f6;
		public static final int native_ad_install_btn = 0x7f0a05f7;
		public static final int native_ad_logo = 0x7f0a05f8;
		public static final int native_ad_logo_container = 0x7f0a05f9;
		public static final int native_ad_shake_view_container = 0x7f0a05fa;
		public static final int native_ad_slide_view_container = 0x7f0a05fb;
		public static final int native_ad_title = 0x7f0a05fc;
		public static final int native_self_adlogo = 0x7f0a05fe;
		public static final int permission_test = 0x7f0a062c;
		public static final int privacy_test = 0x7f0a0632;
		public static final int progressBar1 = 0x7f0a0636;
		public static final int rl_ad_root = 0x7f0a0652;
		public static final int rv_list = 0x7f0a065d;
		public static final int six_info = 0x7f0a0681;
		public static final int splash_ad_container = 0x7f0a0697;
		public static final int splash_ad_skip = 0x7f0a0698;
		public static final int tv_1 = 0x7f0a0705;
		public static final int tv_2 = 0x7f0a0706;
		public static final int tv_3 = 0x7f0a0707;
		public static final int tv_4 = 0x7f0a0708;
		public static final int tv_5 = 0x7f0a0709;
		public static final int tv_agree = 0x7f0a070b;
		public static final int tv_ai_content = 0x7f0a070c;
		public static final int tv_buy = 0x7f0a0718;
		public static final int tv_cancle = 0x7f0a071b;
		public static final int tv_content = 0x7f0a071d;
		public static final int tv_dialog_cancle = 0x7f0a0720;
		public static final int tv_dialog_content = 0x7f0a0721;
		public static final int tv_dialog_enter = 0x7f0a0722;
		public static final int tv_dialog_title = 0x7f0a0723;
		public static final int tv_disagree = 0x7f0a0724;
		public static final int tv_enter = 0x7f0a0726;
		public static final int tv_free_date = 0x7f0a072e;
		public static final int tv_leave = 0x7f0a0734;
		public static final int tv_m = 0x7f0a0736;
		public static final int tv_message = 0x7f0a0737;
		public static final int tv_ms = 0x7f0a0738;
		public static final int tv_old_price = 0x7f0a073a;
		public static final int tv_price = 0x7f0a0740;
		public static final int tv_price_day = 0x7f0a0741;
		public static final int tv_progress_content = 0x7f0a0743;
		public static final int tv_progress_title = 0x7f0a0744;
		public static final int tv_qq_login = 0x7f0a0746;
		public static final int tv_right = 0x7f0a074c;
		public static final int tv_s = 0x7f0a0750;
		public static final int tv_seconds = 0x7f0a0751;
		public static final int tv_title = 0x7f0a075b;
		public static final int tv_to_vip = 0x7f0a075e;
		public static final int tv_tourist_login = 0x7f0a0760;
		public static final int tv_user_content = 0x7f0a0763;
		public static final int tv_vip_name = 0x7f0a0769;
		public static final int tv_vip_price = 0x7f0a076a;
		public static final int tv_wechart_login = 0x7f0a076c;
		public static final int version_test = 0x7f0a0779;
		public static final int webview1 = 0x7f0a078d;
		public static final int wv_goods_content = 0x7f0a0795;
	}

	public static final class layout {
		private layout() {}

		public static final int activity_aiactivity = 0x7f0d001e;
		public static final int activity_rtext_web = 0x7f0d0031;
		public static final int activity_splash_ad_show = 0x7f0d0033;
		public static final int activity_vip = 0x7f0d0037;
		public static final int activity_web = 0x7f0d0038;
		public static final int dialog_disaccount = 0x7f0d00c7;
		public static final int dialog_eidt_layout = 0x7f0d00c8;
		public static final int dialog_free_layout = 0x7f0d00c9;
		public static final int dialog_free_layout_2 = 0x7f0d00ca;
		public static final int dialog_free_layout_3 = 0x7f0d00cb;
		public static final int dialog_free_layout_4 = 0x7f0d00cc;
		public static final int dialog_login_layout = 0x7f0d00cd;
		public static final int dialog_open_vip_layout = 0x7f0d00cf;
		public static final int dialog_password_layout = 0x7f0d00d0;
		public static final int dialog_privacy_policy_layout = 0x7f0d00d2;
		public static final int dialog_progress_layout = 0x7f0d00d3;
		public static final int dialog_public_text_layout = 0x7f0d00d4;
		public static final int dialog_reward = 0x7f0d00d9;
		public static final int dialog_subject2_layout = 0x7f0d00db;
		public static final int dialog_unlock_ad_layout = 0x7f0d00df;
		public static final int dialog_update_layout = 0x7f0d00e0;
		public static final int dialog_welcome_layout = 0x7f0d00e1;
		public static final int en_floating_view = 0x7f0d00e2;
		public static final int item_ai_layout = 0x7f0d0101;
		public static final int item_ai_user_layout = 0x7f0d0102;
		public static final int item_image_ad_layout = 0x7f0d0109;
		public static final int item_vip_layout = 0x7f0d0113;
		public static final int item_vip_tq_layout = 0x7f0d0114;
		public static final int layout_header_ai = 0x7f0d01c5;
		public static final int layout_native_self_mix = 0x7f0d01c7;
		public static final int public_title = 0x7f0d020a;
		public static final int title_layout = 0x7f0d0220;
	}

	public static final class mipmap {
		private mipmap() {}

		public static final int ad_close = 0x7f0e0000;
		public static final int close_ad_bg = 0x7f0e0010;
		public static final int dialog_reward = 0x7f0e0015;
		public static final int free_1_bg = 0x7f0e0016;
		public static final int free_2_bg = 0x7f0e0017;
		public static final int free_3_bg = 0x7f0e0018;
		public static final int free_4_1_bg = 0x7f0e0019;
		public static final int free_4_2_bg = 0x7f0e001a;
		public static final int icon_ai_bottom = 0x7f0e0028;
		public static final int icon_ai_photo_bg = 0x7f0e0029;
		public static final int icon_check_privacy_bg = 0x7f0e0041;
		public static final int icon_check_vip_bg = 0x7f0e0042;
		public static final int icon_close_free_bg = 0x7f0e0044;
		public static final int icon_close_login_bg = 0x7f0e0045;
		public static final int icon_close_vip_dialog = 0x7f0e0046;
		public static final int icon_copy = 0x7f0e0048;
		public static final int icon_delete = 0x7f0e004b;
		public static final int icon_item_normal_vip_bg = 0x7f0e0067;
		public static final int icon_jiantou = 0x7f0e0068;
		public static final int icon_jz = 0x7f0e006a;
		public static final int icon_lb = 0x7f0e006c;
		public static final int icon_llgm = 0x7f0e006e;
		public static final int icon_logo_bg = 0x7f0e0071;
		public static final int icon_normal_privacy_bg = 0x7f0e0081;
		public static final int icon_open_vip_bg = 0x7f0e0082;
		public static final int icon_pricacy_policy = 0x7f0e0086;
		public static final int icon_progress_bg = 0x7f0e0087;
		public static final int icon_qq_bg = 0x7f0e0088;
		public static final int icon_quanyi_bg = 0x7f0e0089;
		public static final int icon_refresh = 0x7f0e008f;
		public static final int icon_tequan_1 = 0x7f0e00b5;
		public static final int icon_tiem_chech_vip_bg = 0x7f0e00b8;
		public static final int icon_to_vip_bg = 0x7f0e00bb;
		public static final int icon_unlock_bg = 0x7f0e00bd;
		public static final int icon_update_bg = 0x7f0e00be;
		public static final int icon_v_1 = 0x7f0e00c0;
		public static final int icon_v_2 = 0x7f0e00c1;
		public static final int icon_vip_ali_pay_bg = 0x7f0e00c2;
		public static final int icon_vip_image_1_bg = 0x7f0e00c4;
		public static final int icon_vip_image_2_bg = 0x7f0e00c5;
		public static final int icon_vip_pay_normal_bg = 0x7f0e00c6;
		public static final int icon_vip_pay_select_bg = 0x7f0e00c7;
		public static final int icon_vip_right_bg = 0x7f0e00c8;
		public static final int icon_vip_title_1_bg = 0x7f0e00c9;
		public static final int icon_vip_title_bg = 0x7f0e00ca;
		public static final int icon_vip_wx_pay_bg = 0x7f0e00cb;
		public static final int icon_vip_youhui_bg = 0x7f0e00cc;
		public static final int icon_wehcart_pay_bg = 0x7f0e00cd;
		public static final int icon_weichart_bg = 0x7f0e00ce;
		public static final int icon_welcome_bg = 0x7f0e00cf;
		public static final int icon_yjjb = 0x7f0e00d1;
		public static final int img_back_black_bg = 0x7f0e00d3;
		public static final int img_back_white_bg = 0x7f0e00d4;
		public static final int iocn_normal_vip_bg = 0x7f0e00d5;
		public static final int login_dialog_bg = 0x7f0e00dd;
		public static final int login_dialog_bg2 = 0x7f0e00de;
		public static final int login_dialog_bg3 = 0x7f0e00df;
		public static final int subject2_dialog_bg = 0x7f0e012f;
		public static final int vip_bg = 0x7f0e0137;
		public static final int vip_dialog_message_bg = 0x7f0e0138;
		public static final int vip_pl_1_bg = 0x7f0e0139;
		public static final int vip_pl_2_bg = 0x7f0e013a;
		public static final int vip_pl_3_bg = 0x7f0e013b;
		public static final int vip_pl_4_bg = 0x7f0e013c;
		public static final int vip_pl_5_bg = 0x7f0e013d;
	}

	public static final class string {
		private string() {}

		public static final int app_id = 0x7f1100b4;
		public static final int csj_app_id = 0x7f1100c4;
		public static final int my_app_name = 0x7f110181;
		public static final int taku_app_id = 0x7f110189;
		public static final int taku_app_key = 0x7f11018a;
		public static final int umeng_key = 0x7f110236;
	}

	public static final class style {
		private style() {}

		public static final int Theme_NewBrain = 0x7f120285;
		public static final int mydialog = 0x7f12045d;
	}
}
