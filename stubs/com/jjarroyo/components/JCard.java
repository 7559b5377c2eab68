// Stand-in for the com.jjarroyo component library: a VBox with the "card" style class.
package com.jjarroyo.components;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.layout.VBox;

public class JCard extends VBox {

    public JCard() {
        getStyleClass().add("card");
        setPadding(new Insets(20));
    }

    public void setBody(Node body) {
        getChildren().setAll(body);
    }
}
