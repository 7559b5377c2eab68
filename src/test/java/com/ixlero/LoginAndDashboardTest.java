/*
 * Drives the login screen and the dashboard through real views on the JavaFX thread: login with
 * the seeded admin, password storage, error messages, remembered credentials, the saved dark theme
 * and sidebar navigation. Each test starts from reset data, no remembered credentials and the
 * light theme, because those choices outlive a single view and test. Login outcomes are awaited
 * with waitUntil rather than read at once after the click. Reads right after fxRun need no wait,
 * since fxRun has already blocked until the action ran.
 */
package com.ixlero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixlero.database.Database;
import com.ixlero.model.User;
import com.ixlero.util.CredentialsManager;
import com.ixlero.util.ThemeManager;
import com.ixlero.view.DashboardView;
import com.ixlero.view.LoginView;
import com.ixlero.viewmodel.AppointmentViewModel;
import com.ixlero.viewmodel.DashboardViewModel;
import com.ixlero.viewmodel.LoginViewModel;
import com.jjarroyo.components.JInput;
import com.jjarroyo.components.JSidebarItem;
import com.jjarroyo.components.JStatCard;

import java.sql.ResultSet;
import java.sql.Statement;
import java.time.LocalDate;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.PasswordField;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

class LoginAndDashboardTest extends FxTestSupport {

    @BeforeEach
    void setUp() throws Exception {
        resetData();
        CredentialsManager.clearCredentials();
        ThemeManager.saveTheme(false);
    }

    /**
     * Creating and showing a Stage must happen on the JavaFX thread; the Stage is returned rather
     * than its root because login and logout change what the scene shows, so callers read
     * stage.getScene().getRoot() each time.
     */
    private static Stage show(Parent root) throws Exception {
        return fx(() -> {
            Stage stage = new Stage();
            stage.setScene(new Scene(root));
            stage.show();
            return stage;
        });
    }

    private static Stage showLogin() throws Exception {
        return show(fx(() -> new LoginView().getRoot()));
    }

    /**
     * Fills the first JInput, PasswordField and CheckBox found, so it relies on the username field
     * being the first JInput of the form; it does not wait for the outcome of the click.
     */
    private static void submit(Stage stage, String user, String pass, boolean remember) throws Exception {
        fxRun(() -> {
            Parent root = stage.getScene().getRoot();
            find(root, JInput.class, f -> true).setText(user);
            find(root, PasswordField.class, f -> true).setText(pass);
            find(root, CheckBox.class, c -> true).setSelected(remember);
            withText(root, Button.class, "INGRESAR").fire();
        });
    }

    private static void loginAsAdmin(boolean remember) throws Exception {
        Stage stage = showLogin();
        submit(stage, "admin", "admin", remember);
        // The login screen's root is an HBox; once it is something else the login has moved on and
        // the stage can be closed, which the platform survives thanks to setImplicitExit(false).
        waitUntil(() -> !(stage.getScene().getRoot() instanceof HBox));
        fxRun(stage::close);
    }

    @Test
    void seededUserGetsInAndDashboardNamesHim() throws Exception {
        Stage stage = showLogin();
        submit(stage, "admin", "admin", false);
        waitUntil(() -> hasText(stage.getScene().getRoot(), "¡Hola, Administrador!"));
        // hasText matches whole texts, so this needs a separate label reading just Administrador,
        // apart from the greeting.
        assertTrue(fx(() -> hasText(stage.getScene().getRoot(), "Administrador")));
    }

    @Test
    void passwordsAreKeptAsHashesAndAPlainOneFromAnOlderBaseStillLogsIn() throws Exception {
        try (Statement st = Database.getConnection().createStatement()) {
            // Deleting first lets the insert succeed even if a row for ana exists; the password
            // goes in as plain text, as an older database would hold it.
            st.execute("DELETE FROM users WHERE username = 'ana'");
            st.execute("INSERT INTO users (username, password, full_name, role) VALUES ('ana', 'clave', 'Ana', 'admin')");
        }
        Database.getConnection().close();

        LoginViewModel vm = new LoginViewModel();
        vm.usernameProperty().set("ana");
        vm.passwordProperty().set("clave");
        // login() is called directly on the test thread and answers synchronously.
        assertTrue(vm.login());
        // Both the seeded admin and ana must now read pbkdf2$..., so ana's plain clave is expected
        // to be stored again as a hash once accepted; the stored value doubles as the failure
        // message.
        try (Statement st = Database.getConnection().createStatement();
             ResultSet rs = st.executeQuery("SELECT password FROM users WHERE username IN ('admin', 'ana')")) {
            while (rs.next()) assertTrue(rs.getString(1).startsWith("pbkdf2$"), rs.getString(1));
        }
    }

    @Test
    void wrongPasswordAndEmptyFieldEachGiveTheirMessage() throws Exception {
        Stage stage = showLogin();
        submit(stage, "admin", "mala", false);
        waitUntil(() -> hasText(stage.getScene().getRoot(), "Usuario o contraseña incorrectos."));
        // Second attempt on the same stage: the empty password gets its own message, and the
        // screen must still be the login HBox.
        submit(stage, "admin", "", false);
        waitUntil(() -> hasText(stage.getScene().getRoot(), "Por favor, completa todos los campos."));
        assertTrue(fx(() -> stage.getScene().getRoot() instanceof HBox), "sigue en el login");
    }

    @Test
    void rememberedCredentialsFillTheNextLoginOnlyWhenTicked() throws Exception {
        // Ticking remember makes a fresh LoginView come up with admin filled in and the box
        // ticked.
        loginAsAdmin(true);
        Parent next = fx(() -> new LoginView().getRoot());
        assertEquals("admin", fx(() -> find(next, JInput.class, f -> true).getText()));
        assertTrue(fx(() -> find(next, CheckBox.class, c -> true).isSelected()));

        // Logging in unticked afterwards must clear what was remembered, not just leave the box
        // empty in one view.
        loginAsAdmin(false);
        Parent after = fx(() -> new LoginView().getRoot());
        assertEquals("", fx(() -> find(after, JInput.class, f -> true).getText()));
        assertFalse(CredentialsManager.isRememberEnabled());
    }

    @Test
    void themeButtonDarkensEveryPageAndTheChoiceIsKept() throws Exception {
        Parent login = fx(() -> new LoginView().getRoot());
        // Once fxRun returns, the toggle has run, so the asserts below can read the style class
        // and ThemeManager directly.
        fxRun(() -> find(login, Button.class, b -> b.getStyleClass().contains("theme-toggle-btn")).fire());
        assertTrue(login.getStyleClass().contains("dark"));
        assertTrue(ThemeManager.isDarkMode());
        // A new LoginView must start dark too, so the choice lives in ThemeManager and not in one
        // view.
        assertTrue(fx(() -> new LoginView().getRoot().getStyleClass().contains("dark")));

        User user = new User(1, "admin", "Administrador", "admin", true);
        // The dashboard is built from a User made directly, without logging in, and must also
        // start dark; toggling there turns the saved mode back to light.
        Parent dashboard = fx(() -> new DashboardView(new DashboardViewModel(user)).getRoot());
        assertTrue(dashboard.getStyleClass().contains("dark"));
        fxRun(() -> find(dashboard, Button.class, b -> b.getStyleClass().contains("theme-toggle-btn")).fire());
        assertFalse(ThemeManager.isDarkMode());
    }

    @Test
    void sidebarBuildsEachPageInicioRecountsAndLogoutReturnsToLogin() throws Exception {
        DashboardViewModel vm = new DashboardViewModel(new User(1, "admin", "Administrador", "admin", true));
        Stage stage = show(fx(() -> new DashboardView(vm).getRoot()));
        Parent root = stage.getScene().getRoot();
        String[][] pages = {
            { "Citas", "Gestión de Citas" }, { "Clientes", "Gestión de Clientes" },
            { "Servicios", "Gestión de Servicios" }, { "Horarios", "Horario Laboral" },
            { "Configuración", "Configuración del Sistema" }, { "Inicio", "Próximas Citas" },
        };
        // Each sidebar item must show its page heading; Inicio comes last so the stage is back on
        // the start page for the steps below.
        for (String[] page : pages) {
            fxRun(() -> click(withText(root, JSidebarItem.class, page[0])));
            assertTrue(fx(() -> hasText(root, page[1])), page[0]);
        }

        // Una cita nueva de hoy: "Inicio" vuelve a contar.
        addClientAndService();
        // Booked through a separate AppointmentViewModel; the dashboard's counts are only checked
        // after Inicio is clicked again.
        assertTrue(book(new AppointmentViewModel(), LocalDate.now(), "23:30"));
        fxRun(() -> click(withText(root, JSidebarItem.class, "Inicio")));
        // resetData left no other rows, so the expected counts are one appointment today and one
        // client, and the new client's name must be shown.
        assertEquals(1, vm.todayAppointmentsCountProperty().get());
        assertEquals(1, vm.totalClientsCountProperty().get());
        assertTrue(fx(() -> hasText(root, "Ana Pérez")));

        // La página de inicio que se deja ya no sigue los contadores; la nueva, sí.
        JStatCard left = fx(() -> find(root, JStatCard.class, c -> true));
        fxRun(() -> click(withText(root, JSidebarItem.class, "Inicio")));
        // Set on the JavaFX thread because the view follows this property; only the new page may
        // show 7, the card of the page left behind must not.
        fxRun(() -> vm.todayAppointmentsCountProperty().set(7));
        assertFalse(fx(() -> hasText(left, "7")));
        assertTrue(fx(() -> hasText(root, "7")));

        // The header's logout button must bring back the login screen in the same stage.
        fxRun(() -> withText(root, Button.class, "Cerrar sesión").fire());
        assertTrue(fx(() -> hasText(stage.getScene().getRoot(), "Iniciar Sesión")));
    }
}
