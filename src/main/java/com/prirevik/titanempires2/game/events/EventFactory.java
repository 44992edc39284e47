package com.prirevik.titanempires2.game.events;

import com.prirevik.titanempires2.game.model.UserData;
import com.prirevik.titanempires2.game.tutorial.TutorialEventData;
import com.prirevik.titanempires2.game.tutorial.TutorialEventType;

/** Makes the tutorial events the UI posts on the event bus. */
public final class EventFactory {
    private EventFactory() {
    }

    /**
     * One new event per call; user and type pass straight into it.
     */
    public static TutorialEventData create(UserData user, TutorialEventType type) {
        return new TutorialEventData(user, type);
    }
}
