/*
 * Tests a submit task's comment, info and five flags. It reads the values from the all-nodes
 * diagram and sets each one to something new. It then serialises the workflow with toXmlString,
 * stores that text again through the engine with the pre-process type, and checks the new values
 * on the freshly parsed task.
 */
package com.melvaza.modeler.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SubmitTaskTest {

    /**
     * Returns the first submit task in task order and fails the test when there is none.
     */
    private static WFMSubmitTask submitTask(WFMWorkflow workflow) {
        for (WFMTask task : workflow.getTasks()) {
            if (task instanceof WFMSubmitTask) {
                return (WFMSubmitTask) task;
            }
        }
        throw new AssertionError("no submit task");
    }

    @Test
    void submitCommentInfoAndFlagsAreReadEditedAndStored() throws Exception {
        WFMWorkflow workflow = Diagrams.pre("all-nodes.xml");
        WFMSubmitTask task = submitTask(workflow);
        assertEquals("submitted", task.getSubmitComment());
        assertEquals("info", task.getSubmitInfo());
        assertFalse(task.isOverrideConflictsSet());
        assertTrue(task.isSaveCommentsSet());
        assertFalse(task.isSkipConflictsSet());
        assertFalse(task.isSkipLockedSet());
        assertTrue(task.isUnlockSet());

        // Each flag is flipped from its initial value, so the stored checks fail if any setter has
        // no effect.
        task.setSubmitComment("checked in");
        task.setSubmitInfo("details");
        task.setOverrideConflicts(true);
        task.setSaveComments(false);
        task.setSkipConflicts(true);
        task.setSkipLocked(true);
        task.setUnlock(false);

        WFMWorkflowEngine engine = WFMWorkflowEngine.getInstance();
        WFMSubmitTask stored = submitTask(engine.getWorkflow(engine.storeWorkflowInstance(
                workflow.toXmlString(), Diagrams.params(), WFMWorkflowEngine.PREPROCESS_COMMAND)));
        assertEquals("checked in", stored.getSubmitComment());
        assertEquals("details", stored.getSubmitInfo());
        assertTrue(stored.isOverrideConflictsSet());
        assertFalse(stored.isSaveCommentsSet());
        assertTrue(stored.isSkipConflictsSet());
        assertTrue(stored.isSkipLockedSet());
        assertFalse(stored.isUnlockSet());
    }
}
