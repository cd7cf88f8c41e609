/*
 * Shows a read-only detail screen for one record handed over in the launching Intent as a
 * serialized JdxxBean under the extra "lsxx". onCreate inflates the layout and then initView does
 * the rest. initView finds the views, hides the save button and several icons, and disables every
 * edit field. It then copies the bean's values into those fields, turning the sex and item-type
 * codes into display labels. The back text closes the activity.
 */
package com.evnoro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnoro.beans.JdxxBean;
import com.evnoro.cache.ImageLoader;
import com.evnoro.securitygxkdjd.R;
import com.evnoro.utils.MZUtil;

public class JdxxActivity extends SCBaseActivity{

	private TextView tvback;
	private TextView tvsave;
	private TextView tvtitle;

	private RelativeLayout rlwpzp;


	private EditText etjjrxm;
	private EditText etjjrxb;
	private EditText etjjrmz;
	private EditText etjjrsfzh;
	private EditText etjjrhjdz;
	private EditText tvkddh;
	private TextView tvjdplx;
	private TextView tvcsrq;
	private TextView tvjtcsrq;
	private TextView tvjtjdplx;

	private ImageView ivjjrxx;
	private ImageView ivdhsm;

	private ImageView ivwpzp;
	private ImageView ivjjrzp;

	private ImageLoader mImageLoader;

	private RelativeLayout rljdplx;

	private String wpzpid;// 物品照片ID
	private String jjrzpid;// 寄件人照片ID

	private String jjrzptype;// 寄件人照片文件类型
	private String wpzptype;// 物品照片文件类型
	private String jjplxdm;

	private JdxxBean jdxxBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragmentxxcj);
		initView();

	}

	private void initView() {

		tvback = (TextView) findViewById(R.id.title_back);
		tvsave = (TextView) findViewById(R.id.title_bc);
		tvtitle = (TextView) findViewById(R.id.title_zy);
		// The same layout serves entry screens, so the save action and the icons hidden below are
		// removed to leave the screen display-only.
		tvsave.setVisibility(View.GONE);
		tvtitle.setText("详细信息");
		mImageLoader = new ImageLoader(this);

		etjjrxm = (EditText) findViewById(R.id.xxcj_jjrxm);
		etjjrxb = (EditText) findViewById(R.id.xxcj_jjrxb);
		etjjrmz = (EditText) findViewById(R.id.xxcj_jjrmz);
		etjjrsfzh = (EditText) findViewById(R.id.xxcj_jjrsfzh);
		etjjrhjdz = (EditText) findViewById(R.id.xxcj_jjrhjdz);
		tvjdplx = (TextView) findViewById(R.id.xxcj_jdplx);
		tvcsrq = (TextView) findViewById(R.id.xxcj_jjrcsrq);
		rljdplx = (RelativeLayout) findViewById(R.id.xxcj_jdplxlayout);

		// Precondition: the caller must put a JdxxBean under "lsxx", because the lines below call
		// its getters directly.
		jdxxBean = (JdxxBean) getIntent().getSerializableExtra("lsxx");

		ivjjrzp = (ImageView) findViewById(R.id.xxcj_jjrzp);
		ivjjrxx = (ImageView) findViewById(R.id.xxcj_jjrxx);
		tvkddh = (EditText) findViewById(R.id.xxcj_kddh);
		ivdhsm = (ImageView) findViewById(R.id.xxcj_sjrxx);
		ivdhsm.setVisibility(View.GONE);
		ivjjrxx.setVisibility(View.GONE);

		tvjtcsrq = (TextView) findViewById(R.id.xxcjjt_csrq);
		tvjtjdplx = (TextView) findViewById(R.id.xxcjjt_jdpxl);
		tvjtcsrq.setVisibility(View.GONE);
		tvjtjdplx.setVisibility(View.GONE);

		// Disabling the fields keeps the shown values from being edited while the text stays
		// visible.
		tvkddh.setEnabled(false);
		etjjrxm.setEnabled(false);
		etjjrxb.setEnabled(false);
		etjjrmz.setEnabled(false);
		etjjrsfzh.setEnabled(false);
		etjjrhjdz.setEnabled(false);

		// 填充数据
		tvkddh.setText(jdxxBean.getDeliveryOrderNumber());
		etjjrxm.setText(jdxxBean.getSenderName());
		// Only the exact string "1" gives 男 (male); any other value, null included, shows 女.
		if ("1".equals(jdxxBean.getSenderSex())) {
			etjjrxb.setText("男");
		} else {
			etjjrxb.setText("女");
		}
		jjplxdm = jdxxBean.getDeliveryItemType();
		// Codes "01" to "11" each map to one item-type label; an unknown or null code leaves
		// tvjdplx with whatever text the layout gave it.
		if ("01".equals(jjplxdm)) {
			tvjdplx.setText("信函");
		} else if ("05".equals(jjplxdm)) {
			tvjdplx.setText("电子产品");
		} else if ("06".equals(jjplxdm)) {
			tvjdplx.setText("食品");
		} else if ("02".equals(jjplxdm)) {
			tvjdplx.setText("公文");
		} else if ("03".equals(jjplxdm)) {
			tvjdplx.setText("证件");
		} else if ("04".equals(jjplxdm)) {
			tvjdplx.setText("票据");
		} else if ("07".equals(jjplxdm)) {
			tvjdplx.setText("服装丝织");
		} else if ("08".equals(jjplxdm)) {
			tvjdplx.setText("药品");
		} else if ("09".equals(jjplxdm)) {
			tvjdplx.setText("音像制品");
		} else if ("10".equals(jjplxdm)) {
			tvjdplx.setText("书报类");
		} else if ("11".equals(jjplxdm)) {
			tvjdplx.setText("其他");
		}
		// The nation field holds a code, which MZUtil turns into a display name.
		etjjrmz.setText(MZUtil.getMzByDm(jdxxBean.getSenderNation()));
		etjjrsfzh.setText(jdxxBean.getSenderIdnum());
		etjjrhjdz.setText(jdxxBean.getSenderResidenceDetailAddress());
		// Keeps the first ten characters, the date part of a longer date-time string; a null or
		// shorter value throws, is caught, and leaves the birth-date text unchanged.
		try {
			tvcsrq.setText(jdxxBean.getSenderBirth().substring(0, 10));
		} catch (Exception e) {

			e.printStackTrace();
		}

		// Both picture objects must be non-null, since getId and getFile_type are called on them
		// directly.
		jjrzpid = jdxxBean.getSenderPic().getId();
		wpzpid = jdxxBean.getSenderItemPic().getId();
		jjrzptype = jdxxBean.getSenderPic().getFile_type();
		wpzptype = jdxxBean.getSenderItemPic().getFile_type();

		tvback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				JdxxActivity.this.finish();

			}

		});

	}
}
