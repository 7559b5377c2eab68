package com.ixlero.database;

import com.ixlero.util.PasswordHash;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

/**
 * ──────────────────────────────────────────────────────────────────
 * Conexión única a la base de datos SQLite.
 *
 * El archivo se toma de la propiedad de sistema "citas.db"
 * (por defecto "citas.db" en el directorio de trabajo). La primera
 * vez que se abre se ejecuta schema.sql, que crea las tablas que
 * falten y carga los datos iniciales; las contraseñas que sigan en
 * claro pasan a guardarse como hash.
 * ──────────────────────────────────────────────────────────────────
 */
public class Database {

    private static Connection connection;

    public static synchronized Connection getConnection() throws SQLException {
        if (connection == null || connection.isClosed()) {
            String path = System.getProperty("citas.db", "citas.db");
            connection = DriverManager.getConnection("jdbc:sqlite:" + path);
            runSchema(connection);
        }
        return connection;
    }

    private static void runSchema(Connection conn) throws SQLException {
        String sql;
        try (InputStream in = Database.class.getResourceAsStream("/schema.sql")) {
            sql = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (Statement st = conn.createStatement()) {
            for (String statement : sql.split(";")) {
                if (!statement.isBlank()) st.execute(statement);
            }
        }

        // Las contraseñas aún en claro (el usuario inicial, una base anterior) se guardan como hash
        Map<Integer, String> plain = new HashMap<>();
        try (PreparedStatement select = conn.prepareStatement(
                "SELECT id, password FROM users WHERE password NOT LIKE ?")) {
            select.setString(1, PasswordHash.PREFIX + "%");
            ResultSet rs = select.executeQuery();
            while (rs.next()) plain.put(rs.getInt("id"), rs.getString("password"));
        }
        try (PreparedStatement update = conn.prepareStatement("UPDATE users SET password = ? WHERE id = ?")) {
            for (Map.Entry<Integer, String> user : plain.entrySet()) {
                update.setString(1, PasswordHash.hash(user.getValue()));
                update.setInt(2, user.getKey());
                update.executeUpdate();
            }
        }
    }
}
