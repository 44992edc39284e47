/*
 * Lays out a two-column resource display. The left column holds a title banner and the current
 * gold, stone and titanite counters. The right column holds a banner, a cap counter per resource
 * with optional "MAX n" labels, and an optional unit or shard icon row; each column ends in a
 * footer table that callers fill. rebuild recreates every counter and label, so values set before
 * it are lost until the setters run again. The setters clamp against a positive max, and
 * getIconPosition turns a resource into a stage point on its counter or icon.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.game.logic.UnitItemMaps;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

public class ResourceBar extends Table {
    /**
     * Static, so the scaled spacing is computed once when the class loads and shared by every
     * counter built here.
     */
    private static final float spacing = UiScale.scale(15.0f);
    private ResourceCounter goldValue;
    private ResourceCounter goldCap;
    private ResourceCounter stoneValue;
    private ResourceCounter stoneCap;
    private ResourceCounter titaniteValue;
    private ResourceCounter titaniteCap;
    private StyledLabel goldMaxLabel;
    private StyledLabel stoneMaxLabel;
    private StyledLabel titaniteMaxLabel;
    private TitleBanner leftValueLabel;

    /**
     * Set from the running libGDX application before the constructor body runs; the cast requires
     * the listener to be a GameApp.
     */
    GameApp app = (GameApp) Gdx.app.getApplicationListener();
    /**
     * context and width are package-private because ResourceIconRow reads them through its owner
     * reference.
     */
    UiSkin context;
    float width;
    private Table leftFooter;
    private Table rightFooter;
    private TitleBanner rightValueLabel;
    private ResourceIconRow iconRow;

    public ResourceBar(UiSkin context, float width) {
        this.context = context;
        this.width = width;
        // The footers and the icon row are created once here, not in rebuild, so whatever callers
        // put in them survives each rebuild, which only re-adds them.
        this.leftFooter = new Table();
        this.rightFooter = new Table();
        this.iconRow = new ResourceIconRow(this, width);
        // Initial layout: no MAX labels, left column shown, icon row shown.
        this.rebuild(false, true, true);
    }

    public Table getLeftFooter() {
        return this.leftFooter;
    }

    public Table getRightFooter() {
        return this.rightFooter;
    }

    /**
     * clearChildren drops the old layout and new counters replace the fields, so references taken
     * from earlier calls point at detached actors. showMaxLabels adds a MAX row above each cap
     * counter, showLeft controls whether the left column is drawn, and showIcons adds the icon row
     * under the caps.
     */
    public void rebuild(boolean showMaxLabels, boolean showLeft, boolean showIcons) {
        this.clearChildren();
        TextStyle goldMaxStyle = new TextStyle(this.app.getFonts().getFont("SoupOfJustice", 12), this.context.getColor(UiScale.resourceColorName(ResourceType2.GOLD)), TextEffect.SHADOW);
        TextStyle stoneMaxStyle = new TextStyle(this.app.getFonts().getFont("SoupOfJustice", 12), this.context.getColor(UiScale.resourceColorName(ResourceType2.STONE)), TextEffect.SHADOW);
        TextStyle titaniteMaxStyle = new TextStyle(this.app.getFonts().getFont("SoupOfJustice", 12), this.context.getColor(UiScale.resourceColorName(ResourceType2.TITANITE)), TextEffect.SHADOW);
        this.goldValue = new ResourceCounter(this.context, ResourceType2.GOLD, spacing, false);
        this.goldValue.setSizeTemplate("00");
        // A zero initial amount with the "00" template, then later setters give the real values.
        this.goldValue.setAmount(0, 0, false);
        this.stoneValue = new ResourceCounter(this.context, ResourceType2.STONE, spacing, false);
        this.stoneValue.setSizeTemplate("00");
        this.stoneValue.setAmount(0, 0, false);
        this.titaniteValue = new ResourceCounter(this.context, ResourceType2.TITANITE, spacing, false);
        this.titaniteValue.setSizeTemplate("00");
        this.titaniteValue.setAmount(0, 0, false);
        // Placeholder text; the cap setters replace it with the formatted max.
        this.goldMaxLabel = new StyledLabel("MAX 0", goldMaxStyle);
        this.goldCap = new ResourceCounter(this.context, ResourceType2.GOLD, spacing, false);
        this.goldCap.setSizeTemplate("00");
        this.goldCap.setAmount(0, 0, false);
        this.stoneMaxLabel = new StyledLabel("MAX 0", stoneMaxStyle);
        this.stoneCap = new ResourceCounter(this.context, ResourceType2.STONE, spacing, false);
        this.stoneCap.setSizeTemplate("00");
        this.stoneCap.setAmount(0, 0, false);
        this.titaniteMaxLabel = new StyledLabel("MAX 0", titaniteMaxStyle);
        this.titaniteCap = new ResourceCounter(this.context, ResourceType2.TITANITE, spacing, false);
        this.titaniteCap.setSizeTemplate("00");
        this.titaniteCap.setAmount(0, 0, false);
        Table goldMaxRow = new Table();
        goldMaxRow.add(this.goldMaxLabel).expandX().left();
        Table stoneMaxRow = new Table();
        stoneMaxRow.add(this.stoneMaxLabel).expandX().left();
        Table titaniteMaxRow = new Table();
        titaniteMaxRow.add(this.titaniteMaxLabel).expandX().left();
        // Both banners start with an empty title, filled in later by setLeftValue and
        // setRightValue.
        this.leftValueLabel = new TitleBanner(this, this.context, "");
        this.rightValueLabel = new TitleBanner(this, this.context, "");
        Table leftTable = new Table();
        // These defaults apply to every cell added afterwards, and each cell's own pads override
        // them.
        leftTable.defaults().padLeft(UiScale.scale(3.0f)).padTop(UiScale.scale(1.0f));
        leftTable.add(this.leftValueLabel).padLeft(UiScale.scale(5.0f)).width(this.width).left().padTop(UiScale.scale(5.0f));
        leftTable.row();
        leftTable.add(this.goldValue).left().padTop(UiScale.scale(3.0f));
        leftTable.row();
        leftTable.add(this.stoneValue).left();
        leftTable.row();
        leftTable.add(this.titaniteValue).left();
        leftTable.row();
        leftTable.add(this.leftFooter).padTop(UiScale.scale(3.0f));
        Table rightTable = new Table();
        rightTable.defaults().padRight(UiScale.scale(5.0f)).padTop(UiScale.scale(1.0f));
        rightTable.add(this.rightValueLabel).width(this.width).right().padTop(UiScale.scale(5.0f));
        if (showMaxLabels) {
            rightTable.row();
            // The negative bottom pad pulls the following cap counter up, close under its MAX
            // label.
            rightTable.add(goldMaxRow).width(this.width).right().pad(0.0f).padBottom(UiScale.scale(-4.0f));
        }
        rightTable.row();
        rightTable.add(this.goldCap).right();
        if (showMaxLabels) {
            rightTable.row();
            rightTable.add(stoneMaxRow).width(this.width).right().pad(0.0f).padBottom(UiScale.scale(-4.0f));
        }
        rightTable.row();
        rightTable.add(this.stoneCap).right();
        if (showMaxLabels) {
            rightTable.row();
            rightTable.add(titaniteMaxRow).width(this.width).right().pad(0.0f).padBottom(UiScale.scale(-4.0f));
        }
        rightTable.row();
        rightTable.add(this.titaniteCap).right();
        // The same iconRow instance is reused across rebuilds, so icons added earlier are still
        // shown.
        if (showIcons) {
            rightTable.row();
            rightTable.add(this.iconRow).width(this.width).right();
        }
        rightTable.row();
        rightTable.add(this.rightFooter).padTop(UiScale.scale(3.0f));
        this.add(leftTable).expandX().left().top();
        this.add(rightTable).expandX().right().top();
        // The left column is still added and takes its place in the layout; setVisible only stops
        // it from drawing.
        leftTable.setVisible(showLeft);
    }

    /**
     * With clamp set and a positive max, a larger amount is cut down to max (amount 1200, max 1000
     * shows 1000). If the counter already holds more than max, the whole call is ignored. With
     * clamp false or max at 0 or below, the amount passes through unchanged.
     */
    public void setGoldAmount(int amount, int max, boolean clamp) {
        if (max > 0 && clamp) {
            if (this.goldValue.getAmount() > max) {
                return;
            }
            amount = Math.min(amount, max);
        }
        this.goldValue.setAmount(amount, max, clamp);
    }

    /**
     * Same clamping rules as setGoldAmount, applied to the stone counter.
     */
    public void setStoneAmount(int amount, int max, boolean clamp) {
        if (max > 0 && clamp) {
            if (this.stoneValue.getAmount() > max) {
                return;
            }
            amount = Math.min(amount, max);
        }
        this.stoneValue.setAmount(amount, max, clamp);
    }

    /**
     * Same clamping rules as setGoldAmount, applied to the titanite counter.
     */
    public void setTitaniteAmount(int amount, int max, boolean clamp) {
        if (max > 0 && clamp) {
            if (this.titaniteValue.getAmount() > max) {
                return;
            }
            amount = Math.min(amount, max);
        }
        this.titaniteValue.setAmount(amount, max, clamp);
    }

    /**
     * Clamps like the amount setters but on the cap counter. The MAX label is rewritten with max
     * only when the early return is not taken, and it shows max even when max is 0.
     */
    public void setGoldCap(int amount, int max, boolean clamp) {
        if (max > 0 && clamp) {
            if (this.goldCap.getAmount() > max) {
                return;
            }
            amount = Math.min(amount, max);
        }
        this.goldCap.setAmount(amount, max, clamp);
        this.goldMaxLabel.setText(LocalizedText.formatText("RESOURCE_MAX_FORMAT", new Object[]{UiScale.formatNumber(max)}));
    }

    /**
     * Same rules as setGoldCap, for the stone cap and its MAX label.
     */
    public void setStoneCap(int amount, int max, boolean clamp) {
        if (max > 0 && clamp) {
            if (this.stoneCap.getAmount() > max) {
                return;
            }
            amount = Math.min(amount, max);
        }
        this.stoneCap.setAmount(amount, max, clamp);
        this.stoneMaxLabel.setText(LocalizedText.formatText("RESOURCE_MAX_FORMAT", new Object[]{UiScale.formatNumber(max)}));
    }

    /**
     * Same rules as setGoldCap, for the titanite cap and its MAX label.
     */
    public void setTitaniteCap(int amount, int max, boolean clamp) {
        if (max > 0 && clamp) {
            if (this.titaniteCap.getAmount() > max) {
                return;
            }
            amount = Math.min(amount, max);
        }
        this.titaniteCap.setAmount(amount, max, clamp);
        this.titaniteMaxLabel.setText(LocalizedText.formatText("RESOURCE_MAX_FORMAT", new Object[]{UiScale.formatNumber(max)}));
    }

    public void setLeftValue(String title) {
        this.leftValueLabel.setTitle(title);
    }

    public void setRightValue(String title) {
        this.rightValueLabel.setTitle(title);
    }

    /**
     * Gold, stone and titanite map to the stage position of their cap counter's bottom-left
     * corner. Unit or shard resources use the icon row, which returns an icon center. Any other
     * resource starts from an unconverted zero vector, so the result is just the offset (2, -5
     * scaled). Every result is shifted 2 scaled units right and 5 down.
     */
    public Vector2 getIconPosition(ResourceType2 resource) {
        Vector2 vec;
        switch (resource) {
            case GOLD:
                vec = this.goldCap.localToStageCoordinates(new Vector2());
                break;
            case STONE:
                vec = this.stoneCap.localToStageCoordinates(new Vector2());
                break;
            case TITANITE:
                vec = this.titaniteCap.localToStageCoordinates(new Vector2());
                break;
            default:
                if (UnitItemMaps.isUnitOrShard(resource)) {
                    vec = this.iconRow.getIconPosition(resource);
                    break;
                } else {
                    vec = new Vector2();
                    break;
                }
        }
        vec.x += UiScale.scale(2.0f);
        vec.y -= UiScale.scale(5.0f);
        return vec;
    }

    /**
     * A resource that is already shown gets its count updated instead of a second icon.
     */
    public void addIcon(ResourceType2 resource, int count) {
        this.iconRow.addIcon(resource, count);
    }
}
