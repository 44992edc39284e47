/*
 * Puts a RecordGroupHolder in as the header of a one-item ScrollList. It checks the member count
 * after members are disabled, and that a sort button reports its mode and makes the list bind its
 * item again.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.common.ui.list.ScrollList;
import com.prirevik.common.ui.list.ScrollListAdapter;
import com.prirevik.titanempires2.save.ListKingdomMembersResponse;
import com.prirevik.titanempires2.save.PlayerKingdomRow;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.UiTestEnv;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class RecordGroupHolderTest {

    @Test
    public void sortButtonSortsAndRefreshesTheListAndDisabledMembersLeaveTheCount() {
        UiTestEnv.init(UiTestEnv.app(null, null));
        List<SortMode> sorts = new ArrayList<>();
        // Counts bindView calls across all refreshes of the list.
        int[] binds = {0};
        RecordGroupHolder header = new RecordGroupHolder(UiTestEnv.skin, sorts::add);
        // One item, reusing the recycled view when the list passes one.
        ScrollList list = new ScrollList(new ScrollListAdapter() {
            public int getCount() {
                return 1;
            }

            public WidgetGroup getView(int position, WidgetGroup recycled) {
                return recycled != null ? recycled : new WidgetGroup();
            }

            public void bindView(int position, WidgetGroup view) {
                binds[0]++;
            }
        });
        list.setHeader(header);
        // This first refresh binds once; the sort click below should bind a second time.
        list.refresh();

        ListKingdomMembersResponse response = new ListKingdomMembersResponse();
        response.members.add(new PlayerKingdomRow());
        response.members.add(new PlayerKingdomRow());
        header.setResponse(response);
        header.disableMember(7L);
        // Two members with id 7 disabled twice give "Members: 1/50", so disabling the same id
        // again does not lower the count further.
        header.disableMember(7L);
        assertEquals("Members: 1/50", ((StyledLabel) header.getCells().get(0).getActor()).getText().toString());

        // Header cell 2 is a table of sort buttons in SortMode ordinal order, so TITAN_POWER's
        // button sits at its ordinal.
        LabelButton titanPower = (LabelButton) ((com.badlogic.gdx.scenes.scene2d.ui.Table) header.getCells().get(2).getActor())
                .getCells().get(SortMode.TITAN_POWER.ordinal()).getActor();
        titanPower.fire(new ChangeListener.ChangeEvent());
        assertEquals(List.of(SortMode.TITAN_POWER), sorts);
        assertEquals(2, binds[0]);
        // After setHeader, the header finds the list as its nearest ScrollList ancestor.
        assertSame(list, header.firstAscendant(ScrollList.class));
    }
}
