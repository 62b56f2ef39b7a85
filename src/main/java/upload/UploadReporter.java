package upload;

import java.util.HashMap;

/**
 * Tells the listener given at init of each upload that starts ("Dev_Upload_Start").
 */
class UploadReporter {
    static void report(String filePath, AttributionParams config) {
        UploadManager manager = UploadManager.getInstance();
        if (manager.listener == null) return;
        HashMap<String, String> values = new HashMap<>();
        values.put("file", config.fileName == null ? filePath : config.fileName);
        values.put("sceneType", String.valueOf(config.sceneType));
        manager.listener.onEvent("Dev_Upload_Start", values);
    }
}
