/*
 * Immutable snapshot of a user, filled in one constructor call. Only the full name has a getter;
 * id, username, role and active are stored but not readable from outside.
 */
package com.ixlero.model;

/**
 * Usuario del sistema que inicia sesión.
 */
public class User {

    private final int id;
    private final String username;
    private final String fullName;
    private final String role;
    private final boolean active;

    public User(int id, String username, String fullName, String role, boolean active) {
        this.id = id;
        this.username = username;
        this.fullName = fullName;
        this.role = role;
        this.active = active;
    }

    public String getFullName() { return fullName; }
}
