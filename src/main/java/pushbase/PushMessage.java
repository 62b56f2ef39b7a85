package pushbase;

/**
 * One push as a client hands it on: its kind (0 arrived, 2 tapped in the system tray), the channel
 * it came through, title, content and the extras JSON the server sent.
 */
public class PushMessage {
    public final int type;
    public final int channel;
    public final String title;
    public final String content;
    public final String extras;

    public PushMessage(int type, int channel, String title, String content, String extras) {
        this.type = type;
        this.channel = channel;
        this.title = title;
        this.content = content;
        this.extras = extras;
    }
}
