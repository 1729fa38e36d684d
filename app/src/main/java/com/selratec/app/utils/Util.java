package com.selratec.app.utils;

import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;
import com.selratec.app.application.Constant;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 通用工具
 */
public class Util {

    /**
     * 图片/视频地址：a path from the server is relative to Constant.IMAGE_HOST; full http(s) URLs
     * and empty values are returned as they are.
     */
    public static String launchUrl(String path) {
        if (StringUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return Constant.IMAGE_HOST + (path.startsWith("/") ? "" : "/") + path;
    }

    /**
     * 金额格式：two decimals, e.g. 12.5 gives "12.50".
     */
    public static String formatNumber(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * 精确乘法 (through BigDecimal, so 0.1 * 3 gives 0.3).
     */
    public static double mul(double a, double b) {
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
    }

    /**
     * Server time "yyyy-MM-dd HH:mm:ss" shown as "yyyy-MM-dd HH:mm".
     */
    public static String dealDateFormat(String time) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * The uploaded URLs of the grid's pictures, in grid order, each followed by a comma, e.g.
     * "u1,u2,"; a picture whose upload has not returned yet is left out.
     */
    public static String uploadedUrls(List<LocalMedia> pictures, Map<LocalMedia, String> urls) {
        StringBuilder joined = new StringBuilder();
        for (LocalMedia picture : pictures) {
            if (urls.get(picture) != null) {
                joined.append(urls.get(picture)).append(',');
            }
        }
        return joined.toString();
    }

    /**
     * Image paths to Uris, each through launchUrl.
     */
    public static List<Uri> convert(List<String> urls) {
        List<Uri> uris = new ArrayList<>();
        for (String url : urls) {
            uris.add(Uri.parse(launchUrl(url)));
        }
        return uris;
    }

    /**
     * True when s is a real date "yyyy-MM-dd" with nothing after it.
     */
    public static boolean isValidDate(String s) {
        if (StringUtils.isEmpty(s)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setLenient(false);
        java.text.ParsePosition position = new java.text.ParsePosition(0);
        return format.parse(s, position) != null && position.getIndex() == s.length();
    }
}
