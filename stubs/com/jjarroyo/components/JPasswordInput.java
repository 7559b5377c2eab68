// Stand-in for the com.jjarroyo component library: a PasswordField that can come with a label above it.
package com.jjarroyo.components;

import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.layout.VBox;

public class JPasswordInput {

    private final PasswordField field = new PasswordField();
    private boolean modern;

    public JPasswordInput(String prompt) {
        field.setPromptText(prompt);
    }

    public void setModern(boolean modern) {
        this.modern = modern;
    }

    public PasswordField getPasswordField() {
        return field;
    }

    /** The flag is always false in this program and changes nothing. */
    public VBox createWithLabel(String label, boolean flag) {
        Label caption = new Label(label);
        caption.setStyle("-fx-font-size: 12px; -fx-font-weight: 600;");
        return new VBox(4, caption, field);
    }
}
