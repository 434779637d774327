/*
 * Response body that holds a list of NewsSection entries in section_list.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.launcher.model.NewsSection;

import java.util.List;

public class NewsBodyResultBean {
    public List<NewsSection> section_list;
}
