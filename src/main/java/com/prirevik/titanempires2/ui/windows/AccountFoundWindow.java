package com.prirevik.titanempires2.ui.windows;

import com.prirevik.titanempires2.save.ExistingUserInfos;
import com.prirevik.titanempires2.save.UserInfoResponse;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.war.ui.TitledPanel;

/**
 * Lists the accounts found for this device or user, one row each. Once closed, the accounts count
 * as known, so a later reply about them does not open the window again.
 */
public class AccountFoundWindow extends TitledPanel {
    private ExistingUserInfos existing;
    private AccountFoundReason reason;

    public AccountFoundWindow(ExistingUserInfos existing, AccountFoundReason reason) {
        super("");
        update(existing, reason);
    }

    /** Shows new data in the open window. */
    public void update(ExistingUserInfos existing, AccountFoundReason reason) {
        this.existing = existing;
        this.reason = reason;
        // Old rows are cleared first, so update replaces the list instead of appending to it.
        contentTable.clearChildren();
        // Without a skin the list stays empty, but existing and reason are still stored.
        if (skin == null) return;
        TextStyle style = new TextStyle("BD_Hero_Combined", 16, skin.getColor("dark_brown"), TextEffect.NORMAL);
        // One row per user; an empty list gives an empty window.
        for (UserInfoResponse user : existing.users) {
            contentTable.add(new StyledLabel(user.user.player.name + " - " + user.user.cityName, style))
                    .pad(UiScale.scale(6)).row();
        }
    }

    public ExistingUserInfos getAccounts() {
        return existing;
    }

    public AccountFoundReason getReason() {
        return reason;
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // The ids are recorded only when app is set. With app null, closing marks nothing as
        // known.
        if (app != null) {
            for (UserInfoResponse user : existing.users) {
                app.knownUserIds.add(user.user.player.id);
            }
        }
    }
}
