/*
 * Popup for one war zone side: it lists the bases assigned to that side and the unassigned bases,
 * with arrows to step to neighboring sides. The constructor and refresh both find the side's
 * RoundGroup and the UNASSIGNED RoundGroup in a BattleLayout and derive the empty slot count.
 * Clicking an assigned base unassigns it, and clicking an unassigned base assigns it to this side,
 * both through the callback from setListener. reopen replaces all open WarZoneWindows with a new
 * one for another side, carrying over the layout and callback.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.game.tutorial.TutorialStep2;
import com.prirevik.titanempires2.save.BattleLayout;
import com.prirevik.titanempires2.save.RoundGroup;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.kingdomui.ArrowButton;
import com.prirevik.titanempires2.war.ui.TitledPanel;

import java.util.ArrayList;
import java.util.List;

public class WarZoneWindow extends TitledPanel {
    private Status side;
    private BattleLayout zone;
    private WarBaseListPanel assignedList;
    private WarBaseListPanel unassignedList;
    /**
     * Package-visible so the select listeners can reach it; while it is null, selections do
     * nothing.
     */
    BaseAssignCallback listener;

    public WarZoneWindow(BattleLayout zone, Status side, boolean closeable) {
        super("", closeable, false);
        this.zone = zone;
        this.side = side;

        // Read the zone for the side and the unassigned zone
        RoundGroup assignedZone = findWarZone(zone);
        RoundGroup unassignedZone = findUnassignedWarZone(zone);

        // On a missing group the constructor reports and returns early, leaving assignedList and
        // unassignedList null and the panel without content.
        if (assignedZone == null || unassignedZone == null) {
            app.getReporter().report(new Throwable("could not find zone"));
            return;
        }

        // Calculate empty slots
        int emptySlots = Math.max(0, assignedZone.requiredBases.intValue() - assignedZone.bases.size());

        // Lists
        assignedList = new WarBaseListPanel(skin, assignedZone.bases, false, emptySlots, false, new BaseUnassignListener(this));
        // The assigned list uses BaseUnassignListener and shows emptySlots placeholders: 5
        // required and 3 assigned gives 2, and more assigned than required clamps to 0. The
        // unassigned list is framed, has no placeholders, and its clicks assign bases to this
        // side.
        unassignedList = new WarBaseListPanel(skin, unassignedZone.bases, true, 0, false, new BaseAssignListener(this, side));

        // Title
        TextStyle titleStyle = new TextStyle(app.getFonts().getFont("SoupOfJustice", 26), skin.getColor("white"), TextEffect.SHADOW);
        // The side's enum name doubles as a localization key, and its text is inserted into
        // WAR_ZONE_FORMAT.
        StyledLabel title = new StyledLabel(LocalizedText.formatText("WAR_ZONE_FORMAT", LocalizedText.genericText(side.name())), titleStyle);
        Image sideIcon = new Image(skin.getDrawable(UiScale.zoneIcon(side, false)), Scaling.fit);
        Table titleLine = new Table();
        titleLine.add(sideIcon).size(UiScale.scale(30.0f)).padLeft(UiScale.scale(10.0f)).padRight(UiScale.scale(5.0f));
        titleLine.add(title).expandX().left();
        titleTable.add(titleLine);

        // Subtitles
        TextStyle subStyle = new TextStyle(app.getFonts().getFont("SoupOfJustice", 16), skin.getColor("black"), TextEffect.NORMAL);
        TextStyle smallStyle = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 12), skin.getColor("gray_brown"), TextEffect.NORMAL);
        StyledLabel assignedLabel = new StyledLabel(LocalizedText.genericText("ASSIGNED"), subStyle);
        StyledLabel unassignedLabel = new StyledLabel(LocalizedText.genericText("UNASSIGNED"), subStyle);
        // These labels hold the required count and the unassigned count from construction time;
        // refresh does not update them.
        StyledLabel slotsText = new StyledLabel(LocalizedText.formatText("MIN_MAX_FORMAT", assignedZone.requiredBases, 14), smallStyle);
        StyledLabel numAvailable = new StyledLabel(LocalizedText.formatText("BASES_FORMAT", unassignedZone.bases.size(), 14), smallStyle);

        // Assemble the content
        Table content = new Table();
        content.add(new PerkRow(skin, side, UiScale.scale(35.0f))).colspan(2).expandX().fillX().padBottom(UiScale.scale(5.0f)).padTop(UiScale.scale(5.0f));
        content.row();
        content.add(assignedLabel).expandX().left();
        content.add(slotsText).expandX().right();
        content.row();
        // Both lists are sized to 70% of the screen width as read when the window is built.
        content.add(assignedList).width(Gdx.graphics.getWidth()*0.7f).expandX().fillX().colspan(2).expandX().left();
        content.row();
        content.add(unassignedLabel).expandX().left().padTop(UiScale.scale(5.0f));
        content.add(numAvailable).expandX().right();
        content.row();
        content.add(unassignedList).width(Gdx.graphics.getWidth()*0.7f).expandX().fillX().colspan(2).expandX().left();

        // Arrows to cycle through the zones
        Table arrowHolder = new Table();
        ArrowButton leftArrow = new ArrowButton(skin.getDrawable("WarScreen/kingdom_war/war_arrow_left"));
        // The arrows are named after tutorial steps, as the user's own base card is.
        leftArrow.setName(TutorialStep2.WAR_ZONE_WINDOW_LEFT_CYCLE_ARROW.name());
        leftArrow.addListener(new PrevPerkListener(this, side));
        ArrowButton rightArrow = new ArrowButton(skin.getDrawable("WarScreen/kingdom_war/war_arrow_right"));
        rightArrow.setName(TutorialStep2.WAR_ZONE_WINDOW_RIGHT_CYCLE_ARROW.name());
        rightArrow.addListener(new NextPerkListener(this, side));
        // Negative outer pads push each arrow 70 scaled units beyond the content edges.
        arrowHolder.add(leftArrow).size(UiScale.scale(50.0f), UiScale.scale(75.0f)).expand().left().padLeft(UiScale.scale(-70.0f));
        arrowHolder.add(rightArrow).size(UiScale.scale(50.0f), UiScale.scale(75.0f)).expand().right().padRight(UiScale.scale(-70.0f));

        // Stack to show arrows on top of content
        Stack sideToggleStack = new Stack();
        // The Stack lays arrowHolder over the content at the same size, so the arrows flank the
        // lists.
        sideToggleStack.add(content);
        sideToggleStack.add(arrowHolder);
        contentTable.add(sideToggleStack).expand().fill();
    }

    public Status getSide() {
        return side;
    }

    /**
     * Matching windows are first collected into a separate list, then dismissed in a second loop,
     * so no dismissal happens while getWindows() is being iterated. Animation is turned off before
     * each dismiss. The new window is not closeable and receives this window's layout and
     * callback.
     */
    void reopen(Status side) {
        // Find all open versions of this window and close them
        List<WarZoneWindow> others = new ArrayList<WarZoneWindow>();
        for(Actor actor : app.getScreenManager().getCurrentScreen().getWindows()) {
            if (actor instanceof WarZoneWindow) {
                others.add((WarZoneWindow)actor);
            }
        }
        for(WarZoneWindow window : others) {
            window.setAnimated(false);
            window.dismiss();
        }

        WarZoneWindow window = new WarZoneWindow(zone, side, false);
        window.setListener(listener);
        window.show();
    }

    public void setListener(BaseAssignCallback listener) {
        this.listener = listener;
    }

    /**
     * Rebinds the existing lists to a new layout without rebuilding the window; the title, labels
     * and side stay as they were built.
     */
    public void refresh(BattleLayout zone) {
        this.zone = zone;

        // Read the zone for the side and the unassigned zone
        RoundGroup assignedZone = findWarZone(zone);
        RoundGroup unassignedZone = findUnassignedWarZone(zone);

        // Same lookup and early return as the constructor; on failure the lists keep their
        // previous bases.
        if (assignedZone == null || unassignedZone == null) {
            app.getReporter().report(new Throwable("could not find zone"));
            return;
        }

        // Calculate empty slots
        int emptySlots = Math.max(0, assignedZone.requiredBases.intValue() - assignedZone.bases.size());

        // Lists
        assignedList.setBases(assignedZone.bases, emptySlots);
        unassignedList.setBases(unassignedZone.bases, 0);
    }

    /**
     * Scans all groups and keeps the last one whose zone equals this window's side, so with
     * duplicates the later group wins. With no match it reports and returns null, and the caller
     * then reports again.
     */
    private RoundGroup findWarZone(BattleLayout zone) {
        RoundGroup warZone = null;
        for(RoundGroup r : zone.roundGroups) {
            if (r.zone == side) {
                warZone = r;
            }
        }
        if (warZone == null) {
            app.getReporter().report(new Throwable("could not find war zone"));
            return null;
        }

        return warZone;
    }

    /**
     * Same scan as findWarZone but for Status.UNASSIGNED, with its own report message.
     */
    private RoundGroup findUnassignedWarZone(BattleLayout zone) {
        RoundGroup warZone = null;
        for(RoundGroup r : zone.roundGroups) {
            if (r.zone == Status.UNASSIGNED) {
                warZone = r;
            }
        }
        if (warZone == null) {
            app.getReporter().report(new Throwable("could not find unassigned war zone"));
            return null;
        }

        return warZone;
    }
}
