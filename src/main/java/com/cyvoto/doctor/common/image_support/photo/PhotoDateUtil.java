/*
 * Formats millisecond timestamps as dates in the default time zone; the path form uses the file's
 * last-modified time and returns the fixed "1970-01-01" if the file is absent.
 */
package com.cyvoto.doctor.common.image_support.photo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoDateUtil {

  public static String timeFormat(long time,String format){
    // A new formatter per call, so no SimpleDateFormat state is shared between threads.
    SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.CHINA);
    Date curDate = new Date(time);
    return formatter.format(curDate);
  }

  public static String formatPhotoDate(long time){

    return timeFormat(time, "yyyy-MM-dd");
  }

  public static String formatPhotoDate(String path){
    File file = new File(path);
    if (file.exists()) {
      long time = file.lastModified();
      return formatPhotoDate(time);
    }
    return "1970-01-01";
  }
}
