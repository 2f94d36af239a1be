package com.pelmebex.sanguo15;

public final class R {
    public static final class drawable {
        public static final int fy_btn_close_t=0x7f020054;
        public static final int ic_launcher=0x7f020055;
        public static final int icon=0x7f02005b;
        public static final int logo=0x7f02005c;
        public static final int mmface=0x7f02005d;
    }
    public static final class id {
        public static final int btn_close=0x7f0900da;
        public static final int enter_role_listview=0x7f0900dc;
        public static final int role_item=0x7f0900d8;
        public static final int skipButton=0x7f0900d7;
        public static final int textView1=0x7f0900d9;
        public static final int textView2=0x7f0900db;
    }
    public static final class layout {
        public static final int video=0x7f030030;
        public static final int zalrilin_item_role=0x7f030031;
        public static final int zalrilin_select_roles=0x7f030032;
    }
    public static final class string {
        public static final int baidutieba=0x7f06004a;
        public static final int baidutieba_client_inavailable=0x7f06001d;
        public static final int bluetooth=0x7f060040;
        public static final int cancel=0x7f060000;
        public static final int cancle=0x7f06005a;
        public static final int client_pro_error=0x7f06005c;
        public static final int confirm=0x7f06005b;
        public static final int connect_timeout=0x7f06005d;
        public static final int douban=0x7f06002d;
        public static final int dropbox=0x7f060037;
        public static final int email=0x7f060028;
        public static final int evernote=0x7f06002f;
        public static final int facebook=0x7f060024;
        public static final int facebookmessenger=0x7f060049;
        public static final int finish=0x7f060001;
        public static final int flickr=0x7f060035;
        public static final int foursquare=0x7f060032;
        public static final int game_exit=0x7f060059;
        public static final int google_plus_client_inavailable=0x7f060014;
        public static final int googleplus=0x7f060031;
        public static final int instagram=0x7f060039;
        public static final int instagram_client_inavailable=0x7f060017;
        public static final int instapager_email_or_password_incorrect=0x7f060048;
        public static final int instapaper=0x7f060043;
        public static final int instapaper_email=0x7f060044;
        public static final int instapaper_login=0x7f060046;
        public static final int instapaper_logining=0x7f060047;
        public static final int instapaper_pwd=0x7f060045;
        public static final int kaixin=0x7f060027;
        public static final int kakaostory=0x7f06003e;
        public static final int kakaostory_client_inavailable=0x7f06001b;
        public static final int kakaotalk=0x7f06003d;
        public static final int kakaotalk_client_inavailable=0x7f06001a;
        public static final int line=0x7f06003f;
        public static final int line_client_inavailable=0x7f060019;
        public static final int linkedin=0x7f060030;
        public static final int list_friends=0x7f060009;
        public static final int mingdao=0x7f06003c;
        public static final int mingdao_share_content=0x7f06004e;
        public static final int multi_share=0x7f060005;
        public static final int neteasemicroblog=0x7f06002c;
        public static final int other_error=0x7f06005f;
        public static final int pinterest=0x7f060034;
        public static final int pinterest_client_inavailable=0x7f060016;
        public static final int pocket=0x7f060042;
        public static final int pull_to_refresh=0x7f06000b;
        public static final int push_getReward=0x7f060054;
        public static final int push_king3=0x7f060056;
        public static final int push_lottry=0x7f060053;
        public static final int push_mine4=0x7f060057;
        public static final int push_pour2=0x7f060055;
        public static final int push_qunyinghui5=0x7f060058;
        public static final int push_tip=0x7f060052;
        public static final int qq=0x7f060033;
        public static final int qq_client_inavailable=0x7f060015;
        public static final int qzone=0x7f060020;
        public static final int refreshing=0x7f06000d;
        public static final int release_to_refresh=0x7f06000c;
        public static final int renren=0x7f060026;
        public static final int select_a_friend=0x7f06000f;
        public static final int select_one_plat_at_least=0x7f060008;
        public static final int server_error=0x7f06005e;
        public static final int shake2share=0x7f06000e;
        public static final int share=0x7f060004;
        public static final int share_canceled=0x7f060007;
        public static final int share_completed=0x7f060006;
        public static final int share_failed=0x7f06000a;
        public static final int share_to=0x7f060003;
        public static final int share_to_baidutieba=0x7f06004b;
        public static final int share_to_mingdao=0x7f06004f;
        public static final int share_to_qq=0x7f06004d;
        public static final int share_to_qzone=0x7f06004c;
        public static final int share_to_qzone_default=0x7f060050;
        public static final int sharing=0x7f060002;
        public static final int shortmessage=0x7f060029;
        public static final int sinaweibo=0x7f06001e;
        public static final int sohumicroblog=0x7f06002a;
        public static final int sohusuishenkan=0x7f06002b;
        public static final int tencentweibo=0x7f06001f;
        public static final int tumblr=0x7f060036;
        public static final int twitter=0x7f060025;
        public static final int use_login_button=0x7f060051;
        public static final int vkontakte=0x7f060038;
        public static final int website=0x7f060011;
        public static final int wechat=0x7f060021;
        public static final int wechat_client_inavailable=0x7f060013;
        public static final int wechatfavorite=0x7f060023;
        public static final int wechatmoments=0x7f060022;
        public static final int weibo_oauth_regiseter=0x7f060010;
        public static final int weibo_upload_content=0x7f060012;
        public static final int whatsapp=0x7f060041;
        public static final int whatsapp_client_inavailable=0x7f06001c;
        public static final int yixin=0x7f06003a;
        public static final int yixin_client_inavailable=0x7f060018;
        public static final int yixinmoments=0x7f06003b;
        public static final int youdao=0x7f06002e;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int fanyou_DialogParent=0x7f070002;
        public static final int fanyou_txt_button=0x7f070005;
        public static final int fanyou_txt_main=0x7f070004;
        public static final int fanyou_txt_title=0x7f070003;
        public static final int fanyou_view_divider=0x7f070006;
    }
}
