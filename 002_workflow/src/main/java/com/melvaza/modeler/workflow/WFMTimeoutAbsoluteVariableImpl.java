/*
 * Holds an absolute timeout as five plain int fields with no checks of its own; FlowTest shows a
 * timeout flow writing them as MMddyyyyHHmm and refusing a year shorter than four digits or a
 * month or date longer than two.
 */
package com.melvaza.modeler.workflow;

/**
 * A timeout given as a date and time. The month is the one stored in MMddyyyyHHmm, from 1 to 12.
 */
public class WFMTimeoutAbsoluteVariableImpl implements WFMTimeoutAbsoluteVariable {

    /**
     * Kept as given; a value such as 30 that does not fill four digits is refused only when
     * written.
     */
    private int year;
    private int month;
    private int date;
    private int hours;
    private int minutes;

    /**
     * Takes the year first, although the stored text puts the month first.
     */
    public WFMTimeoutAbsoluteVariableImpl(int year, int month, int date, int hours, int minutes) {
        this.year = year;
        this.month = month;
        this.date = date;
        this.hours = hours;
        this.minutes = minutes;
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDate() {
        return date;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }
}
