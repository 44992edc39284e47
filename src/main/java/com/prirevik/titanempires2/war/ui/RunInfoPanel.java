package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.game.tutorial.TutorialStep2;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.kingdomui.ArmyIcon;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.save.BattleLayout;
import com.prirevik.titanempires2.save.RoundGroup;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.save.WarQueueState;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;

/**
 * Table used for showing the information about a Zone being displayed. Allows
 * the player to Attack, see info of an current run, etc.
 */
class RunInfoPanel extends Table {
    
    final WarWindow screen;

    /**
     * Creates a view that just give you info about a particular zone You can
     * click here to zone to attack a zone
     */
    public RunInfoPanel(final WarWindow screen, BattleLayout battleData, Status zone, boolean isTargeted) {
        // Store screen info
        this.screen = screen;
        
        // Initialize state of display
        screen.zoneHeader = new WarSideHeader(screen, zone, isTargeted);
        // The icon is sized from the label's preferred height so it lines up with the name text.
        ArmyIcon controlZoneArmy = new ArmyIcon(screen.skin, battleData.opponent.combatant);
        TextStyle nameStyle = new TextStyle(screen.app.getFonts().getFont("BD_Hero_Combined", 14), screen.skin.getColor("black"), TextEffect.NORMAL);
        StyledLabel nameLabel = new StyledLabel(battleData.opponent.name, nameStyle);
        Table armyControlled = new Table();
        armyControlled.add(controlZoneArmy).size(nameLabel.getPrefHeight() * 1.25F);
        armyControlled.add(nameLabel).padLeft(UiScale.scale(3f));
        // Find the last round group for this zone
        RoundGroup recentRun = null;
        // Unlike WarWindow's targeted lookup, this keeps going and keeps the last matching group.
        for (RoundGroup round : screen.warData.roundGroups) {
            if (round.zone != zone) {
                continue;
            }
            recentRun = round;
        }
        // Based on the data for this zone in this warData object,
        // generate a representative RunState enum
        if (screen.app.getSave().getWarSave().attackTarget != Status.UNASSIGNED && screen.app.getSave().getWarSave().attackTarget != zone) {
            screen.runState = WarRunState.ANOTHER_RUN_IN_PROGRESS;
        }
        // Run finished?
        if (screen.app.getSave().getWarSave().attackingZones.contains(zone)) {
            screen.runState = WarRunState.COMPLETE;
        } /* Different run finished? */ else if (screen.app.getSave().getWarSave().attackingZones.size() > 0) {
            screen.runState = WarRunState.RUNS_COMPLETE;
        }
        // Intermission?
        if (battleData.queueState == WarQueueState.INTERMISSION) {
            screen.runState = WarRunState.INTERMISSION;
        }

        // Now assemble all the action buttons and stuff we need to display
        
        // Bottom content, which is a table that has 3 sections
        // First section is left, tells if zone is being targeted or not
        // Second is center, is attack button or whatever attack state is relevant
        // Third is right and stays empty
        Table bottomContent = new Table();
        Table leftCell = new Table();
        Table centerCell = new Table();
        Table rightCell = new Table();
        // Three cells of equal width so the attack control sits in the center.
        bottomContent.add(leftCell).width(WarWindow.TAB_WIDTH);
        bottomContent.add(centerCell).width(WarWindow.TAB_WIDTH);
        bottomContent.add(rightCell).width(WarWindow.TAB_WIDTH);
        
        // Add the target button if this isn't intermission
        if (screen.runState != WarRunState.INTERMISSION && com.prirevik.titanempires2.game.logic.WarPermissions.canSetTargets(screen.app.getSave())) {
            screen.targetButton = new LabelButton(isTargeted? screen.skin.getDrawable("WarScreen/buttons/button_tan_down") : screen.skin.getDrawable("BaseScreen/buttons/button_tan"),
                    LocalizedText.genericText("TARGET"), new TextStyle("SoupOfJustice", 16, screen.skin.getColor("white"), TextEffect.SHADOW));
            screen.targetButton.addListener(screen.targetListener);
            leftCell.add(screen.targetButton).expandX().left();
        }
        // Add the attack button or label, depends on state
        switch (screen.runState) {
            case ATTACK:
                // Sword and shield orange button
                screen.attackButton = new LabelButton(screen.skin.getDrawable("BaseScreen/buttons/button_orange"),
                        LocalizedText.genericText("ATTACK"), new TextStyle("SoupOfJustice", 16, screen.skin.getColor("white"), TextEffect.SHADOW));
                // Add tutorial name
                screen.attackButton.setName(TutorialStep2.WAR_ATTACK_WINDOW_ATTACK_BUTTON.name());
                screen.attackButton.addListener(this.screen.attackListener);
                centerCell.add(screen.attackButton).expandX().fillX();
                break;
            case ANOTHER_RUN_IN_PROGRESS:
                // Gray information label describing 'another run in progress'
                centerCell.add(new InfoBanner(screen, LocalizedText.genericText("ANOTHER_RUN_IN_PROGRESS"))).expandX().fillX();
                break;
            case RUNS_COMPLETE: /* same thing as run complete */
            case COMPLETE:
                // Gray banner describing this run is over
                centerCell.add(new InfoBanner(screen, LocalizedText.genericText("RUN_COMPLETE"))).expandX().fillX();
                break;
            case INTERMISSION:
                centerCell.add(new InfoBanner(screen, LocalizedText.genericText("WAIT_FOR_INTERMISSION_TO_ATTACK"))).expandX().fillX();
                break;
            default:
                break;
        }

        // Every branch is empty, so this switch has no effect.
        switch (screen.runState) {
            case ATTACK:
                break;
            case ANOTHER_RUN_IN_PROGRESS:
                break;
            case RUNS_COMPLETE:
            case COMPLETE:
                break;
            case INTERMISSION:
                break;
        }       

        // Add all the elements to the table
        this.add(screen.zoneHeader).height(WarWindow.FOOTER_HEIGHT).expandX().fillX().padTop(UiScale.scale(5f));
        this.row();
        // Show name of army
        this.add(armyControlled).expandX().left().padTop(UiScale.scale(5f));
        this.row();
        // Uses screen.warData, which is the same object as battleData when built by WarWindow.
        this.add(new AttackRoundsScroller(screen, screen.warData.attackRounds, recentRun, screen.runState)).expandX().fillX();
        this.row();
        // Add the bottom row content
        this.add(bottomContent).expand().fillX();
    }
}
