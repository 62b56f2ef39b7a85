/*
 * Describes the default landmark model for type 2: version string 3.0.0, asset directory face, and
 * key face_model_version paired with minimum value 5. QEFaceClient.init registers it, and
 * getFaceModelPath reads its path.
 */
package com.dordeno.mobile.component.facelandmark;

import com.dordeno.mobile.component.common.AIConstants;
import com.dordeno.mobile.component.common.IModelApi;
import com.dordeno.mobile.component.common.ModelInfo;

class FaceLandmarkModelApi extends IModelApi {

    private static final int MIN_SUPPORT_VERSION = 5;

    @Override
    public ModelInfo getDftModelInfo() {
        return AIConstants.createDftModelInfo(QEFaceClient.getAiType(), 1, "3.0.0");
    }

    @Override
    public String getDftModelAssetRelDir() {
        return "face";
    }

    @Override
    public String getSPModelVerKeyName() {
        return "face_model_version";
    }

    @Override
    public int getSPModelVerValue() {
        return MIN_SUPPORT_VERSION;
    }
}
