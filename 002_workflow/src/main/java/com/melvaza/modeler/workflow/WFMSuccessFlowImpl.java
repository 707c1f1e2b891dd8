/*
 * Adapts one FlowType element to the WFMFlow view, reporting its type as the fixed label "Success"
 * and reading name, source and target straight from the element.
 */
package com.melvaza.modeler.workflow;

import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.FlowType;

import java.util.Map;

public class WFMSuccessFlowImpl implements WFMSuccessFlow
{
    private DiagramDocument.Diagram root;
    private FlowType successFlow;
    private Map<String, String> params;
    protected WFMSuccessFlowImpl(DiagramDocument.Diagram root, FlowType flow,
            Map<String, String> params)
    {
        this.root = root;
        this.successFlow = flow;
        this.params = params;
    }

    public String getName()
    {
        return WorkflowUtil.getFlowName(this.successFlow);
    }

    public String getType()
    {
        // Fixed label, independent of the flow element's content.
        return "Success";
    }

    /**
     * Returns the flow's from value as stored, with no lookup in root.
     */
    public String getPredecessorNode()
    {
        return this.successFlow.getFrom();
    }

    public String getSuccessorNode()
    {
        return this.successFlow.getTo();
    }

}
