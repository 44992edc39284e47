package com.prirevik.common.stats;

import com.badlogic.gdx.Gdx;
import com.prirevik.common.util.EnumUtil;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's stats library, which can't be had. Reads a tab-separated table from
 * Gdx.files.internal(file): the first line names the columns (after the row-key column), each
 * further line is one row. A line "[NAME]" starts a subsection, read only by loadSubsection.
 * Every cell of a known column is handed to saveStat, empty cells as "".
 */
public abstract class GeneralStats<K, C extends Enum<C>> {
    protected static final Log log = LogFactory.getLog(GeneralStats.class);
    private String file;
    private Class<K> keyType;
    private Class<C> columnType;

    protected abstract void initStats(int numRows, int numColumns);

    protected abstract void saveStat(K row, C column, String value);

    protected void parseStats(String file, Class<K> keyType, Class<C> columnType) {
        this.file = file;
        this.keyType = keyType;
        this.columnType = columnType;
        List<String[]> lines = read(null);
        initStats(Math.max(0, lines.size() - 1), lines.isEmpty() ? 0 : lines.get(0).length - 1);
        save(lines, null);
    }

    /** Reads subsection NAME of the same file; with a filterKey only that row is saved. */
    protected void loadSubsection(String section, K filterKey) {
        save(read(section), filterKey);
    }

    private List<String[]> read(String section) {
        List<String[]> lines = new ArrayList<>();
        String current = null;
        for (String line : Gdx.files.internal(file).readString("UTF-8").split("\r?\n")) {
            if (line.startsWith("[") && line.endsWith("]")) {
                current = line.substring(1, line.length() - 1);
            } else if (!line.isBlank() && (section == null ? current == null : section.equals(current))) {
                lines.add(line.split("\t", -1));
            }
        }
        return lines;
    }

    private void save(List<String[]> lines, K filterKey) {
        if (lines.isEmpty()) {
            return;
        }
        String[] header = lines.get(0);
        for (String[] cells : lines.subList(1, lines.size())) {
            K key = toKey(cells[0].trim());
            if (key == null) {
                log.warn("Unknown row " + cells[0] + " in " + file);
            } else if (filterKey == null || filterKey.equals(key)) {
                for (int i = 1; i < header.length; i++) {
                    C column = EnumUtil.getEnum(columnType, header[i].trim());
                    if (column != null) {
                        saveStat(key, column, i < cells.length ? cells[i].trim() : "");
                    }
                }
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private K toKey(String cell) {
        if (keyType == Integer.class) {
            return (K) Integer.valueOf(cell);
        }
        return keyType.isEnum() ? (K) EnumUtil.getEnum((Class) keyType, cell) : keyType.cast(cell);
    }
}
