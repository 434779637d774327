/*
 * Delivers a list of call-center group items under a caller-chosen event type; the constructor
 * stores the list reference exactly as given.
 */
package com.mobile.mbank.smartservice.JCWrapper.JCEvent;

import com.zenrimex.cloud.JCCallCenterItem;

import java.util.List;

public class JCCcGroupsEvent extends JCEvent {

    public List<JCCallCenterItem.JCCallCenterGroupItem> list;

    public JCCcGroupsEvent(EventType eventType, List<JCCallCenterItem.JCCallCenterGroupItem> list) {
        super(eventType);
        this.list = list;
    }
}
