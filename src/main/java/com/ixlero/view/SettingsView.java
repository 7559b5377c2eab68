/*
 * Builds the system settings screen: a header with a save button above a scrollable column of
 * cards. The business name, phone, email, address and currency symbol inputs are bound both ways
 * to a SettingsViewModel. Typing updates the view model directly, and the save button asks the
 * view model to persist its current values, then reports the result in a toast. The second card
 * holds only a title and a description, with no inputs.
 */
package com.ixlero.view;

import com.jjarroyo.components.JButton;
import com.jjarroyo.components.JCard;
import com.jjarroyo.components.JIcon;
import com.jjarroyo.components.JInput;
import com.jjarroyo.components.JLabel;
import com.jjarroyo.components.JParagraph;
import com.jjarroyo.components.JToast;
import com.ixlero.viewmodel.SettingsViewModel;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

/**
 * Vista de Configuración del Sistema.
 * 
 * <p>Permite administrar los datos del negocio, parámetros globales y apariencia.</p>
 */
public class SettingsView {

    private StackPane root;
    /**
     * Holds the settings the inputs edit; binding copies its starting values into the inputs when
     * the form is built.
     */
    private SettingsViewModel viewModel = new SettingsViewModel();

    public SettingsView() {
        buildUI();
    }

    private void buildUI() {
        root = new StackPane();
        root.getStyleClass().add("dashboard-content");
        root.setPadding(new Insets(24));

        VBox layout = new VBox(24);
        layout.setAlignment(Pos.TOP_LEFT);

        // --- HEADER ---
        HBox header = new HBox();
        header.setAlignment(Pos.CENTER_LEFT);
        
        JLabel title = new JLabel("Configuración del Sistema");
        title.getStyleClass().add("h3");
        
        Region spacer = new Region();
        HBox.setHgrow(spacer, Priority.ALWAYS);
        
        JButton btnSave = new JButton("Guardar Cambios", JIcon.SAVE);
        btnSave.getStyleClass().addAll("btn", "btn-primary");
        // saveSettings returns whether saving worked; either way a toast appears for 2000 at the
        // top center of the window holding this view. root.getScene() is non-null only once the
        // view is in a scene, which is the case whenever the button can be clicked.
        btnSave.setOnAction(e -> {
            if (viewModel.saveSettings()) {
                JToast.show(root.getScene().getWindow(), "Configuración guardada correctamente", JToast.Type.SUCCESS, JToast.Position.TOP_CENTER, 2000);
            } else {
                JToast.show(root.getScene().getWindow(), "Error al guardar la configuración", JToast.Type.DANGER, JToast.Position.TOP_CENTER, 2000);
            }
        });
        
        header.getChildren().addAll(title, spacer, btnSave);

        // --- FORMULARIO ---
        VBox formCards = new VBox(20);

        // Sección Negocio
        JCard businessCard = new JCard();
        VBox businessContent = new VBox(16);
        JLabel bizTitle = new JLabel("Información del Negocio");
        bizTitle.getStyleClass().add("h5");
        
        // Grid de dos columnas para los campos
        GridPane grid = new GridPane();
        grid.setHgap(20);
        grid.setVgap(16);
        
        JInput nameInput = new JInput("Nombre del Negocio");
        nameInput.setModern(true);
        nameInput.textProperty().bindBidirectional(viewModel.businessNameProperty());
        
        JInput phoneInput = new JInput("Teléfono");
        phoneInput.setModern(true);
        phoneInput.textProperty().bindBidirectional(viewModel.businessPhoneProperty());
        
        JInput emailInput = new JInput("Correo Electrónico");
        emailInput.setModern(true);
        emailInput.textProperty().bindBidirectional(viewModel.businessEmailProperty());
        
        JInput addressInput = new JInput("Dirección Física");
        addressInput.setModern(true);
        addressInput.textProperty().bindBidirectional(viewModel.businessAddressProperty());
        
        JInput currencyInput = new JInput("Símbolo de Moneda");
        currencyInput.setModern(true);
        currencyInput.textProperty().bindBidirectional(viewModel.currencySymbolProperty());

        // Row 0 holds name and phone, row 1 holds email and currency, and row 2 holds the address,
        // which spans both columns (column span 2, row span 1).
        grid.add(nameInput.createWithLabel("Nombre Comercial", false), 0, 0);
        grid.add(phoneInput.createWithLabel("Teléfono de Contacto", false), 1, 0);
        grid.add(emailInput.createWithLabel("Email del Negocio", false), 0, 1);
        grid.add(currencyInput.createWithLabel("Moneda", false), 1, 1);
        grid.add(addressInput.createWithLabel("Dirección", false), 0, 2, 2, 1);
        
        // Two 50 percent constraints split the grid width evenly, so both columns line up whatever
        // the label lengths.
        ColumnConstraints col1 = new ColumnConstraints();
        col1.setPercentWidth(50);
        ColumnConstraints col2 = new ColumnConstraints();
        col2.setPercentWidth(50);
        grid.getColumnConstraints().addAll(col1, col2);

        businessContent.getChildren().addAll(bizTitle, grid);
        businessCard.setBody(businessContent);

        // Sección Apariencia (Placeholder)
        JCard themeCard = new JCard();
        VBox themeContent = new VBox(12);
        JLabel themeTitle = new JLabel("Preferencias de Visualización");
        themeTitle.getStyleClass().add("h5");
        JParagraph themeText = new JParagraph("Ajusta cómo se ve el sistema para todos los usuarios.");
        themeText.addClass("text-sm", "text-slate-500");
        
        themeContent.getChildren().addAll(themeTitle, themeText);
        themeCard.setBody(themeContent);

        formCards.getChildren().addAll(businessCard, themeCard);

        // ScrollPane para el contenido
        ScrollPane scrollPane = new ScrollPane(formCards);
        // Stretches the cards to the viewport width so only vertical scrolling occurs; the
        // transparent styles let the dashboard background show through.
        scrollPane.setFitToWidth(true);
        scrollPane.setStyle("-fx-background-color: transparent; -fx-background: transparent;");
        // Gives the scroll pane all the height left under the header.
        VBox.setVgrow(scrollPane, Priority.ALWAYS);

        layout.getChildren().addAll(header, scrollPane);
        root.getChildren().add(layout);
    }

    public StackPane getRoot() {
        return root;
    }
}
