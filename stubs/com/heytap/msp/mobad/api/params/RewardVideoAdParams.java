// Stand-in for the OPPO ad service (not rebuilt here): how long a reward video may take to load.
package com.heytap.msp.mobad.api.params;

public class RewardVideoAdParams {
    public long fetchTimeout;

    public static class Builder {
        private final RewardVideoAdParams params = new RewardVideoAdParams();

        public Builder setFetchTimeout(long fetchTimeout) {
            params.fetchTimeout = fetchTimeout;
            return this;
        }

        public RewardVideoAdParams build() {
            return params;
        }
    }
}
