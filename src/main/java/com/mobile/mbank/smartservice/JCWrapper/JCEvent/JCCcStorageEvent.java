package com.mobile.mbank.smartservice.JCWrapper.JCEvent;

import com.zenrimex.cloud.JCStorageItem;

public class JCCcStorageEvent extends JCEvent {
    public JCStorageItem item;

    /**
     * Always tagged STORAGE; the item reference is kept as passed.
     */
    public JCCcStorageEvent(JCStorageItem item) {
        super(EventType.STORAGE);
        this.item = item;
    }
}
