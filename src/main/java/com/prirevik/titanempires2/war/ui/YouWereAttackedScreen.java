/*
 * Builds a "you were attacked" panel once, at construction. It takes the battles from the war log
 * that ended after the last viewing time and within the last 30 days. Each of these gets a
 * BattleLogEntry row in a vertical scroll pane. The same loop adds up net credit, food and
 * resource losses and the victory points. These totals go into a TotalsRow on a tinted bar above
 * the list. act shows the scroll arrow only while the content is taller than the pane.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.save.Tile;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.ServerClock;
import com.prirevik.titanempires2.support.UiScale;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class YouWereAttackedScreen extends TitledPanel {
    /**
     * Thirty days is 2,592,000,000 milliseconds.
     */
    public static final long RECENT_WINDOW_MILLIS = TimeUnit.DAYS.toMillis(30);
    public static final float PANEL_HEIGHT = UiScale.scale(250);
    
	private ScrollPane scrollPane;
	private Image arrowImage;
    

    public YouWereAttackedScreen() {
        super(LocalizedText.genericText("YOU_WERE_ATTACKED")); 
        
        Stack mainStack = new Stack();
        Table mainTable = new Table();
        // An empty 5-unit row keeps the first entry off the top edge.
        mainTable.add().height(UiScale.scale(5));
        mainTable.row();
        

        int totalCredits = 0;
        int totalFood = 0;
        int totalResources = 0;
        int totalVictoryPoints = 0;
        
        
        // The log is read only here, so battles added later do not appear until a new screen is
        // built.
        List<Tile> recentAttacks = getRecentAttacks();
        for (Tile attack : recentAttacks) {
        	// Both conditions must hold. The end time must be strictly after lastAttacksViewed, so
        	// a battle ending exactly then is left out. It must also be less than
        	// RECENT_WINDOW_MILLIS before ServerClock.now().
        	if (attack.endTime.getTime() > app.getWar().lastAttacksViewed.getTime() && ServerClock.now() - attack.endTime.getTime() < RECENT_WINDOW_MILLIS) {
        		BattleLogEntry entry = new BattleLogEntry(this, attack);
            	mainTable.add(entry).expandX().fillX().padBottom(UiScale.scale(5));
            	mainTable.row();
            	
            	// Taking the absolute value counts a loss as positive whichever sign it is stored
            	// with, and subtracting gains leaves the net loss. For example, creditsLost of
            	// -100 and creditsGained of 30 add 70.
            	totalCredits += Math.abs(attack.creditsLost);
            	totalFood += Math.abs(attack.foodLost);
            	totalResources += Math.abs(attack.resourcesLost);
            	
            	totalCredits -= attack.creditsGained;
            	totalFood -= attack.foodGained;
            	totalResources -= attack.resourcesGained;
            	
            	int victoryPointsThisAttack = 0;
            	
            	// The adjusted value wins only when it is non-zero. An adjusted value of 0 with
            	// raw victoryPoints of 12 adds 12.
            	if (attack.adjustedVictoryPoints != 0) {
            		victoryPointsThisAttack = attack.adjustedVictoryPoints;
            	} else {
            		victoryPointsThisAttack = attack.victoryPoints;
            	}

            	totalVictoryPoints += victoryPointsThisAttack;
        	}
        }
        
        // The three resource totals are negated, so a net loss of 70 credits reaches TotalsRow as
        // -70. Victory points pass unchanged.
        TotalsRow totals = new TotalsRow(this, -totalCredits, -totalFood, -totalResources, totalVictoryPoints);
        
        Stack topBarStack = new Stack();
        
        Image topBarBg = new Image(this.skin.getDrawable("BaseScreen/gifting/whitesquare"));
        topBarBg.setColor(Colors.get("you_were_attacked_total"));
        topBarStack.add(topBarBg);
        topBarStack.add(totals);
        
        this.scrollPane = new ScrollPane(mainTable);
        // The pane scrolls only vertically and does not bounce past its ends.
        this.scrollPane.setScrollingDisabled(true, false);
        this.scrollPane.setOverscroll(false, false);
        
        this.arrowImage = new Image(this.skin.getDrawable("BaseScreen/profile/arrow_scrolling"), Scaling.fit);
        Table arrowTable = new Table();
        // The negative bottom padding lets the arrow hang 14 scaled units below the bottom of the
        // stack.
        arrowTable.add(this.arrowImage).size(UiScale.scale(20)).expand().bottom().padBottom(UiScale.scale(- 14));
        
        mainStack.add(this.scrollPane);
        mainStack.add(arrowTable);
        // Negative padding of roughly 0.75 to 0.8 of the background's border widths stretches the
        // totals bar over the panel frame.
        float paddingTopBarTop = this.frame.getBackground().getTopHeight() * - 0.8f;
        float paddingTopBarLeft = this.frame.getBackground().getLeftWidth() * - 0.8f;
        float paddingTopBarRight = this.frame.getBackground().getRightWidth() * - 0.75f;
        this.contentTable.add(topBarStack).expandX().fillX().padTop(paddingTopBarTop).padLeft(paddingTopBarLeft).padRight(paddingTopBarRight);
        this.contentTable.row();
        // The list area's size follows the screen: between 65% and 90% of the screen width, and at
        // most 59% of its height.
        this.contentTable.add(mainStack).expand().fill().padTop(0).minWidth(Gdx.graphics.getWidth() * 0.65f).maxWidth(Gdx.graphics.getWidth() * 0.9f).maxHeight(Gdx.graphics.getHeight() * 0.59f);
    }

    private List<Tile> getRecentAttacks() {
    	return this.app.getWar().log.battles;
    }
    
    @Override
    public void act(float delta) {
    	super.act(delta);
    	
    	// The guard keeps act from using these fields before the constructor has assigned them.
    	if (this.scrollPane != null && this.arrowImage != null) {
	    	// A maximum scroll of 0 means all the content fits, so there is nothing to scroll to
	    	// and the arrow is hidden.
	    	if (this.scrollPane.getMaxY() == 0) {
	    		this.arrowImage.setVisible(false);
	    	} else {
	    		this.arrowImage.setVisible(true);
	    	}
    	}
    }
}
