/*
 * Holds one appointment as plain mutable fields: client and service ids, date and time as text,
 * duration, a status code and notes. It also carries the client and service names that
 * AppointmentRepository fills from its joined query. getStatusDisplay turns the stored code into
 * the label the screens show.
 */
package com.ixlero.model;

/**
 * Cita de un cliente para un servicio. Fecha "yyyy-MM-dd" y hora "HH:mm";
 * clientName y serviceName vienen del cliente y el servicio unidos.
 */
public class Appointment {

    private int id;
    private int clientId;
    private int serviceId;
    private String date;
    private String time;
    private int durationMinutes;
    private String status;
    private String notes;
    /**
     * These two are not appointment columns. They stay null unless set from the joined names, as
     * AppointmentRepository.map does.
     */
    private String clientName;
    private String serviceName;

    /** Texto del estado para mostrar en pantalla. */
    public String getStatusDisplay() {
        // Switching on a String throws NullPointerException when status is null, so an appointment
        // must have a status before it is displayed.
        switch (status) {
            case "pending":   return "Pendiente";
            case "confirmed": return "Confirmada";
            case "cancelled": return "Cancelada";
            case "completed": return "Completada";
            // Any code other than the four above is returned unchanged, so a new status shows its
            // raw code instead of failing.
            default:          return status;
        }
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getClientId() { return clientId; }
    public void setClientId(int clientId) { this.clientId = clientId; }
    public int getServiceId() { return serviceId; }
    public void setServiceId(int serviceId) { this.serviceId = serviceId; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public int getDurationMinutes() { return durationMinutes; }
    public void setDurationMinutes(int durationMinutes) { this.durationMinutes = durationMinutes; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }
    public String getClientName() { return clientName; }
    public void setClientName(String clientName) { this.clientName = clientName; }
    public String getServiceName() { return serviceName; }
    public void setServiceName(String serviceName) { this.serviceName = serviceName; }
}
