package com.ixlero.repository;

import com.ixlero.database.Database;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Prepara sentencias con sus valores como parámetros, sobre la conexión compartida.
 */
final class Sql {

    private Sql() {}

    static PreparedStatement prepare(String sql, Object... params) throws SQLException {
        PreparedStatement pstmt = Database.getConnection().prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            pstmt.setObject(i + 1, params[i]);
        }
        return pstmt;
    }

    /** @return true si la sentencia afectó al menos una fila */
    static boolean update(String sql, Object... params) {
        try (PreparedStatement pstmt = prepare(sql, params)) {
            return pstmt.executeUpdate() > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }
}
