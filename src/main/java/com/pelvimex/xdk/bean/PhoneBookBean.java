/*
 * Parcelable so it can pass between activities: writeToParcel and the Parcel constructor handle
 * the six strings in the same order, and that order is the format, so any field added, removed or
 * moved in one must change the same way in the other.
 */
package com.pelvimex.xdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A customer picked from the contact list and handed back to AddHouseActivity.
 */
public class PhoneBookBean implements Parcelable {
    private String id;
    private String name;
    private String phone;
    private String picture;
    private String url;
    private String adr;

    /**
     * Not public: instances come from CREATOR or reflection, not from other code.
     */
    protected PhoneBookBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        phone = in.readString();
        picture = in.readString();
        url = in.readString();
        adr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(picture);
        dest.writeString(url);
        dest.writeString(adr);
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this factory by the exact name CREATOR, and it must be public and static.
     */
    public static final Creator<PhoneBookBean> CREATOR = new Creator<PhoneBookBean>() {
        @Override
        public PhoneBookBean createFromParcel(Parcel in) {
            return new PhoneBookBean(in);
        }

        @Override
        public PhoneBookBean[] newArray(int size) {
            return new PhoneBookBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPicture() {
        return picture;
    }

    public String getUrl() {
        return url;
    }

    public String getAdr() {
        return adr;
    }
}
