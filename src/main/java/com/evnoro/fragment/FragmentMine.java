/*
 * Builds the mine page: the shared title bar hides title_back and title_bc, the guide switch icon
 * mirrors the stored flag, and all seven rows route to one onClick. That handler opens screens,
 * starts the version check, flips the guide flag, broadcasts the offline-upload action, or logs
 * out.
 */
package com.evnoro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoro.activity.GywmActivity;
import com.evnoro.activity.LoginActivity;
import com.evnoro.activity.MainActivity;
import com.evnoro.activity.WdzlActivity;
import com.evnoro.activity.XgmmActivity;
import com.evnoro.securitygxkdjd.R;
import com.evnoro.utils.SpfsUtil;

/**
 * 第三页 我的
 */
public class FragmentMine extends Fragment implements View.OnClickListener {

	private View view;
	private ImageView ivyindao;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mine, null);
		view.findViewById(R.id.title_back).setVisibility(View.GONE);
		view.findViewById(R.id.title_bc).setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.title_zy)).setText("我的");
		ivyindao = (ImageView) view.findViewById(R.id.ming_iv_yindao);
		// Read from SpfsUtil each time the view is made, so the icon matches the stored flag.
		showYindao();
		int[] rows = { R.id.mine_wdzl, R.id.mine_xgmm, R.id.mine_jcgx, R.id.mine_yindao,
				R.id.mine_lxsc, R.id.mine_gywm, R.id.mine_tc };
		for (int id : rows) {
			view.findViewById(id).setOnClickListener(this);
		}
		return view;
	}

	private void showYindao() {
		ivyindao.setImageResource(SpfsUtil.getTsIsOpen() ? R.drawable.switch_on : R.drawable.switch_off);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 我的资料
		case R.id.mine_wdzl:
			startActivity(new Intent(getActivity(), WdzlActivity.class));
			break;
		// 修改密码
		case R.id.mine_xgmm:
			startActivity(new Intent(getActivity(), XgmmActivity.class));
			break;
		// 检查更新
		case R.id.mine_jcgx:
			MainActivity.doUpdateVersion("1");
			break;
		// 引导提示开关
		case R.id.mine_yindao:
			// Stores the flipped flag first, then redraws the icon from the stored value, so the
			// two cannot disagree.
			SpfsUtil.setTsIsOpen(!SpfsUtil.getTsIsOpen());
			showYindao();
			break;
		// 离线数据上传
		case R.id.mine_lxsc:
			// Only sends the broadcast; nothing here waits for or reports the upload.
			getActivity().sendBroadcast(new Intent("com.evnoro.offlinemessage"));
			break;
		// 关于我们
		case R.id.mine_gywm:
			startActivity(new Intent(getActivity(), GywmActivity.class));
			break;
		// 退出登录
		case R.id.mine_tc:
			// The login flag is cleared before LoginActivity starts, and finish closes the hosting
			// activity, so Back does not return to it.
			SpfsUtil.setIsLogin(false);
			startActivity(new Intent(getActivity(), LoginActivity.class));
			getActivity().finish();
			break;
		}
	}
}
