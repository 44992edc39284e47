/*
 * Notice panel that counts down to a war's start. initialize parses the start time from the notice
 * chat's extras, converts it with ServerClock to local time, and builds an icon, a wrapped title
 * and a detail line. refresh runs on every act call and writes the time left into the detail line.
 * Once no time remains the panel removes itself from its parent. Incoming chats are ignored.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.titanempires2.save.Chat;
import com.prirevik.titanempires2.data.save.ChatExtraKey;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.ServerClock;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.ChatNotice;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

public class WarCountdownPanel extends NoticePanel {
    protected Table contentTable;
    /**
     * Local time in milliseconds. It stays 0 when the extra cannot be parsed, and then the first
     * refresh sees zero remaining and removes the panel.
     */
    private long warStartMillis;

    public WarCountdownPanel(UiSkin context, ChatNotice notice, UiAnimations animations) {
        super(context, notice, animations);
    }

    @Override
    public void initialize() {
        super.initialize();
        this.titleLabel = new StyledLabel(LocalizedText.formatText("WAR_QUEUE_ERROR", new Object[0]), new TextStyle("BD_Hero_Combined", 12, this.context.getColor("white"), TextEffect.NORMAL));
        OrbImage icon = new OrbImage(this.context.getDrawable("BaseScreen/tutorial/tutorial_exclaim"));
        this.detailLabel = new StyledLabel("", new TextStyle("BD_Hero_Combined", 10, this.context.getColor("light_brown"), TextEffect.NORMAL));
        this.titleLabel.setWrap(true);
        this.titleLabel.setAlignment(Align.left);
        this.detailLabel.setWrap(true);
        this.detailLabel.setAlignment(Align.left);
        // A missing or non-numeric start time makes parseLong throw NumberFormatException, which
        // is printed and swallowed.
        try {
            this.warStartMillis = ServerClock.toLocalTime(Long.parseLong(this.notice.chat.extras.get(ChatExtraKey.WAR_START_TIME)));
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        // refresh needs detailLabel, so it must run after that label exists; it does not use
        // contentTable, so calling it before the table is built is fine.
        this.refresh();
        this.contentTable = new Table();
        // The exclamation icon is drawn at a fifth of its preferred width and height.
        this.contentTable.add(icon).size(icon.getPrefWidth() / 5.0f, icon.getPrefHeight() / 5.0f).padRight(UiScale.scale(3.0f)).padLeft(UiScale.scale(-3.0f));
        this.contentTable.add(this.titleLabel).expand().fillX().left().padRight(UiScale.scale(3.0f));
        this.contentTable.row();
        // An empty first cell keeps the detail line under the title rather than under the icon.
        this.contentTable.add();
        this.contentTable.add(this.detailLabel).expandX().left();
        this.addActor(this.contentTable);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        this.refresh();
    }

    @Override
    public void layout() {
        super.layout();
        // Centers the content vertically and insets it by twice the padding on each side; for
        // example, height 60 and content height 40 put it at y = 10.
        this.contentTable.setBounds(this.padding * 2.0f, (this.getHeight() - this.contentTable.getPrefHeight()) / 2.0f, this.getWidth() - (this.padding * 4.0f), this.contentTable.getPrefHeight());
    }

    @Override
    public float getPrefHeight() {
        // Relies on contentTable, so it is only valid after initialize has run.
        return this.contentTable.getPrefHeight() + UiScale.scale(10.0f);
    }

    @Override
    public void onChat(Chat chat) {
    }

    @Override
    public void refresh() {
        // Clamped at 0 so a start time already passed gives zero rather than a negative duration.
        long remaining = Math.max(0L, this.warStartMillis - System.currentTimeMillis());
        this.detailLabel.setText(LocalizedText.formatText("WAR_BEGINS_IN_2", new Object[]{LocalizedText.durationText(remaining, 2)}));
        if (remaining == 0) {
            this.remove();
        }
    }
}
