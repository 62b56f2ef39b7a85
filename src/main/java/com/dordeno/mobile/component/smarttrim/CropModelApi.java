/*
 * Supplies the smart-crop model defaults to the IModelApi base: model info at version "3.0.0", the
 * asset folder, and the stored version key and value.
 */
package com.dordeno.mobile.component.smarttrim;

import com.dordeno.mobile.component.common.AIConstants;
import com.dordeno.mobile.component.common.IModelApi;
import com.dordeno.mobile.component.common.ModelInfo;

class CropModelApi extends IModelApi {
    @Override
    public ModelInfo getDftModelInfo() {
        // The AI type is read from QESmartClient on each call, not cached here.
        return AIConstants.createDftModelInfo(QESmartClient.getAiType(), 0, "3.0.0");
    }

    @Override
    public String getDftModelAssetRelDir() {
        return "smartcrop";
    }

    @Override
    public String getSPModelVerKeyName() {
        return "smart_crop_model_version";
    }

    @Override
    public int getSPModelVerValue() {
        return 9;
    }
}
