// Stand-in for Google Mobile Ads' AdRequest (the ad service is not rebuilt here): keeps its request agent.
package com.google.android.gms.ads;

public class AdRequest {
    private final String requestAgent;

    private AdRequest(String requestAgent) {
        this.requestAgent = requestAgent;
    }

    /**
     * Only the request agent can be set. The real builder has more options.
     */
    public static class Builder {
        private String requestAgent;

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(requestAgent);
        }
    }
}
