/*
 * Shows a background image with a horizontal strip of resource counters stacked on top of it, and
 * reads the skin and width of its owning ResourceBar. addIcon updates the existing counter for a
 * resource or appends a new one, then rebuilds the strip. From the fourth new icon onward each
 * rebuild also shrinks the shared icon size. getIconPosition returns the stage center of a
 * resource's icon, or a point in the middle of the row.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.support.UiScale;

import java.util.ArrayList;
import java.util.List;

class ResourceIconRow extends Stack {
    /**
     * Counts icons appended so far, which decides when shrinking starts; updates to an existing
     * resource leave it unchanged.
     */
    private int count;

    final ResourceBar owner;
    /**
     * Replaced in the constructor by a third of the width minus 10 scaled units, so three icons
     * fit across.
     */
    private float iconSize = UiScale.scale(30.0f);
    private List<ResourceCounter> icons = new ArrayList<>();
    private HorizontalGroup iconGroup;

    public ResourceIconRow(ResourceBar owner, float width) {
        super();
        this.owner = owner;
        // Example: if the width less 10 scaled units comes to 90, each icon starts at 30.
        this.iconSize = (width - UiScale.scale(10.0f)) / 3.0f;
        Image img = new Image(owner.context.getDrawable("BaseScreen/attack/singleplayer_level_name_bg"));
        this.iconGroup = new HorizontalGroup();
        Table iconTable = new Table();
        iconTable.add(this.iconGroup).minHeight(this.iconSize).expandX();
        this.add(img);
        this.add(iconTable);
    }

    public void addIcon(ResourceType2 resource, int amount) {
        for (ResourceCounter icon : this.icons) {
            if (icon.getResourceType() == resource) {
                icon.setAmount(amount, 0, false);
                return;
            }
        }
        ResourceCounter newIcon = new ResourceCounter(this.owner.context, resource, amount, this.iconSize);
        Table iconTable = new Table();
        iconTable.add(newIcon).size(this.iconSize);
        this.icons.add(newIcon);
        // count is read before it is incremented, so icons one to three keep size s, the fourth
        // shrinks all icons to 0.8335 s and the fifth to about 0.6947 s.
        if (this.count > 2) {
            this.rescale(0.8335f);
        } else {
            this.rescale(1.0f);
        }
        this.count++;
    }

    /**
     * Rebuilds the group from the list, wrapping each counter in a fresh table sized to the new
     * value, so old and new icons always match. Even rescale(1.0f) is needed, because it is what
     * places a new counter in the group.
     */
    private void rescale(float factor) {
        this.iconSize *= factor;
        this.iconGroup.clearChildren();
        for (ResourceCounter icon : this.icons) {
            Table iconTable = new Table();
            iconTable.add(icon).size(this.iconSize);
            this.iconGroup.addActor(iconTable);
        }
    }

    public Vector2 getIconPosition(ResourceType2 resource) {
        // The group holds wrapper tables, so the icons are looked up in the list
        for (ResourceCounter icon : this.icons) {
            if (icon.getResourceType() == resource) {
                return icon.localToStageCoordinates(new Vector2(this.iconSize / 2.0f, this.iconSize / 2.0f));
            }
        }
        // A resource with no icon falls back to the row's horizontal middle, at half an icon's
        // height, in stage coordinates.
        return this.localToStageCoordinates(new Vector2(this.owner.width / 2.0f, this.iconSize / 2.0f));
    }
}
