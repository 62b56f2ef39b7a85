/*
 * Declares an empty class with no fields or methods.
 */
package com.jallarix.iap;

public class PaymentPlaceholder {
}
