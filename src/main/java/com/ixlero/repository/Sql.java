package com.ixlero.repository;

import com.ixlero.database.Database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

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

    /** Convierte la fila actual de un ResultSet en un objeto. */
    interface Row<T> {
        T map(ResultSet rs) throws SQLException;
    }

    /** @return las filas de la consulta, o una lista vacía si falla */
    static <T> ObservableList<T> query(String sql, Row<T> row, Object... params) {
        ObservableList<T> list = FXCollections.observableArrayList();
        try (PreparedStatement pstmt = prepare(sql, params);
             ResultSet rs = pstmt.executeQuery()) {
            while (rs.next()) {
                list.add(row.map(rs));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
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
