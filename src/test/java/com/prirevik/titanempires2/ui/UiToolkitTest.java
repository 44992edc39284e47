package com.prirevik.titanempires2.ui;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.prirevik.titanempires2.support.ResourceBundles;
import com.prirevik.titanempires2.support.UiScale;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.*;

public class UiToolkitTest {
    @BeforeClass
    public static void setUp() {
        UiTestEnv.init(null);
    }

    private static String regionOf(String name) {
        return ((TextureRegionDrawable) UiTestEnv.skin.getDrawable(name)).getRegion().toString();
    }

    @Test
    public void skinFindsLiteralAndRunTimeNamesAndFallsBackForUnknownOnes() {
        assertNotEquals(regionOf("missing"), regionOf("BaseScreen/buttons/button_orange"));
        assertNotEquals(regionOf("missing"), regionOf(UiScale.iconName("WAR_CONQUEST")));
        assertNotEquals(regionOf(UiScale.iconName("STAR", true)), regionOf(UiScale.iconName("STAR", false)));
        assertNotEquals(regionOf("missing"), regionOf(UiScale.zoneIcon("CENTER", true)));
        assertEquals(regionOf("missing"), regionOf("BaseScreen/no/such_region"));
        assertEquals(UiTestEnv.skin.getColor("dark_brown"), Colors.get("dark_brown"));
    }

    @Test
    public void labelCountsToTargetOverDuration() {
        StyledLabel label = new StyledLabel("0", new TextStyle("BD_Hero_Combined", 14, "white", TextEffect.SHADOW));
        label.setValue(100);
        label.animateTo(1100, true, 1f);
        label.act(0.5f);
        assertEquals("600", label.getText().toString());
        label.act(0.7f);
        assertEquals("1,100", label.getText().toString());
        label.act(1f);
        assertEquals(1100, label.getValue());
    }

    @Test
    public void labelShowsTypedPartOfItsText() {
        StyledLabel label = new StyledLabel("Hello", new TextStyle("SoupOfJustice", 20, "black", TextEffect.NORMAL));
        label.setEndIndex(2, false, 0);
        assertEquals("He", label.getText().toString());
        label.setStartIndex(3, false, 0);
        assertEquals("lo", label.getText().toString());
        label.setIndex(99, false, 0, true);
        assertEquals("Hello", label.getText().toString());
        label.setText("New");
        label.setEndIndex(1, false, 0);
        assertEquals("N", label.getText().toString());
    }

    @Test
    public void numbersAndTextFormatWithArguments() {
        assertEquals("-1,234", UiScale.formatNumber(-1234));
        assertEquals("+5", UiScale.formatSigned(5));
        assertEquals("1.5K", UiScale.compactNumber(1500));
        assertEquals("2M", UiScale.compactNumber(2000000));
        String round = ResourceBundles.bundleFor("com.prirevik.titanempires2.util.localization.generic", Locale.ENGLISH).getString("ROUND_FORMAT");
        assertEquals("Round 2", String.format(round, 2));
        assertFalse(ResourceBundles.bundleFor("com.prirevik.titanempires2.util.localization.nothing", Locale.ENGLISH).getKeys().hasMoreElements());
    }
}
