package com.prirevik.titanempires2.assets;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.titanempires2.effects.AnimationAsset;
import com.prirevik.titanempires2.effects.EdgeStyle;
import com.prirevik.titanempires2.effects.EffectOwner;
import com.prirevik.titanempires2.effects.LoadMode;
import com.prirevik.titanempires2.effects.ParticleType;
import com.prirevik.titanempires2.effects.TextureSprite;
import com.prirevik.titanempires2.game.data.AnimationRef;
import com.prirevik.titanempires2.game.data.AssetRef;
import com.prirevik.titanempires2.game.data.RegionRef;
import com.prirevik.titanempires2.game.data.RepDescriptor;
import com.prirevik.titanempires2.ui.Fonts;

/**
 * Loads what representations are drawn from: the atlases and animations a RepDescriptor names,
 * single regions, fonts and particle effects. The LoadMode says how far a load goes: LOAD_ONLY
 * queues, FULL queues and waits, NO_LOAD takes what is already loaded.
 */
public class RepAssetManager extends GameAssetManager {
    /** Scale every representation is drawn at. */
    public static final float SCALE = 1.0f;

    private final Fonts fonts = new Fonts();
    private final ObjectMap<ParticleType, ParticleEffectPool> particles = new ObjectMap<>();

    public RepAssetManager() {
        // AnimationRef parts are loaded as AnimationAsset, and libGDX has no loader of its own for
        // that type; without this, loading one fails.
        setLoader(AnimationAsset.class, new AnimationAsset.Loader(getFileHandleResolver()));
    }

    public <T> void loadAsset(String path, Class<T> type, AssetLoaderParameters<T> parameters) {
        load(path, type, parameters);
    }

    public <T> T getAsset(String path, Class<T> type) {
        return get(path, type);
    }

    /**
     * Queues (LOAD_ONLY), loads (FULL) or checks (NO_LOAD) the descriptor's art. True when all of
     * it is loaded and every region it names is in its atlas; LOAD_ONLY always gives false, and so
     * does a null descriptor or art whose file is not there.
     */
    public boolean loadDescriptor(RepDescriptor descriptor, LoadMode mode) {
        if (descriptor == null)
            return false;
        for (int i = 0; i < descriptor.parts.size; ++i) {
            AssetRef part = descriptor.parts.get(i);
            String path = pathOf(part);
            // A missing file ends the check at once; parts before it in the list stay queued.
            if (!getFileHandleResolver().resolve(path).exists())
                return false;
            // && binds tighter than ||: LOAD_ONLY calls load for every part on every call, FULL
            // only for files the manager does not know yet.
            if (mode == LoadMode.LOAD_ONLY || mode == LoadMode.FULL && !contains(path))
                load(path, typeOf(part));
        }
        if (mode == LoadMode.LOAD_ONLY)
            return false;
        if (mode == LoadMode.FULL)
            finishLoading();
        for (int i = 0; i < descriptor.parts.size; ++i) {
            AssetRef part = descriptor.parts.get(i);
            // NO_LOAD comes straight here, so a part that is only queued or not known at all gives
            // false.
            if (!isLoaded(pathOf(part)))
                return false;
            if (part instanceof RegionRef) {
                RegionRef ref = (RegionRef) part;
                // A loaded atlas can still lack the named region; the descriptor counts as ready
                // only when every region is found.
                if (get(ref.atlas, TextureAtlas.class).findRegion(ref.region) == null)
                    return false;
            }
        }
        return true;
    }

    /** Unloads the descriptor's art (one reference each). */
    public void unloadDescriptor(RepDescriptor descriptor) {
        if (descriptor == null)
            return;
        for (int i = 0; i < descriptor.parts.size; ++i) {
            String path = pathOf(descriptor.parts.get(i));
            // Parts still queued or never loaded are skipped, so each call drops at most one
            // reference per loaded file.
            if (isLoaded(path))
                unload(path);
        }
    }

    /**
     * A quad of one atlas region, mirrored when flipped; null when LOAD_ONLY only queued its atlas
     * or the region is not in it.
     */
    public EffectOwner getRegion(String atlas, String region, EdgeStyle edgeStyle, boolean flipped, LoadMode mode) {
        // LOAD_ONLY and FULL queue the atlas unless the manager already knows it; NO_LOAD never
        // queues.
        if (mode != LoadMode.NO_LOAD && !contains(atlas))
            load(atlas, TextureAtlas.class);
        if (mode == LoadMode.LOAD_ONLY)
            return null;
        if (mode == LoadMode.FULL)
            finishLoadingAsset(atlas);
        // With NO_LOAD an atlas that is not loaded makes get throw rather than return null.
        AtlasRegion found = get(atlas, TextureAtlas.class).findRegion(region);
        if (found == null)
            return null;
        if (!flipped)
            return EffectOwner.fromRegion(found, true);
        // The copy is flipped, so the atlas's own region stays unmirrored for everything else
        // drawn from it.
        TextureRegion mirrored = new TextureRegion(found);
        mirrored.flip(true, false);
        return TextureSprite.create(mirrored, true);
    }

    /** Unloads an atlas this manager loaded; one it does not know is left alone. */
    public void unloadAtlas(TextureAtlas atlas) {
        // getAssetFileName gives null for an object this manager did not load.
        String path = getAssetFileName(atlas);
        if (path != null)
            unload(path);
    }

    public BitmapFont getFont(String family, int size) {
        return fonts.getFont(family, size);
    }

    /** Makes the type's effect pool ready, so obtainParticle needs no file access later. */
    public void loadParticle(ParticleType type) {
        poolOf(type);
    }

    /** An effect of the type from its pool; free it back to the pool when done. */
    public PooledEffect obtainParticle(ParticleType type) {
        return poolOf(type).obtain();
    }

    /**
     * The pool of a type: its effect file particles/<name>.p (images beside it) when there is
     * one, else an effect with no emitters, which draws nothing.
     */
    private ParticleEffectPool poolOf(ParticleType type) {
        // Pools are made on first use and kept per type for the manager's life.
        ParticleEffectPool pool = particles.get(type);
        if (pool == null) {
            ParticleEffect effect = new ParticleEffect();
            com.badlogic.gdx.files.FileHandle file = getFileHandleResolver().resolve("particles/" + type.name() + ".p");
            // Without the file the effect keeps no emitters, so the pool still hands out effects;
            // they just draw nothing.
            if (file.exists())
                effect.load(file, file.parent());
            // At most 32 freed effects are kept for reuse; effects freed beyond that are dropped.
            pool = new ParticleEffectPool(effect, 1, 32);
            particles.put(type, pool);
        }
        return pool;
    }

    private static String pathOf(AssetRef part) {
        // Every part is taken to be a RegionRef (its atlas) or an AnimationRef; any other AssetRef
        // fails the cast.
        return part instanceof RegionRef ? ((RegionRef) part).atlas : ((AnimationRef) part).path;
    }

    private static Class<?> typeOf(AssetRef part) {
        return part instanceof RegionRef ? TextureAtlas.class : AnimationAsset.class;
    }
}
