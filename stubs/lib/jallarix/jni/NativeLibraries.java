package jallarix.jni;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the JNI libraries of the AI components (libXYFaceLandmarkJni.so, libXYFaceAttrJni.so,
 * libXYAISemanticSegJni.so, libXYAISegHeadJni.so, libXYAutoCropJni.so, ...): not the real libraries.
 * Nothing is loaded; a library counts as present when this stand-in serves it (the classes of this
 * package do the work in Java).
 */
public final class NativeLibraries {
    private static final Set<String> SERVED = new HashSet<>(Arrays.asList(
            "XYFaceLandmarkJni", "XYFaceAttrJni", "XYAISemanticSegJni", "XYAISegmentBaseJni",
            "XYAISegHeadJni", "XYAutoCropJni"));

    private NativeLibraries() {
    }

    public static boolean load(String libName) {
        return SERVED.contains(libName);
    }
}
