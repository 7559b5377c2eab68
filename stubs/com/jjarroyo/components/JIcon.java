// Stand-in for the com.jjarroyo component library: icons drawn as text glyphs in a Label.
package com.jjarroyo.components;

import javafx.scene.Node;
import javafx.scene.control.Label;

public enum JIcon {
    ERROR("⚠"),
    SUN("☀"),
    MOON("☾"),
    CALENDAR("▦"),
    CLOCK("◷"),
    USERS("☺"),
    HOME("⌂"),
    HEART("♥"),
    SEARCH("⚲"),
    SETTINGS("⚙"),
    APP("◆"),
    ADD("+"),
    CHECK("✓"),
    EDIT("✎"),
    DELETE("✕"),
    SAVE("✔");

    private final String glyph;

    JIcon(String glyph) {
        this.glyph = glyph;
    }

    public Node view() {
        return new Label(glyph);
    }
}
