// Stand-in for the com.jjarroyo component library: a short coloured message in a Popup near the window's top.
package com.jjarroyo.components;

import javafx.animation.PauseTransition;
import javafx.scene.control.Label;
import javafx.stage.Popup;
import javafx.stage.Window;
import javafx.util.Duration;

public class JToast {

    public enum Type { SUCCESS, DANGER }

    public enum Position { TOP_CENTER }

    /** TOP_CENTER is the only position: the popup sits 60px below the top of the window, centred. */
    public static void show(Window owner, String message, Type type, Position position, int millis) {
        Label label = new Label(message);
        String colour = type == Type.SUCCESS ? "#16a34a" : "#dc2626";
        label.setStyle("-fx-background-color: " + colour + "; -fx-text-fill: white; -fx-font-size: 14px; "
                + "-fx-padding: 10 18; -fx-background-radius: 8;");

        Popup popup = new Popup();
        popup.getContent().add(label);
        popup.show(owner, owner.getX(), owner.getY() + 60);
        popup.setX(owner.getX() + (owner.getWidth() - popup.getWidth()) / 2);

        PauseTransition pause = new PauseTransition(Duration.millis(millis));
        pause.setOnFinished(e -> popup.hide());
        pause.play();
    }
}
