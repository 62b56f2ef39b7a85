/*
 * Drives periodic reporting: a 24-hour CountDownTimer restarts itself when it finishes, so ticks
 * never stop. Ticks share lastActiveTime and sleepTimes: a foreground report resets sleepTimes to
 * 1, and each background report raises it, lengthening the next wait.
 */
package app.report;

import android.os.CountDownTimer;

import app.device.ForegroundTracker;
import log.Logger2;

public class ReportTimer {

  private long lastActiveTime = System.currentTimeMillis();
  public int sleepTimes = 1;
  private final ReportCallback callback;
  private final CountDownTimer timer;

  public ReportTimer(ReportCallback callback) {
    // Ticks every 30 seconds: reports at once in the foreground, with a growing interval in the background
    timer = new CountDownTimer(24 * 60 * 60 * 1000, 30000L) {
      @Override
      public void onTick(long millisUntilFinished) {
        long currentTime = System.currentTimeMillis();
        long tickInterval = currentTime - lastActiveTime;

        // Ticks come every 30 s, so this skips the first tick after construction or after a
        // report.
        if (tickInterval < 30000L) {
          return;
        }

        if (ForegroundTracker.isForeground()) {
          sleepTimes = 1;
          lastActiveTime = currentTime;
          ReportTimer.this.callback.onReport();
          Logger2.debug("KakaReportTimer", "isForeground ,tickInterval=" + tickInterval / 1000 + "s");
        } else {
          if (tickInterval >= getInterval()) {
            lastActiveTime = currentTime;
            ReportTimer.this.callback.onReport();
            Logger2.debug("KakaReportTimer", "isBackground ,tickInterval=" + tickInterval / 1000 + "s,mSleepTimes=" + sleepTimes);
            // Capped at 24, so the longest background wait is 24 × 5 min = 120 min.
            if (sleepTimes < 24) {
              sleepTimes += 1;
            }
          }
        }
      }

      @Override
      public void onFinish() {
        restart();
      }
    };
    restart();

    this.callback = callback;
  }

  // Background report interval, growing with the number of sleeps
  public int getInterval() {
    int rest = 5 * 60 * 1000;
    if (sleepTimes == 1) {
      rest = 30 * 1000;
    }else if (sleepTimes == 2) {
      rest = 60 * 1000;
    }else if (sleepTimes == 3) {
      rest = 2 * 60 * 1000;
    }else if (sleepTimes == 4) {
      rest = 5 * 60 * 1000;
    }else {
      // Past four sleeps the wait is 5 min times the count, e.g. sleepTimes 5 gives 25 min.
      rest = rest * sleepTimes;
    }
    return rest;
  }


  public void restart() {
    timer.cancel();
    timer.start();
  }

  public interface ReportCallback {
    void onReport();
  }
}
