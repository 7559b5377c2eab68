/*
 * Builds a placeholder user management screen: a centered title and a "coming soon" subtitle
 * inside a StackPane, with no data or actions.
 */
package com.ixlero.view;

import com.jjarroyo.components.JLabel;

import javafx.geometry.Pos;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

public class UsersView {

    private StackPane root;

    public UsersView() {
        this.root = new StackPane();
        this.root.getStyleClass().add("dashboard-content");
        
        VBox container = new VBox(10);
        container.setAlignment(Pos.CENTER);
        
        JLabel title = new JLabel("Gestión de Usuarios");
        title.getStyleClass().add("h2");
        
        JLabel subtitle = new JLabel("Próximamente...");
        subtitle.getStyleClass().add("text-muted");
        
        container.getChildren().addAll(title, subtitle);
        
        this.root.getChildren().add(container);
    }

    /**
     * Returns the root built in the constructor, the same node on every call.
     */
    public StackPane getRoot() {
        return root;
    }
}
