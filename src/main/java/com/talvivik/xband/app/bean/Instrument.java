package com.talvivik.xband.app.bean;

/**
 * A row of the instrument list: the name shown and the activity that the row opens.
 */
public class Instrument {
    private String name;
    private Class activityClass;

    public Instrument(String name, Class activityClass) {
        this.name = name;
        this.activityClass = activityClass;
    }

    public String getName() {
        return name;
    }

    public Class getActivityClass() {
        return activityClass;
    }
}
