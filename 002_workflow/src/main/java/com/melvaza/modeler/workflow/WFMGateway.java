package com.melvaza.modeler.workflow;

/**
 * <p>
 * Interface for a Gateway object which wraps a GatewayType child
 * </p>
 *
 */
public interface WFMGateway {

	/**
	 * <p>
	 * Return this gateway's name
	 * </p>
	 *
	 * @return this gateway's name
	 */
	public String getName();

	/**
	 * <p>
	 * Return this gateway's type.
	 * </p>
	 *
	 * @return this gateways type
	 */
	public String getGatewayType();

	/**
	 * <p>
	 * Return an array of succeeding flows.
	 * </p>
	 *
	 * @return an array of WFM wrapper objects, one for each child flow.
	 */
	public WFMFlow[] getSuccessors();


	/**
	 * <p>
	 * Return an array of preceeding flows.
	 * </p>
	 *
	 * @return an array of WFM wrapper objects, one for each parent flow.
	 */
	public WFMFlow[] getPredecessors();

}; // WFMGateway
