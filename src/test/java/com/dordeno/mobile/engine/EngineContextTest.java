package com.dordeno.mobile.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.dordeno.mobile.engine.error.QENoInitException;
import com.dordeno.mobile.engine.impl.QEQTemplateAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import jallarix.engine.QEngine;

/**
 * Engine start as AiImageEngine.init does it (QEEngineClient.init hands the QEInitData built from the
 * licence path to EngineContext.init): before init every engine getter refuses, after it the one
 * engine is created with the licence and the template adapter, and a second init is a no-op.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EngineContextTest {

    @Test
    public void initCreatesTheEngineOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try {
            EngineFacade.getQEngine();
            fail("engine handed out before init");
        } catch (QENoInitException expected) {
            // every getter checks initialization first
        }

        File license = new File(context.getFilesDir(), "engine/license.txt");
        assertTrue(license.getParentFile().mkdirs() || license.getParentFile().isDirectory());
        assertTrue(license.createNewFile() || license.isFile());
        QEInitData initData = new QEInitData.Builder(license.getPath()).build();

        assertTrue(EngineContext.getInstance().init(context, initData));

        QEngine engine = EngineFacade.getQEngine();
        assertNotNull(engine);
        assertTrue(engine.isCreated());
        assertEquals(license.getPath(), engine.getLicensePath());
        assertTrue(engine.getProperty(25) instanceof QEQTemplateAdapter);
        assertFalse(EngineFacade.isLoaded());

        assertTrue(EngineContext.getInstance().init(context, new QEInitData.Builder("other").build()));
        assertEquals(license.getPath(), EngineFacade.getQEngine().getLicensePath());
    }
}
