package com.evvozo.facee.app.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvozo.palette.bean.PlaceholderBean;
import com.evvozo.palette.bean.TemplateInfo;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Template list rule: the template list keeps a card when its template code matches, redraws it when the
 * ad or subscription flag in the served extend info changes, and treats two ad slots as the same.
 */
public class TemplateDiffCallbackTest {

    private static TemplateInfo template(String code, String extend) {
        return new Gson().fromJson("{\"templateCode\":\"" + code + "\",\"titleFromTemplate\":\"T\","
                + "\"extendFromTemplateInfoCountry\":" + new Gson().toJson(extend) + "}", TemplateInfo.class);
    }

    @Test
    public void sameCodeIsTheSameCardAndAFlagChangeRedrawsIt() {
        List<Object> old = Arrays.asList(template("A", "{\"adFlag\":0}"), new PlaceholderBean());
        List<Object> next = Arrays.asList(template("A", "{\"adFlag\":1}"), new PlaceholderBean());
        TemplateDiffCallback diff = new TemplateDiffCallback(old, next);
        assertTrue(diff.areItemsTheSame(0, 0));
        assertFalse(diff.areContentsTheSame(0, 0));
        assertTrue(diff.areItemsTheSame(1, 1));
        assertTrue(diff.areContentsTheSame(1, 1));
        assertFalse(diff.areItemsTheSame(0, 1));

        List<Object> same = Arrays.asList(template("A", "{\"adFlag\":0}"));
        assertTrue(new TemplateDiffCallback(old, same).areContentsTheSame(0, 0));
        assertFalse(new TemplateDiffCallback(old, Arrays.asList(template("B", "{}"))).areItemsTheSame(0, 0));
    }
}
