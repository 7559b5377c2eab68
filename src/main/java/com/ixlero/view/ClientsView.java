/*
 * Builds the client management screen: a header with an add button, and a searchable table of
 * clients with edit and delete buttons on each row. The add and edit buttons open the same form
 * modal, whose inputs are bound both ways to form properties on one ClientViewModel. The delete
 * button opens a confirmation modal instead. After a successful save or a delete, the table's
 * items are set again from the view model's getClients, so the rows show whatever that list now
 * holds. While the form modal is on screen, it shows the view model's status message in a
 * dismissible alert.
 */
package com.ixlero.view;

import com.jjarroyo.components.JAlert;
import com.jjarroyo.components.JButton;
import com.jjarroyo.components.JCard;
import com.jjarroyo.components.JIcon;
import com.jjarroyo.components.JInput;
import com.jjarroyo.components.JLabel;
import com.jjarroyo.components.JModal;
import com.jjarroyo.components.JParagraph;
import com.jjarroyo.components.JTable;
import com.ixlero.model.Client;
import com.ixlero.viewmodel.ClientViewModel;

import javafx.beans.value.ChangeListener;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

public class ClientsView {

    /**
     * Outermost node handed out by getRoot. It is created in buildUI, so it exists as soon as the
     * constructor returns.
     */
    private StackPane root;
    /**
     * One view model per screen instance holds both the client list and the form state, so every
     * form opened from this screen shares and resets the same form properties.
     */
    private ClientViewModel viewModel;
    /**
     * Kept as a field so the save and delete handlers, which run long after buildUI, can give the
     * table a fresh list.
     */
    private JTable<Client> table;

    public ClientsView() {
        this.viewModel = new ClientViewModel();
        // buildUI must run here, because getRoot returns root and root is only created there.
        buildUI();
    }

    private void buildUI() {
        root = new StackPane();
        root.getStyleClass().add("dashboard-content");
        root.setPadding(new Insets(24));

        VBox container = new VBox(20);
        container.setAlignment(Pos.TOP_LEFT);

        // PageHeader with "Add" button
        HBox pageHeader = new HBox();
        pageHeader.setAlignment(Pos.CENTER_LEFT);
        JLabel title = new JLabel("Gestión de Clientes");
        title.getStyleClass().add("h3");

        Region spacer = new Region();
        HBox.setHgrow(spacer, Priority.ALWAYS);

        JButton addBtn = new JButton("Nuevo Cliente", JIcon.ADD);
        addBtn.getStyleClass().addAll("btn", "btn-primary");
        // A null client selects create mode in openFormModal: a blank form, a "Nuevo Cliente"
        // title and a "Guardar" button.
        addBtn.setOnAction(e -> openFormModal(null));

        pageHeader.getChildren().addAll(title, spacer, addBtn);

        // Cards: Data Table
        table = new JTable<>();
        table.setSearchable(true);
        table.setSearchPlaceholder("Buscar clientes...");
        table.setEmptyText("No hay clientes registrados");

        table.addColumn("Cédula/ID", "idNumber");
        table.addColumn("Nombre", "firstName");
        table.addColumn("Apellido", "lastName");
        table.addColumn("Teléfono", "phone");
        table.addColumn("Email", "email");

        // Called per row with that row's Client, so each edit and delete button captures its own
        // client and acts on the row that was clicked.
        table.setRowActions((client, actionContainer) -> {
            JButton edit = new JButton("", JIcon.EDIT);
            edit.getStyleClass().addAll("btn", "btn-sm", "btn-info");
            edit.setOnAction(e -> openFormModal(client));

            JButton del = new JButton("", JIcon.DELETE);
            del.getStyleClass().addAll("btn", "btn-sm", "btn-danger");
            del.setOnAction(e -> showDeleteConfirmation(client));

            actionContainer.setSpacing(8);
            actionContainer.getChildren().addAll(edit, del);
        });

        // First fill of the table; later refreshes repeat this same call after a save or delete.
        table.setItems(viewModel.getClients());

        // Lets the table take all vertical space left under the header row.
        VBox.setVgrow(table, Priority.ALWAYS);

        container.getChildren().addAll(pageHeader, table);
        root.getChildren().add(container);
    }

    /**
     * Builds and shows the create/edit modal. clearForm runs first so values from an earlier open
     * don't carry into a new client. In edit mode editClient is called afterwards, so whatever it
     * loads into the form is not wiped by the clear.
     */
    private void openFormModal(Client existingClient) {
        viewModel.clearForm();
        // A non-null client means edit mode, which changes only the modal title and the save
        // button label here; the rest of the difference lives in the view model.
        boolean isEdit = existingClient != null;
        if (isEdit) {
            viewModel.editClient(existingClient);
        }

        VBox modalContent = new VBox(16); // Spacing for the form
        modalContent.setPadding(new Insets(0));

        // Header
        HBox header = new HBox();
        header.getStyleClass().add("modal-header");
        JLabel headerTitle = new JLabel(isEdit ? "Editar Cliente" : "Nuevo Cliente");
        headerTitle.getStyleClass().add("modal-title");
        header.getChildren().add(headerTitle);

        // Form Fields
        VBox form = new VBox(14);
        form.getStyleClass().add("modal-body"); // Apply body padding

        // bindBidirectional first copies the view-model property into the input's text, so the
        // cleared or loaded values appear at once. After that, typing writes straight back to the
        // view model, which is what saveClient later reads.
        JInput idNumberInput = new JInput("Cédula o ID");
        idNumberInput.setModern(true);
        idNumberInput.textProperty().bindBidirectional(viewModel.formIdNumberProperty());

        JInput firstNameInput = new JInput("Nombre *");
        firstNameInput.setModern(true);
        firstNameInput.textProperty().bindBidirectional(viewModel.formFirstNameProperty());

        JInput lastNameInput = new JInput("Apellido *");
        lastNameInput.setModern(true);
        lastNameInput.textProperty().bindBidirectional(viewModel.formLastNameProperty());

        JInput phoneInput = new JInput("Teléfono");
        phoneInput.setModern(true);
        phoneInput.textProperty().bindBidirectional(viewModel.formPhoneProperty());

        JInput emailInput = new JInput("Correo Electrónico");
        emailInput.setModern(true);
        emailInput.textProperty().bindBidirectional(viewModel.formEmailProperty());

        JInput birthDateInput = new JInput("Fecha de Nacimiento (YYYY-MM-DD)");
        birthDateInput.setModern(true);
        birthDateInput.textProperty().bindBidirectional(viewModel.formBirthDateProperty());

        JInput addressInput = new JInput("Dirección");
        addressInput.setModern(true);
        addressInput.textProperty().bindBidirectional(viewModel.formAddressProperty());

        JInput notesInput = new JInput("Notas/Observaciones");
        notesInput.setModern(true);
        notesInput.textProperty().bindBidirectional(viewModel.formNotesProperty());

        // createWithLabel wraps each input with its caption. The asterisks on the name fields are
        // only caption text.
        form.getChildren().addAll(
                idNumberInput.createWithLabel("Cédula/ID", false),
                firstNameInput.createWithLabel("Nombre *", false),
                lastNameInput.createWithLabel("Apellido *", false),
                phoneInput.createWithLabel("Teléfono", false),
                emailInput.createWithLabel("Email", false),
                birthDateInput.createWithLabel("Fecha de Nacimiento", false),
                addressInput.createWithLabel("Dirección", false),
                notesInput.createWithLabel("Notas", false));

        // Error Alert
        JAlert errorAlert = new JAlert();
        errorAlert.getStyleClass().addAll("alert-danger", "alert-light");
        errorAlert.setDismissible(true);

        // Reacts to each change of the status message: non-empty text is shown in the alert, while
        // null or empty hides it.
        ChangeListener<String> statusListener = (obs, oldVal, newVal) -> {
            if (newVal != null && !newVal.isEmpty()) {
                errorAlert.setText(newVal);
                errorAlert.setVisible(true);
            } else {
                errorAlert.setVisible(false);
            }
        };
        viewModel.statusMessageProperty().addListener(statusListener);
        // Closing the modal takes it off the scene, and then it stops listening to the view model.
        modalContent.sceneProperty().addListener((obs, oldScene, scene) -> {
            if (scene == null) viewModel.statusMessageProperty().removeListener(statusListener);
        });
        // Starts hidden because a change listener does not fire for the value already present, so
        // a message left in the property before this modal opened is not shown.
        errorAlert.setVisible(false);

        HBox actionsLine = new HBox(12);
        actionsLine.setAlignment(Pos.CENTER_LEFT);
        actionsLine.setPadding(new Insets(10, 0, 0, 0));

        // The modal is created before the buttons so their handlers can close it. modalContent is
        // still empty here and is filled before show is called.
        JModal modal = new JModal(modalContent, JModal.Size.MEDIUM);

        JButton btnCancel = new JButton("Cancelar");
        btnCancel.getStyleClass().addAll("btn", "btn-secondary");
        btnCancel.setOnAction(e -> modal.close());

        Region actSpacer = new Region();
        HBox.setHgrow(actSpacer, Priority.ALWAYS);

        JButton btnSave = new JButton(isEdit ? "Actualizar" : "Guardar", JIcon.SAVE);
        btnSave.getStyleClass().addAll("btn", "btn-primary");
        // saveClient's result decides what happens. On true, the table gets the list again and the
        // modal closes. On false, the modal stays open with the typed values, and any status
        // message set by the view model appears in the alert.
        btnSave.setOnAction(e -> {
            if (viewModel.saveClient()) {
                table.setItems(viewModel.getClients());
                modal.close();
            }
        });

        actionsLine.getChildren().addAll(btnCancel, actSpacer, btnSave);

        HBox footer = new HBox();
        footer.getStyleClass().add("modal-footer");
        footer.getChildren().add(actionsLine); 

        VBox formInnerContent = new VBox(14);
        formInnerContent.getChildren().addAll(errorAlert, form); 

        // Only the alert and the eight fields scroll; the header and the footer with the buttons
        // stay fixed above and below.
        ScrollPane scrollPane = new ScrollPane(formInnerContent);
        scrollPane.setFitToWidth(true);
        // Clears the scroll pane's default backgrounds so the modal's own background shows
        // through.
        scrollPane.setStyle("-fx-background-color: transparent; -fx-background: transparent;");

        // Enforce a fixed preferred and minimum height for the scroll area
        scrollPane.setPrefHeight(500); 
        // Setting the minimum equal to the preferred 500 keeps the form area from being squeezed
        // smaller when the modal lacks room.
        scrollPane.setMinHeight(500); 
        VBox.setVgrow(scrollPane, Priority.ALWAYS);

        modalContent.getChildren().addAll(header, scrollPane, footer);

        modal.show();
    }

    /**
     * Asks before deleting client c, naming it by getFullName in the message. Only the "Eliminar"
     * button reaches the view model; "Cancelar" just closes the modal.
     */
    private void showDeleteConfirmation(Client c) {
        JCard card = new JCard();
        VBox box = new VBox(16);

        JLabel title = new JLabel("Eliminar Cliente");
        title.getStyleClass().add("h4");

        JLabel warn = new JLabel("⚠ Esta acción no se puede revertir.");
        warn.getStyleClass().add("text-danger");
        warn.setStyle("-fx-font-size: 14px; -fx-font-weight: 600;");

        JParagraph message = new JParagraph("Se eliminará al cliente \"" + c.getFullName()
                + "\" de forma permanente. Sus datos ya no estarán disponibles.");
        message.setAlignLeft();
        message.addClass("text-sm", "text-slate-500");

        JModal modal = new JModal(card, JModal.Size.SMALL);

        HBox actions = new HBox(12);
        actions.setPadding(new Insets(10, 0, 0, 0));

        JButton btnCancel = new JButton("Cancelar");
        btnCancel.getStyleClass().addAll("btn", "btn-secondary");
        btnCancel.setOnAction(e -> modal.close());

        Region spacer = new Region();
        HBox.setHgrow(spacer, Priority.ALWAYS);

        JButton btnDel = new JButton("Eliminar", JIcon.DELETE);
        btnDel.getStyleClass().addAll("btn", "btn-danger");
        btnDel.setOnAction(e -> {
            // deleteClient's outcome is not inspected: the table is given getClients again and the
            // modal closes in every case.
            viewModel.deleteClient(c);
            table.setItems(viewModel.getClients());
            modal.close();
        });

        actions.getChildren().addAll(btnCancel, spacer, btnDel);

        box.getChildren().addAll(title, warn, message, actions);
        card.setBody(box);

        modal.show();
    }

    /**
     * Returns the node the dashboard places in its content area; it is the same node on every
     * call.
     */
    public StackPane getRoot() {
        return root;
    }
}
