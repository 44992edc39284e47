/*
 * Draws one chat message as a speech bubble: a skin drawable sized to the wrapped body text, with
 * an optional centred time label below it. The bubble drawable, body alignment and text colour all
 * follow fromSelf, which the constructor sets and setFromSelf can change again when a list reuses
 * the widget. Setters that change size call invalidate; layout then puts the time label at the
 * bottom and the body above it. draw and getPrefHeight call validate first, so the bubble is
 * always measured from the current layout.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.save.MessageData;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A fancy-pants speech bubble with text and graphics
 */
public class MessageWidget extends WidgetGroup {

    /**
     * This padding sits once below and once above the body inside the bubble.
     */
    protected static final float PADDING = UiScale.scale(4.0f);

    protected static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMM d, yyyy h:mma", Locale.US);

    protected long timestamp;
    protected MessageData messageData;
    private boolean fromSelf;
    protected UiSkin skin;
    protected Drawable background;
    protected Label bodyLabel;
    protected Label timeLabel;

    public MessageWidget(UiSkin skin, String body, boolean fromSelf) {
        this.fromSelf = fromSelf;
        this.skin = skin;

        // The constructor uses the full-size bubble drawables, while setFromSelf switches to the
        // _Small variants.
        background = skin.getDrawable(fromSelf ? "MessagingScreen/chat/Chat_Fullscreen_You" : "MessagingScreen/chat/Chat_Fullscreen_Them");

        bodyLabel = new StyledLabel(body, new TextStyle("BD_Hero_Combined", 20, skin.getColor(fromSelf ? "dark_brown" : "black"), TextEffect.NORMAL));
        bodyLabel.setWrap(true);
        timeLabel = new StyledLabel("", new TextStyle("BD_Hero_Combined", 16, skin.getColor("chat_time_gray"), TextEffect.NORMAL));
        // centered
        timeLabel.setAlignment(Align.center);

        if (!fromSelf) {
            // label aligned right, lines aligned left
            bodyLabel.setAlignment(Align.right, Align.left);
        }

        addActor(bodyLabel);
        addActor(timeLabel);

    }

    @Override
    public float getPrefHeight() {
        // validate runs layout if the widget was invalidated, so the label heights match the
        // current width and text. The height is the time label plus the body plus two paddings.
        validate();
        return timeLabel.getHeight() + bodyLabel.getHeight() + PADDING * 2.0f;
    }

    protected boolean isFromSelf() {
        return fromSelf;
    }

    public void setTime(long date) {
        GameApp app = (GameApp) Gdx.app.getApplicationListener();
        timeLabel.setText(app.getTimeFormatter().format(date));
    }

    public void setBody(String text) {
        bodyLabel.setText(text);
        invalidate();
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setMessageData(MessageData messageData) {
        this.messageData = messageData;
    }

    public void setFromSelf(boolean fromSelf) {
        this.fromSelf = fromSelf;
        // Once bindView calls this, recycled list rows use the _Small bubbles rather than the
        // constructor's full-size ones.
        background = skin.getDrawable(fromSelf ? "MessagingScreen/chat/Chat_Fullscreen_You_Small" : "MessagingScreen/chat/Chat_Fullscreen_Them_Small");
        if (!fromSelf) {
            bodyLabel.setAlignment(Align.right, Align.left);
            // The text colour follows the sender, as in the constructor: black for others and
            // dark_brown for self.
            bodyLabel.getStyle().fontColor = skin.getColor("black");
        }
        else {
            bodyLabel.setAlignment(Align.left, Align.left);
            bodyLabel.getStyle().fontColor = skin.getColor("dark_brown");
        }
        invalidate();
    }

    @Override
    public void layout() {
        float labelHeight;
        // A hidden time label is given zero size, so the body moves down to the bottom padding.
        if(timeLabel.isVisible()) {
            labelHeight = timeLabel.getPrefHeight();
            this.timeLabel.setBounds(0, 0, this.getWidth(), labelHeight);
        }
        else {
            labelHeight = 0f;
            this.timeLabel.setBounds(0, 0, 0, 0);
        }

        // The width is set and the label validated before setBounds, so the wrapped glyph layout
        // height is current when it is used for the body's height.
        bodyLabel.setWidth(getWidth() - background.getLeftWidth() - background.getRightWidth());
        bodyLabel.validate();
        // The body sits at the time text's glyph height plus PADDING, or at plain PADDING when the
        // time is hidden. Its height never drops below the bubble's minimum height.
        bodyLabel.setBounds(background.getLeftWidth(),
                            timeLabel.isVisible() ? timeLabel.getGlyphLayout().height + PADDING : PADDING,
                            getWidth() - background.getLeftWidth() - background.getRightWidth(),
                            Math.max(bodyLabel.getGlyphLayout().height, background.getMinHeight()) );

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        validate();
        float x = getX();
        float y = getBackgroundY();
        float height = getBackgroundHeight();

        // Other people's bubbles are drawn right-aligned. For a 300-wide widget and a 120-wide
        // bubble, the bubble starts at x + 180.
        if (!fromSelf) {
            background.draw(batch, getWidth() + x - getBackgroundWidth(), y, getBackgroundWidth(), height);
        }
        else {
            background.draw(batch, x, y, getBackgroundWidth(), height);
        }

        // The labels are drawn after the background so the text sits on top of the bubble.
        super.draw(batch, parentAlpha);
    }

    protected float getBackgroundY() {
        // The bubble starts one padding below the body label.
        return getY() + bodyLabel.getY() - PADDING;
    }

    protected float getBackgroundWidth() {
        // The width follows the text's glyph width, so short messages get narrow bubbles instead
        // of filling the row.
        return bodyLabel.getGlyphLayout().width  + background.getLeftWidth() + background.getRightWidth();
    }

    protected float getBackgroundHeight() {
        return bodyLabel.getHeight() + PADDING * 2.0f;
    }

    public void setTimeVisible(boolean visible) {
        timeLabel.setVisible(visible);
        invalidate();
    }
}
