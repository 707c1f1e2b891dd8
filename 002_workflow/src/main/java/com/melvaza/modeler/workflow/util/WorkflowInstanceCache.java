/*
 * Keeps workflows in memory keyed by a long id, each wrapped in a CacheEntry that expires a day
 * after it was stored. Expired entries leave the map in two ways: retreive and contains drop one
 * when it is read, and a daemon thread started with each cache sweeps the whole map hourly. That
 * thread stops once the thread that built the cache has died, or after destroy flags and
 * interrupts it.
 */
package com.melvaza.modeler.workflow.util;

import com.melvaza.modeler.workflow.WFMWorkflow;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorkflowInstanceCache {

    private static final Log LOGGER = LogFactory.getLog(WorkflowInstanceCache.class);
    /**
     * Each single call locks the map, but a get followed by a remove is not atomic, and iterating
     * the map needs an explicit synchronized block on this same map.
     */
    private Map<Long, CacheEntry> entries = Collections.synchronizedMap(new HashMap<Long, CacheEntry>());
    /**
     * It is built during field initialization, so every cache instance starts its own cleaner
     * thread; it is declared after entries, so the map already exists when the thread starts.
     */
    private WorkflowCacheCleaner cleaner = new WorkflowCacheCleaner();

    private class WorkflowCacheCleaner extends Thread {

        private boolean shutdown = false;
        private Thread master;
        /**
         * 60 * 60 * 1000 = 3,600,000 ms, used both before the first sweep and between sweeps.
         */
        private long sleepduration;

        private WorkflowCacheCleaner() {
            super();
            // sleep one hour between cleanup runs
            sleepduration = 60 * 60 * 1000;

            // The constructor runs on the thread creating the cache, so this records that thread
            // for the orphan check.
            master = currentThread();

            setDaemon(true);
            // Lowers the inherited priority by one step unless it is already at the minimum; for
            // example, 5 becomes 4.
            if (getPriority() > MIN_PRIORITY) {
                setPriority(getPriority() - 1);
            }

            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Starting workflow cache cleanup thread (" + getName() + ").");
            }

            start();
        }

        public void run() {
            // wait a bit
            try {
                // The first sweep waits a full hour; an interrupt here only logs and falls through
                // to the loop, where a shutdown flag set by destroy ends the thread at once.
                sleep(sleepduration);
            } catch (InterruptedException ex) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("workflow cache cleanup interrupted (" + getName() + ").");
                }
            }

            // loop forever
            while (true) {
                try {
                    // check if our master is still alive and if not shut down cleaner
                    if (!master.isAlive()) {
                        shutdown = true;
                        if (LOGGER.isDebugEnabled()) {
                            LOGGER.debug("workflow cache cleaner is orphaned (" + getName() + ").");
                        }
                    }

                    // if needed, destroy cleaner
                    if (shutdown) {
                        if (LOGGER.isDebugEnabled()) {
                            LOGGER.debug("Stopping workflow cache cleanup thread (" + getName() + ").");
                        }
                        break;
                    }

                    if (LOGGER.isDebugEnabled()) {
                        LOGGER.debug("workflow cache cleanup thread searching for stale entries (" + getName() + ").");
                    }

                    // get expired workflows
                    Set<Long> workflowsToBeDeleted = new HashSet<Long>();
                    
                    // Iterating a synchronized map's views requires holding the map's own lock;
                    // keys are only collected here, and removal happens in the next step.
                    synchronized (entries) {
                        for (Iterator<Map.Entry<Long, CacheEntry>> iter = entries.entrySet().iterator(); iter.hasNext();) {
                            Map.Entry<Long, CacheEntry> entry = iter.next();
                            CacheEntry cacheEntry = entry.getValue();
                            if (cacheEntry.isExpired()) {
                                workflowsToBeDeleted.add(entry.getKey());
                            }
                        }
                    }
                    
                    // remove each expired workflow from the cache
                    for (Iterator<Long> iter = workflowsToBeDeleted.iterator(); iter.hasNext();) {
                        // The lock is taken for each removal, so store and retrieve calls can run
                        // between deletions; an entry stored again since is kept.
                        synchronized (entries) {
                            if (LOGGER.isDebugEnabled()) {
                                LOGGER.debug("Expiring an entry from the memory cache (" + getName() + ")." );
                            }
                            Long id = iter.next();
                            CacheEntry cacheEntry = entries.get(id);
                            if (cacheEntry != null && cacheEntry.isExpired()) {
                                entries.remove(id);
                            }
                        }
                    }

                    // wait
                    sleep(sleepduration);
                } catch (InterruptedException ex) {
                    // An interrupt cuts the sleep short: with shutdown set the next pass exits,
                    // otherwise a sweep simply runs early.
                    LOGGER.debug("workflow cache cleanup interrupted (" + getName() + ").");
                }
            }
        }
    }

    /**
     * Replaces any entry for the id and restarts its one-day clock; a null workflow is kept, so
     * contains reports true while retreive returns null.
     */
    public void store(long id, WFMWorkflow workflow) {
        entries.put(id, new CacheEntry(workflow));
    }

    public WFMWorkflow retreive(long id) {
        CacheEntry entry = entries.get(id);
        if (entry == null) {
            return null;
        }

        if (entry.isExpired()) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Object associated with id " + id + " has expired, so deleting it");
            }
            // Removes the entry only if the id still maps to this same entry, so a store made
            // since the get is kept.
            entries.remove(id, entry);
            return null;
        }

        return entry.getWorkflow();
    }

    public void remove(long id) {
        entries.remove(id);
    }

    /**
     * Applies the same expiry check and on-read removal as retreive, without returning the
     * workflow.
     */
    public boolean contains(long id) {
        CacheEntry entry = entries.get(id);
        if (entry == null) {
            return false;
        }

        if (entry.isExpired()) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Object associated with id " + id + " has expired, so deleting it");
            }
            entries.remove(id, entry);
            return false;
        }

        return true;
    }

    /**
     * The count includes expired entries that no read or sweep has removed yet.
     */
    public int size() {
        return entries.size();
    }

    /**
     * Setting the flag before interrupting lets a sleeping cleaner wake and stop at its next check
     * instead of up to an hour later.
     */
    protected void destroy() {
        synchronized (cleaner) {
            if (cleaner != null) {
                cleaner.shutdown = true;
                cleaner.interrupt();
            }
        }
    }

    protected void finalize() throws Throwable {
        super.finalize();
        destroy();
    }
}
