/*
 * Wraps one flow element of a process diagram as a read-only conditional flow. The name comes from
 * WorkflowUtil, the endpoints come from the flow's from and to values, and the type is a fixed
 * label.
 */
package com.melvaza.modeler.workflow;

import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.FlowType;

import java.util.Map;

/**
 * Implements WFMConditionalFlow
 * 
 */
public class WFMConditionalFlowImpl implements WFMConditionalFlow {
	private DiagramDocument.Diagram root;
	private FlowType conditionalFlow;
	private Map<String, String> params;

	/**
	 * Creates this conditional flow
	 * 
	 * @param root
	 * @param flow
	 * @param params
	 */
	protected WFMConditionalFlowImpl(DiagramDocument.Diagram root, FlowType flow, Map<String, String> params) {
		this.root = root;
		this.conditionalFlow = flow;
		this.params = params;
	}

	public String getName() {
		return WorkflowUtil.getFlowName(conditionalFlow);
	}

	public String getType() {
		return "Conditional";
	}

	public String getPredecessorNode() {
		// Gives the flow's raw from value as a string, with no lookup of that node in the diagram.
		return conditionalFlow.getFrom();
	}

	public String getSuccessorNode() {
		return conditionalFlow.getTo();
	}
}
