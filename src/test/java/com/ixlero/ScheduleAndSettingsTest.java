/*
 * Checks that schedule and settings changes survive a round trip: one view model saves, and a
 * newly built one must read the same values back. These view models are used straight from the
 * test thread, without views, and resetData runs before each test.
 */
package com.ixlero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixlero.model.BusinessHour;
import com.ixlero.viewmodel.ScheduleViewModel;
import com.ixlero.viewmodel.SettingsViewModel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ScheduleAndSettingsTest extends FxTestSupport {

    @BeforeEach
    void setUp() throws Exception {
        resetData();
    }

    @Test
    void savedBusinessHoursAreReadByANewViewModel() {
        ScheduleViewModel vm = new ScheduleViewModel();
        // Index 5 is Saturday, day 6; resetData made it a non-working day, so turning it on is a
        // real change to save.
        BusinessHour saturday = vm.getSchedule().get(5);
        assertEquals("Sábado", saturday.getDayName());
        saturday.setWorkingDay(true);
        saturday.morningStartProperty().set("10:00");
        saturday.afternoonEndProperty().set("17:30");
        assertTrue(vm.saveAll());

        // A new view model must read the rows again rather than share the first one's list.
        BusinessHour reloaded = new ScheduleViewModel().getSchedule().get(5);
        assertEquals(6, reloaded.getDayOfWeek());
        assertTrue(reloaded.isWorkingDay());
        assertEquals("10:00", reloaded.getMorningStart());
        assertEquals("17:30", reloaded.getAfternoonEnd());
    }

    @Test
    void settingsAreSavedAndLoaded() {
        SettingsViewModel vm = new SettingsViewModel();
        vm.businessNameProperty().set("Peluquería Ana");
        vm.businessPhoneProperty().set("555-0000");
        assertTrue(vm.saveSettings());

        SettingsViewModel reloaded = new SettingsViewModel();
        assertEquals("Peluquería Ana", reloaded.businessNameProperty().get());
        assertEquals("555-0000", reloaded.businessPhoneProperty().get());

        // A second save must replace the stored name, since the third instance has to read Salón
        // Ana.
        reloaded.businessNameProperty().set("Salón Ana");
        assertTrue(reloaded.saveSettings());
        assertEquals("Salón Ana", new SettingsViewModel().businessNameProperty().get());
    }

    @Test
    void currencyIsDollarWhenAbsentAndStaysBlankOnceSaved() {
        SettingsViewModel vm = new SettingsViewModel();
        // resetData empties settings, so $ is what a missing currency gives; once saved, an empty
        // string must come back empty rather than fall back to $.
        assertEquals("$", vm.currencySymbolProperty().get());
        vm.currencySymbolProperty().set("");
        assertTrue(vm.saveSettings());
        assertEquals("", new SettingsViewModel().currencySymbolProperty().get());
    }
}
