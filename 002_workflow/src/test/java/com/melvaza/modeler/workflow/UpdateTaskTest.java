/*
 * Tests an update task's source area and its delete and overwrite flags, written in the XML as
 * SrcAreaVPath, Delete and OverwriteMod. The setter refuses a null or blank source area and keeps
 * the old value. When a property holds a config-variable reference, reads resolve it through the
 * params map. Writes go into that map, and the XML keeps the reference.
 */
package com.melvaza.modeler.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;

import java.util.Map;

import org.junit.jupiter.api.Test;

class UpdateTaskTest {

    /**
     * First update task in task order; fails the test when there is none.
     */
    private static WFMUpdateTask updateTask(WFMWorkflow workflow) {
        for (WFMTask task : workflow.getTasks()) {
            if (task instanceof WFMUpdateTask) {
                return (WFMUpdateTask) task;
            }
        }
        throw new AssertionError("no update task");
    }

    @Test
    void updateTaskEditsSourceAreaDeleteAndOverwriteMode() throws Exception {
        WFMWorkflow workflow = Diagrams.pre("all-nodes.xml");
        WFMUpdateTask task = updateTask(workflow);
        assertEquals("/default/main/STAGING", task.getSourceArea());
        assertFalse(task.isUpdateDeletesSet());
        assertTrue(task.isOverwriteModSet());

        task.setSourceArea("/default/main/LIVE");
        // Each flag is set to the opposite of its initial value, so a setter with no effect fails
        // the reread checks.
        task.setUpdateDeletes(true);
        task.setOverWriteMode(false);

        WFMUpdateTask reread = updateTask(workflow);
        assertEquals("/default/main/LIVE", reread.getSourceArea());
        assertTrue(reread.isUpdateDeletesSet());
        assertFalse(reread.isOverwriteModSet());
        String xml = workflow.toXmlString();
        assertTrue(xml.contains("name=\"SrcAreaVPath\">/default/main/LIVE<"), xml);
        assertTrue(xml.contains("name=\"Delete\">true<"), xml);
        assertTrue(xml.contains("name=\"OverwriteMod\">false<"), xml);
    }

    @Test
    void blankSourceAreaIsRefusedAndTheOldOneKept() throws Exception {
        WFMUpdateTask task = updateTask(Diagrams.pre("all-nodes.xml"));

        // null and a whitespace-only string are both refused with 6100021.
        for (String blank : new String[] {null, "   "}) {
            InvalidPropertyValueException e = assertThrows(InvalidPropertyValueException.class,
                    () -> task.setSourceArea(blank));
            assertEquals(6100021, e.getErrorCode());
        }
        assertEquals("/default/main/STAGING", task.getSourceArea());
    }

    @Test
    void sourceAreaHeldInAConfigVariableGoesThroughParams() throws Exception {
        Map<String, String> params = Diagrams.params();
        params.put("src", "/default/main/STAGING");
        WFMWorkflow workflow = Diagrams.store("tasksb-nodes.xml", WFMWorkflowEngine.PREPROCESS_COMMAND, params);
        WFMUpdateTask task = updateTask(workflow);
        assertEquals("/default/main/STAGING", task.getSourceArea());

        task.setSourceArea("/default/main/LIVE");
        // The new path lands in params under src, while the XML still reads $IW_CV(src).
        assertEquals("/default/main/LIVE", params.get("src"));
        assertEquals("/default/main/LIVE", task.getSourceArea());
        assertTrue(workflow.toXmlString().contains("name=\"SrcAreaVPath\">$IW_CV(src)<"));

        // With src gone, the source-area read fails with 6100010. Reading and writing the delete
        // flag in this diagram are both refused with 6100011, the code that script references get
        // in the other tests.
        params.remove("src");
        WFMVariableMismatchException missing = assertThrows(WFMVariableMismatchException.class,
                task::getSourceArea);
        assertEquals(6100010, missing.getErrorCode());
        WFMAccessDeniedException script = assertThrows(WFMAccessDeniedException.class,
                task::isUpdateDeletesSet);
        assertEquals(6100011, script.getErrorCode());
        WFMAccessDeniedException scriptWrite = assertThrows(WFMAccessDeniedException.class,
                () -> task.setUpdateDeletes(true));
        assertEquals(6100011, scriptWrite.getErrorCode());
    }
}
