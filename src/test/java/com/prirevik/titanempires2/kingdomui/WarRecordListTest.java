/*
 * Fills a WarRecordList from a members response and reads each row's labels as "place name value".
 * It checks ordering under each sort mode, role changes written back into the response, disabled
 * rows and where a tap on one's own row leaves the scroll. The sort mode is a static field, so it
 * is reset after each test. The app's user and registered friend both have id 2.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.game.model.UserData;
import com.prirevik.titanempires2.ui.Fonts;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.save.Friend;
import com.prirevik.titanempires2.save.ListKingdomMembersResponse;
import com.prirevik.titanempires2.save.PlayerKingdomRow;
import com.prirevik.titanempires2.save.Role;
import com.prirevik.titanempires2.ui.UiTestEnv;
import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class WarRecordListTest {
    /**
     * Builds one member row with the given id, name, role, influence, titan power and last-online
     * time.
     */
    private static PlayerKingdomRow member(long id, String name, Role role, long influence, int titanPower, long lastOnline) {
        PlayerKingdomRow row = new PlayerKingdomRow();
        row.member.player.id = id;
        row.member.player.name = name;
        row.member.player.clanRole = role;
        row.member.player.lastOnline = lastOnline;
        row.member.titanPower = titanPower;
        row.influence = influence;
        return row;
    }

    /** Each member row as "place name value". */
    private static List<String> rows(WarRecordList list) {
        List<String> out = new ArrayList<>();
        for (Actor row : ((Table) list.recordList.getActor()).getChildren()) {
            if (!(row instanceof KingdomMemberRow)) continue;
            StringBuilder text = new StringBuilder();
            for (Actor part : ((Table) row).getChildren()) {
                if (part instanceof Label) text.append(text.length() > 0 ? " " : "").append(((Label) part).getText());
            }
            out.add(text.toString());
        }
        return out;
    }

    private static KingdomMemberRow row(WarRecordList list, int index) {
        // index + 1 skips the table's first child, so index 0 is the first member row.
        return (KingdomMemberRow) ((Table) list.recordList.getActor()).getChildren().get(index + 1);
    }

    @After
    public void resetSharedSortMode() {
        // sortMode is static, so a mode left by one test would otherwise carry into the next.
        WarRecordList.sortMode = SortMode.INFLUENCE;
    }

    @Test
    public void membersSortByModeAndProvisionalMembersAreLeftOutOfThePlaces() {
        // The app's user is id 2, the same id as the friend and as one of the members.
        GameApp app = new GameApp() {
            public UiSkin getSkin() {
                return UiTestEnv.skin;
            }

            public Fonts getFonts() {
                return new Fonts();
            }

            public UserData getUser() {
                return new UserData(2, "Bo");
            }
        };
        UiTestEnv.init(app);
        Friend friend = new Friend();
        friend.id = 2L;
        app.getSocialManager().updateFriend(friend);
        WarRecordList list = new WarRecordList(UiTestEnv.skin);
        ListKingdomMembersResponse response = new ListKingdomMembersResponse();
        // In order of influence, 100 (id 2), 70 (id 3) and 50 (id 1, provisional), the list shows
        // places 1, 2 and 3.
        response.members.add(member(1, "Ann", Role.PROVISIONAL, 50, 10, 9000));
        response.members.add(member(2, "Bo", Role.MEMBER, 100, 30, -1));
        response.members.add(member(3, "Cy", Role.RULER, 70, 20, 5000));
        list.setRecords(response);
        assertEquals(List.of("1 Bo 100", "2 Cy 70", "3 Ann 50"), rows(list));
        // Cell 3 is visible in the first row (id 2) and hidden in the second.
        assertTrue(row(list, 0).getCells().get(3).getActor().isVisible());
        assertFalse(row(list, 1).getCells().get(3).getActor().isVisible());

        // In ONLINE order, lastOnline -1 shows "Online now". The provisional member (9000) comes
        // before id 3 (5000), yet id 3 still takes place 2.
        new SortModeHandler(list).onSortModeChanged(SortMode.ONLINE);
        list.recordList.refresh();
        assertEquals("1 Bo Online now", rows(list).get(0));
        assertEquals(List.of("Ann", "Cy"), List.of(rows(list).get(1).split(" ")[1], rows(list).get(2).split(" ")[1]));
        assertEquals("2", rows(list).get(2).split(" ")[0]);

        new SortModeHandler(list).onSortModeChanged(SortMode.TITAN_POWER);
        list.recordList.refresh();
        // Titan power 30, 20, 10 gives ids 2, 3, 1 in that order, and the static mode now holds
        // TITAN_POWER.
        assertEquals(List.of("1 Bo 30", "2 Cy 20", "3 Ann 10"), rows(list));
        assertEquals(SortMode.TITAN_POWER, WarRecordList.sortMode);

        // The response's own list is kept in the last sort order, so index 1 is id 3, now ELDER,
        // and index 2 is id 1, changed from PROVISIONAL to MEMBER.
        list.replaceRecordStatus(Role.PROVISIONAL, Role.MEMBER);
        list.setRecordStatus(3L, Role.ELDER);
        assertEquals(Role.MEMBER, response.members.get(2).member.player.clanRole);
        assertEquals(Role.ELDER, response.members.get(1).member.player.clanRole);
        // Disabling id 3 makes its row, now second, untouchable, while the first row stays
        // enabled.
        list.markDisabled(3L);
        assertEquals(Touchable.disabled, row(list, 1).getTouchable());
        assertEquals(Touchable.enabled, row(list, 0).getTouchable());

        // Tapping one's own row opens nothing but remembers where the list was.
        row(list, 0).setPosition(0, 80);
        ((ClickListener) row(list, 0).getListeners().get(0)).clicked(null, 0, 0);
        assertEquals(new Vector2(0, 80), list.getScrollPosition());
    }
}
