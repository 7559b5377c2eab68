/*
 * Reads the settings table into a key-to-value map and writes a map back one key at a time. Both
 * methods print errors instead of throwing.
 */
package com.ixlero.repository;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Acceso a la tabla settings (pares clave / valor).
 */
public class SettingsRepository {

    public Map<String, String> findAll() {
        Map<String, String> map = new HashMap<>();
        // Prepared directly instead of through Sql.query because rows go into a map, not a list.
        // On an error, whatever was read so far is returned.
        try (PreparedStatement pstmt = Sql.prepare(
                "SELECT key, value FROM settings");
             ResultSet rs = pstmt.executeQuery()) {
            while (rs.next()) {
                map.put(rs.getString("key"), rs.getString("value"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return map;
    }

    /** Escribe cada clave, insertándola o reemplazándola. */
    public boolean updateAll(Map<String, String> values) {
        boolean allOk = true;
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // Each key runs as its own statement with no transaction. If one fails, earlier keys
            // stay written, the loop carries on, and the result is false. An empty map returns
            // true.
            if (!Sql.update("INSERT OR REPLACE INTO settings (key, value) VALUES (?, ?)",
                    entry.getKey(), entry.getValue())) {
                allOk = false;
            }
        }
        return allOk;
    }
}
