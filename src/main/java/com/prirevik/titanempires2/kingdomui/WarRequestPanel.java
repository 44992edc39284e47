/*
 * Notice panel that merges war requests from chat messages into one title line. The constructor
 * adds the notice's own chat, and onChat adds each new request at the front. After every addition
 * buildRequestText drops repeat senders, keeping each sender's first entry in array order, which
 * is the newest one. It then picks a message for one, two, three or more requests. The constructor
 * uses pendingRequests and titleLabel, which only initialize assigns, so both must exist by the
 * time the parent constructor returns.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.collections.iterators.ResourceCloser;
import com.prirevik.titanempires2.save.Chat;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.ChatNotice;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WarRequestPanel extends NoticePanel {
    protected Table contentTable;
    /**
     * Declared without an initializer: it is assigned in initialize, and a field initializer would
     * run only after the parent constructor, replacing any array set during it.
     */
    protected Array<Chat> pendingRequests;

    public WarRequestPanel(UiSkin context, ChatNotice notice, UiAnimations animations) {
        super(context, notice, animations);
        this.pendingRequests.add(notice.chat);
        this.titleLabel.setText(buildRequestText());
    }

    /**
     * The current user is shown with the localized "you" text, and a sender with a name by that
     * name. A null chat or an empty or missing name gives the bracketed localized no-name text.
     */
    protected String describeSender(Chat chat) {
        if (chat != null) {
            if (chat.sender.id.longValue() == app.getUser().getId()) {
                return LocalizedText.genericText("CHAT_YOU");
            }
            if (chat.sender.name != null && !chat.sender.name.isEmpty()) {
                return chat.sender.name;
            }
        }
        return "<" + LocalizedText.genericText("NO_NAME") + ">";
    }

    /**
     * Example: requests from A, B, A in array order mark the third as a duplicate, leaving A, B
     * and the two-name message. Five distinct senders give the three-or-more message with the
     * first three names and 2.
     */
    private String buildRequestText() {
        // Keep only the first request from each sender
        List<Chat> duplicates = new ArrayList<>();
        List<Long> senderIds = new ArrayList<>();
        Iterator<Chat> iterator = this.pendingRequests.iterator();
        while (iterator.hasNext()) {
            try {
                Chat chat = iterator.next();
                // Sender ids are Long objects, so contains compares them by value through equals.
                if (senderIds.contains(chat.sender.id)) {
                    duplicates.add(chat);
                }
                senderIds.add(chat.sender.id);
            } catch (Throwable t) {
                ResourceCloser.close(iterator);
                throw t;
            }
        }
        ResourceCloser.close(iterator);
        // Duplicates are collected first and removed only after the loop, so the array is not
        // changed while it is being iterated.
        for (Chat duplicate : duplicates) {
            this.pendingRequests.removeValue(duplicate, true);
        }
        return this.pendingRequests.size == 0 ? "" : this.pendingRequests.size == 1 ? LocalizedText.formatText("WAR_REQUEST_1", new Object[]{describeSender(this.pendingRequests.get(0))}) : this.pendingRequests.size == 2 ? LocalizedText.formatText("WAR_REQUEST_2", new Object[]{describeSender(this.pendingRequests.get(0)), describeSender(this.pendingRequests.get(1))}) : this.pendingRequests.size == 3 ? LocalizedText.formatText("WAR_REQUEST_3", describeSender(this.pendingRequests.get(0)), describeSender(this.pendingRequests.get(1)), describeSender(this.pendingRequests.get(2))) : LocalizedText.formatText("WAR_REQUEST_N", describeSender(this.pendingRequests.get(0)), describeSender(this.pendingRequests.get(1)), describeSender(this.pendingRequests.get(2)), Integer.valueOf(this.pendingRequests.size - 3));
    }

    @Override
    public void initialize() {
        // An ordered array with initial capacity 16; ordering keeps the front-insertion order that
        // decides which entry per sender survives.
        this.pendingRequests = new Array<>(true, 16);
        super.initialize();
        // The label starts empty; the constructor and onChat set its text.
        this.titleLabel = new StyledLabel("", new TextStyle("BD_Hero_Combined", 12, this.context.getColor("white"), TextEffect.NORMAL));
        OrbImage icon = new OrbImage(this.context.getDrawable("BaseScreen/region_base_new/icon_attack_war"));
        this.titleLabel.setWrap(true);
        this.titleLabel.setAlignment(Align.topLeft);
        this.contentTable = new Table();
        // The war icon is drawn as a square a quarter of its preferred height.
        this.contentTable.add(icon).size(icon.getPrefHeight() / 4.0f).padRight(UiScale.scale(3.0f)).padLeft(UiScale.scale(-3.0f));
        this.contentTable.add(this.titleLabel).expand().fillX().top().left().padRight(UiScale.scale(3.0f));
        this.addActor(this.contentTable);
    }

    @Override
    public void layout() {
        super.layout();
        // Same centered, padded placement as the other notice panels: inset by twice the padding
        // on each side and centered vertically.
        this.contentTable.setBounds(this.padding * 2.0f, (this.getHeight() - this.contentTable.getPrefHeight()) / 2.0f, this.getWidth() - (this.padding * 4.0f), this.contentTable.getPrefHeight());
    }

    @Override
    public float getPrefHeight() {
        return this.contentTable.getPrefHeight() + UiScale.scale(10.0f);
    }

    /**
     * Left empty because the title changes only when a request arrives.
     */
    @Override
    public void refresh() {
    }

    @Override
    public void onChat(Chat chat) {
        // Inserting at index 0 makes this chat the one kept if its sender already has an earlier
        // request.
        this.pendingRequests.insert(0, chat);
        this.titleLabel.setText(buildRequestText());
    }
}
