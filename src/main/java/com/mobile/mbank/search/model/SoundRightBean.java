/*
 * Holds one recognition result: text with sid, several status strings, a Mean whose result lists
 * Cmd items, and an Answer with a type and a text.
 */
package com.mobile.mbank.search.model;

import java.util.List;

/**
 * 语音识别返回
 */
public class SoundRightBean {

    public String text;//: "查询一下安邦基金的详情",
    public String sid;//: "iat0001d2744@ch96fff46cc65c8de400",
    public String bg;//: "0",
    public String ed;//: "0",
    public String service;//: "iat",
    public String rc;//: "0"
    public String cut;
    public String pgs;
    public Mean data;
    /**
     * Primitive boolean, so it reads false unless the source sets it.
     */
    public boolean sessionIsEnd;
	public Answer answer;
    
    public static class Mean{
    	public List<Cmd> result;

    	public static class Cmd{
    		public String cmd;
    		public String menu;
    		public String cmd_name;
    		public String money;
    		public String name;
    	}
    }
    
	public static class Answer{
		public String type;
		public String text;
	}
}
