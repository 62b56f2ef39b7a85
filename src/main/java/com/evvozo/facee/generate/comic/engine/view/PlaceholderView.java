/*
 * Declares an empty class with no fields or methods.
 */
package com.evvozo.facee.generate.comic.engine.view;

public class PlaceholderView {}
