/*
 * Exercises the variable API of a workflow built from the sample diagram: plain and VA variables
 * are added, read, updated and removed, and refusals are checked by error code for blank or
 * unknown names, unresolved datasource references and script values. withVariables swaps the
 * sample's pipe-separated name=value lists for custom ones and stores the result through the
 * engine singleton in preprocess mode. asMap flattens returned pairs so they can be compared
 * without regard to order. The params map handed to the engine stays shared with the test, so
 * later puts into it are seen by the workflow, and updates to bound variables show up in it.
 */
package com.melvaza.modeler.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;

import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class WorkflowVariablesTest {

    private static WFMWorkflow withVariables(String variables, String vaVariables, Map<String, String> params)
            throws Exception {
        // String.replace swaps literal text, so if the sample lacks either list the call changes
        // nothing and the sample's own variables remain.
        String xml = Diagrams.read("sample.xml")
                .replace("1st=alex|2nd=morgan", variables)
                .replace("va_approve=Approved|va_enabled=true", vaVariables);
        WFMWorkflowEngine engine = WFMWorkflowEngine.getInstance();
        // The id returned by storing is used at once to load the stored workflow back.
        return engine.getWorkflow(engine.storeWorkflowInstance(xml, params, WFMWorkflowEngine.PREPROCESS_COMMAND));
    }

    private static Map<String, String> asMap(WFMNameValuePair[] pairs) {
        // A TreeMap makes equality with Map.of independent of pair order; a repeated name would
        // keep only its last value.
        Map<String, String> map = new TreeMap<String, String>();
        for (WFMNameValuePair pair : pairs) {
            map.put(pair.getName(), pair.getValue());
        }
        return map;
    }

    private static void assertCode(Class<? extends WFMException> type, int code, Executable call) {
        // assertThrows hands back the thrown exception, so the code is read from that same
        // instance and a wrong type fails before the code is compared.
        assertEquals(code, assertThrows(type, call).getErrorCode());
    }

    @Test
    void variablesAreAddedReadUpdatedAndRemoved() throws Exception {
        WFMWorkflow workflow = Diagrams.pre("sample.xml");
        assertEquals("alex", workflow.getVariable("1st"));

        workflow.addVariable("3rd", "kim");
        workflow.addVariables(new WFMNameValuePair[] {new WFMNameValuePair("4th", "lee")});
        workflow.updateVariable("1st", "sam");
        workflow.updateVariables(new WFMNameValuePair[] {new WFMNameValuePair("2nd", "joe")});
        workflow.removeVariable("4th");

        assertEquals(Map.of("1st", "sam", "2nd", "joe", "3rd", "kim"), asMap(workflow.getVariables()));
        // A removed variable is refused with the same code as a name that never existed.
        assertCode(InvalidVariableException.class, 6100001, () -> workflow.getVariable("4th"));
        // None of the plain-variable calls above touch the VA list.
        assertEquals(Map.of("va_approve", "Approved", "va_enabled", "true"), asMap(workflow.getVAVariables()));
    }

    @Test
    void vaVariablesAreKeptApartFromWorkflowVariables() throws Exception {
        WFMWorkflow workflow = Diagrams.pre("sample.xml");

        workflow.addVAVariable("va_new", "1");
        workflow.addVAVariables(new WFMNameValuePair[] {new WFMNameValuePair("va_more", "2")});
        workflow.updateVAVariable("va_approve", "Rejected");
        workflow.updateVAVariables(new WFMNameValuePair[] {new WFMNameValuePair("va_more", "3")});
        workflow.removeVAVariable("va_enabled");

        assertEquals("Rejected", workflow.getVAVariable("va_approve"));
        assertEquals(Map.of("va_approve", "Rejected", "va_new", "1", "va_more", "3"),
                asMap(workflow.getVAVariables()));
        assertEquals(Map.of("1st", "alex", "2nd", "morgan"), asMap(workflow.getVariables()));
    }

    @Test
    void unknownOrBlankNamesAreRefused() throws Exception {
        WFMWorkflow workflow = Diagrams.pre("sample.xml");

        assertCode(InvalidVariableException.class, 6100001, () -> workflow.addVariable(" ", "x"));
        assertCode(InvalidVariableException.class, 6100001, () -> workflow.getVariable(""));
        assertCode(InvalidVariableException.class, 6100001, () -> workflow.updateVariable("none", "x"));
        // One unknown name in a batch update refuses the whole batch, which is why va_approve
        // still reads Approved afterwards.
        assertCode(InvalidVariableException.class, 6100001, () -> workflow.updateVAVariables(new WFMNameValuePair[] {
                new WFMNameValuePair("va_approve", "No"), new WFMNameValuePair("none", "x")}));
        assertEquals("Approved", workflow.getVAVariable("va_approve"));
    }

    @Test
    void configAndDatasourceValuesResolveThroughParams() throws Exception {
        Map<String, String> params = Diagrams.params();
        params.put("ID1", "red");
        // cv refers to a config value keyed by ID1, which is present; ds refers to a datasource
        // keyed by ID2, which is absent until later.
        WFMWorkflow workflow = withVariables("cv=$IW_CV_color(ID1)|ds=$IW_DS_list(ID2)|plain=x", "va=y", params);

        assertEquals("red", workflow.getVariable("cv"));
        workflow.updateVariable("cv", "blue");
        // Updating a bound variable writes the value into params under ID1 rather than into the
        // diagram.
        assertEquals("blue", params.get("ID1"));
        assertEquals("blue", workflow.getVariable("cv"));
        // addVariable on an existing bound name acts as an update, again writing through to ID1.
        workflow.addVariable("cv", "green");
        assertEquals("green", params.get("ID1"));
        // The serialized diagram keeps the reference expression, not the resolved value.
        assertTrue(workflow.toXmlString().contains("cv=$IW_CV_color(ID1)"));

        // While ID2 is missing, reading ds, reading all variables and even updating the unrelated
        // plain variable all fail with 6100010.
        assertCode(WFMVariableMismatchException.class, 6100010, () -> workflow.getVariable("ds"));
        assertCode(WFMVariableMismatchException.class, 6100010, workflow::getVariables);
        assertCode(WFMVariableMismatchException.class, 6100010, () -> workflow.updateVariable("ds", "v"));
        assertCode(WFMVariableMismatchException.class, 6100010, () -> workflow.updateVariables(
                new WFMNameValuePair[] {new WFMNameValuePair("plain", "z")}));
        assertEquals("x", workflow.getVariable("plain"));

        // Once ID2 appears in the shared map, ds resolves without any further call on the
        // workflow.
        params.put("ID2", "a,b");
        assertEquals("a,b", workflow.getVariable("ds"));
    }

    @Test
    void scriptValuesAreRefused() throws Exception {
        // The script marker sits in the VA list, so only VA calls are expected to be refused.
        WFMWorkflow workflow = withVariables("a=1", "script=$IW_SCRIPT:run()|ok=1", Diagrams.params());

        assertCode(WFMAccessDeniedException.class, 6100011, () -> workflow.getVAVariable("script"));
        assertCode(WFMAccessDeniedException.class, 6100011, workflow::getVAVariables);
        assertCode(WFMAccessDeniedException.class, 6100011, () -> workflow.updateVAVariable("script", "x"));
        assertCode(WFMAccessDeniedException.class, 6100011, () -> workflow.addVAVariable("script", "x"));
        // A batch update touching only ok is still refused while script is present, and ok keeps
        // its value of 1.
        assertCode(WFMAccessDeniedException.class, 6100011, () -> workflow.updateVAVariables(
                new WFMNameValuePair[] {new WFMNameValuePair("ok", "2")}));
        assertEquals("1", workflow.getVAVariable("ok"));
        assertEquals("1", workflow.getVariable("a"));
    }

    @Test
    void removingTheLastVariableLeavesAnEmptyListThatTakesNewOnes() throws Exception {
        WFMWorkflow workflow = withVariables("only=1", "va_only=2", Diagrams.params());
        workflow.removeVariable("only");
        workflow.removeVAVariable("va_only");

        // Removing the last entry of each list must still leave XML that passes validation.
        assertTrue(WFMWorkflowEngine.getInstance().validateWorkflowXml(workflow.toXmlString()));
        assertEquals(0, workflow.getVAVariables().length);
        workflow.addVariable("next", "3");
        assertEquals(Map.of("next", "3"), asMap(workflow.getVariables()));
    }
}
