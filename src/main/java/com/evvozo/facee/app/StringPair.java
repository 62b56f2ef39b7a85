/*
 * Mutable holder for two public string fields, both null until assigned.
 */
package com.evvozo.facee.app;

public class StringPair {
    public String firstValue;

    public String secondValue;
}
