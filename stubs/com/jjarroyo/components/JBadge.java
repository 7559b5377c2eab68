// Stand-in for the com.jjarroyo component library: a small Label styled by the "badge" classes.
package com.jjarroyo.components;

import javafx.scene.control.Label;

public class JBadge extends Label {

    public JBadge(String text) {
        super(text);
        getStyleClass().add("badge");
    }

    public void addClass(String... classes) {
        getStyleClass().addAll(classes);
    }
}
