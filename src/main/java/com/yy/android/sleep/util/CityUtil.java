/*
 * loadCities parses the XML resource into two parallel lists. provinces holds the names, and
 * cities holds at the same index a SparseArray of that province's cities, keyed 0, 1, 2 in file
 * order. isLoaded only checks that some province was read. The getters return the cached objects
 * themselves.
 */
package com.yy.android.sleep.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;

import com.yy.android.sleep.R;
import com.yy.android.sleep.log.LogUtil;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Provinces and their cities from res/xml/provinces_citys.xml, cached once loaded. A province's id
 * is its position in the file and a city's key its position within its province.
 */
public final class CityUtil {

    private static final List<String> provinces = new ArrayList<String>();
    private static final List<SparseArray<String>> cities = new ArrayList<SparseArray<String>>();

    public static boolean isLoaded() {
        return !provinces.isEmpty();
    }

    public static synchronized void loadCities(Context context) {
        // Both lists are cleared first, so loading again does not append duplicates.
        provinces.clear();
        cities.clear();
        XmlResourceParser parser = context.getResources().getXml(R.xml.provinces_citys);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getAttributeValue(null, "name");
                if ("province".equals(parser.getName())) {
                    provinces.add(name);
                    cities.add(new SparseArray<String>());
                } else if ("city".equals(parser.getName())) {
                    // A city joins the most recent province. A city tag before any province makes
                    // index -1 throw, and the catch ends loading there.
                    SparseArray<String> list = cities.get(cities.size() - 1);
                    list.put(list.size(), name);
                }
            }
        } catch (Exception e) {
            // A parse failure keeps whatever was read before it, so isLoaded can be true for
            // partial lists.
            LogUtil.error("CityUtil", "load cities failed %s", e);
        } finally {
            parser.close();
        }
    }

    public static List<String> getProvinceNames() {
        return provinces;
    }

    public static String getProvinceName(int provinceId) {
        return provinces.get(provinceId);
    }

    public static SparseArray<String> getCities(int provinceId) {
        return cities.get(provinceId);
    }
}
