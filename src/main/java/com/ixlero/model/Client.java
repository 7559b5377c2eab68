/*
 * Plain mutable holder for one client row. Everything except the numeric id is kept as text, birth
 * date included. getFullName builds the display name that other code compares against.
 */
package com.ixlero.model;

/**
 * Cliente del negocio.
 */
public class Client {

    private int id;
    /**
     * Separate from the database id: stored in the id_number column and edited as free text.
     */
    private String idNumber;
    private String firstName;
    private String lastName;
    private String phone;
    private String email;
    private String address;
    /**
     * Kept as an unparsed string, in whatever form the form or database supplies.
     */
    private String birthDate;
    private String notes;

    /**
     * No trimming or null handling happens here. First name "Ana" with a null last name gives "Ana
     * null", so callers must trim and validate before saving.
     */
    public String getFullName() { return firstName + " " + lastName; }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getIdNumber() { return idNumber; }
    public void setIdNumber(String idNumber) { this.idNumber = idNumber; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getBirthDate() { return birthDate; }
    public void setBirthDate(String birthDate) { this.birthDate = birthDate; }
    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }
}
