// Stand-in for Google Analytics v3's field names (the service can't be had here): the keys the app uses.
package com.google.analytics.tracking.android;

public final class Fields {

    public static final String HIT_TYPE = "&t";
    public static final String SCREEN_NAME = "&cd";

    private Fields() {
    }
}
