/*
 * Adapts one flow element of a process diagram to the WFMFlow interface as a reset flow. Name and
 * both endpoints are read straight from the wrapped FlowType on each call. The diagram root and
 * params map are stored, but no method here reads them.
 */
package com.melvaza.modeler.workflow;

import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.FlowType;

import java.util.Map;

public class WFMResetFlowImpl implements WFMResetFlow {

	private DiagramDocument.Diagram root;
	private FlowType resetFlow;
	private Map<String, String> params;

	/**
	 * create a reset flow.
	 * 
	 * @param root
	 * @param flow
	 * @param params
	 */
	protected WFMResetFlowImpl(DiagramDocument.Diagram root, FlowType flow,
			Map<String, String> params) {
		super();
		this.root = root;
		this.resetFlow = flow;
		this.params = params;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvaza.modeler.workflow.WFMFlow#getName()
	 */
	public String getName() {
		return WorkflowUtil.getFlowName(this.resetFlow);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvaza.modeler.workflow.WFMFlow#getType()
	 */
	public String getType() {
		// Constant type tag; it does not depend on the wrapped flow's contents.
		return "Reset";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvaza.modeler.workflow.WFMFlow#getPredecessorNode()
	 */
	public String getPredecessorNode() {
		// Returns the flow's from endpoint as the diagram gives it, without resolving the node it
		// names.
		return this.resetFlow.getFrom();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvaza.modeler.workflow.WFMFlow#getSuccessorNode()
	 */
	public String getSuccessorNode() {
		return this.resetFlow.getTo();
	}

}
