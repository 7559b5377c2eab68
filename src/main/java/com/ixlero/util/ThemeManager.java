package com.ixlero.util;

import java.util.prefs.Preferences;

/**
 * Guarda el tema elegido (claro / oscuro) en las preferencias del usuario.
 */
public class ThemeManager {

    private static final Preferences PREFS = Preferences.userNodeForPackage(ThemeManager.class);

    public static boolean isDarkMode() { return PREFS.getBoolean("dark_mode", false); }

    public static void saveTheme(boolean dark) { PREFS.putBoolean("dark_mode", dark); }
}
