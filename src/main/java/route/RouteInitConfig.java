/*
 * Setup handed to RouteCenter.init. getDomainMap reads zoneDomains, which maps each zone to its
 * host table.
 */
package route;

import com.dordeno.mobile.platform.route.country.Zone;

import java.util.HashMap;

public class RouteInitConfig {
    public HashMap<Zone, HashMap<String, String>> zoneDomains;
    public String endpointUrl;
    public String gatewayUrl;
    public String baseUrl;
    public String apiUrl;
    public String hostUrl;
    public String serverUrl;
    public boolean enabled;
}
