package com.prirevik.titanempires2.game.entities;

import java.util.ArrayList;
import java.util.List;

/** A battle in a city: the units the attacker has put on the field so far. */
public class Battle {
    private final City city;
    private final List<Unit> deployedUnits = new ArrayList<>();
    private boolean ended;

    public Battle(City city) {
        this.city = city;
    }

    public List<Unit> getDeployedUnits() {
        return deployedUnits;
    }

    /** Puts the unit on the field: it joins the city, so the city's listeners hear of it. */
    public void deploy(Unit unit) {
        // Kept in the battle's own list as well as in the city, so the battle can tell its
        // deployed units from the rest.
        deployedUnits.add(unit);
        city.add(unit);
    }

    /** Stops the battle: the screen fighting it ends the attack on its next tick. */
    public void end() {
        // This only sets the flag; nothing is taken out of the city here.
        ended = true;
    }

    public boolean isEnded() {
        return ended;
    }
}
