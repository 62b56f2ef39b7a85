package domain;

import java.util.HashMap;
import java.util.Map;

/**
 * The hosts of the current zone by key ("medi", "ub"), as routing last reported them.
 */
public class DomainManager {
    private static final DomainManager instance = new DomainManager();
    private final Map<String, String> domains = new HashMap<>();

    public static DomainManager getInstance() {
        return instance;
    }

    public synchronized void updateDomains(Map<String, String> map) {
        domains.clear();
        if (map != null) domains.putAll(map);
    }

    public synchronized String getDomain(String key) {
        return domains.get(key);
    }
}
