/*
 * Loads per-row raid limits from RaidableAmounts.tab into parallel arrays sized by the row count.
 * Each integer row key indexes all four arrays. Percent cells are stored as fractions and caps as
 * plain integers; maxIndex keeps the highest valid row index.
 */
package com.prirevik.titanempires2.game.data.misc;

import com.prirevik.common.stats.GeneralStats;

public class RaidableResourceStats extends GeneralStats<Integer, RaidableColumn>
{
	private static final RaidableResourceStats instance = new RaidableResourceStats();

	private float[] stealPercents;
	private int[] stealCaps;
	private float[] titaniteStealPercents;
	private int[]   titaniteStealCaps;
	private int maxIndex;

	public static RaidableResourceStats getInstance()
	{
		return instance;
	}

	private RaidableResourceStats()
	{
		this.parseStats("RaidableAmounts.tab", Integer.class, RaidableColumn.class);
	}

	@Override
	protected void initStats(int numRows, int numColumns)
	{
		// Arrays are sized to the row count, so saveStat needs row keys from 0 to numRows - 1; any
		// other key throws ArrayIndexOutOfBoundsException.
		stealPercents = new float[numRows];
		stealCaps = new int[numRows];
		titaniteStealPercents = new float[numRows];
		titaniteStealCaps = new int[numRows];
		maxIndex = numRows - 1;
	}

	@Override
	protected void saveStat(Integer row, RaidableColumn col, String val)
	{
		switch (col)
		{
			case STORAGE_STEAL_PERCENT:
				// Converts a percentage to a fraction, so a cell of 25 is stored as 0.25.
				stealPercents[row] = Float.parseFloat(val) / 100f;
				break;
			case STORAGE_STEAL_CAP:
				stealCaps[row] = Integer.parseInt(val);
				break;
			case TITANITE_STEAL_PERCENT:
				titaniteStealPercents[row] = Float.parseFloat(val) / 100f;
				break;
			case TITANITE_STEAL_CAP:
				titaniteStealCaps[row] = Integer.parseInt(val);
				break;
			default:
				break;
		}
	}

}
