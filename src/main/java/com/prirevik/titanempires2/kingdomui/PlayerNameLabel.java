package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.save.PlayerInfo;
import com.prirevik.titanempires2.save.Stats;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

/** A player's name, with a description line and a guild line ("guild - level N") under it. */
public class PlayerNameLabel extends Table {
    private final UiSkin skin;
    private final StyledLabel nameLabel, descriptionLabel, guildLabel;

    public PlayerNameLabel(UiSkin skin) {
        this(skin, 0, true, 14);
    }

    /** height: the name row's height (0: its own); centered: lines centred rather than left-aligned. */
    public PlayerNameLabel(UiSkin skin, float height, boolean centered, int fontSize) {
        this.skin = skin;
        // The name is four points larger than the other lines: the default size 14 gives 18 for
        // the name and 14 for the rest.
        nameLabel = new StyledLabel("", style(fontSize + 4, "white"));
        descriptionLabel = new StyledLabel("", style(fontSize, "stone_tan"));
        guildLabel = new StyledLabel("", style(fontSize, "light_brown"));
        if (!centered) left();
        // A height above 0 fixes the name row's height; 0 or below leaves it at the label's
        // preferred height.
        if (height > 0) add(nameLabel).height(height).row();
        else add(nameLabel).row();
        add(descriptionLabel).row();
        add(guildLabel);
    }

    private TextStyle style(int size, String color) {
        return new TextStyle("BD_Hero_Combined", size, skin.getColor(color), TextEffect.SHADOW);
    }

    /** Sets the player name shown (not the actor's name). */
    @Override
    public void setName(String name) {
        // nameLabel is null until this constructor assigns it, so a call made before then is
        // ignored.
        if (nameLabel != null) nameLabel.setText(name);
    }

    /** The local side of a "player versus player" header: the player's name. */
    public void setPlayerInfo(PlayerInfo info) {
        setName(info.name);
    }

    /** The other side: "vs" and the opponent's name on the description line. */
    public void setOpponentInfo(Stats opponent) {
        setDescription("vs " + opponent.name);
    }

    public void setDescription(String description) {
        descriptionLabel.setText(description);
    }

    /** The guild and the player's level; a rank below 0 is not shown. */
    public void setGuild(String guild, int level, int rank) {
        // For example, guild "Ash", level 12 and rank 3 give "Ash - Lv 12 #3"; a null guild leaves
        // only "Lv 12 #3".
        guildLabel.setText((guild == null ? "" : guild + " - ") + "Lv " + level + (rank >= 0 ? " #" + rank : ""));
    }

    /** Sets the name's size; the other lines follow at four points smaller. */
    public void setFontSize(int size) {
        nameLabel.setStyle(style(size, "white"));
        // Kept at 8 or more: size 10 gives 8 here rather than 6.
        descriptionLabel.setStyle(style(Math.max(8, size - 4), "stone_tan"));
        guildLabel.setStyle(style(Math.max(8, size - 4), "light_brown"));
    }
}
