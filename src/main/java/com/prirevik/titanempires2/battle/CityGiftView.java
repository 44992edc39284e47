package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.game.entities.Building;
import com.prirevik.titanempires2.game.entities.BuildingEntity;
import com.prirevik.titanempires2.game.entities.City;
import com.prirevik.titanempires2.save.Slot;
import com.prirevik.titanempires2.save.VisitCityResponse;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;

/**
 * Another player's city on a visit: their name and city over it, and the gifts the visit holds
 * (the response's unit list: each a unit type, its count and level).
 */
public class CityGiftView extends CityBaseScreenView {
    private final VisitCityResponse response;
    private final City city;

    public CityGiftView(VisitCityResponse response) {
        super("CityGiftView");
        this.response = response;
        // Built once, from the response as the screen gets it. getCity returns this same city on
        // every call.
        this.city = toCity(response.cityData);
        // A visit only looks: the owner's buildings offer no claims.
        for (Building building : city.getBuildings()) {
            if (building instanceof BuildingEntity) {
                ((BuildingEntity) building).setBubbleDisabled(true);
            }
        }
    }

    /** The visited city, as the screen draws it. */
    @Override
    public City getCity() {
        return city;
    }

    @Override
    public void buildUI() {
        TextStyle title = new TextStyle("BD_Hero_Combined", 20, Color.WHITE, TextEffect.SHADOW);
        TextStyle text = new TextStyle("BD_Hero_Combined", 14, Color.WHITE, TextEffect.SHADOW);
        Table hud = new Table();
        hud.setFillParent(true);
        Table header = new Table();
        header.add(new StyledLabel(response.header.player.name, title)).row();
        header.add(new StyledLabel(response.header.cityName + " " + response.header.cityLevel, text)).row();
        // The header sits top-left and the gifts sit top-right, in one row of the full-screen
        // table.
        hud.add(header).expand().top().left().pad(UiScale.scale(8f));
        Table gifts = new Table();
        gifts.add(new StyledLabel(LocalizedText.genericText("GIFTS"), title)).row();
        // One row per slot, as unit type, "x" count, then level. Each type shows by its enum name.
        for (Slot gift : response.skills) {
            gifts.add(new StyledLabel(gift.unitType.name() + " x" + gift.count + " " + gift.level, text)).left().row();
        }
        hud.add(gifts).expand().top().right().pad(UiScale.scale(8f));
        stage.addActor(hud);
        // The back button and the back and escape keys leave for the screen before.
        addBackButton();
    }
}
