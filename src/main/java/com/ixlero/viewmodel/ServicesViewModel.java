package com.ixlero.viewmodel;

import com.ixlero.model.Service;
import com.ixlero.repository.ServiceRepository;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * ──────────────────────────────────────────────────────────────────
 * PATRÓN MVVM + REACTIVO
 *
 * Gestiona la lista de servicios disponibles.
 * Permite crear, editar y eliminar servicios desde un formulario.
 * ──────────────────────────────────────────────────────────────────
 */
public class ServicesViewModel {

    private final ServiceRepository repository = new ServiceRepository();

    // Lista observable de servicios (se actualiza automáticamente en la vista)
    private final ObservableList<Service> services = FXCollections.observableArrayList();

    // Propiedades del formulario de servicio
    // editingId = 0 → modo crear nuevo, > 0 → modo editar servicio existente
    private final IntegerProperty editingId       = new SimpleIntegerProperty(0);
    private final StringProperty formName         = new SimpleStringProperty("");
    private final StringProperty formDescription  = new SimpleStringProperty("");
    private final IntegerProperty formDuration    = new SimpleIntegerProperty(30);
    private final DoubleProperty formPrice        = new SimpleDoubleProperty(0.0);
    private final StringProperty statusMessage    = new SimpleStringProperty("");

    public ServicesViewModel() {
        loadServices();
    }

    /** Carga todos los servicios desde la BD. */
    public void loadServices() {
        services.setAll(repository.findAll());
    }

    /**
     * Guarda el servicio (nuevo o actualizado según editingId).
     *
     * @return true si se guardó sin errores
     */
    public boolean saveService() {
        if (formName.get() == null || formName.get().trim().isEmpty()) {
            statusMessage.set("El nombre del servicio es obligatorio.");
            return false;
        }

        Service s = new Service();
        s.setName(formName.get().trim());
        s.setDescription(formDescription.get() != null ? formDescription.get().trim() : "");
        s.setDurationMinutes(formDuration.get());
        s.setPrice(formPrice.get());
        s.setActive(true);

        boolean ok;
        if (editingId.get() > 0) {
            // Modo edición: actualiza el servicio existente
            s.setId(editingId.get());
            ok = repository.update(s);
        } else {
            // Modo creación: inserta como nuevo
            ok = repository.save(s);
        }

        if (ok) {
            loadServices(); // Refresca la lista en la vista
            clearForm();    // Vuelve el formulario al estado inicial
        } else {
            statusMessage.set("Error al guardar el servicio.");
        }
        return ok;
    }

    /**
     * Elimina un servicio de la BD.
     */
    public void deleteService(Service service) {
        if (repository.delete(service.getId())) {
            loadServices();
        }
    }

    /**
     * Carga un servicio en el formulario para editarlo.
     * Las properties del formulario se actualizan y la vista lo refleja solo.
     */
    public void editService(Service service) {
        editingId.set(service.getId());
        formName.set(service.getName());
        formDescription.set(service.getDescription());
        formDuration.set(service.getDurationMinutes());
        formPrice.set(service.getPrice());
    }

    /** Limpia el formulario para crear un servicio nuevo. */
    public void clearForm() {
        editingId.set(0);
        formName.set("");
        formDescription.set("");
        formDuration.set(30);
        formPrice.set(0.0);
        statusMessage.set("");
    }

    public boolean isEditing() { return editingId.get() > 0; }

    // Getters observables
    public ObservableList<Service> getServices()           { return services; }
    public IntegerProperty         editingIdProperty()     { return editingId; }
    public StringProperty          formNameProperty()      { return formName; }
    public StringProperty          formDescriptionProperty(){ return formDescription; }
    public IntegerProperty         formDurationProperty()  { return formDuration; }
    public DoubleProperty          formPriceProperty()     { return formPrice; }
    public StringProperty          statusMessageProperty() { return statusMessage; }
}
