package com.prirevik.titanempires2.game.tutorial;

import com.prirevik.titanempires2.game.model.UserData;

import java.util.EnumMap;
import java.util.Map;

/** A tutorial event posted on the event bus: its type, the user it is about, and its parameters. */
public class TutorialEventData {
    /**
     * Null when no GameApp is running; TutorialHelper then uses the loaded user id.
     */
    public final UserData user;
    public final TutorialEventType type;
    /**
     * Filled after construction through getParams; iteration follows TutorialParamKey's order.
     */
    private final Map<TutorialParamKey, Object> params = new EnumMap<>(TutorialParamKey.class);

    public TutorialEventData(UserData user, TutorialEventType type) {
        this.user = user;
        this.type = type;
    }

    public Map<TutorialParamKey, Object> getParams() {
        return params;
    }
}
