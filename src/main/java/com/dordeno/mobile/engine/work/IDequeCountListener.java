/*
 * Callback receiving the current numbers of steps that can be undone and redone.
 */
package com.dordeno.mobile.engine.work;

public interface IDequeCountListener {
    void onDequeCountChange(int canUndoCount, int canRedoCount);
}
