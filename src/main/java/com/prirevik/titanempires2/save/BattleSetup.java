package com.prirevik.titanempires2.save;

import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.grunt.core.io.ByteWriter;
import java.io.IOException;

/** Message "BattleSetup1": what a raid is set up with: the loot the defender's storages hold. */
public class BattleSetup extends FieldMessage {
    public LootAmounts loot = new LootAmounts();

    public BattleSetup() {
        // Only field 0, the loot, is handled. Other field numbers change nothing.
        super("BattleSetup1", 1);
    }

    @Override
    void readField(int field, ByteReader reader, boolean tagged) throws IOException {
        if (field == 0) loot = read(new LootAmounts(), reader, tagged);
    }

    @Override
    void writeField(int field, ByteWriter writer, boolean tagged) throws IOException {
        if (field == 0) write(loot, writer, tagged);
    }
}
