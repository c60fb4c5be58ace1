package com.belrolio.utility.helper;

import com.belrolio.data.model.ModelShop;

import java.util.Comparator;

/**
 * Orders shops by distance, nearest first. A shop with an unknown distance (negative, -1 when the
 * JSON has none) sorts after every shop with a known one; unknown ones keep their relative order,
 * since Collections.sort is stable.
 */
public class ComparatorShop implements Comparator<ModelShop> {

    @Override
    public int compare(ModelShop shop1, ModelShop shop2) {
        boolean unknown1 = shop1.getDistance() < 0;
        boolean unknown2 = shop2.getDistance() < 0;
        if (unknown1 || unknown2) {
            return Boolean.compare(unknown1, unknown2);
        }
        return Double.compare(shop1.getDistance(), shop2.getDistance());
    }
}
