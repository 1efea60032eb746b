/*
 * Lists the current unit's bills split into an unpaid tab and a paid tab. initData loads the
 * avatar and requests every bill for the stored UNITID. OnResponse sorts the result by BILLSTATE
 * into nlist ("N") and plist ("P"), sums all totals, and installs a fresh pager adapter whose two
 * fragments receive those lists. The type field remembers the active tab so a reload reselects it,
 * and swipes and header taps both go through wjfmethod/yjfmethod to keep the header styling and
 * the pager page in step.
 */
package com.weldevel.mjsq;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.weldevel.mjsq.adapter.ImageLoadUtils;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.fragment.BillListFragment;
import com.weldevel.mjsq.fragment.BillListFragment2;
import com.weldevel.mjsq.view.CircleImageView;
import com.weldevel.mjsq.vo.RsPayment;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 繳費清單
 */
@SuppressLint("NewApi")
public class BillList extends BaseActivity implements View.OnClickListener,
		HttpListener {
	private C2BHttpRequest c2BHttpRequest;
	private TextView title, tx_wjf, tx_yjf,tv_count,tv_price;
	private CircleImageView me_image;
	RsPayment rsPropertypaymentListResultVO;
	/**
	 * Image loader handle from ImageLoadUtils.initImageLoad; initData needs it for the avatar, so
	 * onCreate creates it before calling initData.
	 */
	private Object[] imageLoadObj;
	/**
	 * Its length fixes the pager at two pages, and its order fixes the indexes: 0 is unpaid, 1 is
	 * paid.
	 */
	private static final String[] CONTENT = new String[] {"未缴账单" , "已缴账单" };
	private ViewPager pager;
	/**
	 * Set by page swipes and header taps; OnResponse reads it to restore the same tab after
	 * replacing the adapter.
	 */
	private int type=1;//1:未缴；2：已缴
	/**
	 * Both stay null until the first successful response; the pager adapter hands them to the
	 * fragments.
	 */
	List<RsPayment.Payment> nlist=null,plist=null;//(N)未缴款,(P)已缴款
	private SwipeRefreshLayout main_srl_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bill_laout);
		// initData needs both c2BHttpRequest and imageLoadObj, so both are created before it runs.
		initView();
		c2BHttpRequest = new C2BHttpRequest(this, this);
		imageLoadObj = ImageLoadUtils.initImageLoad(BillList.this, 0);
		initData();
	}

	private void initData() {
		String photo=PrefrenceUtils.getStringUser("photo", this);
		// A stored photo value of "0" skips avatar loading; any other value is appended to the
		// image base path.
		if(!photo.equals("0")){
			ImageLoadUtils.loadImage(imageLoadObj, "http://203.0.113.10:8080/images/" + photo,
					me_image);
		}
		String UNITID=PrefrenceUtils.getStringUser("UNITID", this);
		String timeStamp=System.currentTimeMillis()+"";
		// The key is signed from UNITID and the timestamp string, which is also sent as TIMESTAMP.
		String key = c2BHttpRequest.getKey(UNITID+"", timeStamp);
		c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/appcity/getMyBill.do"
				+ "?UNITID="
				+ UNITID + "&FKEY=" + key + "&TIMESTAMP="
				+ timeStamp, 1);
	}

	private void initView() {
		tv_count=(TextView) findViewById(R.id.tv_count);
		tv_price=(TextView) findViewById(R.id.tv_price);
		tx_wjf = (TextView) findViewById(R.id.tx_wjf);
		tx_yjf = (TextView) findViewById(R.id.tx_yjf);
		title = (TextView) findViewById(R.id.title);
		pager = (ViewPager) findViewById(R.id.pager);
		me_image = (CircleImageView) findViewById(R.id.me_image);
		// 设置title
		title.setText(PrefrenceUtils.getStringUser("HOUSING", this));

		findViewById(R.id.regis_back).setOnClickListener(this);
		tx_wjf.setOnClickListener(this);
		tx_yjf.setOnClickListener(this);
		
		main_srl_view=(SwipeRefreshLayout) findViewById(R.id.main_srl_view);
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                main_srl_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!BillList.this.isDestroyed()) {
                            main_srl_view.setRefreshing(false);//收回刷新
                            initData();
                        }
                    }
                }, 2000);//延迟2s
            }
        });
        main_srl_view.setColorSchemeResources(R.color.black,
                R.color.black,//渐变的颜色
                R.color.black);
        //下拉刷新的圆圈背景颜色
        main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				 switch (position) {
		            case 0:
		            	type=1;
		            	wjfmethod();
		                break;
		            case 1:
		            	type=2;
		            	yjfmethod();
		                break;
		            default:
		                break;
		        }
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
				
			}
		});
	}

	/**
	 * Selects page 0 and styles the unpaid header as active (white text, blue left background) and
	 * the paid header as inactive; callers set type themselves.
	 */
	public void wjfmethod() {
    	pager.setCurrentItem(0);
		tx_wjf.setTextColor(getResources().getColor(R.color.white));
		tx_wjf.setBackgroundResource(R.drawable.blue_l_background);
		tx_yjf.setTextColor(getResources().getColor(R.color.gray));
		tx_yjf.setBackgroundResource(R.drawable.white_r_background);
    }
    
    public void yjfmethod() {
		pager.setCurrentItem(1);
		tx_yjf.setTextColor(getResources().getColor(R.color.white));
		tx_yjf.setBackgroundResource(R.drawable.blue_r_background);
		tx_wjf.setTextColor(getResources().getColor(R.color.gray));
		tx_wjf.setBackgroundResource(R.drawable.white_l_background);
    }
    

	@Override
	public void onClick(View v) {
		// Clicks from any other view id fall through the switch and are ignored.
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.tx_wjf:
			type=1;
			wjfmethod();
			break;
		case R.id.tx_yjf:
			type=2;
			yjfmethod();
			break;	
		}

	}

	@Override
	public void OnResponse(String json, int ResponseId) {
		// A null body or an unparsable one is ignored silently; a parsed response with a code
		// other than "101" shows the no-bill message.
		if (json != null) {
			rsPropertypaymentListResultVO=DataPaser.json2Bean(json, RsPayment.class);
			if(rsPropertypaymentListResultVO!=null){
			if ("101".equals(rsPropertypaymentListResultVO.getCode())) {
				if(rsPropertypaymentListResultVO.getData().size()==0){
					ToastUtil.showMessage1(BillList.this, "当前没有消息数据！", 300);
					return;
				}
				// The lists are rebuilt on every response, so a refresh replaces entries instead
				// of appending duplicates.
				nlist=new ArrayList<RsPayment.Payment>();
				plist=new ArrayList<RsPayment.Payment>();
				// The total covers every bill whatever its state, e.g. 30.0 unpaid plus 20.5 paid
				// gives 50.5, shown as "50.5元".
				double price=0;
				for(RsPayment.Payment p:rsPropertypaymentListResultVO.getData()){
					price=price+p.getBILLTOTAL();
					// Bills with a state other than "N" or "P" still count toward the total and
					// the count but appear in neither tab.
					switch (p.getBILLSTATE()) {
					case "N":
						nlist.add(p);
						break;
					case "P":
						plist.add(p);
						break;

					default:
						break;
					}
				}
				// A new adapter on each response makes the pager rebuild both fragments from the
				// new lists.
				GoogleMusicAdapter googleMusicAdapter = new GoogleMusicAdapter(getSupportFragmentManager());
				pager.setAdapter(googleMusicAdapter);
				
				
				if(type==1){
					pager.setCurrentItem(0);
					wjfmethod();
				}else{
					pager.setCurrentItem(1);
					yjfmethod();
				}
				// Counts every returned bill, including those in neither tab.
				tv_count.setText(rsPropertypaymentListResultVO.getData().size()+"");
				tv_price.setText(price+"元");
			} else {
				DisplayToast("沒有账单信息");
			}
			}
		}
	}
	
	/**
	 * Supplies two fragments built from nlist and plist as they are when getItem runs, so the
	 * lists must be filled before the adapter is set.
	 */
	class GoogleMusicAdapter extends FragmentStatePagerAdapter {
        public GoogleMusicAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
        	// A position outside 0 and 1 returns null, but getCount limits positions to those two.
        	Fragment fragment = null;
        	switch (position) {
            case 0:
            	fragment=BillListFragment.newInstance(nlist);
                break;
            case 1:
            	fragment=BillListFragment2.newInstance(plist);
                break;
            default:
			break;
            }
            return fragment;

        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside CONTENT for any non-negative position.
            return CONTENT[position % CONTENT.length].toUpperCase();
        }
        
        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }
	
	
	
}
