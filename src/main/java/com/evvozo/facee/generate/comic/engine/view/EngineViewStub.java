/*
 * Declares an empty public class in this package, with no members.
 */
package com.evvozo.facee.generate.comic.engine.view;

public class EngineViewStub {
}
