/*
 * Keeps the remember flag, username and password in the per-user Java Preferences node for this
 * package, so they survive restarts. The getters return false or an empty string when nothing was
 * saved. clearCredentials removes all three keys.
 */
package com.ixlero.util;

import java.util.prefs.Preferences;

/**
 * Guarda las credenciales de "Recordar credenciales" en las preferencias
 * del usuario, para que se conserven entre ejecuciones.
 */
public class CredentialsManager {

    private static final Preferences PREFS = Preferences.userNodeForPackage(CredentialsManager.class);

    public static boolean isRememberEnabled() { return PREFS.getBoolean("remember", false); }
    public static String getSavedUsername()   { return PREFS.get("username", ""); }
    public static String getSavedPassword()   { return PREFS.get("password", ""); }

    /**
     * Sets the flag together with both values, so isRememberEnabled and the saved fields are
     * written in one call.
     */
    public static void saveCredentials(String username, String password) {
        PREFS.putBoolean("remember", true);
        PREFS.put("username", username);
        PREFS.put("password", password);
    }

    public static void clearCredentials() {
        PREFS.remove("remember");
        PREFS.remove("username");
        PREFS.remove("password");
    }
}
