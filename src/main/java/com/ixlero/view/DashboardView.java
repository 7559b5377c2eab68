/*
 * Builds the application shell: a sidebar with six navigation items, a header with a theme toggle
 * and the user profile, and a content area that shows one page at a time. A click on a sidebar
 * item builds a new page view and passes its root to navigateTo, which marks that item active and
 * swaps the content. The outer StackPane is registered as the framework's modal container. It also
 * carries the "dark" style class, which the toggle adds or removes and stores through
 * ThemeManager. The profile action replaces the scene root with a new LoginView.
 */
package com.ixlero.view;

import com.jjarroyo.JJArroyo;
import com.jjarroyo.components.JButton;
import com.jjarroyo.components.JHeader;
import com.jjarroyo.components.JIcon;
import com.jjarroyo.components.JSidebar;
import com.jjarroyo.components.JSidebarItem;
import com.ixlero.viewmodel.DashboardViewModel;

import java.util.List;

import javafx.scene.layout.BorderPane;
import javafx.scene.layout.StackPane;

public class DashboardView {

    /**
     * Outermost node: it holds the BorderPane, hosts modals and carries the "dark" class, so the
     * theme reaches modals as well as the page.
     */
    private StackPane rootWrapper;
    private BorderPane root;
    private DashboardViewModel viewModel;
    private StackPane contentArea;
    /**
     * Every item in the sidebar, kept so navigateTo can clear the active mark on all of them
     * before setting one.
     */
    private List<JSidebarItem> menuItems;

    public DashboardView(DashboardViewModel viewModel) {
        this.viewModel = viewModel;
        buildUI();
    }

    private void buildUI() {
        rootWrapper = new StackPane();
        rootWrapper.getStyleClass().add("root");

        // The starting theme comes from the saved setting; later the toggle reads the class list
        // instead.
        if (com.ixlero.util.ThemeManager.isDarkMode()) {
            rootWrapper.getStyleClass().add("dark");
        }

        root = new BorderPane();
        rootWrapper.getChildren().add(root);

        // Global modal container for the framework
        JJArroyo.setModalContainer(rootWrapper);

        // 1. Sidebar
        JSidebar sidebar = new JSidebar();
        sidebar.setBrand(JIcon.APP.view(), "Sistema de Citas");

        // 2. Header
        JHeader header = new JHeader();
        // The header starts without a brand, since the sidebar shows it; the expanded listener
        // below changes this afterwards.
        header.setBrand(null, ""); // Brand shown in sidebar

        // Dark Mode Toggle
        JButton themeToggle = new JButton("", com.ixlero.util.ThemeManager.isDarkMode() ? JIcon.SUN : JIcon.MOON);
        themeToggle.getStyleClass().addAll("btn", "btn-circle", "theme-toggle-btn");
        // The branch is chosen by whether the wrapper currently has "dark", so the class, the icon
        // and the saved value flip together. Starting dark, a click removes "dark", shows the moon
        // and saves false; the next click does the reverse.
        themeToggle.setOnAction(e -> {
            if (rootWrapper.getStyleClass().contains("dark")) {
                rootWrapper.getStyleClass().remove("dark");
                themeToggle.setIcon(JIcon.MOON);
                com.ixlero.util.ThemeManager.saveTheme(false);
            } else {
                rootWrapper.getStyleClass().add("dark");
                themeToggle.setIcon(JIcon.SUN);
                com.ixlero.util.ThemeManager.saveTheme(true);
            }
        });
        header.addToolbarItem(themeToggle);

        // User Profile
        header.setUserProfile(
                viewModel.getCurrentUser().getFullName(),
                "admin",
                viewModel.getCurrentUser().getFullName().substring(0, 1).toUpperCase(),
                () -> rootWrapper.getScene().setRoot(new LoginView().getRoot()));

        // Add logic to hide header brand when sidebar is expanded
        sidebar.expandedProperty().addListener((obs, old, expanded) -> {
            // The brand appears in only one place at a time: the header hides it while the sidebar
            // is expanded and shows the icon and name while it is collapsed.
            if (expanded) {
                header.setBrand(null, null);
            } else {
                header.setBrand(JIcon.APP.view(), "Sistema de Citas");
            }
        });

        // Main layout structure:
        // Root -> Left: Sidebar, Center: Header + Content

        BorderPane mainArea = new BorderPane();
        mainArea.setTop(header);

        root.setLeft(sidebar);
        root.setCenter(mainArea);

        // 3. Sidebar Items
        JSidebarItem homeItem = new JSidebarItem("Inicio", JIcon.HOME.view());
        JSidebarItem appointmentsItem = new JSidebarItem("Citas", JIcon.CALENDAR.view());
        JSidebarItem clientsItem = new JSidebarItem("Clientes", JIcon.HEART.view());
        JSidebarItem servicesItem = new JSidebarItem("Servicios", JIcon.SEARCH.view());
        JSidebarItem scheduleItem = new JSidebarItem("Horarios", JIcon.CALENDAR.view());
        JSidebarItem settingsItem = new JSidebarItem("Configuración", JIcon.SETTINGS.view());

        // Immutable list in sidebar order; navigateTo iterates it to clear the active state.
        menuItems = List.of(homeItem, appointmentsItem, clientsItem, servicesItem, scheduleItem, settingsItem);
        sidebar.getItems().addAll(menuItems);
        root.setLeft(sidebar);

        // 4. Content Area
        contentArea = new StackPane();
        contentArea.getStyleClass().add("dashboard-content");
        mainArea.setCenter(contentArea);

        // 5. Navigation Logic
        homeItem.setAction(() -> {
            // Recarga los contadores y próximas citas antes de construir la página.
            viewModel.loadDashboardData();
            // Counts and upcoming appointments are reloaded before the page is built, because
            // HomeView takes its appointment list once when it is constructed. The startup page at
            // the end of buildUI is built without this reload.
            navigateTo(homeItem, new HomeView(viewModel).getRoot());
        });
        // Each click builds a new view, so no page keeps its state between visits.
        appointmentsItem.setAction(() -> navigateTo(appointmentsItem, new AppointmentsView().getRoot()));
        clientsItem.setAction(() -> navigateTo(clientsItem, new ClientsView().getRoot()));
        servicesItem.setAction(() -> navigateTo(servicesItem, new ServicesView().getRoot()));
        scheduleItem.setAction(() -> navigateTo(scheduleItem, new ScheduleView().getRoot()));
        settingsItem.setAction(() -> navigateTo(settingsItem, new SettingsView().getRoot()));

        // Default view
        navigateTo(homeItem, new HomeView(viewModel).getRoot());
    }

    /**
     * Marks exactly one item active, then replaces the content. Clearing the children takes the
     * previous page off the scene, which is the signal HomeView uses to remove its listeners.
     */
    private void navigateTo(JSidebarItem activeItem, javafx.scene.Node content) {
        menuItems.forEach(item -> item.setActive(false));
        activeItem.setActive(true);

        contentArea.getChildren().clear();
        contentArea.getChildren().add(content);
    }

    /**
     * Returns the wrapper rather than the BorderPane, so the theme class and the modal host sit on
     * the scene root.
     */
    public StackPane getRoot() {
        return rootWrapper;
    }
}
