package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's place search: searches the POI file shipped with the stand-ins
 * (stubs/data/poi.json) by city and keyword, ten places a page, and answers on the main thread.
 */
public class PoiSearch {

    private static final int PAGE_SIZE = 10;
    private static JSONArray pois;
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Answers no search after this. */
    public void destroy() {
        listener = null;
    }

    /**
     * The real search asks Baidu's servers. This one reads the local classpath file
     * /stubs/poi.json. It keeps places whose city matches exactly and whose name or address
     * contains the keyword, and skips pageNum × 10 matches, so page 1 returns matches 11 to 20.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        final List<PoiInfo> found = new ArrayList<PoiInfo>();
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        JSONArray places = readPois();
        int skip = option.pageNum * PAGE_SIZE;
        for (int i = 0; i < places.length() && found.size() < PAGE_SIZE; i++) {
            JSONObject poi = places.optJSONObject(i);
            String name = poi.optString("name");
            String address = poi.optString("address");
            if (!poi.optString("city").equals(option.city)
                    || !(name.contains(keyword) || address.contains(keyword)) || skip-- > 0) {
                continue;
            }
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = address;
            info.location = new LatLng(poi.optDouble("lat"), poi.optDouble("lng"));
            found.add(info);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(new PoiResult(found));
                }
            }
        });
        return true;
    }

    /**
     * The POI file, read once.
     */
    private static synchronized JSONArray readPois() {
        if (pois != null) {
            return pois;
        }
        try (InputStream in = PoiSearch.class.getResourceAsStream("/stubs/poi.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            pois = new JSONArray(out.toString("UTF-8"));
            return pois;
        } catch (Exception e) {
            throw new IllegalStateException("POI file missing", e);
        }
    }
}
