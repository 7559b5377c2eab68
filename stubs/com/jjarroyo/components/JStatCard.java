// Stand-in for the com.jjarroyo component library: a card with a coloured icon, a title and a number.
package com.jjarroyo.components;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

public class JStatCard extends HBox {

    private final StackPane iconBox = new StackPane();
    private final Label title = new Label();
    private final Label value = new Label("0");

    public JStatCard() {
        super(16);
        getStyleClass().addAll("card", "stat-card");
        setAlignment(Pos.CENTER_LEFT);
        setPadding(new Insets(20));
        iconBox.setMinSize(48, 48);
        iconBox.setMaxSize(48, 48);
        value.setStyle("-fx-font-size: 28px; -fx-font-weight: bold;");
        getChildren().addAll(iconBox, new VBox(4, title, value));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** colourName is "info", "warning" or "success". */
    public void setIcon(Node icon, String colourName) {
        String colour = switch (colourName) {
            case "warning" -> "#d97706";
            case "success" -> "#16a34a";
            default -> "#2563eb";
        };
        iconBox.setStyle("-fx-background-color: " + colour + "; -fx-background-radius: 12;");
        icon.setStyle("-fx-text-fill: white; -fx-font-size: 22px;");
        iconBox.getChildren().setAll(icon);
    }

    public void setValue(double number) {
        value.setText(String.valueOf(Math.round(number)));
    }
}
