/*
 * Tests how a timeout flow reads and writes its Timeout Duration property: relative timeouts as a
 * plus sign followed by zero-padded hours and minutes, absolute ones as MMddyyyyHHmm, and a $IW_CV
 * reference that sends the value through the params map. Flows are found by name among the
 * successors of the start event and of every task. The checks also fix which stored or new values
 * are refused, and with which exception and code.
 */
package com.melvaza.modeler.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvaza.modeler.workflow.exceptions.InvalidDueDateFormatException;
import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class FlowTest {

    /**
     * Collects flows by name from the start event and each task; a later flow with the same name
     * replaces an earlier one.
     */
    private static Map<String, WFMFlow> flows(WFMWorkflow workflow) {
        Map<String, WFMFlow> byName = new HashMap<String, WFMFlow>();
        for (WFMFlow flow : workflow.getStartEvent().getSuccessors()) {
            byName.put(flow.getName(), flow);
        }
        for (WFMTask task : workflow.getTasks()) {
            for (WFMFlow flow : task.getSuccessors()) {
                byName.put(flow.getName(), flow);
            }
        }
        return byName;
    }

    private static WFMTimeoutFlow timeout(WFMWorkflow workflow, String name) {
        return (WFMTimeoutFlow) flows(workflow).get(name);
    }

    private static void assertRelative(WFMTimeoutVariable timeout, long hours, long minutes) {
        WFMTimeoutRelativeVariable relative = assertInstanceOf(WFMTimeoutRelativeVariable.class, timeout);
        assertEquals(hours, relative.getHours());
        assertEquals(minutes, relative.getMinutes());
    }

    @Test
    void timeoutFlowReadsAndWritesRelativeAndAbsoluteTimeouts() throws Exception {
        WFMWorkflow workflow = Diagrams.pre("all-nodes.xml");
        WFMTimeoutFlow flow = timeout(workflow, "Flow4");
        // Flow4 holds 10 hours and 30 minutes in all-nodes.xml.
        assertRelative(flow.getTimeout(), 10, 30);

        flow.setTimeout(new WFMTimeoutRelativeVariableImpl(36, 5));
        // 36 hours and 5 minutes are written as +003605: a plus sign, four digits of hours and two
        // of minutes.
        assertTrue(workflow.toXmlString().contains("name=\"Timeout Duration\">+003605<"));
        assertRelative(timeout(workflow, "Flow4").getTimeout(), 36, 5);

        flow.setTimeout(new WFMTimeoutAbsoluteVariableImpl(2030, 3, 7, 9, 5));
        // The fields are written month, day, year, hour, minute, each zero-padded: 3, 7, 2030, 9,
        // 5 give 030720300905.
        assertTrue(workflow.toXmlString().contains("name=\"Timeout Duration\">030720300905<"));
        WFMTimeoutAbsoluteVariable absolute = assertInstanceOf(WFMTimeoutAbsoluteVariable.class,
                timeout(workflow, "Flow4").getTimeout());
        assertEquals(2030, absolute.getYear());
        assertEquals(3, absolute.getMonth());
        assertEquals(7, absolute.getDate());
        assertEquals(9, absolute.getHours());
        assertEquals(5, absolute.getMinutes());
    }

    @Test
    void badTimeoutsAreRefused() throws Exception {
        WFMWorkflow workflow = Diagrams.pre("tasksb-nodes.xml");
        for (String name : new String[] {"ShortRelFlow", "ShortAbsFlow"}) {
            // Both flows hold a timeout text too short for either form, and getTimeout refuses it
            // with InvalidPropertyValueException.
            InvalidPropertyValueException stored = assertThrows(InvalidPropertyValueException.class,
                    timeout(workflow, name)::getTimeout);
            assertEquals(6100014, stored.getErrorCode());
        }

        WFMTimeoutFlow flow = timeout(workflow, "ShortRelFlow");
        // 10000 hours needs five digits, a year of 30 has fewer than four, and a month of 103 or a
        // date of 107 has three, so each is refused.
        WFMTimeoutVariable[] bad = {new WFMTimeoutRelativeVariableImpl(10000, 0),
                new WFMTimeoutAbsoluteVariableImpl(30, 3, 7, 9, 5),
                new WFMTimeoutAbsoluteVariableImpl(2030, 103, 7, 9, 5),
                new WFMTimeoutAbsoluteVariableImpl(2030, 3, 107, 9, 5)};
        for (WFMTimeoutVariable value : bad) {
            InvalidDueDateFormatException e = assertThrows(InvalidDueDateFormatException.class,
                    () -> flow.setTimeout(value));
            assertEquals(6100014, e.getErrorCode());
        }
        // The refused writes left the stored short value +1030 in place.
        assertTrue(workflow.toXmlString().contains("name=\"Timeout Duration\">+1030<"));

        // ScriptFlow refuses a write with WFMAccessDeniedException, whatever the value.
        WFMAccessDeniedException write = assertThrows(WFMAccessDeniedException.class,
                () -> timeout(workflow, "ScriptFlow").setTimeout(new WFMTimeoutRelativeVariableImpl(1, 0)));
        assertEquals(6100011, write.getErrorCode());
    }

    @Test
    void timeoutHeldInAConfigVariableGoesThroughParams() throws Exception {
        Map<String, String> params = Diagrams.params();
        // The flow's $IW_CV(limit) is resolved through this map, so +000130 reads as 1 hour and 30
        // minutes.
        params.put("limit", "+000130");
        WFMWorkflow workflow = Diagrams.store("tasksb-nodes.xml", WFMWorkflowEngine.PREPROCESS_COMMAND, params);
        WFMTimeoutFlow flow = timeout(workflow, "CvFlow");
        assertRelative(flow.getTimeout(), 1, 30);

        // Writing to such a flow updates the caller's params entry and keeps the $IW_CV reference
        // in the XML.
        flow.setTimeout(new WFMTimeoutAbsoluteVariableImpl(2031, 12, 24, 18, 0));
        assertEquals("122420311800", params.get("limit"));
        assertTrue(workflow.toXmlString().contains("name=\"Timeout Duration\">$IW_CV(limit)<"));
    }
}
