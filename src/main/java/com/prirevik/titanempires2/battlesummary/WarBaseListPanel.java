/*
 * Horizontally scrolling strip of base cards for one war zone, followed by placeholder slots
 * asking for more bases. The constructor and setBases both store their inputs and call rebuild,
 * which clears and recreates all children. Callers therefore swap in new data rather than editing
 * cards. Each card forwards clicks to selectListener through BaseClickListener, and cards for
 * bases the user may not move have their OrbImages greyed out.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.game.logic.WarPermissions;
import com.prirevik.titanempires2.game.tutorial.TutorialStep2;
import com.prirevik.titanempires2.save.WarBase;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.kingdomui.OrbImage;

import java.util.List;

public class WarBaseListPanel extends Table {
    private static final float CELL_WIDTH = UiScale.scale(75);
    private static final float CELL_HEIGHT = UiScale.scale(65);
    private ScrollPane scrollPane;
    private List<WarBase> bases;
    private UiSkin skin;
    private boolean framed;
    /**
     * Package-visible so BaseClickListener can read it at click time. A null value also makes each
     * card show its own overlay button.
     */
    BaseSelectListener selectListener;
    private int emptySlots;
    private boolean compact;
    private GameApp app = (GameApp) Gdx.app.getApplicationListener();

    public WarBaseListPanel(UiSkin skin, List<WarBase> bases, boolean framed, int emptySlots, boolean compact, BaseSelectListener goListener) {
        this.skin = skin;
        this.bases = bases;
        this.framed = framed;
        this.selectListener = goListener;
        this.emptySlots = emptySlots;
        this.compact = compact;
        rebuild();
    }

    public void setBases(List<WarBase> bases, int emptySlots){
        this.bases = bases;
        this.emptySlots = emptySlots;
        rebuild();
    }

    private void rebuild() {
        // Clearing first stops a repeated rebuild from appending a second strip.
        clearChildren();
        // Base entries
        TextStyle unlock = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 12), skin.getColor("white"), TextEffect.SHADOW);
        Table baseList = new Table();
        for(WarBase base : bases) {
            // With no select listener the card shows its overlay button, and compact turns on its
            // region panel.
            WarTargetCard card = new WarTargetCard(skin, base)
                    .setUseLevelLabel(false)
                    .setShowSummary(false)
                    .setShowOverlayButton(selectListener == null)
                    .setShowRegionPanel(compact)
                    .setInteractive(true);
            card.buildLayout();
            // The user's own card is given a tutorial step's name so that step can find it by
            // name.
            if (base.userInfo.id.longValue() == app.getUser().getId()) {
                card.setName(TutorialStep2.WAR_ZONE_WINDOW_YOUR_BASE.name());
            }
            card.setTouchable(Touchable.enabled);
            card.addListener(new BaseClickListener(this, base));
            // Greying is only visual: disabled cards still carry the click listener, so their
            // clicks still reach the select listener.
            if (!WarPermissions.canMoveBase(base.userInfo.id.longValue(), app.getUser())) {
                markDisabled(card);
            }
            baseList.add(card).size(CELL_WIDTH, CELL_HEIGHT).padBottom(compact ? UiScale.scale(15.0f) : 0);
        }
        // Empty slots
        for(int i = 0; i < emptySlots; i++) {
            StyledLabel need = new StyledLabel(LocalizedText.genericText("NEED_BASE"), unlock);
            Image exclaim = new Image(skin.getDrawable("BaseScreen/tutorial/tutorial_exclaim"), Scaling.fit);
            Table overlay = new Table();
            overlay.add(exclaim).size(UiScale.scale(25.0f)).expandY().bottom();
            overlay.row();
            // The negative top pad pulls the text up toward the icon.
            overlay.add(need).expand().padTop(UiScale.scale(-2.0f)).padBottom(UiScale.scale(5.0f)).top();
            OrbImage slot = new OrbImage(skin.getDrawable("WarScreen/kingdom_war/war_popup_slot"));
            slot.setScaling(Scaling.fit);
            Stack empty = new Stack();
            empty.add(slot);
            empty.add(overlay);
            Table crop = new Table();
            crop.add(empty).size(CELL_WIDTH, CELL_HEIGHT * 0.7f).expand().bottom();
            baseList.add(crop).size(CELL_WIDTH, CELL_HEIGHT);
        }

        // Show "no bases" message if the list has neither bases nor empty slots
        if (emptySlots == 0 && bases.size() == 0) {
            // The message takes a card's place in the row, so it is sized like one cell.
            TextStyle blackText = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 12), skin.getColor("black"), TextEffect.NORMAL);
            baseList.add(new StyledLabel(LocalizedText.genericText("NO_BASES"), blackText)).expandX().left().padLeft(UiScale.scale(5.0f)).size(CELL_WIDTH, CELL_HEIGHT);
        }

        scrollPane = new ScrollPane(baseList);
        // Only vertical scrolling is disabled, so the pane scrolls sideways along baseList, which
        // holds a single row because row() is never called on it.
        scrollPane.setScrollingDisabled(false, true);

        // The framed variant stacks the pane over a rounded image tinted stone_tan and fills the
        // width. The plain one stays left-aligned at its natural width.
        if (framed) {
            Image back = new Image(skin.getDrawable("BaseScreen/gifting/whiterounded"));
            back.setColor(skin.getColor("stone_tan"));
            Table content = new Table();
            content.add(scrollPane).expandX().left();

            Stack all = new Stack();
            all.add(back);
            all.add(content);

            add(all).expandX().fillX();
        } else {
            add(scrollPane).expandX().left();
        }
    }

    /**
     * Walks the actor tree depth-first and greys out each OrbImage at any depth; other actors are
     * left unchanged.
     */
    private void markDisabled(Group group) {
        for(Actor child : group.getChildren()) {
            if (child instanceof Group) {
                markDisabled((Group)child);
            }
            if (child instanceof OrbImage) {
                ((OrbImage)child).setGrayedOut(true);
            }
        }
    }
}
