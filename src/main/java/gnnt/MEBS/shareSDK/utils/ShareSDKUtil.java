/*
 * Sends a page link, title, description and picture to QQ/Qzone, WeChat chat or moments, or Weibo
 * through each vendor SDK. It also renders the link as a QR-code PNG file. Each share method takes
 * the matching Platform entity and uses only its app id and type. The WeChat and Weibo methods
 * first check that the vendor app is installed, show a toast if not, and return without sending.
 * The methods share no state; each call builds a new SDK client from the Activity it is given.
 */
package gnnt.MEBS.shareSDK.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import gnnt.MEBS.shareSDK.R;
import gnnt.MEBS.shareSDK.entity.QQ;
import gnnt.MEBS.shareSDK.entity.WeiBo;
import gnnt.MEBS.shareSDK.entity.WeiXin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 分享到各平台的工具类
 */
public class ShareSDKUtil {
    /** 二维码边长(像素) */
    private static final int QR_SIZE = 400;

    /**
     * 分享到QQ好友或QQ空间，结果交给listener
     */
    public static void shareToQQ(QQ qq, Activity activity, String url, String title, String description,
                                 String imgUrl, String localImgUrl, IUiListener listener) {
        // A new Tencent instance is made per call from the entity's app id. The listener passed in
        // receives the outcome of either QQ or Qzone share.
        Tencent tencent = Tencent.createInstance(qq.getAppId(), activity);
        Bundle params = new Bundle();
        // The default type is a link share: title, summary and target URL, plus one picture.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, description);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        // A network picture is preferred; the local one is used only without it.
        if (!TextUtils.isEmpty(imgUrl)) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);
        } else {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, localImgUrl);
        }
        // Only TYPE_QZONE goes to Qzone; every other type is sent as a QQ friend share.
        if (qq.getType() == QQ.TYPE_QZONE) {
            tencent.shareToQzone(activity, params, listener);
        } else {
            tencent.shareToQQ(activity, params, listener);
        }
    }

    /**
     * 分享网页到微信好友或朋友圈
     */
    public static void sharedToWeixin(WeiXin weiXin, Activity activity, String url, String title, String description,
                                      Bitmap thumb) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, weiXin.getAppId(), true);
        // Without WeChat installed, a toast is shown and nothing is registered or sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, activity.getString(R.string.GnntShareSDK_ShareSDKUtil_java_0), Toast.LENGTH_SHORT).show();
            return;
        }
        // The API support check applies only to moments; a chat share skips it.
        if (weiXin.getType() == WeiXin.TYPE_TIMELINE && !api.isWXAppSupportAPI()) {
            Toast.makeText(activity, activity.getString(R.string.GnntShareSDK_ShareSDKUtil_java_1), Toast.LENGTH_SHORT).show();
            return;
        }
        // Registration happens after both checks pass and before sendReq, so the request goes out
        // under this app id.
        api.registerApp(weiXin.getAppId());
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        // The thumbnail is optional; a null thumb sends the web page without a picture.
        if (thumb != null) {
            message.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        // The same type test as WeiXin.getLogoRes: TYPE_TIMELINE goes to moments, any other value
        // goes to a chat.
        req.scene = weiXin.getType() == WeiXin.TYPE_TIMELINE ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 分享到新浪微博：标题、描述和链接作文字，缩略图作图片；结果由微博以新的Intent送回
     */
    public static void shareToWeiBo(WeiBo weiBo, Activity activity, String url, String title, String description,
                                    Bitmap thumb) {
        IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(activity, weiBo.getAppId());
        if (!api.isWeiboAppInstalled()) {
            Toast.makeText(activity, activity.getString(R.string.GnntShareSDK_ShareSDKUtil_java_2), Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp();
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = new TextObject();
        // All three parts go into one text with single spaces between them. For example, title
        // "T", description "D" and url "u" give "T D u".
        message.textObject.text = title + " " + description + " " + url;
        if (thumb != null) {
            message.imageObject = new ImageObject();
            message.imageObject.setImageObject(thumb);
        }
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds gives each request its own transaction string.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        api.sendRequest(activity, request);
    }

    /**
     * 二维码图片保存的目录
     */
    public static String getExternalStorageDirectory(Context context) {
        // The folder sits under the external storage root and ends with a separator, so a file
        // name can be appended directly. shareToZCode creates it if it does not exist.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + context.getPackageName() + File.separator + "qrcode" + File.separator;
    }

    /**
     * 生成链接的二维码图片（中间放logo）并保存到目录dir
     *
     * @return 保存成功返回true
     */
    public static boolean shareToZCode(Context context, String url, Bitmap logo, String dir) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            // UTF-8 lets the encoder carry non-ASCII characters in the URL.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // The highest correction level keeps the code readable under the logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A one-module quiet zone keeps the code close to the edges of the 400-pixel image.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            // The matrix is copied into a row-major ARGB array: index y * 400 + x. Set modules
            // become black and all other pixels become white.
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_SIZE, 0, 0, QR_SIZE, QR_SIZE);
            // A null logo or a recycled logo is skipped, and a plain QR code is saved.
            if (logo != null && !logo.isRecycled()) {
                // The logo takes a fifth of the side, in the middle.
                int logoSize = QR_SIZE / 5;
                // With QR_SIZE 400, the logo is 80 pixels wide and left is 160, so it covers the
                // square from 160 to 240 on both axes.
                int left = (QR_SIZE - logoSize) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
            }
            File folder = new File(dir);
            // An existing folder is reused. When the folder is missing and cannot be created,
            // false is returned before any file is opened.
            if (!folder.exists() && !folder.mkdirs()) {
                return false;
            }
            // The name comes from the URL's hash in hex, so the same URL always writes to the same
            // file, and saving again overwrites the earlier image.
            File file = new File(folder, "qrcode_" + Integer.toHexString(url.hashCode()) + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // The PNG format ignores the quality value. The method returns what compress returns,
            // and the finally block closes the stream and recycles the bitmap, so callers get only
            // the saved file.
            try {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
                bitmap.recycle();
            }
        } catch (WriterException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
    }
}
