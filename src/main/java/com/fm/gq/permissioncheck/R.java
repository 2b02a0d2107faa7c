package com.fm.gq.permissioncheck;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorAccent = 2130968615;
        public static final int colorPrimary = 2130968616;
        public static final int colorPrimaryDark = 2130968617;
        public static final int spec_color = 2130968680;

        private color() {
        }
    }

    public static final class drawable {
        public static final int btn_bg = 2131099735;
        public static final int gradient = 2131099808;
        public static final int icon_back_w = 2131099810;
        public static final int icon_phone = 2131099811;
        public static final int icon_pos = 2131099812;
        public static final int icon_storage = 2131099813;
        public static final int net_error = 2131099821;
        public static final int top_bg = 2131099854;

        private drawable() {
        }
    }

    public static final class id {
        public static final int back = 2131165225;
        public static final int bottom = 2131165230;
        public static final int close = 2131165258;
        public static final int end = 2131165312;
        public static final int icon = 2131165343;
        public static final int left = 2131165368;
        public static final int load_error = 2131165377;
        public static final int pass = 2131165399;
        public static final int protocol = 2131165409;
        public static final int right = 2131165418;
        public static final int root = 2131165423;
        public static final int start = 2131165462;
        public static final int title = 2131165489;
        public static final int top = 2131165492;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_aar_pc = 2131296284;
        public static final int activity_aar_pc_h = 2131296285;
        public static final int activity_aar_pd = 2131296286;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131492903;

        private string() {
        }
    }
}
