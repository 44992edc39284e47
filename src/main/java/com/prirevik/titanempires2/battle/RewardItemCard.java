/*
 * Builds one clickable reward tile of a given square size. It layers, from bottom to top, a black
 * rounded background, the item icon, a gold frame, the quantity and the name. All insets are
 * fractions of size, so the tile scales with the cell size PurchaseResultPanel chooses. A change
 * event on the tile reaches RewardItemClickListener, which hands this tile's item to the screen.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.kingdomui.ActionButton;
import com.prirevik.titanempires2.support.UiScale;

class RewardItemCard extends ActionButton {
        final TreasureScreen screen;

        public RewardItemCard(TreasureScreen screen, RewardItem item, float size) {
                super(null);
                this.screen = screen;
                Table iconTable;
                (iconTable = new Table()).add(item.icon).expand().fill().pad(0.15F * size);
                TextStyle style = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 12), screen.skin.getColor("gold"), TextEffect.SHADOW);
                StyledLabel nameLabel = new StyledLabel(item.name, style);
                nameLabel.setAlignment(Align.center);
                style = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 12), screen.skin.getColor("white"), TextEffect.SHADOW);
                // A quantity of zero or less shows a single space instead of a number.
                StyledLabel quantityLabel = new StyledLabel(item.quantity > 0?UiScale.formatNumber(item.quantity):" ", style);
                Stack stack = new Stack();
                Image backgroundImage = new Image(screen.skin.getDrawable("BaseScreen/gifting/whiterounded"));
                backgroundImage.setColor(Colors.get("black"));
                Table backgroundTable = new Table();
                // The background is inset by 10% of size, so the gold frame drawn above it extends
                // past its edges.
                backgroundTable.add(backgroundImage).expand().fill().pad(size * 0.1F);
                Image frameImage = new Image(screen.skin.getDrawable("TreasureScreen/treasure/frame_gold"));
                Table quantityTable = new Table();
                quantityTable.add(quantityLabel).expand().bottom().padBottom(size * 0.1F);
                Table nameTable = new Table();
                // Negative side padding of half the label's preferred width lets a long name spill
                // past the tile's sides. Negative bottom padding equal to the label's height drops
                // the name just below the tile.
                nameTable.add(nameLabel).expand().fillX().padLeft(nameLabel.getPrefWidth() * -0.5F).padRight(nameLabel.getPrefWidth() * -0.5F).bottom().padBottom(-nameLabel.getPrefHeight());
                // Add order sets draw order, so later children draw over earlier ones.
                stack.add(backgroundTable);
                stack.add(iconTable);
                stack.add(frameImage);
                stack.add(quantityTable);
                stack.add(nameTable);
                this.getContentTable().add(stack).size(size);
                this.addListener(new RewardItemClickListener(this, screen, item));
        }
}
