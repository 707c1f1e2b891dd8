/*
 * Tests the common task API on a user task: name, descriptions, variables, the four operation
 * lists, area, owner and flags, and values held as references. Helpers fetch the first task,
 * round-trip XML through the engine and read properties straight out of the serialised text, so
 * checks cover both the object and what it writes. Operation lists are written as op:name=value
 * entries joined by |. $IW_CV and $IW_DS references are read and written through params on each
 * call, while $IW_SCRIPT values are refused.
 */
package com.melvaza.modeler.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvaza.modeler.workflow.exceptions.InvalidOperationException;
import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class UserTaskTest {

    /**
     * Expects the first task of the diagram to be the user task; otherwise the cast fails the
     * test.
     */
    private static WFMUserTask userTask(WFMWorkflow workflow) {
        return (WFMUserTask) workflow.getTasks()[0];
    }

    /**
     * Serialised XML goes back through storeWorkflowInstance with the pre-process type, and the
     * result is passed to getWorkflow. Checks on the returned workflow therefore test what was
     * written.
     */
    private static WFMWorkflow store(String xml, Map<String, String> params) throws Exception {
        WFMWorkflowEngine engine = WFMWorkflowEngine.getInstance();
        return engine.getWorkflow(engine.storeWorkflowInstance(xml, params, WFMWorkflowEngine.PREPROCESS_COMMAND));
    }

    /**
     * Collects the name/value pairs into a TreeMap. Map equality ignores order, so the result
     * compares with Map.of. A repeated name keeps its last value.
     */
    private static Map<String, String> variables(WFMTask task) throws Exception {
        Map<String, String> map = new TreeMap<String, String>();
        for (WFMNameValuePair pair : task.getVariabes()) {
            map.put(pair.getName(), pair.getValue());
        }
        return map;
    }

    /**
     * Joins entries as op:name=value separated by |, with no separator before the first. For
     * example set:x=2 and append:y=3 give set:x=2|append:y=3, and an empty array gives an empty
     * string.
     */
    private static String text(WFMOperationNameValue[] values) {
        StringBuilder text = new StringBuilder();
        for (WFMOperationNameValue value : values) {
            text.append(text.length() == 0 ? "" : "|").append(value.getOperation()).append(':')
                    .append(value.getName()).append('=').append(value.getValue());
        }
        return text.toString();
    }

    /**
     * Finds the first element whose name attribute equals name; Pattern.quote makes regex
     * characters in the name match literally, and [^>]*? skips other attributes. A self-closing
     * element yields an empty string, name="Lock">true< yields true, and no match yields null.
     */
    static String property(String xml, String name) {
        Matcher m = Pattern.compile("name=\"" + Pattern.quote(name) + "\"[^>]*?(/>|>([^<]*)<)").matcher(xml);
        return m.find() ? (m.group(2) == null ? "" : m.group(2)) : null;
    }

    /**
     * Calls a public WFMTask method chosen by name and argument count through reflection. This
     * lets one loop exercise all four operation lists by building names such as
     * addWFStartOPVariable. The first matching method is invoked, and an InvocationTargetException
     * is unwrapped so callers and assertThrows see the task's own exception. When nothing matches,
     * the helper throws NoSuchMethodException.
     */
    private static Object call(WFMTask task, String method, Object... args) throws Exception {
        for (Method m : WFMTask.class.getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                try {
                    return m.invoke(task, args);
                } catch (InvocationTargetException e) {
                    throw (Exception) e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(method);
    }

    /**
     * Wraps one entry in a one-element array for the bulk add and update methods.
     */
    private static WFMOperationNameValue[] ops(String op, String name, String value) throws WFMException {
        return new WFMOperationNameValue[] {new WFMOperationNameValue(op, name, value)};
    }

    @Test
    void operationWithNullOrBlankNameIsRefused() throws Exception {
        WFMUserTask task = userTask(Diagrams.pre("sample.xml"));

        // Null and blank names both give 6100001, and nothing is added to the list.
        InvalidVariableException nullName = assertThrows(InvalidVariableException.class,
                () -> task.addEAStartOPVariable("set", null, "v"));
        assertEquals(6100001, nullName.getErrorCode());
        InvalidVariableException blankName = assertThrows(InvalidVariableException.class,
                () -> task.addEAStartOPVariable("set", "  ", "v"));
        assertEquals(6100001, blankName.getErrorCode());
        assertEquals(0, task.getEAStartOPVariables().length);
    }

    @Test
    void updatingAnUnknownOperationVariableNamesIt() throws Exception {
        WFMUserTask task = userTask(Diagrams.pre("sample.xml"));
        task.addEAStartOPVariable("set", "known", "1");

        // The bulk update fails on the missing name, and the message names that variable.
        InvalidVariableException e = assertThrows(InvalidVariableException.class,
                () -> task.updateEAStartOPVariables(new WFMOperationNameValue[] {
                        new WFMOperationNameValue("set", "missing", "2")}));
        assertEquals("There is no variable named missing.", e.getMessage());
    }

    @Test
    void taskNameDescriptionsAndVariablesAreReadEditedAndStored() throws Exception {
        WFMWorkflow workflow = Diagrams.pre("all-nodes.xml");
        WFMUserTask task = userTask(workflow);

        assertEquals("UserTask1", task.getName());
        assertEquals("UserTask1 brief", task.getBriefDescription());
        assertEquals("UserTask1 description", task.getDescription());
        assertEquals(Map.of("v1", "one", "v2", "two"), variables(task));
        assertEquals("two", task.getVariable("v2"));

        task.setBriefDescription("short");
        task.setDescription("long");
        task.addVariable("v3", "three");
        task.addVariables(new WFMNameValuePair[] {new WFMNameValuePair("v4", "four")});
        task.updateVariable("v1", "uno");
        task.updateVariables(new WFMNameValuePair[] {new WFMNameValuePair("v3", "tres")});
        // After these edits v1 is uno, v3 is tres, v4 is four and v2 is gone; the stored copy must
        // match.
        task.removeVariable("v2");

        WFMUserTask stored = userTask(store(workflow.toXmlString(), Diagrams.params()));
        assertEquals("short", stored.getBriefDescription());
        assertEquals("long", stored.getDescription());
        assertEquals(Map.of("v1", "uno", "v3", "tres", "v4", "four"), variables(stored));
        // Reading a removed variable and updating a missing one both fail with 6100001.
        InvalidVariableException unknown = assertThrows(InvalidVariableException.class,
                () -> stored.getVariable("v2"));
        assertEquals(6100001, unknown.getErrorCode());
        InvalidVariableException update = assertThrows(InvalidVariableException.class,
                () -> stored.updateVariable("v9", "x"));
        assertEquals(6100001, update.getErrorCode());
    }

    @Test
    void eachOperationListIsReadAndEditedInItsOwnProperty() throws Exception {
        WFMUserTask task = userTask(Diagrams.pre("all-nodes.xml"));
        // Each row holds a list's name as used in the method names and its single entry in the
        // diagram.
        String[][] lists = {{"EAStart", "set:eas=1"}, {"EAFinish", "append:eaf=2"},
                {"WFStart", "set:wfs=3"}, {"WFFinish", "delete:wff=4"}};

        for (String[] list : lists) {
            String kind = list[0];
            // Takes the entry name from text such as set:eas=1, i.e. the characters between the
            // first colon and the equals sign, here eas.
            String first = list[1].substring(list[1].indexOf(':') + 1, list[1].indexOf('='));
            assertEquals(list[1], text((WFMOperationNameValue[]) call(task, "get" + kind + "OPVariables")), kind);
            call(task, "add" + kind + "OPVariable", "append", "x", "1");
            // The cast to Object passes the array as one argument. Without it the array would
            // itself become the varargs array, and ops' single element would be passed instead.
            call(task, "add" + kind + "OPVariables", (Object) ops("delete", "y", "0"));
            call(task, "update" + kind + "OPVariable", "set", "x", "2");
            call(task, "update" + kind + "OPVariables", (Object) ops("append", "y", "3"));
            // For each list the steps are: add x, bulk-add y, update x to set 2, bulk-update y to
            // append 3, then remove the diagram's entry. Only set:x=2|append:y=3 remains.
            call(task, "remove" + kind + "OPVariable", first);
            WFMOperationNameValue x = (WFMOperationNameValue) call(task, "get" + kind + "OPVariable", "x");
            assertEquals("set:x=2", x.getOperation() + ":" + x.getName() + "=" + x.getValue(), kind);
        }

        String xml = task.toXmlString();
        // All four properties end with the same two entries, which shows that each list was edited
        // in its own property.
        for (String property : new String[] {"Eastartop", "Eafinishop", "Wfvarstartop", "Wfvarfinishop"}) {
            assertEquals("set:x=2|append:y=3", property(xml, property), property);
        }
        // The loop removed wff from the WFFinish list, so looking it up now fails with 6100001.
        InvalidVariableException removed = assertThrows(InvalidVariableException.class,
                () -> task.getWFFinishOPVariable("wff"));
        assertEquals(6100001, removed.getErrorCode());
    }

    @Test
    void emptyOperationArraysLeaveTheEntriesOfEveryTaskAndTheEnd() throws Exception {
        WFMWorkflow workflow = Diagrams.pre("all-nodes.xml");
        // Every task of all-nodes starts with set:eas=1, and empty arrays for bulk add and update
        // leave that entry unchanged.
        for (WFMTask task : workflow.getTasks()) {
            task.addEAStartOPVariables(new WFMOperationNameValue[0]);
            task.updateEAStartOPVariables(new WFMOperationNameValue[0]);
            assertEquals("set:eas=1", text(task.getEAStartOPVariables()), task.getName());
        }
        WFMEndTask end = workflow.getEndEvent();
        // The end event is reached through getEndEvent, not getTasks, so it is checked separately.
        // It first gets one entry so that there is something to keep.
        end.addWFStartOPVariable("set", "wfs", "3");
        end.addWFStartOPVariables(new WFMOperationNameValue[0]);
        end.updateWFStartOPVariables(new WFMOperationNameValue[0]);
        assertEquals("set:wfs=3", text(end.getWFStartOPVariables()));
    }

    @Test
    void onlySetAppendAndDeleteOperationsAreAccepted() throws Exception {
        WFMUserTask task = userTask(Diagrams.pre("all-nodes.xml"));

        // replace is not accepted, and Set differs from set only in case. Both are refused with
        // 6100003, and the list keeps set:wfs=3.
        InvalidOperationException add = assertThrows(InvalidOperationException.class,
                () -> task.addWFStartOPVariable("replace", "x", "1"));
        assertEquals(6100003, add.getErrorCode());
        InvalidOperationException update = assertThrows(InvalidOperationException.class,
                () -> task.updateWFStartOPVariable("Set", "wfs", "1"));
        assertEquals(6100003, update.getErrorCode());
        assertEquals("set:wfs=3", text(task.getWFStartOPVariables()));
    }

    @Test
    void operationValuesResolveReferencesThroughParamsAndRefuseScripts() throws Exception {
        Map<String, String> params = Diagrams.params();
        params.put("ID7", "seven");
        // String.replace works on literal text, so the $ in these references needs no escaping.
        String xml = Diagrams.read("all-nodes.xml")
                .replace("set:eas=1", "set:eas=$IW_CV(ID7)")
                .replace("append:eaf=2", "append:eaf=$IW_SCRIPT:x");
        WFMUserTask task = userTask(store(xml, params));

        assertEquals("seven", task.getEAStartOPVariable("eas").getValue());
        // Updating a referenced value writes eight into params under ID7. The getters return it,
        // while the XML keeps the reference.
        task.updateEAStartOPVariable("set", "eas", "eight");
        assertEquals("eight", params.get("ID7"));
        assertEquals("eight", task.getEAStartOPVariables()[0].getValue());
        assertEquals("set:eas=$IW_CV(ID7)", property(task.toXmlString(), "Eastartop"));

        WFMAccessDeniedException script = assertThrows(WFMAccessDeniedException.class,
                task::getEAFinishOPVariables);
        assertEquals(6100011, script.getErrorCode());
        // With ID7 gone the read fails with 6100010, so the reference is resolved on each call and
        // not when the workflow is stored.
        params.remove("ID7");
        WFMVariableMismatchException missing = assertThrows(WFMVariableMismatchException.class,
                () -> task.getEAStartOPVariable("eas"));
        assertEquals(6100010, missing.getErrorCode());
    }

    @Test
    void userTaskAreaOwnerAndFlagsAreReadAndEdited() throws Exception {
        WFMUserTask task = userTask(Diagrams.pre("all-nodes.xml"));

        assertEquals(Diagrams.WORKAREA, task.getAreaVPath());
        assertEquals("alex", task.getOwner());
        assertFalse(task.isTryingToLock());
        assertFalse(task.isReadonly());
        assertFalse(task.isTransferOnly());

        task.setAreaVPath("/default/main/WORKAREA/other");
        task.setOwner("bob");
        task.setAquireLocks(true);
        task.setReadOnly(true);
        task.setTransferOnly(true);

        assertEquals("/default/main/WORKAREA/other", task.getAreaVPath());
        assertEquals("bob", task.getOwner());
        assertTrue(task.isTryingToLock());
        assertTrue(task.isReadonly());
        assertTrue(task.isTransferOnly());
        String xml = task.toXmlString();
        for (String property : new String[] {"Lock", "Readonly", "Transferonly"}) {
            assertEquals("true", property(xml, property), property);
        }

        // A blank owner and a null area path are refused with different codes, and the values set
        // above stay in place.
        InvalidPropertyValueException owner = assertThrows(InvalidPropertyValueException.class,
                () -> task.setOwner("  "));
        assertEquals(6100005, owner.getErrorCode());
        InvalidPropertyValueException area = assertThrows(InvalidPropertyValueException.class,
                () -> task.setAreaVPath(null));
        assertEquals(6100004, area.getErrorCode());
        assertEquals("bob", task.getOwner());
        assertEquals("/default/main/WORKAREA/other", task.getAreaVPath());
    }

    @Test
    void flagsHeldAsReferencesAreReadAndWrittenThroughParams() throws Exception {
        Map<String, String> params = Diagrams.params();
        params.put("ID1", "true");
        // replaceFirst reads $ in its replacement as a group reference, so \\$ is needed to put a
        // literal $ into the XML. Only the first Lock and the first Readonly property are changed.
        String xml = Diagrams.read("all-nodes.xml").replaceFirst(
                "<property name=\"Lock\">false</property>", "<property name=\"Lock\">\\$IW_DS(ID1)</property>")
                .replaceFirst("<property name=\"Readonly\">false</property>",
                        "<property name=\"Readonly\">\\$IW_SCRIPT:flag</property>");
        WFMUserTask task = userTask(store(xml, params));

        assertTrue(task.isTryingToLock());
        // The write goes to params under ID1, and the XML still holds $IW_DS(ID1).
        task.setAquireLocks(false);
        assertEquals("false", params.get("ID1"));
        assertEquals("$IW_DS(ID1)", property(task.toXmlString(), "Lock"));

        // A script value is refused with 6100011 for both reading and writing.
        WFMAccessDeniedException read = assertThrows(WFMAccessDeniedException.class, task::isReadonly);
        assertEquals(6100011, read.getErrorCode());
        WFMAccessDeniedException write = assertThrows(WFMAccessDeniedException.class,
                () -> task.setReadOnly(true));
        assertEquals(6100011, write.getErrorCode());
    }

    @Test
    void removingTheLastTaskVariableLeavesAnEmptyList() throws Exception {
        WFMWorkflow workflow = Diagrams.pre("all-nodes.xml");
        WFMUserTask task = userTask(workflow);
        task.removeVariable("v1");
        task.removeVariable("v2");

        // With both variables removed the stored copy has none, and addVariable still works on
        // that empty list.
        WFMUserTask stored = userTask(store(workflow.toXmlString(), Diagrams.params()));
        assertEquals(Map.of(), variables(stored));
        stored.addVariable("v3", "three");
        assertEquals("three", stored.getVariable("v3"));
    }
}
