/*
 * Supplies text strings on demand: a nickname, location parts, a POI, film name and credit
 * strings, a back cover string, and a time string.
 */
package com.dordeno.mobile.engine.listener;

public interface ITextPrepareListener {
    public String prepareNickName();
    public String prepareLocCountry();
    public String prepareLocProvince();
    public String prepareLocCity();
    public String prepareLocENCity();
    public String preparePOI();
    public String prepareFilmName();
    public String prepareFilmActorStr();
    public String prepareFilmDirectorStr();
    public String prepareFilmEditorStr();
    public String prepareFilmPhotographerStr();
    public String prepareFilmScreenWriterStr();
    public String prepareBackCoverStr();
    /**
     * This is the only method that takes an argument, a pattern string chosen by the caller.
     */
    public String prepareTimeStr(String pattern);

}
