package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.grunt.core.Message;
import com.prirevik.network.client.Connection;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.save.CancelEmpireWar;
import com.prirevik.titanempires2.save.RequestWar;
import com.prirevik.titanempires2.save.StartEmpireWar;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.ui.Fonts;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.ui.UiTestEnv;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class WarSetupPanelsTest {
    private final List<Message> sent = new ArrayList<>();

    @Before
    public void setUp() {
        Connection connection = new Connection() {
            @Override
            public void send(Message message) {
                sent.add(message);
            }
        };
        UiTestEnv.init(new GameApp() {
            @Override
            public UiSkin getSkin() {
                return UiTestEnv.skin;
            }

            @Override
            public Fonts getFonts() {
                return new Fonts();
            }

            @Override
            public Connection getNetwork() {
                return connection;
            }
        });
    }

    private static LabelButton press(WarPanelBase panel) {
        LabelButton button = (LabelButton) panel.getContentTable().getCells().get(0).getActor();
        button.fire(new ChangeListener.ChangeEvent());
        return button;
    }

    @Test
    public void startRequestAndCancelSendTheirMessageOnceAndDisableTheButton() {
        assertTrue(press(new StartWarPanel(UiTestEnv.skin)).isDisabled());
        assertTrue(press(new RequestWarRow(UiTestEnv.skin)).isDisabled());
        assertTrue(press(new WarCountdownPanel2(UiTestEnv.skin, true, System.currentTimeMillis() + 60000)).isDisabled());
        assertEquals(3, sent.size());
        assertTrue(sent.get(0) instanceof StartEmpireWar);
        assertTrue(sent.get(1) instanceof RequestWar);
        assertTrue(sent.get(2) instanceof CancelEmpireWar);
    }

    @Test
    public void queuedWarOffersCancelOnlyToThoseAllowedToRequestWars() {
        WarCountdownPanel2 panel = new WarCountdownPanel2(UiTestEnv.skin, false, System.currentTimeMillis() + 60000);
        assertFalse(panel.getContentTable().getCells().get(0).getActor() instanceof LabelButton);
    }

    private static String hint(int basesNeeded) {
        return ((Label) new BaseRequirementRow(UiTestEnv.skin, basesNeeded).getContentTable().getCells().get(1).getActor()).getText().toString();
    }

    @Test
    public void missingBasesHintUsesTheSingularTextForOneBase() {
        assertEquals(LocalizedText.genericText("KINGDOM_NEEDS_ONE_MORE_BASE"), hint(1));
        assertEquals(LocalizedText.formatText("KINGDOM_NEEDS_MORE_BASES", 3), hint(3));
    }
}
