package com.dordeno.mobile.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.dordeno.mobile.engine.error.QENoInitException;
import com.dordeno.mobile.engine.impl.QEQTemplateAdapter;
import com.dordeno.mobile.engine.template.IEditTemplateListener;
import com.dordeno.mobile.engine.template.TemplateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import jallarix.engine.QEngine;
import jallarix.engine.base.QStyle;

/**
 * Engine start as AiImageEngine.init does it (QEEngineClient.init hands the QEInitData built from the
 * licence path to EngineContext.init): before init every engine getter refuses, after it the one
 * engine is created with the licence and the template adapter, and a second init is a no-op. The
 * app's template listener is asked first for a template's file: an effect's properties are read
 * from it, and callers get copies, so editing one leaves the next answer intact.
 */
@RunWith(HostRunner.class)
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
        final long effectId = 0x0400000000000101L;
        final File template = new File(context.getFilesDir(), "engine/effect.json");
        Files.write(template.toPath(), ("{\"id\":\"0x0400000000000101\",\"properties\":"
                + "[{\"id\":3,\"name\":\"blur\",\"min\":0,\"max\":50,\"value\":10}]}")
                .getBytes(StandardCharsets.UTF_8));
        QEInitData initData = new QEInitData.Builder(license.getPath())
                .iExternalTemplateListener(new IEditTemplateListener() {
                    @Override
                    public String getTemplateExternalFile(long ttidLong, int groupCode, int fileType) {
                        return null;
                    }

                    @Override
                    public String getTemplatePath(Long ttidLong) {
                        return ttidLong == effectId ? template.getPath() : null;
                    }

                    @Override
                    public Long getTemplateID(String strTCID) {
                        return 0L;
                    }
                })
                .build();

        assertTrue(EngineContext.getInstance().init(context, initData));

        QEngine engine = EngineFacade.getQEngine();
        assertNotNull(engine);
        assertTrue(engine.isCreated());
        assertEquals(license.getPath(), engine.getLicensePath());
        assertTrue(engine.getProperty(25) instanceof QEQTemplateAdapter);
        assertFalse(EngineFacade.isLoaded());

        assertTrue(EngineContext.getInstance().init(context, new QEInitData.Builder("other").build()));
        assertEquals(license.getPath(), EngineFacade.getQEngine().getLicensePath());

        QStyle.QEffectPropertyInfo[] infos = TemplateUtil.getEffectPropertyInfos(effectId);
        assertEquals(1, infos.length);
        assertEquals(3, infos[0].id);
        assertEquals("blur", infos[0].name);
        assertEquals(50, infos[0].max_value);
        assertEquals(10, infos[0].cur_value);
        infos[0].cur_value = 40;
        assertEquals(10, TemplateUtil.getEffectPropertyInfos(effectId)[0].cur_value);
        assertEquals(1, EngineFacade.getEffectAttriItems(effectId).size());
        assertEquals(null, TemplateUtil.getEffectPropertyInfos(0));
    }
}
