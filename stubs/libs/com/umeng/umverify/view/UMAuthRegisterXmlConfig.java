// Stand-in for Umeng one-key login's custom-layout registration (sign-in service, not served; its auth page never opens).
package com.umeng.umverify.view;

public class UMAuthRegisterXmlConfig {

    public static class Builder {

        public Builder setLayout(int layoutId, UMAbstractPnsViewDelegate delegate) {
            return this;
        }

        public UMAuthRegisterXmlConfig build() {
            return new UMAuthRegisterXmlConfig();
        }
    }
}
