/*
 * Callback contract that reports either a Message2 result or a Throwable failure.
 */
package app.callback2;

import app.message.Message2;

public interface ResultListener {
     void  onResult(Message2 message);
     void  onError(Throwable t);
}
