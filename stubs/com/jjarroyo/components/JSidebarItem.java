// Stand-in for the com.jjarroyo component library: a clickable menu entry of JSidebar.
package com.jjarroyo.components;

import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;

public class JSidebarItem extends Label {

    public JSidebarItem(String text, Node icon) {
        super(text, icon);
        getStyleClass().add("sidebar-item");
        setMaxWidth(Double.MAX_VALUE);
        setPadding(new Insets(6, 10, 6, 10));
        setCursor(Cursor.HAND);
    }

    public void setAction(Runnable action) {
        setOnMouseClicked(e -> action.run());
    }

    public void setActive(boolean active) {
        getStyleClass().remove("active");
        if (active) {
            getStyleClass().add("active");
        }
    }
}
