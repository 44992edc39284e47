/*
 * Raw Comparator that sorts Long round ids in descending order of the points each id maps to in
 * the panel's pointsByRound map.
 */
package com.prirevik.titanempires2.battlesummary;

import java.util.Comparator;

/** Orders round ids by their points, highest first. */
class CountComparator implements Comparator {
    final RoundListPanel model;
    CountComparator(RoundListPanel model) { this.model = model; }
    
    @Override
    public int compare(Object obj1, Object obj2) {
        return this.compareCounts((Long)obj1, (Long)obj2);
    }
    
    public int compareCounts(Long round1, Long round2) {
        // Returns round2's points minus round1's. For example, round1 with 10 points and round2
        // with 30 gives 20, so round1 sorts after round2.
        return model.pointsByRound.get(round2)-model.pointsByRound.get(round1);
    }
}
