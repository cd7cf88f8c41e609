/*
 * Edits a list of DhBean waybill rows and hands it back to the caller. Rows are added by starting
 * MipcaActivityCapture with request 20022 and turning each returned result into a new DhBean. When
 * HjdssxActivity answers, the destination code and name are written into the row at the returned
 * position. Both the back and save controls run check() and, only if every row passes, return
 * mList under "hydlist" with result code 10011.
 */
package com.evnoro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evnoro.adapter.DhListAdapter;
import com.evnoro.beans.DhBean;
import com.evnoro.beans.ZdBean;
import com.evnoro.db.SsxDBManager;
import com.evnoro.securitygxkdjd.R;
import com.evnoro.utils.DialogUtil;
import com.evnoro.utils.FileUtils;
import com.evnoro.utils.SpfsUtil;
import com.evnoro.utils.ToastUtils;
import com.evnoro.widget.CustomProgressDialog;
import com.ixvatro.library.log.LogUtil;

import htjd.app.zxing.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

//flag=0 是新增运单 flag=1 是编辑运单
public class HydxxActivity extends SCBaseActivity implements View.OnClickListener {
    private TextView tvback, tvsave, tvtitle;
    private ListView dhlist;
    private Button wcbtn;
    private DhListAdapter adapter;
    private String number, flag;
    private String picpath;
    private String wppicpath;
    private CustomProgressDialog progressDialog = null;
    private ArrayList<DhBean> mList = new ArrayList<DhBean>();
    public static int intentflag, RESULTCODE = 10011;
    private Context context;
    private List<ZdBean> ssxlist = new ArrayList<ZdBean>();
    private SsxDBManager ssxDBManager;
    byte[] databyte = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_hydxx);
        initview();
        context = this;
    }

    private void initview() {
        tvback = (TextView) findViewById(R.id.title_back);
        tvsave = (TextView) findViewById(R.id.title_bc);
        tvtitle = (TextView) findViewById(R.id.title_zy);
        tvtitle.setText("添加货运单信息");
        tvsave.setText("保存");
        dhlist = (ListView) findViewById(R.id.hydlist);
        wcbtn = (Button) findViewById(R.id.hydadd);
        // getExtras() must be non-null and hold "flag"; only "1" loads the passed list, otherwise
        // editing starts from an empty list.
        flag = getIntent().getExtras().getString("flag");
        ssxDBManager = new SsxDBManager(this);
        if ("1".equals(flag)) {
            // Replaces the field's empty list before the adapter is created, so the adapter and
            // mList share one list object.
            mList = (ArrayList<DhBean>) getIntent().getExtras().getSerializable(
                    "hydlist");
        }
        adapter = new DhListAdapter(HydxxActivity.this, mList);
        dhlist.setAdapter(adapter);
        tvsave.setOnClickListener(this);
        tvback.setOnClickListener(this);
        wcbtn.setOnClickListener(this);
    }

    /**
     * 验证每个运单的收件人联系电话和寄往地所在区县
     */
    private boolean check() {
        // Stops at the first failing row and toasts its kddh; an empty list passes and returns
        // true.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getSjrlxdh() == null || mList.get(i).getSjrlxdh().equals("")) {
                ToastUtils.showToast("运单号：" + mList.get(i).getKddh()
                        + "未添加收件人联系电话！");
                return false;
            }

            if (mList.get(i).getJwcsdm() == null || mList.get(i).getJwcsdm().equals("")) {
                ToastUtils.showToast("运单号：" + mList.get(i).getKddh()
                        + "请选择寄往地所在区县");
                return false;
            }

            // Codes must be at least six characters. A fifth and sixth pair containing "00", such
            // as "320100", is rejected the same way as a missing code, matching the entries
            // HjdssxActivity leaves out.
            if (mList.get(i).getJwcsdm().substring(4, 6).contains("00")) {
                ToastUtils.showToast("运单号：" + mList.get(i).getKddh()
                        + "请选择寄往地所在区县");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hydadd:
                Intent intent = new Intent(this, MipcaActivityCapture.class);
                startActivityForResult(intent, 20022);
                break;
            // Back does not leave without a result: it validates like save and stays on this
            // screen if any row fails.
            case R.id.title_back:
                if (check()) {
                    Intent intent2 = new Intent();
                    intent2.putExtra("hydlist", mList);
                    HydxxActivity.this.setResult(RESULTCODE, intent2);
                    HydxxActivity.this.finish();
                }
                break;
            case R.id.title_bc:
                if (check()) {
                    Intent intent2 = new Intent();
                    intent2.putExtra("hydlist", mList);
                    HydxxActivity.this.setResult(RESULTCODE, intent2);
                    HydxxActivity.this.finish();
                }
                break;
        }
    }

    /**
     * Deletes the row's picture file through FileUtils before removing the row; position must
     * index mList, and notifyDataSetChanged keeps the adapter, which shares mList, in step.
     */
    public void changecount(int position) {
        String picpfa = mList.get(position).getPicpath();
        FileUtils.deleteFileWithPath(picpfa);
        mList.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //  处理扫描结果（在界面上显示）
        if (requestCode == 20022 && resultCode == 20022) {
            // The scanner must also return result code 20022. Its "result", "picpath" and
            // "wppicpath" extras become a new row whose destination is left for the picker to
            // fill.
            number = data.getStringExtra("result");
            picpath = data.getStringExtra("picpath");
            wppicpath = data.getStringExtra("wppicpath");
            LogUtil.d("单号+路径", number + "+" + picpath);
            DhBean bean = new DhBean();
            bean.setKddh(number);
            bean.setPicpath(picpath);
            bean.setWppicpath(wppicpath);
            bean.setJwcsmc("");
            mList.add(bean);
            adapter.notifyDataSetChanged();

            // Offered after each successful scan, once the new row is already in the list.
            lookyindao();
        }

        // "position" is the row that opened the picker.
        if (requestCode == HjdssxActivity.RESULTCODE && resultCode == HjdssxActivity.RESULTCODE) {
            String ssxdm = data.getStringExtra("ssxdm");
            String ssxmc = data.getStringExtra("ssxmc");
            int position = data.getExtras().getInt("position");
            // Writes into the existing row object; the adapter reads the same list, so
            // notifyDataSetChanged is enough to show the change.
            mList.get(position).setJwcsdm(ssxdm);
            mList.get(position).setJwcsmc(ssxmc);
            adapter.notifyDataSetChanged();
        }
    }

    private void lookyindao() {
        // The guide dialog shows when getYindaoSPen is false, or when it is true and getTsIsOpen
        // is also true. Tapping the dialog's button sets the first flag to true, so from then on
        // getTsIsOpen alone decides.
        if (SpfsUtil.getYindaoSPen()) {
            if (SpfsUtil.getTsIsOpen()) {
                dialogshow();
            }

        } else {
            dialogshow();
        }
    }

    private void dialogshow() {
        DialogUtil.secondyd(HydxxActivity.this);
        DialogUtil.setviknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpfsUtil.setYindaoSPen(true);
                DialogUtil.winDialogSecond.dismiss();
            }
        });
    }

    private void startProgressDialog() {
        // Creates the dialog lazily and reuses it until stopProgressDialog clears the field, after
        // which the next start makes a new one.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage("正在获取城市...");
        }
        progressDialog.show();
    }

    private void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
