/*
 * Date and time helpers for a shop ordering app. They turn server timestamps (ISO strings ending
 * in Z) into Tokyo-time display text, check dated holidays, weekly closed days and delivery days,
 * and build the lists of order dates and time slots a user can pick from. createListOrderDate and
 * createListOrderDateDelivery step forward one day at a time from today, filtering each day
 * through isInHoliday, isInWeekHoliday and isInWeekDelivery, until they reach the count from
 * getSizeOfSelectedDay. createListOrderTimeDelivery combines addNearValue ("minutes later"
 * entries) and addValue (ten-minute HH:mm slots) across up to four shop windows, shifting each
 * window with addTimeToString or addTimeToStringRound. Times of day move between methods as HHmm
 * strings that are compared as integers, padded by formatStringTime and produced by the shared
 * static formatHHmm.
 */
package com.belrolio.utils;

import android.content.Context;
import android.util.Log;

import com.fast_pick.app.R;
import com.belrolio.data.model.ModelHolidayDate;
import com.belrolio.data.model.ModelShop;
import com.belrolio.data.model.ProductDetail;
import com.belrolio.ui.cart.OrderDateValue;
import com.belrolio.ui.cart.OrderTimeValue;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Every member is static, and the only shared state is formatHHmm and arrMinutes.
 */
public class DateTimeUtils {

    /**
     * Produces four-digit 24-hour times such as "0930". Callers parse the output with
     * Integer.parseInt, so 09:30 becomes 930 and can be compared numerically with shop times like
     * "1800".
     */
    public static SimpleDateFormat formatHHmm = new SimpleDateFormat("HHmm");
    /**
     * The ten-minute grid for time slots. addValue emits one slot per entry, and
     * createListOrderTimeDelivery rounds a minute up to the first entry that is not below it.
     */
    private static int[] arrMinutes = new int[]{0, 10, 20, 30, 40, 50};
    private static final String SPACE = "             ";

    /**
     * Adds the minutes to the current epoch time and formats the result in the device zone, so at
     * 13:55 a value of 10 gives "14:05".
     */
    public static String getTimeAfterMinute(int minute) {
        return getDate(System.currentTimeMillis() + minute * 1000 * 60, "HH:mm");
    }

    /**
     * Same shift as getTimeAfterMinute, formatted as a full Japanese date and time with an
     * ideographic space between the two.
     */
    public static String getTimeAfterMinuteFull(int minute) {
        return getDate(System.currentTimeMillis() + minute * 1000 * 60, "yyyy年MM月dd日\u3000HH時mm分");
    }

    /**
     * Formats the instant with the given pattern in the device's default time zone and locale.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    public static String formatDate(String fromDateFormat, String toDateFormat, String dateStr) {
        // A null input returns null rather than an empty string.
        if (null == dateStr || dateStr == "") return null;
        String result = "";
        SimpleDateFormat fromFormat = new SimpleDateFormat(fromDateFormat, Locale.getDefault());
        SimpleDateFormat toFormat = new SimpleDateFormat(toDateFormat, Locale.getDefault());

        try {
            // A parse failure skips the assignment, so the method then returns the empty string
            // that result started with.
            result = toFormat.format(fromFormat.parse(dateStr));
        } catch (ParseException e) {

            Log.e("ParseException", e.getMessage());
        }

        return result;
    }

    public static String formatDateToUTC(String dateStr) {
        // The quoted 'Z' is a literal, so the parser reads the server digits as device-local wall
        // time, and the output pattern appends the device offset. Callers only re-read the leading
        // date and minutes, so the digits pass through unchanged.
        String fromDateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        String toDateFormat = "yyyy-MM-dd HH:mm:ss Z";
        return formatDate(fromDateFormat, toDateFormat, dateStr);
    }

    /**
     * Returns "yyyy-MM-dd HH:mm" in Tokyo time. The wall-clock digits of the server string are
     * re-read as UTC and then shown in Tokyo. If parsing fails, the intermediate string from
     * formatDateToUTC comes back as it is. isInHoliday uses this output and reads only its date
     * part.
     */
    public static String getLocalTimeFormUTC_origin(String dateStr) {
        String strDate = formatDateToUTC(dateStr);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            // DateFormat.parse(String) does not need to consume the whole input, so the trailing
            // seconds and offset of the intermediate string are ignored.
            date = sdf.parse(strDate);

            // Changing the zone on the same formatter turns the parsed UTC instant into Tokyo
            // wall-clock text. Tokyo is UTC+9 with no daylight saving, so 15:30 UTC becomes 00:30
            // on the next day.
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
            strDate = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }

    /**
     * Same conversion as getLocalTimeFormUTC_origin, except that the dashes are then swapped for
     * slashes.
     */
    public static String getLocalTimeFormUTC(String dateStr) {
        String strDate = formatDateToUTC(dateStr);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = sdf.parse(strDate);

            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
            strDate = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The result has the form "yyyy/MM/dd HH:mm", which is the pattern isCancelAble parses in
        // the Tokyo zone.
        return strDate.replace("-", "/");
    }

    /**
     * Produces a Japanese "年月日 HH:mm" string in Tokyo time from a server UTC timestamp.
     */
    public static String getLocalTimeFormUTC_JP(String dateStr) {
        String strDate = formatDateToUTC(dateStr);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.JAPAN);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.JAPAN);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = sdf.parse(strDate);
            sdf2.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
            strDate = sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On success the string has no dashes, so the replace changes nothing. On a parse failure
        // it turns the dashes of the intermediate string into slashes.
        return strDate.replace("-", "/");
    }

    /**
     * Reads a "yyyy-MM-dd" date as UTC midnight and formats it in Tokyo time with 年月日. Tokyo is
     * ahead of UTC, so the calendar day stays the same. On a parse failure the input comes back
     * with slashes in place of dashes. convertHoliday uses this for each holiday line.
     */
    public static String getLocalDateForm_JP(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日", Locale.JAPAN);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = sdf.parse(dateStr);
            sdf2.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
            dateStr = sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStr.replace("-", "/");
    }


    /**
     * Returns the full-width parenthesised Japanese weekday for a "yyyy-MM-dd" string, parsed in
     * the device zone. Null, empty or unparseable input gives an empty string.
     */
    public static String getDayOfWeekFromString(String input) {
        if (input != null && !input.isEmpty()) {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date;
            try {
                date = formatter.parse(input);

            } catch (Exception e) {
                return "";
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            if (dayOfWeek == Calendar.MONDAY) {
                return "（月）";

            } else if (dayOfWeek == Calendar.TUESDAY) {
                return "（火）";

            } else if (dayOfWeek == Calendar.WEDNESDAY) {
                return "（水）";

            } else if (dayOfWeek == Calendar.THURSDAY) {
                return "（木）";

            } else if (dayOfWeek == Calendar.FRIDAY) {
                return "（金）";

            } else if (dayOfWeek == Calendar.SATURDAY) {
                return "（土）";

            } else if (dayOfWeek == Calendar.SUNDAY) {
                return "（日）";

            }
        }
        return "";
    }

    public static boolean isValidDate(String monthYear) {
        // Expects "year/month". Input without a slash fails on parts[1], and non-numeric parts
        // throw NumberFormatException.
        String[] parts = monthYear.split("/");
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so passing month number M points at the first day of the
        // month after M. A month of 12 rolls over to January of the next year through lenient
        // fields. The result is true until the current moment passes that point; the time of day
        // is kept from now.
        calendar.set(Integer.parseInt(parts[0]),
                Integer.parseInt(parts[1]), 1);
        Calendar now = Calendar.getInstance();
        return !now.after(calendar);
    }

    /**
     * holidayWeek holds the day codes produced by convertDay ("1" for Monday to "7" for Sunday),
     * so "6,7" marks Saturday and Sunday. The match is a plain contains, so a digit counts
     * wherever it appears.
     */
    public static boolean isInWeekHoliday(Calendar calendar, String holidayWeek) {
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (holidayWeek.contains(convertDay(dayOfWeek))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same test as isInWeekHoliday, but against the shop's delivery-day string. A day is eligible
     * when its convertDay code appears in the string.
     */
    public static boolean isInWeekDelivery(Calendar calendar, String weekDelivery) {
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (weekDelivery.contains(convertDay(dayOfWeek))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reverses convertDay's codes: "1" to "7" become one-kanji weekdays, and any other string
     * becomes empty.
     */
    public static String convertToJaDay(String dayNumber) {
        if (dayNumber.equals("1")) {
            return "月";
        } else if (dayNumber.equals("2")) {
            return "火";
        } else if (dayNumber.equals("3")) {
            return "水";
        } else if (dayNumber.equals("4")) {
            return "木";
        } else if (dayNumber.equals("5")) {
            return "金";
        } else if (dayNumber.equals("6")) {
            return "土";
        } else if (dayNumber.equals("7")) {
            return "日";
        }
        return "";
    }

    /**
     * Builds the shop's closed-days text: the weekly closed days joined with "、", then each dated
     * holiday on its own line in Japanese date form. For "6,7" plus one holiday the result is
     * "土、日" followed by a newline and that date. An empty weekHoliday splits into one empty code,
     * which maps to "".
     */
    public static String convertHoliday(String weekHoliday, ArrayList<ModelHolidayDate> holidays, String txtNoHoliday) {
        String[] list = weekHoliday.split(",");
        String result = txtNoHoliday;
        for (int i = 0; i < list.length; i++) {
            if (i == 0) {
                result = convertToJaDay(list[i]);
            } else {
                result = result + "、" + convertToJaDay(list[i]);
            }
        }

        for (int i = 0; i < holidays.size(); i++) {
            // If the weekly part came out empty, the first date starts the text without a leading
            // newline.
            if (result.length() == 0) {
                result = getLocalDateForm_JP(holidays.get(i).getHolidayDate());
            } else result = result + "\n" + getLocalDateForm_JP(holidays.get(i).getHolidayDate());
        }

        // Covers the case where there are no weekly codes and no dated holidays, so the caller's
        // placeholder text is shown.
        if (result.isEmpty()) result = txtNoHoliday;
        return result;
    }

    /**
     * Reports whether the calendar's day matches one of the holiday dates. When isHolidayUtc is
     * set, each entry is a server UTC timestamp that is first converted to its Tokyo date. Entries
     * that fail to parse are skipped, and the first match returns true.
     */
    public static boolean isInHoliday(Calendar calendar, ArrayList<ModelHolidayDate> listHoliday, boolean isHolidayUtc) {
        // This return happens before the calendar is touched, so the caller's calendar keeps its
        // time of day only when the list is null or empty.
        if (listHoliday == null || listHoliday.size() == 0) return false;
        // These lines change the caller's Calendar in place to midnight. Both sides of the
        // comparison must be local midnight, because compareTo compares exact milliseconds.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        boolean holiday = false;
        for (ModelHolidayDate day : listHoliday) {
            Calendar holidayDate = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            try {
                if (isHolidayUtc)
                    holidayDate.setTime(sdf.parse(getLocalTimeFormUTC_origin(day.getHolidayDate())));
                else
                    holidayDate.setTime(sdf.parse(day.getHolidayDate()));
                if (calendar.compareTo(holidayDate) == 0) {
                    holiday = true;
                } else holiday = false;
                if (holiday) return true;
            } catch (ParseException e) {
                e.printStackTrace();

            }
        }


        return holiday;
    }

    /**
     * Times may arrive without leading zeros, such as "930", and are padded to "0930" before being
     * split into hour and minute. Both ends are inclusive and are built on today's date. A window
     * whose start is later than its end, such as one crossing midnight, never matches.
     */
    public static boolean isInRangeTime(String timeFrom, String timeTo) {
        if (timeFrom == null || timeTo == null) return false;

        timeFrom = formatStringTime(timeFrom);
        timeTo = formatStringTime(timeTo);
        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarFrom = Calendar.getInstance();
        Calendar calendarTo = Calendar.getInstance();
        calendarFrom.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeFrom.substring(0, 2)));
        calendarFrom.set(Calendar.MINUTE, Integer.parseInt(timeFrom.substring(2, 4)));
        calendarFrom.set(Calendar.SECOND, 0);
        calendarFrom.set(Calendar.MILLISECOND, 0);

        calendarTo.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeTo.substring(0, 2)));
        calendarTo.set(Calendar.MINUTE, Integer.parseInt(timeTo.substring(2, 4)));
        calendarTo.set(Calendar.SECOND, 0);
        calendarTo.set(Calendar.MILLISECOND, 0);
        return calendarNow.compareTo(calendarFrom) >= 0 && calendarNow.compareTo(calendarTo) <= 0;
    }

    public static int getMinutePickTime(Context mContext) {
        // Returns 0 regardless of the context passed in.
        int minuteBefore = 0;

       return minuteBefore;
    }

    /**
     * Maps a reservation-period code to the number of selectable dates. Codes 2 and 3 map to
     * themselves, 4 to 5, 5 to 10, 6 to 15, 7 to 20, 8 to 25, 9 to 30, 10 to 60 and 11 to 90.
     * Null, empty or unknown codes give 1, and non-numeric text throws NumberFormatException.
     */
    public static int getSizeOfSelectedDay(String strNumberOfDay) {
        if (strNumberOfDay == null || strNumberOfDay.isEmpty()) return 1;
        int result = 1;
        Integer days = Integer.parseInt(strNumberOfDay);
        switch (days) {
            case 2:
                result = 2;
                break;
            case 3:
                result = 3;
                break;
            case 4:
                result = 5;
                break;
            case 5:
                result = 10;
                break;
            case 6:
                result = 15;
                break;
            case 7:
                result = 20;
                break;
            case 8:
                result = 25;
                break;
            case 9:
                result = 30;
                break;
            case 10:
                result = 60;
                break;
            case 11:
                result = 90;
                break;
            default:
                result = 1;
        }
        return result;
    }

    /**
     * Left-pads a numeric time to four characters, so "5" becomes "0005" and "930" becomes "0930".
     * Null, empty and strings of four or more characters are returned unchanged.
     */
    public static String formatStringTime(String time) {
        if (time == null) return time;
        if (time.length() == 1) {
            time = "000" + time;
        } else if (time.length() == 2) {
            time = "00" + time;
        } else if (time.length() == 3) {
            time = "0" + time;
        }
        return time;
    }

    /**
     * Builds the pickup-date list: each pass rebuilds today's calendar, applies the start-up lead,
     * moves forward i days and adds the day unless it is a dated or weekly holiday. The loop stops
     * when the number of added entries reaches getSizeOfSelectedDay, so skipped days do not count.
     * With isVer2 set, day 0 matches neither later branch, so today is never listed.
     */
    public static List<OrderDateValue> createListOrderDate(Context context, ModelShop modelShop, boolean isVer2, int minuteStartUp) {
        SimpleDateFormat simpleDateFormatJP = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat simpleDateFormatEN = new SimpleDateFormat("yyyy-MM-dd");
        int i = 0;
        // Values from 1 to 4 act as a day offset: the first candidate is that many days ahead, and
        // today's branch is never reached.
        if (minuteStartUp > 0 && minuteStartUp < 5) i = minuteStartUp;
        List<OrderDateValue> listOrderDate = new ArrayList<>();
        while (listOrderDate.size() < getSizeOfSelectedDay(modelShop.getReservationPeriod())) {
            Calendar calendar = Calendar.getInstance();
            // Values of 5 and above are a lead time in minutes, and exactly 5 is raised to 10.
            if (minuteStartUp >= 5) {
                if (minuteStartUp == 5) calendar.add(Calendar.MINUTE, 10);
                else calendar.add(Calendar.MINUTE, minuteStartUp);
            }

            int time = Integer.parseInt(formatHHmm.format(calendar.getTime()));
            // A lead past midnight counts as after today's last order time, and dates stay counted
            // from today.
            Calendar now = Calendar.getInstance();
            if (calendar.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
                // At 23:30 with a 45-minute lead the calendar reads 00:15, so time is 15 + 2400 =
                // 2415. That exceeds any HHmm closing time, which removes today, and calendar is
                // reset to now.
                time += 2400;
                calendar = now;
            }

            // The day offset is applied after the lead handling, so the date is always today plus
            // i days.
            calendar.add(Calendar.DAY_OF_MONTH, i);
            // Dated holidays are passed as UTC timestamps. isInHoliday may reset this calendar to
            // midnight, but the two formatters below read only the date.
            if (!isInHoliday(calendar, modelShop.getHoliday(), true) && !isInWeekHoliday(calendar, modelShop.getHolidayWeek())) {
                String title = simpleDateFormatJP.format(calendar.getTime());
                String valueServer = simpleDateFormatEN.format(calendar.getTime());
                if (i == 0 && !isVer2) {
                    // Today is skipped once the last order time of the shop has passed
                    boolean pastLastOrder = (modelShop.getPmOrderTimeTo2() != null
                            && time > Integer.parseInt(modelShop.getPmOrderTimeTo2()))
                            || (modelShop.getPmOrderTimeTo() != null && modelShop.getPmOrderTimeTo2() == null
                            && time > Integer.parseInt(modelShop.getPmOrderTimeTo()))
                            || (modelShop.getAmOrderTimeTo2() != null && modelShop.getPmOrderTimeTo() == null
                            && modelShop.getPmOrderTimeTo2() == null
                            && time > Integer.parseInt(modelShop.getAmOrderTimeTo2()))
                            || (modelShop.getAmOrderTimeTo() != null && modelShop.getAmOrderTimeTo2() == null
                            && modelShop.getPmOrderTimeTo() == null && modelShop.getPmOrderTimeTo2() == null
                            && time > Integer.parseInt(modelShop.getAmOrderTimeTo()));
                    // The closing time checked is the latest one defined, taken in the order
                    // PmTo2, PmTo, AmTo2, AmTo. For example, with only PmTo "1800" set, a time of
                    // 1805 is greater than 1800, so today is left out.
                    if (!pastLastOrder) {
                        // The display text comes from the str_format_today resource with the
                        // Japanese date substituted in. setToday marks the entry as today.
                        String display = String.format(context.getString(R.string.str_format_today), title);
                        OrderDateValue dateValue = new OrderDateValue(title, valueServer, display);
                        dateValue.setToday(true);
                        listOrderDate.add(dateValue);
                    }


                } else if (i == 1) {
                    String display = String.format(context.getString(R.string.str_format_tomorrow), title);
                    listOrderDate.add(new OrderDateValue(title, valueServer, display));
                } else if (i > 1) {
                    // Dates two or more days out show the plain Japanese date as their display
                    // text.
                    listOrderDate.add(new OrderDateValue(title, valueServer, title));
                }
            }

            // i grows even when a day is skipped, so the today and tomorrow labels always follow
            // the real offset from today.
            i++;
        }

        return listOrderDate;
    }

    /**
     * Checks the seven days starting today for one that is a delivery weekday and not a weekly
     * closed day. Dated holidays are not considered.
     */
    private static boolean hasDeliveryDay(ModelShop modelShop) {
        Calendar calendar = Calendar.getInstance();
        for (int d = 0; d < 7; d++) {
            if (isInWeekDelivery(calendar, modelShop.getDelivery_week()) && !isInWeekHoliday(calendar, modelShop.getHolidayWeek()))
                return true;
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return false;
    }

    public static List<OrderDateValue> createListOrderDateDelivery(Context context, ModelShop modelShop, boolean isVer2, int minuteStartUp) {
        // If no weekday can ever qualify, the loop below could not add any entry, so an empty list
        // is returned first.
        if (!hasDeliveryDay(modelShop)) return new ArrayList<>();
        SimpleDateFormat simpleDateFormatJP = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat simpleDateFormatEN = new SimpleDateFormat("yyyy-MM-dd");
        int i = 0;
        if (minuteStartUp > 0 && minuteStartUp < 5) i = minuteStartUp;
        List<OrderDateValue> listOrderDate = new ArrayList<>();
        while (listOrderDate.size() < getSizeOfSelectedDay(modelShop.getReservationPeriod())) {
            Calendar calendar = Calendar.getInstance();
            if (minuteStartUp >= 5) {
                if (minuteStartUp == 5) calendar.add(Calendar.MINUTE, 10);
                else calendar.add(Calendar.MINUTE, minuteStartUp);
            }

            int time = Integer.parseInt(formatHHmm.format(calendar.getTime()));
            Calendar now = Calendar.getInstance();
            if (calendar.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
                time += 2400;
                calendar = now;
            }

            calendar.add(Calendar.DAY_OF_MONTH, i);
            // Same filter as createListOrderDate, plus a requirement that the weekday appears in
            // the shop's delivery-week string.
            if (!isInHoliday(calendar, modelShop.getHoliday(), true) && isInWeekDelivery(calendar, modelShop.getDelivery_week()) && !isInWeekHoliday(calendar, modelShop.getHolidayWeek())) {
                String title = simpleDateFormatJP.format(calendar.getTime());
                String valueServer = simpleDateFormatEN.format(calendar.getTime());
                if (i == 0 && !isVer2) {
                    // Today is skipped once the last order time of the shop has passed
                    boolean pastLastOrder = (modelShop.getPmOrderTimeTo2() != null
                            && time > Integer.parseInt(modelShop.getPmOrderTimeTo2()))
                            || (modelShop.getPmOrderTimeTo() != null && modelShop.getPmOrderTimeTo2() == null
                            && time > Integer.parseInt(modelShop.getPmOrderTimeTo()))
                            || (modelShop.getAmOrderTimeTo2() != null && modelShop.getPmOrderTimeTo() == null
                            && modelShop.getPmOrderTimeTo2() == null
                            && time > Integer.parseInt(modelShop.getAmOrderTimeTo2()))
                            || (modelShop.getAmOrderTimeTo() != null && modelShop.getAmOrderTimeTo2() == null
                            && modelShop.getPmOrderTimeTo() == null && modelShop.getPmOrderTimeTo2() == null
                            && time > Integer.parseInt(modelShop.getAmOrderTimeTo()));
                    if (!pastLastOrder) {
                        String display = String.format(context.getString(R.string.str_format_today), title);
                        OrderDateValue dateValue = new OrderDateValue(title, valueServer, display);
                        dateValue.setToday(true);
                        listOrderDate.add(dateValue);
                    }


                } else if (i == 1) {
                    String display = String.format(context.getString(R.string.str_format_tomorrow), title);
                    listOrderDate.add(new OrderDateValue(title, valueServer, display));
                } else if (i > 1) {
                    listOrderDate.add(new OrderDateValue(title, valueServer, title));
                }
            }

            i++;
        }

        return listOrderDate;
    }


    /**
     * Uses the same "yyyy-MM-dd" pattern as the valueServer of the entries in the order-date
     * lists.
     */
    public static String getTodayValue() {
        SimpleDateFormat simpleDateFormatEN = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormatEN.format(Calendar.getInstance().getTime());
    }

    public static List<OrderTimeValue> createListOrderTimeDelivery(Context context, int pick_time, boolean isToday, String startAm, String endAm
            , String startAm2, String endAm2, String startPm, String endPm, String startPm2, String endPm2, int possibleTime, int lastOrderTime) {
        String title = context.getString(R.string.txt_time_waiting);
        List<OrderTimeValue> listTime = new ArrayList<>();
        int minimum = 5;
        int firstOrderTime = 0;
        Logger.e("DEVLOG", "possibleTime " + possibleTime);
        Logger.e("DEVLOG", "deliveryMinute " + lastOrderTime);

        // Possible times below 5 do not count as minutes here and are ignored.
        if (possibleTime < 5) {
            possibleTime = 0;
        }
        //最小/最短受渡時間
        if (pick_time > 10) {
            minimum = 30;
        } else if (pick_time > 5) {
            minimum = 20;
        }
        // The possible time replaces the floor only when it is larger. For example, pick_time 8
        // gives a floor of 20, and a possibleTime of 45 raises it to 45.
        if (possibleTime > minimum) {
            minimum = possibleTime;
        }
        // For example, a floor of 20 plus a lastOrderTime of 15 gives 35. Each window start is
        // pushed back by this amount, and today's first relative entry is measured from it.
        firstOrderTime = minimum + lastOrderTime;
        if (isToday) {
            Calendar mCalendar = Calendar.getInstance();
            String currentHHmm = formatHHmm.format(mCalendar.getTime());
            // When the relative entries cover the first hour, absolute slots begin at least 70
            // minutes from now.
            int firstMoreAfter = 70;

            // Past one hour no relative entries are made, so absolute slots start firstOrderTime
            // after now and the waiting title is dropped.
            if (firstOrderTime > 60) {
                title = "";
                firstMoreAfter = firstOrderTime;
            }
            // Slots within the next hour are shown as "minutes later"
            if (firstOrderTime <= 60) {
                // Window starts are shifted by firstOrderTime without rounding, while the ends are
                // passed as they are.
                addNearValue(listTime, formatStringTime(currentHHmm), addTimeToString(firstOrderTime, formatStringTime(startAm)), endAm
                        , addTimeToString(firstOrderTime, formatStringTime(startAm2)), endAm2
                        , addTimeToString(firstOrderTime, formatStringTime(startPm)), endPm
                        , addTimeToString(firstOrderTime, formatStringTime(startPm2)), endPm2
                        , firstOrderTime, lastOrderTime, "");
            }

            if (listTime.size() > 0)
                listTime.get(0).setValueDisplay(title + listTime.get(0).getValueDisplay().toString().trim());
            mCalendar.add(Calendar.MINUTE, firstMoreAfter);
            String nearIndex = formatHHmm.format(mCalendar.getTime());
            // For example, at 13:22 with the default 70 minutes, nearIndex is "1432" and its
            // minute is 32, which rounds up to 40 and gives "1440".
            int miuteNear = Integer.parseInt(nearIndex.substring(2, 4));
            // Round the minute up to the next ten-minute slot
            for (int i = 0; i < arrMinutes.length; i++) {
                // Minutes 51 to 59 match no entry, so nearIndex keeps its raw minute, for example
                // "1455".
                if (arrMinutes[i] >= miuteNear) {
                    miuteNear = arrMinutes[i];
                    // Zero is written as "00" to keep four digits; the other marks already have
                    // two digits.
                    nearIndex = nearIndex.substring(0, 2) + (miuteNear == 0 ? "00" : miuteNear);
                    break;
                }
            }
            int currentInt = Integer.parseInt(nearIndex);

            // Three cases per window. If the near time falls between the shifted start and the raw
            // end, slots begin at the near time. If it is earlier than the shifted start, slots
            // begin at the start. If the window has ended, it adds nothing. Every window's end is
            // extended by lastOrderTime and rounded.
            if (startAm != null && endAm != null) {
                String firstIndex = addTimeToStringRound(firstOrderTime, formatStringTime(startAm));
                if (currentInt >= Integer.parseInt(firstIndex) && currentInt < Integer.parseInt(endAm))
                    addValue(listTime, nearIndex, addTimeToStringRound(lastOrderTime, formatStringTime(endAm)), "");
                else
                if (currentInt < Integer.parseInt(firstIndex))
                    addValue(listTime, firstIndex, addTimeToStringRound(lastOrderTime, formatStringTime(endAm)), "");
            }
            // Windows are appended in the order AM, PM, AM2, PM2, and addValue compares only
            // against the last entry already in the list.
            if (startPm != null && endPm != null) {
                String firstIndex = addTimeToStringRound(firstOrderTime, formatStringTime(startPm));
                if (currentInt >= Integer.parseInt(firstIndex) && currentInt < Integer.parseInt(endPm))
                    addValue(listTime, nearIndex, addTimeToStringRound(lastOrderTime, formatStringTime(endPm)), "");
                else
                if (currentInt < Integer.parseInt(firstIndex))
                    addValue(listTime, firstIndex, addTimeToStringRound(lastOrderTime, formatStringTime(endPm)), "");
            }
            if (startAm2 != null && endAm2 != null) {
                String firstIndex = addTimeToStringRound(firstOrderTime, formatStringTime(startAm2));
                if (currentInt >= Integer.parseInt(firstIndex) && currentInt < Integer.parseInt(endAm2))
                    addValue(listTime, nearIndex, addTimeToStringRound(lastOrderTime, formatStringTime(endAm2)), "");
                else
                if (currentInt < Integer.parseInt(firstIndex))
                    addValue(listTime, firstIndex, addTimeToStringRound(lastOrderTime, formatStringTime(endAm2)), "");
            }
            if (startPm2 != null && endPm2 != null) {
                String firstIndex = addTimeToStringRound(firstOrderTime, formatStringTime(startPm2));
                if (currentInt >= Integer.parseInt(firstIndex) && currentInt < Integer.parseInt(endPm2))
                    addValue(listTime, nearIndex, addTimeToStringRound(lastOrderTime, formatStringTime(endPm2)), "");
                else
                if (currentInt < Integer.parseInt(firstIndex))
                    addValue(listTime, firstIndex, addTimeToStringRound(lastOrderTime, formatStringTime(endPm2)), "");
            }


        } else {
            // For a future day, each full window is listed, from its start plus firstOrderTime to
            // its end plus lastOrderTime, with both ends rounded.
            if (startAm != null && endAm != null)
                addValue(listTime, addTimeToStringRound(firstOrderTime, formatStringTime(startAm)), addTimeToStringRound(lastOrderTime, formatStringTime(endAm)), "");
            if (startPm != null && endPm != null) {
                addValue(listTime, addTimeToStringRound(firstOrderTime, formatStringTime(startPm)), addTimeToStringRound(lastOrderTime, formatStringTime(endPm)), "");
            }
            if (startAm2 != null && endAm2 != null) {

                addValue(listTime, addTimeToStringRound(firstOrderTime, formatStringTime(startAm2)), addTimeToStringRound(lastOrderTime, formatStringTime(endAm2)), "");
            }
            if (startPm2 != null && endPm2 != null) {
                addValue(listTime, addTimeToStringRound(firstOrderTime, formatStringTime(startPm2)), addTimeToStringRound(lastOrderTime, formatStringTime(endPm2)), "");
            }
        }


        return listTime;
    }

    /**
     * Adds minutes to an HHmm time and rounds to the nearest ten, with halves going up. For
     * example, "1745" plus 20 is 18:05, which becomes "1810". Minutes 51 to 59 go to the next full
     * hour. Additions below 5 return the input as it is, without rounding. Results past midnight
     * wrap around, such as "0010".
     */
    public static String addTimeToStringRound(int minutesToAdd, String currentTime) {
        if (currentTime == null) return null;
        if (minutesToAdd < 5) return currentTime;

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(currentTime.substring(0, 2)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(currentTime.substring(2, 4)));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The minutes and the hours are added separately. The Calendar carries any overflow, so 90
        // minutes becomes 30 minutes plus 1 hour.
        calendar.add(Calendar.MINUTE, minutesToAdd % 60);
        calendar.add(Calendar.HOUR_OF_DAY, minutesToAdd / 60);
        int miuteNear = Integer.parseInt(formatHHmm.format(calendar.getTime()).substring(2, 4));
        if (miuteNear % 10 != 0) {
            if (miuteNear > 50) {
                calendar.add(Calendar.HOUR_OF_DAY, 1);

                calendar.set(Calendar.MINUTE, 0);
            } else {
                // Math.round on a tenth of the minute rounds halves up: 34 becomes 30, 35 becomes
                // 40 and 45 becomes 50.
                double longR = Math.round(miuteNear * 0.1);
                calendar.set(Calendar.MINUTE, (int) (longR * 10));
            }
        }
        return formatHHmm.format(calendar.getTime());

    }

    /**
     * Same shift as addTimeToStringRound but with no rounding. Additions below 5 return the input
     * unchanged, and null returns null.
     */
    public static String addTimeToString(int minutesToAdd, String currentTime) {
        if (currentTime == null) return null;
        if (minutesToAdd < 5) return currentTime;

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(currentTime.substring(0, 2)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(currentTime.substring(2, 4)));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.MINUTE, minutesToAdd % 60);
        calendar.add(Calendar.HOUR_OF_DAY, minutesToAdd / 60);
        int miuteNear = Integer.parseInt(formatHHmm.format(calendar.getTime()).substring(2, 4));

        return formatHHmm.format(calendar.getTime());

    }

    /**
     * Adds relative entries reading "N分後", or "1時間後" at 60, for offsets from minWait up to 60
     * minutes. An offset is added when now plus the offset lies strictly inside a window. A time
     * inside two overlapping windows is added twice. The entries carry an empty compare value,
     * which isOutDate treats as the current minute.
     */
    private static void addNearValue(List<OrderTimeValue> listTime, String currentTime
            , String am1FirstIndex, String am1LastIndex
            , String am2FirstIndex, String am2LastIndex
            , String pm1FirstIndex, String pm1LastIndex
            , String pm2FirstIndex, String pm2LastIndex
            , int firstMoreAfter, int minuteAdd, String title) {


        int mHour = Integer.parseInt(currentTime.substring(0, 2));
        int mMinute = Integer.parseInt(currentTime.substring(2, 4));
        int currentInt = 0;
        int minWait = 5;
        // For example, a firstMoreAfter of 35 rounds to 40, so the offsets are 40, 50 and 60. At 5
        // or below, the offsets start at 5.
        if (firstMoreAfter > minWait) {
            double longR = Math.round(firstMoreAfter * 0.1);
            minWait = (int) (longR * 10);
        }

        int i = minWait;
        while (i <= 60) {
            int totalMinute = i + mMinute;
            // Builds HHmm as an integer without wrapping at midnight. At 13:52 with i = 20,
            // totalMinute is 72, giving (1 + 13) * 100 + 12 = 1412. Past midnight the value can
            // reach 2400 or more.
            currentInt = (totalMinute / 60 + mHour) * 100 + totalMinute % 60;

            if (am1FirstIndex != null && am1LastIndex != null) {
                if (currentInt > Integer.parseInt(am1FirstIndex) && currentInt < Integer.parseInt(am1LastIndex)) {
                    if (i == 60)
                        listTime.add(new OrderTimeValue(i, "", title + "1時間後", ""));
                    else          listTime.add(new OrderTimeValue(i, "", title + i + "分後", ""));
                }
            }

            if (pm1FirstIndex != null && pm1LastIndex != null) {
                if (currentInt > Integer.parseInt(pm1FirstIndex) && currentInt < Integer.parseInt(pm1LastIndex)) {
                    if (i == 60)
                        listTime.add(new OrderTimeValue(i, "", title + "1時間後", ""));
                    else          listTime.add(new OrderTimeValue(i, "", title + i + "分後", ""));
                }
            }

            if (am2FirstIndex != null && am2LastIndex != null) {
                if (currentInt > Integer.parseInt(am2FirstIndex) && currentInt < Integer.parseInt(am2LastIndex)) {
                    if (i == 60)
                        listTime.add(new OrderTimeValue(i, "", title + "1時間後", ""));
                    else          listTime.add(new OrderTimeValue(i, "", title + i + "分後", ""));
                }
            }
            if (pm2FirstIndex != null && pm2LastIndex != null) {
                if (currentInt > Integer.parseInt(pm2FirstIndex) && currentInt < Integer.parseInt(pm2LastIndex)) {
                    if (i == 60)
                        listTime.add(new OrderTimeValue(i, "", title + "1時間後", ""));
                    else           listTime.add(new OrderTimeValue(i, "", title + i + "分後", ""));
                }
            }


            // From 5 the next offset is 10, and from any multiple of ten it steps by 10. minWait
            // is always 5 or a multiple of ten.
            if (i % 10 == 0) i += 10;
            else i += 5;


        }
    }


    /**
     * Emits HH:mm slots on the ten-minute grid from beginTime to endTime, both ends inclusive. For
     * "1435" to "1510" it gives 14:40, 14:50, 15:00 and 15:10. A begin after the end gives
     * nothing, which includes ranges that wrapped past midnight.
     */
    private static void addValue(List<OrderTimeValue> listTime, String beginTime, String endTime, String title) {
        if (Integer.parseInt(beginTime) > Integer.parseInt(endTime)) return;

        int mHour = Integer.parseInt(beginTime.substring(0, 2));
        int mMinute = Integer.parseInt(beginTime.substring(2, 4));
        int endHour = Integer.parseInt(endTime.substring(0, 2));
        int endMinute = Integer.parseInt(endTime.substring(2, 4));
        String lastAdd = "";
        if (listTime.size() > 0) {
            // Only the last entry present before this call is remembered. A slot equal to it is
            // not repeated, and this check runs only in the two branches for the first hour.
            lastAdd = listTime.get(listTime.size() - 1).getValueServer();
        }
        for (int i = mHour; i <= endHour; i++) {
            if (i == mHour && mHour == endHour) {
                for (int t = 0; t < arrMinutes.length; t++) {
                    if (arrMinutes[t] >= mMinute && arrMinutes[t] <= endMinute) {
                        // Hours below 10 get a leading zero, and minute mark 0 is written as "00".
                        String myStringMinute = (i < 10 ? ("0" + i) : i) + ":" + (t == 0 ? "00" : arrMinutes[t]);
                        if (!lastAdd.equalsIgnoreCase(new OrderTimeValue(0, myStringMinute, title + myStringMinute, myStringMinute.replace(":", "")).getValueServer()))
                            listTime.add(new OrderTimeValue(0, myStringMinute, title + myStringMinute, myStringMinute.replace(":", "")));
                    }
                }
            } else if (i == mHour) {
                for (int t = 0; t < arrMinutes.length; t++) {
                    if (arrMinutes[t] >= mMinute) {
                        String myStringMinute = (i < 10 ? ("0" + i) : i) + ":" + (t == 0 ? "00" : arrMinutes[t]);
                        if (!lastAdd.equalsIgnoreCase(new OrderTimeValue(0, myStringMinute, title + myStringMinute, myStringMinute.replace(":", "")).getValueServer()))
                            listTime.add(new OrderTimeValue(0, myStringMinute, title + myStringMinute, myStringMinute.replace(":", "")));
                    }
                }
            } else if (i == endHour) {
                for (int t = 0; t < arrMinutes.length; t++) {
                    if (arrMinutes[t] <= endMinute) {
                        String myStringMinute = (i < 10 ? ("0" + i) : i) + ":" + (t == 0 ? "00" : arrMinutes[t]);
                        listTime.add(new OrderTimeValue(0, myStringMinute, title + myStringMinute, myStringMinute.replace(":", "")));
                    }
                }
            } else {
                for (int t = 0; t < arrMinutes.length; t++) {
                    String myStringMinute = (i < 10 ? ("0" + i) : i) + ":" + (t == 0 ? "00" : arrMinutes[t]);
                    listTime.add(new OrderTimeValue(0, myStringMinute, title + myStringMinute, myStringMinute.replace(":", "")));
                }
            }
        }
    }


    /**
     * Works out the minutes from now until the HHmm compare value of last. It returns true when
     * that gap is more than 10 and less than 60 minutes, and newValue's minute offset is no more
     * than 10 below the gap. For example, at 13:20 with last at "1410" the gap is 50, so an offset
     * of 40 gives true.
     */
    public static boolean checkNewIndex(OrderTimeValue last, OrderTimeValue newValue) {
        Calendar mCalendar = Calendar.getInstance();
        String currentHHMM = formatHHmm.format(mCalendar.getTime());
        // Parsing to an integer and padding again keeps the four-digit form, so "0905" comes back
        // as "0905".
        currentHHMM = formatStringTime("" + Integer.parseInt(currentHHMM));

        String strLast = last.getValueCompare() + "";
        int mHourLast = Integer.parseInt(strLast.substring(0, 2));
        int mMinuteLast = Integer.parseInt(strLast.substring(2, 4));
        int mHour1 = Integer.parseInt(currentHHMM.substring(0, 2));
        int mMinute1 = Integer.parseInt(currentHHMM.substring(2, 4));
        int minuteBetWeen = (mHourLast - mHour1) * 60 + (mMinuteLast - mMinute1);
        if (minuteBetWeen < 60 && minuteBetWeen > 10 && (minuteBetWeen - newValue.getAfterMinute()) <= 10) return true;


        return false;
    }

    /**
     * True when the order time is later than now plus minuteShop minutes. For example, with
     * minuteShop at 30, an order 20 minutes away gives false. The order string is parsed in the
     * Tokyo zone, so both calendars compare real instants. A parse failure gives false.
     */
    public static boolean isCancelAble(String utcTime, int minuteShop) {
        Calendar calendarUTC = Calendar.getInstance();
        calendarUTC.add(Calendar.MINUTE, minuteShop);
        Calendar calendarOrder = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            calendarOrder.setTime(sdf.parse(getLocalTimeFormUTC(utcTime)));
            if (calendarUTC.compareTo(calendarOrder) < 0) {
                return true;
            } else return false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when the chosen date and time is earlier than the current minute. valueServer is read
     * as "yyyy-MM-dd" and valueCompare as "HHmm", with seconds cleared on both sides. An empty
     * valueCompare uses the current time, so for today it compares equal and is not out of date.
     */
    public static boolean isOutDate(OrderDateValue order, OrderTimeValue time) {
        Calendar calendarCurrent = Calendar.getInstance();
        Calendar calendarCompare = Calendar.getInstance();
        calendarCurrent.set(Calendar.SECOND, 0);
        calendarCurrent.set(Calendar.MILLISECOND, 0);
        String currentHHmm = DateTimeUtils.formatHHmm.format(calendarCurrent.getTime());
        calendarCompare.set(Calendar.YEAR, Integer.parseInt(order.getValueServer().substring(0, 4)));
        calendarCompare.set(Calendar.MONTH, Integer.parseInt(order.getValueServer().substring(5, 7)) - 1);
        calendarCompare.set(Calendar.DAY_OF_MONTH, Integer.parseInt(order.getValueServer().substring(8, 10)));

        if (time.getValueCompare().isEmpty()) {
            calendarCompare.set(Calendar.HOUR_OF_DAY, Integer.parseInt(currentHHmm.substring(0, 2)));
            calendarCompare.set(Calendar.MINUTE, Integer.parseInt(currentHHmm.substring(2, 4)));
            calendarCompare.set(Calendar.SECOND, 0);
            calendarCompare.set(Calendar.MILLISECOND, 0);
        } else {
            calendarCompare.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.getValueCompare().substring(0, 2)));
            calendarCompare.set(Calendar.MINUTE, Integer.parseInt(time.getValueCompare().substring(2, 4)));
            calendarCompare.set(Calendar.SECOND, 0);
            calendarCompare.set(Calendar.MILLISECOND, 0);
        }

        return calendarCompare.compareTo(calendarCurrent) < 0;
    }

    /**
     * Same test as the OrderDateValue overload, taking the date and HHmm strings directly.
     */
    public static boolean isOutDate(String serverValue, String compareTime) {
        Calendar calendarCurrent = Calendar.getInstance();
        Calendar calendarCompare = Calendar.getInstance();
        calendarCurrent.set(Calendar.SECOND, 0);
        calendarCurrent.set(Calendar.MILLISECOND, 0);
        String currentHHmm = DateTimeUtils.formatHHmm.format(calendarCurrent.getTime());
        calendarCompare.set(Calendar.YEAR, Integer.parseInt(serverValue.substring(0, 4)));
        calendarCompare.set(Calendar.MONTH, Integer.parseInt(serverValue.substring(5, 7)) - 1);
        calendarCompare.set(Calendar.DAY_OF_MONTH, Integer.parseInt(serverValue.substring(8, 10)));

        if (compareTime.isEmpty()) {
            calendarCompare.set(Calendar.HOUR_OF_DAY, Integer.parseInt(currentHHmm.substring(0, 2)));
            calendarCompare.set(Calendar.MINUTE, Integer.parseInt(currentHHmm.substring(2, 4)));
            calendarCompare.set(Calendar.SECOND, 0);
            calendarCompare.set(Calendar.MILLISECOND, 0);
        } else {
            calendarCompare.set(Calendar.HOUR_OF_DAY, Integer.parseInt(compareTime.substring(0, 2)));
            calendarCompare.set(Calendar.MINUTE, Integer.parseInt(compareTime.substring(2, 4)));
            calendarCompare.set(Calendar.SECOND, 0);
            calendarCompare.set(Calendar.MILLISECOND, 0);
        }

        return calendarCompare.compareTo(calendarCurrent) < 0;
    }

    // Prefers the largest possible time below 5, otherwise the largest one of 5 or more
    public static int getMaxPossibleTime(ArrayList<ProductDetail> productDetails) {
        // Zero and negative values are ignored, and an empty list gives 0. For example, values 3,
        // 2 and 40 give 3, while values 40 and 15 give 40.
        int maxPossibleTimeSmall = 0;
        int maxPossibleTimeBigger = 0;
        for (ProductDetail p : productDetails) {
            if (p.getDeliveryPossibleTime() > 0 && p.getDeliveryPossibleTime() < 5) {
                if (p.getDeliveryPossibleTime() > maxPossibleTimeSmall)
                    maxPossibleTimeSmall = p.getDeliveryPossibleTime();
            }
            if (p.getDeliveryPossibleTime() >= 5) {
                if (p.getDeliveryPossibleTime() > maxPossibleTimeBigger)
                    maxPossibleTimeBigger = p.getDeliveryPossibleTime();
            }
        }
        if (maxPossibleTimeSmall > 0) return maxPossibleTimeSmall;
        else return maxPossibleTimeBigger;
    }

    /**
     * Builds "HH:mm 〜 HH:mm" from the first start defined (AmFrom, AmFrom2, PmFrom, PmFrom2) to
     * the last end defined (PmTo2, PmTo, AmTo2, AmTo). For example, "900" and "1800" give "09:00 〜
     * 18:00". With an end but no start, the text begins with the separator.
     */
    public static String getOpenTime(ModelShop modelShop) {
        String openTime = "";
        if (modelShop.getAmOrderTimeFrom() != null)
            openTime = addComma(formatStringTime(modelShop.getAmOrderTimeFrom()));
        else
        if (modelShop.getAmOrderTimeFrom2() != null)
            openTime = addComma(formatStringTime(modelShop.getAmOrderTimeFrom2()));
        else
        if (modelShop.getPmOrderTimeFrom() != null)
            openTime = addComma(formatStringTime(modelShop.getPmOrderTimeFrom()));
        else
        if (modelShop.getPmOrderTimeFrom2() != null)
            openTime = addComma(formatStringTime(modelShop.getPmOrderTimeFrom2()));
        if (modelShop.getPmOrderTimeTo2() != null)
            openTime += " \u301c " + addComma(formatStringTime(modelShop.getPmOrderTimeTo2()));
        else
        if (modelShop.getPmOrderTimeTo() != null)
            openTime += " \u301c " + addComma(formatStringTime(modelShop.getPmOrderTimeTo()));
        else
        if (modelShop.getAmOrderTimeTo2() != null)
            openTime += " \u301c " + addComma(formatStringTime(modelShop.getAmOrderTimeTo2()));
        else
        if (modelShop.getAmOrderTimeTo() != null)
            openTime += " \u301c " + addComma(formatStringTime(modelShop.getAmOrderTimeTo()));
        return openTime;
    }

    public static String addComma(String input) {
        // Inserts a colon after the second character, so "0930" becomes "09:30". The input needs
        // at least four characters.
        return input.substring(0, 2) + ":" + input.substring(2, 4);
    }

    /**
     * The current local time in "yyyy-MM-dd HH:mm" form.
     */
    public static String getStringCurrentTime() {
        SimpleDateFormat simpleDateFormatEN = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return simpleDateFormatEN.format(Calendar.getInstance().getTime());
    }

    public static boolean isOpenTime(ModelShop modelShop) {
        // Each window counts only when both its from and to are present. Ends are inclusive
        // through isInRangeTime, and the first window that matches returns true.
        if (modelShop.getAmOrderTimeFrom() != null && modelShop.getAmOrderTimeTo() != null) {
            if (DateTimeUtils.isInRangeTime(modelShop.getAmOrderTimeFrom(), modelShop.getAmOrderTimeTo())) {
                return true;
            }
        }
        if (modelShop.getPmOrderTimeFrom() != null && modelShop.getPmOrderTimeTo() != null) {
            if (DateTimeUtils.isInRangeTime(modelShop.getPmOrderTimeFrom(), modelShop.getPmOrderTimeTo())) {
                return true;
            }
        }
        if (modelShop.getAmOrderTimeFrom2() != null && modelShop.getAmOrderTimeTo2() != null) {
            if (DateTimeUtils.isInRangeTime(modelShop.getAmOrderTimeFrom2(), modelShop.getAmOrderTimeTo2())) {
                return true;
            }
        }
        if (modelShop.getPmOrderTimeFrom2() != null && modelShop.getPmOrderTimeTo2() != null) {
            if (DateTimeUtils.isInRangeTime(modelShop.getPmOrderTimeFrom2(), modelShop.getPmOrderTimeTo2())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps a Calendar weekday constant to "1" for Monday through "7" for Sunday. isInWeekHoliday
     * and isInWeekDelivery search for these codes, and convertToJaDay reverses them. Any other
     * value gives "0".
     */
    public static String convertDay(int dayOfWeek) {
        if (dayOfWeek == Calendar.MONDAY) {
            return "1";
        } else if (dayOfWeek == Calendar.TUESDAY) {
            return "2";
        } else if (dayOfWeek == Calendar.WEDNESDAY) {
            return "3";
        } else if (dayOfWeek == Calendar.THURSDAY) {
            return "4";
        } else if (dayOfWeek == Calendar.FRIDAY) {
            return "5";
        } else if (dayOfWeek == Calendar.SATURDAY) {
            return "6";
        } else if (dayOfWeek == Calendar.SUNDAY) {
            return "7";
        }
        return "0";
    }


}
