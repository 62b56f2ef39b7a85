/*
 * Supplies the default text for film and title templates. The film name is the literal "filmName"
 * and every credit, location, nickname, back cover and POI field is empty. Only the time string is
 * computed.
 */
package com.dordeno.mobile.engine.listener;

import com.dordeno.mobile.engine.format.LocalizedDateFormatter;

import java.util.Date;
import java.util.Locale;

public class DefaultTextPrepareListener implements ITextPrepareListener {
    @Override
    public String prepareFilmName() {
        // A fixed placeholder value, not taken from the project.
        return "filmName";
    }

    @Override
    public String prepareFilmPhotographerStr() {
        return "";
    }

    @Override
    public String prepareFilmDirectorStr() {
        return "";
    }

    @Override
    public String prepareFilmScreenWriterStr() {
        return "";
    }

    @Override
    public String prepareFilmActorStr() {
        return "";
    }

    @Override
    public String prepareFilmEditorStr() {
        return "";
    }

    @Override
    public String prepareBackCoverStr() {
        return "";
    }

    @Override
    public String prepareNickName() {
        return "";
    }

    @Override
    public String prepareLocCity() {
        return "";
    }

    @Override
    public String prepareLocENCity() {
        return "";
    }

    @Override
    public String prepareLocProvince() {
        return "";
    }

    @Override
    public String prepareLocCountry() {
        return "";
    }

    @Override
    public String prepareTimeStr(String formateStr) {

        // Formats the current time with the caller's pattern and the device's default locale. Any
        // Throwable, for example from a bad pattern, gives an empty string, so this method never
        // throws.
        try {
            LocalizedDateFormatter format = new LocalizedDateFormatter(formateStr, Locale.getDefault());
            return format.format(new Date());
        } catch (Throwable e) {
            return "";
        }
    }

    @Override
    public String preparePOI() {
        return "";
    }
}
