package com.rentavan.charts;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the style classes: each property is a ValueHolder, so a value set through a setter is
 * kept when the chart applies its theme with applyTheme, which fills only what was never set.
 */
abstract class PropertyStyle {
    private final Map<String, ValueHolder> properties = new LinkedHashMap<String, ValueHolder>();

    private ValueHolder holder(String name) {
        ValueHolder holder = properties.get(name);
        if (holder == null) {
            holder = new ValueHolder(null);
            properties.put(name, holder);
        }
        return holder;
    }

    void set(String name, Object value) {
        holder(name).setValue(value);
    }

    /**
     * A default of this object's own, such as a sub-style; it does not lock the property.
     */
    void setDefault(String name, Object value) {
        holder(name).setDefault(value);
    }

    Object get(String name, Object fallback) {
        ValueHolder holder = properties.get(name);
        return holder == null || holder.value == null ? fallback : holder.value;
    }

    int color(String name) {
        return (Integer) get(name, 0);
    }

    float size(String name) {
        return (Float) get(name, 0f);
    }

    boolean flag(String name) {
        return (Boolean) get(name, false);
    }

    /**
     * Takes every property of theme that this style has not set. Sub-styles are merged the same
     * way, so the theme reaches into them without replacing them.
     */
    void applyTheme(PropertyStyle theme) {
        if (theme == null || theme == this) {
            return;
        }
        for (Map.Entry<String, ValueHolder> entry : theme.properties.entrySet()) {
            Object themeValue = entry.getValue().value;
            Object own = get(entry.getKey(), null);
            if (own instanceof PropertyStyle && themeValue instanceof PropertyStyle) {
                ((PropertyStyle) own).applyTheme((PropertyStyle) themeValue);
            } else {
                holder(entry.getKey()).setDefault(themeValue);
            }
        }
    }
}
