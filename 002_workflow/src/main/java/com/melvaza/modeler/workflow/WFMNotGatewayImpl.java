/*
 * Presents a diagram gateway element as a NOT gateway. Its type is always the literal "NOT", while
 * the name and connected flows are read through WorkflowUtil from the gateway element and the
 * diagram root.
 */
package com.melvaza.modeler.workflow;

import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.FlowType;
import com.melvaza.schema.processModel.GatewayType;

import java.util.Map;

public class WFMNotGatewayImpl implements WFMNotGateway {
	
	private DiagramDocument.Diagram root;
	private GatewayType notGateway; 
	private Map<String, String> params;

	protected WFMNotGatewayImpl(DiagramDocument.Diagram root, GatewayType gate, Map<String, String> params) {
		this.root = root;
		this.notGateway = gate;
		this.params = params;
	}

	public String getGatewayType() {
		return "NOT";
	}
	
	public String getName() {
		return WorkflowUtil.getGatewayName(notGateway);
	}
	

	/**
	 * Flows are matched by this gateway's id across the whole diagram and wrapped with the shared
	 * params on every call.
	 */
	public WFMFlow[] getPredecessors() {

		FlowType[] flows = WorkflowUtil.getMatchingFromflows(notGateway.getId(), root);
		return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root,flows,this.params);	
	}

	public WFMFlow[] getSuccessors() {

		FlowType[] flows = WorkflowUtil.getMatchingToflows(this.notGateway.getId(), root);
		return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root,flows,this.params);
	}
	
}
