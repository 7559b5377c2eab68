// Stand-in for the com.jjarroyo component library: a Label with an optional icon.
package com.jjarroyo.components;

import javafx.scene.control.Label;

public class JLabel extends Label {

    public JLabel() {
    }

    public JLabel(String text) {
        super(text);
    }

    public JLabel(String text, JIcon icon) {
        super(text, icon.view());
    }

    public void addClass(String... classes) {
        getStyleClass().addAll(classes);
    }
}
