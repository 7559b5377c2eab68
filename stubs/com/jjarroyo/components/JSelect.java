// Stand-in for the com.jjarroyo component library: a ComboBox whose text comes from a Function.
package com.jjarroyo.components;

import java.util.function.Function;

import javafx.beans.property.ObjectProperty;
import javafx.scene.control.ComboBox;
import javafx.util.StringConverter;

public class JSelect<T> extends ComboBox<T> {

    private boolean searchable;

    public JSelect() {
        setMaxWidth(Double.MAX_VALUE);
    }

    public void setConverter(Function<T, String> toText) {
        setConverter(new StringConverter<T>() {
            @Override
            public String toString(T item) {
                return item == null ? "" : toText.apply(item);
            }

            @Override
            public T fromString(String text) {
                return null;
            }
        });
    }

    public void setPlaceholder(String text) {
        setPromptText(text);
    }

    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
    }

    public void setSelectedItem(T item) {
        setValue(item);
    }

    public ObjectProperty<T> selectedItemProperty() {
        return valueProperty();
    }
}
