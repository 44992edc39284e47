/*
 * Builds a selectable research icon whose picture comes from the research type. Each pick is
 * reported to the listener together with the town it was built for.
 */
package com.prirevik.titanempires2.war.kingdomui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.UiSkin;

/** A research's icon in the research list; checking it tells the listener which research (and base) was picked. */
public class ResearchIcon extends SelectableIcon {
    private final ResearchType researchType;

    public ResearchIcon(UiSkin skin, ResearchType type, Town base, ResearchIconListener listener) {
        super(skin, skin.getDrawable(UiScale.iconName(type)));
        researchType = type;
        addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // A change event also comes when the icon is unchecked, so the isChecked test lets
                // only the checked state reach the listener.
                if (isChecked()) listener.onResearchSelected(type, base);
            }
        });
    }

    public ResearchType getResearchType() {
        return researchType;
    }
}
