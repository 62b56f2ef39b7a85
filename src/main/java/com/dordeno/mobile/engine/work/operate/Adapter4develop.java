/*
 * Passes a context and init data straight to QEEngineClient.init, so development and test code can
 * start the engine with one static call.
 */
package com.dordeno.mobile.engine.work.operate;

import android.content.Context;

import com.dordeno.mobile.engine.QEEngineClient;
import com.dordeno.mobile.engine.QEInitData;

/**
 * Define common functions for development mode
 */
public class Adapter4develop {


    public static void initEngine4test(Context context, QEInitData qeInitData) {
        QEEngineClient.init(context, qeInitData);
    }
}
