/*
 * Holds one video id for a player config; the nested builder writes straight into a single config
 * object, and build hands that object back.
 */
package com.mobile.mbank.videolive.playlist;

public class AlivcPlayerConfig {

    private String vid;

    public String getVid() {
        return vid;
    }

    public static class Builder {

        private AlivcPlayerConfig alivcPlayerConfig;

        /**
         * Starts a new config; set its vid, then build it.
         */
        public Builder() {
            alivcPlayerConfig = new AlivcPlayerConfig();
        }

        public Builder vid(String vid) {
            alivcPlayerConfig.vid = vid;
            return this;
        }

        /**
         * Returns the same instance on every call, so a vid call made after build also changes
         * configs already returned.
         */
        public AlivcPlayerConfig build() {
            return alivcPlayerConfig;
        }
    }
}
