/*
 * Tests the Shared by and retain-owner settings of a group task. Each test finds the first
 * WFMGroupTask in a workflow and edits it, then usually checks the result after serialising with
 * toXmlString and storing that text again through the engine. Shared-by values are held in one
 * property as Users=...|Groups=.... A reference inside that property is looked up in the params
 * map when it is read, so changing the map after storing changes what the getters return.
 */
package com.melvaza.modeler.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class GroupTaskTest {

    /**
     * Round trip through the engine singleton: storeWorkflowInstance takes the text, the params
     * and the pre-process type, and its return value is passed to getWorkflow to get a live
     * workflow.
     */
    private static WFMWorkflow store(String xml, Map<String, String> params) throws Exception {
        WFMWorkflowEngine engine = WFMWorkflowEngine.getInstance();
        return engine.getWorkflow(engine.storeWorkflowInstance(xml, params, WFMWorkflowEngine.PREPROCESS_COMMAND));
    }

    /**
     * Returns the first group task in task order and fails the test when there is none.
     */
    private static WFMGroupTask groupTask(WFMWorkflow workflow) {
        for (WFMTask task : workflow.getTasks()) {
            if (task instanceof WFMGroupTask) {
                return (WFMGroupTask) task;
            }
        }
        throw new AssertionError("no group task");
    }

    @Test
    void sharedByUsersAndGroupsAndRetainOwnerAreEditedAndStored() throws Exception {
        WFMWorkflow workflow = Diagrams.pre("all-nodes.xml");
        WFMGroupTask task = groupTask(workflow);

        assertEquals(List.of(), task.getSharedByUsers());
        assertEquals(List.of(), task.getSharedByGroups());
        assertTrue(task.isRetainOwnerSet());

        task.addSharedByUsers(List.of("alice", "bob"));
        task.addSharedByGroups(List.of("editors", "admins"));
        // bob is added a second time, but the stored list holds him once, and the order of first
        // addition is kept: alice, bob, carol, before alice is removed.
        task.addSharedByUsers(List.of("bob", "carol"));
        task.removeUser("alice");
        task.removeGroup("editors");
        task.setRetainOwner(false);

        WFMGroupTask stored = groupTask(store(workflow.toXmlString(), Diagrams.params()));
        assertEquals(List.of("bob", "carol"), stored.getSharedByUsers());
        assertEquals(List.of("admins"), stored.getSharedByGroups());
        assertFalse(stored.isRetainOwnerSet());
    }

    @Test
    void sharedByReferencesResolveThroughParamsAndScriptsAreRefused() throws Exception {
        Map<String, String> params = Diagrams.params();
        params.put("ID5", "erin");
        // The users part mixes a $IW_CV reference with a literal name, and the groups part holds
        // only a script reference.
        String xml = Diagrams.read("all-nodes.xml").replace("<property name=\"Shared by\"></property>",
                "<property name=\"Shared by\">Users=$IW_CV(ID5),frank|Groups=$IW_SCRIPT:g</property>");
        WFMGroupTask task = groupTask(store(xml, params));

        assertEquals(List.of("erin", "frank"), task.getSharedByUsers());
        assertEquals(6100011, assertThrows(WFMAccessDeniedException.class, task::getSharedByGroups).getErrorCode());
        // Removing ID5 after the workflow was stored makes the next read fail, so references are
        // resolved against the live map on each call.
        params.remove("ID5");
        assertEquals(6100010, assertThrows(WFMVariableMismatchException.class, task::getSharedByUsers).getErrorCode());
    }

    @Test
    void removingFromASharedByPartThatIsMissingLeavesItAsItWas() throws Exception {
        String xml = Diagrams.read("all-nodes.xml").replace("<property name=\"Shared by\"></property>",
                "<property name=\"Shared by\">Users=ann,bob</property>");
        WFMWorkflow workflow = store(xml, Diagrams.params());
        WFMGroupTask task = groupTask(workflow);

        task.removeGroup("editors");
        assertEquals(List.of("ann", "bob"), task.getSharedByUsers());
        // There was no Groups part, so removeGroup left the property text exactly as it was and
        // did not add an empty part.
        assertEquals("Users=ann,bob", UserTaskTest.property(workflow.toXmlString(), "Shared by"));

        WFMGroupTask groupsOnly = groupTask(store(xml.replace("Users=ann,bob", "Groups=ops"), Diagrams.params()));
        groupsOnly.removeUser("ann");
        assertEquals(List.of("ops"), groupsOnly.getSharedByGroups());
    }
}
