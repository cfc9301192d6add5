package com.landeza.integrate;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f0a0000;
        public static final int back_cancel = 0x7f0a0001;
        public static final int back_config = 0x7f0a0002;
        public static final int back_content = 0x7f0a0003;
        public static final int back_title = 0x7f0a0004;
        public static final int qq_login_way = 0x7f0a0008;
        public static final int wx_login_way = 0x7f0a000c;
    }

    public static final class style {
        private style() {
        }

        public static final int AppBaseTheme = 0x7f0b0000;
        public static final int AppTheme = 0x7f0b0001;
        public static final int ZY_Transparent = 0x7f0b000f;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_test_login = 0x7f080000;
        public static final int activity_test_sdk = 0x7f080001;
        public static final int dialog_choose_login_way = 0x7f080002;
        public static final int layout_menu_left = 0x7f080003;
        public static final int layout_menu_logo = 0x7f080004;
        public static final int layout_menu_right = 0x7f080005;
        public static final int pack_view = 0x7f080015;
        public static final int third_login_item = 0x7f080016;
    }

    public static final class id {
        private id() {
        }

        public static final int account_test = 0x7f060000;
        public static final int button1 = 0x7f06000b;
        public static final int button2 = 0x7f06000c;
        public static final int button3 = 0x7f06000d;
        public static final int button4 = 0x7f06000e;
        public static final int editText1 = 0x7f060016;
        public static final int editText2 = 0x7f060017;
        public static final int editText4 = 0x7f060018;
        public static final int login_photo_name = 0x7f060026;
        public static final int login_pic = 0x7f060027;
        public static final int login_source_lay = 0x7f060028;
        public static final int login_test = 0x7f060029;
        public static final int login_way_list = 0x7f06002a;
        public static final int logo = 0x7f06002b;
        public static final int logout_back_cancel = 0x7f06002c;
        public static final int logout_back_config = 0x7f06002d;
        public static final int logout_tips_cancel = 0x7f06002e;
        public static final int logout_tips_config = 0x7f06002f;
        public static final int logout_title = 0x7f060030;
        public static final int logout_txt = 0x7f060031;
        public static final int ly_login = 0x7f060032;
        public static final int ly_pay = 0x7f060033;
        public static final int password_test = 0x7f06003a;
        public static final int textView1 = 0x7f060043;
        public static final int textView2 = 0x7f060044;
        public static final int textView3 = 0x7f060045;
        public static final int textView4 = 0x7f060046;
        public static final int textView5 = 0x7f060047;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int bdp_bg_white_round_border = 0x7f050000;
        public static final int bdp_bg_white_round_qq = 0x7f050001;
        public static final int bdp_bg_white_round_wx = 0x7f050002;
        public static final int choose_dialog = 0x7f050003;
        public static final int fragment_channel_back = 0x7f050004;
        public static final int fragment_channel_check = 0x7f050005;
        public static final int fragment_channel_close = 0x7f050006;
        public static final int fragment_channel_one = 0x7f050007;
        public static final int fragment_channel_three = 0x7f050008;
        public static final int fragment_channel_two = 0x7f050009;
        public static final int fragment_channel_uncheck = 0x7f05000a;
        public static final int ic_launcher = 0x7f05000b;
        public static final int ic_launcher_1 = 0x7f05000c;
        public static final int pay_webview_back = 0x7f050019;
        public static final int qq_btn = 0x7f05001a;
        public static final int weixin_btn = 0x7f05001b;
        public static final int yw_game_float_menu_bg = 0x7f05001c;
        public static final int yw_game_logo = 0x7f05001d;
        public static final int yw_game_menu_black_bg = 0x7f05001e;
        public static final int yw_image_float_logo = 0x7f05001f;
        public static final int yw_menu_account = 0x7f050020;
        public static final int yw_menu_fb = 0x7f050021;
        public static final int yw_menu_msg = 0x7f050022;
        public static final int ywgame_floatmenu_gift = 0x7f050023;
        public static final int ywgame_floatmenu_user = 0x7f050024;
        public static final int yyb_qq = 0x7f050025;
        public static final int yyb_weixin = 0x7f050026;
    }
    
    public static final class color {
    	private color() {
    	}

    	public static final int login_way_txt_black = 0x7f030000;
    	public static final int login_way_txt_gray = 0x7f030001;
    	public static final int login_way_txt_white = 0x7f030002;
    	public static final int trans = 0x7f03000a;
    	public static final int zy_colorAccent = 0x7f03000b;
    	public static final int zy_colorPrimary = 0x7f03000c;
    	public static final int zy_colorPrimaryDark = 0x7f03000d;
    }
}
