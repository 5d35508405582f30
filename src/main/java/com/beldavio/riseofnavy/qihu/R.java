package com.beldavio.riseofnavy.qihu;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int AppBackgroundColor=0x7f040000;
        public static final int BgColor=0x7f040006;
        public static final int TextColorBlack=0x7f040001;
        public static final int TextColorBlue=0x7f040003;
        public static final int TextColorGray=0x7f040004;
        public static final int TextColorRed=0x7f040005;
        public static final int TextColorWhite=0x7f040002;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050003;
        public static final int rof_activity_horizontal_margin=0x7f050000;
        public static final int rof_activity_vertical_margin=0x7f050001;
        public static final int textsize24=0x7f050002;
    }
    public static final class drawable {
        public static final int btn_close=0x7f020000;
        public static final int ic_launcher1=0x7f020001;
        public static final int ic_launcher4=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int logo=0x7f020004;
        public static final int notify_icon=0x7f020005;
        public static final int ui_ad=0x7f020006;
    }
    public static final class id {
        public static final int DetailInfoItemCanvas=0x7f090008;
        public static final int VideoView01=0x7f090000;
        public static final int action_settings=0x7f09000d;
        public static final int body=0x7f09000c;
        public static final int icon=0x7f090009;
        public static final int image_ad=0x7f090001;
        public static final int image_close=0x7f090002;
        public static final int password=0x7f090005;
        public static final int price=0x7f09000b;
        public static final int subject=0x7f09000a;
        public static final int tips=0x7f090007;
        public static final int txt_password=0x7f090006;
        public static final int txt_username=0x7f090004;
        public static final int username=0x7f090003;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_welcome=0x7f030001;
        public static final int plugin_ads=0x7f030002;
        public static final int plugin_login=0x7f030003;
        public static final int product_item=0x7f030004;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int Cancel=0x7f060028;
        public static final int Ensure=0x7f060027;
        public static final int action_settings=0x7f060018;
        public static final int activity_remote_service_binding=0x7f06001a;
        public static final int app_name=0x7f060017;
        public static final int bodyHint=0x7f060020;
        public static final int charsetHint=0x7f060023;
        public static final int check_sign_failed=0x7f060029;
        public static final int confirm_install=0x7f060026;
        public static final int confirm_install_hint=0x7f060025;
        public static final int hello_world=0x7f060019;
        public static final int mobilesecurepayhelper=0x7f06002b;
        public static final int notify_urlHint=0x7f060022;
        public static final int out_trade_noHint=0x7f06001e;
        public static final int partnerHint=0x7f06001c;
        public static final int plugin_accountSwitch=0x7f060011;
        public static final int plugin_achievement=0x7f060008;
        public static final int plugin_antiAddictionQuery=0x7f06000d;
        public static final int plugin_cancel=0x7f060004;
        public static final int plugin_center=0x7f060009;
        public static final int plugin_data=0x7f060016;
        public static final int plugin_exit=0x7f06000e;
        public static final int plugin_hideTool=0x7f06000b;
        public static final int plugin_login=0x7f060003;
        public static final int plugin_login_account=0x7f060001;
        public static final int plugin_login_password=0x7f060002;
        public static final int plugin_login_title=0x7f060000;
        public static final int plugin_logout=0x7f060012;
        public static final int plugin_pause=0x7f06000f;
        public static final int plugin_pay=0x7f060006;
        public static final int plugin_pay_content=0x7f060005;
        public static final int plugin_rank=0x7f060007;
        public static final int plugin_realNameRegister=0x7f06000c;
        public static final int plugin_showTool=0x7f06000a;
        public static final int plugin_submitLoginGameRole=0x7f060013;
        public static final int plugin_sure=0x7f060010;
        public static final int plugin_tips=0x7f060014;
        public static final int plugin_waiting=0x7f060015;
        public static final int remote_call_failed=0x7f06001b;
        public static final int sellerHint=0x7f06001d;
        public static final int signTypeHint=0x7f060024;
        public static final int subjectHint=0x7f06001f;
        public static final int total_feeHint=0x7f060021;
        public static final int updateversiondialogBtn_N=0x7f06002f;
        public static final int updateversiondialogBtn_Y=0x7f06002e;
        public static final int updateversiondialogmessage=0x7f06002d;
        public static final int updateversiondialogtitle=0x7f06002c;
        public static final int yuan=0x7f06002a;
        public static final int waitDialog_message_1=0x7f060030;
        public static final int waitDialog_message_2=0x7f060032;
        public static final int waitDialog_title=0x7f060031;
    }
    public static final class style {
        public static final int AlipayBGCanvas320x480=0x7f070000;
        public static final int AlipayDealQueryContentText320x480=0x7f070007;
        public static final int AlipayEditText320x480=0x7f07000f;
        public static final int AlipayInfoText320x480=0x7f070013;
        public static final int AlipayInputCanvas320x480=0x7f070001;
        public static final int AlipayInputContentText320x480=0x7f070006;
        public static final int AlipayInputEditText320x480=0x7f07000d;
        public static final int AlipayInputLongNameText320x480=0x7f070004;
        public static final int AlipayListInfoCenterText320x480=0x7f07000a;
        public static final int AlipayListInfoLineText320x480=0x7f07000b;
        public static final int AlipayListInfoMoneyText320x480=0x7f070009;
        public static final int AlipayLoginPasswordInputEditText320x480=0x7f07000e;
        public static final int AlipayMoneyInputEditText320x480=0x7f070010;
        public static final int AlipayMoneyUnit320x480=0x7f07000c;
        public static final int AlipayNormalButtonStyle320x480=0x7f070011;
        public static final int AlipayNormalText320x480=0x7f070008;
        public static final int AlipayRadioButtonStyle320x480=0x7f070012;
        public static final int InfoText320x480=0x7f070003;
        public static final int InputLongNameBeforeEditText320x480=0x7f070005;
        public static final int InputLongNameTextBeforeEdit320x480=0x7f070002;
    }
}
