package com.bratevia.icecream;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int sl_dialog_del_items=0x7f070001;
        public static final int sl_game_modes=0x7f070000;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int primaryTextColor=0x7f010001;
        public static final int secondaryTextColor=0x7f010002;
        public static final int keywords=0x7f010003;
        public static final int refreshInterval=0x7f010004;
    }
    public static final class color {
        public static final int sl_color_background=0x7f060000;
        public static final int sl_color_background_clickable=0x7f060001;
        public static final int sl_color_divider=0x7f060005;
        public static final int sl_color_foreground=0x7f060002;
        public static final int sl_color_foreground_lite=0x7f060003;
        public static final int sl_color_sl=0x7f060004;
        public static final int sl_selector_button_text_color=0x7f060006;
        public static final int sl_selector_tab_text_color=0x7f060007;
    }
    public static final class dimen {
        public static final int sl_clickable_height=0x7f090001;
        public static final int sl_edit_text_height=0x7f090000;
        public static final int sl_list_item_height=0x7f090003;
        public static final int sl_medium_height=0x7f090002;
    }
    public static final class drawable {
        public static final int blue=0x7f020027;
        public static final int camera_bg=0x7f020000;
        public static final int camera_pic=0x7f020001;
        public static final int camera_take=0x7f020002;
        public static final int camera_title=0x7f020003;
        public static final int icon=0x7f020004;
        public static final int sl_addressbook=0x7f020005;
        public static final int sl_button_background=0x7f020006;
        public static final int sl_button_background_disabled=0x7f020007;
        public static final int sl_button_background_selector=0x7f020008;
        public static final int sl_checkbox_checked=0x7f020009;
        public static final int sl_checkbox_checked_disabled=0x7f02000a;
        public static final int sl_checkbox_selector=0x7f02000b;
        public static final int sl_checkbox_unchecked=0x7f02000c;
        public static final int sl_divider=0x7f02000d;
        public static final int sl_facebook=0x7f02000e;
        public static final int sl_heading_background=0x7f02000f;
        public static final int sl_list_background_selector=0x7f020010;
        public static final int sl_login=0x7f020011;
        public static final int sl_logo=0x7f020012;
        public static final int sl_low_background=0x7f020013;
        public static final int sl_menu_highscores=0x7f020014;
        public static final int sl_menu_profile=0x7f020015;
        public static final int sl_myspace=0x7f020016;
        public static final int sl_progress=0x7f020017;
        public static final int sl_progress_1=0x7f020018;
        public static final int sl_progress_2=0x7f020019;
        public static final int sl_progress_3=0x7f02001a;
        public static final int sl_spinner_background=0x7f02001b;
        public static final int sl_spinner_background_pressed=0x7f02001c;
        public static final int sl_spinner_selector=0x7f02001d;
        public static final int sl_status_bar_background=0x7f02001e;
        public static final int sl_tab_background=0x7f02001f;
        public static final int sl_tab_background_disabled=0x7f020020;
        public static final int sl_tab_background_selector=0x7f020021;
        public static final int sl_twitter=0x7f020022;
        public static final int sl_user=0x7f020023;
        public static final int sl_user_new=0x7f020024;
        public static final int darkgray=0x7f020025;
        public static final int white=0x7f020026;
    }
    public static final class id {
        public static final int Button01=0x7f050025;
        public static final int activity_container=0x7f050022;
        public static final int ad_area=0x7f050000;
        public static final int button_add=0x7f050008;
        public static final int button_mode=0x7f050011;
        public static final int button_ok=0x7f05000c;
        public static final int button_update=0x7f050007;
        public static final int cancel_button=0x7f05001f;
        public static final int divider=0x7f050013;
        public static final int edit_login=0x7f05000b;
        public static final int email_edit=0x7f050006;
        public static final int facebook_checkbox=0x7f05001b;
        public static final int googlead=0x7f050015;
        public static final int heading_text=0x7f05000d;
        public static final int highscores_list_item=0x7f050016;
        public static final int icon_image=0x7f05000e;
        public static final int image=0x7f050018;
        public static final int layout_mode=0x7f05000f;
        public static final int list_view=0x7f050009;
        public static final int login=0x7f050019;
        public static final int login_edit=0x7f050005;
        public static final int login_text=0x7f050024;
        public static final int mSurfaceView1=0x7f050002;
        public static final int message=0x7f05000a;
        public static final int message_edittext=0x7f05001e;
        public static final int mode_text=0x7f050010;
        public static final int myButton3=0x7f050003;
        public static final int myImageView1=0x7f050004;
        public static final int myscore_view=0x7f050014;
        public static final int myspace_checkbox=0x7f05001c;
        public static final int ok_button=0x7f050020;
        public static final int progress_indicator=0x7f050023;
        public static final int rank=0x7f050017;
        public static final int result=0x7f05001a;
        public static final int search_list_segments=0x7f050012;
        public static final int segmented_view=0x7f050021;
        public static final int title=0x7f050001;
        public static final int twitter_checkbox=0x7f05001d;
    }
    public static final class layout {
        public static final int cm_fatch=0x7f030000;
        public static final int main=0x7f030001;
        public static final int sl_account=0x7f030002;
        public static final int sl_buddies=0x7f030003;
        public static final int sl_buddies_add=0x7f030004;
        public static final int sl_dialog_custom=0x7f030005;
        public static final int sl_dialog_login=0x7f030006;
        public static final int sl_heading=0x7f030007;
        public static final int sl_highscores=0x7f030008;
        public static final int sl_list_item=0x7f030009;
        public static final int sl_post_score=0x7f03000a;
        public static final int sl_profile=0x7f03000b;
        public static final int sl_status_bar=0x7f03000c;
        public static final int testlayout=0x7f03000d;
    }
    public static final class string {
        public static final int app_name=0x7f040027;
        public static final int hello=0x7f040026;
        public static final int sl_account=0x7f040009;
        public static final int sl_addressbook=0x7f04001b;
        public static final int sl_buddies_add=0x7f040013;
        public static final int sl_buddies_added_one_format=0x7f040011;
        public static final int sl_buddies_added_other_format=0x7f040012;
        public static final int sl_email=0x7f040005;
        public static final int sl_error_message_connect_failed=0x7f040024;
        public static final int sl_error_message_email_already_taken=0x7f040021;
        public static final int sl_error_message_invalid_email=0x7f040022;
        public static final int sl_error_message_name_already_taken=0x7f040020;
        public static final int sl_error_message_network=0x7f04001f;
        public static final int sl_error_message_user_cancel=0x7f040023;
        public static final int sl_error_message_user_invalid=0x7f040025;
        public static final int sl_facebook=0x7f040018;
        public static final int sl_find=0x7f04001c;
        public static final int sl_found_many_users_format=0x7f04000f;
        public static final int sl_found_no_user=0x7f04000e;
        public static final int sl_found_too_many_users=0x7f040010;
        public static final int sl_friends=0x7f04000a;
        public static final int sl_global=0x7f04000b;
        public static final int sl_highscores=0x7f040002;
        public static final int sl_loading=0x7f04001e;
        public static final int sl_login=0x7f040004;
        public static final int sl_myspace=0x7f040019;
        public static final int sl_next=0x7f040007;
        public static final int sl_no_thanks=0x7f040017;
        public static final int sl_not_on_highscore_list=0x7f04000d;
        public static final int sl_post=0x7f040016;
        public static final int sl_post_success=0x7f04001d;
        public static final int sl_prev=0x7f040006;
        public static final int sl_profile=0x7f040001;
        public static final int sl_share_score=0x7f040015;
        public static final int sl_sl_login=0x7f040014;
        public static final int sl_top=0x7f040008;
        public static final int sl_twentyfour=0x7f04000c;
        public static final int sl_twitter=0x7f04001a;
        public static final int sl_update_profile=0x7f040003;
        /**
         * error messages
         */
        public static final int str_err_nosd=0x7f040000;
    }
    public static final class style {
        public static final int TransparentDialog=0x7f080000;
        public static final int ad_style=0x7f08000a;
        public static final int help_info_style=0x7f080009;
        public static final int help_label_style=0x7f080008;
        public static final int menu_bar_style=0x7f080006;
        public static final int sl_heading=0x7f080001;
        public static final int sl_list_item=0x7f080004;
        public static final int sl_non_clickable=0x7f080005;
        public static final int sl_normal=0x7f080003;
        public static final int sl_title_bar=0x7f080002;
        public static final int title_style=0x7f080007;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a com_admob_android_ads_AdView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #com_admob_android_ads_AdView_backgroundColor com:backgroundColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #com_admob_android_ads_AdView_keywords com:keywords}</code></td><td></td></tr>
         * <tr><td><code>{@link #com_admob_android_ads_AdView_primaryTextColor com:primaryTextColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #com_admob_android_ads_AdView_refreshInterval com:refreshInterval}</code></td><td></td></tr>
         * <tr><td><code>{@link #com_admob_android_ads_AdView_secondaryTextColor com:secondaryTextColor}</code></td><td></td></tr>
         * </table>
         * @see #com_admob_android_ads_AdView_backgroundColor
         * @see #com_admob_android_ads_AdView_keywords
         * @see #com_admob_android_ads_AdView_primaryTextColor
         * @see #com_admob_android_ads_AdView_refreshInterval
         * @see #com_admob_android_ads_AdView_secondaryTextColor
         */
        public static final int[] com_admob_android_ads_AdView={ 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004 };
        /**
         * <p>This symbol is the offset where the {@link com.bratevia.icecream.R.attr#backgroundColor}
         * attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
         *
         * @attr name com:backgroundColor
         */
        public static final int com_admob_android_ads_AdView_backgroundColor=0;
        /**
         * <p>This symbol is the offset where the {@link com.bratevia.icecream.R.attr#keywords}
         * attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
         *
         * @attr name com:keywords
         */
        public static final int com_admob_android_ads_AdView_keywords=3;
        /**
         * <p>This symbol is the offset where the {@link com.bratevia.icecream.R.attr#primaryTextColor}
         * attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
         *
         * @attr name com:primaryTextColor
         */
        public static final int com_admob_android_ads_AdView_primaryTextColor=1;
        /**
         * <p>This symbol is the offset where the {@link com.bratevia.icecream.R.attr#refreshInterval}
         * attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
         *
         * @attr name com:refreshInterval
         */
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        /**
         * <p>This symbol is the offset where the {@link com.bratevia.icecream.R.attr#secondaryTextColor}
         * attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
         *
         * @attr name com:secondaryTextColor
         */
        public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
    };
}
