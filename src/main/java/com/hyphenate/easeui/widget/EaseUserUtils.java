/*
 * Gives the chat UI each user's profile, avatar and nickname. getUserInfo asks the profile
 * provider captured at class load; setUserAvatar sets up the shared Universal Image Loader and
 * shows the image at ChatActivity.url plus the trimmed username. setUserNick gets a nickname over
 * HTTP through nameInfo and getNickName, records it in namemap and copies it onto the provider's
 * EaseUser. State lives in public static fields, and setUserAvatar rewrites cacheDir and options
 * on every call.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.easeui.model.EaseUI;
import com.hyphenate.easeui.model.EaseUser;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 用户头像显示
 * */
public class EaseUserUtils {

    /**
     * Read once when the class loads, so it holds whatever provider EaseUI had at that moment; if
     * that was null, getUserInfo returns null.
     */
    static EaseUI.EaseUserProfileProvider userProvider = EaseUI.getInstance().getUserProfileProvider();
    public static File cacheDir;
    public static Map<String, String> namemap = new HashMap<String, String>();
    public static ImageLoader mImagerLoader = ImageLoader.getInstance();
    public static DisplayImageOptions options;

    /**
     * 通过用户名获取该用户信息
     */
    public static EaseUser getUserInfo(String username){
        if(userProvider != null)
            return userProvider.getUser(username);
        
        return null;
    }

    /**
     * 设置用户头像
     */
    public static void setUserAvatar(final Context context, String username, ImageView imageView){

        // Recomputed on every avatar request, so all avatars share this one disk cache folder
        // under the app's own cache storage.
        cacheDir = StorageUtils.getOwnCacheDirectory(context, "henongzhi/imgCache");
        // Decoded bitmaps go into a memory cache of 2 * 1024 * 1024 = 2,097,152 bytes, each at
        // most 480x800. Downloads run on three threads through AuthImageDownloaderhx.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800) // max width, max height，即保存的每个缓存文件的最大长宽
                .threadPoolSize(3) // 线程池内加载的数量
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // You can pass your own memory cache implementation/你可以通过自己的内存缓存实现
                .memoryCacheSize(2 * 1024 * 1024)
                .discCache(new UnlimitedDiscCache(cacheDir)) // 自定义缓存路径
                .discCacheFileCount(100)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new AuthImageDownloaderhx(context)) // 验证图片服务器
                .writeDebugLogs() // Remove for release app
                .build();
        mImagerLoader.init(config);

        // Caching in memory and on disc avoids refetching an avatar. RGB_565 takes 2 bytes per
        // pixel instead of 4. The default avatar covers loading, an empty URI and failure, and
        // corners are rounded with radius 80.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ease_default_avatar)
                .displayer(new RoundedBitmapDisplayer(80))
                .showImageForEmptyUri(R.drawable.ease_default_avatar)
                .showImageOnFail(R.drawable.ease_default_avatar)
                .build();
        // The username must not be null, because it is trimmed. Loading is asynchronous, and the
        // view shows the default avatar until it ends.
        mImagerLoader.displayImage(ChatActivity.url + username.trim(), imageView, options);

    }
    /**
     * 通过用户名获取名称的方法
     */
    public static String setUserNick(String username,TextView usernickView){

        // Stays null when no view is passed, so nothing is fetched in that case.
        String nameshow = null;
        if(usernickView != null){
            EaseUser user = getUserInfo(username);
            // Blocks on an HTTP request; the result is then copied onto the provider's EaseUser
            // when one exists.
            nameshow = nameInfo(username);
            if(user != null){
                user.setNick(nameshow);
            }
        }
        return nameshow;
    }

    /**
     * Always queries the server. namemap only records the latest result per username, replacing
     * any earlier entry, and stores an empty string when the request fails.
     */
    public static String nameInfo(String username){
        if(namemap == null){
            namemap = new HashMap<String, String>();
        }
        String nickname = getNickName(username);
        if(namemap == null){
            namemap = new HashMap<String, String>();
        }
        namemap.put(username,nickname);
        return  nickname;
    }

    public static String getNickName(String username){
        String result = "";
        //http地址
        String serverURL = ChatActivity.nemeurl + username;
        HttpGet httpRequest =new HttpGet(serverURL);
        // Sends ChatActivity.cookie so the request carries the same cookie as the chat screen.
        httpRequest.setHeader("Cookie", ChatActivity.cookie);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // Only a 200 response yields text, and its whole body becomes the nickname. Any other
        // status, or a protocol or I/O error, leaves an empty string.
        try
        {
            //取得HttpResponse
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            //若状态码为200
            if (httpResponse.getStatusLine().getStatusCode() == 200)
            {
                //取出应答字串
                result = EntityUtils.toString(httpResponse.getEntity());
            }
            System.out.println("result = " + result );
        }catch(ClientProtocolException e){
            result = "";
        }catch(IOException e){
            result = "";
        }finally{
            // Runs in finally, so this client's connections are released on every path; each call
            // creates its own client.
            httpClient.getConnectionManager().shutdown();
        }

        return result;
    }

}
