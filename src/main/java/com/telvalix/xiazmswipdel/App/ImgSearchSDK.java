/*
 * Scans the device's media store for JPEG and PNG images and keeps a database of their paths. It
 * also groups the images that still exist by parent folder, and can save a bitmap as a PNG in app
 * storage. findAllImg is the entry point. After a storage check, it runs the scan on a lazily
 * built thread pool. New rows go into the database through ImageBeanSqlUtil. Rows whose files are
 * gone are deleted, and the rest are grouped into a folder-to-paths map. The caller gets the
 * result through OnImgListener on a pool thread. A single eager instance holds the pool.
 */
package com.telvalix.xiazmswipdel.App;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;

import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.telvalix.xiazmswipdel.AD.MyApp;
import com.telvalix.xiazmswipdel.Bean.ImageBean;
import com.telvalix.xiazmswipdel.Bean.ImageBeanSqlUtil;
import com.telvalix.xiazmswipdel.Util.LogUtil;
import com.telvalix.xiazmswipdel.Util.TimeUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImgSearchSDK {

    private static final String TAG = "ImgSearchSDK";

    /**
     * Core size is CPU count minus one, clamped to 2..4: 8 CPUs give min(7,4)=4, and 2 CPUs give
     * min(1,4)=1, then max(2,1)=2.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * Threads beyond the core size are created only once the bounded queue is full, and the
     * executor ends such extra threads after 2000 ms idle.
     */
    private static final int MAXIMUM_POOL_SIZE = 255;
    /**
     * Created on the first findAllImg call that passes the storage check.
     */
    private ThreadPoolExecutor mExecutor;

    /**
     * Built when the class loads; getInstance always returns this one object.
     */
    private static final ImgSearchSDK ourInstance = new ImgSearchSDK();

    public static ImgSearchSDK getInstance() {
        return ourInstance;
    }

    private ImgSearchSDK() {

    }

    /**
     * On success both the list and the map are filled; on failure both are null.
     */
    public interface OnImgListener{
        void result(boolean success, List<ImageBean> imageBeanList, Map<String, Set<String>> map);
    }

    /**
     * Either hands the scan to the pool, or, without storage access, reports failure at once on
     * the caller's thread.
     */
    public void findAllImg(OnImgListener listener){

        if (YYPerUtils.hasSD()) {

            // The queue capacity equals the core size. This call submits one task, so it runs on a
            // core thread. The pool is made once and serves every later call.
            if (mExecutor == null) mExecutor = new ThreadPoolExecutor(
                    CORE_POOL_SIZE,
                    MAXIMUM_POOL_SIZE,
                    2000L,
                    TimeUnit.MILLISECONDS,
                    new ArrayBlockingQueue<Runnable>(CORE_POOL_SIZE)
            );

            LogUtil.d(TAG, "开始搜索列表");

            // The scan and the callback both run on a pool thread, so a listener that touches
            // views has to switch back to the main thread itself.
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {

                    LogUtil.d(TAG, "开始搜索：图片列表");

                    // Returns only images not already in the database, so repeat calls add only
                    // newly found files.
                    List<ImageBean> imageBeanList = getImgList(MyApp.getContext());//图片集合
                    if (imageBeanList != null){
                        ImageBeanSqlUtil.getInstance().addList(imageBeanList);
                    }

                    Map<String, Set<String>> parentMap = new HashMap<>();
                    // Reads back every stored row, including rows from earlier scans, so files
                    // that were deleted since can be pruned.
                    imageBeanList = ImageBeanSqlUtil.getInstance().searchAll();
                    for (ImageBean bean : imageBeanList){
                        // A row whose file is gone is removed from the database and left out of
                        // the folder map.
                        if (!new File(bean.getPath()).exists()){
                            ImageBeanSqlUtil.getInstance().delByID(bean.getPath());
                        } else {

                            String parentPath = bean.getParentPath();

                            Log.d(TAG, "parentPath:"+ parentPath);

                            // Paths are grouped by parent folder; a Set keeps a path once even if
                            // several rows share it.
                            if (!parentMap.containsKey(parentPath)) {//先添一个
                                Set<String> strings = new HashSet<>();
                                strings.add(bean.getPath());
                                parentMap.put(parentPath,strings);
                            } else {
                                Set<String> strings = parentMap.get(parentPath);
                                strings.add(bean.getPath());
                                parentMap.put(parentPath,strings);
                            }

                        }
                    }

                    // Queries again after the pruning, so the list passed on leaves out the rows
                    // just deleted.
                    if (listener != null)
                        listener.result(true,ImageBeanSqlUtil.getInstance().searchAll(),parentMap);
                }
            });



        } else {
            // This failure callback runs right away on the calling thread, not on the pool.
            if (listener != null)
                listener.result(false,null,null);
        }
    }

    //遍历本地图片
    private List<ImageBean> getImgList(Context context) {

        // Gathers only the rows not yet stored; an empty list means nothing new was found.
        List<ImageBean> imageBeanList = new ArrayList<>();

        //首先查询媒体数据库
        // Matches only image/jpeg or image/png, sorted by DATE_MODIFIED in ascending order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
        // A failure outside the per-row handling ends the loop early, but the rows collected so
        // far are still returned; finally closes the cursor either way.
        try {
            while (cursor.moveToNext()) {
                //获取图片的路径
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                LogUtil.d(TAG, "图片路径"+path);
                try {

                    File file = new File(path);

                    // File.length gives 0 for a missing or unreadable file, so such paths are
                    // skipped along with files of 0 or 1 byte.
                    if (file.length() <= 1){
                        continue;
                    }

                    //数据库里已有此路径就不存入
                    if (ImageBeanSqlUtil.getInstance().searchByID(path) != null){
                       continue;
                    }

                    List<String> tagList = new ArrayList<>();
                    // Each new image starts with one tag, "-".
                    tagList.add("-");

                   ImageBean bean = new ImageBean(null,
                            path,
                            file.getParent(),
                            file.getName(),
                            formatFileSize(file.length()),
                            "", TimeUtils.getCurrentTime(),
                           tagList,
                            false,
                            false
                ) ;

                    imageBeanList.add(bean);

                } catch (Exception e) {
                    // An exception on one row skips that row; the scan goes on with the rest.
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            cursor.close();
        }
        // The list is created before the loop, so this returns a list, never null, whenever it
        // returns.
        return imageBeanList;
    }

    /**
     * Picks the unit by size and formats it with two decimals: 512 gives 512.00B, 1536 gives
     * 1536/1024=1.50KB, and 1048576 gives 1.00MB.
     */
    private static String formatFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("0.00");
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = df.format((float) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format(fileS / 1024.0F) + "KB";
        } else {
            fileSizeString = df.format(fileS / 1024.0F / 1024.0F) + "MB";
        }
        return fileSizeString;
    }

    //Bitmp转PNG文件保存到APP文件
    private static String saveBitmpToAPPFile(Bitmap bitmp, String imgName) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The PNG bytes are built fully in memory before any file is opened.
            bitmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
            ByteArrayInputStream is = new
                    ByteArrayInputStream(baos.toByteArray());
            // ===保存到内置路径
            //这里大概保存在data/data/包名/目录，不再是根目录下
            File appDir = new File(MyApp.getContext().getFilesDir(), imgName
                    + ".png");// 新建一个文件
            // The folder and file are created only if the file is missing; an existing file is
            // overwritten by the stream below.
            if (!appDir.exists()) {// 不存在，就新建一个文件夹
                File file = new File(appDir.getParent());
                file.mkdirs();//生成的文件夹
                appDir.createNewFile();// 根据路径创建文件
            }
            FileOutputStream fos = new FileOutputStream(appDir);
            // Copies the PNG bytes 10 at a time into a second buffer; the bytes written match the
            // compressed output.
            byte[] buffer = new byte[10];
            ByteArrayOutputStream touchedBytes = new ByteArrayOutputStream();

            int numBytesRead = 0;
            while ((numBytesRead = is.read(buffer)) != -1) {
                touchedBytes.write(buffer, 0, numBytesRead);
            }
            // All the bytes go to disk in one write, after the copy finishes.
            fos.write(touchedBytes.toByteArray());

            touchedBytes.close();
            is.close();
            fos.flush();
            fos.close();
            return appDir.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
