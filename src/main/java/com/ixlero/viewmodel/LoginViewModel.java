/*
 * Checks a username and password against the users table and keeps the matching user. login()
 * reads the bound username and password, queries for an active user with that name, and compares
 * the typed password with the stored hash through PasswordHash; on a match it builds the User
 * returned by getLoggedUser(). Each outcome writes statusMessage through Platform.runLater, so the
 * text changes on the JavaFX application thread.
 */
package com.ixlero.viewmodel;

import com.ixlero.database.Database;
import com.ixlero.model.User;
import com.ixlero.util.PasswordHash;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * ──────────────────────────────────────────────────────────────────
 * PATRÓN MVVM + REACTIVO
 *
 * El ViewModel de login autentica contra la base de datos.
 * Verifica las credenciales con la clase Database ya configurada.
 * ──────────────────────────────────────────────────────────────────
 */
public class LoginViewModel {

    private final StringProperty username = new SimpleStringProperty("");
    private final StringProperty password = new SimpleStringProperty("");
    private final StringProperty statusMessage = new SimpleStringProperty("");
    /**
     * Set only after a successful match and never cleared here, so it stays null until the first
     * success and keeps that user after a later failed attempt.
     */
    private User loggedUser;

    public boolean login() {
        String user = username.get().trim();
        // Both inputs are trimmed, so spaces around the password are not part of what is compared
        // with the hash.
        String pass = password.get().trim();

        // Blank input returns before the pause and the query, so no database work happens.
        if (user.isEmpty() || pass.isEmpty()) {
            Platform.runLater(() -> statusMessage.set("Por favor, completa todos los campos."));
            return false;
        }

        try {
            // Pausa artificial antes de consultar
            Thread.sleep(800);

            // Busca el usuario activo y compara la contraseña con su hash guardado.
            // Cerrar la sentencia cierra también su ResultSet, aunque la consulta falle.
            try (PreparedStatement pstmt = Database.getConnection().prepareStatement(
                "SELECT id, username, full_name, role, active, password FROM users " +
                "WHERE username = ? AND active = 1"
            )) {
                // The name is bound as a parameter rather than joined into the SQL text.
                pstmt.setString(1, user);
                ResultSet rs = pstmt.executeQuery();

                // An unknown user and a wrong password take the same branch and show the same
                // message.
                if (rs.next() && PasswordHash.matches(pass, rs.getString("password"))) {
                    loggedUser = new User(
                        rs.getInt("id"),
                        rs.getString("username"),
                        rs.getString("full_name"),
                        rs.getString("role"),
                        rs.getInt("active") == 1
                    );
                    Platform.runLater(() -> statusMessage.set(""));
                    System.out.println("[Login] Bienvenido, " + loggedUser.getFullName());
                    return true;
                } else {
                    Platform.runLater(() -> statusMessage.set("Usuario o contraseña incorrectos."));
                    return false;
                }
            }

        } catch (Exception e) {
            // Any failure, including an SQL error or an interrupted sleep, ends here and returns
            // false.
            Platform.runLater(() ->
                statusMessage.set("Error al conectar con la base de datos."));
            e.printStackTrace();
            return false;
        }
    }

    public User getLoggedUser() { return loggedUser; }
    public StringProperty usernameProperty() { return username; }
    public StringProperty passwordProperty() { return password; }
    public StringProperty statusMessageProperty() { return statusMessage; }
}
