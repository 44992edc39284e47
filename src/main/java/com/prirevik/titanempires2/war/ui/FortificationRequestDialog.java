/*
 * Builds a small confirmation panel for asking to fortify a building. The panel has a localized
 * question as its title, a wrapped and centred body text, and an orange request button. The
 * button's FortificationRequestListener sends the request and closes this panel.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.prirevik.titanempires2.game.model.Building;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.kingdomui.LabelButton;

public class FortificationRequestDialog extends TitledPanel {
	public FortificationRequestDialog(Building building) {
		super(LocalizedText.genericText("REQUEST_FORTIFICATION") + "?");
		// The body is formatted with two arguments. The first is the text under the key
		// "FORTIFIED_" plus the building type's enum name, so a type named X looks up FORTIFIED_X.
		// The second is the building's localized name.
		String body = LocalizedText.formatText("REQUEST_FORTIFICATION_BODY", new Object[]{LocalizedText.genericText("FORTIFIED_" + building.getType().name()), LocalizedText.buildingName(building.getType())});
		Label bodyLabel = new StyledLabel(body, new TextStyle("BD_Hero_Combined", 16, skin.getColor("dark_brown"), TextEffect.NORMAL));
		bodyLabel.setWrap(true);
		bodyLabel.setAlignment(Align.center);
		LabelButton requestButton = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_orange"), LocalizedText.genericText("REQUEST_FORTIFICATION"), new TextStyle("SoupOfJustice", 16, skin.getColor("white"), TextEffect.SHADOW));
		requestButton.addListener(new FortificationRequestListener(this, building));
		// The body is sized from the button, so wrapped text stays proportionate to it. A button
		// with a preferred width of 200 gives a body 300 wide.
		this.contentTable.add(bodyLabel).width(requestButton.getPrefWidth() * 1.5F);
		this.contentTable.row();
		this.contentTable.add(requestButton).padTop(UiScale.scale(20.0F));
	}
}
