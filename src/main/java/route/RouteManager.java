/*
 * Process-wide singleton that fetches the app's routing configuration and keeps it in a
 * RouteCache. init creates the CountryManager and the cache, then works on a background thread: it
 * loads the cache, starts a FirebaseRouteFetcher whose URL triggers a forced server request,
 * reports any cached route, and calls refreshRoute2. refreshRoute2 picks a region from the country
 * code, and fetchRoute requests that region, falling back once to the region's backup URL on
 * error. Each request goes either to the domain endpoint (requestServer) or to the route-map
 * endpoint (requestRouteMap), chosen by where the country came from. Valid responses are saved to
 * the cache and outcomes are reported to the RouteListener.
 */
package route;

import ae.j_2;
import ae.m_2;
import ae.o_2;
import ae.q_2;

import android.text.TextUtils;

import app.route2.RouteRequests;

import cache.RouteCache;
import cache.RouteCacheManager;

import com.google.gson.Gson;
import com.dordeno.mobile.platform.route.api.model.RouteConfigResponse;
import com.dordeno.mobile.platform.route.country.CountryManager;
import com.dordeno.mobile.platform.route.country.CountryZone;
import com.dordeno.mobile.platform.route.country.Zone;

import de.g_2;
import de.h_2;

import http.PlatformHttp;

import io.reactivex.disposables.Disposable;

import report.ErrorReporter;

import util.Logger2;
import util.ParamChecker;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class RouteManager {
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile RouteManager instance;

    private CountryManager countryManager;
    private RouteListener listener;
    private RouteConfig config;
    /**
     * retryTime counts failed fetches across fetchRoute calls and is compared against maxRetry.
     * With maxRetry 1, exactly one backup attempt follows a failure before the counter resets.
     */
    private int maxRetry = 1;
    private int retryTime = 0;

    private RouteManager() {
    }

    private String countryCode;
    private Zone defaultZone;

    private RouteCache routeCache;

    /**
     * A forced request, or a local-first state, goes to requestServer for a full domain lookup.
     * Otherwise the incremental route map is requested. The FirebaseRouteFetcher callback always
     * forces the request, so it reaches requestServer whatever the country source.
     */
    private j_2<RouteConfigResponse> requestRoute(String fullUrl, boolean isForceServer) {
        if (!isForceServer && !isLocalFirst()) {
            return requestRouteMap(fullUrl);
        }

        return requestServer(fullUrl);
    }

    /**
     * The body carries the version from PlatformHttp's init config and the configured
     * withCountries. It includes the current country only when hasUserCountry holds and the code
     * is non-empty. If building the JSON fails, an error result is returned and no network call is
     * made.
     */
    private j_2<RouteConfigResponse> requestServer(String fullUrl) {

        int version = PlatformHttp.getInitConfig().getVersion();
        JSONObject jsonObject = new JSONObject();
        try {
            String currentClientCountry = getCountryManager().getCountryCode();
            if (hasUserCountry() && !TextUtils.isEmpty(currentClientCountry)) {
                jsonObject.put("country", currentClientCountry);
            }
            jsonObject.put("version", version);
            if (config != null) {
                jsonObject.put("withCountries", config.countries);
            }

            Logger2.debug(AiFaceUrlCache.TAG, " route requestServer params=" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return j_2.t(new Throwable("Error"));
        }

        Logger2.debug(AiFaceUrlCache.TAG, "RouteAPI Request start-------------fullUrl=" + fullUrl + ",params=" + jsonObject.toString());
        return RouteRequests.fetchDomain(fullUrl, jsonObject)
                .O(1L)
                .Y(je.a_2.b())
                .K(je.a_2.b())
                .p(new g_2<RouteConfigResponse>() {
                    @Override
                    public void accept(RouteConfigResponse result) throws Exception {
                        // A response counts as valid only if it has the success flag, data, a
                        // country and at least one zone. Only then is it saved, the country
                        // recorded as IP-derived, and the RouteCacheManager time reset to 0. After
                        // that, getLastUpdateTime falls back to 0 whenever the cached response
                        // lacks data.
                        boolean isRequestSuccess = result.success && result.data != null && result.data.country != null && result.data.zones != null && result.data.zones.size() != 0;
                        if (isRequestSuccess) {
                            RouteManager.this.routeCache.save(result);
                            RouteManager.this.countryManager.updateCountry(result.data.country, Zone.getZoneByStr(result.data.zone), CountryZone.Type.IP);
                            RouteCacheManager.getInstance().setLastUpdateTime(0);
                            Logger2.debug(AiFaceUrlCache.TAG, " Request route success save =" + new Gson().toJson(result));

                        } else {
                            Logger2.debug(AiFaceUrlCache.TAG, " Server route data Error =" + new Gson().toJson(result));
                        }
                    }
                })
                .K(ce.a_2.a());
    }

    /**
     * Prefers lastUpdateTime from the cached response's data and falls back to RouteCacheManager's
     * stored value when the cache, response or data is missing. Example: cached data holding 500
     * with 0 stored gives 500. With no cached data and 300 stored, it gives 300.
     */
    private long getLastUpdateTime() {
        long currentLastUpdateTime = 0;
        if (getRouteCache() != null && getRouteCache().getCachedResponse() != null && getRouteCache().getCachedResponse().data != null) {
            currentLastUpdateTime = getRouteCache().getCachedResponse().data.lastUpdateTime;
        } else {
            currentLastUpdateTime = RouteCacheManager.getInstance().getLastUpdateTime();
        }
        return currentLastUpdateTime;
    }

    /**
     * Unlike requestServer, the body holds only lastUpdateTime and withCountries, with no version
     * or country. The server can therefore answer that nothing changed since that time.
     */
    private j_2<RouteConfigResponse> requestRouteMap(String fullUrl) {
        return q_2.o(true)
                .q(je.a_2.b())
                .p(new h_2<Boolean, JSONObject>() {
                    @Override
                    public JSONObject apply(Boolean aBoolean) throws Exception {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            long currentLastUpdateTime = getLastUpdateTime();
                            jsonObject.put("lastUpdateTime", currentLastUpdateTime);
                            if (config != null) {
                                jsonObject.put("withCountries", config.countries);
                            }
                            Logger2.debug(AiFaceUrlCache.TAG, " route requestServer params=" + jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return null;
                        }
                        return jsonObject;
                    }
                })
                .B()
                .x(new h_2<JSONObject, m_2<? extends RouteConfigResponse>>() {
                    @Override
                    public m_2<? extends RouteConfigResponse> apply(JSONObject jsonObject) throws Exception {
                        return RouteRequests.fetchRouteMap(fullUrl, jsonObject)
                                .O(1L)
                                .Y(je.a_2.b())
                                .K(je.a_2.b())
                                .p(new g_2<RouteConfigResponse>() {
                                    @Override
                                    public void accept(RouteConfigResponse routeConfigResponse) throws Exception {
                                        // 999: the route map is not modified on the server
                                        if (routeConfigResponse.code == 999) {
                                            Logger2.debug(AiFaceUrlCache.TAG, " Server route data  not modify ");
                                        } else {
                                            // Unlike requestServer, a valid route map does not
                                            // need a country and does not update the
                                            // CountryManager. The server's lastUpdateTime is
                                            // stored so that later requests send it.
                                            boolean isRequestSuccess = routeConfigResponse.success && routeConfigResponse.data != null && routeConfigResponse.data.zones != null && routeConfigResponse.data.zones.size() != 0;
                                            if (isRequestSuccess) {
                                                RouteManager.this.routeCache.save(routeConfigResponse);
                                                RouteCacheManager.getInstance().setLastUpdateTime(routeConfigResponse.data.lastUpdateTime);
                                                Logger2.info(AiFaceUrlCache.TAG, " Request routeMap success save =" + new Gson().toJson(routeConfigResponse));
                                            } else {
                                                Logger2.debug(AiFaceUrlCache.TAG, " Server route data Error =" + new Gson().toJson(routeConfigResponse));
                                            }
                                        }
                                    }
                                });
                    }
                })
                .K(ce.a_2.a());
    }

    private boolean isLocale() {
        return CountryZone.Type.LOCALE == getCountryManager().getType();
    }

    /**
     * True when the country came from the locale or IP routing is active. It decides both the
     * non-forced branch of requestRoute and the endpoint path from getRouteApiPath, so the two
     * stay in step.
     */
    private boolean isLocalFirst() {
        return isLocale() || isIpRouting();
    }

    /**
     * True for a USER or SIM country source, or whenever a preset country is non-empty. Only then
     * does requestServer include the country in its body.
     */
    private boolean hasUserCountry() {
        return getCountryManager().getType() == CountryZone.Type.USER || getCountryManager().getType() == CountryZone.Type.SIM || !TextUtils.isEmpty(getCountryManager().getPresetCountry());
    }

    /**
     * Not forced, so the endpoint follows isLocalFirst.
     */
    private j_2<RouteConfigResponse> requestRouteOnce(String fullUrl) {
        return requestRoute(fullUrl, false);
    }

    public static RouteManager getInstance() {
        if (instance == null) {
            synchronized (RouteManager.class) {
                if (instance == null) {
                    instance = new RouteManager();
                }
            }
        }
        return instance;
    }

    /**
     * Needs config set by init, since the URL comes from config.getUrl. Example with maxRetry 1:
     * China fails, so onRouteFailed(0) is called, retryTime becomes 1 and ChinaBackUp is fetched.
     * If that also fails, onRouteFailed(1) is called, 1 < 1 is false, and retryTime resets to 0.
     */
    private void fetchRoute(final RouteConfig.Region region) {
        requestRouteOnce(config.getUrl(region)).b(new o_2<RouteConfigResponse>() {
            @Override
            public void onError(Throwable throwable) {
                Logger2.error(AiFaceUrlCache.TAG, "onError", throwable);
                if (listener != null) {
                    listener.onRouteFailed(retryTime);
                }
                if (retryTime < maxRetry) {
                    Logger2.debug(AiFaceUrlCache.TAG, "route onError: retryTime=" + retryTime);
                    retryTime++;
                    retryRoute(region);
                } else {
                    retryTime = 0;
                }

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RouteConfigResponse routeConfigResponse) {
                if (listener != null) {
                    listener.onRouteSuccess(RouteListener.Source.HTTP);
                }
            }
        });
    }

    /**
     * Only the three primary regions map to a backup. A backup region matches no case, so a failed
     * backup fetch starts nothing further.
     */
    private void retryRoute(RouteConfig.Region region) {
        switch (region) {
            case India:
                fetchRoute(RouteConfig.Region.IndiaBackUp);
                Logger2.debug(AiFaceUrlCache.TAG, "route retry IndiaBackUp");
                break;
            case Oversea:
                fetchRoute(RouteConfig.Region.OverseaBackUp);
                Logger2.debug(AiFaceUrlCache.TAG, "route retry OverseaBackUp");
                break;
            case China:
                fetchRoute(RouteConfig.Region.ChinaBackUp);
                Logger2.debug(AiFaceUrlCache.TAG, "route retry ChinaBackUp");
                break;
        }
    }

    public CountryManager getCountryManager() {
        return countryManager;
    }

    public RouteCache getRouteCache() {
        return routeCache;
    }

    public RouteListener getListener() {
        return listener;
    }

    /**
     * Matches the non-forced choice in requestRoute: local-first uses the domain path served by
     * requestServer, and otherwise the route-map path.
     */
    public String getRouteApiPath() {
        if (isLocalFirst()) {
            return "api/rest/router/domain/get";
        }
        return "api/rest/router/domain/getRouterMap";
    }

    /**
     * Package-private entry point that must run before refreshRoute2, fetchRoute or isIpRouting,
     * which read config and countryManager. listener and config are assigned before the
     * ParamChecker checks, so they are already stored if a check fails.
     */
    void init(RouteConfig config, RouteListener listener) {
        long start = System.currentTimeMillis();

        this.listener = listener;
        this.config = config;

        ParamChecker.checkNotNull(config);
        ParamChecker.checkNotNull(config.appKey);
        ParamChecker.checkNotNull(config.appId);
        ParamChecker.checkNotNull(config.appVersion);
        ParamChecker.checkNotNull(config.productId);
        ParamChecker.checkNotNull(listener);

        this.countryManager = new CountryManager(PlatformHttp.getContext(), countryCode, defaultZone);
        this.routeCache = new RouteCache(config.productId, config.cacheDir);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Loading comes first so that the hasCache check below sees stored data.
                routeCache.load();
                new FirebaseRouteFetcher(PlatformHttp.getContext(), new FirebaseRouteFetcher.Callback() {
                    @Override
                    public void onResult(final String fullUrl) {
                        Logger2.debug(AiFaceUrlCache.TAG, "RouteFirebase onResult=" + fullUrl);
                        // Each outcome of the forced request goes to ErrorReporter with a success
                        // flag. Errors send the exception's class name and message. Successes send
                        // the response as JSON, but only when a listener is set.
                        requestRoute(fullUrl, true).b(new o_2<RouteConfigResponse>() {
                            @Override
                            public void onError(Throwable throwable) {
                                Logger2.error(AiFaceUrlCache.TAG, "RouteFirebase onError", throwable);
                                if (RouteManager.this.listener != null) {
                                    RouteManager.this.listener.onRouteFailed(0);
                                }

                                ErrorReporter.report(
                                        getCountryManager(),
                                        fullUrl,
                                        false,
                                        throwable.getClass().getSimpleName() + "-" + throwable.getMessage()
                                );
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(RouteConfigResponse routeConfigResponse) {
                                Logger2.debug(AiFaceUrlCache.TAG, "RouteFirebase routeConfigResponse = " + routeConfigResponse.code);
                                if (RouteManager.this.listener != null) {
                                    RouteManager.this.listener.onRouteSuccess(RouteListener.Source.HTTP);

                                    ErrorReporter.report(
                                            getCountryManager(),
                                            fullUrl,
                                            true,
                                            new Gson().toJson(routeConfigResponse)
                                    );
                                }
                            }
                        });
                    }
                });

                // A cached route is reported as success before any network result arrives, unless
                // the country came from the device locale.
                if (routeCache.hasCache() && countryManager.getType() != CountryZone.Type.LOCALE) {
                    if (RouteManager.this.listener != null) {
                        RouteManager.this.listener.onRouteSuccess(RouteListener.Source.CACHE);
                    }
                }
                // A network fetch still runs after a cache hit, so the listener can receive both a
                // CACHE and an HTTP success.
                refreshRoute2();

                RouteReporter.report();
            }
        }, "RouteInitThread").start();
    }

    /**
     * Requires enableIpRouting in config, an IP country source, and a CountryManager that has not
     * blocked IP routing.
     */
    public boolean isIpRouting() {
        boolean isIpRouting = config != null && config.enableIpRouting
                && CountryZone.Type.IP == getCountryManager().getType()
                && countryManager != null
                && !countryManager.isIpRoutingBlocked();
        return isIpRouting;
    }

    /**
     * Example: country code "cn" picks China and "in" picks India. Both compare after uppercasing.
     * Any other code picks Oversea.
     */
    void refreshRoute2() {
        String country = getCountryManager().getCountryCode();
        RouteConfig.Region region;
        if (country.toUpperCase().equals("CN")) {
            region = RouteConfig.Region.China;
        } else {
            region = RouteConfig.Region.Oversea;
            if (country.toUpperCase(Locale.ROOT).equals("IN")) {
                region = RouteConfig.Region.India;
            }
        }
        Logger2.debug(AiFaceUrlCache.TAG, " refreshRoute()");
        fetchRoute(region);
    }
}
