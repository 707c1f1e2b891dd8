/*
 * Exposes a diagram's start element as a WFMStartTask, reading its name from the element's NAME
 * property and finding outgoing flows by its id. Both lookups go through WorkflowUtil, using the
 * diagram root and params map kept from construction.
 */
package com.melvaza.modeler.workflow;

import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.FlowType;
import com.melvaza.schema.processModel.StartPropertyNameType;
import com.melvaza.schema.processModel.StartType;

import java.util.Map;

/**
 * Implementation of the WFMStartTask interface.
 */
public class WFMStartTaskImpl implements WFMStartTask {

	private StartType start = null;

	private DiagramDocument.Diagram root;

	private Map<String, String> params;

	protected WFMStartTaskImpl(StartType start, DiagramDocument.Diagram root,
			Map<String, String> params) {
		super();
		this.start = start;
		this.root = root;
		this.params = params;
	}

	public String getName() {
		return WorkflowUtil.getStartPropertyValue(this.start,
				StartPropertyNameType.NAME);
	}

	/**
	 * Only successors are offered, matched through the To matcher keyed on the start element's id.
	 */
	public WFMFlow[] getSuccessors() {
		FlowType[] flows = WorkflowUtil.getMatchingToflows(this.start.getId(),
				root);
		return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay(root, flows,
				this.params);
	}

}
