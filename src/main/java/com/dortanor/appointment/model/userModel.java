/*
 * Holds one booking as seven strings and flattens them into a Parcel and back, so the whole record
 * can travel inside a Bundle. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR is the hook Android calls to rebuild
 * records, and it goes through that constructor. The getters and setters read or replace a single
 * field with no checks.
 */
package com.dortanor.appointment.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One booking row. It is a Parcelable so MainAdapter can hand the whole record to UpdateFragment
 * in a Bundle.
 */
public class userModel implements Parcelable {
    /**
     * Every value is a string, the ids and the time included; all start as null after the
     * no-argument constructor, and Parcel string writes carry null through.
     */
    private String Id, Date, Name, Address, Number, Secid, Currenttime;

    public userModel() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; adding or reordering a
     * field means changing both, or values land in the wrong fields.
     */
    protected userModel(Parcel in) {
        Id = in.readString();
        Date = in.readString();
        Name = in.readString();
        Address = in.readString();
        Number = in.readString();
        Secid = in.readString();
        Currenttime = in.readString();
    }

    public static final Creator<userModel> CREATOR = new Creator<userModel>() {
        @Override
        public userModel createFromParcel(Parcel in) {
            return new userModel(in);
        }

        @Override
        public userModel[] newArray(int size) {
            return new userModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the record holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(Date);
        dest.writeString(Name);
        dest.writeString(Address);
        dest.writeString(Number);
        dest.writeString(Secid);
        dest.writeString(Currenttime);
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getSecid() {
        return Secid;
    }

    public void setSecid(String secid) {
        Secid = secid;
    }

    public String getCurrenttime() {
        return Currenttime;
    }

    public void setCurrenttime(String currenttime) {
        Currenttime = currenttime;
    }
}
