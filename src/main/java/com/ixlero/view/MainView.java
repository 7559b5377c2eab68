package com.ixlero.view;

import com.ixlero.viewmodel.MainViewModel;

import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

/**
 * Vista (View) - Solo contiene código declarativo visual.
 * Conecta sus controles con las propiedades del ViewModel
 * mediante Data Binding (Enlace Observable).
 */
public class MainView {

    private VBox root;
    private MainViewModel viewModel;

    /**
     * The view model is created first because buildUI binds to its properties.
     */
    public MainView() {
        this.viewModel = new MainViewModel();
        buildUI();
    }

    private void buildUI() {
        // Contenedor principal
        root = new VBox(15);
        root.setAlignment(Pos.CENTER);
        root.getStyleClass().add("root");

        // Título
        Label title = new Label("Arquitectura MVVM ^(Data Binding^)");
        title.getStyleClass().add("title-label");

        // Campo de entrada de texto
        TextField inputField = new TextField();
        inputField.setPromptText("Ingresa tu nombre...");
        inputField.setMaxWidth(250);
        inputField.getStyleClass().add("text-field");

        // Botón de acción
        Button actionButton = new Button("Saludar");
        actionButton.getStyleClass().add("button");
        // El botón llama a un comando lógico del ViewModel
        actionButton.setOnAction(e -> viewModel.submitAction());

        // Etiqueta de mensaje vinculada
        Label resultLabel = new Label();
        resultLabel.getStyleClass().add("subtitle-label");

        // ==========================================
        // ENLACE OBSERVABLE (Data Binding MVVM)
        // ==========================================
        // IMPORTANTE: El campo está vinculado de forma RECÍPROCA (bidireccional)
        // para que al escribir en él, la propiedad se actualice al instante
        inputField.textProperty().bindBidirectional(viewModel.userInputProperty());

        // La etiqueta en pantalla está vinculada en forma UNIDIRECCIONAL
        resultLabel.textProperty().bind(viewModel.greetingMessageProperty());

        // Ensamblar la interfaz
        root.getChildren().addAll(title, inputField, actionButton, resultLabel);
    }

    /**
     * The node is exposed as a Region, so callers cannot rely on it being a VBox.
     */
    public Region getRoot() {
        return root;
    }
}
