package com.torvanix.baidu;

public final class R {
    private R() {}

    public static final class xml {
        public static final int torvanix_bk_baidu_file_path = 0x7f0e0007;

        private xml() {}
    }

    public static final class string {
        public static final int app_name = 0x7f0b0020;

        private string() {}
    }
}
