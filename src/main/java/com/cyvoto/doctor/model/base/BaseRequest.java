/*
 * Serializable holder for nine request strings, each with a getter and setter that store and
 * return the value as given; the accessor names keep each field's leading underscore.
 */
package com.cyvoto.doctor.model.base;

import java.io.Serializable;

public class BaseRequest implements Serializable {
    /**
     * Every field starts null and nothing here fills or checks it, so callers must set each value
     * they need.
     */
    private String _sskey;
    private String _version_os;
    private String _timer;
    private String _os;
    private String _manufacturer;
    private String _model;
    private String _version;
    private String _language;
    private String _sig;

    public String get_sskey() {
        return _sskey;
    }

    /**
     * Setters overwrite without validation, and passing null clears the stored value.
     */
    public void set_sskey(String sskey) {
        this._sskey = sskey;
    }

    public String get_version_os() {
        return _version_os;
    }

    public void set_version_os(String _version_os) {
        this._version_os = _version_os;
    }

    public String get_timer() {
        return _timer;
    }

    public void set_timer(String timer) {
        this._timer = timer;
    }

    public String get_os() {
        return _os;
    }

    public void set_os(String os) {
        this._os = os;
    }

    public String get_manufacturer() {
        return _manufacturer;
    }

    public void set_manufacturer(String _manufacturer) {
        this._manufacturer = _manufacturer;
    }

    public String get_model() {
        return _model;
    }

    public void set_model(String _model) {
        this._model = _model;
    }

    public String get_version() {
        return _version;
    }

    public void set_version(String version) {
        this._version = version;
    }

    public String get_language() {
        return _language;
    }

    public void set_language(String _language) {
        this._language = _language;
    }

    public String get_sig() {
        return _sig;
    }

    public void set_sig(String _sig) {
        this._sig = _sig;
    }
}
