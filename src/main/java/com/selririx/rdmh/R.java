package com.selririx.rdmh;

/* AUTO-GENERATED FILE.  DO NOT MODIFY. */

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int bar_bg_transparent=0x7f04001b;
        public static final int black=0x7f04000c;
        public static final int blue_bar_bg=0x7f040012;
        public static final int blue_bar_bg_highlight=0x7f040014;
        public static final int blue_bar_bg_selected=0x7f040013;
        public static final int cyan_bar_bg=0x7f040015;
        public static final int cyan_bar_bg_highlight=0x7f040016;
        public static final int darkgray=0x7f040005;
        public static final int father_frame_gary=0x7f040011;
        public static final int gray=0x7f04000f;
        public static final int green=0x7f04000a;
        public static final int ivory=0x7f040008;
        public static final int lightblue_bg=0x7f040004;
        public static final int lightgray=0x7f040006;
        public static final int lightgreen=0x7f04000b;
        public static final int main_backgroud=0x7f040001;
        public static final int menu_bg=0x7f040002;
        public static final int news_text_color1=0x7f04001e;
        public static final int news_text_color2=0x7f04001f;
        public static final int pink_bar_bg=0x7f040017;
        public static final int pink_bar_highlight=0x7f040018;
        public static final int red=0x7f04000e;
        public static final int red_bar_bg=0x7f040019;
        public static final int red_bar_bg_highlight=0x7f04001a;
        public static final int right_list_bg1=0x7f04001c;
        public static final int right_list_bg2=0x7f04001d;
        public static final int skyblue=0x7f04000d;
        public static final int text_black=0x7f040003;
        public static final int text_select_color=0x7f040000;
        public static final int title_color=0x7f040010;
        public static final int transparent=0x7f040007;
        public static final int white=0x7f040009;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int about_we_title_icon=0x7f020000;
        public static final int btn_title_back=0x7f020001;
        public static final int button=0x7f020002;
        public static final int button_n=0x7f020003;
        public static final int button_p=0x7f020004;
        public static final int h_line_1=0x7f020005;
        public static final int h_line_2=0x7f020006;
        public static final int h_line_3=0x7f020007;
        public static final int ic_launcher=0x7f020008;
        public static final int pic_loading=0x7f020009;
        public static final int pic_nopicture=0x7f02000a;
        public static final int service_phone_icon=0x7f02000b;
        public static final int setting_bg2=0x7f02000c;
        public static final int setting_bg3=0x7f02000d;
        public static final int setting_bg4=0x7f02000e;
        public static final int top_bar_back_icon=0x7f02000f;
        public static final int top_bar_setting_icon=0x7f020010;
        public static final int top_bar_title_bg=0x7f020011;
        public static final int welcome=0x7f020012;
    }
    public static final class id {
        public static final int about_btn=0x7f090012;
        public static final int action_settings=0x7f09001d;
        public static final int back_btn=0x7f090000;
        public static final int chapter_btn=0x7f09000e;
        public static final int chapter_layout=0x7f09000d;
        public static final int chapter_line_iv=0x7f09000f;
        public static final int chapter_lv=0x7f090011;
        public static final int chapter_name_tv=0x7f090019;
        public static final int check_btn=0x7f090013;
        public static final int content_btn=0x7f09000b;
        public static final int content_layout=0x7f090002;
        public static final int content_line_iv=0x7f09000c;
        public static final int content_tv=0x7f090010;
        public static final int iv_itemt_cartnoon=0x7f090017;
        public static final int kefu_btn=0x7f090014;
        public static final int mh_author_tv=0x7f090007;
        public static final int mh_iv=0x7f09001a;
        public static final int mh_main_gv=0x7f09001c;
        public static final int mh_name_tv=0x7f090006;
        public static final int mh_price_tv=0x7f09000a;
        public static final int mh_thb_iv=0x7f090004;
        public static final int mh_time_tv=0x7f090008;
        public static final int mh_type_tv=0x7f090009;
        public static final int news_banner=0x7f090001;
        public static final int order_btn=0x7f090005;
        public static final int position_tv=0x7f090016;
        public static final int scrollViewGroup=0x7f090015;
        public static final int setting_btn=0x7f090003;
        public static final int tv_itemt_cartnoon=0x7f090018;
        public static final int type_main_tv=0x7f09001b;
    }
    public static final class layout {
        public static final int activity_about=0x7f030000;
        public static final int activity_kefu=0x7f030001;
        public static final int activity_launcher=0x7f030002;
        public static final int activity_main=0x7f030003;
        public static final int activity_mh_detail=0x7f030004;
        public static final int activity_set=0x7f030005;
        public static final int activity_showmh=0x7f030006;
        public static final int item_cartnoon_main=0x7f030007;
        public static final int item_chapter=0x7f030008;
        public static final int item_mh=0x7f030009;
        public static final int main_item=0x7f03000a;
        public static final int title_layout=0x7f03000b;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int company_info=0x7f060005;
        public static final int company_name=0x7f060003;
        public static final int hello_world=0x7f060002;
        public static final int phone=0x7f060004;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
