/*
 * Holds a minimum reviewer count and a set of reviewer names stored by integer index. Every method
 * turns the index into its decimal string before touching the map, so add, get and remove agree on
 * the same key, and the array getter can parse each key back into an int.
 */
package com.melvaza.modeler.common.entities;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NoOfReviewerVariable {
    /**
     * Stays -1 until set.
     */
    int minimumNoOfReviewer = -1;
    Map reviewers = Collections.synchronizedMap(new HashMap());

    public int getMinimumNoOfReviewer() {
        return minimumNoOfReviewer;
    }

    public void setMinimumNoOfReviewer(int minimumNoOfReviewer) {
        this.minimumNoOfReviewer = minimumNoOfReviewer;
    }

    public void removeReviewer(int index) {
        // Removing an index that was never added leaves the map unchanged.
        reviewers.remove(String.valueOf(index));
    }

    public String getReviewer(int index) {
        return (String) reviewers.get(String.valueOf(index));
    }


    public String[] getReviewer() {

        // Every reviewer in the order of its index, whatever the numbering: with keys "1" and "3"
        // the result is {first, third}.
        int[] indices = reviewers.keySet().stream().mapToInt(key -> Integer.parseInt((String) key)).sorted().toArray();
        String[] reviewer = new String[indices.length];

        for (int i = 0; i < indices.length; i++) {

            reviewer[i] = getReviewer(indices[i]);
        }
        return reviewer;
    }

    public void addReviewer(int index, String reviewer) {
        // Adding at an index already in use replaces the reviewer stored there.
        reviewers.put(String.valueOf(index), reviewer);
    }

}
