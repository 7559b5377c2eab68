/*
 * Starts the JavaFX application by wrapping the login view's root in a scene, adding the classpath
 * stylesheet, and showing the titled window.
 */
package com.ixlero;

import com.ixlero.view.LoginView;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Punto de entrada: abre la ventana con la pantalla de login.
 */
public class App extends Application {

    @Override
    public void start(Stage stage) {
        Scene scene = new Scene(new LoginView().getRoot());
        // If /styles.css is missing from the classpath, getResource returns null and startup fails
        // on this line.
        scene.getStylesheets().add(App.class.getResource("/styles.css").toExternalForm());
        stage.setTitle("Sistema de Citas");
        stage.setScene(scene);
        stage.show();
    }

    public static void main(String[] args) {
        launch(args);
    }
}
