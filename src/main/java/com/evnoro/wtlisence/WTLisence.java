/*
 * Binds to AuthService and forwards license activation requests through the binder it receives,
 * then turns result codes into display messages. The constructor starts the bind at once. authConn
 * stores the binder on connect and clears it on disconnect, so activation and actiongContinue
 * reach the service only after the asynchronous connection has completed. getInstance keeps one
 * shared instance built from the first Activity passed in.
 */
package com.evnoro.wtlisence;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dalbelia.idcard.AuthService;

import dalbelia.idcard.android.AuthParameterMessage;

public class WTLisence {

    /**
     * Shared instance created lazily by getInstance.
     */
    public static WTLisence wtlUtil = null;

    private Activity mContext;

    /**
     * Set and cleared only by authConn's callbacks; null until the service has connected.
     */
    private AuthService.authBinder airdcardbinder;

    public ServiceConnection authConn;

    public WTLisence(Activity context) {
        mContext = context;

        authConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                airdcardbinder = null;
            }
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                airdcardbinder = (AuthService.authBinder) service;
            }
        };
        startAuthService();
    }

    /**
     * Not synchronized; the first caller's Activity becomes the binding context, and later
     * callers' Activity arguments are ignored.
     */
    public static WTLisence getInstance(Activity context) {
        if (wtlUtil == null) {
            wtlUtil = new WTLisence(context);
        }
        return wtlUtil;
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed; the binder arrives later through authConn,
     * not before this method returns.
     */
    public void startAuthService() {
        Intent authIntent = new Intent(mContext, AuthService.class);
        mContext.bindService(authIntent, authConn, Service.BIND_AUTO_CREATE);
    }


    /**
     * Puts the serial in sn and returns the service's code, or -1 when any exception occurs,
     * including a binder that is still null before connection; codeToString maps -1 to a network
     * message.
     */
    public int activation(String lisence, String phoneNumber) {

        int ReturnAuthority = -1;
        try {
            AuthParameterMessage apm = new AuthParameterMessage();
            apm.sn = lisence;
            apm.phoneNumber = phoneNumber;
            ReturnAuthority = airdcardbinder.getIDCardAuth(apm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ReturnAuthority;
    }

    /**
     * Sets newSn rather than sn, and unlike activation lets exceptions propagate, so calling it
     * before the service connects throws.
     */
    public int actiongContinue(String lisence, String phoneNumber)
    {
        AuthParameterMessage apm = new AuthParameterMessage();
        apm.newSn = lisence;
        apm.phoneNumber = phoneNumber;
        return airdcardbinder.getIDCardAuth(apm);
    }

    public  void actionChangePhoneNumer(String lisence,String phoneNumber,String newPhoneNumber)
    {

    }

    /**
     * Maps service and client result codes to Chinese messages, for example 0 to a success message
     * and -10007, which CallWebService returns on a network failure, to a message saying the
     * server is not started; codes not listed give "".
     */
    public String codeToString(int code)
    {
        String result = "";
        switch (code) {
            case 0:
                result = "授权成功";
                break;
            case 100:
                result = "序列号不存在或失效";
                break;
            case 101:
                result = "序列号正在使用";
                break;
            case 102:
                result = "序列号过期";
                break;
            case 103:
                result = "序列号激活次数达到上限";
                break;
            case 104:
                result = "phoneNo正在使用（绑定的sno距离到期时间大于5天）";
                break;
            case 105:
                result = "Sno使用时间未到";
                break;
            case 106:
                result = "Sno过期（未激活）";
                break;
            case 107:
                result = "参数值长度不对（手机号，序列号）";
                break;
            case 108:
                result = "同一phoneNo不能替换";
                break;
            case -1:

                result = "网络出问题了";
                break;
            case -10001:

                result = "手机号等于空";
                break;
            case -10003:

                result = "新手机号等于空";

                break;
            case -10004:

                // 序列号等于空

                result = "序列号等于空";

                break;
            case -10005:

                // 未连接到服务器

                result = "未连接到服务器";

                break;
            case -10006:

                result = "获取激活码失败";
                break;
            case -10007:

                // 服务器未启动

                result = "服务器未启动";

                break;
            case -10013:

                result = "无法创建授权文件";

                break;
            case -10014:

                result = "激活操作异常";
                break;
            case -10016:

                result = "Authtype.lsc不存在识别证件类型";
                break;
            case -10012:

                result = "程序未授权";

                break;
            case -10015:

                result = "授权文件校验失败";
                break;
            case -20002:

                result = "修改手机号操作失败";
                break;
            case -20001:

                result = "起始时间大于系统时间";
                break;
            case -20000:

                result = "截止时间小于系统时间";
                break;
        }
        return result;
    }
}
