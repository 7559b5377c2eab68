package com.ixlero.repository;

import com.ixlero.model.Service;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * Acceso a la tabla services.
 */
public class ServiceRepository {

    public ObservableList<Service> findAll() {
        ObservableList<Service> list = FXCollections.observableArrayList();
        try (PreparedStatement pstmt = Sql.prepare(
                "SELECT * FROM services ORDER BY name");
             ResultSet rs = pstmt.executeQuery()) {
            while (rs.next()) {
                Service s = new Service();
                s.setId(rs.getInt("id"));
                s.setName(rs.getString("name"));
                s.setDescription(rs.getString("description"));
                s.setDurationMinutes(rs.getInt("duration_minutes"));
                s.setPrice(rs.getDouble("price"));
                s.setActive(rs.getInt("active") == 1);
                list.add(s);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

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

    public boolean delete(int id) {
        return Sql.update("DELETE FROM services WHERE id = ?", id);
    }
}
