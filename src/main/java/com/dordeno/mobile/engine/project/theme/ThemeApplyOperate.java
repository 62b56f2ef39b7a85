/*
 * Applies a theme to a storyboard and blocks until the engine finishes. applyTheme starts the
 * engine's asynchronous apply, then waits on a shared lock until the session listener reports
 * completion, and returns a ThemeResult with any error codes. While the apply runs, the engine
 * calls ThemeOperationListener for each theme step, which records the step's kind in the result.
 * For each unfinished text step it also builds a bubble text source for every theme text, sized
 * from the VeMSize given to the constructor and holding the template's default text. The operation
 * listener is removed from the storyboard on both the failure and the success path.
 */
package com.dordeno.mobile.engine.project.theme;

import android.text.TextUtils;

import com.dordeno.mobile.component.template.util._QStyleUtil;
import com.dordeno.mobile.engine.EngineFacade;
import com.dordeno.mobile.engine.QELogger;
import com.dordeno.mobile.engine.clip.effect.BubbleTextUtils;
import com.dordeno.mobile.engine.clip.effect.EffectUtils;
import com.dordeno.mobile.engine.clip.effect.StoryboardSizeUtil;
import com.dordeno.mobile.engine.constant.DisplayInfo;
import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.format.TextHelper;
import com.dordeno.mobile.engine.model.effect.EffectPosInfo;
import com.dordeno.mobile.engine.template.IEditTemplateListener;
import com.dordeno.mobile.engine.template.TemplateLookup;
import com.dordeno.mobile.engine.template.TemplateUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QBubbleTemplateInfo;
import jallarix.engine.base.QBubbleTextSource;
import jallarix.engine.base.QSessionState;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.storyboard.IQThemeOperationListener;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.engine.storyboard.QThemeAddCoverData;
import jallarix.engine.storyboard.QThemeAddTextData;
import jallarix.engine.storyboard.QThemeOperation;
import jallarix.engine.storyboard.QThemeText;

/**
 * 应用主题
 * 先应用主题，再替换文本
 */

public class ThemeApplyOperate {

  /**
   * Output size used for the bubble template info, the default bubble position and the text
   * source.
   */
  private VeMSize size;

  public ThemeApplyOperate(VeMSize size) {
    this.size = size;
  }

  /**
   * 设置主题文本
   */
  private int applyTexts(QThemeText[] qThemeTexts) {
    // Null or empty input returns 2; the only caller just logs the value.
    if (qThemeTexts == null || qThemeTexts.length == 0) {
      return 2;
    }

    // Ends up holding the result of the last setTextSource call that ran; for example, if the
    // third of three sources fails to build, the loop stops and returns the second text's result,
    // and if the first fails, it returns 0.
    int nReturn = 0;
    for (int i = 0; i < qThemeTexts.length; i++) {

      long nId = qThemeTexts[i].getTemplateID();
      String strTempLatePath = TemplateLookup.getTemplatePath(Long.valueOf(nId));

      QMediaSource mQMediaSource = buildTextSource(strTempLatePath, nId);
      if (mQMediaSource == null) {
        // Stops at the first source that cannot be built; the texts after it get no source from
        // this loop.
        break;
      }
      nReturn = qThemeTexts[i].setTextSource(mQMediaSource);

    }
    return nReturn;
  }

  //获取默认文本
  private String getDefaultText(QBubbleTemplateInfo mQBubbleTemplateInfo) {
    // A null from normalizeText becomes an empty string, so callers never get null.
    String strDefaultText = TextHelper.normalizeText(mQBubbleTemplateInfo.mTextDefaultString);
    return strDefaultText == null ? "" : strDefaultText;
  }

  /**
   * build Text source
   */
  private QMediaSource buildTextSource(String mtempLatePath, long tempLateId) {
    // The language ID from the current locale picks which localized default text and template info
    // are loaded.
    int nLanguageId = _QStyleUtil.getLanguageId(DisplayInfo.getLocale());
    QBubbleTemplateInfo mQBubbleTemplateInfo = TemplateUtil
        .createBubbleTemplateInfo(mtempLatePath, nLanguageId, size.width, size.height);
    if (mQBubbleTemplateInfo == null) {
      return null;
    }

    String strText = getDefaultText(mQBubbleTemplateInfo);
    int nColor = mQBubbleTemplateInfo.mTextColor;
    // The rotation is later cast to int, which truncates it, so 45.7 becomes 45.
    float fRotate = mQBubbleTemplateInfo.mBubbleRotation;

    EffectPosInfo effectPosInfo = EffectUtils.getDftBubblePosInfo(mtempLatePath, size);
    // A failure at any of the three build steps returns null, which makes applyTexts stop.
    if (effectPosInfo == null) {
      return null;
    }
    QBubbleTextSource textSource = BubbleTextUtils
        .createBubbleTextSource(mtempLatePath, effectPosInfo, nColor, (int) fRotate, strText, size,
            tempLateId);
    if (textSource == null) {
      return null;
    }
    return new QMediaSource(2, true, textSource);
  }

  /**
   * 应用主题
   */
  public ThemeResult applyTheme(QStoryboard qStoryboard, String themePath) {

    QELogger.i("ThemeApplyOperate", "applyTheme themePath= " + themePath);
    // Null or empty paths fall back to the built-in default theme file.
    if (TextUtils.isEmpty(themePath)) {
      themePath = "assets_android://engine/default/0x0100000000000000.xyt";
    }
    // Serves as both the completion flag and the monitor shared by the engine callback and the
    // waiting caller.
    final AtomicBoolean finished = new AtomicBoolean(false);

    final ThemeResult result = new ThemeResult();

    long currentThemeID = 0;
    // Without a registered edit-template listener the ID stays 0.
    IEditTemplateListener listener = EngineFacade.getEditTemplateListener();
    if(listener!=null){
      currentThemeID = listener.getTemplateID(themePath);
    }
    // 仅在非默认主题时开启该属性
    qStoryboard.setProperty(16387,
        !(0x0100000000000000L == currentThemeID || currentThemeID == 0));

    // Registered before applyTheme so that theme steps issued during the apply are recorded.
    qStoryboard.setThemeOperationListener(new ThemeOperationListener(result));
    int nReturn = qStoryboard.applyTheme(themePath,
        new IQSessionStateListener() {
          @Override
          public int onSessionStatus(QSessionState qSessionState) {
            // A null state is treated as completion and releases the waiting caller.
            if (qSessionState == null) {
              synchronized (finished) {
                finished.notify();
                finished.set(true);
                QELogger.d("ThemeApplyOperate", "applyTheme finish");
                return 0;
              }
            }

            QELogger.d("ThemeApplyOperate",
                "applyTheme onSessionStatus: State = " + qSessionState.getStatus() +
                    " ErrCode = " + qSessionState.getErrorCode() + " Duration = " + qSessionState
                    .getDuration() + " CurrTime = " + qSessionState.getCurrentTime());
            // This code only marks the template as missing; it does not end the wait or count as
            // an engine error.
            if (9428997 == qSessionState.getErrorCode()) {
              result.isTemplateMissing = true;
            }
            // Status 4 ends the wait; a nonzero error code at that point is copied into
            // engineErrorCode.
            if (qSessionState.getStatus() == 4) {
              if (qSessionState.getErrorCode() != 0) {
                result.engineErrorCode = qSessionState.getErrorCode();
              }
              synchronized (finished) {
                finished.notify();
                finished.set(true);
                QELogger.d("ThemeApplyOperate", "applyTheme finish");
              }
            }
            return 0;
          }
        });
    // A nonzero return means the apply failed to start, so there is no wait; both codes are set
    // and the listener is removed.
    if (nReturn != 0) {
      result.clientErrorCode = ThemeResult.ERROR_APPLY_FAILED;
      result.engineErrorCode = nReturn;
      qStoryboard.setThemeOperationListener(null);
      return result;
    }

    synchronized (finished) {
      try {
        // The flag is checked under the lock, so a callback that finished before this point is not
        // missed and no wait happens.
        if (!finished.get()) {
          QELogger.d("ThemeApplyOperate", "applyTheme wait");
          // Waits once with no loop; an interrupt is only logged, and the method carries on as if
          // the apply had finished.
          finished.wait();
        }
      } catch (InterruptedException e) {
        QELogger.e("ThemeApplyOperate", "applyTheme exception:" + e.getMessage());
        e.printStackTrace();
      }
    }
    // Runs after every completed wait, whether or not the result carries an error.
    StoryboardSizeUtil.updateStreamResolutionWithTheme(qStoryboard);
    QELogger.d("ThemeApplyOperate", "applyTheme qStoryboard setThemeOperationListener");
    qStoryboard.setThemeOperationListener(null);
    QELogger.e("ThemeApplyOperate", "applyTheme mQEThemeResult=" + result);
    return result;
  }

  /**
   * An inner class, so it can call applyTexts and getDefaultText on the enclosing instance and use
   * its size.
   */
  class ThemeOperationListener implements IQThemeOperationListener {

    private ThemeResult result;

    public ThemeOperationListener(ThemeResult result) {
      this.result = result;
    }

    /**
     * Maps both the add and remove variants of each step type to one kind; types that match no
     * branch add nothing, and repeated kinds collapse in the result's set.
     */
    private void classifyOperation(QThemeOperation themeOperation) {
      if (themeOperation.getType() == QThemeOperation.TYPE_ADD_EFFECT ||
          themeOperation.getType() == QThemeOperation.TYPE_REMOVE_EFFECT) {
        result.addOperationType(ThemeResult.OperationType.FILTER);
        return;
      }

      if (themeOperation.getType() == QThemeOperation.TYPE_ADD_TRANSITION ||
          themeOperation.getType() == QThemeOperation.TYPE_REMOVE_TRANSITION) {
        result.addOperationType(ThemeResult.OperationType.TRANSITION);
        return;
      }

      if (themeOperation.getType() == QThemeOperation.TYPE_ADD_COVER ||
          themeOperation.getType() == QThemeOperation.TYPE_REMOVE_COVER) {
        result.addOperationType(ThemeResult.OperationType.COVER);
        return;
      }

      if (themeOperation.getType() == QThemeOperation.TYPE_ADD_TEXT ||
          themeOperation.getType() == QThemeOperation.TYPE_REMOVE_TEXT) {
        result.addOperationType(ThemeResult.OperationType.SUBTITLE);
        return;
      }

      if (themeOperation.getType() == QThemeOperation.TYPE_ADD_MUSIC ||
          themeOperation.getType() == QThemeOperation.TYPE_REMOVE_MUSIC) {
        result.addOperationType(ThemeResult.OperationType.MUSIC);
        return;
      }

      if (themeOperation.getType() == QThemeOperation.TYPE_ADD_FX ||
          themeOperation.getType() == QThemeOperation.TYPE_REMOVE_FX) {
        result.addOperationType(ThemeResult.OperationType.FX);
        return;
      }

      if (themeOperation.getType() == QThemeOperation.TYPE_ADD_PASTER ||
          themeOperation.getType() == QThemeOperation.TYPE_REMOVE_PASTER ||
          themeOperation.getType() == QThemeOperation.TYPE_ADD_PASTER ||
          themeOperation.getType() == QThemeOperation.TYPE_REMOVE_PASTER ||
          themeOperation.getType() == QThemeOperation.TYPE_ADD_PASTER ||
          themeOperation.getType() == QThemeOperation.TYPE_REMOVE_PASTER) {
        result.addOperationType(ThemeResult.OperationType.STICKER);
        return;
      }
    }

    @Override
    public int onThemeOperation(QThemeOperation themeOperation) {
      // Every path returns 0, including a null operation.
      if (themeOperation == null) {
        return 0;
      }
      QELogger.d("ThemeApplyOperate",
          "onThemeOperation themeOP getType=" + themeOperation.getType());
      //统计主题每个item应用情况
      classifyOperation(themeOperation);

      // For an unfinished cover addition, the default text of its text info is read and logged.
      if (QThemeOperation.TYPE_ADD_COVER == themeOperation.getType()) {
        if (!themeOperation.operatorFinish()) {
          QThemeAddCoverData coverData = (QThemeAddCoverData) themeOperation.getOperatorData();
          if (coverData == null) {
            return 0;
          }

          String strDefaultText = getDefaultText(coverData.getTextInfo());
          QELogger.d("ThemeApplyOperate", "onThemeOperation setDefaultCoverText=" + strDefaultText);
        }

      } else if (QThemeOperation.TYPE_ADD_TEXT == themeOperation.getType()) {
        if (!themeOperation.operatorFinish()) {
          QThemeAddTextData themeAddTextData = (QThemeAddTextData) themeOperation.getOperatorData();
          if (themeAddTextData == null) {
            return 0;
          }
          // The return value is used only in the log below.
          int nReturn = applyTexts(themeAddTextData.getTextInfo());

          //设置字幕效果分组与轨道类型
          themeOperation.setEffectGroupID(5);
          themeOperation.setEffectTrackType(2);
          QELogger.d("ThemeApplyOperate", "onThemeOperation setDefaultCoverText=" + nReturn);
        }
      }
      return 0;
    }
  }
}
