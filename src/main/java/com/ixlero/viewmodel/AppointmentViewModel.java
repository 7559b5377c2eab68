package com.ixlero.viewmodel;

import com.ixlero.model.Appointment;
import com.ixlero.model.BusinessHour;
import com.ixlero.model.Client;
import com.ixlero.model.Service;
import com.ixlero.repository.AppointmentRepository;
import com.ixlero.repository.BusinessHourRepository;
import com.ixlero.repository.ClientRepository;
import com.ixlero.repository.ServiceRepository;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * ──────────────────────────────────────────────────────────────────
 * PATRÓN MVVM + REACTIVO
 *
 * El ViewModel de citas encapsula toda la lógica de:
 *   - Listar, crear, editar, confirmar y eliminar citas
 *   - Generación de bloques horarios disponibles
 *   - Marcado de bloques ocupados por otras citas
 *
 * La vista solo observa las propiedades públicas y llama
 * métodos como saveAppointment() o editAppointment().
 * ──────────────────────────────────────────────────────────────────
 */
public class AppointmentViewModel {

    private final AppointmentRepository appointmentRepo  = new AppointmentRepository();
    private final ClientRepository      clientRepo        = new ClientRepository();
    private final ServiceRepository     serviceRepo       = new ServiceRepository();
    private final BusinessHourRepository businessHourRepo = new BusinessHourRepository();

    // Lista observable de todas las citas (para el panel de lista)
    private final ObservableList<Appointment> appointments = FXCollections.observableArrayList();

    // Listas para los ComboBox del formulario
    private final ObservableList<Client>  clients  = FXCollections.observableArrayList();
    private final ObservableList<Service> services = FXCollections.observableArrayList();

    // Estado del formulario
    private final ObjectProperty<Client>  formClient  = new SimpleObjectProperty<>();
    private final ObjectProperty<Service> formService = new SimpleObjectProperty<>();
    private final ObjectProperty<LocalDate> formDate  = new SimpleObjectProperty<>(LocalDate.now());
    private final StringProperty formTime             = new SimpleStringProperty();
    private final StringProperty formNotes            = new SimpleStringProperty();
    private final StringProperty formStatus           = new SimpleStringProperty("pending");
    private final StringProperty statusMessage        = new SimpleStringProperty();

    // Cita en edición (null = modo crear)
    private Appointment editingAppointment = null;

    public AppointmentViewModel() {
        loadAll();
    }

    // ── Carga inicial de todos los datos ─────────────────────────
    public void loadAll() {
        appointments.setAll(appointmentRepo.findAll());
        clients.setAll(clientRepo.findAll());
        services.setAll(serviceRepo.findAll());
    }

    /** Reinicia el formulario para una nueva cita */
    public void clearForm() {
        editingAppointment = null;
        formClient.set(null);
        formService.set(null);
        formDate.set(LocalDate.now());
        formTime.set(null);
        formNotes.set(null);
        formStatus.set("pending");
        statusMessage.set("");
    }

    /**
     * Pre-llena el formulario con una cita existente.
     */
    public void editAppointment(Appointment appointment) {
        editingAppointment = appointment;
        // Selecciona el cliente correcto en el ComboBox
        clients.stream()
               .filter(c -> c.getId() == appointment.getClientId())
               .findFirst()
               .ifPresent(formClient::set);
        // Selecciona el servicio correcto
        services.stream()
                .filter(s -> s.getId() == appointment.getServiceId())
                .findFirst()
                .ifPresent(formService::set);
        formDate.set(LocalDate.parse(appointment.getDate()));
        formTime.set(appointment.getTime());
        formNotes.set(appointment.getNotes());
        formStatus.set(appointment.getStatus());
    }

    /**
     * Guarda la cita (nueva o editada).
     *
     * @return true si se guardó correctamente
     */
    public boolean saveAppointment() {
        if (formClient.get() == null) {
            statusMessage.set("Seleccione un cliente");
            return false;
        }
        if (formService.get() == null) {
            statusMessage.set("Seleccione un servicio");
            return false;
        }
        if (formDate.get() == null) {
            statusMessage.set("Seleccione una fecha");
            return false;
        }
        if (formTime.get() == null || formTime.get().isEmpty()) {
            statusMessage.set("Seleccione un horario");
            return false;
        }

        boolean isEdit = editingAppointment != null;
        Appointment appt = isEdit ? editingAppointment : new Appointment();

        appt.setClientId(formClient.get().getId());
        appt.setServiceId(formService.get().getId());
        appt.setDate(formDate.get().toString());
        appt.setTime(formTime.get());
        // Copia la duración del servicio a la cita
        appt.setDurationMinutes(formService.get().getDurationMinutes());
        appt.setStatus(formStatus.get());
        appt.setNotes(formNotes.get());

        boolean ok = isEdit ? appointmentRepo.update(appt) : appointmentRepo.save(appt);
        if (ok) appointments.setAll(appointmentRepo.findAll());
        return ok;
    }

    /** Elimina una cita */
    public void deleteAppointment(Appointment appointment) {
        appointmentRepo.delete(appointment.getId());
        appointments.setAll(appointmentRepo.findAll());
    }

    /** Marca una cita como confirmada */
    public void confirmAppointment(Appointment appointment) {
        appointment.setStatus("confirmed");
        if (appointmentRepo.update(appointment)) appointments.setAll(appointmentRepo.findAll());
    }

    // ── Generación de bloques horarios ───────────────────────────
    public static record TimeSlot(String time, SlotStatus status, String info) {}

    public enum SlotStatus { FREE, BUSY, PAST }

    /**
     * Genera los bloques de hora disponibles para una fecha dada.
     * Cruza con las citas existentes para marcar cuáles están ocupados.
     */
    public List<TimeSlot> generateTimeSlots(LocalDate date) {
        List<TimeSlot> slots = new ArrayList<>();
        if (date == null) return slots;

        // Obtén el horario para el día de la semana de la fecha
        int dow = date.getDayOfWeek().getValue();
        BusinessHour bh = null;
        for (BusinessHour b : businessHourRepo.findAll()) {
            if (b.getDayOfWeek() == dow) { bh = b; break; }
        }
        if (bh == null || !bh.isWorkingDay()) return slots;

        // Obtén las citas del día para cruzar ocupación
        var dayAppts = appointmentRepo.findByDate(date.toString());
        LocalTime now = LocalTime.now();
        boolean isToday = date.equals(LocalDate.now());
        int excludeId = editingAppointment != null ? editingAppointment.getId() : -1;

        // Genera slots para el período de la mañana
        generateSlotRange(slots, bh.getMorningStart(), bh.getMorningEnd(),
                          dayAppts, isToday, now, excludeId);
        // Genera slots para el período de la tarde
        generateSlotRange(slots, bh.getAfternoonStart(), bh.getAfternoonEnd(),
                          dayAppts, isToday, now, excludeId);

        return slots;
    }

    private void generateSlotRange(List<TimeSlot> slots,
                                    String startStr, String endStr,
                                    List<Appointment> dayAppts,
                                    boolean isToday, LocalTime now, int excludeId) {
        if (startStr == null || endStr == null) return;

        DateTimeFormatter fmt = DateTimeFormatter.ofPattern("HH:mm");
        LocalTime start = LocalTime.parse(startStr, fmt);
        LocalTime end   = LocalTime.parse(endStr, fmt);
        int slotDuration = 30; // minutos por slot

        LocalTime cur = start;
        while (cur.isBefore(end)) {
            String timeStr = cur.format(fmt);
            // Determina el estado de este slot
            SlotStatus status = SlotStatus.FREE;
            String info = "";

            if (isToday && cur.isBefore(now)) {
                status = SlotStatus.PAST;
            }

            // Verifica si alguna cita ocupa este slot
            for (Appointment a : dayAppts) {
                if (a.getId() == excludeId) continue;
                LocalTime aStart = LocalTime.parse(a.getTime(), fmt);
                LocalTime aEnd   = aStart.plusMinutes(a.getDurationMinutes());
                if (!cur.isBefore(aStart) && cur.isBefore(aEnd)) {
                    status = SlotStatus.BUSY;
                    info = a.getClientName();
                    break;
                }
            }

            slots.add(new TimeSlot(timeStr, status, info));
            // Un paso que pasa de medianoche cierra el período (p. ej. un fin a las 23:59)
            if (cur.plusMinutes(slotDuration).isBefore(cur)) break;
            cur = cur.plusMinutes(slotDuration);
        }
    }

    // ── Getters Observables ──────────────────────────────────────
    public ObservableList<Appointment> getAppointments() { return appointments; }
    public ObservableList<Client>      getClients()      { return clients; }
    public ObservableList<Service>     getServices()     { return services; }

    public ObjectProperty<Client>   formClientProperty()   { return formClient; }
    public ObjectProperty<Service>  formServiceProperty()  { return formService; }
    public ObjectProperty<LocalDate> formDateProperty()    { return formDate; }
    public StringProperty formTimeProperty()               { return formTime; }
    public StringProperty formNotesProperty()              { return formNotes; }
    public StringProperty formStatusProperty()             { return formStatus; }
    public StringProperty statusMessageProperty()          { return statusMessage; }
}
