/*
 * Declares two service calls yielding RouteConfigResponse; both take the target path first, then
 * either a RequestBody or a map of parameters.
 */
package app.route2;

import ae.j_2;

import com.dordeno.mobile.platform.route.api.model.RouteConfigResponse;

import ff.a_2;
import ff.f_2;
import ff.o_2;
import ff.u_2;
import ff.y_2;

import java.util.Map;

import okhttp3.RequestBody;

public interface RouteApi {

    @o_2
    j_2<RouteConfigResponse> postRoute(@y_2
    String path, @a_2 RequestBody body);

    @f_2
    j_2<RouteConfigResponse> getRoute(@y_2
    String path, @u_2 Map<String, Object> map);

}
