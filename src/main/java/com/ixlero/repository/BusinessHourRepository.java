/*
 * Loads the weekly schedule in day order and writes a single day back, keyed by day_of_week
 * instead of an id. The working flag is an integer column, read as true only when it equals 1 and
 * written as 1 or 0.
 */
package com.ixlero.repository;

import com.ixlero.model.BusinessHour;

import javafx.collections.ObservableList;

/**
 * Acceso a la tabla business_hours (un registro por día de la semana).
 */
public class BusinessHourRepository {

    public ObservableList<BusinessHour> findAll() {
        return Sql.query("SELECT * FROM business_hours ORDER BY day_of_week", rs -> new BusinessHour(
            rs.getInt("day_of_week"),
            rs.getInt("is_working_day") == 1,
            rs.getString("morning_start"),
            rs.getString("morning_end"),
            rs.getString("afternoon_start"),
            rs.getString("afternoon_end")));
    }

    /**
     * Only updates an existing row. A day with no row makes this return false, and nothing is
     * inserted.
     */
    public boolean update(BusinessHour bh) {
        return Sql.update("UPDATE business_hours SET is_working_day = ?, morning_start = ?, morning_end = ?, "
                + "afternoon_start = ?, afternoon_end = ? WHERE day_of_week = ?",
                bh.isWorkingDay() ? 1 : 0, bh.getMorningStart(), bh.getMorningEnd(),
                bh.getAfternoonStart(), bh.getAfternoonEnd(), bh.getDayOfWeek());
    }
}
