/*
 * Tests a review task's reviewers and review settings. Each test rewrites the empty NoOfReviewers
 * property into the reference $IW_REVIEWER(REV1) before storing. The reviewer list therefore lives
 * in params under REV1 as comma-and-space separated entries, with u- for users and g- for groups.
 * Reads and edits work for a workflow stored with the pre-process type. For a post-process
 * workflow every such call is refused with 6100024 and nothing changes.
 */
package com.melvaza.modeler.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvaza.modeler.workflow.exceptions.InvalidPropertyValueException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMException;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class ReviewTaskTest {

    /**
     * Builds the review task for a given process type. It rewrites the reviewers property, stores
     * the text through the engine with the supplied params and returns the first WFMReviewTask it
     * finds.
     */
    private static WFMReviewTask reviewTask(String typeOfProcess, Map<String, String> params) throws Exception {
        String xml = Diagrams.read("all-nodes.xml").replace("<property name=\"NoOfReviewers\"></property>",
                "<property name=\"NoOfReviewers\">$IW_REVIEWER(REV1)</property>");
        WFMWorkflowEngine engine = WFMWorkflowEngine.getInstance();
        WFMWorkflow workflow = engine.getWorkflow(engine.storeWorkflowInstance(xml, params, typeOfProcess));
        for (WFMTask task : workflow.getTasks()) {
            if (task instanceof WFMReviewTask) {
                return (WFMReviewTask) task;
            }
        }
        throw new AssertionError("no review task");
    }

    /**
     * Fresh params from Diagrams with REV1 set to the given reviewer list.
     */
    private static Map<String, String> params(String reviewers) {
        Map<String, String> params = Diagrams.params();
        params.put("REV1", reviewers);
        return params;
    }

    @Test
    void reviewersAndReviewSettingsAreReadAndEditedInPreProcess() throws Exception {
        Map<String, String> params = params("u-alice, g-editors");
        WFMReviewTask task = reviewTask(WFMWorkflowEngine.PREPROCESS_COMMAND, params);

        assertEquals(List.of("alice"), task.getReviewerUsers());
        assertEquals(List.of("editors"), task.getReviewerGroups());
        assertEquals("Serial", task.getReviewType());
        assertTrue(task.getNotifyReviewer());
        assertFalse(task.getReturnOnFirstReject());

        // alice is already a reviewer, so only bob is appended. New entries go after the existing
        // ones, which gives u-alice, g-editors, u-bob, g-admins in REV1.
        task.addReviewerUsers(List.of("bob", "alice"));
        task.addReviewerGroups(List.of("admins"));
        assertEquals("u-alice, g-editors, u-bob, g-admins", params.get("REV1"));
        task.removeReviewerUser("alice");
        task.removeReviewerGroup("editors");
        task.setReviewType("Parallel");
        task.setNotifyReviewer(false);
        task.setReturnOnFirstReject(true);

        assertEquals(List.of("bob"), task.getReviewerUsers());
        assertEquals(List.of("admins"), task.getReviewerGroups());
        assertEquals("Parallel", task.getReviewType());
        assertFalse(task.getNotifyReviewer());
        assertTrue(task.getReturnOnFirstReject());
        String xml = task.toXmlString();
        // The XML keeps the reference for the reviewers, while the plain settings are written as
        // text.
        assertEquals("$IW_REVIEWER(REV1)", UserTaskTest.property(xml, "NoOfReviewers"));
        assertEquals("Parallel", UserTaskTest.property(xml, "ReviewType"));
        assertEquals("false", UserTaskTest.property(xml, "NotifyReviewer"));
        assertEquals("true", UserTaskTest.property(xml, "ReturnOnFirstReject"));
    }

    @Test
    void reviewSettingsAreDeniedOutsidePreProcess() throws Exception {
        Map<String, String> params = params("u-alice");
        WFMReviewTask task = reviewTask(WFMWorkflowEngine.POSTPROCESS_COMMAND, params);

        // Every getter, adder, remover and setter of the review API. Each must fail with the same
        // access-denied code.
        Executable[] calls = {task::getReviewerUsers, task::getReviewerGroups, task::getReviewType,
                task::getNotifyReviewer, task::getReturnOnFirstReject,
                () -> task.addReviewerUsers(List.of("bob")), () -> task.addReviewerGroups(List.of("g")),
                () -> task.removeReviewerUser("alice"), () -> task.removeReviewerGroup("g"),
                () -> task.setReviewType("Parallel"), () -> task.setNotifyReviewer(false),
                () -> task.setReturnOnFirstReject(true)};
        for (Executable call : calls) {
            assertEquals(6100024, assertThrows(WFMAccessDeniedException.class, call).getErrorCode());
        }
        // The refused calls left both the REV1 list and the stored ReviewType as they were.
        assertEquals("u-alice", params.get("REV1"));
        assertEquals("Serial", UserTaskTest.property(task.toXmlString(), "ReviewType"));
    }

    @Test
    void badReviewerInputIsRefusedWithItsCode() throws Exception {
        WFMReviewTask post = reviewTask(WFMWorkflowEngine.POSTPROCESS_COMMAND, params("u-alice"));
        // In a post-process workflow a null list is refused with an invalid-value code instead of
        // 6100024, so the null checks run before the process-type check. Groups and users have
        // their own codes.
        assertEquals(6100006, assertThrows(InvalidPropertyValueException.class,
                () -> post.addReviewerGroups(null)).getErrorCode());
        assertEquals(6100007, assertThrows(InvalidPropertyValueException.class,
                () -> post.addReviewerUsers(null)).getErrorCode());

        WFMReviewTask pre = reviewTask(WFMWorkflowEngine.PREPROCESS_COMMAND, params("u-alice"));
        assertEquals(6100008, assertThrows(InvalidPropertyValueException.class,
                () -> pre.setReviewType(" ")).getErrorCode());
        // A blank review type is refused and Serial stays in place.
        assertEquals("Serial", pre.getReviewType());
    }

    @Test
    void reviewerReferencesResolveThroughParamsAndScriptsAreRefused() throws Exception {
        Map<String, String> params = params("u-$IW_CV(ID3), u-carol, g-$IW_SCRIPT:groups, ux-bad");
        params.put("ID3", "dave");
        WFMReviewTask task = reviewTask(WFMWorkflowEngine.PREPROCESS_COMMAND, params);

        // The malformed entry ux-bad makes the whole user read fail with 6100006, even though the
        // other entries are valid.
        WFMException malformed = assertThrows(InvalidPropertyValueException.class, task::getReviewerUsers);
        assertEquals(6100006, malformed.getErrorCode());
        // Once the bad entry is dropped, u-$IW_CV(ID3) resolves through ID3 to dave. The script
        // reference among the groups makes only the group read fail.
        params.put("REV1", "u-$IW_CV(ID3), u-carol, g-$IW_SCRIPT:groups");
        assertEquals(List.of("dave", "carol"), task.getReviewerUsers());
        assertEquals(6100011, assertThrows(WFMAccessDeniedException.class, task::getReviewerGroups).getErrorCode());
    }
}
