/*
 * Shows a floating badge over a capture point: a reward row ("+N" with an icon), a row of
 * difficulty icons, and a status line. The construction-time values come from the point's z
 * position plus some randomness. rebuildBadge puts the rows into a container and attaches it to
 * the point through the actor layer. Any earlier badge is faded out by a tween, and the new one is
 * faded in. On each update, the badge alpha is the product of four fade factors: camera zoom,
 * horizontal distance from the screen centre, and nearness to the top and bottom bands of the
 * viewport.
 */
package com.prirevik.titanempires2.effects;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.game.entities.CapturePoint;
import com.prirevik.titanempires2.game.entities.Entity;
import com.prirevik.titanempires2.tween.ActorAccessor;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;

public class CapturePointBadge extends BaseEffect implements PositionedEffect {

    private Table badge;

    /**
     * The status text is chosen once per badge, so rebuilding keeps the same line.
     */
    private String statusText = LocalizedText.randomTip(true);

    private Vector3 position = new Vector3();

    private ScreenPoint screenPoint = new ScreenPoint();

    private Vector3 screenPosition = new Vector3();

    private CapturePoint point;

    private int capturePoints;

    private int difficulty;

    public CapturePointBadge(UiSkin skin, RepresentationManager client, Entity entity, boolean allegiance, boolean isLocal, boolean dragged) {
        super(skin, client, entity, allegiance, isLocal, dragged);
        point = (CapturePoint) entity;

        // Worked example for z = 2: the base is 3, and MathUtils.random(3, 5) is inclusive, giving
        // 9 to 15 capture points.
        capturePoints = (int) point.getPosition().z + 1;
        capturePoints *= MathUtils.random(3, 5);

        // MathUtils.random(2) returns 0 to 2 inclusive, so z = 2 gives a difficulty of 3 to 5,
        // shown as that many icons.
        difficulty = (int) point.getPosition().z + 1;
        difficulty += MathUtils.random(2); // Increase difficulty by up to 2 stars

        drawPriority = 10;

        rebuildBadge();
    }

    @Override
    protected void applyPosition(Batch2 batch, ScreenPoint spot) {
        // World position plus the inherited positionOffset, converted to a screen point and then
        // moved by screenOffset. Both offsets come from the base class.
        position.set(entity.getPosition()).add(positionOffset);
        batch.toScreen(position.x, position.y, position.z, spot);
        spot.add(screenOffset);
    }

    @Override
    public void updateEffect(Batch2 batch, float alpha, float delta) {
        super.updateEffect(batch, alpha, delta);

        GameCamera cam = batch.getCamera();

        float maxZoom = cam.getMaxZoom();
        float minZoom = cam.getMinZoom();
        float zoomRange = maxZoom - minZoom;
        // Zoom fade. With minZoom 1 and maxZoom 3, the range is 2, so the fade runs from 1.2 to
        // 1.7. At zoom 1.45, the fraction is 0.5 and zoomAlpha is 0.5. At zoom 1.7 or above, the
        // badge is hidden.
        float zoomFadeStart = zoomRange * 0.6f;
        float zoomFadeEnd = zoomFadeStart + zoomRange * 0.25f;
        float zoomAlpha = 1 - fractionBetween(zoomFadeStart, zoomFadeEnd, cam.zoom);

        applyPosition(batch, screenPoint);
        screenPosition.set(screenPoint.x, screenPoint.y, 0);
        cam.project(screenPosition);

        // Folding x to its distance from the horizontal centre lets one factor fade both the left
        // and right edges.
        screenPosition.x -= cam.viewportWidth / 2;
        screenPosition.x = Math.abs(screenPosition.x);

        // The bounds are given in reverse, so the factor falls as the badge nears an edge. With a
        // viewport 1000 wide, x ≤ 400 gives 1, x = 425 gives 0.5, and x ≥ 450 gives 0. The
        // bottom-bar factor works the same way between 0.85 and 0.8 of the height, while the
        // top-bar factor rises from 0 at y = 0 to 1 at 5% of the height.
        float distFromCenter = fractionBetween(cam.viewportWidth * 0.45f, cam.viewportWidth * 0.4f, screenPosition.x);
        float topBarAlpha = fractionBetween(cam.viewportHeight * 0.0f, cam.viewportHeight * 0.05f, screenPosition.y);
        float bottomBarAlpha = fractionBetween(cam.viewportHeight * 0.85f, cam.viewportHeight * 0.8f, screenPosition.y);

        // Any factor at zero hides the badge. Only alpha is changed; the badge's RGB is kept.
        float finalAlpha = distFromCenter * topBarAlpha * bottomBarAlpha * zoomAlpha;
        badge.setColor(badge.getColor().r, badge.getColor().g, badge.getColor().b, Interpolation.linear.apply(0, 1, finalAlpha));
    }

    /**
     * Returns where value falls between start and end, clamped to 0..1. If start > end, the result
     * falls as value rises. If start == end, the division produces infinity or NaN before
     * clamping.
     */
    private float fractionBetween(float start, float end, float value) {
        return MathUtils.clamp((value - start) / (end - start), 0, 1);
    }

    @Override
    public EffectHandle playEffect(EffectType type, long delay, float lifeExtension, boolean ignoreSize) {
        EffectHandle effect = super.playEffect(type, delay, lifeExtension, ignoreSize);
        if (effect != null) {
            // Effects played on a capture point are marked always visible, whatever culling the
            // base class would otherwise apply.
            effect.setAlwaysVisible(true);
        }

        return effect;
    }

    private void fadeOutBadge() {
        if (badge != null) {
            // The old table is held in a final local, so the callback removes that exact actor.
            // Clearing `badge` right away means later code never reuses a badge that is fading
            // out.
            final Table oldBadge = badge;
            Timeline tween = Timeline.createSequence();
            tween.push(Tween.to(oldBadge, ActorAccessor.OPACITY, 0.2f).target(0f));
            tween.push(Tween.call(new BadgeFadeOutListener(this, oldBadge)));
            // Runs on the actor layer's timeline, so the removal happens 0.2 s later, not now.
            tween.start(actorLayer.getTimeline());
            badge = null;
        }
    }

    private void rebuildBadge() {
        // Makes rebuilding repeatable: any existing badge fades out while the new one fades in.
        if (badge != null) {
            fadeOutBadge();
        }

        Table table = new Table();

        TextStyle style = new TextStyle(this.fonts.getFont("BD_Hero_Combined", 20), skin.getColor("white"), TextEffect.SHADOW);

        StyledLabel captureLabel = new StyledLabel("+" + capturePoints, style);
        Image captureIcon = new Image(skin.getDrawable("BaseScreen/kingdom_war/war_capture_points_icon"), Scaling.fit);

        Table captureRow = new Table();
        // The icon is sized to 1.2× the label's preferred height, so it scales with the font.
        captureRow.add(captureIcon).size(captureLabel.getPrefHeight() * 1.2f).padRight(5);
        captureRow.add(captureLabel);
        table.add(captureRow);
        table.row();

        Table difficultyTable = new Table();
        for (int i = 0; i < difficulty; ++i) {
            // The negative left pad makes each difficulty icon overlap the one before it by a
            // scaled 5 units.
            difficultyTable.add(new Image(skin.getDrawable("BaseScreen/crossroads/Icon_Difficulty"), Scaling.fit)).size(UiScale.scale(20))
                    .padLeft(-UiScale.scale(5));
        }
        table.add(difficultyTable);
        table.row();

        StyledLabel statusLabel = new StyledLabel(statusText, style);
        table.add(statusLabel);

        if (table.hasChildren()) {
            Table badgeContainer = new Table();
            badgeContainer.add(table);
            badgeContainer.row();
            // The empty cell under the content fills the bottom of the container, lifting the
            // visible rows above the anchor point. Its height is the content's preferred height
            // plus getHeight(), a scaled 100.
            Cell<?> fillerCell = badgeContainer.add();

            float verticalAlignmentAdjustment = getHeight();
            fillerCell.height(table.getPrefHeight() + verticalAlignmentAdjustment);
            badge = badgeContainer;
            // Attaches the badge to the capture point's entity, so the actor layer places it with
            // the point.
            actorLayer.addEntityActor(point, badge);
            fadeInBadge();
        }
    }

    private void fadeInBadge() {
        if (badge != null) {
            Actor oldBadge = badge;
            // Alpha is set to 0 before the tween, so the fade-in starts from fully transparent.
            oldBadge.setColor(oldBadge.getColor().a, oldBadge.getColor().g, oldBadge.getColor().b, 0);
            Timeline tween = Timeline.createSequence();
            tween.push(Tween.to(oldBadge, ActorAccessor.OPACITY, 0.2f).target(1f));
            tween.start(actorLayer.getTimeline());
        }
    }

    @Override
    protected float getHeight() {
        // A fixed, UI-scaled height, used here as the badge's extra vertical lift.
        return UiScale.scale(100);
    }

    @Override
    public int getLevel() {
        return point.getLevel();
    }

    public CapturePoint getPoint() {
        return point;
    }
}
