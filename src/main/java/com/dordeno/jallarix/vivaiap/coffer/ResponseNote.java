package com.dordeno.jallarix.vivaiap.coffer;

/**
 * The outcome of one goods or purchase request: success, the store's code and its message.
 */
public class ResponseNote {
    private final boolean success;
    private final int code;
    private final String message;

    public ResponseNote(boolean success) {
        this(success, 0, "");
    }

    public ResponseNote(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
