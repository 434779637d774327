/*
 * Models one left-side message held by SoundSearchBean: reply text, service and result code,
 * semantic slots naming an action and a target with parameters, and match info with scores.
 * Because moreResult holds further SoundLeftBean items, a reply can carry a tree of replies.
 */
package com.mobile.mbank.search.model;

import com.mobile.mbank.common.api.model.AppMenuBean;

import java.util.HashMap;
import java.util.List;

public class SoundLeftBean {
    public String service;//: "cookbook",
    public String text;//: "好的，已为您播放食谱",
    public String operation;//: "last",
    public String rc;//: "0",
    public SemanticBean semantic;//: {"slots": {"name": "playlastcookbook"}},
    /**
     * Each nested item has this same shape, so the list can nest to any depth.
     */
    public List<SoundLeftBean> moreResult;
    public String menuImg;
    public AppMenuBean listMessageListBBean;
    public String redirectPath;
    public String currentMenuId;
    public MatchInfoBean matchInfo;

    public static class SemanticBean {
        public SlotsBean slots;

        public static class SlotsBean{
            public ActionBean action;
            public TargetBean target;

            public static class TargetBean{
                public String name; //"Transfer"
                /**
                 * Declared as HashMap rather than Map, so anything assigned here must be a
                 * HashMap.
                 */
                public HashMap<String,String> params;
            }

            public static class ActionBean{
                public String name;//": "SearchOther"
            }
        }
    }

    public static class MatchInfoBean{
        public String confidence;//": "999.2960578",
        public String id;//": "00",
        public String questionStd;//": "5.标准问1",
        /**
         * Only score is numeric; confidence arrives as a String and must be parsed first.
         */
        public double score;
        public ExtraInfoBean extraInfo;

        public static class ExtraInfoBean{
            public String EX_FLAG;//": "1",
            public String STANDARD_QUESTION;//": "5.标准问1",
            public String SearchSemanticInfo;//": "",
            public String history_id;//": "",
            public String match_formular;//": "1000\u003d",
            public String org;//": "",
            public String mapping_id;//": "1171036"
        }
    }
}
