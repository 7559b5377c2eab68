// Stand-in for the com.jjarroyo component library: a message box that hides when it has no text.
package com.jjarroyo.components;

import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

public class JAlert extends HBox {

    private final Label message = new Label();
    private final Button close = new Button("✕");

    public JAlert() {
        super(8);
        getStyleClass().add("alert");
        setAlignment(Pos.CENTER_LEFT);
        managedProperty().bind(visibleProperty());
        setVisible(false);

        message.setWrapText(true);
        message.setMaxWidth(Double.MAX_VALUE);
        HBox.setHgrow(message, Priority.ALWAYS);

        close.getStyleClass().add("alert-close");
        close.setOnAction(e -> setVisible(false));
        close.managedProperty().bind(close.visibleProperty());
        close.setVisible(false);

        getChildren().addAll(message, close);
    }

    /** A null or empty text hides the alert. */
    public void setText(String text) {
        message.setText(text);
        setVisible(text != null && !text.isEmpty());
    }

    public void setIcon(JIcon icon) {
        message.setGraphic(icon.view());
    }

    public void setDismissible(boolean dismissible) {
        close.setVisible(dismissible);
    }
}
