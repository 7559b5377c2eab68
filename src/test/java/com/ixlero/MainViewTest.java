/*
 * Checks the greeting view without touching the database: a name sent with Saludar is greeted and
 * the field emptied, and a second press with the empty field shows a prompt instead.
 */
package com.ixlero;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixlero.view.MainView;

import org.junit.jupiter.api.Test;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

class MainViewTest extends FxTestSupport {

    @Test
    void greetsANameAndAsksForOneWhenEmpty() throws Exception {
        Parent root = fx(() -> new MainView().getRoot());
        TextField input = find(root, TextField.class, f -> true);
        // The result is taken as the first Label whose text property is bound, and it is read
        // straight after each fxRun, which has already waited for the click.
        Label result = find(root, Label.class, l -> l.textProperty().isBound());

        fxRun(() -> {
            input.setText("Ana");
            withText(root, Button.class, "Saludar").fire();
        });
        assertEquals("¡Hola, Ana, desde el ViewModel", result.getText());
        assertEquals("", input.getText());

        fxRun(() -> withText(root, Button.class, "Saludar").fire());
        assertEquals("Por favor ingresa un nombre.", result.getText());
    }
}
