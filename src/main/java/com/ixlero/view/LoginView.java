/*
 * Builds the two-panel login screen: a branding column on the left and a form column on the right,
 * with a theme toggle pinned to the form's top-right corner. The username and password inputs are
 * bound both ways to LoginViewModel, and its status message sets the alert text. Saved credentials
 * from CredentialsManager prefill the fields at construction. After a successful login, the
 * remember-me choice is saved or cleared, and then the scene's root is replaced by a
 * DashboardView. The theme is the "dark" style class on the root, and ThemeManager persists it.
 */
package com.ixlero.view;

import com.jjarroyo.components.JAlert;
import com.jjarroyo.components.JButton;
import com.jjarroyo.components.JCheckBox;
import com.jjarroyo.components.JIcon;
import com.jjarroyo.components.JInput;
import com.jjarroyo.components.JPasswordInput;
import com.ixlero.util.CredentialsManager;
import com.ixlero.util.ThemeManager;
import com.ixlero.viewmodel.LoginViewModel;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

/**
 * Vista de login con diseño de dos paneles.
 * - Panel izquierdo: branding / identidad del sistema
 * - Panel derecho: formulario de login
 */
public class LoginView {

    private HBox root;
    private LoginViewModel viewModel;

    /**
     * The view model must exist before buildUI runs, because buildUI binds every input and
     * listener to it.
     */
    public LoginView() {
        this.viewModel = new LoginViewModel();
        buildUI();
    }

    private void buildUI() {
        // Raíz: dos paneles horizontales
        root = new HBox();
        // The 900x600 preferred size sets the initial window size. Both panels get Hgrow ALWAYS,
        // so extra width beyond the branding panel's 420 preferred width is shared between them.
        root.setPrefSize(900, 600);
        root.getStyleClass().add("root");

        // ========================================
        // PANEL IZQUIERDO — Branding
        // ========================================
        VBox brandingPanel = new VBox(20);
        brandingPanel.getStyleClass().add("login-branding");
        brandingPanel.setAlignment(Pos.CENTER);
        brandingPanel.setPrefWidth(420);
        HBox.setHgrow(brandingPanel, Priority.ALWAYS);

        Label brandTitle = new Label("Sistema de Citas");
        brandTitle.getStyleClass().add("branding-title");



        Label brandSubtitle = new Label("Gestiona tus citas de forma rápida, sencilla y profesional.");
        brandSubtitle.getStyleClass().add("branding-subtitle");
        brandSubtitle.setWrapText(true);
        brandSubtitle.setAlignment(Pos.CENTER);

        brandingPanel.getChildren().addAll(brandTitle, brandSubtitle);

        // ========================================
        // PANEL DERECHO — Formulario de Login
        // ========================================
        StackPane formPanel = new StackPane();
        HBox.setHgrow(formPanel, Priority.ALWAYS);
        formPanel.getStyleClass().add("login-form-container");

        // Contenedor que limita el ancho
        VBox container = new VBox();
        container.setAlignment(Pos.CENTER);
        // The outer container is capped at 480 and the card inside it at 340, so the form stays
        // narrow and centered however wide the right panel grows.
        container.setMaxWidth(480);

        VBox card = new VBox(20);
        card.setAlignment(Pos.CENTER_LEFT);
        card.setMaxWidth(340);
        card.setPadding(new Insets(40, 0, 40, 0));

        // Titulo de la tarjeta
        Label loginTitle = new Label("Iniciar Sesión");
        loginTitle.getStyleClass().add("login-title");

        Label loginSubtitle = new Label("Accede a tu cuenta para gestionar tus citas");
        loginSubtitle.getStyleClass().add("login-subtitle");
        loginSubtitle.setWrapText(true);

        // Mensaje de estado / error
        JAlert alert = new JAlert();
        alert.setDismissible(true);
        alert.setIcon(JIcon.ERROR);
        alert.getStyleClass().addAll("alert-danger", "alert-light");

        // Bind del mensaje de estado
        viewModel.statusMessageProperty().addListener((obs, oldVal, newVal) -> {
            alert.setText(newVal);
        });

        // Campos de entrada modernos
        VBox inputsArea = new VBox(18);
        inputsArea.setPadding(new Insets(10, 0, 0, 0));

        JInput usernameInput = new JInput("Ingresa tu usuario");
        usernameInput.setModern(true);
        usernameInput.textProperty().bindBidirectional(viewModel.usernameProperty());
        
        JPasswordInput passwordInput = new JPasswordInput("••••••••");
        passwordInput.setModern(true);
        passwordInput.getPasswordField().textProperty().bindBidirectional(viewModel.passwordProperty());

        inputsArea.getChildren().addAll(
            usernameInput.createWithLabel("Usuario", false),
            passwordInput.createWithLabel("Contraseña", false)
        );

        // Fila de opciones: "Recordar credenciales" + "Olvidó contraseña"
        JCheckBox rememberMe = new JCheckBox("Recordar credenciales");
        rememberMe.setCursor(javafx.scene.Cursor.HAND);

        // Cargar si ya estaban guardadas
        if (CredentialsManager.isRememberEnabled()) {
            // This prefill runs after the bidirectional bindings above, so setting the view model
            // properties also fills both inputs. When remembering is disabled, the fields start
            // with whatever values the view model holds.
            viewModel.usernameProperty().set(CredentialsManager.getSavedUsername());
            viewModel.passwordProperty().set(CredentialsManager.getSavedPassword());
            rememberMe.setSelected(true);
        }

        HBox optionsRow = new HBox();
        optionsRow.setAlignment(Pos.CENTER_LEFT);
        Region optSpacer = new Region();
        HBox.setHgrow(optSpacer, Priority.ALWAYS);
        Label forgotLink = new Label("¿Olvidaste tu contraseña?");
        forgotLink.getStyleClass().add("login-link");
        optionsRow.getChildren().addAll(rememberMe, optSpacer, forgotLink);

        // Botón ingresar
        JButton btnLogin = new JButton("INGRESAR");
        btnLogin.setMaxWidth(Double.MAX_VALUE);
        btnLogin.getStyleClass().add("btn-lg");
        // The boolean returned by the first lambda is passed to the second as success. On false
        // nothing happens here, so failure feedback can only come through the status message
        // listener above.
        btnLogin.setOnActionAsync(
                () -> viewModel.login(), // El ViewModel hace el trabajo pesado
                success -> {
                    if (success) {
                        // Guardar o borrar credenciales
                        if (rememberMe.isSelected()) {
                            // Credentials are saved or cleared only after a successful login, so a
                            // failed attempt leaves previously stored credentials untouched.
                            CredentialsManager.saveCredentials(
                                    viewModel.usernameProperty().get(),
                                    viewModel.passwordProperty().get());
                        } else {
                            CredentialsManager.clearCredentials();
                        }

                        System.out.println("[UI] Navegando al dashboard...");
                        // Platform.runLater queues the scene swap onto the JavaFX application
                        // thread.
                        javafx.application.Platform.runLater(() -> {
                            com.ixlero.viewmodel.DashboardViewModel dashboardViewModel = new com.ixlero.viewmodel.DashboardViewModel(
                                    viewModel.getLoggedUser());
                            DashboardView dashboardView = new DashboardView(dashboardViewModel);
                            // The stage is read from root's scene before setRoot, because once the
                            // dashboard replaces root, root no longer belongs to a scene. The same
                            // scene and window are reused and then maximized.
                            javafx.stage.Stage stage = (javafx.stage.Stage) root.getScene().getWindow();
                            root.getScene().setRoot(dashboardView.getRoot());
                            stage.setMaximized(true);
                        });
                    }
                });

        // Ensamblar el interior de la tarjeta
        card.getChildren().addAll(loginTitle, loginSubtitle, alert, inputsArea, optionsRow, btnLogin);

        container.getChildren().add(card);

        // Botón de modo oscuro / claro
        JButton modeToggle = new JButton("", ThemeManager.isDarkMode() ? JIcon.SUN : JIcon.MOON);
        modeToggle.getStyleClass().addAll("btn", "btn-circle", "theme-toggle-btn");
        modeToggle.setCursor(javafx.scene.Cursor.HAND);
        
        // Aplicar tema inicial guardado
        if (ThemeManager.isDarkMode()) {
            // The initial icon and this class both come from ThemeManager.isDarkMode(), so they
            // agree: the sun icon shows while dark mode is on.
            root.getStyleClass().add("dark");
        }

        modeToggle.setOnAction(e -> {
            // The root's own style class, not ThemeManager, decides the current state. Each click
            // flips it, swaps the icon and persists the new choice.
            if (root.getStyleClass().contains("dark")) {
                root.getStyleClass().remove("dark");
                modeToggle.setIcon(JIcon.MOON);
                ThemeManager.saveTheme(false);
            } else {
                root.getStyleClass().add("dark");
                modeToggle.setIcon(JIcon.SUN);
                ThemeManager.saveTheme(true);
            }
        });

        StackPane.setAlignment(modeToggle, Pos.TOP_RIGHT);
        StackPane.setMargin(modeToggle, new Insets(20, 20, 0, 0));

        // The toggle is added after the container, so it is painted above the form in the
        // StackPane, anchored 20 pixels from the top and right edges.
        formPanel.getChildren().addAll(container, modeToggle);

        // Añadir ambos paneles al root
        root.getChildren().addAll(brandingPanel, formPanel);
    }

    public HBox getRoot() {
        return root;
    }
}
