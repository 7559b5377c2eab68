package com.ixlero.viewmodel;

import com.ixlero.model.BusinessHour;
import com.ixlero.repository.BusinessHourRepository;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * ──────────────────────────────────────────────────────────────────
 * PATRÓN MVVM + REACTIVO
 *
 * Gestiona los horarios laborales para cada día de la semana.
 * Los cambios se guardan en la BD día por día.
 * ──────────────────────────────────────────────────────────────────
 */
public class ScheduleViewModel {

    private final BusinessHourRepository repository = new BusinessHourRepository();

    // Un BusinessHour por día de la semana (1=Lunes...7=Domingo)
    private final ObservableList<BusinessHour> schedule = FXCollections.observableArrayList();

    public ScheduleViewModel() {
        loadSchedule();
    }

    /** Carga los días desde la BD. */
    public void loadSchedule() {
        schedule.setAll(repository.findAll());
    }

    /**
     * Guarda todos los días del horario a la vez.
     *
     * @return true si todos los días se guardaron
     */
    public boolean saveAll() {
        boolean allOk = true;
        for (BusinessHour bh : schedule) {
            if (!repository.update(bh)) {
                allOk = false;
            }
        }
        return allOk;
    }

    public ObservableList<BusinessHour> getSchedule() { return schedule; }
}
