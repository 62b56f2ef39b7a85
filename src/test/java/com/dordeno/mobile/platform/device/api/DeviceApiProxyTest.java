package com.dordeno.mobile.platform.device.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dordeno.mobile.platform.device.api.model.DeviceResponse;
import com.dordeno.mobile.component.utils.ApplicationHolder;
import com.dordeno.mobile.platform.device.model.DeviceRequest;

import app.route.RouteConfig;

import config.AppConfig;
import config.RequestConfig;
import http.AppHttp;
import http.Domain;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.Backend;

/**
 * The app's own device service (DeviceApi built by AppHttp, its request ciphered by AESUtil)
 * reaches the backend stand-in at the server the setting names, and the stand-in remembers the id.
 */
@RunWith(HostRunner.class)
@Config(application = Application.class)
public class DeviceApiProxyTest {

    @BeforeClass
    public static void startServer() {
        Backend.startForApp();
    }

    @Test
    public void registerGetsAnIdThatTheServerRemembers() {
        AppConfig app = new AppConfig();
        app.appKey = "10000001";
        app.platform = "1";
        ApplicationHolder.init(RuntimeEnvironment.getApplication());
        AppHttp.init(RuntimeEnvironment.getApplication(), app);
        // As the app's SdkInitHelper does: each request's domain is RouteConfig's "medi" host,
        // which the setting (set by startForApp) points at the stand-in.
        AppHttp.setConfig(url -> {
            RequestConfig config = new RequestConfig();
            config.setDomain(new Domain(RouteConfig.getZoneUrls().get("medi")));
            return config;
        });
        DeviceRequest request = new DeviceRequest();
        request.setUuid("uuid-device-test");

        DeviceResponse first = DeviceApiProxy.register(request).blockingFirst();
        DeviceResponse again = DeviceApiProxy.register(request).blockingFirst();

        assertTrue(first.success);
        assertNotNull(first.dataObj.duidDigest);
        assertEquals(0, first.dataObj.matchType);
        assertEquals(first.dataObj.duid, again.dataObj.duid);
        assertEquals(1, again.dataObj.matchType);
    }
}
