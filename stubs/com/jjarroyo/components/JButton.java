// Stand-in for the com.jjarroyo component library: a Button with an icon and a background action.
package com.jjarroyo.components;

import java.util.function.Consumer;
import java.util.function.Supplier;

import javafx.concurrent.Task;
import javafx.scene.control.Button;

public class JButton extends Button {

    public JButton(String text) {
        super(text);
    }

    public JButton(String text, JIcon icon) {
        super(text, icon.view());
    }

    public void setIcon(JIcon icon) {
        setGraphic(icon.view());
    }

    /** A click runs task on a daemon thread, then gives its result to onDone on the FX thread. */
    public <T> void setOnActionAsync(Supplier<T> task, Consumer<T> onDone) {
        setOnAction(e -> {
            setDisable(true);
            Task<T> work = new Task<>() {
                @Override
                protected T call() {
                    return task.get();
                }
            };
            work.setOnSucceeded(done -> {
                setDisable(false);
                onDone.accept(work.getValue());
            });
            work.setOnFailed(failed -> {
                setDisable(false);
                work.getException().printStackTrace();
            });
            Thread thread = new Thread(work);
            thread.setDaemon(true);
            thread.start();
        });
    }
}
