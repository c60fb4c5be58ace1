/*
 * Tests the shop rules used by the lists, menu and detail screens: the opening span text, holiday
 * text and checks, whether a shop is open now, and sold-out products. Shops and products are
 * parsed by Gson, whose fromJson reads lenient JSON with unquoted names and single-quoted strings.
 */
package com.belrolio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrolio.data.model.ModelShop;
import com.belrolio.data.model.ProductDetail;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** The rules the shop lists, the menu and the detail rest on: open hours, holidays and sold-out. */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {
    private final Gson gson = new Gson();

    @Test
    public void openHoursSpanEarliestStartToLatestEndAndHolidaysMatchTheirDay() {
        ModelShop twoWindows = gson.fromJson("{am_order_time_from:'800',am_order_time_to:'1130',"
                + "pm_order_time_from:'1500',pm_order_time_to:'1900',pm_order_time_to2:'2230',"
                + "holiday_week:'3,7',holiday:[{holiday_date:'2026-12-24'}]}", ModelShop.class);
        // The span runs from the earliest start to the latest end across all windows. The
        // three-digit "800" is shown as 08:00, and pm_order_time_to2 (2230) wins over
        // pm_order_time_to (1900).
        assertEquals("08:00 \u301c 22:30", DateTimeUtils.getOpenTime(twoWindows));
        // Weekday codes 3 and 7 come out as Wednesday and Sunday, followed on a new line by the
        // date. Each one-character part in parentheses is removed, so the assert does not depend
        // on it.
        assertEquals("水、日\n2026年12月24日", DateTimeUtils.convertHoliday(twoWindows.getHolidayWeek(),
                twoWindows.getHoliday(), "なし").replaceAll("\\(.\\)", ""));

        // In 2026, December 23 is a Wednesday, December 24 a Thursday and December 27 a Sunday.
        // The checks below therefore confirm that code 3 means Wednesday and code 7 means Sunday.
        Calendar wednesday = new GregorianCalendar(2026, Calendar.DECEMBER, 23, 15, 0);
        Calendar sunday = new GregorianCalendar(2026, Calendar.DECEMBER, 27, 9, 0);
        Calendar thursday = new GregorianCalendar(2026, Calendar.DECEMBER, 24, 18, 30);
        assertTrue(DateTimeUtils.isInWeekHoliday(wednesday, twoWindows.getHolidayWeek()));
        assertTrue(DateTimeUtils.isInWeekHoliday(sunday, twoWindows.getHolidayWeek()));
        assertFalse(DateTimeUtils.isInWeekHoliday(thursday, twoWindows.getHolidayWeek()));
        // A holiday_date with no time still matches any hour of that day, here 18:30.
        assertTrue(DateTimeUtils.isInHoliday(thursday, twoWindows.getHoliday(), false));
        assertFalse(DateTimeUtils.isInHoliday(wednesday, twoWindows.getHoliday(), false));

        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // The window runs from the start of the current hour to the start of the next.
        ModelShop openNow = gson.fromJson(String.format("{pm_order_time_from:'%02d00',pm_order_time_to:'%02d00'}", hour, hour + 1), ModelShop.class);
        assertTrue(DateTimeUtils.isOpenTime(openNow));
        ModelShop closedAllDay = gson.fromJson("{am_order_time_from:'0000',am_order_time_to:'0000'}", ModelShop.class);
        // At exactly 00:00 the hour plus minute is zero and the check is skipped. At any other
        // time, a 0000 to 0000 window must not count as open.
        assertFalse(now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) > 0 && DateTimeUtils.isOpenTime(closedAllDay));
    }

    @Test
    public void aProductIsSoldOutOnlyWhenItsStockIsCountedAndUsedUp() {
        // Only a stock_count that is present and equal to "0" makes a product sold out. A missing
        // field or an empty string means the stock is not counted.
        assertTrue(CommonUtils.isProductSoldOut(gson.fromJson("{stock_count:'0'}", ProductDetail.class)));
        assertFalse(CommonUtils.isProductSoldOut(gson.fromJson("{stock_count:'3'}", ProductDetail.class)));
        assertFalse(CommonUtils.isProductSoldOut(gson.fromJson("{}", ProductDetail.class)));
        assertFalse(CommonUtils.isProductSoldOut(gson.fromJson("{stock_count:''}", ProductDetail.class)));
    }
}
