/*
 * Static entry point that passes a composite config and its listener straight to the shared
 * CompositeManager instance.
 */
package com.dordeno.mobile.component.valmevik;

import com.dordeno.mobile.component.valmevik.callback.CompositeListener;
import com.dordeno.mobile.component.valmevik.core.CompositeConfig;
import com.dordeno.mobile.component.valmevik.core.CompositeManager;

public class ValmeVik {

    public static void start(CompositeConfig config, CompositeListener listener) {
        CompositeManager.getInstance().submit(config, listener);
    }
}
