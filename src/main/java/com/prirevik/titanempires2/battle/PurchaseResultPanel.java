/*
 * Shows the rewards of one chest purchase as a grid of RewardItemCards, with a buy-again button
 * and an OK button below. populate rebuilds the whole content for a tier and item list and leaves
 * every card and the button row fully transparent. animateIn then flies the cards in from the
 * screen centre one after another and fades the buttons in after the last card. animateIn reads
 * each card's current x and y as its target, so the cards must already be laid out when it runs.
 * The panel itself also starts at zero alpha.
 */
package com.prirevik.titanempires2.battle;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.game.PriceCalculator;
import com.prirevik.titanempires2.tween.ActorAccessor;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.kingdomui.ArrowButton;
import com.prirevik.titanempires2.kingdomui.CostButton;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.save.TreasureTier;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class PurchaseResultPanel extends Table {
        /**
         * Cards are kept in insertion order, and animateIn uses each card's index to stagger its
         * start.
         */
        List<RewardItemCard> itemActors;
        private Table buttonRow;
        final TreasureScreen screen;
        private ArrowButton buyAgainButton;
        private LabelButton okButton;

        public PurchaseResultPanel(TreasureScreen screen) {
                this.itemActors = new ArrayList();
                this.screen = screen;
                this.getColor().a = 0.0F;
        }

        public void populate(TreasureTier tier, List<RewardItem> items) {
                // Clearing children and the card list first lets populate run again for a new
                // purchase without keeping the old cards.
                this.clearChildren();
                this.itemActors.clear();
                Table grid = new Table();
                // TEN-tier purchases use smaller 60-unit cells and other tiers 80, both scaled by
                // UiScale.
                float cellSize = tier == TreasureTier.TEN?UiScale.scale(60.0F):UiScale.scale(80.0F);
                int column = 0;
                Iterator iterator = items.iterator();

                while(iterator.hasNext()) {
                        RewardItem item = (RewardItem)iterator.next();
                        RewardItemCard card = new RewardItemCard(screen, item, cellSize);
                        grid.add(card).size(cellSize).padTop(UiScale.scale(3.0F)).padLeft(UiScale.scale(10.0F)).padRight(UiScale.scale(10.0F)).padBottom(UiScale.scale(15.0F));
                        // Transform and a centred origin let the card be transformed around its
                        // middle, and zero alpha keeps it hidden until animateIn.
                        card.setTransform(true);
                        card.setOrigin(card.getPrefWidth() / 2.0F, card.getPrefHeight() / 2.0F);
                        card.getColor().a = 0.0F;
                        this.itemActors.add(card);
                        column++;
                        // five cards per row
                        if(column > 4) {
                                // For example, after the fifth card the count reaches 5, so the
                                // row closes and counting restarts; twelve items give rows of 5, 5
                                // and 2.
                                grid.row();
                                column = 0;
                        }
                }

                // An empty spacer row below the grid, 20 units for TEN and 25 otherwise, makes
                // room for the button row, which is pulled up over it by negative padding.
                grid.row();
                grid.add().height(tier == TreasureTier.TEN?UiScale.scale(20.0F):UiScale.scale(25.0F));
                this.buttonRow = new Table();
                // The button row starts transparent, and animateIn fades it in after the cards.
                this.buttonRow.getColor().a = 0.0F;
                TextStyle okStyle = new TextStyle(screen.app.getFonts().getFont("SoupOfJustice", 18), screen.skin.getColor("white"), TextEffect.SHADOW);
                StyledLabel okLabel = new StyledLabel(LocalizedText.genericText("OK"), okStyle);
                this.okButton = new LabelButton(screen.skin.getDrawable("BaseScreen/buttons/button_orange"), okLabel);
                this.okButton.addListener(new PurchaseResultOkListener(this));
                // Both costs are computed for the current time; the second call passes true as its
                // last argument. CostButton receives both values, but BuyAgainListener checks
                // diamonds against the first.
                int price = PriceCalculator.getCost(screen.app.getPlayerState(), tier, System.currentTimeMillis(), false);
                int discountedPrice = PriceCalculator.getCost(screen.app.getPlayerState(), tier, System.currentTimeMillis(), true);
                this.buyAgainButton = new CostButton(screen.skin, screen.skin.getDrawable("BaseScreen/buttons/button_orange"), LocalizedText.genericText("BUY_AGAIN"), price, discountedPrice);
                this.buyAgainButton.setButtonDrawable(screen.skin.getDrawable("BaseScreen/buttons/button_orange"));
                this.buyAgainButton.addListener(new BuyAgainListener(this, tier, price));
                // Buy-again keeps to the right of its half and OK to the left of its half, each 10
                // scaled units from the middle, so the pair sits centred.
                this.buttonRow.add(this.buyAgainButton).width(UiScale.scale(120.0F)).height(UiScale.scale(40.0F)).expandX().right().padRight(UiScale.scale(10.0F));
                this.buttonRow.add(this.okButton).width(UiScale.scale(120.0F)).height(UiScale.scale(40.0F)).expandX().left().padLeft(UiScale.scale(10.0F));
                Image shade;
                (shade = new Image(screen.skin.getDrawable("BaseScreen/gifting/whitesquare"))).setColor(0.0F, 0.0F, 0.0F, 0.1F);
                Stack gridStack;
                (gridStack = new Stack()).add(shade);
                gridStack.add(grid);
                Table layout;
                (layout = new Table()).add(gridStack).expand().bottom().fillX().padTop(UiScale.scale(5.0F));
                layout.row();
                layout.add(this.buttonRow).expandX().fillX().top().padTop(UiScale.scale(-20.0F)).padBottom(UiScale.scale(10.0F));
                Stack rootStack;
                (rootStack = new Stack()).add(layout);
                this.add(rootStack).expand().fill();
        }

        public void animateIn() {
                // The screen centre, found by integer division of the pixel size, is converted
                // from stage coordinates into this panel's coordinates and becomes every card's
                // starting point.
                com.badlogic.gdx.math.Vector2 center = new com.badlogic.gdx.math.Vector2(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
                this.stageToLocalCoordinates(center);
                float lastDelay = 0.0F;

                // cards fly out from the screen centre to their grid positions, one after another
                for(int i = 0; i < this.itemActors.size(); ++i) {
                        RewardItemCard card = this.itemActors.get(i);
                        // The card's laid-out position is read before the card is moved, so that
                        // position becomes the tween target.
                        float targetX = card.getX();
                        float targetY = card.getY();
                        card.setX(center.x);
                        card.setY(center.y);
                        // Card i starts after i * 0.1 s, and both its move and its fade take 0.3
                        // s; for example, card 3 starts at 0.3 s and arrives at 0.6 s.
                        Tween.to(card, ActorAccessor.XY, 0.3F).ease(Linear.INOUT).delay((float)i * 0.1F).target(targetX, targetY).start(screen.tweenManager);
                        Tween.to(card, ActorAccessor.OPACITY, 0.3F).ease(Linear.INOUT).delay((float)i * 0.1F).target(1.0F).start(screen.tweenManager);
                        lastDelay = (float)i * 0.1F;
                }

                // lastDelay ends as the last card's start plus its 0.3 s run. With six cards that
                // is 0.5 + 0.3 = 0.8 s before the buttons fade in; with no cards it is 0.3 s.
                lastDelay += 0.3F;
                Tween.to(this.buttonRow, ActorAccessor.OPACITY, 0.3F).delay(lastDelay).target(1.0F).start(screen.tweenManager);
        }
}
