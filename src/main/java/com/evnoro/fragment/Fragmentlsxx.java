/*
 * Shows a paged list of history query records with pull-to-refresh at both ends, and shows a guide
 * dialog whenever the page becomes visible. Pulling down resets page to 1, and loadData replaces
 * the list. Pulling up raises page, and loadDataMore appends the next page. Both loaders send the
 * same QueryJdxxReq, built from the search fields. Those fields stay null until the search screen
 * returns through onActivityResult, and they apply from the next refresh on.
 */
package com.evnoro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnoro.activity.SearchJdxxActivivy;
import com.evnoro.adapter.HistoryListAdapter;
import com.evnoro.app.AppUrl;
import com.evnoro.beans.JdxxBean;
import com.evnoro.net.BaseReq;
import com.evnoro.net.BaseResp;
import com.evnoro.net.HttpCallback;
import com.evnoro.net.HttpUtils;
import com.evnoro.net.req.QueryJdxxReq;
import com.evnoro.net.resp.QureyJdxxResp;
import com.evnoro.securitygxkdjd.R;
import com.evnoro.utils.DialogUtil;
import com.evnoro.utils.SpfsUtil;
import com.evnoro.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class Fragmentlsxx extends Fragment{
	private View view;
	private PullToRefreshListView historyrefresh;
	/**
	 * Rows shown on screen; loadData clears and refills it on success, loadDataMore appends to it.
	 */
	private List<JdxxBean> list=new ArrayList<JdxxBean>();
	/**
	 * Holds only the page just received by loadDataMore, before it is appended to list.
	 */
	private List<JdxxBean> newlist=new ArrayList<JdxxBean>();
	private HistoryListAdapter adapter;
	private TextView back,save,title;
	/**
	 * One-based page number sent as pageno; pull-down resets it to 1, pull-up raises it, and a
	 * failed pull-up lowers it again.
	 */
	private int page = 1;
	private int pageSize = 20;
	/**
	 * Search filters returned by the search screen, null until a search comes back; each request
	 * passes them through as they are.
	 */
	private String jjrxm,jjrsfzh,jjrdh,sjrxm,sjrdh,ljsjks,ljsjjs;
	
	public Fragmentlsxx(){
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		//加载历史信息布局
		view=inflater.inflate(R.layout.historylist, null);
		initView();
		
		return view;
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) { // 当前Fragment可见时检查是否显示引导弹框
			lookyindao();
		}
	}
	/**
	 * Until the guide has been acknowledged (first flag false) the dialog always shows; after that
	 * it shows only while the second preference flag is on.
	 */
	private void lookyindao() {
		if(SpfsUtil.getYindaoTPen()){
			if(SpfsUtil.getTsIsOpen()){
				dialogshow();
			}
		}else{
			dialogshow();
		}
	}
	private void dialogshow() {
		//显示弹框
		DialogUtil.threeyd(getActivity());
		// Tapping the button records the acknowledgement, which switches lookyindao over to
		// checking the second flag.
		DialogUtil.threetviknow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SpfsUtil.setYindaoTPen(true);
				DialogUtil.winDialogThree.dismiss();
			}
		});
	}

	private void initView() {
		back=(TextView)view.findViewById(R.id.title_back);
		save=(TextView)view.findViewById(R.id.title_bc);
		title=(TextView)view.findViewById(R.id.title_zy);
		back.setVisibility(View.GONE);
		save.setText("搜索");
		title.setText("历史信息");
		
		historyrefresh=(PullToRefreshListView)view.findViewById(R.id.jdxxlist);
		adapter=new HistoryListAdapter(getActivity(), list);
		historyrefresh.setAdapter(adapter);

		// BOTH enables both gestures; loadDataMore narrows this to PULL_FROM_START once a page
		// comes back empty, and pull-down restores it.
		historyrefresh.setMode(Mode.BOTH);
		historyrefresh.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				historyrefresh.setMode(Mode.BOTH);
				page = 1;
				loadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page number is raised before the request and rolled back if the request fails.
				page += 1; 
				loadDataMore();
			}
		});
		
		save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getActivity(),SearchJdxxActivivy.class);
				// onActivityResult matches this request code and also requires result code 1000
				// before it reads the filters.
				startActivityForResult(intent, 1000);
			}
		});
	}
	protected void loadDataMore() {
		QueryJdxxReq req = new QueryJdxxReq();
		req.setPageno(String.valueOf(page));
		req.setPagesize(String.valueOf(pageSize));
		if(jjrxm==null){
			req.setSenderName(null);
		}else{
			req.setSenderName(jjrxm);
		}
		if(jjrsfzh==null){
			req.setSenderIdnum(null);
		}else{
			req.setSenderIdnum(jjrsfzh);
		}
		if(jjrdh==null){
			req.setSenderPhoneNumber(null);
		}else{
			req.setSenderPhoneNumber(jjrdh);
		}
		if(sjrxm==null){
			req.setAddresseeName(null);
		}else{
			req.setAddresseeName(sjrxm);
		}
		if(sjrdh==null){
			req.setAddresseePhoneNumber(null);
		}else{
			req.setAddresseePhoneNumber(sjrdh);
		}
		if(ljsjks==null){
			req.setCollectParcelTimeStart(null);
		}else{
			req.setCollectParcelTimeStart(ljsjks);
		}
		if(ljsjjs==null){
			req.setCollectParcelTimeEnd(null);
		}else{
			req.setCollectParcelTimeEnd(ljsjjs);
		}
		HttpUtils.send(getActivity(), AppUrl.JDXXQUERY, req, new QureyJdxxResp(),  new HttpCallback() {
					
					@Override
					public void onResponse(BaseReq req, BaseResp rep) {
						// Stops the refresh indicator first, so it ends whatever the outcome.
						historyrefresh.onRefreshComplete();
						// Rollback example: pull-up turns page 2 into 3; if this request fails,
						// page returns to 2, so the next pull-up asks for page 3 again. An empty
						// but successful page keeps its number.
						if (rep == null || rep.getResultcode() != BaseResp.RESULT_OK) {
							page -= 1;
						}
						if (rep != null) {
							if (rep.getResultcode() == BaseResp.RESULT_OK) {
								QureyJdxxResp response = (QureyJdxxResp) rep;
								// 只保留本页数据，避免重复追加之前的页
								newlist.clear();
								for (JdxxBean order : response.getData()) {
									newlist.add(order);
								}
								if (newlist == null || newlist.size() <= 0) {
									ToastUtils.showToast("暂无数据");
									// With no further rows, pull-up stays off until a pull-down
									// sets BOTH again and restarts from page 1.
									historyrefresh.setMode(Mode.PULL_FROM_START);
								} else {
									list.addAll(newlist);
									adapter.notifyDataSetChanged();
								}
							} else if (rep.getResultcode() == BaseResp.RESULT_ERROR) {
								// A null message makes contains throw, and the catch then shows a
								// generic query-failed text. One specific server text is replaced
								// by a prompt to log in again.
								try {
									
									if (rep.getMessage().contains("未登录且一体机编码为空")) {
										ToastUtils.showToast("您的号码在其他地方登录，请重新登录！");
										
									} else {
										ToastUtils.showToast(rep.getMessage());
									}
								} catch (Exception e) {
									ToastUtils.showToast("查询出错了，请重新查询");
								}
							} else if (rep.getResultcode() == BaseResp.RC_ERR) {
								ToastUtils.showToast(rep.getMessage());
							}
						} else {
							ToastUtils.showToast("网络传输失败,请检测网络设置！");
						}
					}

				});
	}


	/**
	 * Loads page `page`, which is 1 after a pull-down. Unlike loadDataMore, it does not roll page
	 * back on failure, and the earlier rows stay in place because list is cleared only on success.
	 */
	private void loadData() {
		
		QueryJdxxReq req = new QueryJdxxReq();
		req.setPageno(String.valueOf(page));
		req.setPagesize(String.valueOf(pageSize));
		if(jjrxm==null){
			req.setSenderName(null);
		}else{
			req.setSenderName(jjrxm);
		}
		if(jjrsfzh==null){
			req.setSenderIdnum(null);
		}else{
			req.setSenderIdnum(jjrsfzh);
		}
		if(jjrdh==null){
			req.setSenderPhoneNumber(null);
		}else{
			req.setSenderPhoneNumber(jjrdh);
		}
		if(sjrxm==null){
			req.setAddresseeName(null);
		}else{
			req.setAddresseeName(sjrxm);
		}
		if(sjrdh==null){
			req.setAddresseePhoneNumber(null);
		}else{
			req.setAddresseePhoneNumber(sjrdh);
		}
		if(ljsjks==null){
			req.setCollectParcelTimeStart(null);
		}else{
			req.setCollectParcelTimeStart(ljsjks);
		}
		if(ljsjjs==null){
			req.setCollectParcelTimeEnd(null);
		}else{
			req.setCollectParcelTimeEnd(ljsjjs);
		}
		HttpUtils.send(getActivity(), AppUrl.JDXXQUERY, req, new QureyJdxxResp(),
				new HttpCallback() {
					
					@Override
					public void onResponse(BaseReq req, BaseResp rep) {
						historyrefresh.onRefreshComplete();
						if (rep != null) {
							if (rep.getResultcode() == BaseResp.RESULT_OK) {
								QureyJdxxResp response = (QureyJdxxResp) rep;
								list.clear();
								for (JdxxBean order : response.getData()) {
									list.add(order);
								}
								if (list == null || list.size() <= 0) {
									ToastUtils.showToast("暂无数据");
									adapter.notifyDataSetChanged();
								} else {
									// A non-empty first page gets a fresh adapter over list; the
									// empty case only notifies the existing adapter, so the
									// cleared rows disappear.
									adapter = new HistoryListAdapter(getActivity(),list);
									historyrefresh.setAdapter(adapter);
								}
							} else if (rep.getResultcode() == BaseResp.RESULT_ERROR) {
								try {
									
									if (rep.getMessage().contains("未登录且一体机编码为空")) {
										ToastUtils.showToast("您的号码在其他地方登录，请重新登录！");
									} else {
										ToastUtils.showToast(rep.getMessage());
									}
								} catch (Exception e) {
									ToastUtils.showToast("查询出错了，请重新查询");
								}
							} else if (rep.getResultcode() == BaseResp.RC_ERR) {
								ToastUtils.showToast(rep.getMessage());
							}
						} else {
							ToastUtils.showToast("网络传输失败,请检测网络设置！");
						}
					}
				});
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 1000, so a search that returns anything else keeps the previous
		// filters. Nothing reloads here; the new filters take effect on the next pull.
		if(requestCode==1000&&resultCode==1000){
		 jjrxm=data.getStringExtra("jjrxm");
		 jjrsfzh=data.getStringExtra("jjrsfzh");
		 jjrdh=data.getStringExtra("jjrdh");
		 sjrxm=data.getStringExtra("sjrxm");
		 sjrdh=data.getStringExtra("sjrdh");
		 ljsjks=data.getStringExtra("ljsjks");
		 ljsjjs= data.getStringExtra("ljsjjs");
		}
	}
	/* 
	        * 首次进入程序刷新列表 自动刷新 
	        */
	public void refreshList() { 
	// 首次刷新 
	if (list.isEmpty()) { 
			// Runs only while list has no rows, so a list that is already loaded is not refreshed
			// again.
			historyrefresh.setRefreshing();
	   }
	}
}
