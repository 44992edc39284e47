/*
 * Builds a horizontal strip of target cards, one per base in a round group, and scrolls it to the
 * current round when an attack is in progress. The constructor works out a progress index from the
 * war save, or from a cooldown entry when the run is complete. Cards before that index are marked
 * completed, and the card at it shows its summary. It also stores a pending scroll offset, which
 * act applies once the scroll pane has been laid out.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.battlesummary.WarTargetCard;
import com.prirevik.titanempires2.save.CooldownEntry;
import com.prirevik.titanempires2.save.Multiplier;
import com.prirevik.titanempires2.save.RoundGroup;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.save.WarBase;
import com.prirevik.titanempires2.support.UiScale;

class AttackRoundsScroller extends Table {

    /** The screen that we belong to. */
    final WarWindow screen;

    private ScrollPane rowsScroll;
    /**
     * Zero means no scroll is pending, so any state other than ATTACK never scrolls.
     */
    private float scrollTarget = 0;

    /** Creates a new AttackRoundsScroller from the provided zone and round */
    public AttackRoundsScroller(final WarWindow screen, Multiplier zone, RoundGroup round, WarRunState battleState) {
        this.screen = screen;
        
        // The progress index starts as the save's run round. In COMPLETE it is replaced by the
        // cooldown's remaining count, or by 0 when no cooldown entry exists for this zone and
        // multiplier.
        int currentRound = screen.app.getSave().getWarSave().runRound;
        
        if (battleState == WarRunState.COMPLETE) {
            CooldownEntry cooldown = screen.app.getSave().getCooldown(round.zone, zone);
            if (cooldown != null) {
                currentRound = cooldown.remaining;
            } else {
                currentRound = 0;
            }
        }
        Status currentZone = screen.app.getSave().getWarSave().attackTarget;
        
        Table rows = new Table();
        boolean isBattleState = battleState == WarRunState.ATTACK ? true : false;

        for (int i = 0; i < round.bases.size(); i++) {
            WarBase base = round.bases.get(i);
            
            boolean completeState = false;
            if (battleState == WarRunState.COMPLETE) {
                // In COMPLETE, every card whose index is below the progress index counts as done,
                // whatever the zone; for example, 2 marks cards 0 and 1.
                completeState = currentRound > i ? true : false;
            } else {
                // Otherwise the group must also be the zone under attack, so cards in other zones
                // never appear completed.
                completeState = round.zone == currentZone && currentRound > i;
            }

            // Only the card whose index equals the progress index, and only in ATTACK, shows a
            // summary; an index at or past the base count shows none.
            WarTargetCard card = new WarTargetCard(screen.skin, base).setUseLevelLabel(completeState).setShowSummary(i == currentRound && isBattleState).setShowOverlayButton(true);
            card.buildLayout();
            rows.add(card).width(WarWindow.ROW_HEIGHT).height(WarWindow.HEADER_HEIGHT).padBottom(UiScale.scale(15));
        }

        rowsScroll = new ScrollPane(rows);
        // Only vertical scrolling is disabled, so the strip scrolls sideways.
        rowsScroll.setScrollingDisabled(false, true);
        if (isBattleState) {
            // Aims two cards past the current one; for example, round 1 gives 3 × ROW_HEIGHT.
            scrollTarget = (currentRound + 2) * WarWindow.ROW_HEIGHT;
        }
        // Caps the strip at 70% of the screen width so it scrolls instead of growing wider.
        add(rowsScroll).maxWidth(Gdx.graphics.getWidth() *0.7f).expandX().left();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Scroll width stays 0 until the pane has been laid out, so the scroll waits for a real
        // layout and is then cleared to run only once.
        if(scrollTarget != 0 && rowsScroll.getScrollWidth() > 0) {
            rowsScroll.scrollTo(scrollTarget, 0, WarWindow.ROW_HEIGHT, WarWindow.HEADER_HEIGHT);
            scrollTarget = 0;
        }
    }
}
