/*
 * Response type for both upload endpoints, adding nothing to BaseResponse.
 */
package analysis;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

public class UploadResponse extends BaseResponse {
}
