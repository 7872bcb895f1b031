package com.anythink.sigmob;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int anythink_bk_sigmob_file_path = 2131623937;

        private xml() {
        }
    }
}
