// Stand-in for the com.jjarroyo component library: a plain DatePicker.
package com.jjarroyo.components;

import java.time.LocalDate;

import javafx.scene.control.DatePicker;

public class JDatePicker extends DatePicker {

    public JDatePicker(LocalDate date) {
        super(date);
    }
}
