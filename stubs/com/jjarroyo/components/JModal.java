// Stand-in for the com.jjarroyo component library: shows content in a card over a dimmed modal container.
package com.jjarroyo.components;

import com.jjarroyo.JJArroyo;

import javafx.scene.Node;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;

public class JModal {

    public enum Size { SMALL, MEDIUM, LARGE }

    private final StackPane backdrop = new StackPane();

    public JModal(Node content, Size size) {
        StackPane panel = new StackPane(content);
        panel.getStyleClass().add("card");
        panel.setMaxWidth(switch (size) {
            case SMALL -> 420;
            case MEDIUM -> 640;
            case LARGE -> 860;
        });
        panel.setMaxHeight(Region.USE_PREF_SIZE);

        backdrop.setStyle("-fx-background-color: rgba(0, 0, 0, 0.5);");
        backdrop.getChildren().add(panel);
    }

    public void show() {
        JJArroyo.getModalContainer().getChildren().add(backdrop);
    }

    public void close() {
        JJArroyo.getModalContainer().getChildren().remove(backdrop);
    }
}
