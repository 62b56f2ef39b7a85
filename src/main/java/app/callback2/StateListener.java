/*
 * Lifecycle callback contract that is notified with the Message2 on start, stop, pause and resume.
 */
package app.callback2;

import app.message.Message2;

public interface StateListener {
    void onStart(Message2 message);
    void onStop(Message2 message);
    void onPause(Message2 message);
    void onResume(Message2 message);
}
