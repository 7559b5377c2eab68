// Stand-in for the com.jjarroyo component library: an editable list of "HH:mm" times every half hour.
package com.jjarroyo.components;

import javafx.scene.control.ComboBox;

public class JTimePicker extends ComboBox<String> {

    public JTimePicker(String initial) {
        for (int minutes = 0; minutes < 24 * 60; minutes += 30) {
            getItems().add(String.format("%02d:%02d", minutes / 60, minutes % 60));
        }
        setEditable(true);
        setPrefWidth(100);
        setValue(initial);
    }
}
