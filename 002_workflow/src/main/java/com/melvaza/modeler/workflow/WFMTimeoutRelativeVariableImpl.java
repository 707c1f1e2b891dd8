package com.melvaza.modeler.workflow;

/**
 * A timeout given as hours and minutes from the time the flow is reached.
 */
public class WFMTimeoutRelativeVariableImpl implements WFMTimeoutRelativeVariable {

    private long hours;
    private long minutes;

    public WFMTimeoutRelativeVariableImpl(long hours, long minutes) {
        setTimeout(hours, minutes);
    }

    public long getHours() {
        return hours;
    }

    public long getMinutes() {
        return minutes;
    }

    public void setHours(long hours) {
        this.hours = hours;
    }

    public void setMinutes(long minutes) {
        this.minutes = minutes;
    }

    public void setTimeout(long hours, long minutes) {
        this.hours = hours;
        this.minutes = minutes;
    }
}
