/*
 * Lets the user pick one numeric code from twenty radio buttons and saves it to idcard.cfg in an
 * AndroidWT folder under the path from Common.getSDPath(). onCreate reads that file with readtxt,
 * parses the leading code with String2Int and checks the matching button. The save button rebuilds
 * the record from the checked button and rewrites the file through StringBufferDemo. Both sides
 * rely on one record format: the code, the separator ==##, then END. The activity finishes itself
 * whenever it is stopped.
 */
package dalbelia.idcard.android;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import com.evnoro.securitygxkdjd.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class IDCardCfg extends Activity {
	private static final String TAG = "IDCardCfg";
	/**
	 * Buttons 1 to 16 stand for codes 1 to 16, and buttons 17 to 20 for 1100, 1000, 1003 and 1004;
	 * loading and saving must keep this same mapping.
	 */
	private RadioButton radiobutcardtype1 = null;
	private RadioButton radiobutcardtype2 = null;
	private RadioButton radiobutcardtype3 = null;
	private RadioButton radiobutcardtype4 = null;
	private RadioButton radiobutcardtype5 = null;
	private RadioButton radiobutcardtype6 = null;
	private RadioButton radiobutcardtype7 = null;
	private RadioButton radiobutcardtype8 = null;
	private RadioButton radiobutcardtype9 = null;
	private RadioButton radiobutcardtype10 = null;
	private RadioButton radiobutcardtype11 = null;
	private RadioButton radiobutcardtype12 = null;
	private RadioButton radiobutcardtype13 = null;
	private RadioButton radiobutcardtype14 = null;
	private RadioButton radiobutcardtype15 = null;
	private RadioButton radiobutcardtype16 = null;
	private RadioButton radiobutcardtype17 = null;
	private RadioButton radiobutcardtype18 = null;
	private RadioButton radiobutcardtype19 = null;
	private RadioButton radiobutcardtype20 = null;
	/**
	 * mbutlog saves the selection, returnbutlog has an empty handler, and butclose finishes the
	 * activity.
	 */
	private Button mbutlog;
	private Button returnbutlog;
	private Button butclose;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The window feature has to be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.cylxr);

		radiobutcardtype1 = (RadioButton) findViewById(R.string.xxcj_jjrmz);
		radiobutcardtype2 = (RadioButton) findViewById(R.string.xxcj_jjrxb);
		radiobutcardtype3 = (RadioButton) findViewById(R.string.xxcj_jjrsfzh);
		radiobutcardtype4 = (RadioButton) findViewById(R.string.xxcj_jjrhjdz);
		radiobutcardtype5 = (RadioButton) findViewById(R.string.xxcj_jjrxjdz);
		radiobutcardtype6 = (RadioButton) findViewById(R.string.xxcj_jjrlxdh);
		radiobutcardtype7 = (RadioButton) findViewById(R.string.xxcj_sjrxx);
		radiobutcardtype8 = (RadioButton) findViewById(R.string.xxcj_sjrxm);
		radiobutcardtype9 = (RadioButton) findViewById(R.string.xxcj_sjrlxdh);
		radiobutcardtype10 = (RadioButton) findViewById(R.string.xxcj_sjrdz);
		radiobutcardtype11 = (RadioButton) findViewById(R.string.xxcj_jdplx);
		radiobutcardtype12 = (RadioButton) findViewById(R.string.xxcj_wpzp);
		radiobutcardtype13 = (RadioButton) findViewById(R.string.tc);
		radiobutcardtype14 = (RadioButton) findViewById(R.string.set_ytjbm);
		radiobutcardtype15 = (RadioButton) findViewById(R.string.set_jcgx);
		radiobutcardtype16 = (RadioButton) findViewById(R.string.dqbb);
		radiobutcardtype17 = (RadioButton) findViewById(R.string.gywm);
		radiobutcardtype18 = (RadioButton) findViewById(R.string.mine_wdzl);
		radiobutcardtype19 = (RadioButton) findViewById(R.string.wdzl_szwd);
		radiobutcardtype20 = (RadioButton) findViewById(R.string.wdzl_kdgs);

		// Stays 0 when the file is missing, unreadable or malformed; 0 matches no button, so
		// nothing starts checked.
		int  nmodelID = 0;
		String cfg_file = "";

		// A read failure is only printed, so cfg_file stays empty and parsing below falls through
		// to code 0.
		try {
			cfg_file = readtxt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Tracing the split: "1100==##END" gives ["1100","END"], so button 17 gets checked. An
		// empty string gives [""] of length 1 and is skipped. "==##END" gives ["","END"], and
		// String2Int("") returns 0.
		String[] sArray = cfg_file.split("==##");
		if (sArray != null && sArray.length >= 2) {
			nmodelID = String2Int(sArray[0]);
		}
		// These are separate ifs, but since nmodelID holds a single value, at most one button gets
		// checked.
		if (nmodelID == 1)
			radiobutcardtype1.setChecked(true);
		if (nmodelID == 2)
			radiobutcardtype2.setChecked(true);
		if (nmodelID == 3)
			radiobutcardtype3.setChecked(true);
		if (nmodelID == 4)
			radiobutcardtype4.setChecked(true);
		if (nmodelID == 5)
			radiobutcardtype5.setChecked(true);
		if (nmodelID == 6)
			radiobutcardtype6.setChecked(true);
		if (nmodelID == 7)
			radiobutcardtype7.setChecked(true);
		if (nmodelID == 8)
			radiobutcardtype8.setChecked(true);
		if (nmodelID == 9)
			radiobutcardtype9.setChecked(true);
		if (nmodelID == 10)
			radiobutcardtype10.setChecked(true);
		if (nmodelID == 11)
			radiobutcardtype11.setChecked(true);
		if (nmodelID == 12)
			radiobutcardtype12.setChecked(true);
		if (nmodelID == 13)
			radiobutcardtype13.setChecked(true);
		if (nmodelID == 14)
			radiobutcardtype14.setChecked(true);
		if (nmodelID == 15)
			radiobutcardtype15.setChecked(true);
		if (nmodelID == 16)
			radiobutcardtype16.setChecked(true);
		if (nmodelID == 1100)
			radiobutcardtype17.setChecked(true);

		if (nmodelID == 1000)
			radiobutcardtype18.setChecked(true);
		if (nmodelID == 1003)
			radiobutcardtype19.setChecked(true);
		if (nmodelID == 1004)
			radiobutcardtype20.setChecked(true);
		
		
		mbutlog = (Button) findViewById(R.string.xgmm_yhm);
		mbutlog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The else-if chain keeps only the first checked button in button order. With none
				// checked the code is empty, the saved record becomes "==##END", and that reloads
				// as 0.
				String strtypeselected = "";
				if (radiobutcardtype1.isChecked())
					strtypeselected += "1";
				else if (radiobutcardtype2.isChecked())
					strtypeselected += "2";
				else if (radiobutcardtype3.isChecked())
					strtypeselected += "3";
				else if (radiobutcardtype4.isChecked())
					strtypeselected += "4";
				else if (radiobutcardtype5.isChecked())
					strtypeselected += "5";
				else if (radiobutcardtype6.isChecked())
					strtypeselected += "6";
				else if (radiobutcardtype7.isChecked())
					strtypeselected += "7";
				else if (radiobutcardtype8.isChecked())
					strtypeselected += "8";
				else if (radiobutcardtype9.isChecked())
					strtypeselected += "9";
				else if (radiobutcardtype10.isChecked())
					strtypeselected += "10";
				else if (radiobutcardtype11.isChecked())
					strtypeselected += "11";
				else if (radiobutcardtype12.isChecked())
					strtypeselected += "12";
				else if (radiobutcardtype13.isChecked())
					strtypeselected += "13";
				else if (radiobutcardtype14.isChecked())
					strtypeselected += "14";
				else if (radiobutcardtype15.isChecked())
					strtypeselected += "15";
				else if (radiobutcardtype16.isChecked())
					strtypeselected += "16";
				else if (radiobutcardtype17.isChecked())
					strtypeselected += "1100";
				else if (radiobutcardtype18.isChecked())
					strtypeselected += "1000";
				else if (radiobutcardtype19.isChecked())
					strtypeselected += "1003";
				else if (radiobutcardtype20.isChecked())
					strtypeselected += "1004";
				// For example, button 5 produces the record "5==##END", and button 18 produces
				// "1000==##END".
				String cfg_file = "";
				cfg_file = cfg_file + strtypeselected + "==##";
				cfg_file = cfg_file + "END";
				boolean bret = false;
				try {
					// A false return, meaning no storage path, and an IOException both end in the
					// failure toast.
					bret = StringBufferDemo(cfg_file);
					if (bret == true)
						Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(getApplicationContext(), "设置失败", Toast.LENGTH_SHORT).show();
					
				} catch (IOException e) {
					Toast.makeText(getApplicationContext(), "设置失败", Toast.LENGTH_SHORT).show();
				}
			}
		});

		returnbutlog = (Button) findViewById(R.string.xgmm_ymm);
		returnbutlog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});

		butclose = (Button) findViewById(R.string.xgmm_xmm);
		butclose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				IDCardCfg.this.finish();
			}
		});

	}

	/**
	 * Returns false without touching storage when getSDPath gives null or empty. Otherwise it
	 * creates the AndroidWT directory if needed, replaces idcard.cfg, writes cfg_file as UTF-8 and
	 * returns true. An IOException from creating, opening or writing the file propagates to the
	 * caller.
	 */
	public boolean StringBufferDemo(String cfg_file) throws IOException
	{
		Common common = new Common();
		boolean bret = true;
		String sdpath = common.getSDPath();
		if(sdpath==null || sdpath.equals(""))
			return false;
		else {
			sdpath = sdpath + "/AndroidWT";
		}
			
 	    StringBuffer sbBuffer = new StringBuffer();  
 	    
 	    File dir = new File(sdpath);
		if (dir.exists() == false)
			dir.mkdirs();
 	    
 	    // The old file is deleted first because the stream below opens in append mode. Without the
 	    // delete, the new record would follow the old one, and readtxt would join them so the old
 	    // code parses first.
 	    File filename = new File(sdpath + "/idcard.cfg");
 	    if (filename.exists())
 	    	filename.delete();
 	    if (filename.exists() == false)
 	    	filename.createNewFile();
    	FileOutputStream fos  = new FileOutputStream(filename,true);  
    	// count starts at 1, so the loop body runs exactly once and writes cfg_file a single time.
    	int count =1;
    	while(count>0)  
    	{  
    	sbBuffer.append(cfg_file); 
    	fos.write(sbBuffer.toString().getBytes("utf-8"));
    	count--;  
    	} 
    	fos.close(); 
		
		return bret;
	}
	
	
	/**
	 * Returns 0 for null, empty or non-numeric input, because the parse exception is caught and
	 * printed. A stored 0 therefore looks the same as bad data.
	 */
	public int String2Int(String S) {
		int nRet = 0;
		if (S == null || S.equals(""))
			return nRet;
		try {
			nRet = Integer.parseInt(S);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nRet;
	}
		
	/**
	 * Returns the whole of idcard.cfg with line breaks dropped, since readLine strips terminators
	 * and the lines are concatenated. It returns an empty string when there is no storage path or
	 * no file, so a trailing newline does not change the parsed code.
	 */
	public String readtxt() throws IOException{
		String ret = "";
		Common common = new Common();
		String sdpath = common.getSDPath();
		if(sdpath==null || sdpath.equals(""))
			return ret;
		else {
			sdpath = sdpath + "/AndroidWT/idcard.cfg";
		}
	    
    	File file = new File(sdpath);
    	if(file.exists()){
    		FileReader fileReader = new FileReader(sdpath);
    		BufferedReader br = new BufferedReader(fileReader);
    		String str = "";
    		String str1 = null;
    		str1 = br.readLine();
    		while (str1 != null) {
			str += str1;
    		str1 = br.readLine();
    		}
    		br.close();
    		fileReader.close();
    		ret = str;
    	}
		return ret;
	}
	
    /**
     * Finishing on stop means leaving this screen closes it. Coming back creates it anew and
     * rereads the file.
     */
    @Override
    protected void onStop()
    {
		super.onStop();
		finish();
  	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Checks the orientation of the screen
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
		}
	}
}
