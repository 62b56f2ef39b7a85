package com.dordeno.jallarix.vivaiap.base.entity;

/**
 * One resource a pay channel lists: a goods or a purchase, known by its id.
 */
public interface Res {
    String getId();
}
