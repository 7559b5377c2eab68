/*
 * Plain mutable holder for one services row. ServiceRepository reads active as true only when the
 * integer column equals 1, and writes it back as 1 or 0.
 */
package com.ixlero.model;

/**
 * Servicio que se ofrece y se reserva en una cita.
 */
public class Service {

    private int id;
    private String name;
    private String description;
    private int durationMinutes;
    /**
     * A binary double, so an amount such as 12.5 is exact but many decimal prices are only
     * approximated.
     */
    private double price;
    private boolean active;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getDurationMinutes() { return durationMinutes; }
    public void setDurationMinutes(int durationMinutes) { this.durationMinutes = durationMinutes; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public boolean isActive() { return active; }
    public void setActive(boolean active) { this.active = active; }
}
