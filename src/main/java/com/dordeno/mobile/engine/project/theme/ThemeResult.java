/*
 * Mutable outcome of one theme apply, filled in by ThemeApplyOperate. Success means both error
 * codes are zero, and the set records each kind of theme step once.
 */
package com.dordeno.mobile.engine.project.theme;

import java.util.HashSet;

public class ThemeResult {

  public static int ERROR_APPLY_FAILED = 102;
  public int clientErrorCode = 0;//客户端错误码
  public int engineErrorCode = 0;//工程错误码

  /**
   * A HashSet, so each kind is stored once no matter how many steps of that kind ran.
   */
  public HashSet<OperationType> operationTypes = new HashSet<>();

  /**
   * Set when the engine reports a specific error code; isSuccess does not read it.
   */
  public boolean isTemplateMissing;

  public void addOperationType(OperationType type) {
    operationTypes.add(type);
  }

  public boolean isSuccess() {
    return clientErrorCode == 0 && engineErrorCode == 0;
  }

  @Override
  public String toString() {
    // Lists the codes and the missing-template flag, but not the operation types.
    return "QEThemeResult{" +
        "clientErrorCode=" + clientErrorCode +
        ", engineErrorCode=" + engineErrorCode +
        ", isTemplateMissing=" + isTemplateMissing;
  }

  public enum OperationType {
    FILTER,//滤镜
    TRANSITION,//转场
    COVER,//片头片尾
    SUBTITLE,//文本
    MUSIC,//音乐
    FX,//特效
    STICKER,//贴纸
    UNKNOW,//未知
  }
}
