/*
 * Round-trips a VisitCityResponse through the factory under VisitCityResponse1 in each layout, and
 * the copy must rewrite the same bytes. A further test checks that a list count larger than the
 * remaining input is rejected. filled sets the header, city data with a tile and an obstacle, the
 * battles section, a defense log entry and one skill. check holds the assertions that both layout
 * tests share.
 */
package com.prirevik.titanempires2.save;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;
import org.junit.Test;

public class VisitCityResponseTest {

	/**
	 * Nested lists get default entries (Slot, Item, Building2), so their counts are non-zero even
	 * where no field inside them is set.
	 */
	private static VisitCityResponse filled() {
		VisitCityResponse response = new VisitCityResponse();
		response.header.player.name = "visitor";
		response.header.cityName = "Harbour";
		response.header.rating = 2.5f;
		response.cityData.id = 31L;
		Tile2 tile = new Tile2();
		tile.id = 8L;
		tile.slots.add(new Slot());
		tile.state.items.add(new Item());
		response.cityData.obstacles.add(new Building2());
		response.cityData.tiles.add(tile);
		response.battles.name = "kingdom";
		response.battles.combatant.battleArtifactId = 6;
		Tile battle = new Tile();
		battle.battleId = 77L;
		response.animations.defenseLog.battles.add(battle);
		response.animations.newReplays = 2;
		Slot skill = new Slot();
		skill.level = 4;
		response.skills.add(skill);
		return response;
	}

	private static byte[] tagged(VisitCityResponse response) throws IOException {
		ByteWriter writer = new ByteWriter();
		writer.write(43);
		response.writeTagged(writer);
		return writer.toByteArray();
	}

	private static byte[] legacy(VisitCityResponse response) throws IOException {
		ByteWriter writer = new ByteWriter();
		response.writeLegacy(writer);
		return writer.toByteArray();
	}

	private static void check(VisitCityResponse read) {
		assertEquals("visitor", read.header.player.name);
		assertEquals("Harbour", read.header.cityName);
		assertEquals(Long.valueOf(31L), read.cityData.id);
		assertEquals("kingdom", read.battles.name);
		assertEquals(Integer.valueOf(4), read.skills.get(0).level);
	}

	@Test
	public void taggedLayoutReadsBackEqual() throws IOException {
		byte[] bytes = tagged(filled());
		VisitCityResponse read = (VisitCityResponse) MessageCoreTest.viaFactory("VisitCityResponse1", bytes);
		// Beyond check, the tagged test also asserts fields deep in lists and nested sections.
		assertArrayEquals(bytes, tagged(read));
		check(read);
		assertEquals(Long.valueOf(8L), read.cityData.tiles.get(0).id);
		assertEquals(Integer.valueOf(6), read.battles.combatant.battleArtifactId);
		assertEquals(Long.valueOf(77L), read.animations.defenseLog.battles.get(0).battleId);
	}

	@Test
	public void legacyLayoutReadsBackEqual() throws IOException {
		byte[] bytes = legacy(filled());
		VisitCityResponse read = (VisitCityResponse) MessageCoreTest.viaFactory("VisitCityResponse1", bytes);
		// The legacy bytes must come back byte for byte; the values then go through check alone.
		assertArrayEquals(bytes, legacy(read));
		check(read);
	}

	/**
	 * A declared count that cannot fit in the bytes left must end in IOException.
	 */
	@Test(expected = IOException.class)
	public void skillCountBeyondTheBytesLeftIsRejected() throws IOException {
		// 0x2B, then four absent sections, then a skills list claiming 1000 entries in 4 bytes.
		new VisitCityResponse(new ByteReader(new byte[] {43, 32, 32, 32, 32, 16, 4, 0, 0, 0, (byte) 0xE8, 3, 0, 0}));
	}
}
