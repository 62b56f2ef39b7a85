/*
 * Callback receiving processed audio data as an int width and a Float array.
 */
package com.dordeno.mobile.engine.listener;

public interface IAudioDataListener {
    void onDataProcessed(int width, Float[] data);
}
