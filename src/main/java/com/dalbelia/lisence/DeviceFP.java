/*
 * Holds three device-identity strings that travel between Android components as a Parcelable, and
 * reads an SD card's cid value from sysfs. getDeviceT works only while external storage is
 * mounted. It calls createString on the mmcblk device type files, joins the directory it returns
 * with "cid", and reads and uppercases the first line of that file.
 */
package com.dalbelia.lisence;

import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class DeviceFP implements Parcelable {
    public String deviceid;
    public String androidid;
    public String simno;

    private String _sid = "";

    public DeviceFP() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other would swap the values.
     */
    private DeviceFP(Parcel parcel) {
        this.deviceid = parcel.readString();
        this.androidid = parcel.readString();
        this.simno = parcel.readString();
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.deviceid);
        parcel.writeString(this.androidid);
        parcel.writeString(this.simno);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public DeviceFP createFromParcel(Parcel source) {
            return new DeviceFP(source);
        }

        public DeviceFP[] newArray(int size) {
            return new DeviceFP[size];
        }
    };

    /**
     * The three probes run in turn and each overwrites prefix, so the last probe that completes
     * decides it; a file that can't be opened throws and skips the remaining probes. Returns ""
     * when storage is not mounted or when reading cid fails.
     */
    public String getDeviceT() {
        String prefix = null;
        String ans = "";

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                prefix = createString("/sys/block/mmcblk0/device/type");
                prefix = createString("/sys/block/mmcblk1/device/type");
                prefix = createString("/sys/block/mmcblk2/device/type");
            } catch (FileNotFoundException e) {
                System.out.println("FileNotFoundExceptionDeviceFP");
            } catch (IOException e) {
                System.out.println("IOExceptionDeviceFP");
            }
            try {
                FileReader frSID = new FileReader(prefix + "cid");
                BufferedReader brSID = new BufferedReader(frSID);
                ans = brSID.readLine();
                ans = ans.toUpperCase();
                brSID.close();
            } catch (FileNotFoundException e) {
                System.out.println("FileNotFoundExceptionDeviceFP");
            } catch (IOException e) {
                System.out.println("IOExceptionDeviceFP");
            }
        }
        return ans;
    }

    /**
     * Returns the directory part of path only when the file's first line is "sd" in any letter
     * case, for example "/sys/block/mmcblk1/device/" for "/sys/block/mmcblk1/device/type";
     * otherwise returns "". Throws if the file can't be opened.
     */
    private String createString(String path) throws IOException {
        String ans = "";
        FileReader fw = new FileReader(path);
        BufferedReader bfw = new BufferedReader(fw);
        String tmp = bfw.readLine();
        boolean ty = tmp.toLowerCase().contentEquals("sd");
        if (bfw != null)
            bfw.close();
        if (ty)
            ans = path.substring(0, path.lastIndexOf("type"));
        System.out.println(ans);
        return ans;
    }
}
