package com.alipay.mobile.nebula.config;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a plugin's registration: class, bundle, scope ("page" or "service") and its actions. */
public class H5PluginConfig {

    public String bundleName;
    public String className;
    public String scope;
    public boolean lazyInit = true;
    public List<String> eventList = new ArrayList<>();

    /** Adds actions; each argument may hold several separated by "|". */
    public void setEvents(String... events) {
        for (String e : events) {
            for (String a : e.split("\\|")) {
                if (!a.isEmpty() && !eventList.contains(a)) {
                    eventList.add(a);
                }
            }
        }
    }
}
