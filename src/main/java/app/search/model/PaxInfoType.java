package app.search.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One switch or info entry of the passenger dialog, read from the search configuration: its id,
 * the resource keys of its title, hint, info and detail texts, and whether it is switched on.
 * "type" tells switches from "INFO" entries; "code" names the passenger type an info entry
 * belongs to, with its "description".
 */
public final class PaxInfoType implements Parcelable {
    private String id;
    private String detailKey;
    private String titleKey;
    private String hint;
    private String infoKey;
    private String infoMessageKey;
    private boolean selected;
    private String type = "";
    private String code = "";
    private String description = "";
    private String info = "";

    public PaxInfoType(String id, String detailKey, String titleKey, String hint, String infoKey, String infoMessageKey, boolean selected) {
        this.id = id;
        this.detailKey = detailKey;
        this.titleKey = titleKey;
        this.hint = hint;
        this.infoKey = infoKey;
        this.infoMessageKey = infoMessageKey;
        this.selected = selected;
    }

    public final String getId() {
        return this.id;
    }

    public final String getDetailKey() {
        return this.detailKey;
    }

    public final String getTitleKey() {
        return this.titleKey;
    }

    public final String getHint() {
        return this.hint;
    }

    public final String getInfoKey() {
        return this.infoKey;
    }

    public final String getInfoMessageKey() {
        return this.infoMessageKey;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final String getType() {
        return this.type;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getDescription() {
        return this.description;
    }

    /** The passenger type this entry belongs to (its code). */
    public final String getPaxId() {
        return this.code;
    }

    public final String getInfo() {
        return this.info;
    }

    /** The booking form names an entry by its id and sends whether it is switched on (PAX_<type>_<id>). */
    public final String getName() {
        return this.id;
    }

    public final boolean getValue() {
        return this.selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.detailKey);
        parcel.writeString(this.titleKey);
        parcel.writeString(this.hint);
        parcel.writeString(this.infoKey);
        parcel.writeString(this.infoMessageKey);
        parcel.writeInt(this.selected ? 1 : 0);
        parcel.writeString(this.type);
        parcel.writeString(this.code);
        parcel.writeString(this.description);
        parcel.writeString(this.info);
    }

    public static final Parcelable.Creator<PaxInfoType> CREATOR = new Parcelable.Creator<PaxInfoType>() {
        @Override
        public PaxInfoType createFromParcel(Parcel in) {
            PaxInfoType item = new PaxInfoType(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt() != 0);
            item.type = in.readString();
            item.code = in.readString();
            item.description = in.readString();
            item.info = in.readString();
            return item;
        }

        @Override
        public PaxInfoType[] newArray(int size) {
            return new PaxInfoType[size];
        }
    };
}
