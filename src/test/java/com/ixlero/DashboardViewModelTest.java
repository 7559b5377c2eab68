/*
 * Books appointments across yesterday, today and the next four days with mixed statuses. It then
 * checks DashboardViewModel's today, pending and client counts and the order of its upcoming list.
 * addClientAndService runs twice, so the client total is 2.
 */
package com.ixlero;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixlero.model.Appointment;
import com.ixlero.model.User;
import com.ixlero.repository.AppointmentRepository;
import com.ixlero.viewmodel.AppointmentViewModel;
import com.ixlero.viewmodel.DashboardViewModel;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DashboardViewModelTest extends FxTestSupport {

    @BeforeEach
    void setUp() throws Exception {
        resetData();
    }

    /**
     * Books as pending, then for any other status finds the new row by date and time and rewrites
     * its status through the repository, outside the view model.
     */
    private static void add(AppointmentViewModel vm, LocalDate date, String time, String status) {
        book(vm, date, time);
        if (!"pending".equals(status)) {
            Appointment last = vm.getAppointments().stream()
                .filter(a -> a.getDate().equals(date.toString()) && a.getTime().equals(time))
                .findFirst().orElseThrow();
            last.setStatus(status);
            new AppointmentRepository().update(last);
        }
    }

    @Test
    void countsAndUpcomingAppointments() {
        addClientAndService();
        addClientAndService();
        AppointmentViewModel vm = new AppointmentViewModel();
        LocalDate today = LocalDate.now();
        add(vm, today, "09:00", "pending");
        add(vm, today, "10:00", "cancelled");
        add(vm, today.minusDays(1), "09:00", "pending");
        add(vm, today.plusDays(1), "08:00", "completed");
        add(vm, today.plusDays(2), "16:00", "pending");
        // Booked after 16:00 on the same day, so its earlier place in the upcoming list shows
        // ordering by time, not by insertion.
        add(vm, today.plusDays(2), "11:00", "confirmed");
        add(vm, today.plusDays(1), "12:00", "pending");
        add(vm, today.plusDays(3), "09:00", "pending");
        add(vm, today.plusDays(4), "09:00", "pending");

        DashboardViewModel dashboard = new DashboardViewModel(new User(1, "admin", "Administrador", "admin", true));
        // Today has two appointments regardless of status: 09:00 pending and 10:00 cancelled.
        assertEquals(2, dashboard.todayAppointmentsCountProperty().get());
        // Six pending: today 09:00, yesterday 09:00, day +1 12:00, day +2 16:00, day +3 09:00 and
        // day +4 09:00. Yesterday's counts even though it is past.
        assertEquals(6, dashboard.pendingAppointmentsCountProperty().get());
        assertEquals(2, dashboard.totalClientsCountProperty().get());

        List<String> upcoming = dashboard.getUpcomingAppointments().stream()
            .map(a -> a.getDate() + " " + a.getTime())
            .collect(Collectors.toList());
        // Entries run from today on, sorted by date then time. Yesterday's, the cancelled and the
        // completed ones are left out, while the confirmed one is kept. The expected list ends
        // after five entries, so day +4 does not appear.
        assertEquals(List.of(
            today + " 09:00",
            today.plusDays(1) + " 12:00",
            today.plusDays(2) + " 11:00",
            today.plusDays(2) + " 16:00",
            today.plusDays(3) + " 09:00"), upcoming);
    }
}
