package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.utils.Array;
import com.prirevik.titanempires2.game.entities.Entity;
import com.prirevik.titanempires2.game.objects.GameObject;
import com.prirevik.titanempires2.ui.UiSkin;

/**
 * An effect whose parts are variants of one picture, one per way it faces: only the part at
 * index variant is drawn (the first when there are fewer parts).
 */
public class BaseFacingEffect extends BaseEffect {

    /** The index of the part drawn. */
    protected int variant;
    private final Array<Part> allParts = new Array<>();

    public BaseFacingEffect(RepresentationManager client, GameObject myUnit, UiSkin skin, boolean allegiance) {
        super(skin, client, (Entity) myUnit, allegiance, false);
    }

    @Override
    public void render(Batch2 batch) {
        // With one part or none, there is nothing to choose.
        if (owners.size <= 1) {
            super.render(batch);
            return;
        }
        // Draws through the base with only the chosen part in, then puts every part back.
        allParts.clear();
        allParts.addAll(owners);
        // variant must not be negative. One past the end falls back to part 0: with 4 parts,
        // variant 5 draws part 0.
        Part chosen = owners.get(variant < owners.size ? variant : 0);
        owners.clear();
        owners.add(chosen);
        super.render(batch);
        owners.clear();
        // Restored after drawing, so updates and reset still see every part.
        owners.addAll(allParts);
    }
}
