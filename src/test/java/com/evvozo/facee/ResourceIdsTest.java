/*
 * Asserts that two XML resources keep fixed ids, and that the first loads through its literal
 * number with root tag paths.
 */
package com.evvozo.facee;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.XmlResourceParser;
import org.junit.Test;
import org.junit.runner.RunWith;
import stubs.junit.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resources aapt builds keep the numbers of the first commit's R tables, and load under them. */
@RunWith(HostRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {
    @Test
    public void pinnedIdsKeepTheirNumbersAndLoad() throws Exception {
        assertEquals(0x7f150001, R.xml.filepaths);
        assertEquals(0x7f150002, R.xml.image_share_filepaths);
        // Reading by the literal rather than R.xml.filepaths shows that the resource table itself
        // holds the file at that id.
        XmlResourceParser parser = RuntimeEnvironment.getApplication().getResources().getXml(0x7f150001);
        while (parser.getEventType() != XmlResourceParser.START_TAG) parser.next();
        assertEquals("paths", parser.getName());
    }
}
