/*
 * Full-width overlay announcing a finished round: a dark translucent strip behind a row with the
 * defender badge, the round title and the attacker badge, and a watch-results button below.
 * Pressing the button removes the popup and forwards the event to the caller's listener through
 * PopupDismissListener. Building the popup also starts two animations on the app's tween manager.
 * The strip opens vertically from zero height, and the content scales up to 1.2 and settles back
 * to 1.
 */
package com.prirevik.titanempires2.battlesummary;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.save.Combatant;
import com.prirevik.titanempires2.save.Multiplier;
import com.prirevik.titanempires2.tween.ActorAccessor;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.kingdomui.ArmyIcon;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;

/**
 * Overlay announcing that a round is complete, with a button to watch the results.
 */
public class RoundCompletePopup extends Table {
    public RoundCompletePopup(UiSkin skin, Combatant defender, Combatant attacker, Multiplier round, ChangeListener listener) {
        super(skin);
        
        GameApp app = (GameApp)Gdx.app.getApplicationListener();
        Table container = new Table();
        Stack imageStack = new Stack();
        // A white square tinted black at 0.7 alpha makes the dimming strip.
        Image shader = new Image(skin.getDrawable("BaseScreen/gifting/whitesquare"));
        shader.setColor(0.0f, 0.0f, 0.0f, 0.7f);
        Table shadeTable = new Table();
        shadeTable.add(shader).expand().fill();
        // Transform must be on for scale changes to affect how a scene2d table draws its children;
        // the content table gets the same setting below.
        shadeTable.setTransform(true);
                
        TextStyle titleStyle = new TextStyle(app.getFonts().getFont("SoupOfJustice", 32), skin.getColor("yellow"), TextEffect.SHADOW);
        // ordinal is zero-based, so the first Multiplier constant is shown as round 1.
        StyledLabel titleLabel = new StyledLabel(LocalizedText.formatText("ROUND_COMPLETE_FORMAT", new Object[]{round.ordinal()+1}), titleStyle);
        
        TextStyle smallTextStyle = new TextStyle(app.getFonts().getFont("SoupOfJustice", 16), skin.getColor("white"), TextEffect.SHADOW);
        LabelButton watchButton = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_orange"), LocalizedText.genericText("WATCH_RESULTS"), smallTextStyle);
        
        //Body
        Table innerTable = new Table();
        innerTable.add(new ArmyIcon(skin, defender)).size(UiScale.scale(50)).expandX().right().padRight(UiScale.scale(10));
        innerTable.add(titleLabel).pad(UiScale.scale(20));
        innerTable.add(new ArmyIcon(skin, attacker)).size(UiScale.scale(50)).expandX().left().padLeft(UiScale.scale(10));
        innerTable.row();
        //Button
        innerTable.add(watchButton).colspan(3).padBottom(UiScale.scale(20));
        innerTable.setTransform(true);
        // The origin is set to half the screen width and half the content's preferred height, so
        // scaling grows from the middle rather than a corner.
        innerTable.setOrigin(Gdx.graphics.getWidth()/2, innerTable.getPrefHeight()/2);
        
        watchButton.addListener(new PopupDismissListener(this, listener));
        
        imageStack.add(shadeTable);
        imageStack.add(innerTable);
        container.add(imageStack).expandX().fillX();
        
        this.add(container).expand().fillX();
        
        //Animation
        shadeTable.setOrigin(Gdx.graphics.getWidth()/2, innerTable.getPrefHeight()/2);
        // The strip starts at zero vertical scale, so it is invisible until the tween opens it.
        shadeTable.setScale(1.0f, 0.0f);
        // Opens the strip to full height over 0.3 seconds.
        Tween outShade = Tween.to(shadeTable, ActorAccessor.SCALE_Y, 0.3f).delay(0.0f);
        outShade.target(1.0f);
        outShade.start(app.getTweenManager());
        
        Timeline sequence = Timeline.createSequence();
        // Runs in sequence: scale the content from 1 to 1.2 over 0.2 s, wait 0.1 s, then scale
        // back to 1.0 over 0.2 s, for 0.5 s in all.
        sequence.push(Tween.to(innerTable, ActorAccessor.SCALE, 0.2f).target(1.2f));
        Tween secondScale = Tween.to(innerTable, ActorAccessor.SCALE, 0.2f).delay(0.1f);
        secondScale.target(1.0f);
        sequence.push(secondScale);
        
        sequence.start(app.getTweenManager());
        
    }
}
