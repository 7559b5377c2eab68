// Stand-in for the com.jjarroyo component library: a wrapping text Label.
package com.jjarroyo.components;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.text.TextAlignment;

public class JParagraph extends Label {

    public JParagraph(String text) {
        super(text);
        setWrapText(true);
        setMaxWidth(Double.MAX_VALUE);
    }

    public void setAlignLeft() {
        setAlignment(Pos.CENTER_LEFT);
        setTextAlignment(TextAlignment.LEFT);
    }

    public void setAlignCenter() {
        setAlignment(Pos.CENTER);
        setTextAlignment(TextAlignment.CENTER);
    }

    public void addClass(String... classes) {
        getStyleClass().addAll(classes);
    }
}
