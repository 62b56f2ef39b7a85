/*
 * Unchecked exception whose no-argument form carries a fixed message asking for engine
 * initialization first; the other constructor takes any message.
 */
package com.dordeno.mobile.engine.error;

import com.dordeno.mobile.engine.keep.Keep;

@Keep
public class QENoInitException extends RuntimeException {
    private static final String errMsg = "sorry, QV-Engine should init first!";

    public QENoInitException() {
        super(errMsg);
    }

    public QENoInitException(String message) {
        super(message);
    }
}
