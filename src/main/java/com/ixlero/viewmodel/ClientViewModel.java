package com.ixlero.viewmodel;

import com.ixlero.model.Client;
import com.ixlero.repository.ClientRepository;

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
 * El ViewModel de clientes gestiona:
 *   - Listar clientes desde la base de datos
 *   - Crear y editar clientes (formulario)
 *   - Eliminar clientes
 *
 * La vista solo enlaza a estas propiedades y llama métodos
 * como saveClient() o deleteClient().
 * ──────────────────────────────────────────────────────────────────
 */
public class ClientViewModel {

    private final ClientRepository repository = new ClientRepository();

    // ── Lista observable de clientes completa ────────────────────
    // La vista hace bind a esta lista para mostrar todos los clientes
    private final ObservableList<Client> clients = FXCollections.observableArrayList();

    // ── Estado del formulario ────────────────────────────────────
    // 0 = modo "crear nuevo", > 0 = modo "editar cliente existente"
    private final IntegerProperty formId          = new SimpleIntegerProperty(0);
    private final StringProperty formIdNumber     = new SimpleStringProperty("");
    private final StringProperty formFirstName    = new SimpleStringProperty("");
    private final StringProperty formLastName     = new SimpleStringProperty("");
    private final StringProperty formPhone        = new SimpleStringProperty("");
    private final StringProperty formEmail        = new SimpleStringProperty("");
    private final StringProperty formAddress      = new SimpleStringProperty("");
    private final StringProperty formBirthDate    = new SimpleStringProperty("");
    private final StringProperty formNotes        = new SimpleStringProperty("");
    private final StringProperty statusMessage    = new SimpleStringProperty("");

    public ClientViewModel() {
        loadClients();
    }

    /** Carga todos los clientes desde la BD. */
    public void loadClients() {
        clients.setAll(repository.findAll());
    }

    /** Limpia el formulario para un nuevo cliente. */
    public void clearForm() {
        formId.set(0);
        formIdNumber.set("");
        formFirstName.set("");
        formLastName.set("");
        formPhone.set("");
        formEmail.set("");
        formAddress.set("");
        formBirthDate.set("");
        formNotes.set("");
        statusMessage.set("");
    }

    /**
     * Carga un cliente existente en el formulario para editarlo.
     * Las propiedades del formulario se actualizan y la vista se refresca solo.
     */
    public void editClient(Client client) {
        formId.set(client.getId());
        formIdNumber.set(client.getIdNumber());
        formFirstName.set(client.getFirstName());
        formLastName.set(client.getLastName());
        formPhone.set(client.getPhone());
        formEmail.set(client.getEmail());
        formAddress.set(client.getAddress() != null ? client.getAddress() : "");
        formBirthDate.set(client.getBirthDate() != null ? client.getBirthDate() : "");
        formNotes.set(client.getNotes() != null ? client.getNotes() : "");
        statusMessage.set("");
    }

    /**
     * Guarda el cliente (crea uno nuevo o actualiza el existente).
     *
     * @return true si se guardó sin errores
     */
    public boolean saveClient() {
        if (formFirstName.get() == null || formFirstName.get().trim().isEmpty()) {
            statusMessage.set("El nombre es obligatorio");
            return false;
        }
        if (formLastName.get() == null || formLastName.get().trim().isEmpty()) {
            statusMessage.set("El apellido es obligatorio");
            return false;
        }

        Client client = new Client();
        client.setId(formId.get());
        client.setIdNumber(formIdNumber.get().trim());
        client.setFirstName(formFirstName.get().trim());
        client.setLastName(formLastName.get().trim());
        client.setPhone(formPhone.get().trim());
        client.setEmail(formEmail.get().trim());
        client.setAddress(formAddress.get().trim());
        client.setBirthDate(formBirthDate.get().trim());
        client.setNotes(formNotes.get().trim());

        boolean ok = (formId.get() > 0)
                ? repository.update(client)
                : repository.save(client);

        if (ok) {
            loadClients();
            clearForm();
        } else {
            statusMessage.set("Error al guardar el cliente");
        }
        return ok;
    }

    /**
     * Elimina un cliente de la base de datos.
     */
    public void deleteClient(Client client) {
        if (repository.delete(client.getId())) {
            loadClients();
        }
    }

    /** Indica si el formulario está en modo edición (true) o creación (false). */
    public boolean isEditing() {
        return formId.get() > 0;
    }

    // ── Getters Observables ──────────────────────────────────────
    public ObservableList<Client>  getClients()        { return clients; }
    public IntegerProperty         formIdProperty()    { return formId; }
    public StringProperty          formIdNumberProperty()   { return formIdNumber; }
    public StringProperty          formFirstNameProperty()  { return formFirstName; }
    public StringProperty          formLastNameProperty()   { return formLastName; }
    public StringProperty          formPhoneProperty()      { return formPhone; }
    public StringProperty          formEmailProperty()      { return formEmail; }
    public StringProperty          formAddressProperty()    { return formAddress; }
    public StringProperty          formBirthDateProperty()  { return formBirthDate; }
    public StringProperty          formNotesProperty()      { return formNotes; }
    public StringProperty          statusMessageProperty()  { return statusMessage; }
}
