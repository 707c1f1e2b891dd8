/*
 * Tests the common task API through a lock task and a dummy task from the all-nodes diagram:
 * names, descriptions, area path, owner, variables, the four operation lists and the flows on each
 * side. Edits are checked on a task fetched again from the same workflow and in the text from
 * toXmlString, so they must reach the workflow's model, not only the task object.
 */
package com.melvaza.modeler.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;

import org.junit.jupiter.api.Test;

class LockAndDummyTaskTest {

    /**
     * Generic lookup that returns the first task that is an instance of kind. Class.cast gives
     * callers the concrete type without a cast of their own, and the test fails when nothing
     * matches.
     */
    private static <T> T task(WFMWorkflow workflow, Class<T> kind) {
        for (WFMTask task : workflow.getTasks()) {
            if (kind.isInstance(task)) {
                return kind.cast(task);
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /**
     * Renders each flow as name:type:from->to and joins the flows with spaces. trim drops the
     * trailing space, so one flow gives e.g. Flow6:Reset:EmailTask1->LockTask1 and no flows give
     * an empty string.
     */
    private static String ends(WFMFlow[] flows) {
        StringBuilder out = new StringBuilder();
        for (WFMFlow flow : flows) {
            out.append(flow.getName()).append(':').append(flow.getType()).append(':')
                    .append(flow.getPredecessorNode()).append("->").append(flow.getSuccessorNode()).append(' ');
        }
        return out.toString().trim();
    }

    /**
     * Concatenates the values of the eas, eaf, wfs and wff entries from the four operation lists.
     * With the diagram's values 1, 2, 3 and 4 the result is 1234, so one string checks all four
     * lists at once.
     */
    private static String operations(WFMTask task) throws Exception {
        return task.getEAStartOPVariable("eas").getValue() + task.getEAFinishOPVariable("eaf").getValue()
                + task.getWFStartOPVariable("wfs").getValue() + task.getWFFinishOPVariable("wff").getValue();
    }

    @Test
    void lockTaskReadsAndWritesTheCommonTaskApi() throws Exception {
        WFMWorkflow workflow = Diagrams.pre("all-nodes.xml");
        WFMLockTask lock = task(workflow, WFMLockTask.class);
        assertEquals("LockTask1", lock.getName());
        assertEquals("LockTask1 description", lock.getDescription());
        assertEquals("LockTask1 brief", lock.getBriefDescription());
        assertEquals(Diagrams.WORKAREA, lock.getAreaVPath());
        assertEquals("alex", lock.getOwner());
        assertEquals("two", lock.getVariable("v2"));
        assertEquals("1234", operations(lock));
        assertEquals("Flow6:Reset:EmailTask1->LockTask1", ends(lock.getPredecessors()));
        assertEquals("Flow7:Inactivate:LockTask1->CGITask1", ends(lock.getSuccessors()));

        lock.setAreaVPath("/default/main/WORKAREA/other");
        lock.setOwner("bob");
        lock.setBriefDescription("locks files");

        WFMLockTask reread = task(workflow, WFMLockTask.class);
        assertEquals("/default/main/WORKAREA/other", reread.getAreaVPath());
        assertEquals("bob", reread.getOwner());
        assertEquals("locks files", reread.getBriefDescription());
        String xml = workflow.toXmlString();
        // The second argument prints the whole XML when the check fails.
        assertTrue(xml.contains("name=\"AreaVPath\">/default/main/WORKAREA/other<"), xml);
        assertTrue(xml.contains("name=\"Owner\">bob<"), xml);
    }

    @Test
    void lockTaskRefusesBlankAreaPathAndOwner() throws Exception {
        WFMLockTask lock = task(Diagrams.pre("all-nodes.xml"), WFMLockTask.class);

        // A blank area path and a null owner are refused with separate error codes. The earlier
        // values remain, as the last two asserts check.
        InvalidPropertyValueException area = assertThrows(InvalidPropertyValueException.class,
                () -> lock.setAreaVPath("  "));
        assertEquals(6100004, area.getErrorCode());
        InvalidPropertyValueException owner = assertThrows(InvalidPropertyValueException.class,
                () -> lock.setOwner(null));
        assertEquals(6100005, owner.getErrorCode());
        assertEquals(Diagrams.WORKAREA, lock.getAreaVPath());
        assertEquals("alex", lock.getOwner());
    }

    @Test
    void dummyTaskReadsAndWritesTheCommonTaskApi() throws Exception {
        WFMWorkflow workflow = Diagrams.pre("all-nodes.xml");
        WFMDummyTask dummy = task(workflow, WFMDummyTask.class);
        assertEquals("DummyTask1", dummy.getName());
        assertEquals("DummyTask1 description", dummy.getDescription());
        assertEquals("DummyTask1 brief", dummy.getBriefDescription());
        assertEquals("one", dummy.getVariable("v1"));
        assertEquals("1234", operations(dummy));
        assertEquals("Flow14:Inactivate:SubmitTask1->DummyTask1", ends(dummy.getPredecessors()));
        assertEquals("Flow15:Default:DummyTask1->AND1", ends(dummy.getSuccessors()));

        dummy.setDescription("waits");
        // updateVariable changes an existing variable in place. The re-fetched task must see both
        // this edit and the new description.
        dummy.updateVariable("v1", "uno");

        WFMDummyTask reread = task(workflow, WFMDummyTask.class);
        assertEquals("waits", reread.getDescription());
        assertEquals("uno", reread.getVariable("v1"));
        assertTrue(workflow.toXmlString().contains("name=\"Description\">waits<"));
    }
}
