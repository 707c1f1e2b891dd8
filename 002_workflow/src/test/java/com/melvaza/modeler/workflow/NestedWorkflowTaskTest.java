/*
 * Tests the workflow that a nested-workflow task runs. A WFMNestedWorkflow pairs a kind with a
 * value and is stored in the Workflow property as kind|value. The tests compare read-back objects
 * with assertEquals, so they depend on that class's equals.
 */
package com.melvaza.modeler.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvaza.modeler.workflow.exceptions.InvalidNestedWorkflowException;
import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;

import java.util.Map;

import org.junit.jupiter.api.Test;

class NestedWorkflowTaskTest {

    /**
     * Finds a nested-workflow task by exact name, because tasksb-nodes holds both NestedWorkflow1
     * and NestedWorkflow2. Fails the test when no task has that name.
     */
    private static WFMNestedWorkFlowTask nested(WFMWorkflow workflow, String name) {
        for (WFMTask task : workflow.getTasks()) {
            if (task instanceof WFMNestedWorkFlowTask && task.getName().equals(name)) {
                return (WFMNestedWorkFlowTask) task;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    void nestedWorkflowOfEachKindIsSetAndReadBack() throws Exception {
        WFMWorkflow workflow = Diagrams.pre("all-nodes.xml");
        WFMNestedWorkFlowTask task = nested(workflow, "NestedWorkflow1");
        assertEquals(Diagrams.WORKAREA, task.getAreaVPath());
        assertEquals("alex", task.getOwner());

        // Each of the three kinds must survive a set followed by a fresh lookup. Its XML form is
        // kind|value, e.g. WorkflowModel|review.WorkflowModel.
        for (String kind : new String[] {"JobSpecFile", "WorkflowTemplate", "WorkflowModel"}) {
            WFMNestedWorkflow workflowToRun = new WFMNestedWorkflow(kind, "review." + kind);
            task.setWorkFlow(workflowToRun);

            assertEquals(workflowToRun, nested(workflow, "NestedWorkflow1").getWorkFlow());
            assertTrue(workflow.toXmlString().contains("name=\"Workflow\">" + kind + "|review." + kind + "<"));
        }
    }

    @Test
    void storedNestedWorkflowOfAnotherKindAndUnsetOneAreRefused() throws Exception {
        WFMNestedWorkFlowTask task = nested(Diagrams.pre("tasksb-nodes.xml"), "NestedWorkflow1");
        // The value stored in tasksb-nodes is refused on read with 6100012. Setting null is
        // refused with a different code, 6100020.
        InvalidNestedWorkflowException stored = assertThrows(InvalidNestedWorkflowException.class,
                task::getWorkFlow);
        assertEquals(6100012, stored.getErrorCode());
        InvalidPropertyValueException unset = assertThrows(InvalidPropertyValueException.class,
                () -> task.setWorkFlow(null));
        assertEquals(6100020, unset.getErrorCode());
    }

    @Test
    void nestedWorkflowValueHeldInAConfigVariableIsResolved() throws Exception {
        Map<String, String> params = Diagrams.params();
        params.put("model", "approve.wfm");
        // NestedWorkflow2 keeps its value in the config variable model. The getter resolves it
        // from params and gives a WorkflowModel pointing at approve.wfm.
        WFMWorkflow workflow = Diagrams.store("tasksb-nodes.xml", WFMWorkflowEngine.PREPROCESS_COMMAND, params);

        assertEquals(new WFMNestedWorkflow("WorkflowModel", "approve.wfm"),
                nested(workflow, "NestedWorkflow2").getWorkFlow());
    }
}
