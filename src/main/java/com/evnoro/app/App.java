/*
 * Application subclass that prepares shared state when the process starts. onCreate creates the
 * scsbinlocal cache directory, initialises SpfsUtil, NetworkUtil, ToastUtils and the SsxDBManager,
 * loads the region dictionary through saveInDb, wipes two image directories and writes a fixed
 * project type preference. Static fields hold state read across the app: the login bean, the
 * dictionary list ssxlist, its DB manager and a cookie value. Activities registered with
 * addActivity are finished together by exitApplication before the process exits. saveInDb reads
 * ssxlist from the local database once a flag says it was saved; otherwise it downloads the
 * "dm_xzqh" dictionary and saves it in the background.
 */
package com.evnoro.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.evnoro.beans.LoginBean;
import com.evnoro.beans.ZdBean;
import com.evnoro.db.DBManager;
import com.evnoro.db.SsxDBManager;
import com.evnoro.net.BaseReq;
import com.evnoro.net.BaseResp;
import com.evnoro.net.HttpCallback;
import com.evnoro.net.HttpUtils;
import com.evnoro.net.req.SuperDictItemReq;
import com.evnoro.net.resp.DictItem;
import com.evnoro.net.resp.DictItemResp;
import com.evnoro.utils.SpfsUtil;
import com.evnoro.utils.ToastUtils;
import com.ixvatro.library.net.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class App extends Application {

    /**
     * Only getInstance assigns this; onCreate does not set it.
     */
    public static App app;
    public static int upLoadFlag;
    private Context context;
    public static LoginBean loginBean;
    /**
     * Activities registered through addActivity, finished in order by exitApplication.
     */
    private List<Activity> activityList = new LinkedList<Activity>();
    /**
     * PATH and wppath are deleted with their contents each time onCreate runs.
     */
    private String PATH = Environment.getExternalStorageDirectory().toString()
            + "/wtimage/";
    private String wppath = Environment.getExternalStorageDirectory()
            .toString() + "/SecurityGxkdjd/";
    private String scsbinlocal = Environment.getExternalStorageDirectory()
            .toString() + "/SecurityGxkdjdcache/scsbinlocal/";
    public static SsxDBManager ssxDBManager;
    /**
     * Filled by saveInDb, either replaced by the database query or appended to from the server
     * response.
     */
    public static List<ZdBean> ssxlist = new ArrayList<ZdBean>();
    public int versionUpdateFlag = 0;

    public static String cookieValue = null;

    public static final String fileSrcPath = Environment
            .getDataDirectory().getAbsolutePath()
            + "/data"
            + "/"
            + "com.evnoro.securitygxkdjd"
            + "/" + "databases";
    public static final String filedestPath = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/"
            + "kdxg";
    public static final String DB_PATH = Environment
            .getExternalStorageDirectory().toString() + "/SecurityGxkdjdcache";

    @Override
    public void onCreate() {
        context = this;
        // mkdirs also creates any missing parent directories.
        File file2 = new File(scsbinlocal);
        if (!file2.exists()) {
            file2.mkdirs();
        }
        File file = new File(PATH);
        File wpfile = new File(wppath);
        // SpfsUtil and ssxDBManager must be ready before saveInDb, which reads the saved flag and
        // may query the database.
        SpfsUtil.init(App.this);
        NetworkUtil.init(App.this);
        ToastUtils.init(App.this);
        ssxDBManager = new SsxDBManager(App.this);
        saveInDb();
        // Any images left under these two directories from an earlier run are removed at start.
        detelefile(file);
        detelefile(wpfile);
        // projectType is written as "11" on every start; commit writes synchronously.
        SharedPreferences sharedPreference = getSharedPreferences("projectTypes", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreference.edit();
        // 保存数据
        editor.putString("projectType", "11");
        editor.commit();// 提交修改


    }

    /**
     * Deletes recursively: children first, then the directory, since File.delete fails on a
     * directory that still has entries. A path that does not exist is ignored.
     */
    private void detelefile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            }
            if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    detelefile(files[i]);
                }
                file.delete();
            }
        } else {
            return;
        }
    }

    public static App getInstance() {
        if (null == app) {
            app = new App();
        }
        return app;
    }

    /**
     * Never returns null; an empty LoginBean is created on first use.
     */
    public static LoginBean getLoginBean() {
        if (null == loginBean) {
            loginBean = new LoginBean();
        }
        return loginBean;
    }

    /*
     * 添加Activity
     */
    public void addActivity(Activity ac) {
        activityList.add(ac);
    }



    /*
     * 结束所有的Activity进行应用退出
     */
    public void exitApplication() {
        // Every registered activity is finished before System.exit ends the process.
        for (int i = 0; i < activityList.size(); i++) {
            activityList.get(i).finish();
        }
        System.exit(0);

    }

    protected void saveInDb() {
        // The flag is set only after a successful download, so later starts read the list from the
        // database instead of the network.
        if (SpfsUtil.getSaveInDb()) {
            ssxlist = ssxDBManager.query();
        } else {
            SuperDictItemReq req = new SuperDictItemReq();
            req.setDict_code("dm_xzqh");
            HttpUtils.send(context, AppUrl.DICTURL, req, new DictItemResp(),
                    new HttpCallback() {

                        @Override
                        public void onResponse(BaseReq respone, BaseResp resp) {

                            DictItemResp dictresp = (DictItemResp) resp;
                            if (resp != null) {
                                final List<DictItem> list = dictresp.getData();
                                //查询返回成功
                                if (BaseResp.RESULT_OK == resp.getResultcode()) {
                                    for (DictItem dict : list) {
                                        ZdBean hylb = new ZdBean();
                                        // Items whose display name contains "1" are left out of
                                        // the list.
                                        if (!dict.getDisplay_name().contains("1")) {
                                            hylb.setHylbdm(dict.getFact_value());
                                            hylb.setHylbmc(dict.getDisplay_name());
                                            ssxlist.add(hylb);
                                        }
                                    }
                                    // Inserts run on a new thread inside one transaction on
                                    // DBManager.db, so they are committed together rather than one
                                    // by one.
                                    new Thread() {
                                        public void run() {

                                            DBManager.db.beginTransaction();

                                            for (int i = 0; i < ssxlist
                                                    .size(); i++) {
                                                ssxDBManager
                                                        .add(ssxlist.get(i));

                                            }
                                            // Without setTransactionSuccessful, endTransaction
                                            // rolls the inserts back.
                                            DBManager.db.setTransactionSuccessful();
                                            DBManager.db.endTransaction();
                                        }

                                    }.start();
                                    // The flag is set as soon as the thread starts, before the
                                    // inserts have finished.
                                    SpfsUtil.setSaveInDb(true);
                                } else if (resp.getResultcode() == BaseResp.RESULT_ERROR) {
                                    //提示查询失败原因
                                    ToastUtils.showToast(resp.getMessage());
                                } else if (resp.getResultcode() == BaseResp.RC_ERR) {
                                    //提示查询失败原因
                                    ToastUtils.showToast(resp.getMessage());
                                }
                            }
                        }
                    });
        }
    }
}
