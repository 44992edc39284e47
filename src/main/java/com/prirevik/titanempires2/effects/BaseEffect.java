package com.prirevik.titanempires2.effects;

import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.titanempires2.assets.AssetManager;
import com.prirevik.titanempires2.assets.RepAssetManager;
import com.prirevik.titanempires2.game.entities.Entity;
import com.prirevik.titanempires2.game.events.EventListener;
import com.prirevik.titanempires2.support.ScratchPool;
import com.prirevik.titanempires2.ui.UiSkin;

/**
 * The drawn form of one entity: its regions (parts) are drawn in order at the entity's place on
 * the iso map, shifted by the world offsets (tiles) and the screen offsets (pixels),
 * scaled by scale times extraScale and tinted by color. tweenTarget's time is a fade factor
 * (1 = shown) that tweens drive. Listeners added here hear the events fired on the entity.
 */
public class BaseEffect implements RepBase {

    /** One drawn part of an effect. */
    public static class Part {
        public final EffectOwner owner;

        public Part(EffectOwner owner) {
            this.owner = owner;
        }
    }

    /** The way the effect faces; onMove turns it. */
    public static class Heading {
        private Direction direction = Direction.S;

        public Direction getDirection() {
            return direction;
        }

        public void setDirection(Direction direction) {
            this.direction = direction;
        }
    }

    /**
     * Keeps each listener's type so that reset can remove it from the entity.
     */
    private static class ListenerEntry {
        final Class<?> type;
        final EventListener<Object> listener;

        ListenerEntry(Class<?> type, EventListener<Object> listener) {
            this.type = type;
            this.listener = listener;
        }
    }

    protected UiSkin skin;
    /** The manager that drew this effect; it also holds the screen-space actors. */
    protected final RepresentationManager actorLayer;
    /** Fonts (and other assets) come from the manager's asset manager. */
    protected final RepAssetManager fonts;
    protected final TweenManager tweenManager;
    protected Entity entity;
    protected final boolean allegiance;
    protected final boolean ownedByPlayer;
    protected final boolean dragged;

    protected final Array<Part> owners = new Array<>();
    protected final Color color = new Color(1, 1, 1, 1);
    /**
     * The colour blends toward this by tintAmount: 0 keeps color and 1 draws pure tint.
     */
    private final Color tint = new Color(1, 1, 1, 1);
    private float tintAmount;
    /**
     * Multiplied with color.a and the fade factor at render.
     */
    private float alpha = 1;
    protected final Vector2 scale = new Vector2(1, 1);
    /**
     * The value setScale last set; scale is protected and subclasses may change it, but this one
     * stays.
     */
    private final Vector2 baseScale = new Vector2(1, 1);
    /**
     * Multiplies scale per axis when drawing, without changing scale or baseScale.
     */
    public final Vector2 extraScale = new Vector2(1, 1);
    /** World offsets in tiles (x, y, height) added before projection. */
    public final Vector3 offset = new Vector3();
    /**
     * A second world offset in tiles, added together with offset before projection.
     */
    protected final Vector3 positionOffset = new Vector3();
    /** A further screen offset in pixels. */
    protected final Vector2 screenOffset = new Vector2();
    /** Fade factor: its time multiplies the alpha of every part. */
    public final TimedEffect tweenTarget = new TimedEffect();
    protected final Heading facing = new Heading();
    /** Higher draws later among effects at the same depth. */
    protected int drawPriority;

    /**
     * The start point is the effect's own screen offset in pixels (getOffset); TwoPointAccessor
     * tweens it, e.g. a unit dropping in. The end point is kept for effects that reach somewhere.
     */
    private final Vector2 start = new Vector2();
    private final Vector2 end = new Vector2();
    private final Vector2 screenPosition = new Vector2();
    /**
     * The entity's position at the last update. placed stays false until the first update, so that
     * update never counts as a move.
     */
    private final Vector3 lastPosition = new Vector3();
    private boolean placed;
    private boolean initialized;
    protected boolean active = true;
    private final Array<AnimationAsset> animations = new Array<>();
    private final Array<EffectHandle> effects = new Array<>();
    private final Array<ListenerEntry> listeners = new Array<>();

    public BaseEffect(UiSkin skin, RepresentationManager rep, Entity entity, boolean allegiance, boolean ownedByPlayer) {
        this(skin, rep, entity, allegiance, ownedByPlayer, false);
    }

    public BaseEffect(UiSkin skin, RepresentationManager rep, Entity entity, boolean allegiance, boolean ownedByPlayer,
            boolean dragged) {
        this.skin = skin;
        this.actorLayer = rep;
        // rep must not be null; its asset manager and timeline are taken once, here.
        this.fonts = rep.assets;
        this.tweenManager = rep.getTimeline();
        this.entity = entity;
        this.allegiance = allegiance;
        this.ownedByPlayer = ownedByPlayer;
        this.dragged = dragged;
        // Starts fully shown; effects that fade in set it to 0 first.
        this.tweenTarget.setTime(1);
    }

    /** Starts the effect once its parts are in: loop effects begin here. */
    public void initialize() {
        // Runs only once, so loop effects are never started twice.
        if (!initialized) {
            initialized = true;
            startLoopEffect();
        }
    }

    public void addRegion(EffectOwner region) {
        // A null region is ignored.
        if (region != null)
            owners.add(new Part(region));
    }

    /** An animation is drawn by its first frame. */
    public void addAnimation(AnimationAsset animation) {
        if (animation == null)
            return;
        animations.add(animation);
        // Only frame 0 becomes a part. An atlas with no regions adds no part but is still kept in
        // animations.
        AtlasRegion frame = animation.getFrame(0);
        if (frame != null)
            owners.add(new Part(EffectOwner.fromRegion(frame, true)));
    }

    public Entity getEntity() {
        return entity;
    }

    public int getLevel() {
        return 0;
    }

    /** The effect's draw layer among effects at one depth: its draw priority. */
    public int getLayer() {
        return drawPriority;
    }

    /** Height of the drawn effect in pixels: the tallest part times the scale. */
    protected float getHeight() {
        // Starts at 0, so an effect with no parts has height 0.
        float height = 0;
        for (int i = 0; i < owners.size; ++i)
            height = Math.max(height, owners.get(i).owner.dimensions.y);
        return height * scale.y;
    }

    public void setScale(float x, float y) {
        scale.set(x, y);
        // Sets both values, so getBaseScale returns the new scale.
        baseScale.set(x, y);
    }

    public Vector2 getBaseScale() {
        return baseScale;
    }

    public void setColor(Color color) {
        this.color.set(color);
    }

    public void setColor(float r, float g, float b, float a) {
        color.set(r, g, b, a);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setTint(Color tint) {
        // Changes only the colour; the amount stays as it was, 0 until it is set.
        this.tint.set(tint);
    }

    public void setTint(float r, float g, float b) {
        tint.set(r, g, b, 1);
        // Setting the tint by components also turns it fully on.
        tintAmount = 1;
    }

    public void setTintAmount(float amount) {
        tintAmount = amount;
    }

    /** The effect's screen offset in pixels: its start point. */
    public Vector2 getOffset() {
        // The same vector as getStart, and callers can change it in place.
        return start;
    }

    public void setOffset(float x, float y) {
        start.set(x, y);
    }

    public void setPositionOffset(float x, float y, float z) {
        positionOffset.set(x, y, z);
    }

    public TimedEffect getTweenTarget() {
        return tweenTarget;
    }

    public Vector2 getStart() {
        return start;
    }

    public void setStart(Vector2 start) {
        this.start.set(start);
    }

    public Vector2 getEnd() {
        return end;
    }

    public void setEnd(Vector2 end) {
        this.end.set(end);
    }

    /** Where the effect was last drawn, in screen-plane pixels. */
    public Vector2 getScreenPosition() {
        return screenPosition;
    }

    /** Moves the effect on the screen plane: the difference goes into the screen offset. */
    public void setPosition(float x, float y) {
        // Adds only the difference, so setting the current position again changes nothing. Moving
        // from (100, 40) to (110, 35) adds (10, -5).
        screenOffset.add(x - screenPosition.x, y - screenPosition.y);
        screenPosition.set(x, y);
    }

    /** Listens for the events fired on the entity; the listener goes when the effect is reset. */
    @SuppressWarnings("unchecked")
    public <T> void addListener(Class<T> type, EventListener<? super T> listener) {
        // Stored as an Object listener so one list holds every type; the entry keeps the type for
        // removal.
        listeners.add(new ListenerEntry(type, (EventListener<Object>) listener));
        // With no entity, the listener is kept but not attached to anything.
        if (entity != null)
            entity.addListener(type, listener);
    }

    /**
     * Starts a named effect at the entity; a negative delay plays it at once. The handle stays with
     * the effect until it is removed or stopped.
     */
    public EffectHandle playEffect(EffectType type, long delay, float lifeExtension, boolean ignoreSize) {
        EffectHandle handle = new EffectHandle(type);
        // A negative delay counts as 0, so -1 means now.
        handle.setStartTime(System.currentTimeMillis() + Math.max(0, delay));
        // Without an entity, the handle keeps its default position.
        if (entity != null) {
            Vector3 p = entity.getPosition();
            handle.setPosition(p.x, p.y, p.z);
        }
        effects.add(handle);
        return handle;
    }

    /** Plays a named effect that follows the entity until it is stopped. */
    public EffectHandle attachEffect(EffectType type, boolean ignoreSize) {
        // A delay of -1 plays it at once.
        EffectHandle handle = playEffect(type, -1L, 0, ignoreSize);
        handle.setAttached(true);
        return handle;
    }

    public EffectHandle findEffect(EffectType type) {
        // Returns the first handle of the type, even a stopped one, until an update drops the
        // stopped handles.
        for (int i = 0; i < effects.size; ++i) {
            if (effects.get(i).type == type)
                return effects.get(i);
        }
        return null;
    }

    public void removeEffect(EffectHandle handle) {
        handle.stop();
        // Removed by identity, so only this handle goes even if another one equals it.
        effects.removeValue(handle, true);
    }

    /** Shows the amount hit as floating text over the given entity. */
    public void showHit(Entity target, float amount, boolean critical) {
        // Whole amounts print with no decimal part: 12.0 shows as 12 and 12.5 as 12.5. Amounts
        // beyond the int range fail the check and print in float form, e.g. 3.0E9.
        String text = amount == (int) amount ? Integer.toString((int) amount) : Float.toString(amount);
        actorLayer.showDamageText(target, text, critical, false);
    }

    /** Loop effects of the kind start here; the base has none. */
    public void startLoopEffect() {
    }

    /** Whether the parts' animation time advances. */
    protected boolean shouldAnimate() {
        return true;
    }

    /** Called when the entity moves; the base turns the heading. */
    protected void onMove(MoveType moveType, Direction direction, boolean slow) {
    }

    @Override
    public void update(Batch2 batch, float deltaTime, float stateTime) {
        updateEffect(batch, stateTime, deltaTime);
    }

    /** Follows the entity: attached effects move with it, a move turns the heading. */
    public void updateEffect(Batch2 batch, float life, float deltaTime) {
        // An effect that was reset has no entity and follows nothing.
        if (entity == null)
            return;
        Vector3 p = entity.getPosition();
        // Only a change in x or y counts as a move; a change of height never turns the heading.
        if (placed && (p.x != lastPosition.x || p.y != lastPosition.y)) {
            Direction direction = Direction.fromDelta(p.x - lastPosition.x, p.y - lastPosition.y);
            facing.setDirection(direction);
            onMove(MoveType.WALK, direction, false);
        }
        // Recorded after the move check, so the next update compares against this frame.
        lastPosition.set(p);
        placed = true;
        // Walks backwards so that removing an index does not skip the next handle.
        for (int i = effects.size - 1; i >= 0; --i) {
            EffectHandle handle = effects.get(i);
            if (handle.isStopped())
                effects.removeIndex(i);
            else if (handle.isAttached())
                handle.setPosition(p.x, p.y, p.z);
        }
        if (shouldAnimate()) {
            for (int i = 0; i < owners.size; ++i) {
                EffectOwner owner = owners.get(i).owner;
                owner.setTime(owner.getTime() + deltaTime);
            }
        }
    }

    /** The ground point under the entity (plus position offset), shifted by the screen offsets. */
    protected void applyPosition(Batch2 batch, ScreenPoint spot) {
        // The scratch vector is freed again as soon as the projection is done.
        Vector3 position = ScratchPool.obtainVector();
        // set copies the values, so the entity's own position vector is not changed. The entity
        // must not be null; render checks this first.
        position.set(entity.getPosition()).add(positionOffset).add(offset);
        batch.toScreen(position.x, position.y, position.z, spot);
        ScratchPool.freeVector(position);
        // The screen offsets are added after projection, so they are in pixels, not tiles.
        spot.add(screenOffset);
        spot.add(start);
    }

    @Override
    public void render(Batch2 batch) {
        // Nothing is drawn for an effect that was reset or has no parts.
        if (entity == null || owners.size == 0)
            return;
        ScreenPoint spot = ScratchPool.obtainScreenPoint();
        applyPosition(batch, spot);
        // Kept so that setPosition and getScreenPosition work from where the effect was last
        // drawn.
        screenPosition.set(spot.x, spot.y);
        // For example, alpha 0.5 and fade time 0.4 give 0.2 times color.a.
        float fade = alpha * tweenTarget.getTime();
        // A linear blend: a tintAmount of 0.25 with colour red 1 and tint red 0 gives 0.75.
        float r = color.r + (tint.r - color.r) * tintAmount;
        float g = color.g + (tint.g - color.g) * tintAmount;
        float b = color.b + (tint.b - color.b) * tintAmount;
        for (int i = 0; i < owners.size; ++i) {
            EffectOwner owner = owners.get(i).owner;
            // drawOrder is the effect's priority, which the depth sort uses to break ties.
            owner.value = i;
            owner.drawOrder = drawPriority;
            // These settings are read only when the batch flushes, so they must not change before
            // then.
            owner.setColor(r, g, b, color.a * fade);
            owner.setScale(scale.x * extraScale.x, scale.y * extraScale.y);
            batch.draw(owner, spot);
        }
        ScratchPool.freeScreenPoint(spot);
    }

    /** Active until disposed, or until its entity is taken out of its city. */
    @Override
    public boolean isActive() {
        // A disposed effect stays inactive; a reset one has a null entity and active set to false.
        return active && (entity == null || !entity.isRemoved());
    }

    /** Lets go of the parts and listeners; the effect draws nothing afterwards. */
    public void reset(AssetManager assetManager) {
        // Parts are disposed through the given asset manager before the list is cleared.
        for (int i = 0; i < owners.size; ++i)
            owners.get(i).owner.dispose(assetManager);
        owners.clear();
        animations.clear();
        effects.clear();
        for (int i = 0; i < listeners.size; ++i) {
            // Listeners come off before entity is cleared, since removing them needs the entity.
            if (entity != null)
                entity.removeListener(listeners.get(i).type, listeners.get(i).listener);
        }
        listeners.clear();
        entity = null;
        active = false;
    }

    @Override
    public void dispose(AssetManager assets) {
        // Kills the fade tweens first, so none of them writes to tweenTarget after the reset.
        if (tweenManager != null)
            tweenManager.killTarget(tweenTarget);
        reset(assets);
    }
}
