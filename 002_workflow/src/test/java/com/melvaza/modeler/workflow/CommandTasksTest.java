/*
 * Checks the task types that carry a command: each test finds one task in the all-nodes diagram,
 * reads its command and flag, sets new ones, and expects both the getters and the task's XML
 * properties to change. The deploy test stores the edited XML again through the engine, so its
 * changes must survive a round trip. The last test gives each setter blank or null text and
 * expects an InvalidPropertyValueException whose error code depends on the task type, with the
 * task left as it was.
 */
package com.melvaza.modeler.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;

import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class CommandTasksTest {

    /**
     * Returns the first task of the given kind in the workflow's task list, and fails the test
     * with the kind's name if there is none.
     */
    private static <T extends WFMTask> T task(WFMWorkflow workflow, Class<T> kind) {
        for (WFMTask task : workflow.getTasks()) {
            if (kind.isInstance(task)) {
                return kind.cast(task);
            }
        }
        throw new AssertionError(kind.getSimpleName());
    }

    /**
     * Stores a new instance of all-nodes.xml on each call.
     */
    private static <T extends WFMTask> T task(Class<T> kind) throws Exception {
        return task(Diagrams.pre("all-nodes.xml"), kind);
    }

    /**
     * Reads a named property from the task's XML through the helper in UserTaskTest.
     */
    private static String property(WFMTask task, String name) {
        return UserTaskTest.property(task.toXmlString(), name);
    }

    @Test
    void externalTaskCommandAndRetry() throws Exception {
        WFMExternalTask task = task(WFMExternalTask.class);
        assertEquals("/usr/bin/run.sh", task.getExternalCommand());
        assertTrue(task.isRetrySet());

        // Checking the XML property after the setters shows that they update the XML the task
        // serialises, not only the getters.
        task.setExternalCommand("/usr/bin/other.sh");
        task.setRetry(false);

        assertEquals("/usr/bin/other.sh", task.getExternalCommand());
        assertFalse(task.isRetrySet());
        assertEquals("/usr/bin/other.sh", property(task, "Command"));
        // Flags are written as the text true or false.
        assertEquals("false", property(task, "Retry"));
    }

    @Test
    void cgiTaskCommandAndImmediate() throws Exception {
        WFMCGITask task = task(WFMCGITask.class);
        assertEquals("form.cgi", task.getCGICommand());
        assertTrue(task.isImmediate());

        task.setCGICommand("other.cgi");
        task.setImmediate(false);

        assertEquals("other.cgi", task.getCGICommand());
        assertFalse(task.isImmediate());
        assertEquals("other.cgi", property(task, "CGIScriptName"));
        assertEquals("false", property(task, "Immediate"));
    }

    @Test
    void emailTaskCommandAndRetry() throws Exception {
        WFMEmailTask task = task(WFMEmailTask.class);
        assertEquals("mail.sh", task.getEmailBodyCommand());
        assertFalse(task.isRetrySet());

        task.setEmailBodyCommand("body.sh");
        task.setRetry(true);

        assertEquals("body.sh", task.getEmailBodyCommand());
        assertTrue(task.isRetrySet());
        assertEquals("body.sh", property(task, "EMailCommand"));
        assertEquals("true", property(task, "Retry"));
    }

    @Test
    void metadataTaskCaptureCommandAndImmediate() throws Exception {
        WFMMetaDataTask task = task(WFMMetaDataTask.class);
        assertEquals("capture.cgi", task.getMetadataCaptureUICommand());
        assertFalse(task.isImmediate());

        task.setMetadataCaptureUICommand("other.cgi");
        task.setImmediate(true);

        assertEquals("other.cgi", task.getMetadataCaptureUICommand());
        assertTrue(task.isImmediate());
        assertEquals("other.cgi", property(task, "MDCaptureUI"));
        assertEquals("true", property(task, "Immediate"));
    }

    @Test
    void urlTaskUriAndRetry() throws Exception {
        WFMURLTask task = task(WFMURLTask.class);
        assertEquals("http://localhost/task", task.getURI());
        assertFalse(task.isRetrySet());

        task.setURI("http://localhost/other");
        task.setRetry(true);

        assertEquals("http://localhost/other", task.getURI());
        assertTrue(task.isRetrySet());
        assertEquals("http://localhost/other", property(task, "URI"));
        assertEquals("true", property(task, "Retry"));
    }

    @Test
    void deployTaskCommandRetryAndOdVariables() throws Exception {
        // The workflow is kept so its whole XML can be stored again below.
        WFMWorkflow workflow = Diagrams.pre("all-nodes.xml");
        WFMDeployTask task = task(workflow, WFMDeployTask.class);
        assertEquals("deploy.sh", task.getDeployCommand());
        assertTrue(task.isRetrySet());
        assertEquals("a", task.getODVariable("od1"));

        task.setDeployCommand("other.sh");
        task.setRetry(false);
        // Adds od2 and od3, updates od1 and od2, then removes od3, so only od1=z and od2=y should
        // remain.
        task.addODVariable("od2", "b");
        task.addODVariables(new WFMNameValuePair[] {new WFMNameValuePair("od3", "c")});
        task.updateODVariable("od1", "z");
        task.updateODVariables(new WFMNameValuePair[] {new WFMNameValuePair("od2", "y")});
        task.removeODVariable("od3");

        WFMWorkflowEngine engine = WFMWorkflowEngine.getInstance();
        // Storing the edited XML as a new instance and reading the task back shows every change
        // reached the XML.
        WFMDeployTask stored = task(engine.getWorkflow(engine.storeWorkflowInstance(
                workflow.toXmlString(), Diagrams.params(), WFMWorkflowEngine.PREPROCESS_COMMAND)), WFMDeployTask.class);
        assertEquals("other.sh", stored.getDeployCommand());
        assertFalse(stored.isRetrySet());
        assertEquals(Map.of("od1", "z", "od2", "y"), pairs(stored.getODVariabes()));
        // The ordinary variables were not touched and come through the store unchanged.
        assertEquals(Map.of("v1", "one", "v2", "two"), pairs(stored.getVariabes()));
        // Updating an OD variable that was removed throws InvalidVariableException rather than
        // adding it.
        assertEquals(6100001, assertThrows(InvalidVariableException.class,
                () -> stored.updateODVariable("od3", "x")).getErrorCode());
    }

    /**
     * A TreeMap makes the comparison independent of array order; a repeated name keeps its last
     * value.
     */
    private static Map<String, String> pairs(WFMNameValuePair[] pairs) {
        Map<String, String> map = new TreeMap<String, String>();
        for (WFMNameValuePair pair : pairs) {
            map.put(pair.getName(), pair.getValue());
        }
        return map;
    }

    @Test
    void blankCommandIsRefusedWithTheCodeOfItsKind() throws Exception {
        WFMWorkflow workflow = Diagrams.pre("all-nodes.xml");
        // Each row pairs the expected error code with a setter call given whitespace, empty or
        // null text.
        Object[][] cases = {
                {6100015, (Executable) () -> task(workflow, WFMExternalTask.class).setExternalCommand(" ")},
                {6100019, (Executable) () -> task(workflow, WFMCGITask.class).setCGICommand(null)},
                {6100017, (Executable) () -> task(workflow, WFMEmailTask.class).setEmailBodyCommand("")},
                {6100018, (Executable) () -> task(workflow, WFMDeployTask.class).setDeployCommand(" ")},
                {6100016, (Executable) () -> task(workflow, WFMMetaDataTask.class).setMetadataCaptureUICommand(" ")},
                {6100013, (Executable) () -> task(workflow, WFMURLTask.class).setURI(" ")}};
        for (Object[] c : cases) {
            // Runs the call in each row and compares its exception's code with the row's code.
            assertEquals(c[0], assertThrows(InvalidPropertyValueException.class, (Executable) c[1]).getErrorCode());
        }
        // After the refused calls the earlier commands are still there, so a rejected value is not
        // stored.
        assertEquals("/usr/bin/run.sh", task(workflow, WFMExternalTask.class).getExternalCommand());
        assertEquals("deploy.sh", task(workflow, WFMDeployTask.class).getDeployCommand());
    }
}
