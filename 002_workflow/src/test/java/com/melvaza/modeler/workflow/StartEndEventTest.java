/*
 * Tests the four operation lists of the workflow's end event and how they are written to XML.
 * Entries are edited through the end task and read back through a fresh getEndEvent call. Each
 * list must appear in its own property as op:name=value.
 */
package com.melvaza.modeler.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartEndEventTest {

    /**
     * Looks for the exact text name="X">value< in the XML and prints the XML on failure.
     */
    private static void assertProperty(String xml, String name, String value) {
        assertTrue(xml.contains("name=\"" + name + "\">" + value + "<"), name + " in " + xml);
    }

    @Test
    void endEventKeepsItsFourOperationLists() throws Exception {
        WFMWorkflow workflow = Diagrams.pre("all-nodes.xml");
        WFMEndTask end = workflow.getEndEvent();
        assertEquals(0, end.getWFStartOPVariables().length);

        end.addEAStartOPVariable("append", "eas2", "x");
        end.addEAFinishOPVariable("set", "eaf", "2");
        end.addWFStartOPVariable("set", "wfs", "3");
        end.addWFFinishOPVariable("delete", "wff", "4");
        // The update replaces both the operation and the value of the wfs entry added just above.
        end.updateWFStartOPVariable("append", "wfs", "5");
        // Removing eas leaves only the eas2 entry added above, as the Eastartop check shows.
        end.removeEAStartOPVariable("eas");

        WFMEndTask reread = workflow.getEndEvent();
        WFMOperationNameValue started = reread.getWFStartOPVariable("wfs");
        assertEquals("append", started.getOperation());
        assertEquals("5", started.getValue());
        WFMOperationNameValue[] finished = reread.getWFFinishOPVariables();
        assertEquals(1, finished.length);
        assertEquals("delete", finished[0].getOperation());
        assertEquals("4", finished[0].getValue());
        String xml = workflow.toXmlString();
        assertProperty(xml, "Eastartop", "append:eas2=x");
        assertProperty(xml, "Eafinishop", "set:eaf=2");
        assertProperty(xml, "Wfvarstartop", "append:wfs=5");
        assertProperty(xml, "Wfvarfinishop", "delete:wff=4");
    }
}
