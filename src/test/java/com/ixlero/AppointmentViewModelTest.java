/*
 * Drives AppointmentViewModel against a reset database holding one client and one service, using
 * the seeded weekly schedule. It checks booking, 30-minute slot generation, past and closed days,
 * status changes and form validation. Dates are computed from today, so the expectations hold on
 * any run day. Helpers inherited from FxTestSupport reset the data and make bookings.
 */
package com.ixlero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixlero.model.Appointment;
import com.ixlero.model.BusinessHour;
import com.ixlero.repository.BusinessHourRepository;
import com.ixlero.viewmodel.AppointmentViewModel;
import com.ixlero.viewmodel.AppointmentViewModel.SlotStatus;
import com.ixlero.viewmodel.AppointmentViewModel.TimeSlot;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AppointmentViewModelTest extends FxTestSupport {

    /**
     * TemporalAdjusters.next never returns today, so monday is always a future date and none of
     * its slots count as past.
     */
    private final LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
    private AppointmentViewModel vm;

    @BeforeEach
    void setUp() throws Exception {
        resetData();
        addClientAndService();
        vm = new AppointmentViewModel();
    }

    /**
     * Returns the slot at that time, or throws NoSuchElementException so a missing time fails the
     * test.
     */
    private static TimeSlot slot(List<TimeSlot> slots, String time) {
        return slots.stream().filter(s -> s.time().equals(time)).findFirst().orElseThrow();
    }

    @Test
    void createsOnAFreeSlotWithClientAndServiceNames() {
        assertEquals(SlotStatus.FREE, slot(vm.generateTimeSlots(monday), "10:00").status());
        assertTrue(book(vm, monday, "10:00"));

        Appointment saved = vm.getAppointments().get(0);
        assertEquals("Ana Pérez", saved.getClientName());
        assertEquals("Corte", saved.getServiceName());
        // Duration and names are read back from the saved appointment, not from the form.
        assertEquals(60, saved.getDurationMinutes());
        assertEquals("Pendiente", saved.getStatusDisplay());
    }

    @Test
    void slotsCoveredByADurationAreBusyUntilThatAppointmentIsEdited() {
        assertTrue(book(vm, monday, "10:00"));
        List<TimeSlot> slots = vm.generateTimeSlots(monday);
        assertEquals(new TimeSlot("10:00", SlotStatus.BUSY, "Ana Pérez"), slot(slots, "10:00"));
        assertEquals(SlotStatus.BUSY, slot(slots, "10:30").status());
        assertEquals(SlotStatus.FREE, slot(slots, "11:00").status());
        assertEquals(SlotStatus.FREE, slot(slots, "09:30").status());

        // While an appointment is being edited, its own blocks report FREE, so it can be moved or
        // kept at the same time.
        vm.editAppointment(vm.getAppointments().get(0));
        slots = vm.generateTimeSlots(monday);
        assertEquals(SlotStatus.FREE, slot(slots, "10:00").status());
        assertEquals(SlotStatus.FREE, slot(slots, "10:30").status());
    }

    @Test
    void pastSlotsTodayAndClosedDays() {
        LocalDate today = LocalDate.now();
        // Opens today's weekday from 00:00. The 00:00 block today is already past, while the same
        // weekday next week is free.
        new BusinessHourRepository().update(
            new BusinessHour(today.getDayOfWeek().getValue(), true, "00:00", "12:00", "12:00", "23:30"));
        assertEquals(SlotStatus.PAST, slot(vm.generateTimeSlots(today), "00:00").status());
        assertEquals(SlotStatus.FREE, slot(vm.generateTimeSlots(today.plusWeeks(1)), "00:00").status());

        // Domingo está cerrado en el horario sembrado.
        LocalDate sunday = monday.with(TemporalAdjusters.next(DayOfWeek.SUNDAY));
        // The seeded Sunday is not a working day, so no slots are generated at all.
        assertTrue(vm.generateTimeSlots(sunday).isEmpty());
        // 09:00-13:00 y 15:00-19:00 en bloques de 30 minutos.
        assertEquals(16, vm.generateTimeSlots(monday).size());

        // Un fin a las 23:59 no da la vuelta a medianoche: el último bloque es 23:30.
        new BusinessHourRepository().update(new BusinessHour(1, true, "09:00", "13:00", "23:00", "23:59"));
        // assertTimeoutPreemptively fails the test after 5 seconds, so a slot loop that never
        // reaches its end time shows up as a failure instead of a hang.
        List<TimeSlot> late = assertTimeoutPreemptively(Duration.ofSeconds(5), () -> vm.generateTimeSlots(monday));
        assertEquals("23:30", late.get(late.size() - 1).time());
        // 10 = 8 morning blocks (09:00 to 12:30) plus 23:00 and 23:30.
        assertEquals(10, late.size());
    }

    @Test
    void confirmThenDelete() {
        assertTrue(book(vm, monday, "15:00"));
        vm.confirmAppointment(vm.getAppointments().get(0));
        // A new view model reloads from the database, showing the status was stored and not only
        // changed in memory.
        assertEquals("confirmed", new AppointmentViewModel().getAppointments().get(0).getStatus());

        vm.deleteAppointment(vm.getAppointments().get(0));
        // The reload again proves the delete reached the database.
        assertTrue(new AppointmentViewModel().getAppointments().isEmpty());
    }

    @Test
    void missingClientOrTimeIsRefusedWithItsMessage() {
        // clearForm leaves no client selected, so validation stops at the client check first.
        vm.clearForm();
        assertFalse(vm.saveAppointment());
        assertEquals("Seleccione un cliente", vm.statusMessageProperty().get());

        vm.formClientProperty().set(vm.getClients().get(0));
        vm.formServiceProperty().set(vm.getServices().get(0));
        // With client and service chosen but no time, the next check reports the missing time.
        assertFalse(vm.saveAppointment());
        assertEquals("Seleccione un horario", vm.statusMessageProperty().get());
        // Neither failed save may insert a row.
        assertTrue(vm.getAppointments().isEmpty());
    }
}
