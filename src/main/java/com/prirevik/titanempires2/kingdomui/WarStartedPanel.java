/*
 * Notice panel announcing that a war has started. initialize builds the war icon, a wrapped title
 * that names the notice chat's guild, and a detail label pinned at the right. Layout centers the
 * content vertically inside the padding, the preferred height adds 10 scaled units, and incoming
 * chats are ignored.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.titanempires2.save.Chat;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.ChatNotice;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

public class WarStartedPanel extends NoticePanel {
    protected Table contentTable;

    public WarStartedPanel(UiSkin context, ChatNotice notice, UiAnimations animations) {
        super(context, notice, animations);
    }

    @Override
    public void initialize() {
        super.initialize();
        // The guild name comes from the notice's chat, so that chat and its guild must be set
        // before initialize runs.
        this.titleLabel = new StyledLabel(LocalizedText.formatText("WAR_STARTED", new Object[]{this.notice.chat.guild.name}), new TextStyle("BD_Hero_Combined", 12, this.context.getColor("white"), TextEffect.NORMAL));
        OrbImage img = new OrbImage(this.context.getDrawable("BaseScreen/region_base_new/icon_attack_war"));
        this.detailLabel = new StyledLabel("", new TextStyle("BD_Hero_Combined", 10, this.context.getColor("light_brown"), TextEffect.NORMAL));
        this.refresh();
        this.titleLabel.setWrap(true);
        this.titleLabel.setAlignment(Align.left);
        this.contentTable = new Table();
        // The icon is drawn as a square a quarter of its preferred height.
        this.contentTable.add(img).size(img.getPrefHeight() / 4.0f).padRight(UiScale.scale(3.0f)).padLeft(UiScale.scale(-3.0f));
        this.contentTable.add(this.titleLabel).expand().fillX().left().padRight(UiScale.scale(3.0f));
        // The detail label takes a third column, aligned to the top-right of its cell.
        this.contentTable.add(this.detailLabel).right().top().padTop(UiScale.scale(2.0f)).padRight(UiScale.scale(2.0f));
        this.addActor(this.contentTable);
    }

    @Override
    public void layout() {
        super.layout();
        // Inset by twice the padding on each side and centered vertically; for example, height 50
        // and content height 30 give y = 10.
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
}
