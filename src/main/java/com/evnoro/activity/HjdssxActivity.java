/*
 * Lets the user pick one entry from the shared App.ssxlist code list and returns its name and code
 * to the caller. saveInDb builds newssxlist from that list, keeping only codes whose fifth and
 * sixth characters are not "00". When the passed DhBean already has a destination code, it also
 * keeps only codes sharing that code's first four characters, and the adapter is built on
 * newssxlist. Typing narrows the shown rows by name, the "全部" control rebuilds newssxlist without
 * the prefix limit, and a tap sends the chosen row back with the caller's row index.
 */
package com.evnoro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evnoro.adapter.TyAdapter;
import com.evnoro.app.App;
import com.evnoro.beans.DhBean;
import com.evnoro.beans.ZdBean;
import com.evnoro.db.SsxDBManager;
import com.evnoro.securitygxkdjd.R;
import com.evnoro.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class HjdssxActivity extends SCBaseActivity {

    private TextView tvback, tvsave, tvtitle;
    private ListView lvssx;
    private TyAdapter ssxadapter;
    private SsxDBManager ssxDBManager;
    private List<ZdBean> ssxlist = new ArrayList<ZdBean>();
    private List<ZdBean> newssxlist = new ArrayList<ZdBean>();
    private CustomProgressDialog progressDialog = null;
    private int flag = 0;
    private EditText etssxcx;
    private DhBean dhbean;
    private String jwcsdm;
    private String jwcs;
    private int aposition;
    /**
     * Used as the result code; HydxxActivity also expects it as the request code, so the picker
     * must be started with 2003 for its result to be applied there.
     */
    public static final int RESULTCODE = 2003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ssx_listview);
        ssxDBManager = new SsxDBManager(this);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        tvback = (TextView) findViewById(R.id.title_back);
        tvsave = (TextView) findViewById(R.id.title_bc);
        lvssx = (ListView) findViewById(R.id.mylist);
        tvtitle = (TextView) findViewById(R.id.title_zy);
        // getExtras() must be non-null and carry "position"; the value is echoed back unchanged so
        // the caller knows which of its rows to update.
        aposition = getIntent().getExtras().getInt("position");
        dhbean = (DhBean) getIntent().getSerializableExtra("bean");
        etssxcx = (EditText) findViewById(R.id.ssxcx_edit);
        etssxcx.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tvtitle.setText("寄往城市");
        tvsave.setText("全部");
        tvsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears and refills the same list the adapter was built on, dropping the
                // four-character prefix limit from saveInDb; any code shorter than six characters
                // would throw in substring here.
                newssxlist.clear();
                for (int i = 0; i < ssxlist.size(); i++) {
                    if (!ssxlist.get(i).getHylbdm().substring(4, 6)
                            .equals("00")) {
                        newssxlist.add(ssxlist.get(i));
                    }
                }
                ssxadapter.updateListView(newssxlist);
            }
        });
        saveInDb();
        tvback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HjdssxActivity.this.finish();
            }
        });
        lvssx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Reads from the adapter rather than newssxlist, because after filtering the
                // adapter may hold a separate list of copies whose positions differ.
                ZdBean zdBean = (ZdBean) ssxadapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("ssxmc", zdBean.getHylbmc());
                intent.putExtra("ssxdm", zdBean.getHylbdm());
                intent.putExtra("position", aposition);
                setResult(RESULTCODE, intent);
                finish();
            }
        });
    }

    /**
     * 按输入的名称过滤列表
     */
    private void filterData(String filterStr) {
        List<ZdBean> filterDateList = new ArrayList<ZdBean>();

        // An empty query shows newssxlist itself. Any other query builds fresh ZdBean copies
        // holding only name and code, using a case-sensitive substring match on the name.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = newssxlist;
        } else {
            filterDateList.clear();
            for (int i = 0; i < newssxlist.size(); i++) {
                ZdBean domain = newssxlist.get(i);
                if (domain.getHylbmc().contains(filterStr)) {
                    ZdBean domain2 = new ZdBean();
                    domain2.setHylbmc(domain.getHylbmc());
                    domain2.setHylbdm(domain.getHylbdm());
                    filterDateList.add(domain2);
                }
            }
        }
        ssxadapter.updateListView(filterDateList);
    }

    /**
     * 筛选区县（有寄往城市时只取该城市的）并显示列表
     */
    protected void saveInDb() {
        // Takes App.ssxlist by reference, so this activity reads the same list other code holds;
        // here it is only read and copied from, never modified.
        ssxlist = App.ssxlist;
        if (dhbean != null && dhbean.getJwcsdm() != null && !dhbean.getJwcsdm().equals("")) {
            jwcsdm = dhbean.getJwcsdm();
            // Example: destination code "320105" gives prefix "3201", so entry "320102" is kept
            // while "320100" (ends in "00") and "330102" (other prefix) are dropped. Both
            // substrings are four characters, so contains acts as equality.
            String cydm = jwcsdm.substring(0, 4);
            for (int i = 0; i < ssxlist.size(); i++) {
                if (ssxlist.get(i).getHylbdm().substring(0, 4).contains(cydm)
                        && !ssxlist.get(i).getHylbdm().substring(4, 6).equals("00")) {
                    newssxlist.add(ssxlist.get(i));
                }
            }
        }else{
            for (int i = 0; i < ssxlist.size(); i++) {
                if (!ssxlist.get(i).getHylbdm().substring(4, 6).equals("00")) {
                    newssxlist.add(ssxlist.get(i));
                }
            }
        }
        ssxadapter = new TyAdapter(HjdssxActivity.this, newssxlist);
        lvssx.setAdapter(ssxadapter);
    }
}
