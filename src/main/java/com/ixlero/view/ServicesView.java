/*
 * Builds the service management screen: a searchable table of the view model's services, with add,
 * edit and delete actions that open modal dialogs. All dialogs work against one shared
 * ServicesViewModel, whose form properties are bound to the form inputs. After a successful save
 * or a delete, the table is handed the view model's list again. The form modal first resets the
 * view model and, when editing, loads the chosen service into it before binding, so the inputs
 * open showing those values. Callers create the view through the constructor and place getRoot()
 * in their scene.
 */
package com.ixlero.view;

import com.jjarroyo.components.JAlert;
import com.jjarroyo.components.JButton;
import com.jjarroyo.components.JCard;
import com.jjarroyo.components.JChip;
import com.jjarroyo.components.JIcon;
import com.jjarroyo.components.JInput;
import com.jjarroyo.components.JLabel;
import com.jjarroyo.components.JModal;
import com.jjarroyo.components.JParagraph;
import com.jjarroyo.components.JTable;
import com.ixlero.model.Service;
import com.ixlero.viewmodel.ServicesViewModel;

import javafx.beans.value.ChangeListener;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.util.converter.NumberStringConverter;

/**
 * Vista de Gestión de Servicios con CRUD completo.
 * 
 * <p>Permite crear, editar, eliminar y listar servicios disponibles.</p>
 */
public class ServicesView {

    private StackPane root;
    /**
     * One view model per view: the table, the form modal and the delete dialog all read and write
     * this same instance, so form state is shared by every dialog opened from this screen.
     */
    private ServicesViewModel viewModel = new ServicesViewModel();
    /**
     * Kept as a field so the save and delete handlers can reload its items after the view model
     * changes.
     */
    private JTable<Service> table;

    public ServicesView() {
        buildUI();
    }

    private void buildUI() {
        root = new StackPane();
        root.getStyleClass().add("dashboard-content");
        root.setPadding(new Insets(24));

        VBox layout = new VBox(20);
        layout.setAlignment(Pos.TOP_LEFT);

        // --- HEADER ---
        HBox header = new HBox();
        header.setAlignment(Pos.CENTER_LEFT);
        
        JLabel title = new JLabel("Gestión de Servicios");
        title.getStyleClass().add("h3");
        
        Region spacer = new Region();
        HBox.setHgrow(spacer, Priority.ALWAYS);
        
        JButton btnAdd = new JButton("Nuevo Servicio", JIcon.ADD);
        btnAdd.getStyleClass().addAll("btn", "btn-primary");
        // Passing null opens the form in create mode.
        btnAdd.setOnAction(e -> openFormModal(null));
        
        header.getChildren().addAll(title, spacer, btnAdd);

        // --- TABLA ---
        table = new JTable<>();
        table.setSearchable(true);
        table.setSearchPlaceholder("Buscar servicios...");
        table.setEmptyText("No hay servicios registrados");

        table.addColumn("ID", "id");
        table.addColumn("Nombre", "name");
        table.addColumn("Descripción", "description");
        table.addColumn("Duración (min)", "durationMinutes");
        
        // Price is drawn as a formatted label rather than the raw value; with a default locale
        // that uses a dot, 12.5 shows as $12.50.
        table.addColumn("Precio", "price", false, s -> {
            JLabel label = new JLabel(String.format("$%.2f", s.getPrice()));
            label.getStyleClass().add("text-success");
            return label;
        });
        
        // Shows a chip instead of true or false: active services get a SUCCESS chip labeled
        // Activo, and the rest a DANGER chip labeled Inactivo.
        table.addColumn("Estado", "active", false, s -> {
            JChip chip = new JChip(s.isActive() ? "Activo" : "Inactivo");
            chip.setColor(s.isActive() ? JChip.ChipColor.SUCCESS : JChip.ChipColor.DANGER);
            chip.setChipSize(JChip.Size.SM);
            return chip;
        });

        // Called per row with that row's service and an action container; each button's handler
        // captures its own row's service, so edit and delete act on the row that was clicked.
        table.setRowActions((s, container) -> {
            JButton editBtn = new JButton("", JIcon.EDIT);
            editBtn.getStyleClass().addAll("btn", "btn-sm", "btn-info");
            editBtn.setOnAction(e -> openFormModal(s));
            
            JButton deleteBtn = new JButton("", JIcon.DELETE);
            deleteBtn.getStyleClass().addAll("btn", "btn-sm", "btn-danger");
            deleteBtn.setOnAction(e -> showDeleteConfirmation(s));
            
            container.setSpacing(8);
            container.getChildren().addAll(editBtn, deleteBtn);
        });

        table.setItems(viewModel.getServices());
        // Lets the table take all vertical space left under the header.
        VBox.setVgrow(table, Priority.ALWAYS);

        layout.getChildren().addAll(header, table);
        root.getChildren().add(layout);
    }

    private void openFormModal(Service service) {
        // Reset first so a create form never keeps values from an earlier edit. editService then
        // loads the chosen service, and both must run before the bindings below, because
        // bindBidirectional copies the view model's current values into the inputs.
        viewModel.clearForm();
        boolean isEdit = service != null;
        if (isEdit) {
            viewModel.editService(service);
        }

        VBox formContent = new VBox(18);
        formContent.getStyleClass().add("card");
        formContent.setPadding(new Insets(28));

        JLabel title = new JLabel(isEdit ? "Editar Servicio" : "Nuevo Servicio");
        title.getStyleClass().add("h4");

        // Inputs del formulario
        JInput nameInput = new JInput("Nombre del servicio");
        nameInput.setModern(true);
        nameInput.textProperty().bindBidirectional(viewModel.formNameProperty());

        JInput descInput = new JInput("Descripción del servicio");
        descInput.setModern(true);
        descInput.textProperty().bindBidirectional(viewModel.formDescriptionProperty());

        // The placeholder texts 30 and 0.00 are only hints; the real values come from the bound
        // view model properties.
        JInput durationInput = new JInput("30");
        durationInput.setModern(true);
        // The pattern # shows the duration as a whole number without grouping (1500 shows as 1500)
        // and parses typed text back into the number property.
        durationInput.textProperty().bindBidirectional(
            viewModel.formDurationProperty(), 
            new NumberStringConverter("#")
        );

        JInput priceInput = new JInput("0.00");
        priceInput.setModern(true);
        // The pattern #.## shows at most two decimals and drops trailing zeros, so 9.5 appears as
        // 9.5 and 10.00 as 10.
        priceInput.textProperty().bindBidirectional(
            viewModel.formPriceProperty(), 
            new NumberStringConverter("#.##")
        );

        // Contenedor de campos
        VBox fieldsBox = new VBox(14);
        fieldsBox.getChildren().addAll(
            nameInput.createWithLabel("Nombre *", false),
            descInput.createWithLabel("Descripción", false),
            durationInput.createWithLabel("Duración (minutos)", false),
            priceInput.createWithLabel("Precio", false)
        );

        // Mensaje de error
        JAlert errorAlert = new JAlert();
        errorAlert.getStyleClass().addAll("alert-danger", "alert-light");
        errorAlert.setDismissible(true);
        // A new listener is added each time the form opens and removed when it closes. It reacts
        // to changes only, so a message already set when the form opens is not shown.
        ChangeListener<String> statusListener = (obs, old, msg) -> {
            errorAlert.setText(msg);
        };
        viewModel.statusMessageProperty().addListener(statusListener);
        formContent.sceneProperty().addListener((obs, oldScene, scene) -> {
            if (scene == null) viewModel.statusMessageProperty().removeListener(statusListener);
        });

        // Footer
        HBox footer = new HBox(12);
        footer.setAlignment(Pos.CENTER_LEFT);
        footer.setPadding(new Insets(10, 0, 0, 0));

        // Created before the footer buttons because their handlers close this modal.
        JModal modal = new JModal(formContent, JModal.Size.MEDIUM);

        JButton btnCancel = new JButton("Cancelar");
        btnCancel.getStyleClass().addAll("btn", "btn-secondary");
        btnCancel.setOnAction(e -> modal.close());

        Region btnSpacer = new Region();
        HBox.setHgrow(btnSpacer, Priority.ALWAYS);

        JButton btnSave = new JButton(isEdit ? "Actualizar" : "Guardar", JIcon.SAVE);
        btnSave.getStyleClass().addAll("btn", "btn-primary");
        btnSave.setOnAction(e -> {
            // When saveService returns false the modal stays open with the entered values, and any
            // new status message reaches the alert through the listener above. On success the
            // table is handed the view model's list before closing.
            if (viewModel.saveService()) {
                table.setItems(viewModel.getServices());
                modal.close();
            }
        });

        footer.getChildren().addAll(btnCancel, btnSpacer, btnSave);

        formContent.getChildren().addAll(title, errorAlert, fieldsBox, footer);
        modal.show();
    }

    private void showDeleteConfirmation(Service service) {
        JCard deleteCard = new JCard();
        
        VBox content = new VBox(16);
        JLabel title = new JLabel("Eliminar Servicio");
        title.getStyleClass().add("h4");
        
        JLabel warning = new JLabel("⚠ Esta acción no se puede revertir.");
        warning.getStyleClass().addAll("text-danger");
        warning.setStyle("-fx-font-size: 14px; -fx-font-weight: 600;");
        
        // The service name is quoted in the message so the user can confirm which row is being
        // removed.
        JParagraph text = new JParagraph("Se eliminará el servicio \"" + service.getName() + "\" de forma permanente.");
        text.setAlignLeft();
        text.addClass("text-sm", "text-slate-500");

        // The confirmation is a separate small modal that wraps the card; it is created before the
        // buttons so their handlers can close it.
        JModal confirmModal = new JModal(deleteCard, JModal.Size.SMALL);

        HBox footer = new HBox(12);
        footer.setPadding(new Insets(10, 0, 0, 0));

        JButton btnCancel = new JButton("Cancelar");
        btnCancel.getStyleClass().addAll("btn", "btn-secondary");
        btnCancel.setOnAction(e -> confirmModal.close());

        Region spacer = new Region();
        HBox.setHgrow(spacer, Priority.ALWAYS);

        JButton btnDelete = new JButton("Eliminar", JIcon.DELETE);
        btnDelete.getStyleClass().addAll("btn", "btn-danger");
        btnDelete.setOnAction(e -> {
            // Removes the service through the view model, then reloads the table from the view
            // model's list, and only then closes the dialog.
            viewModel.deleteService(service);
            table.setItems(viewModel.getServices());
            confirmModal.close();
        });

        footer.getChildren().addAll(btnCancel, spacer, btnDelete);
        
        content.getChildren().addAll(title, warning, text, footer);
        deleteCard.setBody(content);
        confirmModal.show();
    }

    /**
     * Returns the root built in the constructor, the same node on every call.
     */
    public StackPane getRoot() {
        return root;
    }
}
