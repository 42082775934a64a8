package com.fentaren.common.utils;

import android.os.Build;

import java.io.File;

/**
 * device info getter utils
 */
public class DeviceInfoUtils {


    private DeviceInfoUtils(){
        // Throwing here also blocks creation through reflection, not only through new.
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    /**
     * 检测设备是否有root权限
     * @return true:设备root，false:设备没有root
     */
    public static boolean isRooted() {
        boolean result;
        try {
            // Only these two fixed paths are checked. Any exception while probing, such as a
            // SecurityException, counts as not rooted.
            boolean suPath = new File("/system/bin/su").exists();
            boolean xSuPath = new File("/system/xbin/su").exists();
            result = suPath || xSuPath;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * 设备的系统版本号，例如：4.4.4
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * @return 设备的品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 设备的主板号
     */
    public static String getBoard() {
        return Build.BOARD;
    }

    /**
     * 显示屏参数
     */
    public static String getDisplay(){
        return Build.DISPLAY;
    }

    /**
     * 构建指纹
     */
    public static String getFingerprint(){
        return Build.FINGERPRINT;
    }

    /**
     * 硬件名称
     */
    public static String getHardware(){
        return Build.HARDWARE;
    }

    /**
     * 设备硬件制造商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 设备版本名称
     */
    public static String getModel() {
        return Build.MODEL;
    }


    /**
     * 产品名称
     */
    public static String getProduct(){
        return Build.PRODUCT;
    }

    /**
     * 设备的序列号
     * @return the serial number of your device
     */
    public static String getSerial() {
        return Build.SERIAL;
    }

    /**
     * 获取设备的CPU ABI
     */
    public static String getCpuAbi() {
        // Build.CPU_ABI reports a single ABI only.
        return Build.CPU_ABI;
    }

    /**
     * the version string for the radio firmware.
     * May return <code>null</code> (if, for instance, the radio is not currently on).
     */
    public static String getRadioVersion(){
        // Build.getRadioVersion exists from API 14, and Build.RADIO is the older field used below
        // that level.
        if(Build.VERSION.SDK_INT >= 14){
            return Build.getRadioVersion();
        }else{
            return Build.RADIO;
        }
    }

    /**
     * @return 构建标签
     */
    public static String getTags(){
        return Build.TAGS;
    }


    /**
     * @return The user-visible SDK version of the framework; its possible
     * values are defined in {@link Build.VERSION_CODES}.
     */
    public static int getSdkInt(){
        return Build.VERSION.SDK_INT;
    }


    /**
     * 将系统版本号转为3位
     * 4.4   --> 4.4.0
     * 4.4.1 --> 4.4.1
     * 4.4.1.2 --> 4.4.1
     * @return 格式化后的前3位版本号
     */
    public  static String  getFormattedOsVersion(){
        String[] releaseArray=getOsVersion().split("\\.");
        int len = releaseArray.length;
        String[] formReleaseArray = new String[3];
        // Parts past the third are dropped. Shorter releases are padded with "0", so "11" gives
        // "11.0.0".
        if(len>=3){
            return String.format("%1$s.%2$s.%3$s",releaseArray[0],releaseArray[1],releaseArray[2]);
        }else{
            for(int i=0;i<formReleaseArray.length;i++){
                if(i<len){
                    formReleaseArray[i]=releaseArray[i];
                }else{
                    formReleaseArray[i]="0";
                }
            }
            return String.format("%1$s.%2$s.%3$s",formReleaseArray[0],formReleaseArray[1],formReleaseArray[2]);
        }
    }


}
