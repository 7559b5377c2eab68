// Stand-in for the com.jjarroyo component library: a top bar with a brand, toolbar items and the user's profile.
package com.jjarroyo.components;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

public class JHeader extends HBox {

    private final HBox brand = new HBox(8);
    private final HBox toolbar = new HBox(8);
    private final HBox profile = new HBox(10);

    public JHeader() {
        super(12);
        getStyleClass().add("header");
        setAlignment(Pos.CENTER_LEFT);
        setPadding(new Insets(8, 16, 8, 16));
        brand.setAlignment(Pos.CENTER_LEFT);
        toolbar.setAlignment(Pos.CENTER_RIGHT);
        profile.setAlignment(Pos.CENTER_LEFT);
        Region spacer = new Region();
        HBox.setHgrow(spacer, Priority.ALWAYS);
        getChildren().addAll(brand, spacer, toolbar, profile);
    }

    /** A null icon and a null or empty title leave the brand empty. */
    public void setBrand(Node icon, String title) {
        brand.getChildren().clear();
        if (icon != null) {
            brand.getChildren().add(icon);
        }
        if (title != null && !title.isEmpty()) {
            Label label = new Label(title);
            label.getStyleClass().add("header-brand-title");
            brand.getChildren().add(label);
        }
    }

    public void addToolbarItem(Node item) {
        toolbar.getChildren().add(item);
    }

    public void setUserProfile(String name, String role, String initials, Runnable onLogout) {
        JAvatar avatar = new JAvatar(initials);
        Label nameLabel = new Label(name);
        nameLabel.setStyle("-fx-font-weight: 600;");
        Label roleLabel = new Label(role);
        roleLabel.getStyleClass().add("text-muted");
        Button logout = new Button("Cerrar sesión");
        logout.getStyleClass().addAll("btn", "btn-sm");
        logout.setOnAction(e -> onLogout.run());
        profile.getChildren().setAll(avatar, new VBox(nameLabel, roleLabel), logout);
    }
}
