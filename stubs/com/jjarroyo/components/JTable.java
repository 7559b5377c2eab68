// Stand-in for the com.jjarroyo component library: a TableView with an optional search field and row actions.
package com.jjarroyo.components;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

public class JTable<T> extends VBox {

    private final TextField search = new TextField();
    private final TableView<T> table = new TableView<>();
    /** The columns whose text the search looks in (the ones added with a property only). */
    private final List<TableColumn<T, Object>> textColumns = new ArrayList<>();
    private FilteredList<T> filtered;

    public JTable() {
        super(10);
        table.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY_ALL_COLUMNS);
        VBox.setVgrow(table, Priority.ALWAYS);

        search.managedProperty().bind(search.visibleProperty());
        search.setVisible(false);
        search.textProperty().addListener((obs, old, text) -> applyFilter());

        getChildren().addAll(search, table);
    }

    public void addColumn(String header, String property) {
        TableColumn<T, Object> column = new TableColumn<>(header);
        column.setCellValueFactory(new PropertyValueFactory<>(property));
        textColumns.add(column);
        table.getColumns().add(column);
    }

    /** Each row shows the node that cellNode makes for its item. */
    public void addColumn(String header, String property, boolean sortable, Function<T, Node> cellNode) {
        TableColumn<T, T> column = new TableColumn<>(header);
        column.setSortable(sortable);
        column.setCellValueFactory(cell -> new ReadOnlyObjectWrapper<>(cell.getValue()));
        column.setCellFactory(col -> new TableCell<>() {
            @Override
            protected void updateItem(T item, boolean empty) {
                super.updateItem(item, empty);
                setGraphic(empty || item == null ? null : cellNode.apply(item));
            }
        });
        table.getColumns().add(column);
    }

    /** Adds a last column whose cell is an HBox that actions fills for the row's item. */
    public void setRowActions(BiConsumer<T, HBox> actions) {
        addColumn("Acciones", null, false, item -> {
            HBox box = new HBox();
            actions.accept(item, box);
            return box;
        });
    }

    /** Shows items and follows its changes; calling it again with the same list is fine. */
    public void setItems(ObservableList<T> items) {
        filtered = new FilteredList<>(items);
        applyFilter();
        SortedList<T> sorted = new SortedList<>(filtered);
        sorted.comparatorProperty().bind(table.comparatorProperty());
        table.setItems(sorted);
    }

    public void setSearchable(boolean searchable) {
        search.setVisible(searchable);
    }

    public void setSearchPlaceholder(String text) {
        search.setPromptText(text);
    }

    public void setEmptyText(String text) {
        table.setPlaceholder(new Label(text));
    }

    private void applyFilter() {
        if (filtered == null) {
            return;
        }
        String query = search.getText() == null ? "" : search.getText().trim().toLowerCase(Locale.ROOT);
        if (query.isEmpty()) {
            filtered.setPredicate(null);
            return;
        }
        filtered.setPredicate(item -> {
            for (TableColumn<T, Object> column : textColumns) {
                Object value = column.getCellData(item);
                if (value != null && value.toString().toLowerCase(Locale.ROOT).contains(query)) {
                    return true;
                }
            }
            return false;
        });
    }
}
