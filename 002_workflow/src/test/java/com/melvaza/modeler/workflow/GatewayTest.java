/*
 * Loads the tasksb-nodes diagram and checks that getGateways returns exactly one entry, an AND
 * gateway named SubAND1. That gateway has no predecessor flows and a single successor flow,
 * SubFlow1 of type Success, which ends at End1.
 */
package com.melvaza.modeler.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import org.junit.jupiter.api.Test;

class GatewayTest {

    @Test
    void subProcessGatewaysAreFoundAndOtherKindsLeftOut() throws Exception {
        WFMGateway[] gateways = Diagrams.pre("tasksb-nodes.xml").getGateways();
        assertEquals(1, gateways.length);
        // assertInstanceOf both checks the runtime type and returns the cast value, so the getters
        // below run on the WFMAndGateway.
        WFMGateway gateway = assertInstanceOf(WFMAndGateway.class, gateways[0]);
        assertEquals("AND", gateway.getGatewayType());
        assertEquals("SubAND1", gateway.getName());
        assertEquals(0, gateway.getPredecessors().length);
        WFMFlow[] out = gateway.getSuccessors();
        assertEquals(1, out.length);
        assertEquals("SubFlow1", out[0].getName());
        assertEquals("Success", out[0].getType());
        assertEquals("End1", out[0].getSuccessorNode());
    }
}
