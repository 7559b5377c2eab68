/*
 * Reads and writes appointments through the shared Sql helper. Every read uses one SELECT that
 * left-joins clients and services, so each row also carries the client's full name and the service
 * name. map copies those columns into an Appointment. Each write returns true only when a row
 * changed, so false covers both a failed statement and an id that matched nothing.
 */
package com.ixlero.repository;

import com.ixlero.model.Appointment;

import java.sql.ResultSet;
import java.sql.SQLException;

import javafx.collections.ObservableList;

/**
 * Acceso a la tabla appointments, con el nombre del cliente y del servicio unidos.
 */
public class AppointmentRepository {

    /**
     * LEFT JOIN keeps appointments whose client or service row is missing, and their names come
     * back null. In SQLite, || with a null last name also yields null. The trailing space lets
     * WHERE or ORDER BY be appended directly.
     */
    private static final String SELECT =
        "SELECT a.*, c.first_name || ' ' || c.last_name AS client_name, s.name AS service_name "
        + "FROM appointments a "
        + "LEFT JOIN clients c ON c.id = a.client_id "
        + "LEFT JOIN services s ON s.id = a.service_id ";

    public ObservableList<Appointment> findAll() {
        return Sql.query(SELECT + "ORDER BY a.date, a.time", AppointmentRepository::map);
    }

    public ObservableList<Appointment> findByDate(String date) {
        // The date must equal the stored text exactly, in the same yyyy-MM-dd form, because this
        // is a string comparison.
        return Sql.query(SELECT + "WHERE a.date = ? ORDER BY a.time", AppointmentRepository::map, date);
    }

    public boolean save(Appointment a) {
        // No id is written; the database assigns it. The passed object keeps its old id, so
        // callers reload to see the new row.
        return Sql.update("INSERT INTO appointments (client_id, service_id, date, time, duration_minutes, "
                + "status, notes) VALUES (?, ?, ?, ?, ?, ?, ?)",
                a.getClientId(), a.getServiceId(), a.getDate(), a.getTime(), a.getDurationMinutes(),
                a.getStatus(), a.getNotes());
    }

    public boolean update(Appointment a) {
        return Sql.update("UPDATE appointments SET client_id = ?, service_id = ?, date = ?, time = ?, "
                + "duration_minutes = ?, status = ?, notes = ? WHERE id = ?",
                a.getClientId(), a.getServiceId(), a.getDate(), a.getTime(), a.getDurationMinutes(),
                a.getStatus(), a.getNotes(), a.getId());
    }

    public boolean delete(int id) {
        return Sql.update("DELETE FROM appointments WHERE id = ?", id);
    }

    /**
     * Reads the client_name and service_name aliases, so it only works on rows produced by the
     * SELECT above.
     */
    private static Appointment map(ResultSet rs) throws SQLException {
        Appointment a = new Appointment();
        a.setId(rs.getInt("id"));
        a.setClientId(rs.getInt("client_id"));
        a.setServiceId(rs.getInt("service_id"));
        a.setDate(rs.getString("date"));
        a.setTime(rs.getString("time"));
        a.setDurationMinutes(rs.getInt("duration_minutes"));
        a.setStatus(rs.getString("status"));
        a.setNotes(rs.getString("notes"));
        a.setClientName(rs.getString("client_name"));
        a.setServiceName(rs.getString("service_name"));
        return a;
    }
}
