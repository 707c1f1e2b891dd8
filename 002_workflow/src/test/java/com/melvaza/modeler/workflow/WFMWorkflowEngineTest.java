/*
 * Exercises the shared WFMWorkflowEngine singleton from end to end. Diagrams are stored from XML
 * with a parameter map and a process command, then handed back by the long id that store returns,
 * updated, checked against the schema and removed. getInstance gives every test and thread the
 * same engine, so the tests never assume an empty store or fixed ids, and they read checkSize only
 * as a difference. An unknown id must raise InvalidWorkflowIdException carrying code 6100023,
 * which assertUnknownId checks.
 */
package com.melvaza.modeler.workflow;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvaza.modeler.workflow.exceptions.InvalidWorkflowIdException;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class WFMWorkflowEngineTest {

    /**
     * Long.MAX_VALUE serves as an id that no store call here is expected to reach, so lookups on
     * it take the unknown-id path.
     */
    private static final long UNKNOWN_ID = Long.MAX_VALUE;

    private final WFMWorkflowEngine engine = WFMWorkflowEngine.getInstance();

    /**
     * Shortcut used by most tests: stores the given XML in preprocess mode with the parameter map
     * from Diagrams.params.
     */
    private long storePre(String xml) {
        return engine.storeWorkflowInstance(xml, Diagrams.params(), WFMWorkflowEngine.PREPROCESS_COMMAND);
    }

    private static void assertUnknownId(Executable call) {
        InvalidWorkflowIdException e = assertThrows(InvalidWorkflowIdException.class, call);
        assertEquals(6100023, e.getErrorCode());
    }

    @Test
    void storesADiagramAndHandsItBackById() throws Exception {
        long first = storePre(Diagrams.read("sample.xml"));
        long second = storePre(Diagrams.read("all-nodes.xml"));

        assertTrue(first > 0);
        assertNotEquals(first, second);
        assertEquals("Workflow Properties", engine.getWorkflow(first).getName());
        assertEquals("All Nodes", engine.getWorkflow(second).getName());
        // Store reports a bad diagram by returning -1 rather than throwing. An XML whose Start
        // element is renamed to Begin and plain text that is not XML both come back as -1.
        assertEquals(-1, storePre(Diagrams.read("sample.xml").replace("<Start ", "<Begin ").replace("</Start>", "</Begin>")));
        assertEquals(-1, storePre("not a diagram"));
    }

    @Test
    void storesFromSeveralThreadsGetIdsOfTheirOwn() throws Exception {
        // A concurrent set collects ids from both threads. Two runs of 200 stores must leave 400
        // distinct entries, so no id is handed out twice while the calling thread and the other
        // thread store at the same time.
        Set<Long> ids = ConcurrentHashMap.newKeySet();
        Runnable stores = () -> {
            for (int i = 0; i < 200; i++) {
                ids.add(storePre(Diagrams.read("sample.xml")));
            }
        };
        Thread other = new Thread(stores);
        other.start();
        stores.run();
        other.join();
        assertEquals(400, ids.size());
    }

    @Test
    void validatesDiagramsAgainstTheSchema() {
        assertTrue(engine.validateWorkflowXml(Diagrams.read("sample.xml")));
        assertTrue(engine.validateWorkflowXml(Diagrams.read("all-nodes.xml")));
        assertFalse(engine.validateWorkflowXml(Diagrams.read("sample.xml").replace(
                "<property name=\"Priority\">", "<property name=\"Urgency\">")));
    }

    @Test
    void updatesReadsAndRemovesAStoredWorkflow() throws Exception {
        // checkSize answers with a String, so it is parsed. Comparing before and after, instead of
        // checking an absolute count, keeps the check valid while other tests leave workflows in
        // the singleton.
        int before = Integer.parseInt(engine.checkSize());
        long id = storePre(Diagrams.read("sample.xml"));
        assertEquals(before + 1, Integer.parseInt(engine.checkSize()));

        // The stored parameter map carries the workarea from Diagrams.params and IW_PROCESS set to
        // the command passed to store.
        Map params = engine.getWorkflowParam(id);
        assertEquals(Diagrams.WORKAREA, params.get("$IW_WORKAREA"));
        assertEquals(WFMWorkflowEngine.PREPROCESS_COMMAND, params.get("IW_PROCESS"));

        WFMWorkflow other = Diagrams.pre("all-nodes.xml");
        engine.updateWorkflowInstance(id, other);
        // Updating with a model object keeps that very object, so getWorkflow returns the same
        // reference.
        assertSame(other, engine.getWorkflow(id));

        int stored = Integer.parseInt(engine.checkSize());
        engine.removeWorkflowInstance(id);
        assertEquals(stored - 1, Integer.parseInt(engine.checkSize()));
        // After removal the two lookups differ: getWorkflow throws for the id, while
        // getWorkflowParam returns null.
        assertUnknownId(() -> engine.getWorkflow(id));
        assertNull(engine.getWorkflowParam(id));
    }

    @Test
    void updateFromModifiedXmlFillsIwFiles() throws Exception {
        long id = storePre(Diagrams.read("sample.xml"));
        // Adds a Files property whose entries are separated by "|", each written as path=comment
        // followed by ";". The postprocess update copies the raw value into the caller's map as
        // $IW_FILES and turns the paths into WFMFile objects in order.
        String modified = Diagrams.read("sample.xml").replace("<property name=\"Variables\"></property>",
                "<property name=\"Variables\"></property><property name=\"Files\">a/x.xml=one;|b/y.xml=two;</property>");
        Map<String, String> values = Diagrams.params();

        engine.updateWorkflowInstance(id, modified, values, WFMWorkflowEngine.POSTPROCESS_COMMAND);

        assertEquals("a/x.xml=one;|b/y.xml=two;", values.get("$IW_FILES"));
        WFMFile[] files = engine.getWorkflow(id).getFiles();
        assertArrayEquals(new String[] {"a/x.xml", "b/y.xml"},
                new String[] {files[0].getFilePath(), files[1].getFilePath()});
        // The engine keeps the caller's map itself as the workflow's parameters, so later changes
        // to values show through getWorkflowParam.
        assertSame(values, engine.getWorkflowParam(id));
    }

    @Test
    void unknownIdIsRefused() throws Exception {
        WFMWorkflow workflow = Diagrams.pre("sample.xml");

        // The lookup and both update overloads must refuse the unknown id with the same code. The
        // last line repeats the lookup to show that the failed updates created no entry for it.
        assertUnknownId(() -> engine.getWorkflow(UNKNOWN_ID));
        assertUnknownId(() -> engine.updateWorkflowInstance(UNKNOWN_ID, workflow));
        assertUnknownId(() -> engine.updateWorkflowInstance(UNKNOWN_ID, Diagrams.read("sample.xml"),
                Diagrams.params(), WFMWorkflowEngine.POSTPROCESS_COMMAND));
        assertUnknownId(() -> engine.getWorkflow(UNKNOWN_ID));
    }

    @Test
    void updateFromModifiedXmlKeepsTheModeTheCallerPasses() throws Exception {
        long id = storePre(Diagrams.read("sample.xml"));
        Map<String, String> values = Diagrams.params();

        // Updating from XML with the preprocess command leaves IW_PROCESS at preprocess. A file
        // added afterwards keeps its full workarea path, unlike the relative paths seen after a
        // postprocess update.
        engine.updateWorkflowInstance(id, Diagrams.read("sample.xml"), values, WFMWorkflowEngine.PREPROCESS_COMMAND);

        assertEquals(WFMWorkflowEngine.PREPROCESS_COMMAND, values.get("IW_PROCESS"));
        engine.getWorkflow(id).addFile(new WFMFile(Diagrams.WORKAREA + "/a.xml", "one"));
        assertEquals(Diagrams.WORKAREA + "/a.xml", engine.getWorkflow(id).getFiles()[0].getFilePath());
    }
}
