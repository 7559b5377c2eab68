// Stand-in for the com.jjarroyo component library: a side menu with a brand row that can collapse to icons.
package com.jjarroyo.components;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

public class JSidebar extends VBox {

    private final HBox brandIcon = new HBox();
    private final Label brandTitle = new Label();
    private final VBox menu = new VBox(4);
    private final ObservableList<JSidebarItem> items = FXCollections.observableArrayList();
    private final BooleanProperty expanded = new SimpleBooleanProperty(true);

    public JSidebar() {
        super(16);
        getStyleClass().add("sidebar");
        setPadding(new Insets(12));

        brandTitle.getStyleClass().add("sidebar-brand-title");
        brandTitle.managedProperty().bind(brandTitle.visibleProperty());
        Region spacer = new Region();
        HBox.setHgrow(spacer, Priority.ALWAYS);
        Button toggle = new Button("≡");
        toggle.getStyleClass().add("sidebar-toggle");
        toggle.setOnAction(e -> expanded.set(!expanded.get()));
        HBox brandRow = new HBox(8, brandIcon, brandTitle, spacer, toggle);
        brandRow.setAlignment(Pos.CENTER_LEFT);

        items.addListener((ListChangeListener<JSidebarItem>) change -> {
            menu.getChildren().setAll(items);
            showExpanded(expanded.get());
        });
        expanded.addListener((obs, old, value) -> showExpanded(value));

        getChildren().addAll(brandRow, menu);
    }

    public void setBrand(Node icon, String title) {
        brandIcon.getChildren().setAll(icon);
        brandTitle.setText(title);
    }

    public ObservableList<JSidebarItem> getItems() {
        return items;
    }

    public BooleanProperty expandedProperty() {
        return expanded;
    }

    private void showExpanded(boolean value) {
        brandTitle.setVisible(value);
        for (JSidebarItem item : items) {
            item.setContentDisplay(value ? ContentDisplay.LEFT : ContentDisplay.GRAPHIC_ONLY);
        }
    }
}
