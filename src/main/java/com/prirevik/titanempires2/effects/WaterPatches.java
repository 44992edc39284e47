package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.titanempires2.game.entities.Building;
import com.prirevik.titanempires2.game.entities.City;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.support.ScratchPool;

/**
 * The water under a city's water buildings: one quad of the water texture per WATER or WATER2
 * building, as big as the building. The manager draws them into the stencil, which then keeps the
 * ground from being drawn over the water.
 */
public class WaterPatches {
    private final Texture waterTexture;
    private final Array<Building> buildings = new Array<>();
    /**
     * Only grows: patch i draws building i, and patches beyond the building count stay unused.
     */
    private final Array<EffectOwner> patches = new Array<>();

    public WaterPatches(City city, Batch2 camera, Texture waterTexture) {
        this.waterTexture = waterTexture;
        rebuild(city, camera);
    }

    /** Collects the city's water buildings again, after one was added, moved or removed. */
    public void rebuild(City city, Batch2 camera) {
        buildings.clear();
        // A null city leaves no buildings, so nothing is drawn, but built patches are kept.
        if (city == null)
            return;
        for (Building building : city.getBuildings()) {
            if (building.getType() == BuildingType.WATER || building.getType() == BuildingType.WATER2)
                buildings.add(building);
        }
        // Existing patches are reused across rebuilds and never removed.
        while (patches.size < buildings.size)
            patches.add(TextureSprite.create(new TextureRegion(waterTexture), true));
    }

    public void render(Batch2 camera) {
        ScreenPoint point = ScratchPool.obtainScreenPoint();
        for (int i = 0; i < buildings.size; ++i) {
            Building building = buildings.get(i);
            Vector3 place = building.getPosition();
            EffectOwner patch = patches.get(i);
            // A patch of size n tiles spans n tiles across and down on the iso map.
            patch.setScale(building.getSize() * camera.tileWidth / patch.dimensions.x,
                    building.getSize() * camera.tileHeight / patch.dimensions.y);
            camera.toScreen(place.x, place.y, 0, point);
            // Shifted by minus half the footprint's height: size 2 with tile height 32 shifts by
            // 32.
            point.add(0, -building.getSize() * camera.tileHeight / 2);
            camera.draw(patch, point);
        }
        ScratchPool.freeScreenPoint(point);
        // Flushed in order so the stencil holds every patch before the ground is drawn.
        camera.flush(Batch2.FlushMode.IN_ORDER);
    }
}
