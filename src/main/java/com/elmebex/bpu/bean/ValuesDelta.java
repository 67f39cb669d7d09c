/*
 * Pairs a base ContentValues with an overrides ContentValues, and an override wins for any key it
 * contains. Lookups, toString and equality all read through this merged view, over the union of
 * both key sets. Instances are parcelled as values, overrides, then idColumn, and
 * ValuesDeltaCreator restores them in that same order.
 */
package com.elmebex.bpu.bean;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Holds a set of {@link ContentValues} together with overrides for them.
 */
public class ValuesDelta implements Parcelable {
    protected static int defaultId = -1;
    protected String idColumn = "_id";
    
    /**
     * Only printed by toString; it is neither parcelled nor compared, so it has no effect on
     * equals and is not carried through a parcel round trip.
     */
    private boolean fromTemplate;
    
    protected ContentValues values;
    protected ContentValues overrides;
    
    protected ValuesDelta() {
    }
    
    /**
     * Read a {@link ValuesDelta} from a {@link Parcel}.
     */
    public final void readFromParcel(Parcel source) {
        // The class's own loader is passed so the ContentValues can be unmarshalled. The reads
        // must follow the order used in writeToParcel.
        ClassLoader loader = getClass().getClassLoader();
        values = source.readParcelable(loader);
        overrides = source.readParcelable(loader);
        idColumn = source.readString();
    }
    
    public static final Parcelable.Creator CREATOR =
        new ValuesDeltaCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof ValuesDelta) {
            final ValuesDelta other = (ValuesDelta) object;
            // Checked both ways because valuesEqual iterates only the caller's keys. For example,
            // with {a=1} and {a=1,b=2}, the first direction passes, but the second fails on b,
            // because null differs from "2".
            return this.valuesEqual(other) && other.valuesEqual(this);
        }

        return false;
    }

    /**
     * Get the value defined for the given key.
     * @param key
     * @return
     */
    private String getValue(String key) {
        // An absent key returns null, the same result as a key stored with a null value. For
        // example, values {w=70} with overrides {w=72} yields "72".
        if (overrides != null && overrides.containsKey(key)) {
            return overrides.getAsString(key);
        } else if (values != null && values.containsKey(key)) {
            return values.getAsString(key);
        }

        return null;
    }
    
    private Set<String> getKeys() {
        // A HashSet collapses keys present in both maps, and its iteration order is unspecified,
        // so the order in which toString prints keys can vary.
        Set<String> keys = new HashSet<String>();
        if (values != null) {
            for (Map.Entry<String, Object> value : values.valueSet()) {
                keys.add(value.getKey());
            }
        }

        if (overrides != null) {
            for (Map.Entry<String, Object> value : overrides.valueSet()) {
                keys.add(value.getKey());
            }
        }

        return keys;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();

        appendTo(builder);
        return builder.toString();
    }

    private void appendTo(StringBuilder builder) {
        builder.append("{ ");
        builder.append("IdColumn=");
        builder.append(idColumn);
        builder.append(", ");
        builder.append("FromTemplate=");
        builder.append(fromTemplate);
        builder.append(", ");

        for (String key : getKeys()) {
            builder.append(key).append("=").append(getValue(key)).append(", ");
        }
        builder.append("}");
    }

    /**
     * Test equality of constructed values with those values present in the
     * given {@link ValuesDelta}.
     *
     * @return
     */
    private boolean valuesEqual(ValuesDelta other) {
        for (String key : getKeys()) {
            // Values are compared in their string form, so Integer 5 and String "5" count as
            // equal.
            final String ourValue = getValue(key);
            final String theirValue = other.getValue(key);
            if (ourValue == null) {
                if (theirValue != null) {
                    return false;
                }
            } else {
                if (!ourValue.equals(theirValue)) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in readFromParcel.
        dest.writeParcelable(values, flags);
        dest.writeParcelable(overrides, flags);
        dest.writeString(idColumn);
    }
}
