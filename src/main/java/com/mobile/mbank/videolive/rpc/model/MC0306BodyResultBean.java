/*
 * Response body listing review video entries, each holding a build time, a cwlUrl and a cover URL
 * as raw strings.
 */
package com.mobile.mbank.videolive.rpc.model;

import java.util.List;

public class MC0306BodyResultBean {

    public List<ReviewVideoBean> contents;

    @Override
    public String toString() {
        // With a null list this prints MC0306BodyResultBean{,contents=null}.
        return "MC0306BodyResultBean{" +
                ",contents=" + contents +
                '}';
    }

    public static class ReviewVideoBean {

        /**
         * Kept as text, so no date parsing or format check happens in this class.
         */
        public String buildTime;

        public String cwlUrl;

        public String coverUrl;


        @Override
        public String toString() {
            return "ReviewVideoBean{" +
                    "buildTime=" + buildTime +
                    ", cwlUrl=" + cwlUrl +
                    ", coverUrl=" + coverUrl +
                    '}';
        }
    }
}
