/*
 * Runs the client and service view models against a reset database, covering create, edit and
 * delete, plus their required-field messages. Reads go through fresh view models so each assertion
 * sees what was stored, not the form's in-memory list.
 */
package com.ixlero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixlero.model.Client;
import com.ixlero.model.Service;
import com.ixlero.viewmodel.ClientViewModel;
import com.ixlero.viewmodel.ServicesViewModel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientsAndServicesTest extends FxTestSupport {

    @BeforeEach
    void setUp() throws Exception {
        resetData();
    }

    @Test
    void clientCreateEditDelete() {
        ClientViewModel vm = new ClientViewModel();
        // The padded " Ana " is expected back as "Ana Pérez", so saveClient must trim names before
        // storing.
        vm.formFirstNameProperty().set(" Ana ");
        vm.formLastNameProperty().set("Pérez");
        vm.formPhoneProperty().set("555-1234");
        assertTrue(vm.saveClient());
        // A new view model reloads from the database.
        Client saved = new ClientViewModel().getClients().get(0);
        assertEquals("Ana Pérez", saved.getFullName());
        assertEquals("555-1234", saved.getPhone());

        // After editClient, saveClient updates the same row instead of inserting, so the count
        // stays at 1.
        vm.editClient(saved);
        vm.formLastNameProperty().set("Gómez");
        assertTrue(vm.saveClient());
        assertEquals(1, vm.getClients().size());
        assertEquals("Ana Gómez", new ClientViewModel().getClients().get(0).getFullName());

        vm.deleteClient(vm.getClients().get(0));
        assertTrue(new ClientViewModel().getClients().isEmpty());
    }

    @Test
    void clientNeedsFirstAndLastName() {
        ClientViewModel vm = new ClientViewModel();
        // First name is left unset and is checked before the last name.
        vm.formLastNameProperty().set("Pérez");
        assertFalse(vm.saveClient());
        assertEquals("El nombre es obligatorio", vm.statusMessageProperty().get());

        vm.formFirstNameProperty().set("Ana");
        // A whitespace-only last name counts as empty.
        vm.formLastNameProperty().set("  ");
        assertFalse(vm.saveClient());
        assertEquals("El apellido es obligatorio", vm.statusMessageProperty().get());
        // Neither rejected save may reach the database.
        assertTrue(new ClientViewModel().getClients().isEmpty());
    }

    @Test
    void serviceCreateEditDelete() {
        ServicesViewModel vm = new ServicesViewModel();
        vm.formNameProperty().set("Corte");
        // Active is never set here, yet it reads back as true, so new services are expected to
        // start active.
        vm.formDurationProperty().set(45);
        vm.formPriceProperty().set(12.5);
        assertTrue(vm.saveService());
        Service saved = new ServicesViewModel().getServices().get(0);
        assertEquals("Corte", saved.getName());
        assertEquals(45, saved.getDurationMinutes());
        assertEquals(12.5, saved.getPrice());
        assertTrue(saved.isActive());

        vm.editService(saved);
        vm.formNameProperty().set("Corte y peinado");
        // Editing keeps the id, so the save renames the row instead of adding a second service.
        assertTrue(vm.saveService());
        assertEquals(1, vm.getServices().size());
        assertEquals("Corte y peinado", new ServicesViewModel().getServices().get(0).getName());

        vm.deleteService(vm.getServices().get(0));
        assertTrue(new ServicesViewModel().getServices().isEmpty());
    }

    @Test
    void serviceNeedsAName() {
        ServicesViewModel vm = new ServicesViewModel();
        // A single space is rejected like an empty name. This message ends with a period, unlike
        // the client messages.
        vm.formNameProperty().set(" ");
        assertFalse(vm.saveService());
        assertEquals("El nombre del servicio es obligatorio.", vm.statusMessageProperty().get());
        assertTrue(vm.getServices().isEmpty());
    }
}
