/*
 * Holds Settings rows keyed by setting id and hands back one of them, or a default.
 */
package com.velmefen.mhmoney.cache;

import com.velmefen.mhmoney.model.Settings;

import java.util.ArrayList;
import java.util.Map;

public final class SettingStore extends KeyedStore {
    /**
     * Returns the first value in the map's iteration order; when the store is empty, it returns a
     * new Settings built with the no-argument constructor.
     */
    public final Settings getSettingOrDefault() {
        ArrayList<Map.Entry<Integer, Settings>> list = new ArrayList(map.entrySet());
        ArrayList<Settings> sl = new ArrayList<>();
        for (Map.Entry<Integer, Settings> entry : list) {
            sl.add(entry.getValue());
        }
        Settings settings = new Settings();
        if (sl.size() > 0) {
            settings = sl.get(0);
        }
        return settings;
    }
}
