package com.melvaza.modeler.workflow;

/**
 * 
 * WFMTimeoutRelativeVariable interface lets users specify the timeout as a relative value.
 */
public interface WFMTimeoutRelativeVariable extends WFMTimeoutVariable{
    
    /**
     * Gets the hours part of timeout
     *
     * @return hours part of the timeout 
     */
    long getHours();
    
    /**
     * 
     *Gets the minutes part of the timeout
     *
     * @return minutes part of the timeout
     */
    long getMinutes();
    
    /**
     * Sets the hours part of the timeout.
     *
     * @param hours
     */
    void setHours(long hours);
    
    /**
     * Sets the minutes part of the timeout.
     *
     * @param minutes
     */
    void setMinutes(long minutes);
    
    /**
     * 
     *Sets the hours and minutes of the timeout.
     *
     * @param hours
     * @param minutes
     */
    void setTimeout(long hours, long minutes);   

}
