/*
 * Holds process-wide ad settings as static fields. The ad unit ids are read by AdManager when it
 * builds each AdSlot, and the switches are checked by AdManager and BaseAdActivity before any ad
 * request. The ids start empty and are filled through the setters.
 */
package com.ixrator.doctor.exam.ad;

// 配置
public class AdConfig {

  //APP_ID
  public static String appId = "YOUR_APP_ID";
  //APP_NAME
  private static String appName = "";//app名称
  private static String bannerCodeId = "";//banner广告ID
  private static String nativeCodeId = "";//原生模板ID
  private static String fullScreenCodeId = "";//全屏视频ID
  private static String expressFullScreenCodeId = "";//模板渲染全屏视频ID

  /**
   * AdManager requests ads only while adsEnabled is true and adsDisabled is false; BaseAdActivity
   * checks adsDisabled alone.
   */
  public static boolean adsEnabled = true; // 广告开关
  public static boolean adsDisabled; // 无广告版本

  //广告模式：0 不加载全屏视频广告，2 时弹出观看广告提示
  public static int adMode;

  public static String getAppName() {
    return appName;
  }

  public static String getBannerCodeId() {
    return bannerCodeId;
  }

  public static String getExpressFullScreenCodeId() {
    return expressFullScreenCodeId;
  }

  public static String getNativeCodeId() {
    return nativeCodeId;
  }

  public static String getFullScreenCodeId() {
    return fullScreenCodeId;
  }

  public static void setAppName(String appName) {
    AdConfig.appName = appName;
  }

  public static void setBannerCodeId(String bannerCodeId) {
    AdConfig.bannerCodeId = bannerCodeId;
  }

  public static void setPlaceholder(String placement) {

  }

  public static void setExpressFullScreenCodeId(String expressFullScreenCodeId) {
    AdConfig.expressFullScreenCodeId = expressFullScreenCodeId;
  }

  public static void setNativeCodeId(String nativeCodeId) {
    AdConfig.nativeCodeId = nativeCodeId;
  }

  public static void setFullScreenCodeId(String fullScreenCodeId) {
    AdConfig.fullScreenCodeId = fullScreenCodeId;
  }
}
