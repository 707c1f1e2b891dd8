/*
 * Fixes the constants in SystemVariables and XMLConstants: the stored and display forms of
 * variable prefixes, the regular expressions that recognise PREFIX(ID) items, the cached lists of
 * system variable names, and the two parallel arrays indexed by node type. The node-type test
 * walks every index, so a type added without filling both arrays fails here.
 */
package com.melvaza.modeler.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

class SystemVariablesTest {

    @Test
    void namesDisplayTextsAndLookups() {
        // $IW_CV is the stored prefix and CONFIGURABLE the text shown for it.
        assertEquals("$IW_CV", SystemVariables.VARIABLE_ASK_INSTANTIATOR_PREFIX);
        assertEquals("CONFIGURABLE", SystemVariables.VARIABLE_ASK_INSTANTIATOR_PREFIX_DISPLAY);
        assertEquals("Area Owner", SystemVariables.VARIABLE_AREAOWNER_DISPLAY);
        assertEquals(List.of("CONFIGURABLE", "DATASOURCE", "SCRIPT"), SystemVariables.getVariablePrefixes());
        assertTrue("CONFIGURABLE(ID1)".matches(SystemVariables.CONFIG_REGEX));
        assertTrue("DATASOURCE(ID2)".matches(SystemVariables.ITEM_REGEX));
        // XMLConstants has its own ITEM_REGEX, which accepts SCRIPT items as well.
        assertTrue("SCRIPT(ID3)".matches(XMLConstants.ITEM_REGEX));
        assertEquals("NestedWorkflow", XMLConstants.tagNames[XMLConstants.PROCESSTASK]);
        assertEquals("ItsProcessTask", XMLConstants.taskTypes[XMLConstants.PROCESSTASK]);
    }

    @Test
    void itemRegexesAcceptOnlyWordIdentifiersInParentheses() {
        // The identifier may be empty but must be made of word characters; a hyphen, a lower-case
        // prefix or a missing parenthesis fails.
        assertTrue("CONFIGURABLE()".matches(SystemVariables.CONFIG_REGEX));
        assertFalse("CONFIGURABLE(ID-1)".matches(SystemVariables.CONFIG_REGEX));
        assertFalse("configurable(ID1)".matches(SystemVariables.CONFIG_REGEX));
        assertFalse("CONFIGURABLE ID1".matches(SystemVariables.CONFIG_REGEX));
        assertFalse("DATASOURCE(ID1)".matches(SystemVariables.CONFIG_REGEX));
        assertTrue("SCRIPT(a_1)".matches(SystemVariables.SCRIPT_REGEX));
        assertTrue("DATASOURCE(x)".matches(SystemVariables.DATASPOURCE_REGEX));
        // SystemVariables.ITEM_REGEX accepts DATASOURCE but neither DATACAPTURE nor the stored
        // $IW_CV form.
        assertFalse("DATACAPTURE(ID1)".matches(SystemVariables.ITEM_REGEX));
        assertFalse("$IW_CV(ID1)".matches(SystemVariables.ITEM_REGEX));
    }

    @Test
    void variableNameListsAndCaching() {
        assertEquals(List.of("$IW_HOME", "$IW_SESSION", "$IW_USER", "$IW_DESC", "$IW_WORKAREA", "$IW_AREAOWNER"),
                SystemVariables.getVariableNames());
        // The same list object comes back on each call, so it is built once and shared by all
        // callers.
        assertSame(SystemVariables.getVariableNames(), SystemVariables.getVariableNames());
        assertEquals(List.of("$IW_USER", "$IW_AREAOWNER"), SystemVariables.getVariableOwners());
        assertEquals(List.of("$IW_WORKAREA"), SystemVariables.getVariablePathValues());
        // The description list holds a single space rather than being empty.
        assertEquals(List.of(" "), SystemVariables.getVariableDescriptionValues());
    }

    @Test
    void nodeTypeArraysAreFilledAndParallel() {
        assertEquals(XMLConstants.N_TAGS, XMLConstants.tagNames.length);
        // MODELPROPERTIES is the last index, so N_TAGS is one more than it.
        assertEquals(XMLConstants.MODELPROPERTIES + 1, XMLConstants.N_TAGS);
        // For these node types the task type equals the tag name; every other type except
        // PROCESSTASK gets Its before its tag name, and PROCESSTASK pairs NestedWorkflow with
        // ItsProcessTask.
        int[] plain = {XMLConstants.START, XMLConstants.END, XMLConstants.GATEWAY, XMLConstants.FLOW,
            XMLConstants.TEXTANNOTATION, XMLConstants.MODELPROPERTIES};
        for (int i = 0; i < XMLConstants.N_TAGS; i++) {
            assertNotNull(XMLConstants.tagNames[i], "tagNames[" + i + "]");
            final int index = i;
            boolean isPlain = java.util.Arrays.stream(plain).anyMatch(p -> p == index);
            if (isPlain) {
                assertEquals(XMLConstants.tagNames[i], XMLConstants.taskTypes[i]);
            } else if (i != XMLConstants.PROCESSTASK) {
                assertEquals("Its" + XMLConstants.tagNames[i], XMLConstants.taskTypes[i]);
            }
        }
        assertEquals("DummyTask", XMLConstants.tagNames[XMLConstants.DUMMYTASK]);
        // The model properties entry uses MODEL_PROPERTIES_NODE_TAG as its tag name.
        assertEquals(XMLConstants.MODEL_PROPERTIES_NODE_TAG, XMLConstants.tagNames[XMLConstants.MODELPROPERTIES]);
    }
}
