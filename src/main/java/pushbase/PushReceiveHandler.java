package pushbase;

/** Told each push status change (a client's new status code). */
public interface PushReceiveHandler {
    void onReceive(int code);
}
