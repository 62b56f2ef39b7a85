/*
 * Hands the context to _QAIBaseManager.init for the AI components.
 */
package com.dordeno.mobile.component.common;

import android.content.Context;

public class AIComponentInit {
    public static void init(Context context) {
        _QAIBaseManager.init(context);
    }
}
