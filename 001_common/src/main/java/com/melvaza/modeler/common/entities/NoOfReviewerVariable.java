package com.melvaza.modeler.common.entities;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NoOfReviewerVariable {
    /**
     * Stays -1 until setMinimumNoOfReviewer is called.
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
        reviewers.remove(String.valueOf(index));
    }

    public String getReviewer(int index) {
        return (String) reviewers.get(String.valueOf(index));
    }


    public String[] getReviewer() {

        // Reads keys "1" up to the map size. With keys "1" and "3" the result is {first, null},
        // and keys outside that range, such as "0", are never returned.
        String[] reviewer = new String[reviewers.size()];

        // reviewers are keyed by 1-based index
        for (int i = 0; i < reviewers.size(); i++) {

            String tempValue = getReviewer(i + 1);

            if (tempValue != null) {
                reviewer[i] = tempValue;
            }
        }
        return reviewer;
    }

    public void addReviewer(int index, String reviewer) {
        reviewers.put(String.valueOf(index), reviewer);
    }

}
