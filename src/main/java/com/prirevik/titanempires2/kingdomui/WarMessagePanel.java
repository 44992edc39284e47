/*
 * A chat message widget for war messages that adds a button and a row of reward icons below the
 * body text. Layout stacks upward from the bottom: the time label, then the button unless the
 * message is the player's own, then the reward table, then the body. getPrefHeight and layout both
 * drop the button's space when isFromSelf is true, and setFromSelf hides the button to match.
 * Clicking the button opens a WarScreen from messageId and resultId, which setMessageId and
 * setTimestamp fill in.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.game.logic.ResourceLogic;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

import java.util.Map;

public class WarMessagePanel extends MessageWidget {
    /**
     * Fixed button height, scaled once when the class loads.
     */
    private static final float buttonHeight = UiScale.scale(50);
    private boolean showingResults = false;
    private Table rewardTable = new Table();
    /**
     * Field initializers run after the superclass constructor, so createButton can use state that
     * constructor set up.
     */
    protected LabelButton button = createButton();
    protected GameApp app;
    long messageId = 0;
    /**
     * Holds the value given to setTimestamp; passed to WarScreen as its second argument.
     */
    long resultId = 0;
    
    public WarMessagePanel (UiSkin inpSkin, String body,boolean self) { 
        super(inpSkin, body, self);
        addActor(this.button);
        addActor(this.rewardTable);
        // The running application listener is cast to GameApp; ClaimButtonListener uses it to
        // switch screens.
        this.app = (GameApp) Gdx.app.getApplicationListener();
    }

    @Override
    public float getPrefHeight () {
        // Validating first makes the label heights read below reflect the current width.
        validate();
        float total = 0;
        float messageHeight = Math.max(bodyLabel.getHeight(), background.getMinHeight());
        total = PADDING * 2 + rewardTable.getPrefHeight() + timeLabel.getHeight() + messageHeight;
        // For example, with PADDING 10, rewards 20, time 15, body 40 and a background minimum of
        // 60: 20+20+15+60 = 115; another player's message adds buttonHeight and the background's
        // bottom border.
        return isFromSelf() == true? 0 + total: buttonHeight + background.getBottomHeight() + total;
    }

    @Override
    protected float getBackgroundWidth () {
        // The bubble is as wide as the wider of the body text and the button, plus the left and
        // right borders; text 180 and button 150 give 180 plus the borders.
        return Math.max(bodyLabel.getGlyphLayout().width , button.getPrefWidth()) + background.getLeftWidth()
                + background.getRightWidth();
    }

    @Override
    protected float getBackgroundHeight () {
        // Doubles the inherited height and adds room for the reward table and the button.
        return super.getBackgroundHeight() * 2 + rewardTable.getHeight() + button.getHeight();
    }

    @Override
    protected float getBackgroundY () {
        // Lowers the background by the button, body and reward heights so it reaches down to cover
        // them.
        return super.getBackgroundY() - (button.getHeight() + bodyLabel.getHeight() + rewardTable.getHeight());
    }

    @Override
    public void layout () {        
        // A hidden time label gets zero bounds, so it takes no space.
        if (timeLabel.isVisible() == true) {
            timeLabel.setBounds(0, 0, getWidth(), timeLabel.getPrefHeight());
        } else {
            timeLabel.setBounds(0, 0, 0, 0);
        }

        float margin = 0;
        float top = 0;
        bodyLabel.setWidth(getWidth() - background.getLeftWidth() - background.getRightWidth());
        // Text shorter than the background's minimum height is centred: a minimum of 60 and text
        // of 40 give a margin of 10.
        if (background.getMinHeight() > bodyLabel.getGlyphLayout().height) {
            margin = (background.getMinHeight() - bodyLabel.getGlyphLayout().height) / 2;
        }

        // The x centres the button on a point half the background width in from the right edge;
        // the y sits just above the time label.
        button.setBounds(getWidth() - getBackgroundWidth() / 2 - button.getWidth() / 2,
                margin + (timeLabel.isVisible() == true ? timeLabel.getGlyphLayout().height : 0), button.getPrefWidth(),
                buttonHeight);

        // Own messages have no button, so the rewards start right at the margin.
        top = isFromSelf() == true ? 0 + margin:
            buttonHeight + background.getBottomHeight() + margin;

        // Rewards are right-aligned with a scaled inset of 15.
        rewardTable.setBounds(getWidth() - rewardTable.getPrefWidth() - UiScale.scale(15),
            top + (timeLabel.isVisible() == true ? timeLabel.getGlyphLayout().height : 0),
                getWidth() - background.getLeftWidth() - background.getRightWidth(),rewardTable.getPrefHeight());

        // The body goes directly above the rewards.
        top = rewardTable.getPrefHeight() + top;
                bodyLabel.setBounds(background.getLeftWidth(), 
                top + (timeLabel.isVisible() == true ? timeLabel.getGlyphLayout().height : 0),
                getWidth() - background.getLeftWidth() - background.getRightWidth(),bodyLabel.getGlyphLayout().height);

      }

    /**
     * Rebuilds the reward row from the map in its key iteration order, one icon and amount per
     * shown entry; each key must map to a non-null value because it is unboxed to int.
     */
    public void setRewards (Map<ResourceType2, Integer> rewards) {
        // Create table for rewards
        rewardTable.clear();

        // Populate reward table; amounts of zero or less are not shown
        Cell<?> lastCell = null;
        for (ResourceType2 key : rewards.keySet()) {
            switch (key) {
                // Item shards use the single-argument icon lookup; every other type must pass
                // ResourceLogic.isDisplayable and uses the two-argument lookup.
                case ITEM_SHARD:
                    int amount = rewards.get(key);
                    if(amount > 0) {
                    Image resourceIcon = new Image(skin.getDrawable(UiScale.iconName(ResourceType2.ITEM_SHARD)), Scaling.fit);
                    Label resourceString = new StyledLabel(UiScale.formatNumber(amount), new TextStyle("BD_Hero_Combined", 20, skin.getColor("black"), TextEffect.NORMAL));
                    // Icons are square, at the amount label's text height.
                    this.rewardTable.add(resourceIcon).size(resourceString.getPrefHeight()).padLeft(UiScale.scale(5));
                    lastCell = this.rewardTable.add(resourceString).padLeft(UiScale.scale(2));
                    }
                    break;

                default:
                    if (!ResourceLogic.isDisplayable(key)) {
                        break;
                    }

                    amount = rewards.get(key);
                    if(amount > 0) {

                    Label resourceString = new StyledLabel(UiScale.formatNumber(amount), new TextStyle("BD_Hero_Combined", 20, skin.getColor("black"), TextEffect.NORMAL));
                    Image resourceIcon = new Image(skin.getDrawable(UiScale.iconName(key, true)), Scaling.fit);
                    this.rewardTable.add(resourceIcon).size(resourceString.getPrefHeight()).padLeft(UiScale.scale(5));
                    lastCell = this.rewardTable.add(resourceString).padLeft(UiScale.scale(2));
                    }
                    break;
            }
        }

        if (lastCell != null) {
           // Only the last amount cell expands, taking the spare width so the entries pack to the
           // left.
           lastCell.expandX().left();
        }

        // Marks the widget for a new layout, since the reward table's content changed.
        invalidate();
    }


    @Override
    public void setFromSelf (boolean self) {
        super.setFromSelf(self);
        // Kept in step with isFromSelf, which getPrefHeight and layout use to drop the button's
        // space.
        button.setVisible(!self);
    }

    protected LabelButton createButton () {
        // Builds the button and its listener only once; later calls return the same instance.
        if (this.button == null) {
            String label =LocalizedText.genericText("WAR_MESSAGE_RESULTS_BUTTON");
            this.button = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_orange"), label, new TextStyle("SoupOfJustice", 24,
                    skin.getColor("white"), TextEffect.SHADOW));
            this.button.addListener(new ClaimButtonListener(this));
        }
        return this.button;
    }
    public void setMessageId(long mid) {
        this.messageId = mid;
    }
    public void setShowingResults(boolean showResults) {
        if(this.button != null) {
        // true shows the results label and false the claim label; the flag itself is stored either
        // way.
        if( showResults ) {
            button.setText(LocalizedText.genericText("WAR_MESSAGE_RESULTS_BUTTON"));
        } else {
            button.setText(LocalizedText.genericText("CLAIM"));
        }
        }
        this.showingResults = showResults;
    }

    @Override
    public void setTimestamp(long time) {
        // Stores the value as resultId, which the claim button hands to WarScreen.
        this.resultId = time;
    }
}
