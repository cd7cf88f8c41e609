/*
 * Turns an OCR authorization return code into a user-visible toast through ToastUtils.showToast,
 * choosing the message with a single switch over exact int values. Zero shows a success message,
 * the listed negative codes and the positive code 20 show specific error texts, and any other
 * value falls to the default branch and shows nothing.
 */
package com.evnoro.utils;

/**
 * 按OCR授权返回码提示错误信息
 */
public class OcrErrorUtil {
    /**
     * Returns nothing and throws nothing of its own; the caller gets no result back, only the
     * toast, so it must still branch on the code itself to decide whether to continue.
     */
    public static void ocrerror(int ReturnAuthority){

        switch (ReturnAuthority)
        {
            // Zero shows a message on success too, so callers that pass every result here will
            // toast success as well.
            case 0:
                ToastUtils.showToast("成功");
                break;

            // Codes -1005 and -1008 concern the TF card authorization mode.
            case -1005:
                ToastUtils.showToast("TF卡授权模式下使用了非TF卡授权的动态库");
                break;
            case -1008:
                ToastUtils.showToast("未独到TF卡");
                break;

            // Codes -10004 to -10008 cover serial number and server activation failures.
            case -10004:
                ToastUtils.showToast("指定序列号为空");
                break;
            case -10005:
                ToastUtils.showToast("未连接到服务器");
                break;
            case -10006:
                ToastUtils.showToast("获取激活码失败或未连接到服务器");
                break;
            case -10007:
                ToastUtils.showToast("授权服务器无此序列号");
                break;
            case -10008:
                ToastUtils.showToast("序列号已使用");
                break;
            // 20 is the only positive error code handled; other positive values reach default and
            // show nothing.
            case 20:
                ToastUtils.showToast("所插TF中的license下license.dat授权文件未找到或不匹配或非TF卡授权模式下使用了TF卡模式动态库");
                break;

            // Codes -10012 to -10021 are not contiguous: -10019 and -10020 have no case and show
            // nothing.
            case -10012:
                ToastUtils.showToast("传进的授权文件路径为空或者默认根目录没有授权文件");
                break;
            case -10013:
                ToastUtils.showToast("无法创建授权文件或者创建失败");
                break;
            case -10014:
                ToastUtils.showToast("序列号线程出错或者激活码联网激活失败");
                break;
            case -10015:
                ToastUtils.showToast("激活码校验失败");
                break;
            case -10016:
                ToastUtils.showToast("所选的证件类型在authrype.1sc中不存在");
                break;
            case -10017:
                ToastUtils.showToast("该产品未授权");
                break;
            case -10018:
                ToastUtils.showToast("激活有效期过期");
                break;
            case -10021:
                ToastUtils.showToast("序列号超过使用时间");
                break;

            // 时间授权文件校验错误
            case -10100:
                ToastUtils.showToast("授权过期超过90天");
                break;
            case -10101:
                ToastUtils.showToast("授权产品类型不对");
                break;
            case -10102:
                ToastUtils.showToast("时间授权开发码不一致");
                break;
            case -10103:
                ToastUtils.showToast("时间授权文件不存在");
                break;
            case -10104:
                ToastUtils.showToast("创建新版时间授权授权初始化文件失败");
                break;
            case -10105:
                ToastUtils.showToast("新版授权文件解析错误");
                break;

            // 版本号授权文件校验错误
            case -10200:
                ToastUtils.showToast("版本号开发码不一致");
                break;
            case -10201:
                ToastUtils.showToast("版本号授权文件中没有对应程序代码号");
                break;
            case -10202:
                ToastUtils.showToast("版本号授权文件中版本号有错误");
                break;
            case -10203:
                ToastUtils.showToast("版本号授权文件中不含有识别证件的类型");
                break;
            case -10204:
                ToastUtils.showToast("版本号授权文件不存在");
                break;
            case -10205:
                ToastUtils.showToast("创建版本号授权初始化文件失败文件创建失败");
                break;
            case -10206:
                ToastUtils.showToast("解析版本号授权文件失败");
                break;

            // 手机相关错误
            case -10401:
                ToastUtils.showToast("开发码错误或找不到authmodel.1sc文件");
                break;
            case -10402:
                ToastUtils.showToast("设备型号未授权");
                break;
            // -10501 sits under the phone group but is the only code from the -105xx range.
            case -10501:
                ToastUtils.showToast("未检测到SIM卡");
                break;

            // The -106xx codes report mismatches between the license and this app's identity, such
            // as package name, project or company.
            case -10600:
                ToastUtils.showToast("其他错误");
                break;
            case -10601:
                ToastUtils.showToast("开发码错误");
                break;
            case -10602:
                ToastUtils.showToast("程序包名错误");
                break;
            case -10603:
                ToastUtils.showToast("截止时间过期");
                break;
            case -10604:
                ToastUtils.showToast("核心版本号错误");
                break;
            case -10605:
                ToastUtils.showToast("项目名称错误");
                break;
            case -10606:
                ToastUtils.showToast("公司名称错误");
                break;

            case -10901:
                ToastUtils.showToast("序列号授权截止日期过期");
                break;

            // Unmatched codes return silently, so adding a code means adding a case here.
            default:
                break;
        }
    }
}
