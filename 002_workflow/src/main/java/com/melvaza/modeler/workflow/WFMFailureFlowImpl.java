/*
 * Wraps one FlowType as a WFMFailureFlow; its name comes from WorkflowUtil.getFlowName and its
 * endpoints straight from the flow's from and to values.
 */
package com.melvaza.modeler.workflow;

import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.FlowType;

import java.util.Map;

public class WFMFailureFlowImpl implements WFMFailureFlow {

	private DiagramDocument.Diagram root;
	private FlowType failureFlow;
	private Map<String, String> params;

	protected WFMFailureFlowImpl(DiagramDocument.Diagram root, FlowType failureFlow,
			Map<String, String> params) {
		this.root = root;
		this.failureFlow = failureFlow;
		this.params = params;
	}

	@Override
	public String getName() {
		return WorkflowUtil.getFlowName(failureFlow);
	}

	@Override
	public String getType() {
		// Fixed label, the same for every instance whatever flow it wraps.
		return "Failure";
	}

	@Override
	public String getPredecessorNode() {
		return failureFlow.getFrom();
	}

	@Override
	public String getSuccessorNode() {
		return failureFlow.getTo();
	}
}
