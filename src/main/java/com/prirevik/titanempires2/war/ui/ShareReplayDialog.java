/*
 * Lets the player edit a message and post it with a replay to chat. Tapping the message label
 * opens a text input dialog that reports back through the TextInputListener methods. The send
 * button's listener reads replayId and the label's text when pressed. Both listeners reach these
 * package-private fields directly.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.war.kingdomui.TextInputListener;

public class ShareReplayDialog extends TitledPanel implements TextInputListener
{
    Label messageLabel;
    long replayId;

    public ShareReplayDialog(String message, long replayId)
    {
        super(LocalizedText.genericText("SHARE_REPLAY_TITLE"));
        this.replayId = replayId;

        TextStyle labelStyle = new TextStyle("BD_Hero_Combined", 16, skin.getColor("white"), TextEffect.SHADOW);
        labelStyle.background = skin.getDrawable("BaseScreen/chat/Chat_Typebox");
        // Shifts the text 5 scaled units in from the left edge of the typebox background.
        labelStyle.background.setLeftWidth(UiScale.scale(5));
        messageLabel = new StyledLabel(message, labelStyle);
        // Long text is cut with an ellipsis to fit the 200 scaled units of width set below.
        messageLabel.setEllipsis(true);
        messageLabel.setTouchable(Touchable.enabled);
        messageLabel.addListener(new ShareReplayLabelListener(this));

        LabelButton button = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_orange"), LocalizedText.genericText("SEND"),
            new TextStyle("SoupOfJustice", 16, skin.getColor("white"), TextEffect.SHADOW));
        button.addListener(new ShareReplaySendListener(this));

        contentTable.add(messageLabel).width(UiScale.scale(200)).padTop(UiScale.scale(5));
        contentTable.row();
        contentTable.add(button).padTop(UiScale.scale(10));
    }

    @Override
    public void setMessage(String message)
    {
        messageLabel.setText(message);
    }

    @Override
    public void onClose()
    {
    }
}
