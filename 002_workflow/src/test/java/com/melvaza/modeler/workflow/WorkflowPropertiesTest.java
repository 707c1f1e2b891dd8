package com.melvaza.modeler.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.melvaza.modeler.workflow.exceptions.InvalidPriorityException;

import org.junit.jupiter.api.Test;

class WorkflowPropertiesTest {

    @Test
    void storedPriorityOutsideZeroToFourIsRefused() throws Exception {
        WFMWorkflowEngine engine = WFMWorkflowEngine.getInstance();
        String xml = Diagrams.read("sample.xml").replace(
                "<property name=\"Priority\">2</property>", "<property name=\"Priority\">7</property>");
        WFMWorkflow workflow = engine.getWorkflow(
                engine.storeWorkflowInstance(xml, Diagrams.params(), WFMWorkflowEngine.PREPROCESS_COMMAND));

        InvalidPriorityException e = assertThrows(InvalidPriorityException.class, workflow::getPriority);
        assertEquals(6100002, e.getErrorCode());
    }
}
