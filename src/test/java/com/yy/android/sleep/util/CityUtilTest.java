/*
 * Loads the province and city data through CityUtil, then checks the province list, one province's
 * cities, and that a second load keeps the same province count.
 */
package com.yy.android.sleep.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CityUtilTest {

    @Test
    public void listsProvincesAndAProvincesCitiesFromTheDataFile() {
        CityUtil.loadCities(RuntimeEnvironment.getApplication());
        assertTrue(CityUtil.isLoaded());
        List<String> provinces = CityUtil.getProvinceNames();
        assertEquals(34, provinces.size());
        assertEquals("北京", provinces.get(0));

        // Lookups take the province's index in the list rather than its name.
        int guangdong = provinces.indexOf("广东");
        assertEquals("广东", CityUtil.getProvinceName(guangdong));
        // getCities returns a sparse array; SparseArrayUtil.toList flattens it so its first entry,
        // contents and size can be checked.
        List<String> cities = SparseArrayUtil.toList(CityUtil.getCities(guangdong));
        assertEquals("广州", cities.get(0));
        assertTrue(cities.contains("深圳"));
        assertEquals(21, cities.size());

        // Loading again replaces the cache instead of adding to it.
        CityUtil.loadCities(RuntimeEnvironment.getApplication());
        assertEquals(34, CityUtil.getProvinceNames().size());
    }
}
