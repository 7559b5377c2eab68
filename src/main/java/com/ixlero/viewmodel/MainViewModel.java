package com.ixlero.viewmodel;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * ──────────────────────────────────────────────────────────────────
 * PATRÓN MVVM + REACTIVO
 *
 * El ViewModel es el puente entre la Vista y el Modelo.
 * NO conoce la vista, pero la vista SÍ conoce el ViewModel.
 *
 * Aquí definimos las "propiedades observables" que la vista
 * puede enlazar (bind) sin necesidad de saber de dónde vienen
 * esos datos.
 *
 * Ventaja: si cambiamos el origen de datos, SOLO tocamos el ViewModel.
 * ──────────────────────────────────────────────────────────────────
 */
public class MainViewModel {

    /**
     * Propiedad reactiva: guarda el texto que el usuario escribió.
     * El "Reactive" significa que cualquier componente que escuche
     * un StringProperty se actualiza automáticamente cuando el valor cambia.
     */
    private final StringProperty userInput = new SimpleStringProperty("");

    /**
     * Propiedad reactiva: guarda el mensaje de salida que se
     * mostrará en la vista. La vista solo bindea a esta propiedad.
     */
    private final StringProperty greetingMessage = new SimpleStringProperty("Esperando entrada...");

    /**
     * Método que la vista llama para enviar la entrada.
     * El ViewModel toma el valor de userInput y genera el mensaje.
     */
    public void submitAction() {
        String input = userInput.get(); // Obtiene el valor del StringProperty
        if (input != null && !input.trim().isEmpty()) {
            // Modifica el StringProperty → la vista se actualiza sola
            greetingMessage.set("¡Hola, " + input + ", desde el ViewModel");
            // Limpia el campo después del envío
            userInput.set("");
        } else {
            greetingMessage.set("Por favor ingresa un nombre.");
        }
    }

    // --- Getters que la vista usa para hacer "bind" ---

    public StringProperty userInputProperty() {
        return userInput;
    }

    public StringProperty greetingMessageProperty() {
        return greetingMessage;
    }
}
