// Stand-in for the com.jjarroyo component library: remembers the pane that modals are shown in.
package com.jjarroyo;

import javafx.scene.layout.StackPane;

public class JJArroyo {

    private static StackPane modalContainer;

    public static void setModalContainer(StackPane container) {
        modalContainer = container;
    }

    public static StackPane getModalContainer() {
        return modalContainer;
    }
}
