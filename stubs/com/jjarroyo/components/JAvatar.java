// Stand-in for the com.jjarroyo component library: initials on a coloured circle.
package com.jjarroyo.components;

import javafx.scene.control.Label;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;

public class JAvatar extends StackPane {

    public enum Size { MD }

    private final Circle circle = new Circle(18, Color.web("#3b82f6"));

    public JAvatar(String initials) {
        Label text = new Label(initials);
        text.setStyle("-fx-text-fill: white; -fx-font-weight: bold; -fx-font-size: 14px;");
        getStyleClass().add("avatar");
        getChildren().addAll(circle, text);
    }

    /** MD is the only size: a circle of radius 18. */
    public void setSize(Size size) {
        circle.setRadius(18);
    }
}
