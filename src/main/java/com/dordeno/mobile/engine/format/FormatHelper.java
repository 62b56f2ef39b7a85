package com.dordeno.mobile.engine.format;

/**
 * The text formatter handed to the engine (engine property 34). The engine calls none of its
 * members through the code here; text placeholders are parsed by PlaceholderParser.
 */
public class FormatHelper {
}
