/*
 * Formats a timestamp relative to the current day for display. Today shows only the clock time and
 * yesterday uses a localized string. Dates within a year show month and day, and older dates add
 * the year. The day distance comes from calendars reset to midnight, and the default locale
 * selects Chinese or other patterns.
 */
package aldelio

import android.content.Context

import com.dordeno.moblie.component.feedback.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeFormatUtils {

    /**
     * 格式化时间戳
     */
    fun formatTimestamp(ctx: Context, timeMill: Long): String {
        return formatRelativeTime(ctx, Date(timeMill))
    }

    private fun formatRelativeTime(context: Context, date: Date?): String {
        date ?: return ""
        // Follows the device setting to choose a 24-hour or 12-hour clock for today's entries.
        val is24HourFormat = android.text.format.DateFormat.is24HourFormat(context)

        val dateCalendar = Calendar.getInstance().apply { time = date }
        val today = Calendar.getInstance().apply {
            time = Date(System.currentTimeMillis())
        }
        // Calendar days are compared, including the year. A difference of 0 or more counts as today
        // and -1 as yesterday.
        val intervalDay = Math.round((startOfDay(dateCalendar) - startOfDay(today)) / 86400000.0).toInt()
        try {

            return if(intervalDay>=0) {
                //今天
                if (is24HourFormat) {
                    android.text.format.DateFormat.format("HH:mm", date).toString()
                } else {
                    android.text.format.DateFormat.format("hh:mm a", date).toString()
                }
            }else if(intervalDay==-1){
                context.getString(R.string.qv_fbk_time_format_yesterday, android.text.format.DateFormat.format("HH:mm", date))
            }else if(intervalDay in -365..-1){
                if(isChineseLocale()){
                    SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(date)
                }else{
                    SimpleDateFormat("MMM dd HH:mm", Locale.getDefault()).format(date)
                }
            }else{
                if(isChineseLocale()){
                    SimpleDateFormat("yyyy年MM月dd HH:mm", Locale.getDefault()).format(date)
                }else{
                    SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.getDefault()).format(date)
                }
            }
        } catch (e: Exception) {
            // Any formatting failure returns an empty string instead of throwing.
            return ""
        }
    }

    private fun isChineseLocale(): Boolean {
        val locale = Locale.getDefault()
        // Checks only the language code, so every zh locale gets the Chinese patterns whatever its
        // region.
        return locale.language.endsWith("zh")
    }

    /**
     * Dividing the difference between two midnights by 86400000 and rounding absorbs a
     * daylight-saving shift: a 23-hour gap still rounds to 1 day.
     */
    private fun startOfDay(cal: Calendar): Long {
        val c = cal.clone() as Calendar
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        return c.timeInMillis
    }

    /**
     * 检查时间A和时间B的分钟数（mm）是否相同
     */
    fun isSameMinute(millis1: Long, millis2: Long): Boolean {
        // Compares only the minute-of-hour field, so 10:05 and 11:05 count as the same.
        val minuteFormat = SimpleDateFormat("mm",Locale.getDefault())
        return minuteFormat.format(Date(millis1)) == minuteFormat.format(Date(millis2))
    }
}
