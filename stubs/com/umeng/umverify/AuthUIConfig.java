// Stand-in for Umeng one-tap sign-in (com.umeng.umverify), not served here: the look of the
// authorisation page. The stand-in shows no page, so UMVerifyHelper only keeps it.
package com.umeng.umverify;

public class AuthUIConfig {
    private final String navText;

    private AuthUIConfig(String navText) {
        this.navText = navText;
    }

    public static class Builder {
        private String navText;

        public Builder setNavText(String navText) {
            this.navText = navText;
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(navText);
        }
    }
}
