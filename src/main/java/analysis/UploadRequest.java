/*
 * Carries the log entities that one upload call serializes and sends.
 */
package analysis;

import com.garrato.analysis.mobile.ub.db.KakaLogEntity;

import java.util.List;

public class UploadRequest {
  public List<KakaLogEntity> entries;
}
