// Stand-in for the Vungle SDK: not the real SDK. Only the consent values.
package com.vungle.warren;

public class Vungle {
    public enum Consent {
        OPTED_IN,
        OPTED_OUT
    }
}
