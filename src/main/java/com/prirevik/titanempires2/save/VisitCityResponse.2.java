package com.prirevik.titanempires2.save;

import com.prirevik.common.net.Message;
import com.prirevik.common.net.stream.ByteReader;
import com.prirevik.common.net.stream.WireFormat;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Response message that carries header, cityData and battles. The read method below fills only
 * cityData and never touches header or battles.
 */
public class VisitCityResponse extends Message {
    public UiLayout header = new UiLayout();
    public UiTheme cityData = new UiTheme();
    public UiState battles = new UiState();

    // Reads the city data; list fields are sent column by column, one value per element.
    protected boolean readWorldData(ByteReader reader) throws IOException {
        // When no bytes remain, the method returns true and leaves cityData as it was. The same
        // available() check guards every field. A stream that ends early therefore leaves the
        // later fields at their defaults instead of failing.
        if (reader.available() != 0) {
            // A READ result opens the nested city object. RETURN makes the method return false at
            // once, without reaching the endObject calls of any objects already begun. Any other
            // result leaves the field as it stands and moves on to the next one. The same
            // three-way choice repeats before every field below.
            switch (this.nextField(16, reader)) {
                case READ:
                    reader.beginObject();
                    // cityData is replaced, not updated, so any previously read city is dropped.
                    // Fields not read below keep whatever a new UiTheme starts with.
                    this.cityData = new UiTheme();
                    if (reader.available() != 0) {
                        switch (this.nextField(16, reader)) {
                            case READ:
                                // The order of these field blocks is the wire order. Moving,
                                // adding or removing a block shifts every later field against what
                                // the writer sent.
                                this.cityData.id = WireFormat.readLong(reader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (this.nextField(16, reader)) {
                            case READ:
                                this.cityData.ownerId = WireFormat.readLong(reader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (this.nextField(16, reader)) {
                            case READ:
                                {
                                    reader.beginObject();
                                    int count = readCount(reader);
                                    this.cityData.tiles = new ArrayList<>(count);
                                    for (int i = 0; i < count; i++) {
                                        // The list is filled with empty tiles before any column is
                                        // read, because each later column writes one value into
                                        // every tile in list order. The count read above fixes the
                                        // length of every tile column. For example, a count of 3
                                        // means the id column holds exactly 3 longs and each enum
                                        // column exactly 3 ordinals.
                                        Tile2 tile = new Tile2();
                                        this.cityData.tiles.add(tile);
                                    }
                                    if (reader.available() != 0) {
                                        switch (this.nextField(16, reader)) {
                                            case READ:
                                                {
                                                    Iterator<Tile2> iterator = this.cityData.tiles.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().id = WireFormat.readLong(reader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (this.nextField(16, reader)) {
                                            case READ:
                                                {
                                                    // Every tile gets a new Position before the
                                                    // coordinate columns are read, so the x and y loops
                                                    // can assign without checking for null. If a
                                                    // coordinate field is not read, that coordinate
                                                    // keeps what the Position constructor gives it.
                                                    reader.beginObject();
                                                    Iterator<Tile2> iterator = this.cityData.tiles.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().position = new Position();
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (this.nextField(16, reader)) {
                                                            case READ:
                                                                {
                                                                    Iterator<Tile2> tileIterator = this.cityData.tiles.iterator();
                                                                    while (tileIterator.hasNext()) {
                                                                        // x and y are separate columns. Every tile's x value
                                                                        // comes first, then every tile's y value.
                                                                        // Coordinates use readSignedInt, not readInt, so the
                                                                        // writer has to use the matching encoding for them.
                                                                        tileIterator.next().position.x = WireFormat.readSignedInt(reader);
                                                                    }
                                                                    break;
                                                                }
                                                            case RETURN:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (this.nextField(16, reader)) {
                                                            case READ:
                                                                {
                                                                    Iterator<Tile2> tileIterator = this.cityData.tiles.iterator();
                                                                    while (tileIterator.hasNext()) {
                                                                        tileIterator.next().position.y = WireFormat.readSignedInt(reader);
                                                                    }
                                                                    break;
                                                                }
                                                            case RETURN:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    // Closes the position object opened for the tiles.
                                                    // Each beginObject in a READ branch is paired with
                                                    // exactly one endObject at the end of that branch.
                                                    reader.endObject();
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (this.nextField(16, reader)) {
                                            case READ:
                                                for (Tile2 tile : this.cityData.tiles) {
                                                    int ordinal = WireFormat.readInt(reader);
                                                    // An ordinal outside BuildingType's range maps to
                                                    // DEFAULT instead of throwing. With 5 constants,
                                                    // both -1 and 5 give DEFAULT. The int is always read
                                                    // first, so exactly one value is consumed per tile
                                                    // even when it falls back.
                                                    tile.buildingType = ordinal >= 0 && ordinal < BuildingType.cachedValues().length
                                                            ? BuildingType.cachedValues()[ordinal] : BuildingType.DEFAULT;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (this.nextField(16, reader)) {
                                            case READ:
                                                {
                                                    Iterator<Tile2> iterator = this.cityData.tiles.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().level = WireFormat.readInt(reader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (this.nextField(16, reader)) {
                                            case READ:
                                                {
                                                    Iterator<Tile2> iterator = this.cityData.tiles.iterator();
                                                    while (iterator.hasNext()) {
                                                        // The long is taken as milliseconds since the epoch,
                                                        // as java.util.Date defines it, so 0 gives the epoch
                                                        // itself. A separate Date is built for every tile,
                                                        // so changing one tile's time does not change
                                                        // another's.
                                                        iterator.next().buildStart = new Date(WireFormat.readLong(reader));
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (this.nextField(16, reader)) {
                                            case READ:
                                                {
                                                    Iterator<Tile2> iterator = this.cityData.tiles.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().buildEnd = new Date(WireFormat.readLong(reader));
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (this.nextField(16, reader)) {
                                            case READ:
                                                {
                                                    Iterator<Tile2> iterator = this.cityData.tiles.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().lastCollected = new Date(WireFormat.readLong(reader));
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (this.nextField(16, reader)) {
                                            case READ:
                                                {
                                                    Iterator<Tile2> iterator = this.cityData.tiles.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().storedAmount = WireFormat.readLong(reader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (this.nextField(16, reader)) {
                                            case READ:
                                                {
                                                    Iterator<Tile2> iterator = this.cityData.tiles.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().workerCount = WireFormat.readInt(reader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (this.nextField(16, reader)) {
                                            case READ:
                                                {
                                                    Iterator<Tile2> iterator = this.cityData.tiles.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().boostEnd = new Date(WireFormat.readLong(reader));
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (this.nextField(16, reader)) {
                                            case READ:
                                                // One unit count is read per tile, for every tile in
                                                // tile order, before any unit column. Each unit
                                                // column then walks the tiles in order, and the
                                                // units inside each tile in order. For example,
                                                // tiles holding 2, 0 and 3 units make every unit
                                                // column 5 values long, and the tile with 0 units
                                                // adds none.
                                                reader.beginObject();
                                                for (Tile2 tile : this.cityData.tiles) {
                                                    int unitCount = readCount(reader);
                                                    tile.units = new ArrayList<>(unitCount);
                                                    for (int i = 0; i < unitCount; i++) {
                                                        UnitStats unit = new UnitStats();
                                                        tile.units.add(unit);
                                                    }
                                                }
                                                // The unit columns must stay after the counts loop.
                                                // They iterate tile.units, which is only set for
                                                // every tile once that loop has run inside this same
                                                // object.
                                                if (reader.available() != 0) {
                                                    switch (this.nextField(16, reader)) {
                                                        case READ:
                                                            {
                                                                Iterator<Tile2> iterator = this.cityData.tiles.iterator();
                                                                while (iterator.hasNext()) {
                                                                    for (UnitStats unit : iterator.next().units) {
                                                                        int ordinal = WireFormat.readInt(reader);
                                                                        unit.type = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                                                ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                        case RETURN:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (this.nextField(16, reader)) {
                                                        case READ:
                                                            for (Tile2 tile : this.cityData.tiles) {
                                                                Iterator<UnitStats> iterator = tile.units.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().level = WireFormat.readInt(reader);
                                                                }
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (this.nextField(16, reader)) {
                                                        case READ:
                                                            for (Tile2 tile : this.cityData.tiles) {
                                                                Iterator<UnitStats> iterator = tile.units.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().count = WireFormat.readInt(reader);
                                                                }
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (this.nextField(16, reader)) {
                                                        case READ:
                                                            for (Tile2 tile : this.cityData.tiles) {
                                                                Iterator<UnitStats> iterator = tile.units.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().health = WireFormat.readInt(reader);
                                                                }
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                if (reader.available() != 0) {
                                                    switch (this.nextField(16, reader)) {
                                                        case READ:
                                                            for (Tile2 tile : this.cityData.tiles) {
                                                                Iterator<UnitStats> iterator = tile.units.iterator();
                                                                while (iterator.hasNext()) {
                                                                    iterator.next().experience = WireFormat.readInt(reader);
                                                                }
                                                            }
                                                            break;
                                                        case RETURN:
                                                            return false;
                                                        default:
                                                            break;
                                                    }
                                                }
                                                // Closes the unit object. It is reached only after
                                                // all four unit columns have been read or passed
                                                // over.
                                                reader.endObject();
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (this.nextField(16, reader)) {
                                            case READ:
                                                {
                                                    Iterator<Tile2> iterator = this.cityData.tiles.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().upgradeLevel = WireFormat.readInt(reader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (this.nextField(16, reader)) {
                                            case READ:
                                                {
                                                    Iterator<Tile2> iterator = this.cityData.tiles.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().upgradeStart = new Date(WireFormat.readLong(reader));
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (this.nextField(16, reader)) {
                                            case READ:
                                                {
                                                    Iterator<Tile2> iterator = this.cityData.tiles.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().upgradeEnd = new Date(WireFormat.readLong(reader));
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (this.nextField(16, reader)) {
                                            case READ:
                                                {
                                                    Iterator<Tile2> iterator = this.cityData.tiles.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().active = WireFormat.readBoolean(reader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (this.nextField(16, reader)) {
                                            case READ:
                                                {
                                                    Iterator<Tile2> iterator = this.cityData.tiles.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().lastAttacked = new Date(WireFormat.readLong(reader));
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (this.nextField(16, reader)) {
                                            case READ:
                                                {
                                                    // Each tile gets a new BuildingState before any
                                                    // state column is read. Every state column that
                                                    // follows assumes state is set: id, enums, level,
                                                    // costs, items, research and lastUpdated. That holds
                                                    // only because they are all nested in this object.
                                                    reader.beginObject();
                                                    Iterator<Tile2> iterator = this.cityData.tiles.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().state = new BuildingState();
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (this.nextField(16, reader)) {
                                                            case READ:
                                                                {
                                                                    Iterator<Tile2> tileIterator = this.cityData.tiles.iterator();
                                                                    while (tileIterator.hasNext()) {
                                                                        tileIterator.next().state.id = WireFormat.readLong(reader);
                                                                    }
                                                                    break;
                                                                }
                                                            case RETURN:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (this.nextField(16, reader)) {
                                                            case READ:
                                                                for (Tile2 tile : this.cityData.tiles) {
                                                                    int ordinal = WireFormat.readInt(reader);
                                                                    // An unknown unit type ordinal becomes
                                                                    // UnitType.DEFAULT. The int is still read, so the
                                                                    // column stays one value per tile.
                                                                    tile.state.unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length
                                                                            ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
                                                                }
                                                                break;
                                                            case RETURN:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (this.nextField(16, reader)) {
                                                            case READ:
                                                                for (Tile2 tile : this.cityData.tiles) {
                                                                    int ordinal = WireFormat.readInt(reader);
                                                                    // An out-of-range rarity ordinal falls back to
                                                                    // Rarity.COMMON, not to a DEFAULT constant. Item
                                                                    // rarity below uses the same fallback.
                                                                    tile.state.rarity = ordinal >= 0 && ordinal < Rarity.cachedValues().length
                                                                            ? Rarity.cachedValues()[ordinal] : Rarity.COMMON;
                                                                }
                                                                break;
                                                            case RETURN:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (this.nextField(16, reader)) {
                                                            case READ:
                                                                {
                                                                    Iterator<Tile2> tileIterator = this.cityData.tiles.iterator();
                                                                    while (tileIterator.hasNext()) {
                                                                        tileIterator.next().state.level = WireFormat.readInt(reader);
                                                                    }
                                                                    break;
                                                                }
                                                            case RETURN:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (this.nextField(16, reader)) {
                                                            case READ:
                                                                {
                                                                    Iterator<Tile2> tileIterator = this.cityData.tiles.iterator();
                                                                    while (tileIterator.hasNext()) {
                                                                        // State experience is read as a long, while unit
                                                                        // experience above is read as an int. The two
                                                                        // columns differ in width on the wire.
                                                                        tileIterator.next().state.experience = WireFormat.readLong(reader);
                                                                    }
                                                                    break;
                                                                }
                                                            case RETURN:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (this.nextField(16, reader)) {
                                                            case READ:
                                                                {
                                                                    Iterator<Tile2> tileIterator = this.cityData.tiles.iterator();
                                                                    while (tileIterator.hasNext()) {
                                                                        tileIterator.next().state.stars = WireFormat.readInt(reader);
                                                                    }
                                                                    break;
                                                                }
                                                            case RETURN:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (this.nextField(16, reader)) {
                                                            case READ:
                                                                // One cost count is read per tile, all before any
                                                                // cost column, and each one is bounded by readCount.
                                                                // Each cost column then holds the sum of all tiles'
                                                                // counts, tile by tile. For example, 1 and 2 costs
                                                                // make each cost column 3 values long.
                                                                reader.beginObject();
                                                                for (Tile2 tile : this.cityData.tiles) {
                                                                    int costCount = readCount(reader);
                                                                    tile.state.costs = new ArrayList<>(costCount);
                                                                    for (int i = 0; i < costCount; i++) {
                                                                        Cost cost = new Cost();
                                                                        tile.state.costs.add(cost);
                                                                    }
                                                                }
                                                                if (reader.available() != 0) {
                                                                    switch (this.nextField(16, reader)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator<Tile2> tileIterator = this.cityData.tiles.iterator();
                                                                                while (tileIterator.hasNext()) {
                                                                                    for (Cost cost : tileIterator.next().state.costs) {
                                                                                        int ordinal = WireFormat.readInt(reader);
                                                                                        // Cost bonus types use BonusType with a DEFAULT
                                                                                        // fallback. As with the other enum columns, one
                                                                                        // ordinal is read per cost, even when it is out of
                                                                                        // range.
                                                                                        cost.bonusType = ordinal >= 0 && ordinal < BonusType.cachedValues().length
                                                                                                ? BonusType.cachedValues()[ordinal] : BonusType.DEFAULT;
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                        case RETURN:
                                                                            return false;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) {
                                                                    switch (this.nextField(16, reader)) {
                                                                        case READ:
                                                                            for (Tile2 tile : this.cityData.tiles) {
                                                                                Iterator<Cost> costIterator = tile.state.costs.iterator();
                                                                                while (costIterator.hasNext()) {
                                                                                    costIterator.next().amount = WireFormat.readInt(reader);
                                                                                }
                                                                            }
                                                                            break;
                                                                        case RETURN:
                                                                            return false;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) {
                                                                    switch (this.nextField(16, reader)) {
                                                                        case READ:
                                                                            for (Tile2 tile : this.cityData.tiles) {
                                                                                Iterator<Cost> costIterator = tile.state.costs.iterator();
                                                                                while (costIterator.hasNext()) {
                                                                                    costIterator.next().level = WireFormat.readInt(reader);
                                                                                }
                                                                            }
                                                                            break;
                                                                        case RETURN:
                                                                            return false;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) {
                                                                    switch (this.nextField(16, reader)) {
                                                                        case READ:
                                                                            for (Tile2 tile : this.cityData.tiles) {
                                                                                Iterator<Cost> costIterator = tile.state.costs.iterator();
                                                                                while (costIterator.hasNext()) {
                                                                                    // Cost value is read as a long, while amount and
                                                                                    // level before it are ints. The writer must keep
                                                                                    // these widths.
                                                                                    costIterator.next().value = WireFormat.readLong(reader);
                                                                                }
                                                                            }
                                                                            break;
                                                                        case RETURN:
                                                                            return false;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                // Closes the cost object opened for the per-tile
                                                                // cost lists.
                                                                reader.endObject();
                                                                break;
                                                            case RETURN:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (this.nextField(16, reader)) {
                                                            case READ:
                                                                // Item lists use the same layout as the cost lists
                                                                // above. The item columns come in the order type,
                                                                // level, id, count, rarity. The writer must send
                                                                // them in exactly that order, since each one is read
                                                                // without any tag to match it.
                                                                reader.beginObject();
                                                                for (Tile2 tile : this.cityData.tiles) {
                                                                    int itemCount = readCount(reader);
                                                                    tile.state.items = new ArrayList<>(itemCount);
                                                                    for (int i = 0; i < itemCount; i++) {
                                                                        Item item = new Item();
                                                                        tile.state.items.add(item);
                                                                    }
                                                                }
                                                                if (reader.available() != 0) {
                                                                    switch (this.nextField(16, reader)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator<Tile2> tileIterator = this.cityData.tiles.iterator();
                                                                                while (tileIterator.hasNext()) {
                                                                                    for (Item item : tileIterator.next().state.items) {
                                                                                        int ordinal = WireFormat.readInt(reader);
                                                                                        // An unknown item type ordinal becomes
                                                                                        // ItemType.DEFAULT. The loop reads one int per item,
                                                                                        // tile by tile.
                                                                                        item.type = ordinal >= 0 && ordinal < ItemType.cachedValues().length
                                                                                                ? ItemType.cachedValues()[ordinal] : ItemType.DEFAULT;
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                        case RETURN:
                                                                            return false;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) {
                                                                    switch (this.nextField(16, reader)) {
                                                                        case READ:
                                                                            for (Tile2 tile : this.cityData.tiles) {
                                                                                Iterator<Item> itemIterator = tile.state.items.iterator();
                                                                                while (itemIterator.hasNext()) {
                                                                                    itemIterator.next().level = WireFormat.readInt(reader);
                                                                                }
                                                                            }
                                                                            break;
                                                                        case RETURN:
                                                                            return false;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) {
                                                                    switch (this.nextField(16, reader)) {
                                                                        case READ:
                                                                            for (Tile2 tile : this.cityData.tiles) {
                                                                                Iterator<Item> itemIterator = tile.state.items.iterator();
                                                                                while (itemIterator.hasNext()) {
                                                                                    itemIterator.next().id = WireFormat.readLong(reader);
                                                                                }
                                                                            }
                                                                            break;
                                                                        case RETURN:
                                                                            return false;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) {
                                                                    switch (this.nextField(16, reader)) {
                                                                        case READ:
                                                                            for (Tile2 tile : this.cityData.tiles) {
                                                                                Iterator<Item> itemIterator = tile.state.items.iterator();
                                                                                while (itemIterator.hasNext()) {
                                                                                    itemIterator.next().count = WireFormat.readInt(reader);
                                                                                }
                                                                            }
                                                                            break;
                                                                        case RETURN:
                                                                            return false;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                if (reader.available() != 0) {
                                                                    switch (this.nextField(16, reader)) {
                                                                        case READ:
                                                                            {
                                                                                Iterator<Tile2> tileIterator = this.cityData.tiles.iterator();
                                                                                while (tileIterator.hasNext()) {
                                                                                    for (Item item : tileIterator.next().state.items) {
                                                                                        int ordinal = WireFormat.readInt(reader);
                                                                                        item.rarity = ordinal >= 0 && ordinal < Rarity.cachedValues().length
                                                                                                ? Rarity.cachedValues()[ordinal] : Rarity.COMMON;
                                                                                    }
                                                                                }
                                                                                break;
                                                                            }
                                                                        case RETURN:
                                                                            return false;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                                // Closes the item object opened for the per-tile
                                                                // item lists.
                                                                reader.endObject();
                                                                break;
                                                            case RETURN:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (this.nextField(16, reader)) {
                                                            case READ:
                                                                {
                                                                    // Map entries come as all sizes, then all keys, then all values.
                                                                    List counts = new ArrayList<>();
                                                                    // Every tile gets a new empty EnumMap before any
                                                                    // size is read. A tile whose size is 0 therefore
                                                                    // ends with an empty map and keeps nothing from
                                                                    // earlier. All sizes come first, one per tile and in
                                                                    // tile order, then all key ordinals, then all
                                                                    // values. For example, tiles with 2, 0 and 1 entries
                                                                    // are sent as the sizes 2, 0, 1, then 3 key
                                                                    // ordinals, then 3 int values.
                                                                    Iterator<Tile2> tileIterator = this.cityData.tiles.iterator();
                                                                    while (tileIterator.hasNext()) {
                                                                        tileIterator.next().state.research = new EnumMap<>(ResearchType.class);
                                                                        // counts holds boxed Integers in tile order. The key
                                                                        // pass, the value pass and the pairing pass each
                                                                        // index it with their own counter, which goes up
                                                                        // once per tile. All three loops must walk the tiles
                                                                        // in this same order or keys and values end up on
                                                                        // the wrong tile.
                                                                        counts.add(Integer.valueOf(readCount(reader)));
                                                                    }
                                                                    List keyLists = new ArrayList<>();
                                                                    int keyIndex = 0;
                                                                    for (Tile2 tile : this.cityData.tiles) {
                                                                        keyLists.add(new ArrayList());
                                                                        int entryCount = (Integer) counts.get(keyIndex);
                                                                        for (int k = 0; k < entryCount; k++) {
                                                                            // A key ordinal outside ResearchType's range becomes
                                                                            // NONE rather than throwing. It is still read, so
                                                                            // the stream stays in step. Several unknown keys in
                                                                            // one tile all fall onto the single NONE entry.
                                                                            int ordinal = WireFormat.readInt(reader);
                                                                            ResearchType researchType = ordinal >= 0 && ordinal < ResearchType.cachedValues().length
                                                                                    ? ResearchType.cachedValues()[ordinal] : ResearchType.NONE;
                                                                            ((List) keyLists.get(keyIndex)).add(researchType);
                                                                        }
                                                                        keyIndex++;
                                                                    }
                                                                    List valueLists = new ArrayList<>();
                                                                    int valueIndex = 0;
                                                                    for (Tile2 tile : this.cityData.tiles) {
                                                                        valueLists.add(new ArrayList());
                                                                        int entryCount = (Integer) counts.get(valueIndex);
                                                                        for (int k = 0; k < entryCount; k++) {
                                                                            // Values are read without looking at their keys, one
                                                                            // per counted entry. A value is consumed even when
                                                                            // its key fell back to NONE, so the value column
                                                                            // stays the same length as the key column.
                                                                            Integer value = WireFormat.readInt(reader);
                                                                            ((List) valueLists.get(valueIndex)).add(value);
                                                                        }
                                                                        valueIndex++;
                                                                    }
                                                                    int tileIndex = 0;
                                                                    // Keys and values are paired by their position
                                                                    // inside each tile's own lists. EnumMap.put replaces
                                                                    // an existing entry, so when a tile's keys repeat,
                                                                    // the value read last for that key is the one kept.
                                                                    // Keys that all fell back to NONE count as repeats.
                                                                    // For example, keys A, A with values 3, 7 leave A
                                                                    // mapped to 7.
                                                                    for (Tile2 tile : this.cityData.tiles) {
                                                                        List keys = (List) keyLists.get(tileIndex);
                                                                        List values = (List) valueLists.get(tileIndex);
                                                                        int entryCount = (Integer) counts.get(tileIndex);
                                                                        for (int k = 0; k < entryCount; k++) {
                                                                            ((Map) tile.state.research)
                                                                                    .put(keys.get(k), values.get(k));
                                                                        }
                                                                        tileIndex++;
                                                                    }
                                                                    break;
                                                                }
                                                            case RETURN:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (this.nextField(16, reader)) {
                                                            case READ:
                                                                {
                                                                    Iterator<Tile2> tileIterator = this.cityData.tiles.iterator();
                                                                    while (tileIterator.hasNext()) {
                                                                        tileIterator.next().state.lastUpdated = new Date(WireFormat.readLong(reader));
                                                                    }
                                                                    break;
                                                                }
                                                            case RETURN:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    // Closes the building state object. It is reached
                                                    // only when none of the state fields returned
                                                    // RETURN.
                                                    reader.endObject();
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Closes the tile list object that was opened before the tile
                                    // count was read.
                                    reader.endObject();
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (this.nextField(16, reader)) {
                            case READ:
                                {
                                    reader.beginObject();
                                    // The buildings list is sized and filled with empty entries
                                    // before its columns are read, the same way as the tiles. The
                                    // count is bounded by readCount.
                                    int count = readCount(reader);
                                    this.cityData.buildings = new ArrayList<>(count);
                                    for (int i = 0; i < count; i++) {
                                        Building2 building = new Building2();
                                        this.cityData.buildings.add(building);
                                    }
                                    if (reader.available() != 0) {
                                        switch (this.nextField(16, reader)) {
                                            case READ:
                                                {
                                                    Iterator<Building2> iterator = this.cityData.buildings.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().id = WireFormat.readLong(reader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (this.nextField(16, reader)) {
                                            case READ:
                                                {
                                                    // Building positions follow the same layout as tile
                                                    // positions. A Position is made for every building
                                                    // first, then an x column, then a y column.
                                                    reader.beginObject();
                                                    Iterator<Building2> iterator = this.cityData.buildings.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().position = new Position();
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (this.nextField(16, reader)) {
                                                            case READ:
                                                                {
                                                                    Iterator<Building2> buildingIterator = this.cityData.buildings.iterator();
                                                                    while (buildingIterator.hasNext()) {
                                                                        buildingIterator.next().position.x = WireFormat.readSignedInt(reader);
                                                                    }
                                                                    break;
                                                                }
                                                            case RETURN:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (this.nextField(16, reader)) {
                                                            case READ:
                                                                {
                                                                    Iterator<Building2> buildingIterator = this.cityData.buildings.iterator();
                                                                    while (buildingIterator.hasNext()) {
                                                                        buildingIterator.next().position.y = WireFormat.readSignedInt(reader);
                                                                    }
                                                                    break;
                                                                }
                                                            case RETURN:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    reader.endObject();
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (this.nextField(16, reader)) {
                                            case READ:
                                                for (Building2 building : this.cityData.buildings) {
                                                    int ordinal = WireFormat.readInt(reader);
                                                    // An unknown building type ordinal falls back to
                                                    // BuildingType2.ROCK_1X1 rather than to a DEFAULT
                                                    // constant.
                                                    building.type = ordinal >= 0 && ordinal < BuildingType2.cachedValues().length
                                                            ? BuildingType2.cachedValues()[ordinal] : BuildingType2.ROCK_1X1;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (this.nextField(16, reader)) {
                                            case READ:
                                                {
                                                    Iterator<Building2> iterator = this.cityData.buildings.iterator();
                                                    while (iterator.hasNext()) {
                                                        // Each building's placedAt gets its own Date, built
                                                        // from the long taken as epoch milliseconds.
                                                        iterator.next().placedAt = new Date(WireFormat.readLong(reader));
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (this.nextField(16, reader)) {
                                            case READ:
                                                {
                                                    Iterator<Building2> iterator = this.cityData.buildings.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().value = WireFormat.readLong(reader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Closes the building list object.
                                    reader.endObject();
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (this.nextField(16, reader)) {
                            case READ:
                                this.cityData.lastUpdated = new Date(WireFormat.readLong(reader));
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (this.nextField(16, reader)) {
                            case READ:
                                {
                                    int ordinal = WireFormat.readInt(reader);
                                    // A single ordinal, not a column. An out-of-range value gives
                                    // Terrain.PLAINS.
                                    this.cityData.terrain = ordinal >= 0 && ordinal < Terrain.cachedValues().length
                                            ? Terrain.cachedValues()[ordinal] : Terrain.PLAINS;
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (this.nextField(16, reader)) {
                            case READ:
                                // The city level uses readSignedInt, while population below uses
                                // readInt. The writer has to match each one.
                                this.cityData.level = WireFormat.readSignedInt(reader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (this.nextField(16, reader)) {
                            case READ:
                                this.cityData.gold = WireFormat.readLong(reader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (this.nextField(16, reader)) {
                            case READ:
                                this.cityData.food = WireFormat.readLong(reader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (this.nextField(16, reader)) {
                            case READ:
                                this.cityData.population = WireFormat.readInt(reader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (this.nextField(16, reader)) {
                            case READ:
                                {
                                    reader.beginObject();
                                    // Abilities use the same sized, column-by-column layout as
                                    // tiles and buildings, closed by the endObject below.
                                    int count = readCount(reader);
                                    this.cityData.abilities = new ArrayList<>(count);
                                    for (int i = 0; i < count; i++) {
                                        Ability ability = new Ability();
                                        this.cityData.abilities.add(ability);
                                    }
                                    if (reader.available() != 0) {
                                        switch (this.nextField(16, reader)) {
                                            case READ:
                                                for (Ability ability : this.cityData.abilities) {
                                                    int ordinal = WireFormat.readInt(reader);
                                                    // Ability building types decode through
                                                    // BuildingType, the same enum as the tile building
                                                    // types, with the same DEFAULT fallback for an
                                                    // ordinal out of range.
                                                    ability.buildingType = ordinal >= 0 && ordinal < BuildingType.cachedValues().length
                                                            ? BuildingType.cachedValues()[ordinal] : BuildingType.DEFAULT;
                                                }
                                                break;
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (this.nextField(16, reader)) {
                                            case READ:
                                                {
                                                    Iterator<Ability> iterator = this.cityData.abilities.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().count = WireFormat.readInt(reader);
                                                    }
                                                    break;
                                                }
                                            case RETURN:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Closes the ability list object.
                                    reader.endObject();
                                    break;
                                }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (this.nextField(16, reader)) {
                            case READ:
                                this.cityData.score = WireFormat.readLong(reader);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the city object itself. It is reached only when no field inside it
                    // gave RETURN.
                    reader.endObject();
                    break;
                case RETURN:
                    return false;
                default:
                    break;
            }
        }
        // true is also returned when the reader was already empty, and then cityData stays as it
        // was.
        return true;
    }

    /**
     * Reads a list length and checks it before any list is sized with it. A negative count throws
     * IOException, and so does a count larger than the bytes still available. A corrupt length
     * therefore cannot make ArrayList reserve room the remaining input could never fill. Zero
     * passes the check and gives an empty list. Every list and map size in this message comes
     * through here.
     */
    private static int readCount(ByteReader reader) throws IOException {
        int count = WireFormat.readInt(reader);
        // The bound is taken after the count itself has been read, so it compares against what is
        // left behind it. With 5 bytes left, a count of 5 passes and 6 throws. The check only caps
        // the count at one byte per element; it does not prove the elements that follow are all
        // present.
        if (count < 0 || count > reader.available()) {
            throw new IOException("Invalid element count: " + count);
        }
        return count;
    }
}
