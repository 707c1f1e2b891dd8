/*
 * Loads all-nodes.xml and checks the graph the model builds from it. The diagram holds the task
 * classes, three gateways and a sub-process task. The tests cover which WFMTask subclass each task
 * becomes and in what order getTasks returns them, how each WFMFlow links predecessor and
 * successor nodes, and whether toXmlString writes edits back in a form that validates and reads
 * back the same. Nodes are matched by name, so the names in CHAIN and in the expected arrays must
 * follow the diagram.
 */
package com.melvaza.modeler.workflow;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class WorkflowGraphTest {

    /** name, type, from, to of the flows chaining all-nodes.xml from Start1 to End1. */
    private static final String[][] CHAIN = {
        {"Flow1", "Default", "Start1", "UserTask1"},
        {"Flow2", "Success", "UserTask1", "ReviewTask1"},
        {"Flow3", "Failure", "ReviewTask1", "GroupTask1"},
        {"Flow4", "Timeout", "GroupTask1", "ExternalTask1"},
        {"Flow5", "Conditional", "ExternalTask1", "EmailTask1"},
        {"Flow6", "Reset", "EmailTask1", "LockTask1"},
        {"Flow7", "Inactivate", "LockTask1", "CGITask1"},
        {"Flow8", "Default", "CGITask1", "NestedWorkflow1"},
        {"Flow9", "Success", "NestedWorkflow1", "DeployTask1"},
        {"Flow10", "Failure", "DeployTask1", "UpdateTask1"},
        {"Flow11", "Timeout", "UpdateTask1", "MetadataTask1"},
        {"Flow12", "Conditional", "MetadataTask1", "URLTask1"},
        {"Flow13", "Reset", "URLTask1", "SubmitTask1"},
        {"Flow14", "Inactivate", "SubmitTask1", "DummyTask1"},
        {"Flow15", "Default", "DummyTask1", "AND1"},
        {"Flow16", "Success", "AND1", "OR1"},
        {"Flow17", "Failure", "OR1", "NOT1"},
        {"Flow18", "Timeout", "NOT1", "End1"},
    };

    /**
     * Puts a flow in the same name, type, from, to order as a CHAIN row so that the two compare
     * directly.
     */
    private static String[] describe(WFMFlow flow) {
        return new String[] {flow.getName(), flow.getType(), flow.getPredecessorNode(), flow.getSuccessorNode()};
    }

    @Test
    void everyTaskKindIsHandedOutTopLevelThenSubProcess() throws Exception {
        // Fifteen tasks are expected: UserTask1 first, then the other top-level tasks, and the
        // sub-process task SubUserTask1 last. The start event, end event and gateways are not
        // among them.
        WFMTask[] tasks = Diagrams.pre("all-nodes.xml").getTasks();

        Object[][] expected = {
            {"UserTask1", WFMUserTask.class}, {"CGITask1", WFMCGITask.class},
            {"DeployTask1", WFMDeployTask.class}, {"DummyTask1", WFMDummyTask.class},
            {"EmailTask1", WFMEmailTask.class}, {"ExternalTask1", WFMExternalTask.class},
            {"GroupTask1", WFMGroupTask.class}, {"LockTask1", WFMLockTask.class},
            {"MetadataTask1", WFMMetaDataTask.class}, {"NestedWorkflow1", WFMNestedWorkFlowTask.class},
            {"ReviewTask1", WFMReviewTask.class}, {"SubmitTask1", WFMSubmitTask.class},
            {"UpdateTask1", WFMUpdateTask.class}, {"URLTask1", WFMURLTask.class},
            {"SubUserTask1", WFMUserTask.class},
        };
        assertEquals(expected.length, tasks.length);
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], tasks[i].getName());
            // The task name is passed as the failure message, so a wrong class points at the node
            // at fault.
            assertInstanceOf((Class<?>) expected[i][1], tasks[i], tasks[i].getName());
        }
        // Index 14 is the sub-process task, whose description is also read from the diagram.
        assertEquals("SubUserTask1 description", tasks[14].getDescription());
    }

    @Test
    void flowsLinkStartTasksGatewaysAndEndInOrder() throws Exception {
        WFMWorkflow workflow = Diagrams.pre("all-nodes.xml");
        // Maps from node name to incoming and outgoing flows. The start event adds only outgoing
        // flows, and the end event is left out so that its two incoming flows can be checked
        // separately below.
        Map<String, WFMFlow[]> in = new HashMap<String, WFMFlow[]>();
        Map<String, WFMFlow[]> out = new HashMap<String, WFMFlow[]>();
        WFMStartTask start = workflow.getStartEvent();
        out.put(start.getName(), start.getSuccessors());
        for (WFMTask task : workflow.getTasks()) {
            in.put(task.getName(), task.getPredecessors());
            out.put(task.getName(), task.getSuccessors());
        }
        WFMGateway[] gateways = workflow.getGateways();
        for (WFMGateway gateway : gateways) {
            in.put(gateway.getName(), gateway.getPredecessors());
            out.put(gateway.getName(), gateway.getSuccessors());
        }
        WFMEndTask end = workflow.getEndEvent();

        assertEquals("Start1", start.getName());
        assertEquals("End1", end.getName());
        // Gateways come back as AND, OR, NOT at indexes 0 to 2.
        assertArrayEquals(new String[] {"AND", "OR", "NOT"}, new String[] {
                gateways[0].getGatewayType(), gateways[1].getGatewayType(), gateways[2].getGatewayType()});
        for (int i = 0; i < CHAIN.length; i++) {
            String[] flow = CHAIN[i];
            // Each chain source must have exactly one outgoing flow, matching its row. For
            // example, row Flow8 requires CGITask1 to lead only to NestedWorkflow1, with type
            // Default.
            assertEquals(1, out.get(flow[2]).length, flow[2]);
            assertArrayEquals(flow, describe(out.get(flow[2])[0]), flow[2]);
            // The last row's target, End1, is skipped here because it is not in the in map and has
            // a second incoming flow.
            if (i + 1 < CHAIN.length) {
                assertEquals(1, in.get(flow[3]).length, flow[3]);
                assertArrayEquals(flow, describe(in.get(flow[3])[0]), flow[3]);
            }
        }
        WFMFlow[] intoEnd = end.getPredecessors();
        assertEquals(2, intoEnd.length);
        assertArrayEquals(CHAIN[CHAIN.length - 1], describe(intoEnd[0]));
        // The second flow into End1 comes from the sub-process task, which has an outgoing flow
        // but no incoming one.
        assertArrayEquals(new String[] {"SubFlow1", "Success", "SubUserTask1", "End1"}, describe(intoEnd[1]));
        assertEquals("SubFlow1", out.get("SubUserTask1")[0].getName());
        assertEquals(0, in.get("SubUserTask1").length);
    }

    @Test
    void toXmlStringWritesTheEditedModel() throws Exception {
        WFMWorkflow workflow = Diagrams.pre("sample.xml");
        // Edits reach workflow properties, variables, a task and the end event, so the round trip
        // covers each of them.
        workflow.setDescription("edited");
        workflow.setPriority(4);
        workflow.addVariable("3rd", "kim");
        workflow.getTasks()[0].setDescription("task edited");
        workflow.getEndEvent().setBriefDescription("end edited");

        WFMWorkflowEngine engine = WFMWorkflowEngine.getInstance();
        String xml = workflow.toXmlString();
        // The written XML must still pass schema validation before it is stored again in
        // preprocess mode and read back.
        assertTrue(engine.validateWorkflowXml(xml));
        WFMWorkflow again = engine.getWorkflow(
                engine.storeWorkflowInstance(xml, Diagrams.params(), WFMWorkflowEngine.PREPROCESS_COMMAND));

        assertEquals("edited", again.getDescription());
        assertEquals(4, again.getPriority());
        assertEquals("kim", again.getVariable("3rd"));
        assertEquals("task edited", again.getTasks()[0].getDescription());
        assertEquals("end edited", again.getEndEvent().getBriefDescription());
    }
}
