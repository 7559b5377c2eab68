package com.ixlero.viewmodel;

import com.ixlero.model.Appointment;
import com.ixlero.model.User;
import com.ixlero.repository.AppointmentRepository;
import com.ixlero.repository.ClientRepository;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * ──────────────────────────────────────────────────────────────────
 * PATRÓN MVVM + REACTIVO
 *
 * El ViewModel del dashboard carga los datos resumidos que
 * se muestran en las tarjetas estadísticas y la lista de
 * próximas citas a partir de hoy.
 *
 * La vista solo enlaza estas properties.
 * ──────────────────────────────────────────────────────────────────
 */
public class DashboardViewModel {

    // ── Datos del usuario activo ─────────────────────────────────
    private final User currentUser;
    
    // ── Mensaje de bienvenida ────────────────────────────────────
    private final StringProperty welcomeMessage = new SimpleStringProperty("");

    // ── Repositorios ─────────────────────────────────────────────
    private final AppointmentRepository appointmentRepo = new AppointmentRepository();
    private final ClientRepository clientRepo = new ClientRepository();

    // ── Estadísticas ─────────────────────────────────────────────
    // La vista hace bind a estas propiedades para mostrar los números
    private final IntegerProperty todayAppointmentsCount = new SimpleIntegerProperty(0);
    private final IntegerProperty pendingAppointmentsCount = new SimpleIntegerProperty(0);
    private final IntegerProperty totalClientsCount = new SimpleIntegerProperty(0);

    // ── Próximas citas (hasta 5, a partir de hoy)
    private final ObservableList<Appointment> upcomingAppointments = FXCollections.observableArrayList();

    public DashboardViewModel(User currentUser) {
        this.currentUser = currentUser;
        this.welcomeMessage.set("¡Hola, " + currentUser.getFullName() + "!");
        loadDashboardData();
    }

    /**
     * Carga todos los datos del dashboard desde la base de datos.
     */
    public void loadDashboardData() {
        String today = LocalDate.now().toString();

        // Trae todas las citas y filtra en Java
        ObservableList<Appointment> all = appointmentRepo.findAll();

        // Cuenta las citas de hoy
        long todayCount = all.stream()
                .filter(a -> today.equals(a.getDate()))
                .count();

        // Cuenta las citas en estado pendiente
        long pendingCount = all.stream()
                .filter(a -> "pending".equals(a.getStatus()))
                .count();

        // Cuenta todos los clientes registrados
        int clientCount = clientRepo.findAll().size();

        // Actualiza las propiedades; la vista enlazada se refresca sola
        todayAppointmentsCount.set((int) todayCount);
        pendingAppointmentsCount.set((int) pendingCount);
        totalClientsCount.set(clientCount);

        // Próximas citas no canceladas ni completadas a partir de hoy, ordenadas por fecha y hora
        List<Appointment> upcoming = all.stream()
                .filter(a -> !"cancelled".equals(a.getStatus()) && !"completed".equals(a.getStatus()))
                .filter(a -> {
                    LocalDate d = LocalDate.parse(a.getDate());
                    return !d.isBefore(LocalDate.now());
                })
                .sorted((a, b) -> {
                    int cmp = a.getDate().compareTo(b.getDate());
                    return cmp != 0 ? cmp : a.getTime().compareTo(b.getTime());
                })
                .limit(5)
                .collect(Collectors.toList());

        upcomingAppointments.setAll(upcoming);
    }

    // ── Getters para que la vista pueda hacer bind ───────────────
    public User getCurrentUser() { return currentUser; }
    public StringProperty welcomeMessageProperty() { return welcomeMessage; }
    public IntegerProperty todayAppointmentsCountProperty() { return todayAppointmentsCount; }
    public IntegerProperty pendingAppointmentsCountProperty() { return pendingAppointmentsCount; }
    public IntegerProperty totalClientsCountProperty() { return totalClientsCount; }
    public ObservableList<Appointment> getUpcomingAppointments() { return upcomingAppointments; }
}
