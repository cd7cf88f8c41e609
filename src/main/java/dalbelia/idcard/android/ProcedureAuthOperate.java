/*
 * Decides whether the device is licensed and returns an int status code. getDalbeliaAuth first
 * tries the stored record through DalbeliaLSCOperateTools, checks it with CDKey and then checks
 * its date window; without a valid record it runs createDalbeliaLSCBySerialNumber on snTask and
 * blocks for the result. That method asks CallWebService for an activation string, checks it with
 * CDKey, clears the stored row and file, saves the new record and checks its date window. 0 means
 * valid, -20000 to -20002 are date outcomes, and the -100xx and 100 to 108 values report
 * activation failures or server replies.
 */
package dalbelia.idcard.android;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.ExecutionException;

public class ProcedureAuthOperate {

	private Context context;
	private Common common = new Common();
	/**
	 * Directory under the path from Common.getSDPath; its htjd.lsc file is deleted before a new
	 * record is saved.
	 */
	private String rootpath =common.getSDPath()+"/AndroidWT";
	/**
	 * Clears row 1, so CreateAuthFile then finds no stored value and inserts a fresh row.
	 */
	private String deleteDataSql="delete from htjd_lsc where _id=1";
	
	/**
	 * 在后台线程中按客户编码激活，只能执行一次。
	 */
	private AsyncTask snTask = new AsyncTask<String, Integer, Integer>() {

		// params must hold, in order, project type, serial number, phone number, new phone number
		// and server; any exception, a short array included, becomes -10014.
		protected Integer doInBackground(String... params) {
			Integer result;
			try {
				result = createDalbeliaLSCBySerialNumber(params[0], params[1],params[2], params[3],params[4]);
			} catch (UnsupportedEncodingException e) {
				result=-10014;
			} catch (Exception e) {
				result=-10014;
			}
			return result;
		}
	};

	
	public ProcedureAuthOperate(Context context) {
		this.context = context;
	}

	
	
	/**
	 * 获取授权信息
	 * @param projectTypeString 授权类型
	 * @param sn 设备客户编码
	 * @param newSn 设备新客户编码   可为null或""
	 * @param phoneNumber 手机号    不能为null或""
	 * @param newPhoneNumber 新手机号    可为null或""
	 */
	public int getDalbeliaAuth (String projectTypeString, String sn,String newSn, String phoneNumber, String newPhoneNumber) {
		
		// Delegates with an empty server string.
		return getDalbeliaAuth(projectTypeString, sn, newSn, phoneNumber, newPhoneNumber, "");
	}
	
	/**
	 * 获取授权信息(新)
	 * @param projectTypeString 授权类型
	 * @param sn 设备客户编码
	 * @param newSn 设备新客户编码   可为null或""
	 * @param phoneNumber 手机号    不能为null或""
	 * @param newPhoneNumber 新手机号    可为null或""
	 * @param server 指定激活服务器地址
	 */
	@SuppressWarnings("static-access")
	public int getDalbeliaAuth(String projectTypeString, String sn,
		String newSn, String phoneNumber, String newPhoneNumber, String server) {

		int ReturnAuthority = -1;
		
		CDKey cdKey = new CDKey();
		boolean fleg = false;// 激活码校验结果
		boolean jihuo = false;// 是否激活

		// ReadAuthFile and CreateAuthFile use the static context, so it is set before either runs.
		DalbeliaLSCOperateTools.setContext(context);
		DalbeliaLSCXMLInformation wlxi = null;
		
		// The stored record is read only when neither a new serial nor a new phone number is
		// given; supplying either forces online activation.
		if ((newPhoneNumber == null || newPhoneNumber.equals(""))&& (newSn == null || newSn.equals(""))) {
			wlxi = DalbeliaLSCOperateTools.ReadAuthFile();
		}
		
		if (wlxi != null) {
			// wlxi is non-null only when a record was read; checkjhm gets the stored phone number
			// with the fixed suffix appended, plus the stored Mno and Sno.
			fleg = cdKey.checkjhm(wlxi.phoneNumberString + "11111111111111",
					wlxi.mnoString, wlxi.snoString);
		}
		
		// 如果校验失败，则从网络提取授权，否则再校验有效期
		if (fleg) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String date = sdf.format(new java.util.Date());
			GregorianCalendar cal = new GregorianCalendar();
			GregorianCalendar cal1 = new GregorianCalendar();
			GregorianCalendar cal2 = new GregorianCalendar();
			try {
				cal.setTime(sdf.parse(date));
				cal1.setTime(sdf.parse(wlxi.startTimeStrings[0]));
				cal2.setTime(sdf.parse(wlxi.endTimeStrings[0]));
				// Day counts come from integer division of millisecond differences by 86,400,000.
				// With the end 3 days after today and the start 2 days before, the counts are 3
				// and 2, giving 0; an end equal to today gives 0 days and -20000; with a later
				// end, a start one day ahead gives -1 and -20001.
				if ((cal2.getTimeInMillis() - cal.getTimeInMillis())/ (24 * 60 * 60 * 1000) > 0	&& (cal.getTimeInMillis() - cal1.getTimeInMillis())/ (24 * 60 * 60 * 1000) >= 0) {
					ReturnAuthority = 0;
				}else if((cal2.getTimeInMillis() - cal.getTimeInMillis())/ (24 * 60 * 60 * 1000)<=0 ){
					ReturnAuthority=-20000;
				}else if((cal.getTimeInMillis() - cal1.getTimeInMillis())/ (24 * 60 * 60 * 1000)<0){
					ReturnAuthority=-20001;
				}
			} catch (Exception e) {
				// A missing or unparseable start or end date ends up here.
				ReturnAuthority=-20002;
			}
		} else {
			jihuo = true;
		}

		if (jihuo) {
			// A new serial takes precedence over the passed one; a serial that is null, empty or
			// the text "null" with no new serial gives -10004.
			if ((newSn != null && !newSn.equals("")) || (sn != null && !sn.equals("") && !sn.equals("null"))) {
				if (phoneNumber == null || phoneNumber.equals("")
						|| phoneNumber.equals("null")) {
					ReturnAuthority = -10001;
				} else {
					// Stays -10014 if waiting on the task is interrupted or the task fails.
					ReturnAuthority=-10014;
					try {
						if (newSn != null && !newSn.equals("")) {
							String[] snStrings={projectTypeString,newSn,phoneNumber, newPhoneNumber,server};
							snTask.execute(snStrings);
							// execute starts the background work and get blocks this thread until
							// the code comes back; both branches use the same snTask instance.
							ReturnAuthority=(Integer) snTask.get();
						}else{
							String[] snStrings={projectTypeString,sn,phoneNumber, newPhoneNumber,server};
							snTask.execute(snStrings);
							ReturnAuthority=(Integer) snTask.get();
						}
					}  catch (InterruptedException | ExecutionException e) {
					}
				}
			} else {
				ReturnAuthority=-10004;
			}
		}
		
		return ReturnAuthority;
	}

	/**
	 * 依据客户编号创建授权文件
	 * @param projectTypeString 授权类型
	 * @param sno 客户编码
	 * @param phoneNumber 手机号
	 * @param newPhoneNumber 新手机号
	 * @param server 指定激活服务器
	 * @throws UnsupportedEncodingException
	 * @throws Exception
	 */

	private int createDalbeliaLSCBySerialNumber(String projectTypeString,
			String sno, String phoneNumber, String newPhoneNumber, String server)
			throws UnsupportedEncodingException, Exception {
		
		int ReturnAuthority = -10011;
		String jhm = "";
		DalbeliaLSCXMLInformation wlxi = new DalbeliaLSCXMLInformation();
		wlxi.snoString = sno;
		wlxi.phoneNumberString = phoneNumber;
		
		try {
			// Without a new phone number one post fetches the activation string; with one, the
			// five-argument post runs first, and only its reply "0" leads to a second post under
			// the new number, while any other reply becomes jhm.
			if (newPhoneNumber == null || newPhoneNumber.equals("")) {
				jhm = CallWebService.post(sno, phoneNumber, projectTypeString, server);
			} else {
				String control = CallWebService.post(sno, phoneNumber, newPhoneNumber,projectTypeString, server);
				if (control != null && !control.equals("")
						&& control.equals("0")) {
					jhm = CallWebService.post(sno, newPhoneNumber, projectTypeString, server);
				} else {
					jhm = control;
				}
			}
		} catch (Exception e) {
			// jhm keeps its initial empty value here, so the check below replaces this code with
			// -10006.
			ReturnAuthority=-10005;
		}
		if (jhm == null || jhm.equals("")) {
			ReturnAuthority=-10006;
		} else {
			
			// Replies 100 to 108 and -10007 are returned as the same number.
			if (jhm.equals("100")) {
				ReturnAuthority=100;
			} else if (jhm.equals("101")) {
				ReturnAuthority=101;
			} else if (jhm.equals("102")) {
				ReturnAuthority=102;
			} else if (jhm.equals("103")) {
				ReturnAuthority=103;
			} else if (jhm.equals("104")) {
				ReturnAuthority=104;
			} else if (jhm.equals("105")) {
				ReturnAuthority=105;
			} else if (jhm.equals("106")) {
				ReturnAuthority=106;
			} else if (jhm.equals("107")) {
				ReturnAuthority=107;
			} else if (jhm.equals("108")) {
				ReturnAuthority=108;
			} else if (jhm.equals("-10007")) {
				ReturnAuthority=-10007;
			} else {
				try {
					// Any other reply is read as Mno#start#end: "M#S#E" gives Mno M, start [S] and
					// end [E]. Each date array becomes a single-element array, since its piece has
					// no # left to split on; fewer than three pieces throw and give -10015.
					String resultStrings[] = jhm.split("#");
					wlxi.mnoString = resultStrings[0];
					wlxi.startTimeStrings = resultStrings[1].split("#");
					wlxi.endTimeStrings = resultStrings[2].split("#");
					CDKey cdKey = new CDKey();
					boolean fleg=false;
					// With a new phone number, both the check and the stored record use it, so the
					// stored number is the one that was checked.
					if (newPhoneNumber != null && !newPhoneNumber.equals("")) {
						fleg = cdKey.checkjhm(newPhoneNumber+ "11111111111111", wlxi.mnoString, sno.toString());
						wlxi.phoneNumberString = newPhoneNumber;
					} else {
						fleg = cdKey.checkjhm(phoneNumber + "11111111111111",
								wlxi.mnoString, sno.toString());
					}
					System.out.println("fleg:"+fleg);
					if (fleg) {
						// Row 1 and the htjd.lsc file are cleared before the new record is saved.
						if ((newPhoneNumber != null && !newPhoneNumber.equals("")) || (sno != null && !sno.equals(""))) {
							SqliteHelperUtils sqliteHelperUtils = new SqliteHelperUtils(context,"htjd.db", 2);
							sqliteHelperUtils.executeData(deleteDataSql, null);

							File file = new File(rootpath+ "/htjd.lsc");
							
							if (file.exists()) {
								file.delete();
							}
						}
						
						if (DalbeliaLSCOperateTools.CreateAuthFile(wlxi)) {
							
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							String date = sdf.format(new java.util.Date());
							GregorianCalendar cal = new GregorianCalendar();
							GregorianCalendar cal1 = new GregorianCalendar();
							GregorianCalendar cal2 = new GregorianCalendar();
							cal.setTime(sdf.parse(date));
							cal1.setTime(sdf.parse(wlxi.startTimeStrings[0]));
							cal2.setTime(sdf.parse(wlxi.endTimeStrings[0]));
							// Same day-count window as in getDalbeliaAuth, applied to the dates
							// just received; a parse failure here reaches the catch below as
							// -10015.
							if ((cal2.getTimeInMillis() - cal.getTimeInMillis())/ (24 * 60 * 60 * 1000) > 0 && (cal.getTimeInMillis() - cal1.getTimeInMillis())/ (24 * 60 * 60 * 1000) >= 0) {
								ReturnAuthority=0;
							}else if((cal2.getTimeInMillis() - cal.getTimeInMillis())/ (24 * 60 * 60 * 1000)<=0 ){
								ReturnAuthority=-20000;
							}else if((cal.getTimeInMillis() - cal1.getTimeInMillis())/ (24 * 60 * 60 * 1000)<0){
								ReturnAuthority=-20001;
							}
							
						} else {
							// CreateAuthFile reported a failure to build or store the record.
							ReturnAuthority=-10013;
						}
					} else {
						ReturnAuthority=-10015;
					}
				} catch (Exception e) {
					ReturnAuthority=-10015;
				}
			}
		}
		return ReturnAuthority;
	}

}
