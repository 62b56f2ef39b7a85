package com.evvozo.facee.tools;

/**
 * Has no members; any use of it depends only on the type.
 */
public class Placeholder {
}
