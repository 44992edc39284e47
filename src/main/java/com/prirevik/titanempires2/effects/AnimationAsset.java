package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

/**
 * An animation's frames: the regions of one atlas file, in the atlas's order. The asset manager
 * loads it with Loader and disposes it on unload.
 */
public class AnimationAsset implements Disposable {
    private final TextureAtlas atlas;

    public AnimationAsset(TextureAtlas atlas) {
        this.atlas = atlas;
    }

    /** The frame at index, wrapping round; null when there are no frames. */
    public AtlasRegion getFrame(int index) {
        Array<AtlasRegion> regions = atlas.getRegions();
        // The index must not be negative; a non-negative one wraps, so with 8 frames index 10
        // gives frame 2.
        return regions.size == 0 ? null : regions.get(index % regions.size);
    }

    @Override
    public void dispose() {
        // Frees the atlas's textures, so frames handed out earlier must not be drawn after this.
        atlas.dispose();
    }

    /** Reads the atlas file an AnimationRef names. */
    public static class Loader extends SynchronousAssetLoader<AnimationAsset, Loader.Parameters> {
        public static class Parameters extends AssetLoaderParameters<AnimationAsset> {
        }

        public Loader(FileHandleResolver resolver) {
            super(resolver);
        }

        @Override
        public AnimationAsset load(AssetManager manager, String fileName, FileHandle file, Parameters parameters) {
            // Runs on the rendering thread, as a synchronous loader does, because the atlas builds
            // textures.
            return new AnimationAsset(new TextureAtlas(file));
        }

        @SuppressWarnings("rawtypes")
        @Override
        public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, Parameters parameters) {
            // Lists no dependencies because the atlas loads its page images itself, outside the
            // asset manager.
            return null;
        }
    }
}
