package pushclient;

import android.content.Context;
import java.util.LinkedHashSet;

/**
 * One push channel's client and its state: its token once registered, whether it is ready, and the
 * alias and tags last applied.
 */
public abstract class PushChannelState {
    public volatile String token;
    public volatile boolean registered;
    public volatile boolean ready;
    protected String alias;
    protected final LinkedHashSet<String> tags = new LinkedHashSet<>();

    /** Whether this channel can work on this device. */
    public abstract boolean isAvailable(Context context);

    public String getToken(Context context) {
        return token;
    }

    /** 1 registered with a token, 0 not yet. */
    public int getStatus() {
        return registered && token != null && !token.isEmpty() ? 1 : 0;
    }

    public void applyTags(Context context, String alias, LinkedHashSet<String> tags) {
        this.alias = alias;
        this.tags.clear();
        this.tags.addAll(tags);
    }

    public void clearAlias(Context context, String alias) {
        if (alias != null && alias.equals(this.alias)) this.alias = null;
    }
}
