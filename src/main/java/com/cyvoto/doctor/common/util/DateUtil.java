/*
 * Formats timestamps, Date objects and the current clock as fixed text patterns, and turns
 * "yyyy-MM-dd HH:mm" strings into relative labels such as hours ago, today's time or 昨天. Every
 * method is static and builds a fresh SimpleDateFormat for each call, so no formatter instance is
 * shared between threads. Formatting and parsing use the default time zone and the current system
 * clock.
 */
package com.cyvoto.doctor.common.util;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {

    /**
     *
     * 时间戳转时间字符串,默认格式: yyyy-MM-dd HH:mm
     *
     *
     * @param format
     *            指定输出格式
     * @param date
     *            unix时间戳
     * @return 指定格式的时间字符串
     */
    public static String getDate(String format, long date) {
        // A null format falls back to minute precision, the same pattern the other formatters use.
        if (null == format) {
            format = "yyyy-MM-dd HH:mm";
        }
        SimpleDateFormat formatdata = new SimpleDateFormat(format);
        // The input is in seconds, so it is multiplied by 1000 to get the milliseconds Date
        // expects; 1,000 seconds becomes 1,000,000 ms.
        String dateString = formatdata.format(new Date(1000 * date));
        return dateString;
    }


    /**
     * 使用默认格式化输出毫秒时间戳
     *
     * @param time
     *            毫秒时间戳
     * @return yyyy-MM-dd HH:mm
     */
    public static String getDate(long time) {
        // Unlike the two-argument overload, time is already in milliseconds and is passed to Date
        // unchanged.
        SimpleDateFormat formatdata = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateString = formatdata.format(new Date(time));
        return dateString;

    }


    /**
     * 时间戳转字符串
     *
     * @param date
     *            时间戳
     * @return 返回时间戳字符串
     */
    public static String timestampToString(Date date) {
        SimpleDateFormat formatdata = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateString = formatdata.format(date);
        return dateString;
    }

    public static String getCurDateToString() {
        SimpleDateFormat order = new SimpleDateFormat("yyyy-MM-dd");
        return order.format(new Date(System.currentTimeMillis()));
    }


    public static String getCurTimeToStringWithSecond() {
        // The pattern stops at minutes, so the output has no seconds field.
        SimpleDateFormat order = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return order.format(new Date(System.currentTimeMillis()));
    }
    public static String getCurTimeToStringWithMin() {
        // Drops the year, giving only month-day and hour-minute.
        SimpleDateFormat order = new SimpleDateFormat("MM-dd HH:mm");
        return order.format(new Date(System.currentTimeMillis()));
    }

    public static String getCurTimeToString() {
        // Compact form with no dashes, colons or spaces inside the date and an underscore before
        // the time.
        SimpleDateFormat order = new SimpleDateFormat("yyyyMMdd_HHmm");
        return order.format(new Date(System.currentTimeMillis()));
    }
    public static String getTimeWithDay(String t) {
        // Keeps the first 10 characters, which is the yyyy-MM-dd part of a yyyy-MM-dd HH:mm
        // string; a shorter string makes substring throw StringIndexOutOfBoundsException.
        String time= t.substring(0,10);
        return  time;
    }

	public static String converLongTimeToStr(int time){
		// Splits a second count into hours, minutes and seconds, each zero-padded to two digits,
		// and shows hours only when they are nonzero. For 3725: hour = 1, minute = (3725 - 3600) /
		// 60 = 2, second = 5, giving "01:02:05"; 125 gives "02:05".
		long hour = time/3600;
		long minute = (time-hour*3600)/60;
		long second = time-hour*3600-minute*60;
		String hourStr = null;
		String minuteStr = null;
		String secondStr = null;
		if(hour < 10){
			hourStr = "0"+hour;
		}else {
			hourStr = ""+hour;
		}
		if(minute < 10){
			minuteStr = "0"+minute;
		}else {
			minuteStr = ""+minute;
		}		
		if(second < 10){
			secondStr = "0"+second;
		}else {
			secondStr = ""+second;
		}
		
		String timeStr = null;
		if(hour>0){
			timeStr = hourStr+":"+minuteStr+":"+secondStr;
		}else{
			timeStr = minuteStr+":"+secondStr;
		}
		return timeStr;
	}	
	
    /**
     *
     * 获取两个时间段相隔时间
     * @return second
     */
    public static int getGapSecondCount(Date fristDate, Date secondDate){
        // Both dates are truncated to midnight before subtracting, so the result counts whole days
        // in seconds, whatever the time of day. From 23:00 one day to 01:00 the next gives 86400.
        // The result is negative when secondDate falls on an earlier day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fristDate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(secondDate);
        calendar2.set(Calendar.HOUR_OF_DAY, 0);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);
        long l = (calendar2.getTime().getTime() - calendar.getTime().getTime() )/ 1000;
        return (int) l;
    }
    /**
     * 比较给定时间与当前时间的差值
     */
    public static String getComparedTimeToString(String timestamp){
        SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String result = "";
        try {
            Date start_date = date_format.parse(timestamp);
            Date currentDate = new Date(System.currentTimeMillis());
            // l is the age of the timestamp in milliseconds. It is split into whole days, then the
            // hours left over, then the minutes left over.
            long l = currentDate.getTime() - start_date.getTime();
            long day = l / (1000 * 60 * 60 * 24);
            long hour = (l / (1000 * 60 * 60) - day * 24);
            long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            // Only the largest unit decides the label. One day or more drops the leading year and
            // dash, giving "MM-dd HH:mm". 3 h 15 min gives "3小时前" and 40 min gives "40分钟前". Under
            // a minute, or a future time (all parts ≤ 0), gives "刚刚".
            if(day>0){
                result = ""+timestamp.substring(5,timestamp.length());
            }else if(hour>0){//间隔小时数
                result = ""+hour+"小时前";
            }else if(min>0){//间隔分钟数
                result = ""+min+"分钟前";
            }else{
                result = "刚刚";
            }
        } catch (ParseException e) {
            Log.i("TAG","获取时间出错：！");
            e.printStackTrace();
            // On a parse failure the first 10 characters are returned, which still needs a string
            // at least that long.
            result = timestamp.substring(0, 10);
        }
        return result;
    }

    /**
     * 获取时间展示格式
     */

    public static String getTimestampString(String timestamp){
        SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String result = "";
        try {
            Date start_date = date_format.parse(timestamp);
            Date currentDate = new Date(System.currentTimeMillis());
            long l = currentDate.getTime() - start_date.getTime();
            long day = l / (1000 * 60 * 60 * 24);
            long hour = (l / (1000 * 60 * 60) - day * 24);
            long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

			SimpleDateFormat date_format2= new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String date_str =timestamp;
			Date date=date_format2.parse(date_str);
			long dateSecond = date.getTime();
			Calendar calendar = Calendar.getInstance();
			// time is the milliseconds elapsed since today's midnight, which marks where "today"
			// begins relative to now.
			int time=calendar.get(Calendar.HOUR_OF_DAY)*60*60+calendar.get(Calendar.MINUTE)*60+calendar.get(Calendar.SECOND);
			time = time*1000;
			long now = calendar.getTimeInMillis();
			// The age is compared against midnight boundaries. An age shorter than today's elapsed
			// time means today and shows only the HH:mm after index 11; up to one more day means
			// yesterday. Example: now is 09:30 and the timestamp is yesterday 20:00. The age of
			// 13.5 h exceeds 9.5 h but is below 33.5 h, so the result is "昨天 20:00". Anything
			// older returns the whole string.
			if(now - dateSecond < time){
				result = timestamp.substring(11, timestamp.length());
			}else if(now - dateSecond < 24 * 60 * 60 * 1000 + time){
				result = "昨天 "+timestamp.substring(11, timestamp.length());
			}else{
				result = timestamp.substring(0, timestamp.length());
			}
        } catch (ParseException e) {
            Log.i("TAG","获取时间出错：！");
            e.printStackTrace();
            // A string that does not parse is returned unchanged.
            result = timestamp.substring(0, timestamp.length());
        }
        return result;
    }

    /***
     * 将毫秒时长格式化为天、小时或分钟，不足一分钟返回空串
     * @param timeString
     * @return
     */
    public static String formatTime(Long timeString)
    {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        // Splits the millisecond duration into days, hours and minutes, and prints only the
        // largest nonzero unit. 90,000,000 ms gives day 1 and "1天"; 5,400,000 gives "1小时". Under
        // 60,000 nothing is appended and the result is "". timeString is unboxed, so it must not
        // be null.
        int day = (int) (timeString / dd);
        int hour = (int) ((timeString - day * dd) / hh);
        int minute = (int) ((timeString - day * dd - hour * hh) / mi);
        int second = (int) ((timeString - day * dd - hour * hh - minute * mi) / ss);
        int milliSecond = (int) (timeString - day * dd - hour * hh - minute
                * mi - second * ss);

        StringBuffer sb = new StringBuffer();
        if (day > 0) {
            sb.append(day + "天");
        }else if(hour > 0){
            sb.append(hour + "小时");
        }else if(minute > 0){
            sb.append(minute + "分钟");
        }

        return sb.toString();
    }

}
