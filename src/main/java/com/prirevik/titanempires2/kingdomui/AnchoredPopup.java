/*
 * A small popup tied to an anchor actor. attachTo adds it to the anchor's stage, sizes it, centers
 * it above the anchor and registers a DismissListener on the anchor, so that clicking the anchor
 * removes the popup; remove unregisters that listener. computePosition and updatePosition
 * recompute placement as the anchor moves and can flip the popup below the anchor. show instead
 * wraps the popup in a PopupContainer attached to an entity through the RepresentationManager, and
 * subclasses override the size and flip hooks.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.titanempires2.effects.RepresentationManager;
import com.prirevik.titanempires2.game.entities.Entity;
import com.prirevik.titanempires2.game.tutorial.TutorialHint;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.support.UiScale;

public class AnchoredPopup extends WidgetGroup {
    protected Actor anchor;
    protected Entity battleView;
    protected RepresentationManager renderer;
    protected ClickListener dismissListener = new DismissListener(this);
    private boolean dismissable;
    private boolean forceFlip;
    private TutorialHint source;

    /**
     * skin is not used here; only the hint and its dismissable flag are kept.
     */
    public AnchoredPopup(UiSkin skin, TutorialHint forActor) {
        this.dismissable = forActor.isDismissable();
        this.source = forActor;
    }

    @Override
    public boolean remove() {
        // The listener is taken off the anchor first, so later anchor clicks no longer reach this
        // popup.
        if (this.anchor != null) {
            this.anchor.removeListener(this.dismissListener);
        }
        return super.remove();
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        // The call to invalidate makes the layout recompute at the new scale.
        invalidate();
    }

    public void attachTo(Actor src) {
        this.anchor = src;
        Stage stage = src.getStage();
        // With no stage, nothing is added or positioned, but anchor is still set, so
        // updatePosition returns false until the anchor joins a stage.
        if (stage != null) {
            stage.addActor(this);
            setSize(getPopupWidth(), getPopupHeight());
            // The size is set before positioning because centering uses getWidth.
            positionAbove(src.localToStageCoordinates(new Vector2()));
            src.addListener(this.dismissListener);
        }
    }

    protected void positionAbove(Vector2 loc) {
        // This ignores the anchor's scale. An anchor width of 100 and a popup width of 50 put the
        // popup 25 in from the anchor's left, on its top edge.
        setPosition(loc.x + ((this.anchor.getWidth() - getWidth()) / 2.0f), loc.y + this.anchor.getHeight());
    }

    protected float getPopupWidth() {
        return UiScale.scale(50.0f);
    }

    protected float getPopupHeight() {
        return UiScale.scale(50.0f);
    }

    public Actor getAnchor() {
        return this.anchor;
    }

    protected boolean isFlippable() {
        return false;
    }

    protected void onFlipped() {
    }

    // Centers the popup above the target; flips it below when it would leave the screen.
    public Vector2 computePosition(Actor target) {
        float screenHeight = (float) Gdx.graphics.getHeight();
        Vector2 resultPos = target.localToStageCoordinates(new Vector2());
        // The anchor's scaled size is used. Width 100 at scale 2 with a popup width of 50 gives an
        // x offset of 75.
        float anchorHeight = target.getHeight() * target.getScaleY();
        resultPos.y += anchorHeight;
        resultPos.x += ((target.getWidth() * target.getScaleX()) - getWidth()) / 2.0f;
        // Only subclasses that report isFlippable can flip, either when forced or when the popup's
        // top would pass the screen height; onFlipped lets them react.
        if (isFlippable() && (this.forceFlip || resultPos.y + getHeight() > screenHeight)) {
            // This moves the popup from the anchor's top edge to just under its bottom edge.
            resultPos.y -= anchorHeight + getHeight();
            onFlipped();
        }
        return resultPos;
    }

    /**
     * Multiplies the actor's alpha by every ancestor's alpha, recursing up to the root, so 0.5
     * under a 0.5 parent gives 0.25. The two scale methods below work the same way.
     */
    public static float getTotalAlpha(Actor actor) {
        float alpha = actor.getColor().a;
        Group parent = actor.getParent();
        if (parent != null) {
            return alpha * getTotalAlpha(parent);
        }
        return alpha;
    }

    public static float getTotalScaleX(Actor actor) {
        float scaleX = actor.getScaleX();
        Group parent = actor.getParent();
        if (parent != null) {
            return scaleX * getTotalScaleX(parent);
        }
        return scaleX;
    }

    public static float getTotalScaleY(Actor actor) {
        float scaleY = actor.getScaleY();
        Group parent = actor.getParent();
        if (parent != null) {
            return scaleY * getTotalScaleY(parent);
        }
        return scaleY;
    }

    public boolean updatePosition() {
        // With no anchor there is nothing to follow, which counts as success; an anchor without a
        // stage returns false so the caller can react.
        if (this.anchor == null) {
            return true;
        }
        if (this.anchor.getStage() == null) {
            return false;
        }
        Vector2 newPos = computePosition(this.anchor);
        // Small vertical changes are ignored to avoid jitter.
        if (Math.abs(getY() - newPos.y) < UiScale.scale(11.0f) && isVisible()) {
            newPos.y = getY();
        }
        setPosition(newPos.x, newPos.y);
        return true;
    }

    /**
     * Wraps this popup in a transformable container sized to iconWidth and hands it to the
     * renderer for the given entity, rather than placing it on the stage as attachTo does.
     */
    public void show(Entity battleView, RepresentationManager renderer, float iconWidth) {
        this.battleView = battleView;
        this.renderer = renderer;
        Table content = new PopupContainer(this);
        content.setTransform(true);
        content.add(this).size(UiScale.scale(iconWidth));
        UiScale.prepareWorldTable(content);
        renderer.addEntityActor(battleView, content);
    }

    public boolean isDismissable() {
        return this.dismissable;
    }

    public void setForceFlip(boolean forceFlip) {
        this.forceFlip = forceFlip;
    }
}
