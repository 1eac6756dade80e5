// Stand-in for the GeeTest captcha v4 SDK (not served on Maven Central): the options the app sets on a captcha.
package com.geetest.captcha;

public final class GTCaptcha4Config {
    public final String language;
    public final int timeOut;
    public final boolean canceledOnTouchOutside;

    private GTCaptcha4Config(Builder builder) {
        this.language = builder.language;
        this.timeOut = builder.timeOut;
        this.canceledOnTouchOutside = builder.canceledOnTouchOutside;
    }

    public static final class Builder {
        private String language = "en";
        private int timeOut = 10000;
        private boolean canceledOnTouchOutside = true;

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        /** Milliseconds the captcha may take. */
        public Builder setTimeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceled) {
            this.canceledOnTouchOutside = canceled;
            return this;
        }

        public GTCaptcha4Config build() {
            return new GTCaptcha4Config(this);
        }
    }
}
