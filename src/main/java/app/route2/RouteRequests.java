/*
 * Builds two routing requests against a caller-given base URL: the domain lookup and the route
 * map. Each goes through a service that HttpCore creates for its path, and the call is then passed
 * to Y with the shared single scheduler. The route-map call is also wrapped by the request proxy's
 * cache when the route cache is enabled. Any Exception or IncompatibleClassChangeError thrown
 * while building a call is logged, reported with the URL and content, and returned through j_2.t
 * rather than thrown.
 */
package app.route2;

import ae.j_2;

import androidx.annotation.NonNull;

import app.schedule.AppSchedulers;

import com.dordeno.mobile.platform.lifecycle.RequestProxy;
import com.dordeno.mobile.platform.route.api.model.RouteConfigResponse;

import http.HttpCore;
import http.JsonBodies;
import http.RequestBodies;

import reporting.ErrorReporter;
import okhttp3.RequestBody;

import org.json.JSONObject;

import logging.Logger2;
import route.RouteManager;

public class RouteRequests {
    private final static String logTag = "b";

    /**
     * The same path string is passed both to the body builder and to the service factory.
     */
    public static j_2<RouteConfigResponse> fetchDomain(String baseUrl, @NonNull JSONObject content) {
        Logger2.debug("DordeNoHttpCore", logTag + "->" + baseUrl + "->content=" + content);
        try {
            String urlPath = "api/rest/router/domain/get";
            RequestBody requestBody = JsonBodies.createBody(urlPath, content);
            return HttpCore.createService(RouteApi.class, urlPath)
                    .postRoute(baseUrl, requestBody)
                    .Y(AppSchedulers.single());
        } catch (IncompatibleClassChangeError ce) {
            // IncompatibleClassChangeError is an Error, not an Exception, so the second catch
            // would not see it; it needs its own catch but is handled the same way.
            Logger2.error("DordeNoHttpCore", logTag + "->" + baseUrl + "->e=" + ce.getMessage(), ce);
            ErrorReporter.reportError(ce, baseUrl, content);
            return j_2.t(ce);
        } catch (Exception e) {
            Logger2.error("DordeNoHttpCore", logTag + "->" + baseUrl + "->e=" + e.getMessage(), e);
            ErrorReporter.reportError(e, baseUrl, content);
            return j_2.t(e);
        }
    }

    public static j_2<RouteConfigResponse> fetchRouteMap(String baseUrl, @NonNull JSONObject content) {
        Logger2.debug("DordeNoHttpCore", logTag + "->" + baseUrl + "->content=" + content);
        try {
            RouteApi routeApi = HttpCore.createService(RouteApi.class, "api/rest/router/domain/getRouterMap");
            // When caching is enabled, the same call is built but handed to applyCache with a
            // RequestModel flagged true; otherwise the bare call is returned.
            if (RouteManager.getInstance().getRouteCache().isEnabled()) {
                Logger2.debug("DordeNoHttpCore", "DordeNoHttpCore.getRequestProxy()");
                return HttpCore.getRequestProxy().applyCache(
                        routeApi.getRoute(baseUrl, RequestBodies.requestJson("api/rest/router/domain/getRouterMap", content)).Y(AppSchedulers.single()),
                        new RequestProxy.RequestModel<>(true));
            }
            Logger2.debug("DordeNoHttpCore", "routeApi.getRouteMap");
            return routeApi.getRoute(baseUrl, RequestBodies.requestJson("api/rest/router/domain/getRouterMap", content)).Y(AppSchedulers.single());
        } catch (IncompatibleClassChangeError ce) {
            Logger2.error("DordeNoHttpCore", logTag + "->" + baseUrl + "->e=" + ce.getMessage(), ce);
            ErrorReporter.reportError(ce, baseUrl, content);
            return j_2.t(ce);
        } catch (Exception e) {
            Logger2.error("DordeNoHttpCore", logTag + "->" + baseUrl + "->e=" + e.getMessage(), e);
            ErrorReporter.reportError(e, baseUrl, content);
            return j_2.t(e);
        }
    }
}
