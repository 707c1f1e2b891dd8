/*
 * Wraps one flow element of a process diagram as a flow labelled Default. Each getter reads the
 * stored flow element when called, and WorkflowUtil builds the name.
 */
package com.melvaza.modeler.workflow;

import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.FlowType;

import java.util.Map;

/**
 * Implements WFMDefaultFlow
 * 
 */
public class WFMDefaultFlowImpl implements WFMDefaultFlow {
	private DiagramDocument.Diagram root;

	private FlowType defaultFlow;

	private Map<String, String> params;

	/**
	 * Creates this default flow
	 * 
	 * @param root
	 * @param flow
	 * @param params
	 */
	protected WFMDefaultFlowImpl(DiagramDocument.Diagram root, FlowType flow, Map<String, String> params) {
		this.root = root;
		this.defaultFlow = flow;
		this.params = params;
	}

	public String getName() {
		return WorkflowUtil.getFlowName(defaultFlow);
	}

	public String getType() {
		return "Default";
	}

	public String getPredecessorNode() {
		return defaultFlow.getFrom();
	}

	public String getSuccessorNode() {
		// Gives the flow's raw to value as a string; this class does not look that node up in the
		// diagram.
		return defaultFlow.getTo();
	}
}
