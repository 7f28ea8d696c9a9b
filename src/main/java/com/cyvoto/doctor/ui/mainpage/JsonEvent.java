/*
 * An immutable event that carries one JSON string through EventBus.
 */
package com.cyvoto.doctor.ui.mainpage;

/**
 * EventBus event carrying a push notification's custom content (the BannerInfo JSON) to the
 * screens that refresh on it.
 */
public class JsonEvent {

    public final String json;

    public JsonEvent(String json) {
        this.json = json;
    }
}
