/*
 * Builds the weekly business-hours editor: a header with a save button above a scrollable list
 * holding one card per BusinessHour from ScheduleViewModel.getSchedule(). Each card binds its
 * checkbox and four time pickers directly to that BusinessHour, so edits change the view model's
 * objects in place without a copy step. The save button then asks the view model to persist
 * everything and reports the boolean outcome as a two-second toast. The list is built once at
 * construction, with no listener for later changes to the schedule.
 */
package com.ixlero.view;

import com.jjarroyo.components.JButton;
import com.jjarroyo.components.JCheckBox;
import com.jjarroyo.components.JChip;
import com.jjarroyo.components.JIcon;
import com.jjarroyo.components.JLabel;
import com.jjarroyo.components.JTimePicker;
import com.jjarroyo.components.JToast;
import com.ixlero.model.BusinessHour;
import com.ixlero.viewmodel.ScheduleViewModel;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

/**
 * Vista de Gestión de Horarios Laborales.
 *
 * Cada día tiene un turno de mañana y un turno de tarde.
 */
public class ScheduleView {

    private StackPane root;
    private ScheduleViewModel viewModel;

    /**
     * The view model is created first because buildUI reads its schedule to build the cards.
     */
    public ScheduleView() {
        this.viewModel = new ScheduleViewModel();
        buildUI();
    }

    private void buildUI() {
        root = new StackPane();
        root.getStyleClass().add("dashboard-content");
        root.setPadding(new Insets(24));

        VBox container = new VBox(20);
        container.setAlignment(Pos.TOP_LEFT);

        // ── Header ──
        HBox header = new HBox();
        header.setAlignment(Pos.CENTER_LEFT);
        JLabel titleLabel = new JLabel("Horario Laboral");
        titleLabel.getStyleClass().add("h3");
        Region headerSpacer = new Region();
        HBox.setHgrow(headerSpacer, Priority.ALWAYS);

        JButton btnSave = new JButton("Guardar Todo", JIcon.SAVE);
        btnSave.getStyleClass().addAll("btn", "btn-primary");
        btnSave.setOnAction(e -> {
            // The toast is anchored to the window of the scene holding this view. saveAll's true
            // or false result picks the success or the danger message.
            if (viewModel.saveAll()) {
                JToast.show(getRoot().getScene().getWindow(), "Horarios guardados correctamente", 
                    JToast.Type.SUCCESS, JToast.Position.TOP_CENTER, 2000);
            } else {
                JToast.show(getRoot().getScene().getWindow(), "Error al guardar horarios", 
                    JToast.Type.DANGER, JToast.Position.TOP_CENTER, 2000);
            }
        });

        header.getChildren().addAll(titleLabel, headerSpacer, btnSave);

        // ── Lista de días ──
        VBox daysList = new VBox(12);
        // Cards follow the order that getSchedule returns. An empty schedule leaves only the
        // header and an empty scroll area.
        for (BusinessHour day : viewModel.getSchedule()) {
            daysList.getChildren().add(buildDayCard(day));
        }

        ScrollPane scrollPane = new ScrollPane(daysList);
        // Fit-to-width stretches the day list to the viewport width, so each card's trailing
        // spacer can take up the remaining space.
        scrollPane.setFitToWidth(true);
        scrollPane.setStyle("-fx-background-color: transparent; -fx-background: transparent;");
        VBox.setVgrow(scrollPane, Priority.ALWAYS);

        container.getChildren().addAll(header, scrollPane);
        root.getChildren().add(container);
    }

    /**
     * Construye una tarjeta por día con:
     * - Checkbox activo/cerrado
     * - Horarios: Mañana (inicio → fin), Tarde (inicio → fin)
     */
    private HBox buildDayCard(BusinessHour day) {
        HBox card = new HBox(16);
        card.getStyleClass().add("card");
        card.setPadding(new Insets(16, 20, 16, 20));
        card.setAlignment(Pos.CENTER_LEFT);

        // ── Checkbox: día laboral ──
        JCheckBox activeCheck = new JCheckBox("");
        // The checkbox starts from the model and writes back to it on every toggle. Two more
        // listeners below update the badge and the pickers from the same property.
        activeCheck.setSelected(day.isWorkingDay());
        activeCheck.selectedProperty().addListener((obs, old, val) ->
            day.setWorkingDay(val)
        );

        // ── Nombre del día ──
        JLabel dayLabel = new JLabel(day.getDayName());
        dayLabel.getStyleClass().add("h5");
        dayLabel.setMinWidth(100);
        dayLabel.setPrefWidth(100);

        // ── Badge ──
        JChip statusBadge = new JChip(day.isWorkingDay() ? "Activo" : "Cerrado");
        // Badge text and color are set here from the model and afterwards follow only the checkbox
        // listener.
        statusBadge.setColor(day.isWorkingDay() ? JChip.ChipColor.SUCCESS : JChip.ChipColor.DANGER);
        statusBadge.setChipSize(JChip.Size.SM);
        activeCheck.selectedProperty().addListener((obs, old, val) -> {
            statusBadge.setText(val ? "Activo" : "Cerrado");
            statusBadge.setColor(val ? JChip.ChipColor.SUCCESS : JChip.ChipColor.DANGER);
        });

        // Separador
        Region sep = new Region();
        sep.setMinWidth(12);

        // ── Panel de horarios ──
        // Una sola fila horizontal con label → TimePicker para cada segmento
        HBox timesPanel = new HBox(10);
        timesPanel.setAlignment(Pos.CENTER_LEFT);

        // Mañana
        JLabel lblMorning = new JLabel("Mañana:");
        lblMorning.setStyle("-fx-font-size: 12px; -fx-font-weight: 600;");

        JTimePicker morningStartPicker = new JTimePicker(day.getMorningStart());
        // After binding, the picker and the model share one value, so picking a time writes
        // straight into the BusinessHour that saveAll later persists.
        morningStartPicker.valueProperty().bindBidirectional(day.morningStartProperty());

        JLabel morningToLabel = new JLabel("a");
        morningToLabel.setStyle("-fx-font-size: 12px;");

        JTimePicker morningEndPicker = new JTimePicker(day.getMorningEnd());
        morningEndPicker.valueProperty().bindBidirectional(day.morningEndProperty());

        // Separador entre turnos
        Region sep2 = new Region();
        sep2.setMinWidth(16);

        // Tarde
        JLabel lblAfternoon = new JLabel("Tarde:");
        lblAfternoon.setStyle("-fx-font-size: 12px; -fx-font-weight: 600;");

        JTimePicker afternoonStartPicker = new JTimePicker(day.getAfternoonStart());
        afternoonStartPicker.valueProperty().bindBidirectional(day.afternoonStartProperty());

        JLabel afternoonToLabel = new JLabel("a");
        afternoonToLabel.setStyle("-fx-font-size: 12px;");

        JTimePicker afternoonEndPicker = new JTimePicker(day.getAfternoonEnd());
        afternoonEndPicker.valueProperty().bindBidirectional(day.afternoonEndProperty());

        timesPanel.getChildren().addAll(
            lblMorning, morningStartPicker, morningToLabel, morningEndPicker,
            sep2,
            lblAfternoon, afternoonStartPicker, afternoonToLabel, afternoonEndPicker
        );

        // Si no es laboral, deshabilitar pickers
        updateFieldsState(timesPanel, day.isWorkingDay());
        // The initial state comes from the model before this listener exists. For example, an
        // unchecked day shows its times disabled at 0.35 opacity, and checking it restores full
        // opacity and enables them.
        activeCheck.selectedProperty().addListener((obs, old, val) ->
            updateFieldsState(timesPanel, val)
        );

        // Espaciador derecho
        Region spacer = new Region();
        // The trailing spacer absorbs extra width, so the card's content stays packed to the left.
        HBox.setHgrow(spacer, Priority.ALWAYS);

        card.getChildren().addAll(activeCheck, dayLabel, statusBadge, sep, timesPanel, spacer);

        return card;
    }

    private void updateFieldsState(HBox container, boolean enabled) {
        // Disabling the container disables every picker inside it, and the reduced opacity marks
        // the day as closed. The stored times are kept, not cleared.
        container.setOpacity(enabled ? 1.0 : 0.35);
        container.setDisable(!enabled);
    }

    public StackPane getRoot() {
        return root;
    }
}
