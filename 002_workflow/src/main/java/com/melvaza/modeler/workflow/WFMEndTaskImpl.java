/*
 * Implements WFMEndTask as a thin wrapper over one XMLBeans EndType element from a process
 * diagram. Every property and variable call is forwarded to a static WorkflowUtil helper, together
 * with the EndPropertyNameType tag that picks which property or variable list is meant. The
 * wrapped element, the enclosing diagram root and a parameter map are fixed at construction and
 * shared by all methods. The map is passed on reads and writes, while the remove helpers receive
 * only the element and the name. toXmLString serializes the element itself, so its output shows
 * whatever state the helpers have left in it.
 */
package com.melvaza.modeler.workflow;

import com.melvaza.modeler.workflow.exceptions.InvalidOperationException;
import com.melvaza.modeler.workflow.exceptions.InvalidVariableException;
import com.melvaza.modeler.workflow.exceptions.WFMAccessDeniedException;
import com.melvaza.modeler.workflow.exceptions.WFMVariableMismatchException;
import com.melvaza.schema.processModel.DiagramDocument;
import com.melvaza.schema.processModel.EndPropertyNameType;
import com.melvaza.schema.processModel.EndType;
import com.melvaza.schema.processModel.FlowType;

import java.util.Map;

import org.apache.xmlbeans.XmlOptions;

public class WFMEndTaskImpl implements WFMEndTask {

	/**
	 * getPredecessors and toXmLString dereference this element directly, so it must not be null.
	 */
	private EndType end = null;
	
	/**
	 * The diagram that contains the end element; only getPredecessors uses it, to search for
	 * incoming flows.
	 */
	private DiagramDocument.Diagram root;
	
	/**
	 * The constructor keeps the caller's own map reference, so later changes to that map affect
	 * every call this wrapper makes.
	 */
	private Map<String, String> params;
	
	/**
	 * Protected, so instances come from within the package or from subclasses; none of the
	 * arguments is checked.
	 */
	protected WFMEndTaskImpl( EndType end, DiagramDocument.Diagram root, Map<String, String> params){
		this.end = end;
		this.root = root;
		this.params = params;
		
	}
	
	
	/**
	 * Reads the raw brief-description property, then passes it through the getter-side resolver
	 * with params, and returns the resolver's result rather than the stored text.
	 */
	public String getBriefDescription( ) throws WFMVariableMismatchException, WFMAccessDeniedException {
		String briefDescription = WorkflowUtil.getEndPropertyValue( end, EndPropertyNameType.BRIEF_DESCRIPTION);
		return WorkflowUtil.resolveConfigOrDatasourceVariableValueForGetter( briefDescription, params );
	}	

	
	/**
	 * The EA getters are public here but absent from WFMEndTask, so they can only be reached
	 * through a WFMEndTaskImpl reference.
	 */
	public WFMOperationNameValue getEAStartOPVariable( String name ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		return WorkflowUtil.getEndEAWFVariableValue( end, EndPropertyNameType.EASTARTOP, name, params );
	}
	
	
	public WFMOperationNameValue[] getEAStartOPVariables( ) throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException{
		return WorkflowUtil.getEndEAWFVariableArray( end, EndPropertyNameType.EASTARTOP, this.params );
	}
	
	
	public WFMOperationNameValue getEAFinishOPVariable( String name ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		return WorkflowUtil.getEndEAWFVariableValue( end, EndPropertyNameType.EAFINISHOP, name, params );
	}
	
	
	public WFMOperationNameValue[] getEAFinishOPVariables( ) throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException{
		return WorkflowUtil.getEndEAWFVariableArray( end, EndPropertyNameType.EAFINISHOP, this.params );
	}
	
	
	/**
	 * Unlike getBriefDescription, this returns the name as stored, without resolving it against
	 * params.
	 */
	public String getName(){
		return WorkflowUtil.getEndPropertyValue( end, EndPropertyNameType.NAME );
	}
	
	
	/**
	 * Works in two steps: it finds the diagram's flows matched to this end's id, then converts
	 * that FlowType array into WFMFlow wrappers that share the same params.
	 */
	public WFMFlow[] getPredecessors(){
    	FlowType[] flows = WorkflowUtil.getMatchingFromflows( end.getId(), root );
    	return WorkflowUtil.getAllWFMFlowsOFWFMTaskOrGateWay( root, flows, this.params );
	}
	
	
	public WFMOperationNameValue getWFStartOPVariable( String name ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		return WorkflowUtil.getEndEAWFVariableValue( end, EndPropertyNameType.WFVARSTARTOP, name, this.params );
	}

	
	public WFMOperationNameValue[] getWFStartOPVariables( ) throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException{
		return WorkflowUtil.getEndEAWFVariableArray( end, EndPropertyNameType.WFVARSTARTOP, this.params );
	}
	
	
	public WFMOperationNameValue getWFFinishOPVariable( String name ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		return WorkflowUtil.getEndEAWFVariableValue( end, EndPropertyNameType.WFVARFINISHOP, name, this.params ); 
	}
	
	
	public WFMOperationNameValue[] getWFFinishOPVariables( ) throws InvalidOperationException, InvalidVariableException, WFMAccessDeniedException, WFMVariableMismatchException{
		return WorkflowUtil.getEndEAWFVariableArray( end, EndPropertyNameType.WFVARFINISHOP, this.params );
	}

	
	/**
	 * The setter hands params to the helper, and that call is the only source of the mismatch and
	 * access-denied exceptions declared here.
	 */
	public void setBriefDescription( String briefDescription ) throws WFMVariableMismatchException, WFMAccessDeniedException{
		WorkflowUtil.setEndPropertyValue( end, EndPropertyNameType.BRIEF_DESCRIPTION, briefDescription, this.params );
	}
	
	
	/**
	 * Single-triple and array adds go to two overloads of addEndEAWFVariableValue. The
	 * EndPropertyNameType argument alone decides which of the four lists changes, so copying one
	 * of these methods to serve another list needs only that tag changed.
	 */
	public void addEAStartOPVariable( String op, String name, String value ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		WorkflowUtil.addEndEAWFVariableValue( end, EndPropertyNameType.EASTARTOP, op, name, value, params );
	}
	

	public void addEAStartOPVariables( WFMOperationNameValue[] values ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		WorkflowUtil.addEndEAWFVariableValue( end, EndPropertyNameType.EASTARTOP, values, params );
	}
	
	
	public void addEAFinishOPVariable( String op, String name, String value ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		WorkflowUtil.addEndEAWFVariableValue( end, EndPropertyNameType.EAFINISHOP, op, name, value, params );
	}

	
	public void addEAFinishOPVariables( WFMOperationNameValue[] values ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		WorkflowUtil.addEndEAWFVariableValue( end, EndPropertyNameType.EAFINISHOP, values, params );
	}

	
	public void addWFStartOPVariable( String op, String name, String value ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		WorkflowUtil.addEndEAWFVariableValue( end, EndPropertyNameType.WFVARSTARTOP, op, name, value, params );
	}

	
	public void addWFStartOPVariables( WFMOperationNameValue[] values ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		WorkflowUtil.addEndEAWFVariableValue( end, EndPropertyNameType.WFVARSTARTOP, values, params );
	}

	
	public void addWFFinishOPVariable( String op, String name, String value ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		WorkflowUtil.addEndEAWFVariableValue( end, EndPropertyNameType.WFVARFINISHOP, op, name, value, params );
	}

	
	public void addWFFinishOPVariables( WFMOperationNameValue[] values ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException{
		WorkflowUtil.addEndEAWFVariableValue( end, EndPropertyNameType.WFVARFINISHOP, values, params );
	}

	
	/**
	 * Removal passes no params, so the name goes to the helper exactly as given. These methods
	 * declare only the operation and variable exceptions.
	 */
	public void removeEAFinishOPVariable( String name ) throws InvalidOperationException, InvalidVariableException{
		WorkflowUtil.removeEndEAWFVariable( end, EndPropertyNameType.EAFINISHOP, name );
	}

	
	public void removeEAStartOPVariable( String name ) throws InvalidOperationException, InvalidVariableException{
		WorkflowUtil.removeEndEAWFVariable( end, EndPropertyNameType.EASTARTOP, name );
	}
	
	
	public void removeWFFinishOPVariable( String name ) throws InvalidOperationException, InvalidVariableException{
		WorkflowUtil.removeEndEAWFVariable( end, EndPropertyNameType.WFVARFINISHOP, name );
	}

	
	public void removeWFStartOPVariable( String name ) throws InvalidOperationException, InvalidVariableException{
		WorkflowUtil.removeEndEAWFVariable( end, EndPropertyNameType.WFVARSTARTOP, name );
	}
	
	
	/**
	 * Returns the live element rather than a copy, so package code that changes it also changes
	 * what this wrapper reads and serializes.
	 */
	protected EndType getEndTask(){
		return this.end;
	}
	 

	/**
	 * Builds fresh XmlOptions on each call, asking for UTF-8 and whitespace stripping. It
	 * serializes only the end element, not the surrounding diagram.
	 */
	public String toXmLString(){
		XmlOptions xmlOptions = new XmlOptions();
		xmlOptions.setLoadStripWhitespace();
		xmlOptions.setCharacterEncoding("UTF-8");

		return end.xmlText( xmlOptions );
	}

	
	/**
	 * Like the adds, updates use two overloads of updateEndEAWFVariable: one for a single
	 * operation, name and value and one for an array. The EndPropertyNameType selects the list.
	 */
	public void updateEAFinishOPVariable(String operation, String name, String value) throws InvalidOperationException,
			InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.updateEndEAWFVariable( this.end, EndPropertyNameType.EAFINISHOP, operation, name, value, params );
	}

	
	public void updateEAFinishOPVariables( WFMOperationNameValue[] values ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.updateEndEAWFVariable( this.end, EndPropertyNameType.EAFINISHOP, values, params );
	}

	
	public void updateEAStartOPVariable( String operation, String name, String value ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.updateEndEAWFVariable( this.end, EndPropertyNameType.EASTARTOP, operation, name, value, params );
	}
	
	
	public void updateEAStartOPVariables( WFMOperationNameValue[] values ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.updateEndEAWFVariable( this.end, EndPropertyNameType.EASTARTOP, values, params );
	}
	
	
	public void updateWFFinishOPVariable( String operation, String name, String value ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.updateEndEAWFVariable( this.end, EndPropertyNameType.WFVARFINISHOP, operation, name, value, params );
	}
	
	
	public void updateWFFinishOPVariables( WFMOperationNameValue[] values ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.updateEndEAWFVariable( this.end, EndPropertyNameType.WFVARFINISHOP, values, params );
	}
	
	
	public void updateWFStartOPVariable( String operation, String name, String value ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.updateEndEAWFVariable( this.end, EndPropertyNameType.WFVARSTARTOP, operation, name, value, params );
	}

	
	public void updateWFStartOPVariables( WFMOperationNameValue[] values ) throws InvalidOperationException, InvalidVariableException, WFMVariableMismatchException, WFMAccessDeniedException {
		WorkflowUtil.updateEndEAWFVariable( this.end, EndPropertyNameType.WFVARSTARTOP, values, params );
	}
	
}
