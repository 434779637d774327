package com.alipay.mobile.h5container.api;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the set of actions a plugin receives. */
public class H5EventFilter {

    private final List<String> actions = new ArrayList<>();

    public void addAction(String action) {
        if (!actions.contains(action)) {
            actions.add(action);
        }
    }

    public void setEventsList(List<String> list) {
        for (String a : list) {
            addAction(a);
        }
    }

    public boolean hasAction(String action) {
        return actions.contains(action);
    }

    public List<String> getActions() {
        return actions;
    }
}
