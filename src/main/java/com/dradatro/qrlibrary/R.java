package com.dradatro.qrlibrary;

public final class R {

    public static final class color {
        public static final int green = 2131230809;
        public static final int lightgreen = 2131230808;
        public static final int result_view = 2131230810;
        public static final int viewfinder_mask = 2131230811;
    }

    public static final class drawable {
        public static final int bg_qr_box = 2130837533;
        public static final int btn_closed = 2130837559;
        public static final int btn_opened = 2130837565;
        public static final int icon_but = 2130837780;
        public static final int icon_history = 2130837791;
        public static final int icon_photos = 2130837802;
        public static final int icon_progress_less = 2130837803;
        public static final int icon_progress_more = 2130837804;
        public static final int icon_progressbar = 2130837805;
        public static final int icon_qr_thumb = 2130837806;
        public static final int scan_mask = 2130838094;
        public static final int zx_code_line = 2130838636;
    }

    public static final class id {
        public static final int auto_focus = 2131361806;
        public static final int decode = 2131361799;
        public static final int decode_failed = 2131361800;
        public static final int decode_succeeded = 2131361801;
        public static final int launch_product_query = 2131361802;
        public static final int quit = 2131361803;
        public static final int restart_preview = 2131361804;
        public static final int return_scan_result = 2131361805;
    }
    public static final class raw {

        public static final int baidu_beep = 2131034112;
        public static final int beep = 2131034113;
        public static final int dice = 2131034114;
        public static final int dice_false = 2131034115;
        public static final int dice_success = 2131034116;
        public static final int weixin_beep = 2131034118;
    }

    public static final class string {
        public static final int app_name = 2131165365;
    }
    
    public static final class style {

        public static final int AppBaseTheme = 2131099667;
        public static final int AppTheme = 2131099670;
    }
}
