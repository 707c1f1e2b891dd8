/*
 * Runs the in-process pre- and post-process command drivers on a stored sample workflow. Each
 * driver's execute takes the workflow and the params map. It returns the same workflow instance
 * after editing it, or null when the workflow refuses the change. The pre-process driver reads
 * $IW_WORKAREA from the params, and the file paths it attaches start with that value.
 */
package com.melvaza.modeler.workflow;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.melvaza.modeler.workflow.commands.InPostProcessDriver;
import com.melvaza.modeler.workflow.commands.InPreProcessDriver;

import java.util.Map;

import org.junit.jupiter.api.Test;

class InProcessCommandsTest {

    /**
     * Work area path placed in the params as $IW_WORKAREA; the expected file paths below are built
     * from it.
     */
    private static final String IW_WA = "/iwadmin/main/workflowModels/WORKAREA/iw-wa";

    /**
     * Stores the XML through the engine with the given process type and returns the live workflow.
     * The driver tests pass PREPROCESS_COMMAND and POSTPROCESS_COMMAND respectively.
     */
    private static WFMWorkflow store(String xml, Map<String, String> params, String type) throws Exception {
        WFMWorkflowEngine engine = WFMWorkflowEngine.getInstance();
        return engine.getWorkflow(engine.storeWorkflowInstance(xml, params, type));
    }

    @Test
    void preProcessDriverSetsTheDescriptionAndAttachesTwoFiles() throws Exception {
        Map<String, String> params = Diagrams.params();
        params.put("$IW_WORKAREA", IW_WA);
        WFMWorkflow workflow = store(Diagrams.read("sample.xml"), params, WFMWorkflowEngine.PREPROCESS_COMMAND);

        WFMWorkflow result = new InPreProcessDriver().execute(workflow, params);

        assertSame(workflow, result);
        assertEquals("Description modified by pre processor commands", result.getDescription());
        WFMFile[] files = result.getFiles();
        assertArrayEquals(new String[] {
            IW_WA + "/Config/test3_config/default_config.xml",
            IW_WA + "/Config/Author_Submit_With_Deploy_config/default_config.xml"},
            new String[] {files[0].getFilePath(), files[1].getFilePath()});
        assertEquals("some xml", files[0].getFileComment());
    }

    @Test
    void postProcessDriverSetsTheBriefDescription() throws Exception {
        Map<String, String> params = Diagrams.params();
        WFMWorkflow workflow = store(Diagrams.read("sample.xml"), params, WFMWorkflowEngine.POSTPROCESS_COMMAND);

        WFMWorkflow result = new InPostProcessDriver().execute(workflow, params);

        assertSame(workflow, result);
        assertEquals("By Post processor", result.getBriefDescription());
    }

    @Test
    void driverHandsBackNullWhenTheWorkflowRefusesTheChange() throws Exception {
        // Making Brief Description a script reference means the post-process driver cannot set it.
        // The driver reports this by returning null instead of throwing.
        String xml = Diagrams.read("sample.xml").replace(
                "<property name=\"Brief Description\">h</property>",
                "<property name=\"Brief Description\">$IW_SCRIPT:x()</property>");
        Map<String, String> params = Diagrams.params();
        WFMWorkflow workflow = store(xml, params, WFMWorkflowEngine.POSTPROCESS_COMMAND);

        assertNull(new InPostProcessDriver().execute(workflow, params));
    }
}
