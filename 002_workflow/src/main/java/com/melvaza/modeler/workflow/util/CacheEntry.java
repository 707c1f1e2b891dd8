/*
 * Wraps one workflow with an expiry instant fixed at construction one day later, 86,400,000 ms;
 * isExpired compares the current clock against it.
 */
package com.melvaza.modeler.workflow.util;

import com.melvaza.modeler.workflow.WFMWorkflow;

import java.util.Date;

public class CacheEntry {

    private Date expirationDate;
    private WFMWorkflow workflow;

    public CacheEntry(WFMWorkflow workflowInstance) {
        //Create the expiration date of the cache element at 1 day.
        expirationDate = new Date(System.currentTimeMillis() + (1000 * 60 * 60 * 24));
        workflow = workflowInstance;
    }

    public WFMWorkflow getWorkflow() {
        return workflow;
    }

    public boolean isExpired() {
        // The after check is strict, so the entry still counts as live at the exact expiry
        // millisecond.
        return (new Date()).after(expirationDate);
    }
}
