// Stand-in for the com.jjarroyo component library: a rounded Label with a coloured background.
package com.jjarroyo.components;

import javafx.scene.control.Label;

public class JChip extends Label {

    public enum ChipColor { WARNING, SUCCESS, DANGER, INFO, SLATE }

    public enum Size { SM }

    private ChipColor color = ChipColor.SLATE;
    private boolean small;

    public JChip(String text) {
        super(text);
        getStyleClass().add("chip");
        updateStyle();
    }

    public void setColor(ChipColor color) {
        this.color = color;
        updateStyle();
    }

    public void setChipSize(Size size) {
        small = size == Size.SM;
        updateStyle();
    }

    private void updateStyle() {
        String background = switch (color) {
            case WARNING -> "#d97706";
            case SUCCESS -> "#16a34a";
            case DANGER -> "#dc2626";
            case INFO -> "#2563eb";
            case SLATE -> "#64748b";
        };
        String size = small ? "-fx-font-size: 11px; -fx-padding: 2 8;" : "-fx-font-size: 13px; -fx-padding: 4 12;";
        setStyle("-fx-background-color: " + background + "; -fx-text-fill: white; -fx-background-radius: 999; "
                + size);
    }
}
