package com.dordeno.jallarix.vivaiap.warehouse;

/**
 * Judges whether the resources held for a key are valid (e.g. a purchase in force).
 */
public interface Appraiser<T> {
    boolean appraiseValid(ProviderRes<T> res, String key);
}
