// Stand-in for the com.jjarroyo component library: a TextField that can come with a label above it.
package com.jjarroyo.components;

import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

public class JInput extends TextField {

    private boolean modern;

    public JInput(String prompt) {
        setPromptText(prompt);
    }

    public void setModern(boolean modern) {
        this.modern = modern;
    }

    /** The flag is always false in this program and changes nothing. */
    public VBox createWithLabel(String label, boolean flag) {
        Label caption = new Label(label);
        caption.setStyle("-fx-font-size: 12px; -fx-font-weight: 600;");
        return new VBox(4, caption, this);
    }
}
