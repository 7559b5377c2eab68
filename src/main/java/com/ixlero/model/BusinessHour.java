/*
 * Describes one weekday's schedule: a fixed day number, a working-day flag, and a start and end
 * time for each of two shifts. The four times are JavaFX string properties, so bound controls
 * write edits straight into the object. BusinessHourRepository.update then writes those values
 * back by day number.
 */
package com.ixlero.model;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Horario laboral de un día de la semana (1 = Lunes ... 7 = Domingo),
 * con un turno de mañana y otro de tarde en formato "HH:mm".
 */
public class BusinessHour {

    /**
     * Indexed by dayOfWeek - 1. Day 1 maps to index 0 ("Lunes") and day 7 to index 6 ("Domingo").
     */
    private static final String[] DAY_NAMES =
        { "Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado", "Domingo" };

    private final int dayOfWeek;
    private boolean workingDay;
    private final StringProperty morningStart   = new SimpleStringProperty();
    private final StringProperty morningEnd     = new SimpleStringProperty();
    private final StringProperty afternoonStart = new SimpleStringProperty();
    private final StringProperty afternoonEnd   = new SimpleStringProperty();

    /**
     * dayOfWeek is stored unchecked here. Only getDayName depends on it lying in 1 to 7, and a
     * null time is accepted by its property.
     */
    public BusinessHour(int dayOfWeek, boolean workingDay, String morningStart, String morningEnd,
                        String afternoonStart, String afternoonEnd) {
        this.dayOfWeek = dayOfWeek;
        this.workingDay = workingDay;
        this.morningStart.set(morningStart);
        this.morningEnd.set(morningEnd);
        this.afternoonStart.set(afternoonStart);
        this.afternoonEnd.set(afternoonEnd);
    }

    public int getDayOfWeek() { return dayOfWeek; }
    /**
     * Days outside 1 to 7 throw ArrayIndexOutOfBoundsException. For example, 0 would read index
     * -1.
     */
    public String getDayName() { return DAY_NAMES[dayOfWeek - 1]; }
    public boolean isWorkingDay() { return workingDay; }
    public void setWorkingDay(boolean workingDay) { this.workingDay = workingDay; }

    public String getMorningStart()   { return morningStart.get(); }
    public String getMorningEnd()     { return morningEnd.get(); }
    public String getAfternoonStart() { return afternoonStart.get(); }
    public String getAfternoonEnd()   { return afternoonEnd.get(); }

    /**
     * Bound controls get these so edits change the stored value. The plain getters above read the
     * same properties.
     */
    public StringProperty morningStartProperty()   { return morningStart; }
    public StringProperty morningEndProperty()     { return morningEnd; }
    public StringProperty afternoonStartProperty() { return afternoonStart; }
    public StringProperty afternoonEndProperty()   { return afternoonEnd; }
}
