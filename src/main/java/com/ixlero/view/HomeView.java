/*
 * Builds the dashboard home page from a DashboardViewModel. It has a welcome heading bound to the
 * view model's message, three stat cards for today's, pending and total-client counts, and a card
 * listing upcoming appointments. Each stat card is set from its property's current value and then
 * updated by its own listener; all three listeners are removed when the root leaves the scene.
 * createAppointmentRow builds one row per appointment, with separators between rows, or an
 * empty-state label when there are none.
 */
package com.ixlero.view;

import com.jjarroyo.components.JAvatar;
import com.jjarroyo.components.JBadge;
import com.jjarroyo.components.JCard;
import com.jjarroyo.components.JIcon;
import com.jjarroyo.components.JLabel;
import com.jjarroyo.components.JStatCard;
import com.ixlero.model.Appointment;
import com.ixlero.viewmodel.DashboardViewModel;

import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

/**
 * Dashboard home page. While on screen, the stat cards follow the view model's count
 * properties. The upcoming-appointments list is built once from a snapshot taken in the
 * constructor.
 */
public class HomeView {

    /**
     * Built entirely in the constructor; getRoot returns it for the dashboard's content area.
     */
    private StackPane root;

    /**
     * Expects a view model shared with the dashboard; the instance only adds listeners to it and
     * reads from it.
     */
    public HomeView(DashboardViewModel viewModel) {
        root = new StackPane();
        root.getStyleClass().add("dashboard-content");
        root.setPadding(new Insets(30));

        VBox mainContainer = new VBox(32);
        mainContainer.setAlignment(Pos.TOP_LEFT);

        // 1. Welcome Section
        VBox welcomeSection = new VBox(8);
        JLabel welcomeTitle = new JLabel();
        // One-way binding: the heading follows the welcome message, and the label cannot be set
        // directly while bound.
        welcomeTitle.textProperty().bind(viewModel.welcomeMessageProperty());
        welcomeTitle.getStyleClass().add("h2");

        JLabel welcomeSub = new JLabel("Aquí tienes un resumen de tu jornada.");
        welcomeSub.getStyleClass().add("text-slate-500");
        welcomeSub.setStyle("-fx-font-size: 16px;");

        welcomeSection.getChildren().addAll(welcomeTitle, welcomeSub);

        // 2. Stats Grid
        FlowPane statsGrid = new FlowPane();
        statsGrid.setHgap(20);
        statsGrid.setVgap(20);

        // Today's Appointments Stat
        JStatCard todayAppointmentsCard = new JStatCard();
        todayAppointmentsCard.setTitle("Citas para Hoy");
        todayAppointmentsCard.setIcon(JIcon.CALENDAR.view(), "info");
        // Set once by hand because a change listener only reports later changes. A count of 3 at
        // build time shows 3 at once; a later change to 5 reaches the card through the listener as
        // 5.0.
        todayAppointmentsCard.setValue(viewModel.todayAppointmentsCountProperty().get());
        // Held in a local so this exact listener instance can be removed in the scene handler at
        // the end.
        ChangeListener<Number> todayListener = (obs, o, n) -> todayAppointmentsCard.setValue(n.doubleValue());
        viewModel.todayAppointmentsCountProperty().addListener(todayListener);
        // A preferred width of 260 with a FlowPane lets the three cards wrap onto more rows as the
        // page narrows.
        todayAppointmentsCard.setPrefWidth(260);
        
        // Pending Appointments Stat 
        JStatCard pendingAppointmentsCard = new JStatCard();
        pendingAppointmentsCard.setTitle("Citas Pendientes");
        pendingAppointmentsCard.setIcon(JIcon.CLOCK.view(), "warning");
        pendingAppointmentsCard.setValue(viewModel.pendingAppointmentsCountProperty().get());
        ChangeListener<Number> pendingListener = (obs, o, n) -> pendingAppointmentsCard.setValue(n.doubleValue());
        viewModel.pendingAppointmentsCountProperty().addListener(pendingListener);
        pendingAppointmentsCard.setPrefWidth(260);

        // Total Clients Stat
        JStatCard totalClientsCard = new JStatCard();
        totalClientsCard.setTitle("Clientes Totales");
        totalClientsCard.setIcon(JIcon.USERS.view(), "success");
        totalClientsCard.setValue(viewModel.totalClientsCountProperty().get());
        ChangeListener<Number> clientsListener = (obs, o, n) -> totalClientsCard.setValue(n.doubleValue());
        viewModel.totalClientsCountProperty().addListener(clientsListener);
        totalClientsCard.setPrefWidth(260);

        statsGrid.getChildren().addAll(todayAppointmentsCard, pendingAppointmentsCard, totalClientsCard);

        // 3. Upcoming Appointments Section
        VBox appointmentsSection = new VBox(16);
        Label sectionTitle = new Label("Próximas Citas");
        sectionTitle.setStyle("-fx-font-size: 18px; -fx-font-weight: 700;");
        
        JCard appointmentsCard = new JCard();
        VBox appointmentsList = new VBox(0);
        
        List<Appointment> upcoming = viewModel.getUpcomingAppointments();
        // An empty list gets a single centered label instead of rows, so the card never shows up
        // blank.
        if (upcoming.isEmpty()) {
            VBox emptyState = new VBox(20);
            emptyState.setPadding(new Insets(40));
            emptyState.setAlignment(Pos.CENTER);
            JLabel emptyLabel = new JLabel("No hay citas próximas programadas", JIcon.CALENDAR);
            emptyState.getChildren().add(emptyLabel);
            emptyLabel.addClass("text-slate-400");
            appointmentsList.getChildren().add(emptyState);
        } else {
            for (int i = 0; i < upcoming.size(); i++) {
                Appointment ap = upcoming.get(i);
                appointmentsList.getChildren().add(createAppointmentRow(ap));
                // A separator goes only between rows, never after the last one. Three appointments
                // give row, separator, row, separator, row.
                if (i < upcoming.size() - 1) {
                    Separator sep = new Separator();
                    // The 16px left and right inset matches the rows' own padding, so the lines
                    // line up with the row content.
                    sep.setPadding(new Insets(0, 16, 0, 16));
                    appointmentsList.getChildren().add(sep);
                }
            }
        }
        
        appointmentsCard.setBody(appointmentsList);
        // The card adds no padding, so the rows' 16px padding and their clickable styling reach
        // the card edges.
        appointmentsCard.setPadding(new Insets(0)); // Let the list handle its own padding for rows
        
        appointmentsSection.getChildren().addAll(sectionTitle, appointmentsCard);

        mainContainer.getChildren().addAll(welcomeSection, statsGrid, appointmentsSection);

        ScrollPane scroll = new ScrollPane(mainContainer);
        scroll.setFitToWidth(true);
        scroll.setStyle("-fx-background-color: transparent; -fx-background: transparent;");
        
        root.getChildren().add(scroll);

        // Each visit to "Inicio" builds a new page, and a page taken off screen is never shown
        // again, so it drops its listeners from the shared view model.
        root.sceneProperty().addListener((obs, oldScene, scene) -> {
            if (scene == null) {
                viewModel.todayAppointmentsCountProperty().removeListener(todayListener);
                viewModel.pendingAppointmentsCountProperty().removeListener(pendingListener);
                viewModel.totalClientsCountProperty().removeListener(clientsListener);
            }
        });
    }

    /**
     * Builds one row: an avatar, the client name with service and duration, a spacer, the date and
     * time, then a status badge. The avatar shows the upper-cased first letter of the client name,
     * or "?" when the name is null or empty.
     */
    private HBox createAppointmentRow(Appointment ap) {
        HBox row = new HBox(16);
        row.setAlignment(Pos.CENTER_LEFT);
        row.setPadding(new Insets(16));
        row.getStyleClass().add("clickable-row");

        // Client Avatar
        JAvatar avatar = new JAvatar(ap.getClientName() != null && !ap.getClientName().isEmpty() ? ap.getClientName().substring(0, 1).toUpperCase() : "?");
        avatar.setSize(JAvatar.Size.MD);

        // Details
        VBox details = new VBox(2);
        Label clientName = new Label(ap.getClientName());
        clientName.setStyle("-fx-font-weight: 600; -fx-font-size: 14px;");
        
        // Joins the service name and the duration; a 45-minute service reads as the name, a
        // bullet, then "45 min".
        Label serviceName = new Label(ap.getServiceName() + " • " + ap.getDurationMinutes() + " min");
        serviceName.getStyleClass().add("text-slate-500");
        serviceName.setStyle("-fx-font-size: 12px;");
        details.getChildren().addAll(clientName, serviceName);

        // Date & Time
        Region spacer = new Region();
        // Grows to fill the free width, pushing the date/time block and the badge to the right
        // edge.
        HBox.setHgrow(spacer, Priority.ALWAYS);

        VBox timeInfo = new VBox(2);
        timeInfo.setAlignment(Pos.CENTER_RIGHT);
        Label date = new Label(ap.getDate());
        date.setStyle("-fx-font-weight: 600;");
        Label time = new Label(ap.getTime());
        time.getStyleClass().add("text-primary-600");
        timeInfo.getChildren().addAll(date, time);

        // Status
        JBadge statusBadge = new JBadge(ap.getStatusDisplay());
        // The badge text is always getStatusDisplay. Only "confirmed" (success) and "pending"
        // (warning) get a color class; any other status value keeps the plain badge style.
        if ("confirmed".equals(ap.getStatus())) statusBadge.addClass("badge-success");
        else if ("pending".equals(ap.getStatus())) statusBadge.addClass("badge-warning");

        row.getChildren().addAll(avatar, details, spacer, timeInfo, statusBadge);
        return row;
    }

    /**
     * Returns the node that the dashboard shows in its content area.
     */
    public StackPane getRoot() {
        return root;
    }
}
