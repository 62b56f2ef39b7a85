/*
 * Lifecycle stages of the media-source manager: unInit, then initing, then inited, then Working,
 * or Sleep once an upload has succeeded.
 */
package app.mediasource;

public enum InitState {
    unInit,
    initing,
    inited,
    Working,
    Sleep,
}
