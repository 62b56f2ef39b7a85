/*
 * Static facade over QFaceAttr for callers holding raw handles. Creation goes through
 * handleCreate, with its model lookup and default-model retry. The 4C calls pass raw long values
 * to native code, and getVersion returns the constant 1.
 */
package com.dordeno.mobile.component.faceattr;

public class EngineFaceAttr {

    private static final int SDK_VERSION = 1;

    public static long XYAICreateHandler() {
        return  QFaceAttr.handleCreate();
    }

    public static void XYAIReleaseFaceAttr4C(long handle) {
        QFaceAttr.XYAIReleaseFaceAttr4C(handle);
    }

    public static void XYAIReleaseHandler(long handle) {
        QFaceAttr.XYAIReleaseHandler(handle);
    }

    public static int getFaceAttrFromBuffer4C(long handle, long info, long length, long ptr) {
        return QFaceAttr.getFaceAttrFromBuffer4C(handle, info, length, ptr);
    }

    public static int getVersion() {
        return SDK_VERSION;
    }
}
