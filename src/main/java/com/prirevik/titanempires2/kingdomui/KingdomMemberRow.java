/*
 * A reusable member row, filled through setData. It stores the member, the kingdom and three
 * candidate values, then shows the one picked by the current SortMode. setSortMode can switch the
 * shown value later without new data. As a WarTarget it reports its own bounds and the member's
 * id, name and role. Those getters read member and kingdom, so setData must have run before they
 * are called.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.save.BattleData;
import com.prirevik.titanempires2.save.PlayerRow;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.RowSelectListener;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.ui.WarTarget;

/**
 * One member in the kingdom member list: place, role icon, name (with a friend mark) and the value the
 * list is sorted by. Tapping it tells the listener, with the row as the on-screen target.
 */
class KingdomMemberRow extends Table implements WarTarget {
    private final UiSkin skin;
    private final StyledLabel placeLabel, nameLabel, valueLabel;
    /**
     * roleIcon starts with no drawable; setData fills it from the member's role.
     */
    private final Image roleIcon = new Image(), friendIcon;
    private PlayerRow member;
    private BattleData kingdom;
    private long influence;
    private int score, titanPower;
    /**
     * Influence is shown until setSortMode picks another value.
     */
    private SortMode sortMode = SortMode.INFLUENCE;

    KingdomMemberRow(UiSkin skin, final RowSelectListener listener) {
        this.skin = skin;
        setBackground(skin.getDrawable("BaseScreen/friends/BG"));
        TextStyle style = new TextStyle("BD_Hero_Combined", 14, skin.getColor("dark_brown"), TextEffect.NORMAL);
        placeLabel = new StyledLabel("", style);
        nameLabel = new StyledLabel("", style);
        nameLabel.setEllipsis(true);
        valueLabel = new StyledLabel("", style);
        roleIcon.setScaling(Scaling.fit);
        friendIcon = new Image(skin.getDrawable(UiScale.iconName("FRIEND")), Scaling.fit);
        // The role and friend icons share one square size on either side of the stretching name.
        float icon = UiScale.ICON_SIZE;
        add(placeLabel).width(UiScale.scale(30)).pad(UiScale.scale(5));
        add(roleIcon).size(icon);
        add(nameLabel).expandX().fillX().padLeft(UiScale.scale(5));
        add(friendIcon).size(icon);
        add(valueLabel).padLeft(UiScale.scale(5)).padRight(UiScale.scale(10));
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Taps on a row that setData has not filled yet are ignored.
                if (member != null) listener.onSelect(member, KingdomMemberRow.this);
            }
        });
    }

    void setData(PlayerRow member, long influence, BattleData kingdom, int place, int score, boolean friend, int titanPower) {
        this.member = member;
        this.kingdom = kingdom;
        this.influence = influence;
        this.score = score;
        this.titanPower = titanPower;
        placeLabel.setText(String.valueOf(place));
        roleIcon.setDrawable(skin.getDrawable(UiScale.iconName(member.player.clanRole)));
        nameLabel.setText(member.player.name);
        // The icon is hidden rather than removed, so its fixed-size cell keeps the value column
        // aligned across rows.
        friendIcon.setVisible(friend);
        showValue();
    }

    void setSortMode(SortMode mode) {
        sortMode = mode;
        showValue();
    }

    /** A disabled row (e.g. a kicked member) is dimmed and can't be tapped. */
    void setDisabled(boolean disabled) {
        setTouchable(disabled ? Touchable.disabled : Touchable.enabled);
        setColor(disabled ? Color.GRAY : Color.WHITE);
    }

    private void showValue() {
        // Before the first setData there is nothing to show, so a mode change only records the
        // mode.
        if (member == null) return;
        switch (sortMode) {
        case ONLINE:
            long last = member.player.lastOnline;
            // A lastOnline of -1 is read as online now; any other value goes to timeAgoText.
            valueLabel.setText(last == -1 ? LocalizedText.genericText("ONLINE_NOW") : LocalizedText.timeAgoText(last));
            break;
        case PRIZES:
            valueLabel.setText(UiScale.formatNumber(score));
            break;
        case TITAN_POWER:
            valueLabel.setText(UiScale.formatNumber(titanPower));
            break;
        // INFLUENCE and any mode without its own case land here.
        default:
            valueLabel.setText(UiScale.formatNumber(influence));
        }
    }

    @Override
    public Vector2 getAnchorPoint() {
        // This is the row's centre in its parent's coordinates: a row at (10, 200) that is 300×40
        // gives (160, 220).
        return new Vector2(getX() + getWidth() / 2, getY() + getHeight() / 2);
    }

    @Override
    public Vector2 getSize() {
        return new Vector2(getWidth(), getHeight());
    }

    @Override
    public Vector2 getPosition() {
        return new Vector2(getX(), getY());
    }

    @Override
    public long getRegionId() {
        // Member rows carry no region, so this is always 0.
        return 0;
    }

    @Override
    public long getTargetId() {
        return member.player.id;
    }

    /** The member's kingdom. */
    @Override
    public long getOwnerId() {
        return kingdom.stats.id;
    }

    @Override
    public String getTargetName() {
        return member.player.name;
    }

    @Override
    public String getSubtitle() {
        // The role's enum name is used as the key for its localized text.
        return LocalizedText.genericText(member.player.clanRole.name());
    }
}
