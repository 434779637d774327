package com.zenrimex.cloud;

/** What a channel query answers (no query is made by this layer). */
public class JCMediaChannelQueryInfo {
}
