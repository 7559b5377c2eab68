/*
 * Maps the clients table to Client objects and back through the Sql helper, with reads sorted by
 * first name and then last name. Failures are printed rather than thrown, so findAll then gives an
 * empty list and writes give false. Each write also returns false when no row matched.
 */
package com.ixlero.repository;

import com.ixlero.model.Client;

import javafx.collections.ObservableList;

/**
 * Acceso a la tabla clients.
 */
public class ClientRepository {

    public ObservableList<Client> findAll() {
        // Each setter pairs one snake_case column with its Client field. A column renamed in the
        // table must be renamed here too.
        return Sql.query("SELECT * FROM clients ORDER BY first_name, last_name", rs -> {
            Client c = new Client();
            c.setId(rs.getInt("id"));
            c.setIdNumber(rs.getString("id_number"));
            c.setFirstName(rs.getString("first_name"));
            c.setLastName(rs.getString("last_name"));
            c.setPhone(rs.getString("phone"));
            c.setEmail(rs.getString("email"));
            c.setAddress(rs.getString("address"));
            c.setBirthDate(rs.getString("birth_date"));
            c.setNotes(rs.getString("notes"));
            return c;
        });
    }

    /**
     * The database assigns the id. The passed Client's id is left as it was, so a reload is needed
     * to edit the new row.
     */
    public boolean save(Client c) {
        return Sql.update("INSERT INTO clients (id_number, first_name, last_name, phone, email, address, "
                + "birth_date, notes) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                c.getIdNumber(), c.getFirstName(), c.getLastName(), c.getPhone(), c.getEmail(),
                c.getAddress(), c.getBirthDate(), c.getNotes());
    }

    public boolean update(Client c) {
        return Sql.update("UPDATE clients SET id_number = ?, first_name = ?, last_name = ?, phone = ?, "
                + "email = ?, address = ?, birth_date = ?, notes = ? WHERE id = ?",
                c.getIdNumber(), c.getFirstName(), c.getLastName(), c.getPhone(), c.getEmail(),
                c.getAddress(), c.getBirthDate(), c.getNotes(), c.getId());
    }

    /**
     * Returns false when no client has this id, as well as when the statement fails.
     */
    public boolean delete(int id) {
        return Sql.update("DELETE FROM clients WHERE id = ?", id);
    }
}
