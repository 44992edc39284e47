package com.prirevik.titanempires2.game;

import com.prirevik.titanempires2.game.model.UserData;
import com.prirevik.titanempires2.save.MatchOpponent;

/** Builds the user model of a player the server describes. */
public final class UserDataConverter {
    private UserDataConverter() {
    }

    /**
     * The opponent as a user: id, name, town level, rank and resources. A given user is filled
     * in place; null makes a new one.
     */
    public static UserData convert(MatchOpponent opponent, UserData into) {
        // When into is given, its id and name are kept; only the fields set below change.
        UserData user = into != null ? into : new UserData(opponent.id, opponent.profile.displayName);
        user.setResources(opponent.gold, opponent.stone, opponent.titanite);
        user.setLevel(opponent.level);
        // The two trailing rank values are always set to 0.
        user.setRank(opponent.rank, 0, 0);
        return user;
    }
}
