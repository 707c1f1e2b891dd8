/*
 * Wraps one FlowType from a diagram as a flow of fixed type "Inactivate": the name comes from
 * WorkflowUtil.getFlowName and the predecessor and successor node ids are the flow's from and to
 * values.
 */
package com.melvaza.modeler.workflow;

import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.FlowType;

import java.util.Map;

public class WFMInactivateFlowImpl implements WFMInactivateFlow {

    private DiagramDocument.Diagram root;

    private FlowType inactiveFlow;
    private Map<String, String> params;

    protected WFMInactivateFlowImpl(DiagramDocument.Diagram root, FlowType flow, Map<String, String> params) {
        super();

        this.root = root;
        this.inactiveFlow = flow;
        this.params = params;
    }

    /**
     * @inheritDoc
     */
    public String getName() {

        return WorkflowUtil.getFlowName(inactiveFlow);
    }

    /**
     * @inheritDoc
     */
    public String getType() {
        // The type is a constant, whatever the wrapped FlowType contains.
        return "Inactivate";
    }

    /**
     * @inheritDoc
     */
    public String getPredecessorNode() {

        // Returns the node id stored in the flow's from attribute.
        return inactiveFlow.getFrom();

    }

    /**
     * @inheritDoc
     */
    public String getSuccessorNode() {

        return inactiveFlow.getTo();

    }

}
