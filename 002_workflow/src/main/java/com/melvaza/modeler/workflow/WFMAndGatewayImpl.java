/*
 * Wraps one gateway element of a diagram as an AND gateway. The type string is fixed, and the name
 * comes from the gateway element. Predecessor and successor flows are looked up in the root
 * diagram by the gateway id and then wrapped together with the shared params map.
 */
package com.melvaza.modeler.workflow;

import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.FlowType;
import com.melvaza.schema.processModel.GatewayType;

import java.util.Map;

public class WFMAndGatewayImpl implements WFMAndGateway {
	
	private DiagramDocument.Diagram root;
	private GatewayType andGateway;
	private Map<String,String> params;

	protected WFMAndGatewayImpl(DiagramDocument.Diagram root, GatewayType gate, Map<String,String> params) {
		this.root = root;
		this.andGateway = gate;
		this.params = params;
	}
	
	public String getGatewayType() {
		// This value is constant; the wrapped gateway element is never consulted for it.
		return "AND";
	}

	public String getName() {
		return WorkflowUtil.getGatewayName(andGateway);
	}

	public WFMFlow[] getPredecessors() {
		FlowType[] flows = WorkflowUtil.getMatchingFromflows(andGateway.getId(), root);
        return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root,flows,this.params);
	}

	public WFMFlow[] getSuccessors() {
		FlowType[] flows = WorkflowUtil.getMatchingToflows(andGateway.getId(), root);
		return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root,flows,params);
	}
}
