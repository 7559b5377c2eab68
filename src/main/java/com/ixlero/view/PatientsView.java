/*
 * Shows a placeholder page for patient management: a centered title and a muted "Próximamente..."
 * subtitle stacked inside a StackPane styled as dashboard content. It has no view model or
 * interaction, and callers place the pane obtained from getRoot.
 */
package com.ixlero.view;

import com.jjarroyo.components.JLabel;

import javafx.geometry.Pos;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

public class PatientsView {
    private StackPane root;
    
    public PatientsView() {
        root = new StackPane();
        root.getStyleClass().add("dashboard-content");
        
        VBox content = new VBox(10);
        content.setAlignment(Pos.CENTER);
        
        JLabel title = new JLabel("Gestión de Pacientes");
        title.getStyleClass().add("h2");
        
        JLabel subtitle = new JLabel("Próximamente...");
        subtitle.getStyleClass().add("text-muted");
        
        content.getChildren().addAll(title, subtitle);
        root.getChildren().add(content);
    }
    
    public StackPane getRoot() {
        return root;
    }
}
