package com.melvaza.modeler.workflow;

/**
 * 
 * WFMTimeoutAbsoluteVariable interface lets users specify the timeout as an absolute value.
 */
public interface WFMTimeoutAbsoluteVariable extends WFMTimeoutVariable {
    
    /**
     * Returns the hours part of the timeout.
     *
     * @return The hours part of the timeout.
     */
    int getHours();
    
    /**
     * Returns the minutes part of the timeout.
     *
     * @return The minutes part of the timeout.
     */
    int getMinutes();
    
    /**
     * Returns the year part of the timeout.
     *
     * @return The year part of the timeout.
     */
    int getYear();
    
    /**
     * Returns the month part of the timeout.
     *
     * @return The month part of the timeout.
     */
    int getMonth();
    
    /**
     * Returns the date part of the timeout.
     *
     * @return The date part of the timeout.
     */
    int getDate();
    
    /**
     * Set the year part of the timeout.
     *
     * @param year The year part of the timeout.
     */
    void setYear(int year);
    
    /**
     * Set the month part of the timeout.
     *
     * @param month The month part of the timeout.
     */
    void setMonth(int month);
    
    /**
     * Set the date part of the timeout.
     *
     * @param date The date part of the timeout.
     */
    void setDate(int date);
    
    
    /**
     * Set the hours part of the timeout.
     *
     * @param hours  The hours part of the timeout.
     */
    void setHours(int hours);
    
    /**
     * Set the minutes part of the timeout.
     *
     * @param minutes The minutes part of the timeout.
     */
    void setMinutes(int minutes);

}
