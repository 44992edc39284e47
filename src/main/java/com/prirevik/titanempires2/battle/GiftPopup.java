/*
 * Builds a popup describing one RewardItem: its icon, name, owned count, wrapped description and
 * an OK button, drawn over a 30% black dimming layer on an opaque black panel. The constructor
 * leaves the popup invisible, so it only appears once setVisible(true) is called on it. The OK
 * button and a click anywhere else on the popup both lead to the screen's hideRewardSlots.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;

class GiftPopup extends Stack {
        final TreasureScreen screen;

        public GiftPopup(final TreasureScreen screen, RewardItem item) {
                this.screen = screen;
                this.setVisible(false);
                Image dimImage;
                (dimImage = new Image(screen.skin.getDrawable("BaseScreen/gifting/whitesquare"))).setColor(0.0F, 0.0F, 0.0F, 0.3F);
                Image background = new Image(screen.skin.getDrawable("BaseScreen/gifting/whitesquare"));
                background.setColor(0.0F, 0.0F, 0.0F, 1.0F);
                Table content = new Table();
                // The style variable is reused in turn: gold size 16 for the name, white size 12
                // for the description and the you-have label, gold size 12 for the count, and
                // white SoupOfJustice size 18 for the OK text.
                TextStyle style = new TextStyle(screen.app.getFonts().getFont("BD_Hero_Combined", 16), screen.skin.getColor("gold"), TextEffect.SHADOW);
                StyledLabel nameLabel = new StyledLabel(item.name, style);
                style = new TextStyle(screen.app.getFonts().getFont("BD_Hero_Combined", 12), screen.skin.getColor("white"), TextEffect.SHADOW);
                StyledLabel descriptionLabel = new StyledLabel(item.description, style);
                // Wrapping only takes effect because the description cell below is given a fixed
                // width.
                descriptionLabel.setWrap(true);
                StyledLabel youHaveLabel = new StyledLabel(LocalizedText.genericText("YOU_HAVE"), style);
                style = new TextStyle(screen.app.getFonts().getFont("BD_Hero_Combined", 12), screen.skin.getColor("gold"), TextEffect.SHADOW);
                StyledLabel countLabel = new StyledLabel(UiScale.formatNumber(item.ownedCount), style);
                style = new TextStyle(screen.app.getFonts().getFont("SoupOfJustice", 18), screen.skin.getColor("white"), TextEffect.SHADOW);
                StyledLabel okLabel = new StyledLabel(LocalizedText.genericText("OK"), style);
                LabelButton okButton;
                (okButton = new LabelButton(screen.skin.getDrawable("BaseScreen/buttons/button_orange"), okLabel)).addListener(new GiftPopupOkListener(this, screen));
                Table details = new Table();
                // The details grid has two columns. The name, description and button span both,
                // while the second row pairs the you-have label with the count.
                details.defaults().padTop(UiScale.scale(5.0F));
                details.add(nameLabel).colspan(2).expandX().left();
                details.row();
                details.add(youHaveLabel).padRight(UiScale.scale(3.0F));
                details.add(countLabel).expandX().left();
                details.row();
                details.add(descriptionLabel).colspan(2).width(UiScale.scale(200.0F)).fillX();
                details.row();
                // Negative bottom padding lets the OK button overhang the panel's lower edge by 10
                // scaled units.
                details.add(okButton).width(UiScale.scale(100.0F)).colspan(2).padTop(UiScale.scale(15.0F)).padBottom(UiScale.scale(-10.0F)).padRight(UiScale.scale(25.0F));
                // The icon sits left of the details at a scaled 50 by 50, aligned to the top.
                content.add(item.icon).size(UiScale.scale(50.0F)).top().padTop(UiScale.scale(15.0F));
                content.add(details).padTop(UiScale.scale(15.0F));
                Stack panelStack;
                (panelStack = new Stack()).add(background);
                panelStack.add(content);
                Table wrapper;
                (wrapper = new Table()).add(panelStack).expandX().fillX();
                this.add(dimImage);
                this.add(wrapper);
                // Enabling touch makes the whole stack, dim layer included, receive clicks, so
                // clicking outside the panel also reaches the click listener.
                this.setTouchable(Touchable.enabled);
                this.addListener(new GiftPopupClickListener(this, screen));
        }
}
