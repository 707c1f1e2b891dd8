/*
 * Wraps an OR gateway element of a parsed process diagram and answers workflow queries about it by
 * delegating to WorkflowUtil. The diagram root and params map kept from construction are handed to
 * every flow lookup, so the returned WFMFlow objects are built from the same diagram.
 */
package com.melvaza.modeler.workflow;

import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.FlowType;
import com.melvaza.schema.processModel.GatewayType;

import java.util.Map;

/**
 * implementation of WFMOrGateway interface
 */
public class WFMOrGatewayImpl implements WFMOrGateway {

	private DiagramDocument.Diagram root;
	private GatewayType orGateway;
	private Map<String, String> params;

	protected WFMOrGatewayImpl(DiagramDocument.Diagram root, GatewayType gate,
			Map<String, String> params) {
		super();
		this.root = root;
		this.orGateway = gate;
		this.params = params;
	}

	/**
	 * Fixed tag for this gateway kind; unlike the other methods it never reads the diagram.
	 */
	public String getGatewayType() {
		return "OR";
	}

	public String getName() {
		return WorkflowUtil.getGatewayName(this.orGateway);
	}

	/**
	 * Selects flows by this gateway's id through the From matcher, then turns them into WFMFlow
	 * objects.
	 */
	public WFMFlow[] getPredecessors() {
		FlowType[] flows = WorkflowUtil.getMatchingFromflows(orGateway.getId(),
				root);
		return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root, flows,
				this.params);
	}

	public WFMFlow[] getSuccessors() {
		FlowType[] flows = WorkflowUtil.getMatchingToflows(orGateway.getId(),
				root);
		return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root, flows,
				this.params);
	}

}
