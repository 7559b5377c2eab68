package com.ixlero.database;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * ──────────────────────────────────────────────────────────────────
 * Conexión única a la base de datos SQLite.
 *
 * El archivo se toma de la propiedad de sistema "citas.db"
 * (por defecto "citas.db" en el directorio de trabajo). La primera
 * vez que se abre se ejecuta schema.sql, que crea las tablas que
 * falten y carga los datos iniciales.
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
    }
}
