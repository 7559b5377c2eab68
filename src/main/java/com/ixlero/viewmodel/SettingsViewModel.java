/*
 * Keeps five business and display settings as JavaFX string properties that a view can bind to.
 * The properties are filled from the repository's key-value map when the view model is built, and
 * written back as one map on save. loadSettings copies each stored key into its property, and
 * saveSettings gathers the current values under the same keys.
 */
package com.ixlero.viewmodel;

import com.ixlero.repository.SettingsRepository;

import java.util.HashMap;
import java.util.Map;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class SettingsViewModel {

    private final SettingsRepository repository = new SettingsRepository();

    private final StringProperty businessName      = new SimpleStringProperty("");
    private final StringProperty businessPhone     = new SimpleStringProperty("");
    private final StringProperty businessEmail     = new SimpleStringProperty("");
    private final StringProperty businessAddress   = new SimpleStringProperty("");
    private final StringProperty currencySymbol    = new SimpleStringProperty("");

    /**
     * Loading here means bound controls show the stored values as soon as the view model exists.
     */
    public SettingsViewModel() {
        loadSettings();
    }

    public void loadSettings() {
        Map<String, String> map = repository.findAll();
        businessName.set(    map.getOrDefault("business_name",    ""));
        businessPhone.set(   map.getOrDefault("business_phone",   ""));
        businessEmail.set(   map.getOrDefault("business_email",   ""));
        businessAddress.set( map.getOrDefault("business_address", ""));
        // A missing currency key yields "$", while every other missing key yields an empty string.
        currencySymbol.set(  map.getOrDefault("currency_symbol",  "$"));
    }

    public boolean saveSettings() {
        Map<String, String> map = new HashMap<>();
        map.put("business_name",    businessName.get());
        map.put("business_phone",   businessPhone.get());
        map.put("business_email",   businessEmail.get());
        map.put("business_address", businessAddress.get());
        map.put("currency_symbol",  currencySymbol.get());
        // All five keys are sent every time, even blank ones, and the caller gets the repository's
        // boolean result.
        return repository.updateAll(map);
    }

    /**
     * These accessors hand out the live properties, so edits made through bindings land in the
     * fields that saveSettings reads.
     */
    public StringProperty businessNameProperty()    { return businessName; }
    public StringProperty businessPhoneProperty()   { return businessPhone; }
    public StringProperty businessEmailProperty()   { return businessEmail; }
    public StringProperty businessAddressProperty() { return businessAddress; }
    public StringProperty currencySymbolProperty()  { return currencySymbol; }
}
