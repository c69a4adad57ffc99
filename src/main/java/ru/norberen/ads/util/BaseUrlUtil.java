package ru.norberen.ads.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BaseUrlUtil {

    private BaseParamsUtil mBaseParamsUtil;

    public BaseUrlUtil(Context context) {
        mBaseParamsUtil = new BaseParamsUtil(context);
    }

    public BaseUrlUtil(BaseParamsUtil baseParamsUtil){
        mBaseParamsUtil = baseParamsUtil;
    }

    public String getBaseAdUrl(){
        try {
            StringBuilder baseURL = new StringBuilder();
            String charsetName = "UTF-8";

            baseURL.append(System.getProperty("ads.url", "http://203.0.113.10/dynamic/?"));
            baseURL.append("device=");
            baseURL.append(URLEncoder.encode(mBaseParamsUtil.getDevice(), charsetName));
            baseURL.append("&mrgs_device_id=");
            baseURL.append(URLEncoder.encode(mBaseParamsUtil.getMrgsDeviceId(), charsetName));
            baseURL.append("&dpi=");
            baseURL.append(URLEncoder.encode(mBaseParamsUtil.getDPI(), charsetName));
            if (!mBaseParamsUtil.getOperatorName().isEmpty()) {
                baseURL.append("&operator_name=");
                baseURL.append(URLEncoder.encode(mBaseParamsUtil.getOperatorName(), charsetName));
            }
            baseURL.append("&appbuild=");
            baseURL.append(URLEncoder.encode(mBaseParamsUtil.getAppBuild(), charsetName));
            baseURL.append("&app_lang=");
            baseURL.append(URLEncoder.encode("ru", charsetName));
            baseURL.append("&formats=");
            baseURL.append(URLEncoder.encode("fullscreen", charsetName));
            baseURL.append("&connection_type=");
            baseURL.append(URLEncoder.encode(mBaseParamsUtil.getConnectionType(), charsetName));
            if (!mBaseParamsUtil.getSimOperatorId().isEmpty()) {
                baseURL.append("&sim_operator_id=");
                baseURL.append(URLEncoder.encode(mBaseParamsUtil.getSimOperatorId(), charsetName));
            }
            baseURL.append("&appver=");
            baseURL.append(URLEncoder.encode(mBaseParamsUtil.getAppVer(), charsetName));
            if (!mBaseParamsUtil.getSimLoc().isEmpty()) {
                baseURL.append("&sim_loc=");
                baseURL.append(URLEncoder.encode(mBaseParamsUtil.getSimLoc(), charsetName));
            }
            baseURL.append("&lang=");
            baseURL.append(URLEncoder.encode(mBaseParamsUtil.getLang(), charsetName));
            baseURL.append("&android_id=");
            baseURL.append(URLEncoder.encode(mBaseParamsUtil.getAndroidId(), charsetName));
            if (mBaseParamsUtil.getAdId() != null && !mBaseParamsUtil.getAdId().isEmpty()) {
                baseURL.append("&advertising_id=");
                baseURL.append(URLEncoder.encode(mBaseParamsUtil.getAdId(), charsetName));
            }
            baseURL.append("&wifi=");

            baseURL.append(URLEncoder.encode(mBaseParamsUtil.getWifi(), charsetName));
            if (!mBaseParamsUtil.getOperatorId().isEmpty()) {
                baseURL.append("&operator_id=");
                baseURL.append(URLEncoder.encode(mBaseParamsUtil.getOperatorId(), charsetName));
            }
            baseURL.append("&app=");
            baseURL.append(URLEncoder.encode(mBaseParamsUtil.getApp(), charsetName));
            baseURL.append("&osver=");
            baseURL.append(URLEncoder.encode(mBaseParamsUtil.getOsVer(), charsetName));
            baseURL.append("&density=");
            baseURL.append(URLEncoder.encode(mBaseParamsUtil.getDensity(), charsetName));
            if (mBaseParamsUtil.getIsLATE() != null && !mBaseParamsUtil.getIsLATE().isEmpty()) {
                baseURL.append("&advertising_tracking_enabled=");
                baseURL.append(URLEncoder.encode(mBaseParamsUtil.getIsLATE(), charsetName));
            }
            baseURL.append("&h=");
            baseURL.append(URLEncoder.encode(mBaseParamsUtil.getHeight(), charsetName));
            baseURL.append("&manufacture=");
            baseURL.append(URLEncoder.encode(mBaseParamsUtil.getManufacture(), charsetName));
            baseURL.append("&timezone=");
            baseURL.append(URLEncoder.encode(mBaseParamsUtil.getTimezone(), charsetName));
            baseURL.append("&w=");
            baseURL.append(URLEncoder.encode(mBaseParamsUtil.getWidth(), charsetName));
            baseURL.append("&os=");
            baseURL.append(URLEncoder.encode("Android", charsetName));
            baseURL.append("&wifi1=");
            baseURL.append(URLEncoder.encode(mBaseParamsUtil.getWifi1(), charsetName));
            baseURL.append("&connection=");
            baseURL.append(URLEncoder.encode(mBaseParamsUtil.getConnection(), charsetName));
            baseURL.append("&adman_ver=");
            baseURL.append(URLEncoder.encode("4.6.1", charsetName));
            baseURL.append("&htmlsupport=");
            baseURL.append(URLEncoder.encode("1", charsetName));
            baseURL.append("&euname=");
            baseURL.append(URLEncoder.encode(mBaseParamsUtil.getEuName(), charsetName));
            baseURL.append("&slot_id=");
            baseURL.append(URLEncoder.encode(mBaseParamsUtil.getSlot(), charsetName));
            baseURL.append("&version=");
            baseURL.append(String.valueOf(1));
            System.out.println(baseURL.toString());

            return baseURL.toString();
        } catch (UnsupportedEncodingException ue) {
            ue.printStackTrace();
        }
        return "";
    }
}
