/*
 * Checks how WFMWorkflow reads and writes its properties. A bad stored priority or due date is
 * accepted by storeWorkflowInstance and only fails when getPriority or getDueDate reads it.
 * Setters, by contrast, refuse bad input at once and leave the old value. A property whose text is
 * a $IW_CV_text reference is read from and written to the caller's parameter map, and a $IW_SCRIPT
 * value is refused both ways.
 */
package com.melvaza.modeler.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvaza.modeler.workflow.exceptions.InvalidDueDateFormatException;
import com.melvaza.modeler.workflow.exceptions.InvalidPriorityException;
import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;

import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.regex.Matcher;

import org.junit.jupiter.api.Test;

class WorkflowPropertiesTest {

    /**
     * Replaces the text of the first property element with the given name, then stores the result
     * in preprocess mode with params. The pattern [^<]* matches only text content.
     * quoteReplacement keeps a "$" in value, as in $IW_CV_text(ID7), from being read as a group
     * reference.
     */
    private static WFMWorkflow withProperty(String name, String value, Map<String, String> params) throws Exception {
        String xml = Diagrams.read("sample.xml").replaceFirst(
                "<property name=\"" + name + "\">[^<]*</property>",
                Matcher.quoteReplacement("<property name=\"" + name + "\">" + value + "</property>"));
        WFMWorkflowEngine engine = WFMWorkflowEngine.getInstance();
        return engine.getWorkflow(engine.storeWorkflowInstance(xml, params, WFMWorkflowEngine.PREPROCESS_COMMAND));
    }

    /**
     * Formats the date as year-month-day so that dates compare as plain strings, with any time
     * part dropped.
     */
    private static String dueDate(WFMWorkflow workflow) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd").format(workflow.getDueDate());
    }

    @Test
    void storedPriorityOutsideZeroToFourIsRefused() throws Exception {
        WFMWorkflowEngine engine = WFMWorkflowEngine.getInstance();
        String xml = Diagrams.read("sample.xml").replace(
                "<property name=\"Priority\">2</property>", "<property name=\"Priority\">7</property>");
        WFMWorkflow workflow = engine.getWorkflow(
                engine.storeWorkflowInstance(xml, Diagrams.params(), WFMWorkflowEngine.PREPROCESS_COMMAND));

        // The out-of-range 7 is stored without complaint, and only reading it raises code 6100002.
        // An empty Priority value fails the same way.
        InvalidPriorityException e = assertThrows(InvalidPriorityException.class, workflow::getPriority);
        assertEquals(6100002, e.getErrorCode());
        WFMWorkflow empty = engine.getWorkflow(engine.storeWorkflowInstance(Diagrams.read("sample.xml").replace(
                "\"Priority\">2<", "\"Priority\"><"), Diagrams.params(), WFMWorkflowEngine.PREPROCESS_COMMAND));
        assertEquals(6100002, assertThrows(InvalidPriorityException.class, empty::getPriority).getErrorCode());
    }

    @Test
    void modelPropertiesAreReadAndWritten() throws Exception {
        WFMWorkflow workflow = Diagrams.pre("sample.xml");
        assertEquals("Workflow Properties", workflow.getName());
        assertEquals("alex", workflow.getOwner());
        assertEquals(2, workflow.getPriority());
        assertEquals("h", workflow.getBriefDescription());
        // sample.xml yields a FileComment of true before the setter turns it off.
        assertTrue(workflow.getFileComment());

        workflow.setOwner("morgan");
        workflow.setPriority(4);
        workflow.setDueDate(new SimpleDateFormat("yyyy-MM-dd").parse("2031-04-09"));
        workflow.setDescription("long text");
        workflow.setBriefDescription("short");
        workflow.setFileComment(false);

        assertEquals("morgan", workflow.getOwner());
        assertEquals(4, workflow.getPriority());
        assertEquals("2031-04-09", dueDate(workflow));
        assertEquals("long text", workflow.getDescription());
        assertEquals("short", workflow.getBriefDescription());
        assertFalse(workflow.getFileComment());
    }

    @Test
    void blankOwnerAndBadPriorityAreRefusedAndLeaveTheModel() throws Exception {
        WFMWorkflow workflow = Diagrams.pre("sample.xml");

        // A whitespace-only owner counts as blank and is refused with code 6100005. A priority of
        // 5 is refused, while 2 and 4 are accepted elsewhere in this class.
        InvalidPropertyValueException owner = assertThrows(InvalidPropertyValueException.class,
                () -> workflow.setOwner("  "));
        assertEquals(6100005, owner.getErrorCode());
        InvalidPriorityException priority = assertThrows(InvalidPriorityException.class,
                () -> workflow.setPriority(5));
        assertEquals(6100002, priority.getErrorCode());

        // Both failed setters left the earlier values in place.
        assertEquals("alex", workflow.getOwner());
        assertEquals(2, workflow.getPriority());
    }

    @Test
    void dueDateMustBeYearMonthDay() throws Exception {
        // A one-digit month and day are accepted and come back padded: 2030-3-7 reads as
        // 2030-03-07.
        assertEquals("2030-03-07", dueDate(withProperty("DueDate", "2030-3-7", Diagrams.params())));

        // Refused forms are an overlong month and day, a two-digit year, a missing day and a
        // three-digit day. Each is stored fine and fails at getDueDate with code 6100009.
        for (String bad : new String[] {"1999-02999-79999", "30-01-15", "2030-01", "2030-01-150"}) {
            WFMWorkflow workflow = withProperty("DueDate", bad, Diagrams.params());
            InvalidDueDateFormatException e = assertThrows(InvalidDueDateFormatException.class,
                    workflow::getDueDate, bad);
            assertEquals(6100009, e.getErrorCode());
        }
    }

    @Test
    void propertyHoldingAConfigReferenceIsReadAndWrittenThroughParams() throws Exception {
        Map<String, String> params = Diagrams.params();
        params.put("ID7", "from config");
        // The description refers to key ID7, so reads return that map value. A write goes into
        // params under ID7, while the serialized XML still holds the reference.
        WFMWorkflow workflow = withProperty("Description", "$IW_CV_text(ID7)", params);

        assertEquals("from config", workflow.getDescription());
        workflow.setDescription("changed");
        assertEquals("changed", params.get("ID7"));
        assertTrue(workflow.toXmlString().contains("$IW_CV_text(ID7)"));

        // With the key gone the reference cannot resolve, and the read fails with code 6100010.
        params.remove("ID7");
        WFMVariableMismatchException missing = assertThrows(WFMVariableMismatchException.class,
                workflow::getDescription);
        assertEquals(6100010, missing.getErrorCode());

        // A $IW_SCRIPT value is refused with code 6100011, both when read and when set.
        WFMWorkflow script = withProperty("Priority", "$IW_SCRIPT:pick()", Diagrams.params());
        WFMAccessDeniedException denied = assertThrows(WFMAccessDeniedException.class, script::getPriority);
        assertEquals(6100011, denied.getErrorCode());
        denied = assertThrows(WFMAccessDeniedException.class, () -> script.setPriority(1));
        assertEquals(6100011, denied.getErrorCode());
    }
}
