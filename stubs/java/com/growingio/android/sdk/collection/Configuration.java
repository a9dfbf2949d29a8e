// Stand-in for the GrowingIO SDK's Configuration (not served by any registry): the builder calls the app
// makes; the settings are kept but nothing reads them back, as no analytics are collected.
package com.growingio.android.sdk.collection;

public class Configuration {

    boolean useId;
    boolean trackAllFragments;
    String channel;

    public Configuration useID() {
        useId = true;
        return this;
    }

    public Configuration trackAllFragments() {
        trackAllFragments = true;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
