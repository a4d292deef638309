// Stand-in for the OPPO ad service (not rebuilt here): the ad service's start-up settings.
package com.heytap.msp.mobad.api;

public class InitParams {
    public boolean debug;

    public static class Builder {
        private final InitParams params = new InitParams();

        public Builder setDebug(boolean debug) {
            params.debug = debug;
            return this;
        }

        public InitParams build() {
            return params;
        }
    }
}
