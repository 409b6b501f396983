package com.welberex.subscriber;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class color {
        public static final int dark_grey = 0x7f06000a;
        public static final int white = 0x7f060006;
    }
    public static final class dimen {
        public static final int welberex_subscriber_button_text_size = 0x7f070015;
        public static final int welberex_subscriber_edit_text_size = 0x7f070014;
        public static final int welberex_subscriber_info_text_size = 0x7f070013;
        public static final int welberex_subscriber_privacy_text_size = 0x7f070017;
        public static final int welberex_subscriber_thanks_text_size = 0x7f070016;
        public static final int welberex_subscriber_title_size = 0x7f070012;
    }
    public static final class drawable {
        public static final int welberex_subscriber_backgr = 0x7f020000;
        public static final int welberex_subscriber_border = 0x7f020001;
        public static final int welberex_subscriber_button_backtomenu = 0x7f020002;
        public static final int welberex_subscriber_button_close = 0x7f020003;
        public static final int welberex_subscriber_button_subscribe = 0x7f020004;
        public static final int welberex_subscriber_left_border = 0x7f020005;
        public static final int welberex_subscriber_top = 0x7f020006;
    }
    public static final class id {
        public static final int NewsletterLayout = 0x7f0c0098;
        public static final int welberex_subscriber_BackButton = 0x7f0c000c;
        public static final int welberex_subscriber_EmailEditText = 0x7f0c0010;
        public static final int welberex_subscriber_InfoTextView = 0x7f0c000d;
        public static final int welberex_subscriber_NameEditText = 0x7f0c000f;
        public static final int welberex_subscriber_PrivacyTextView = 0x7f0c0014;
        public static final int welberex_subscriber_SubscribeButton = 0x7f0c0011;
        public static final int welberex_subscriber_SubscribeLayout = 0x7f0c000e;
        public static final int welberex_subscriber_ThankButton = 0x7f0c0013;
        public static final int welberex_subscriber_ThankLayout = 0x7f0c0012;
    }
    public static final class layout {
        public static final int welberex_subscriber_layout = 0x7f030004;
        public static final int subscriber_layout = 0x7f03002b;
    }
    public static final class string {
        public static final int welberex_subscriber_accepted = 0x7f080070;
        public static final int welberex_subscriber_back = 0x7f080071;
        public static final int welberex_subscriber_email_hint = 0x7f080072;
        public static final int welberex_subscriber_error_title = 0x7f080075;
        public static final int welberex_subscriber_info = 0x7f08006c;
        public static final int welberex_subscriber_invalid_email_text = 0x7f080076;
        public static final int welberex_subscriber_name_hint = 0x7f080073;
        public static final int welberex_subscriber_ok = 0x7f080078;
        public static final int welberex_subscriber_privacy = 0x7f08006d;
        public static final int welberex_subscriber_request_failed = 0x7f080077;
        public static final int welberex_subscriber_subscribe = 0x7f08006e;
        public static final int welberex_subscriber_thanks = 0x7f08006f;
        public static final int welberex_subscriber_title = 0x7f08006b;
        public static final int welberex_subscriber_wait = 0x7f080074;
    }
}
