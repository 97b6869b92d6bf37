/*
 * Carries a chat result, a type string and a map of values, that Gson reads and writes through the
 * two exposed fields and that Android can pass in a Parcel. writeToParcel and
 * Creator.createFromParcel must keep the same order: the type, a presence flag for the map, then
 * the entry count and each key and value. A null map travels as flag 0 and comes back null. The
 * no-argument constructor gives a null type and an empty map.
 */
package com.dalrotia.mdp.webview.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ChatReturnObject implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new Creator();
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("chat_data_map")
    private HashMap<String, Object> chatDataMap;

    public final void setType(String type) {
        this.type = type;
    }

    public final HashMap<String, Object> getChatDataMap() {
        return this.chatDataMap;
    }

    public ChatReturnObject(String type, HashMap<String, Object> chatDataMap) {
        this.type = type;
        this.chatDataMap = chatDataMap;
    }

    // Bit 0 of the mask defaults the type to null, bit 1 the map to an empty one.
    public ChatReturnObject(String type, HashMap chatDataMap, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : type, (mask & 2) != 0 ? new HashMap() : chatDataMap);
    }

    @Override
    public String toString() {
        return "ChatReturnObject(type=" + this.type + ", chatDataMap=" + this.chatDataMap + ")";
    }

    @Override
    public int hashCode() {
        String typeValue = this.type;
        int result = (typeValue != null ? typeValue.hashCode() : 0) * 31;
        HashMap<String, Object> map = this.chatDataMap;
        return result + (map != null ? map.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ChatReturnObject) {
                ChatReturnObject that = (ChatReturnObject)other;
                if (Intrinsics.areEqual(this.type, that.type) && Intrinsics.areEqual(this.chatDataMap, that.chatDataMap)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.type);
        HashMap<String, Object> map = this.chatDataMap;
        if (map != null) {
            // Flag 1 marks a present map. For example, type "t" with map {"k": 5} writes "t", 1,
            // 1, "k", then 5 through writeValue.
            parcel.writeInt(1);
            parcel.writeInt(map.size());
            Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                parcel.writeString(entry.getKey());
                // writeValue accepts only types a Parcel supports, so every map value must be one
                // of them.
                parcel.writeValue(entry.getValue());
            }
        } else {
            parcel.writeInt(0);
        }

    }

    public ChatReturnObject() {
        // Mask 3 sets both bits, so type becomes null and the map a new empty HashMap.
        this((String)null, (HashMap)null, 3, (DefaultConstructorMarker)null);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            HashMap<String, Object> map;
            String type;
            label14: {
                Intrinsics.checkParameterIsNotNull(in, "in");
                type = in.readString();
                if (in.readInt() != 0) {
                    int length = in.readInt();
                    // The stored count sizes the map and drives the loop, which reads exactly that
                    // many key and value pairs.
                    map = new HashMap<>(length);

                    while(length != 0) {
                        map.put(in.readString(), in.readValue(Object.class.getClassLoader()));
                        --length;
                    }
                    break label14;
                }

                map = null;
            }

            return new ChatReturnObject(type, map);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ChatReturnObject[size];
        }
    }
}
