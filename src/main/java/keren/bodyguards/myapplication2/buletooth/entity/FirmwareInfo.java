/*
 * Gives one shared object holding the asset file names of the A and B firmware images.
 */
package keren.bodyguards.myapplication2.buletooth.entity;

import android.content.Context;

/**
 * OAD 升级用的固件镜像（assets 中的 A、B 镜像）
 */
public class FirmwareInfo {

    private static FirmwareInfo instance;

    public String imageAPath = "KeRen_09.28.21.04_V1.9_A.bin";
    public String imageBPath = "KeRen_09.28.21.04_V1.9_B.bin";

    /**
     * The first call creates the instance and later calls return the same one, so a change to the
     * public path fields reaches every caller.
     */
    public static FirmwareInfo getInstance(Context context) {
        if (instance == null) {
            instance = new FirmwareInfo();
        }
        return instance;
    }
}
