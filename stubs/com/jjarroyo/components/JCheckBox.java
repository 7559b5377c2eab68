// Stand-in for the com.jjarroyo component library: a plain CheckBox.
package com.jjarroyo.components;

import javafx.scene.control.CheckBox;

public class JCheckBox extends CheckBox {

    public JCheckBox(String text) {
        super(text);
    }
}
