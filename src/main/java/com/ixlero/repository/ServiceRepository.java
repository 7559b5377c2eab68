/*
 * Maps the services table to Service objects sorted by name, and writes them back. The active flag
 * crosses as an integer: read as true only for 1, written as 1 or 0, so any other stored value
 * reads as inactive.
 */
package com.ixlero.repository;

import com.ixlero.model.Service;

import javafx.collections.ObservableList;

/**
 * Acceso a la tabla services.
 */
public class ServiceRepository {

    public ObservableList<Service> findAll() {
        return Sql.query("SELECT * FROM services ORDER BY name", rs -> {
            Service s = new Service();
            s.setId(rs.getInt("id"));
            s.setName(rs.getString("name"));
            s.setDescription(rs.getString("description"));
            s.setDurationMinutes(rs.getInt("duration_minutes"));
            s.setPrice(rs.getDouble("price"));
            s.setActive(rs.getInt("active") == 1);
            return s;
        });
    }

    /**
     * The id is left to the database. The active flag is converted to 1 or 0 to match what findAll
     * reads.
     */
    public boolean save(Service s) {
        return Sql.update("INSERT INTO services (name, description, duration_minutes, price, active) "
                + "VALUES (?, ?, ?, ?, ?)",
                s.getName(), s.getDescription(), s.getDurationMinutes(), s.getPrice(), s.isActive() ? 1 : 0);
    }

    public boolean update(Service s) {
        return Sql.update("UPDATE services SET name = ?, description = ?, duration_minutes = ?, price = ?, "
                + "active = ? WHERE id = ?",
                s.getName(), s.getDescription(), s.getDurationMinutes(), s.getPrice(), s.isActive() ? 1 : 0,
                s.getId());
    }

    /**
     * Returns false when no service has this id or the statement fails.
     */
    public boolean delete(int id) {
        return Sql.update("DELETE FROM services WHERE id = ?", id);
    }
}
