/*
 * Gives the UI tests one shared setup. Loading the class points the citas.db system property at a
 * new temporary file and starts the JavaFX toolkit, once per JVM, before any test method of a
 * subclass runs. Tests then reset or seed data with resetData, addClientAndService and book. They
 * build and drive views through fx and fxRun, which run work on the JavaFX thread and block the
 * test thread until the result is back. Controls are located with the tree searches, usually from
 * inside fx.
 */
package com.ixlero;

import com.ixlero.database.Database;
import com.ixlero.model.Client;
import com.ixlero.model.Service;
import com.ixlero.repository.ClientRepository;
import com.ixlero.repository.ServiceRepository;
import com.ixlero.viewmodel.AppointmentViewModel;

import java.io.File;
import java.sql.Statement;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Labeled;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

/**
 * Base de las pruebas: base de datos SQLite en un archivo temporal (propiedad "citas.db"),
 * JavaFX sin pantalla (Monocle) y utilidades para recorrer y accionar las vistas.
 */
public abstract class FxTestSupport {

    static {
        try {
            // A new file for each JVM, so rows from one run cannot leak into the next; resetData
            // still clears it between tests within a run.
            File db = File.createTempFile("citas-test", ".db");
            db.deleteOnExit();
            System.setProperty("citas.db", db.getAbsolutePath());
        } catch (Exception e) {
            // Turning the failure into ExceptionInInitializerError makes loading this class fail,
            // so each subclass test errors out instead of running without the property set.
            throw new ExceptionInInitializerError(e);
        }
        // Platform.startup throws IllegalStateException if the toolkit is already running; a
        // static block runs once per class load, so every subclass shares this single start, and
        // the empty Runnable has nothing to do.
        Platform.startup(() -> {});
        // Without this, closing the last Stage (as loginAsAdmin does) would let JavaFX exit, after
        // which runLater work is ignored and every later fx call would time out.
        Platform.setImplicitExit(false);
    }

    /** Deja la base como en el primer arranque (usuario admin y horario sembrado). */
    protected static void resetData() throws Exception {
        // The users table is left as it is, so the seeded admin account survives; settings is
        // emptied so defaults such as the $ currency apply again.
        try (Statement st = Database.getConnection().createStatement()) {
            st.execute("DELETE FROM appointments");
            st.execute("DELETE FROM clients");
            st.execute("DELETE FROM services");
            st.execute("DELETE FROM settings");
            // In SQLite the comparison yields 1 or 0, so days 1 to 5 become working days and 6 and
            // 7 do not; the Saturday row (6) therefore starts closed in every test.
            st.execute("UPDATE business_hours SET is_working_day = (day_of_week <= 5), "
                    + "morning_start = '09:00', morning_end = '13:00', "
                    + "afternoon_start = '15:00', afternoon_end = '19:00'");
        }
    }

    /** Guarda la clienta "Ana Pérez" y el servicio "Corte" de 60 minutos. */
    protected static void addClientAndService() {
        Client client = new Client();
        client.setFirstName("Ana");
        client.setLastName("Pérez");
        new ClientRepository().save(client);
        Service service = new Service();
        service.setName("Corte");
        service.setDurationMinutes(60);
        new ServiceRepository().save(service);
    }

    /** Reserva con el primer cliente y servicio del view model, como lo hace el formulario. */
    protected static boolean book(AppointmentViewModel vm, LocalDate date, String time) {
        // Clearing first means no field left by an earlier call or test carries into this booking.
        vm.clearForm();
        // get(0) throws IndexOutOfBoundsException when the lists are empty, so callers first save
        // a client and a service, e.g. with addClientAndService.
        vm.formClientProperty().set(vm.getClients().get(0));
        vm.formServiceProperty().set(vm.getServices().get(0));
        vm.formDateProperty().set(date);
        vm.formTimeProperty().set(time);
        return vm.saveAppointment();
    }

    /** Ejecuta en el hilo de JavaFX y espera el resultado. */
    protected static <T> T fx(Callable<T> work) throws Exception {
        // The future carries either the value or the failure back from the JavaFX thread to the
        // waiting thread.
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(work.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        // Waits at most 10 seconds, then throws TimeoutException; a failure in work arrives
        // wrapped in ExecutionException. Calling fx from the JavaFX thread itself would block that
        // thread until the timeout, since the queued work could never run.
        return result.get(10, TimeUnit.SECONDS);
    }

    protected static void fxRun(Runnable work) throws Exception {
        // Adapts a Runnable to fx by returning null, so the caller still blocks until the work has
        // run and still sees its failures.
        fx(() -> { work.run(); return null; });
    }

    /** Espera a que la condición, evaluada en el hilo de JavaFX, se cumpla. */
    protected static void waitUntil(BooleanSupplier condition) throws Exception {
        // The deadline is checked only after a false result, so the condition always gets at least
        // one check; each check is an fx call that may itself wait up to 10 seconds, so the total
        // wait can exceed 10 seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (!fx(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condición no cumplida");
            // Sleeping 50 ms between checks leaves the JavaFX thread free to finish the work being
            // waited on.
            Thread.sleep(50);
        }
    }

    /**
     * Results come in depth-first pre-order: a node before its children, children in list order,
     * so find returns the topmost, earliest match.
     */
    protected static <T extends Node> List<T> findAll(Node root, Class<T> type, Predicate<T> test) {
        List<T> found = new ArrayList<>();
        collect(root, type, test, found);
        return found;
    }

    protected static <T extends Node> T find(Node root, Class<T> type, Predicate<T> test) {
        List<T> found = findAll(root, type, test);
        // An AssertionError rather than null, so a missing control fails the test with the type
        // name.
        if (found.isEmpty()) throw new AssertionError("no se encontró " + type.getSimpleName());
        return found.get(0);
    }

    /** El primer control con ese texto (botón, etiqueta, elemento del menú...). */
    protected static <T extends Labeled> T withText(Node root, Class<T> type, String text) {
        // Matches the whole text exactly and case-sensitively; a node whose text is null never
        // matches.
        return find(root, type, n -> text.equals(n.getText()));
    }

    protected static boolean hasText(Node root, String text) {
        return !findAll(root, Labeled.class, n -> text.equals(n.getText())).isEmpty();
    }

    protected static void click(Node node) {
        // Fires a single primary-button MOUSE_CLICKED straight at the node, without hit testing,
        // so it works on nodes that are not on screen. It reaches only mouse-click handlers, not
        // Button actions, which the tests start with fire(). It must run on the JavaFX thread,
        // hence the fxRun wrappers.
        Event.fireEvent(node, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, true, false, false, null));
    }

    private static <T extends Node> void collect(Node node, Class<T> type, Predicate<T> test, List<T> found) {
        // The predicate only ever sees nodes of the wanted type.
        if (type.isInstance(node) && test.test(type.cast(node))) found.add(type.cast(node));
        // A ScrollPane lists no children until it has a skin, so for roots never shown in a Scene
        // its content is reachable only this way.
        if (node instanceof ScrollPane sp && sp.getContent() != null) collect(sp.getContent(), type, test, found);
        if (node instanceof Parent p) {
            for (Node child : p.getChildrenUnmodifiable()) collect(child, type, test, found);
        }
    }
}
