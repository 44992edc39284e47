/*
 * Renders one orb on the crossroads screen as a layered scene2d Stack whose look switches between
 * a loading ring view, a location card for a player, a VIP lock and a base-loading spinner.
 * buildLoadingView creates the layers on its first call, and each show method calls it when
 * contentStack is still null, so the layers exist before content is added. The views swap children
 * inside contentStack or loadingStack and cross-fade them through the screen's shared
 * TweenManager, in most places killing a target's running tweens before starting new ones on it.
 * state records the view last chosen, and pressed is read by the click listener.
 */
package com.prirevik.titanempires2.battle;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.kingdomui.OrbImage;
import com.prirevik.titanempires2.kingdomui.LevelBadge;
import com.prirevik.titanempires2.kingdomui.PlayerNameLabel;
import com.prirevik.titanempires2.tween.ActorAccessor;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.save.LocationInfo;
import com.prirevik.titanempires2.save.Rank;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Extends Table so the whole orb stack fills one cell through expand().fill(); paddings and
 * rotation pivots inside are given in CrossroadsScreen.unit.
 */
class CrossroadsOrb extends Table {
   /**
    * Holds the current location or VIP content; it also serves as the built flag, since it stays
    * null until buildLoadingView first runs and the show methods test it before building.
    */
   private Stack contentStack;
   /**
    * Holds the base-loading spinner layers; it sits above contentStack in the orb stack so the two
    * can cross-fade.
    */
   private Stack loadingStack;
   private OrbImage orbImage;
   /**
    * Color-tinted layer, tweened to a terrain color by showLocation and back to white by
    * buildLoadingView.
    */
   private OrbImage glowOrb;
   /**
    * Starts fully transparent; fadeOutToIdle fades it in while fading orbImage out.
    */
   private OrbImage transparentOrb;
   private OrbImage outlineOrb;
   /**
    * Null until showLocation runs; setLocationHighlighted checks for that.
    */
   private OrbImage locationImage;
   /**
    * Set only by showLocation; showLoadingBase reads it to pick its texture, so it must run after
    * a showLocation.
    */
   private Terrain terrain;
   LocationInfo location;
   private OrbState state;
   /**
    * Set from outside; while true, OrbClickListener ignores clicks.
    */
   private boolean pressed;
   final CrossroadsScreen screen;
   /**
    * Holds the ring and loading images, not the rotating Tables that wrap them, so opacity changes
    * on these images leave the rotation tweens on their parents running.
    */
   private List<OrbImage> spinningOrbs = new ArrayList();

   /**
    * Builds no children; the layers appear on the first buildLoadingView or show call.
    * Touchable.enabled lets OrbClickListener receive events.
    */
   public CrossroadsOrb(CrossroadsScreen screen) {
      this.state = OrbState.LOADING;
      this.screen = screen;
      this.setTouchable(Touchable.enabled);
   }

   public OrbState getState() {
      return this.state;
   }

   public void setPressed(boolean pressed) {
      this.pressed = pressed;
   }

   public boolean isPressed() {
      return this.pressed;
   }

   /**
    * Takes one of two paths: on the first call it builds every layer; on later calls it reuses
    * them, fading current content to transparent and tinting glow and outline back to white over
    * 0.4 seconds. Rings are created and their endless tweens started only on the first path, so
    * repeated calls never add extra rotations.
    */
   public void buildLoadingView() {
      this.state = OrbState.LOADING;
      if(this.contentStack != null) {
         // Stops fades or tints still running on these targets, such as a showLocation fade-in, so
         // the new 0.4-second tweens start from the current values.
         this.screen.tweenManager.killTarget(this.contentStack);
         this.screen.tweenManager.killTarget(this.glowOrb);
         this.screen.tweenManager.killTarget(this.outlineOrb);
         Tween.to(this.contentStack, ActorAccessor.OPACITY, 0.4F).target(0.0F).start(this.screen.tweenManager);
         Color white = this.screen.skin.getColor("white");
         Tween.to(this.glowOrb, ActorAccessor.COLOR, 0.4F).target(white.r, white.g, white.b, white.a).start(this.screen.tweenManager);
         Tween.to(this.outlineOrb, ActorAccessor.COLOR, 0.4F).target(white.r, white.g, white.b, white.a).start(this.screen.tweenManager);
      } else {
         Stack orbStack = new Stack();
         this.orbImage = new OrbImage(this.screen.skin.getDrawable("CrossroadsScreen/crossroads/Orb"));
         this.orbImage.setScaling(Scaling.fit);
         this.transparentOrb = new OrbImage(this.screen.skin.getDrawable("CrossroadsScreen/crossroads/Orb_Transparent"));
         this.transparentOrb.setScaling(Scaling.fit);
         this.transparentOrb.getColor().a = 0.0F;
         this.glowOrb = new OrbImage(this.screen.skin.getDrawable("CrossroadsScreen/crossroads/Orb_Color_Glow"));
         this.glowOrb.setScaling(Scaling.fit);
         Table glowTable = new Table();
         // Negative padding on top and sides lets the glow overflow its cell by 0.05·unit, while
         // the 0.1·unit bottom padding lifts it upward.
         glowTable.add(this.glowOrb).padTop(CrossroadsScreen.unit * -0.05F).padRight(CrossroadsScreen.unit * -0.05F).padLeft(CrossroadsScreen.unit * -0.05F).padBottom(CrossroadsScreen.unit * 0.1F);
         this.outlineOrb = new OrbImage(this.screen.skin.getDrawable("CrossroadsScreen/crossroads/Orb_Color_Outline"));
         this.outlineOrb.setScaling(Scaling.fit);
         OrbImage loadingImage = new OrbImage(this.screen.skin.getDrawable("CrossroadsScreen/crossroads/Orb_Loading"));
         loadingImage.setScaling(Scaling.fit);
         Table loadingTable = new Table();
         // Bottom padding exceeds top padding by 0.1·unit, pushing the image upward; the same
         // padding recurs for each inner layer so they line up.
         loadingTable.add(loadingImage).padTop(CrossroadsScreen.unit * 0.05F).padRight(CrossroadsScreen.unit * 0.05F).padLeft(CrossroadsScreen.unit * 0.05F).padBottom(CrossroadsScreen.unit * 0.15F);
         loadingTable.getColor().a = 0.7F;
         // Registered as spinning so showVip, fadeOutToIdle and fadeOutSpinningOrbs change its
         // opacity together with the ring images.
         this.spinningOrbs.add(loadingImage);
         OrbImage ringImage = new OrbImage(this.screen.skin.getDrawable("CrossroadsScreen/crossroads/Orb_Color_Location_Background"));
         ringImage.setScaling(Scaling.fit);
         Table ringTable = new Table();
         ringTable.add(ringImage).padTop(CrossroadsScreen.unit * 0.05F).padRight(CrossroadsScreen.unit * 0.05F).padLeft(CrossroadsScreen.unit * 0.05F).padBottom(CrossroadsScreen.unit * 0.15F);
         // Transform must be on for the Table's rotation and scale to apply to its children.
         ringTable.setTransform(true);
         // Pivot is placed 0.075·unit above the midpoint of a unit-sized box, shifted upward like
         // the image inside it.
         ringTable.setOrigin(CrossroadsScreen.unit / 2.0F, CrossroadsScreen.unit / 2.0F + CrossroadsScreen.unit * 0.075F);
         ringTable.getColor().a = 0.4F;
         // the two rings spin endlessly in opposite directions, picked at random
         boolean reverse = CrossroadsScreen.random.nextBoolean();
         // One full turn every 40 seconds, repeated forever through repeat(-1, 0). reverse picks
         // clockwise or counter-clockwise at random per orb.
         Tween spin = Tween.to(ringTable, ActorAccessor.ROTATION, 40.0F).targetRelative((float)(360 * (reverse?-1:1))).ease(Linear.INOUT);
         spin.repeat(-1, 0.0F);
         spin.start(this.screen.tweenManager);
         this.spinningOrbs.add(ringImage);
         OrbImage innerRingImage = new OrbImage(this.screen.skin.getDrawable("CrossroadsScreen/crossroads/Orb_Color_Location_Background"));
         innerRingImage.setScaling(Scaling.fit);
         Table innerRingTable = new Table();
         innerRingTable.add(innerRingImage).padTop(CrossroadsScreen.unit * 0.05F).padRight(CrossroadsScreen.unit * 0.05F).padLeft(CrossroadsScreen.unit * 0.05F).padBottom(CrossroadsScreen.unit * 0.15F);
         innerRingTable.setTransform(true);
         innerRingTable.setOrigin(CrossroadsScreen.unit / 2.0F, CrossroadsScreen.unit / 2.0F + CrossroadsScreen.unit * 0.075F);
         innerRingTable.getColor().a = 0.5F;
         // Multiplies the default scale of 1 down to 0.7 about the same pivot, so the inner ring
         // turns inside the outer one.
         innerRingTable.setScale(innerRingTable.getScaleX() * 0.7F);
         // With reverse false, the outer ring gains +360 degrees every 40 seconds and this one
         // −360 degrees every 30 seconds; reverse true flips both signs.
         spin = Tween.to(innerRingTable, ActorAccessor.ROTATION, 30.0F).targetRelative((float)(360 * -1 * (reverse?-1:1))).ease(Linear.INOUT);
         spin.repeat(-1, 0.0F);
         spin.start(this.screen.tweenManager);
         this.spinningOrbs.add(innerRingImage);
         OrbImage reflection = new OrbImage(this.screen.skin.getDrawable("CrossroadsScreen/crossroads/Orb_Reflection"));
         reflection.setScaling(Scaling.fit);
         reflection.getColor().a = 0.8F;
         this.contentStack = new Stack();
         this.loadingStack = new Stack();
         // Stack draws children in insertion order, so transparentOrb is at the back and
         // reflection on top; loadingStack above contentStack lets the spinner cover location
         // content during cross-fades.
         orbStack.add(this.transparentOrb);
         orbStack.add(this.orbImage);
         orbStack.add(glowTable);
         orbStack.add(loadingTable);
         orbStack.add(ringTable);
         orbStack.add(innerRingTable);
         orbStack.add(this.contentStack);
         orbStack.add(this.loadingStack);
         orbStack.add(this.outlineOrb);
         orbStack.add(reflection);
         // Added only on this first path, so the orb holds a single stack however often the method
         // runs.
         this.add(orbStack).expand().fill();
      }

   }

   /**
    * Replaces the contents of contentStack with a card for location, tints glow and outline for
    * its terrain, and fades the card in from zero over 0.4 seconds. location and its terrain,
    * level, owner and population are all dereferenced, so none may be null.
    */
   public void showLocation(LocationInfo location) {
      this.location = location;
      if(this.contentStack == null) {
         // Builds the layers first when nothing exists yet, so this may be the first call on the
         // orb.
         this.buildLoadingView();
      }

      this.terrain = location.terrain;
      this.state = OrbState.PLAYER;
      // Drops any earlier card or VIP lock before the new children are added.
      this.contentStack.clearChildren();
      this.locationImage = new OrbImage(this.screen.skin.getDrawable(this.getTerrainTexture(this.terrain)));
      this.locationImage.setScaling(Scaling.fit);
      Table locationTable = new Table();
      locationTable.add(this.locationImage).padTop(CrossroadsScreen.unit * 0.05F).padRight(CrossroadsScreen.unit * 0.05F).padLeft(CrossroadsScreen.unit * 0.05F).padBottom(CrossroadsScreen.unit * 0.15F);
      locationTable.getColor().a = 0.8F;
      OrbImage textBackground = new OrbImage(this.screen.skin.getDrawable("CrossroadsScreen/crossroads/Orb_TextBG"));
      Table textBackgroundTable = new Table();
      // The 0.32·unit top padding equals the badge row height set in layoutTable, so the text
      // background starts below the badge row.
      textBackgroundTable.add(textBackground).padTop(CrossroadsScreen.unit * 0.32F).padRight(CrossroadsScreen.unit * 0.05F).padLeft(CrossroadsScreen.unit * 0.05F).padBottom(CrossroadsScreen.unit * 0.5F);
      textBackgroundTable.getColor().a = 0.8F;
      // The level shown is the ordinal plus one, so the first constant displays as level 1.
      LevelBadge levelBadge = new LevelBadge(this.screen.skin, location.level.ordinal() + 1, UiScale.scale(20.0F), UiScale.scale(-2.5F));
      Table badgeTable = new Table();
      badgeTable.add(levelBadge).expandY().bottom().padBottom(UiScale.scale(5.0F));
      PlayerNameLabel nameLabel = new PlayerNameLabel(this.screen.skin, UiScale.scale(25.0F), false, 12);
      nameLabel.setName(location.owner.name);
      nameLabel.setDescription(location.description);
      nameLabel.setGuild(location.owner.guildName, location.owner.level.intValue(), -1);
      nameLabel.setFontSize(16);
      Table resourceTable = new Table();
      OrbImage goldIcon = new OrbImage(this.screen.skin.getDrawable(UiScale.iconName(ResourceType2.GOLD)));
      OrbImage stoneIcon = new OrbImage(this.screen.skin.getDrawable(UiScale.iconName(ResourceType2.STONE)));
      OrbImage titaniteIcon = new OrbImage(this.screen.skin.getDrawable(UiScale.iconName(ResourceType2.TITANITE)));
      OrbImage rankIcon = new OrbImage(this.screen.skin.getDrawable(UiScale.iconName(this.screen.profile.player())));
      rankIcon.setScaling(Scaling.fit);
      TextStyle labelStyle = new TextStyle(this.screen.profile.fonts().getFont("BD_Hero_Combined", 12), this.screen.skin.getColor("white"), TextEffect.SHADOW);
      int gold = location.gold;
      int stone = location.stone;
      int titanite = location.titanite;
      StyledLabel goldLabel = new StyledLabel(UiScale.formatNumber(gold), labelStyle);
      StyledLabel stoneLabel = new StyledLabel(UiScale.formatNumber(stone), labelStyle);
      StyledLabel titaniteLabel = new StyledLabel(UiScale.formatNumber(titanite), labelStyle);
      StyledLabel populationLabel = new StyledLabel(UiScale.compactNumber(location.population.intValue()), labelStyle);
      Table headerTable = new Table();
      // The check is on the local profile's player, not the location owner: GRANDMASTER sees three
      // check icons, filled or empty from star1 to star3, and any other rank sees population
      // beside a rank icon.
      if(this.screen.profile.player().rank() == Rank.GRANDMASTER) {
         Image firstStar = new Image(this.screen.skin.getDrawable(location.star1.booleanValue()?UiScale.iconName("CHECK", true):UiScale.iconName("CHECK", false)));
         Image secondStar = new Image(this.screen.skin.getDrawable(location.star2.booleanValue()?UiScale.iconName("CHECK", true):UiScale.iconName("CHECK", false)));
         Image thirdStar = new Image(this.screen.skin.getDrawable(location.star3.booleanValue()?UiScale.iconName("CHECK", true):UiScale.iconName("CHECK", false)));
         // expandX on the two outer cells, aligned right and left, centers the three icons as a
         // group.
         headerTable.add(firstStar).size(UiScale.scale(12.0F)).expandX().right();
         headerTable.add(secondStar).size(UiScale.scale(12.0F)).padLeft(UiScale.scale(2.0F)).padRight(UiScale.scale(2.0F));
         headerTable.add(thirdStar).size(UiScale.scale(12.0F)).expandX().left();
      } else {
         headerTable.add(populationLabel).expandX().right().padRight(UiScale.scale(2.0F));
         // The icon is sized at 1.1 times the label's preferred height so it matches the text
         // line.
         headerTable.add(rankIcon).size(populationLabel.getPrefHeight() * 1.1F).padRight(UiScale.scale(2.0F));
         // This empty expanding cell balances the population cell's expandX, centering label and
         // icon together.
         headerTable.add().expandX();
      }

      // The header spans both columns of the icon and number rows below it.
      resourceTable.add(headerTable).expandX().fillX().colspan(2);
      resourceTable.row();
      // Icons take 0.7 of the label height; right-aligned icons and left-aligned numbers meet at
      // the column boundary.
      resourceTable.add(goldIcon).size(goldLabel.getPrefHeight() * 0.7F).expandX().right();
      resourceTable.add(goldLabel).expandX().left().padLeft(UiScale.scale(2.0F));
      resourceTable.row();
      resourceTable.add(stoneIcon).size(stoneLabel.getPrefHeight() * 0.7F).expandX().right();
      resourceTable.add(stoneLabel).expandX().left().padLeft(UiScale.scale(2.0F));
      resourceTable.row();
      resourceTable.add(titaniteIcon).size(stoneLabel.getPrefHeight() * 0.7F).expandX().right();
      resourceTable.add(titaniteLabel).expandX().left().padLeft(UiScale.scale(2.0F));
      Table layoutTable = new Table();
      // Fills contentStack so the rows below are laid out over the whole orb.
      layoutTable.setFillParent(true);
      layoutTable.add(badgeTable).expandX().height(CrossroadsScreen.unit * 0.32F);
      layoutTable.row();
      layoutTable.add(nameLabel).expand().width(CrossroadsScreen.unit * 0.75F);
      layoutTable.row();
      layoutTable.add(resourceTable).expand().top();
      layoutTable.row();
      // An empty square of 0.19·unit at the bottom pushes the other rows up off the lower rim.
      layoutTable.add().size(CrossroadsScreen.unit * 0.19F);
      Color glowColor = this.getTerrainColor(this.terrain);
      Color outlineColor = this.getTerrainOutlineColor(this.terrain);
      // Stops glow and outline tweens left by buildLoadingView or an earlier showLocation before
      // tinting for this terrain.
      this.screen.tweenManager.killTarget(this.glowOrb);
      this.screen.tweenManager.killTarget(this.outlineOrb);
      Tween.to(this.glowOrb, ActorAccessor.COLOR, 0.4F).target(glowColor.r, glowColor.g, glowColor.b, glowColor.a).start(this.screen.tweenManager);
      Tween.to(this.outlineOrb, ActorAccessor.COLOR, 0.4F).target(outlineColor.r, outlineColor.g, outlineColor.b, outlineColor.a).start(this.screen.tweenManager);
      this.contentStack.add(locationTable);
      this.contentStack.add(textBackgroundTable);
      this.contentStack.add(layoutTable);
      // Killing first and then forcing alpha to 0 restarts the fade-in even if a fade-out was
      // running, so the new card always fades in from invisible.
      this.screen.tweenManager.killTarget(this.contentStack);
      this.contentStack.getColor().a = 0.0F;
      Tween.to(this.contentStack, ActorAccessor.OPACITY, 0.4F).target(1.0F).start(this.screen.tweenManager);
   }

   /**
    * Shows a lock with localized unlock text; unlike the other views it sets opacities directly
    * with no fade: content at 1, spinning images and glow at 0.
    */
   public void showVip() {
      if(this.contentStack == null) {
         this.buildLoadingView();
      }

      this.state = OrbState.VIP;
      this.contentStack.clearChildren();
      this.screen.tweenManager.killTarget(this.contentStack);
      // Killing a running fade can leave contentStack partly transparent, so alpha is reset to 1
      // after the kill.
      this.contentStack.getColor().a = 1.0F;
      Iterator iterator = this.spinningOrbs.iterator();

      while(iterator.hasNext()) {
         OrbImage spinningOrb = (OrbImage)iterator.next();
         spinningOrb.getColor().a = 0.0F;
      }

      this.glowOrb.getColor().a = 0.0F;
      Table vipTable = new Table();
      OrbImage lockImage = new OrbImage(this.screen.skin.getDrawable("CrossroadsScreen/crossroads/Orb_VIP_Lock"));
      lockImage.setScaling(Scaling.fit);
      TextStyle labelStyle = new TextStyle(this.screen.profile.fonts().getFont("BD_Hero_Combined", 16), this.screen.skin.getColor("white"), TextEffect.SHADOW);
      StyledLabel unlockLabel = new StyledLabel(LocalizedText.genericText("UNLOCK_VIP_ORB"), labelStyle);
      unlockLabel.setAlignment(Align.center, Align.center);
      vipTable.add(lockImage).size(UiScale.scale(30.0F)).pad(UiScale.scale(5.0F));
      vipTable.row();
      vipTable.add(unlockLabel);
      vipTable.row();
      // A 0.17·unit spacer under the text lifts lock and label off the lower rim.
      vipTable.add().size(CrossroadsScreen.unit * 0.17F);
      this.contentStack.add(vipTable);
   }

   /**
    * Fills loadingStack with a terrain picture, two spinners and a LOADING label, then
    * cross-fades, contentStack to 0 and loadingStack from 0 to 1, each over 0.4 seconds. terrain
    * comes from an earlier showLocation; with none, the switch in getTerrainTexture throws
    * NullPointerException.
    */
   public void showLoadingBase() {
      if(this.contentStack == null) {
         this.buildLoadingView();
      }

      this.state = OrbState.LOADING_BASE;
      // Child Tables from an earlier call carry endless rotation tweens; killing them before
      // clearChildren stops those tweens from running on detached actors.
      for(int i = 0; i < this.loadingStack.getChildren().size; ++i) {
         this.screen.tweenManager.killTarget(this.loadingStack.getChildren().get(i));
      }

      this.loadingStack.clearChildren();
      OrbImage terrainImage = new OrbImage(this.screen.skin.getDrawable(this.getTerrainTexture(this.terrain)));
      terrainImage.setScaling(Scaling.fit);
      Table terrainTable = new Table();
      terrainTable.add(terrainImage).padTop(CrossroadsScreen.unit * 0.05F).padRight(CrossroadsScreen.unit * 0.05F).padLeft(CrossroadsScreen.unit * 0.05F).padBottom(CrossroadsScreen.unit * 0.15F);
      terrainTable.getColor().a = 0.8F;
      OrbImage spinImage = new OrbImage(this.screen.skin.getDrawable("CrossroadsScreen/crossroads/Orb_Loading_Spin"));
      spinImage.setScaling(Scaling.fit);
      Table spinTable = new Table();
      spinTable.add(spinImage).padTop(CrossroadsScreen.unit * 0.05F).padRight(CrossroadsScreen.unit * 0.05F).padLeft(CrossroadsScreen.unit * 0.05F).padBottom(CrossroadsScreen.unit * 0.15F);
      spinTable.getColor().a = 0.8F;
      spinTable.setTransform(true);
      spinTable.setOrigin(CrossroadsScreen.unit / 2.0F, CrossroadsScreen.unit / 2.0F + CrossroadsScreen.unit * 0.075F);
      boolean reverse = CrossroadsScreen.random.nextBoolean();
      Tween spin = Tween.to(spinTable, ActorAccessor.ROTATION, 30.0F).targetRelative((float)(360 * (reverse?-1:1))).ease(Linear.INOUT);
      spin.repeat(-1, 0.0F);
      spin.start(this.screen.tweenManager);
      OrbImage outerSpinImage = new OrbImage(this.screen.skin.getDrawable("CrossroadsScreen/crossroads/Orb_Loading_Spin"));
      outerSpinImage.setScaling(Scaling.fit);
      Table outerSpinTable = new Table();
      outerSpinTable.add(outerSpinImage).padTop(CrossroadsScreen.unit * 0.05F).padRight(CrossroadsScreen.unit * 0.05F).padLeft(CrossroadsScreen.unit * 0.05F).padBottom(CrossroadsScreen.unit * 0.15F);
      outerSpinTable.getColor().a = 0.5F;
      outerSpinTable.setTransform(true);
      // At 1.3 times scale this spinner reaches past the inner one; both share the pivot and
      // direction and each turns once every 30 seconds.
      outerSpinTable.setScale(outerSpinTable.getScaleX() * 1.3F);
      outerSpinTable.setOrigin(CrossroadsScreen.unit / 2.0F, CrossroadsScreen.unit / 2.0F + CrossroadsScreen.unit * 0.075F);
      spin = Tween.to(outerSpinTable, ActorAccessor.ROTATION, 30.0F).targetRelative((float)(360 * (reverse?-1:1))).ease(Linear.INOUT);
      spin.repeat(-1, 0.0F);
      spin.start(this.screen.tweenManager);
      TextStyle labelStyle = new TextStyle(this.screen.profile.fonts().getFont("BD_Hero_Combined", 16), this.screen.skin.getColor("black"), TextEffect.NORMAL);
      StyledLabel loadingLabel = new StyledLabel(LocalizedText.genericText("LOADING"), labelStyle);
      loadingLabel.getColor().a = 0.6F;
      Table labelTable = new Table();
      labelTable.add(loadingLabel).expand();
      labelTable.row();
      labelTable.add().size(CrossroadsScreen.unit * 0.17F);
      // Insertion order puts the terrain picture behind the spinners and the label on top.
      this.loadingStack.add(terrainTable);
      this.loadingStack.add(outerSpinTable);
      this.loadingStack.add(spinTable);
      this.loadingStack.add(labelTable);
      this.screen.tweenManager.killTarget(this.contentStack);
      Tween.to(this.contentStack, ActorAccessor.OPACITY, 0.4F).target(0.0F).start(this.screen.tweenManager);
      // Starts from zero so the fade-in shows even when loadingStack was already visible.
      this.loadingStack.getColor().a = 0.0F;
      Tween.to(this.loadingStack, ActorAccessor.OPACITY, 0.4F).target(1.0F).start(this.screen.tweenManager);
   }

   /**
    * Fades loadingStack out, dims the spinning images to half opacity and swaps orbImage for
    * transparentOrb, all over 0.4 seconds; state is left as it was.
    */
   public void fadeOutToIdle() {
      this.screen.tweenManager.killTarget(this.loadingStack);
      Tween.to(this.loadingStack, ActorAccessor.OPACITY, 0.4F).target(0.0F).start(this.screen.tweenManager);
      Iterator iterator = this.spinningOrbs.iterator();

      while(iterator.hasNext()) {
         OrbImage spinningOrb = (OrbImage)iterator.next();
         Tween.to(spinningOrb, ActorAccessor.OPACITY, 0.4F).target(0.5F).start(this.screen.tweenManager);
      }

      Tween.to(this.orbImage, ActorAccessor.OPACITY, 0.4F).target(0.0F).start(this.screen.tweenManager);
      Tween.to(this.transparentOrb, ActorAccessor.OPACITY, 0.4F).target(1.0F).start(this.screen.tweenManager);
   }

   /**
    * Fades each spinning image to 0 over 0.5 seconds after stopping its current tweens; rotations
    * on the parent Tables keep running unseen.
    */
   public void fadeOutSpinningOrbs() {
      Iterator iterator = this.spinningOrbs.iterator();

      while(iterator.hasNext()) {
         OrbImage spinningOrb = (OrbImage)iterator.next();
         this.screen.tweenManager.killTarget(spinningOrb);
         Tween.to(spinningOrb, ActorAccessor.OPACITY, 0.5F).ease(Linear.INOUT).target(0.0F).start(this.screen.tweenManager);
      }

   }

   /**
    * Does nothing until showLocation has created locationImage.
    */
   public void setLocationHighlighted(boolean highlighted) {
      if(this.locationImage != null) {
         this.locationImage.setHighlighted(highlighted);
      }

   }

   /**
    * PLAINS gets its own opaque glow tint and every other terrain gets opaque white; a null
    * terrain throws when switched on.
    */
   private Color getTerrainColor(Terrain terrain) {
      Color color;
      switch(terrain) {
      case PLAINS:
         color = new Color(1.0F, 0.545F, 0.0F, 1.0F);
         break;
      default:
         color = new Color(1.0F, 1.0F, 1.0F, 1.0F);
      }

      return color;
   }

   /**
    * Follows the same rule for the outline, and makes a new Color on each call, so the caller may
    * keep the result.
    */
   private Color getTerrainOutlineColor(Terrain terrain) {
      Color color;
      switch(terrain) {
      case PLAINS:
         color = new Color(1.0F, 0.917F, 0.764F, 1.0F);
         break;
      default:
         color = new Color(1.0F, 1.0F, 1.0F, 1.0F);
      }

      return color;
   }

   /**
    * Only a default branch exists, so each non-null terrain yields the plains location texture.
    */
   private String getTerrainTexture(Terrain terrain) {
      String texture;
      switch(terrain) {
      default:
         texture = "CrossroadsScreen/crossroads/Orb_Location_Plains";
      }

      return texture;
   }
}
