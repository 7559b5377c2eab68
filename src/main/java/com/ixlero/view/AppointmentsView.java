/*
 * Builds the appointments screen: a searchable table of appointments, where each row has confirm,
 * edit and delete buttons, plus the modal dialogs those buttons and the "new" button open. A
 * single AppointmentViewModel, created with the view, supplies every list and holds the form state
 * that all modals share. The form modal fills that state through selection listeners and two-way
 * bindings. Its grid of time-slot buttons is rebuilt from generateTimeSlots for the chosen date.
 * After each successful save, confirm or delete, the handler asks the view model for the current
 * appointments and gives them to the table again before closing the modal.
 */
package com.ixlero.view;

import com.jjarroyo.components.JAlert;
import com.jjarroyo.components.JButton;
import com.jjarroyo.components.JCard;
import com.jjarroyo.components.JChip;
import com.jjarroyo.components.JDatePicker;
import com.jjarroyo.components.JIcon;
import com.jjarroyo.components.JInput;
import com.jjarroyo.components.JLabel;
import com.jjarroyo.components.JModal;
import com.jjarroyo.components.JParagraph;
import com.jjarroyo.components.JSelect;
import com.jjarroyo.components.JTable;
import com.ixlero.model.Appointment;
import com.ixlero.model.Client;
import com.ixlero.model.Service;
import com.ixlero.viewmodel.AppointmentViewModel;

import java.time.LocalDate;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

/**
 * Vista de Gestión de Citas (Appointments).
 * CRUD completo con modal, JSelect para combos, time slots.
 */
public class AppointmentsView {

    /**
     * Node that getRoot hands out; buildUI creates it once, and it wraps the padded content
     * column.
     */
    private StackPane root;
    /**
     * Supplies the appointment, client and service lists and holds the form properties; every
     * modal opened by this view reads and writes the same form state.
     */
    private AppointmentViewModel viewModel;
    /**
     * Kept as a field so the save, confirm and delete handlers inside the modals can reload the
     * rows after the view model changes.
     */
    private JTable<Appointment> table;

    public AppointmentsView() {
        // Must be created before buildUI runs, because buildUI fills the table from
        // getAppointments.
        viewModel = new AppointmentViewModel();
        buildUI();
    }

    /**
     * Lays out a header row above the table inside the root StackPane and wires the table's custom
     * cells and row buttons to the modal methods below.
     */
    private void buildUI() {
        root = new StackPane();
        root.getStyleClass().add("dashboard-content");
        root.setPadding(new Insets(24));

        VBox content = new VBox(20);
        content.setAlignment(Pos.TOP_LEFT);

        // Header
        HBox topBar = new HBox();
        topBar.setAlignment(Pos.CENTER_LEFT);

        JLabel title = new JLabel("Gestión de Citas");
        title.getStyleClass().add("h3");
        Region spacer = new Region();
        // The growing spacer pushes the "new" button to the right edge of the header row.
        HBox.setHgrow(spacer, Priority.ALWAYS);

        JButton btnNew = new JButton("Nueva Cita", JIcon.ADD);
        btnNew.getStyleClass().addAll("btn", "btn-primary");
        // Passing null makes openFormModal open an empty form in create mode.
        btnNew.setOnAction(e -> openFormModal(null));

        topBar.getChildren().addAll(title, spacer, btnNew);

        // Table
        table = new JTable<>();
        table.setSearchable(true);
        table.setSearchPlaceholder("Buscar citas...");
        table.setEmptyText("No hay citas registradas");
        table.addColumn("Fecha", "date");
        table.addColumn("Hora", "time");
        table.addColumn("Cliente", "clientName");
        table.addColumn("Servicio", "serviceName");
        table.addColumn("Duración", "durationMinutes", false, item -> {
            // Shows the raw minute count with a unit, so a duration of 45 becomes "45 min".
            return new JLabel(item.getDurationMinutes() + " min");
        });
        
        table.addColumn("Estado", "status", false, item -> {
            // The chip text comes from getStatusDisplay, but its color is chosen from the raw
            // status code; any code other than the four listed falls to slate.
            JChip chip = new JChip(item.getStatusDisplay());
            // A switch on a String throws NullPointerException when the value is null, so this
            // cell needs getStatus to return a non-null code.
            switch (item.getStatus()) {
                case "pending": chip.setColor(JChip.ChipColor.WARNING); break;
                case "confirmed": chip.setColor(JChip.ChipColor.SUCCESS); break;
                case "cancelled": chip.setColor(JChip.ChipColor.DANGER); break;
                case "completed": chip.setColor(JChip.ChipColor.INFO); break;
                default: chip.setColor(JChip.ChipColor.SLATE); break;
            }
            chip.setChipSize(JChip.Size.SM);
            return chip;
        });

        // Called for each row with that row's appointment and the container that holds its action
        // buttons, in the order confirm, edit, delete.
        table.setRowActions((appt, container) -> {
            // Confirm Attendance
            JButton btnConfirm = new JButton("", JIcon.CHECK);
            btnConfirm.getStyleClass().addAll("btn", "btn-sm", "btn-success");
            btnConfirm.setOnAction(e -> showConfirmAttendanceModal(appt));
            // Solo habilitado si está pendiente
            if (!"pending".equals(appt.getStatus())) {
                // Any status other than "pending" disables and dims the button, so only pending
                // appointments can be confirmed; calling equals on the literal also handles a null
                // status without throwing.
                btnConfirm.setDisable(true);
                btnConfirm.setOpacity(0.5);
            }

            // Edit
            JButton btnEdit = new JButton("", JIcon.EDIT);
            btnEdit.getStyleClass().addAll("btn", "btn-sm", "btn-info");
            // Passing the row's appointment opens the same form in edit mode, pre-filled from it.
            btnEdit.setOnAction(e -> openFormModal(appt));

            // Delete
            JButton btnDelete = new JButton("", JIcon.DELETE);
            btnDelete.getStyleClass().addAll("btn", "btn-sm", "btn-danger");
            btnDelete.setOnAction(e -> showDeleteConfirmation(appt));

            container.setSpacing(8);
            container.getChildren().addAll(btnConfirm, btnEdit, btnDelete);
        });

        // First fill of the table; later changes reach it only through the setItems calls in the
        // modal handlers.
        table.setItems(viewModel.getAppointments());
        VBox.setVgrow(table, Priority.ALWAYS);

        content.getChildren().addAll(topBar, table);
        root.getChildren().add(content);
    }

    // ============= APPOINTMENT MODAL =============

    private void openFormModal(Appointment appt) {
        // The form is cleared first, so values from an earlier modal do not carry over; for an
        // edit, editAppointment then loads the appointment into the form properties that the
        // widgets below read.
        viewModel.clearForm();
        boolean isEdit = (appt != null);
        if (isEdit) {
            viewModel.editAppointment(appt);
        }

        // ===== TOP BAR (FIJO) =====
        VBox modalContainer = new VBox(16);
        modalContainer.setPadding(new Insets(0));

        HBox topBar = new HBox();
        topBar.getStyleClass().add("modal-header");
        JLabel lblTitle = new JLabel(isEdit ? "Editar Cita" : "Nueva Cita");
        lblTitle.getStyleClass().add("modal-title");
        topBar.getChildren().add(lblTitle);

        VBox body = new VBox();
        body.getStyleClass().add("modal-body");

        // ===== CLIENT JSelect =====
        JSelect<Client> selectClient = new JSelect<>();
        selectClient.setSearchable(true);
        selectClient.setPlaceholder("Seleccionar cliente...");
        // The selects get a copy of the current clients and services when the modal opens, so list
        // changes made while it is open do not show until it is opened again.
        selectClient.getItems().addAll(viewModel.getClients());
        selectClient.setConverter(Client::getFullName);
        if (viewModel.formClientProperty().get() != null) {
            // The preselection is set before the listener is attached, so filling an edit form
            // does not write back to the form property.
            selectClient.setSelectedItem(viewModel.formClientProperty().get());
        }
        selectClient.selectedItemProperty().addListener((o, old, val) ->
            viewModel.formClientProperty().set(val));

        // ===== SERVICE JSelect =====
        JSelect<Service> selectService = new JSelect<>();
        selectService.setSearchable(true);
        selectService.setPlaceholder("Seleccionar servicio...");
        selectService.getItems().addAll(viewModel.getServices());
        selectService.setConverter(Service::getName);
        if (viewModel.formServiceProperty().get() != null) {
            selectService.setSelectedItem(viewModel.formServiceProperty().get());
        }
        selectService.selectedItemProperty().addListener((o, old, val) ->
            viewModel.formServiceProperty().set(val));

        // ===== DATE PICKER =====
        JDatePicker datePicker = new JDatePicker(viewModel.formDateProperty().get());
        // The picker starts at the form's date and is then bound both ways, so picking a date
        // updates formDate, and the refresh below reads that value.
        datePicker.valueProperty().bindBidirectional(viewModel.formDateProperty());

        // ===== TIME SLOTS =====
        JLabel lblSlots = new JLabel("Horario disponible:");
        lblSlots.setStyle("-fx-font-size: 13px; -fx-font-weight: 600;");

        FlowPane slotsPane = new FlowPane();
        slotsPane.setHgap(6);
        slotsPane.setVgap(6);
        slotsPane.setPadding(new Insets(6, 0, 6, 0));
        // The minimum height keeps the area from collapsing when it holds only the "no slots"
        // label.
        slotsPane.setMinHeight(40);

        JLabel lblNoSlots = new JLabel("No hay horario para este día");
        lblNoSlots.getStyleClass().add("text-muted");
        lblNoSlots.setStyle("-fx-font-size: 12px;");

        // Refrescar slots cuando cambie la fecha
        Runnable refreshSlots = () -> {
            // Rebuilds the whole grid from scratch each time, reading the date and the chosen time
            // from the view model rather than from the widgets.
            slotsPane.getChildren().clear();
            LocalDate date = viewModel.formDateProperty().get();
            // With no date there is nothing to ask the view model for, so only the label is shown.
            if (date == null) {
                slotsPane.getChildren().add(lblNoSlots);
                return;
            }

            List<AppointmentViewModel.TimeSlot> slots = viewModel.generateTimeSlots(date);
            // An empty slot list means the view model found no working hours for that date; the
            // label's text is replaced to say so.
            if (slots.isEmpty()) {
                lblNoSlots.setText("No hay horario laboral para este día");
                slotsPane.getChildren().add(lblNoSlots);
                return;
            }

            // Used to highlight the slot already chosen: if an edited appointment is at "10:30",
            // that FREE slot starts with btn-primary.
            String currentTime = viewModel.formTimeProperty().get();

            for (AppointmentViewModel.TimeSlot slot : slots) {
                JButton btn = new JButton(slot.time());
                btn.getStyleClass().addAll("btn", "btn-sm");
                btn.setMinWidth(65);

                // FREE slots can be clicked, BUSY slots are red and disabled with an optional
                // tooltip, and PAST slots are grey, disabled and dimmer than busy ones.
                switch (slot.status()) {
                    case FREE:
                        if (slot.time().equals(currentTime)) {
                            btn.getStyleClass().add("btn-primary");
                        } else {
                            btn.getStyleClass().add("btn-secondary");
                        }
                        btn.setOnAction(e -> {
                            // The click stores the slot's time in the form first; the restyling
                            // after it is only visual.
                            viewModel.formTimeProperty().set(slot.time());
                            // Highlight este, resetear otros
                            slotsPane.getChildren().forEach(node -> {
                                if (node instanceof JButton b) {
                                    b.getStyleClass().removeAll("btn-primary");
                                    if (!b.getStyleClass().contains("btn-danger") && !b.isDisabled()) {
                                        if (!b.getStyleClass().contains("btn-secondary")) {
                                            b.getStyleClass().add("btn-secondary");
                                        }
                                    }
                                }
                            });
                            // The clicked button then swaps secondary for primary, leaving it the
                            // only highlighted slot.
                            btn.getStyleClass().removeAll("btn-secondary");
                            btn.getStyleClass().add("btn-primary");
                        });
                        break;
                    case BUSY:
                        btn.getStyleClass().add("btn-danger");
                        btn.setDisable(true);
                        btn.setOpacity(0.7);
                        // The tooltip is added only when the slot carries non-empty info, such as
                        // who holds the busy slot.
                        if (slot.info() != null && !slot.info().isEmpty()) {
                            Tooltip.install(btn, new Tooltip(slot.info()));
                        }
                        break;
                    case PAST:
                        btn.getStyleClass().add("btn-secondary");
                        btn.setDisable(true);
                        btn.setOpacity(0.4);
                        break;
                }

                slotsPane.getChildren().add(btn);
            }
        };

        // Filled once right away, so the grid shows on opening; the listener on the picker then
        // rebuilds it on each date change.
        refreshSlots.run();

        // Escuchar cambios en fecha
        datePicker.valueProperty().addListener((o, old, val) -> refreshSlots.run());

        // ===== NOTES =====
        JInput notesField = new JInput("Notas adicionales (opcional)");
        notesField.setModern(true);
        // Bound both ways, so the notes of an edited appointment appear in the field and the typed
        // text reaches the form.
        notesField.textProperty().bindBidirectional(viewModel.formNotesProperty());

        // ===== STATUS (solo edición) =====
        VBox statusBox = new VBox(4);
        // In create mode this box stays empty and is never added to the form.
        if (isEdit) {
            JSelect<String> selectStatus = new JSelect<>();
            // These four codes are the ones the table's status chip colors; the converter shows
            // Spanish labels while the form property keeps the code.
            selectStatus.getItems().addAll("pending", "confirmed", "cancelled", "completed");
            selectStatus.setConverter(s -> {
                switch (s) {
                    case "pending": return "Pendiente";
                    case "confirmed": return "Confirmada";
                    case "cancelled": return "Cancelada";
                    case "completed": return "Completada";
                    default: return s;
                }
            });
            // Preselects the status that editAppointment loaded, so saving without touching the
            // select keeps it.
            selectStatus.setSelectedItem(viewModel.formStatusProperty().get());
            selectStatus.selectedItemProperty().addListener((o, old, val) ->
                viewModel.formStatusProperty().set(val));

            JLabel lblStatus = new JLabel("Estado");
            lblStatus.setStyle("-fx-font-size: 12px; -fx-font-weight: 600;");
            statusBox.getChildren().addAll(lblStatus, selectStatus);
        }

        // ===== LAYOUT DEL FORM =====
        VBox fieldsBox = new VBox(14);

        // Cliente
        JLabel lblClient = new JLabel("Cliente *");
        lblClient.setStyle("-fx-font-size: 12px; -fx-font-weight: 600;");
        VBox clientBox = new VBox(4, lblClient, selectClient);

        // Servicio
        JLabel lblService = new JLabel("Servicio *");
        lblService.setStyle("-fx-font-size: 12px; -fx-font-weight: 600;");
        VBox serviceBox = new VBox(4, lblService, selectService);

        // Fecha
        JLabel lblDate = new JLabel("Fecha *");
        lblDate.setStyle("-fx-font-size: 12px; -fx-font-weight: 600;");
        VBox dateBox = new VBox(4, lblDate, datePicker);

        // The slot label and grid sit right under the date field, and the status box goes between
        // them and the notes only when editing.
        fieldsBox.getChildren().addAll(clientBox, serviceBox, dateBox, lblSlots, slotsPane);
        if (isEdit) fieldsBox.getChildren().add(statusBox);
        fieldsBox.getChildren().add(notesField.createWithLabel("Notas", false));

        body.getChildren().add(fieldsBox);

        // Alert
        JAlert alertError = new JAlert();
        alertError.getStyleClass().addAll("alert-danger", "alert-light");
        alertError.setDismissible(true);
        // Any status message the view model posts while the modal is open is shown in the
        // dismissible alert above the form fields.
        ChangeListener<String> statusListener = (o, old, val) -> {
            alertError.setText(val);
        };
        viewModel.statusMessageProperty().addListener(statusListener);
        // Closing the modal takes it off the scene, and then it stops listening to the view model.
        modalContainer.sceneProperty().addListener((o, old, scene) -> {
            if (scene == null) viewModel.statusMessageProperty().removeListener(statusListener);
        });

        // Actions (FIJOS AL FINAL)
        HBox actions = new HBox(12);
        actions.setAlignment(Pos.CENTER_LEFT);
        actions.setPadding(new Insets(10, 0, 0, 0));

        // The modal is created before the footer buttons, so their handlers can close it.
        JModal modal = new JModal(modalContainer, JModal.Size.LARGE);

        JButton btnCancel = new JButton("Cancelar");
        btnCancel.getStyleClass().addAll("btn", "btn-secondary");
        btnCancel.setOnAction(e -> modal.close());

        Region sp = new Region();
        HBox.setHgrow(sp, Priority.ALWAYS);

        JButton btnSave = new JButton(isEdit ? "Actualizar" : "Guardar", JIcon.SAVE);
        btnSave.getStyleClass().addAll("btn", "btn-primary");
        btnSave.setOnAction(e -> {
            // If saveAppointment returns false, the modal stays open with the user's input intact;
            // on success the table is reloaded before the modal closes.
            if (viewModel.saveAppointment()) {
                table.setItems(viewModel.getAppointments());
                modal.close();
            }
        });

        actions.getChildren().addAll(btnCancel, sp, btnSave);

        // ===== FOOTER (FIJO) =====
        HBox footer = new HBox();
        footer.getStyleClass().add("modal-footer");
        footer.getChildren().add(actions);

        // ===== CONTENIDO CON SCROLL =====
        VBox contentBox = new VBox(14);
        contentBox.getChildren().addAll(alertError, body);

        // Only the alert and the form body scroll; the header and footer stay outside the scroll
        // pane, so they stay visible however tall the form grows.
        ScrollPane scrollPane = new ScrollPane(contentBox);
        scrollPane.setFitToWidth(true);
        scrollPane.setStyle("-fx-background-color: transparent; -fx-background: transparent;");
        scrollPane.setPrefHeight(500);
        scrollPane.setMinHeight(500);
        VBox.setVgrow(scrollPane, Priority.ALWAYS);

        // The order places the title above the scrolling body and the action buttons below it.
        modalContainer.getChildren().addAll(topBar, scrollPane, footer);
        modal.show();
    }

    // ============= CONFIRM ATTENDANCE =============

    private void showConfirmAttendanceModal(Appointment appt) {
        // A small yes/no dialog that marks one pending appointment as confirmed through the view
        // model.
        JCard card = new JCard();
        VBox body = new VBox(20);
        body.setAlignment(Pos.CENTER);

        JLabel lbl = new JLabel("Confirmar Asistencia");
        lbl.getStyleClass().add("modal-title");

        // Quotes the client's name so the user can check which row they clicked.
        JParagraph p = new JParagraph("¿Desea marcar como confirmada la asistencia de \"" + appt.getClientName() + "\"?");
        p.setAlignCenter();
        p.addClass("text-md", "text-slate-500");

        JModal modal = new JModal(card, JModal.Size.SMALL);
        HBox buttons = new HBox(12);
        buttons.setAlignment(Pos.CENTER_RIGHT);
        buttons.setPadding(new Insets(10, 0, 0, 0));

        JButton btnCancel = new JButton("Cancelar");
        btnCancel.getStyleClass().addAll("btn", "btn-secondary");
        btnCancel.setOnAction(e -> modal.close());

        Region sp = new Region();
        HBox.setHgrow(sp, Priority.ALWAYS);

        JButton btnConfirm = new JButton("Confirmar", JIcon.CHECK);
        btnConfirm.getStyleClass().addAll("btn", "btn-success");
        btnConfirm.setOnAction(e -> {
            // After the view model confirms, the table is reloaded so the row's chip and its
            // now-disabled confirm button show the new status.
            viewModel.confirmAppointment(appt);
            table.setItems(viewModel.getAppointments());
            modal.close();
        });

        buttons.getChildren().addAll(btnCancel, sp, btnConfirm);
        body.getChildren().addAll(lbl, p, buttons);
        card.setBody(body);
        modal.show();
    }

    // ============= DELETE DIALOG =============

    private void showDeleteConfirmation(Appointment appt) {
        // Asks before deleting, and shows the client, date and time so the user can check the
        // right row before it is removed.
        JCard card = new JCard();
        VBox content = new VBox(16);

        JLabel lbl = new JLabel("Eliminar Cita");
        lbl.getStyleClass().add("h4");

        JLabel warning = new JLabel("⚠ Esta acción no se puede revertir.");
        warning.getStyleClass().add("text-danger");
        warning.setStyle("-fx-font-size: 14px; -fx-font-weight: 600;");

        // The date and time are joined in through their string forms, exactly as the appointment
        // returns them.
        JParagraph p = new JParagraph("Se eliminará la cita de \"" + appt.getClientName() +
            "\" del " + appt.getDate() + " a las " + appt.getTime() + " de forma permanente.");
        p.setAlignLeft();
        p.addClass("text-sm", "text-slate-500");

        JModal modal = new JModal(card, JModal.Size.SMALL);
        HBox buttons = new HBox(12);
        buttons.setPadding(new Insets(10, 0, 0, 0));

        JButton btnCancel = new JButton("Cancelar");
        btnCancel.getStyleClass().addAll("btn", "btn-secondary");
        btnCancel.setOnAction(e -> modal.close());

        Region sp = new Region();
        HBox.setHgrow(sp, Priority.ALWAYS);

        JButton btnConfirm = new JButton("Eliminar", JIcon.DELETE);
        btnConfirm.getStyleClass().addAll("btn", "btn-danger");
        btnConfirm.setOnAction(e -> {
            // Delete, then reload the table from the view model, then close; the row disappears
            // only if the view model no longer returns it.
            viewModel.deleteAppointment(appt);
            table.setItems(viewModel.getAppointments());
            modal.close();
        });

        buttons.getChildren().addAll(btnCancel, sp, btnConfirm);
        content.getChildren().addAll(lbl, warning, p, buttons);
        card.setBody(content);
        modal.show();
    }

    /**
     * Returns the same StackPane built in the constructor each time; callers put it into their own
     * layout.
     */
    public StackPane getRoot() {
        return root;
    }
}
