/*
 * Shows a mall screen with a category list, the shops of the selected category, an ad banner and a
 * search box. Loading is a chain through OnResponse keyed by request number. The category list (1)
 * loads on create, then the first category's shops (3), then the ads (2) when the stored OPERID is
 * not "0". Tapping a category clears the shop list and repeats request 3, which in turn fetches
 * the ads again. Shop and banner taps open detail and web pages with extras taken from the last
 * parsed lists, and search hands the trimmed keyword to a results screen.
 */
package com.weldevel.mjsq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.weldevel.mjsq.adapter.Business_Circle_Category_Adapter;
import com.weldevel.mjsq.adapter.Sale_List_Adapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.base.ImageCycleView;
import com.weldevel.mjsq.base.db.dao.ShopsDao;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.pay.weixin.Constants;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.mjsq.vo.ReAdVO;
import com.weldevel.mjsq.vo.SaleCategoryVo;
import com.weldevel.mjsq.vo.SaleListVo;
import com.weldevel.util.DataPaser;
import com.weldevel.util.GlideImageLoader;
import com.weldevel.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class Mall2Activity extends BaseActivity implements View.OnClickListener, HttpListener, OnBannerListener {

    /**
     * Last parsed ad response. The banner click handler indexes its data by banner position, and
     * case 2 sets it before the banner is started.
     */
    private ReAdVO adVO;
    /**广告轮播*/
    private Banner saleBanner;

    /**搜索*/
    private EditText searchEdit;

    /**返回按钮*/
    private ImageView regis_back;

    /**
     * Scrolled back to the top by refresh and inResume.
     */
    private ScrollView sv_sale;

    /**
     * Requests made through it report back to OnResponse, tagged with the number passed to
     * getHttpResponse.
     */
    private C2BHttpRequest c2BHttpRequest;
    /**商圈列表*/
    private List<SaleListVo.SaleVo> business_list_data;
    private ShopsDao shopsDao;

    private ImageView search_p_btn;
    /**商户列表*/
    private ListView sale_listView1;

    /**商圈分类*/
    private ListView mCategoryList;
    /**
     * Created when the category list loads; category taps read items and set the highlighted
     * position through it.
     */
    private Business_Circle_Category_Adapter circle_category_adapter;

    /**
     * Read from preferences on each onResume and placed into every shop-by-category query.
     */
    private String mCommunityId;


    /**广告图片url地址集合*/
    private ArrayList<String> mImageUrl = new ArrayList<String>();

    /**
     * 广告栏图片点击回调函数
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

	@Override
	public void onImageClick(int position, View imageView) {
	}

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_layout);
        c2BHttpRequest=new C2BHttpRequest(this,this);
        shopsDao=new ShopsDao(this);
        initView();
    }

    /**
     * 刷新销售商户界面
     */
    public void refresh() {
        // Public entry that scrolls the page back to the top; inResume repeats the same
        // null-checked scroll.
        if(null!= sv_sale){
            sv_sale.smoothScrollTo(0, 0);
        }
        inResume();
    }


    private void inResume(){
        if(null!= sv_sale){
            sv_sale.smoothScrollTo(0, 0);
        }

    }




    @SuppressLint("NewApi")
    private void initView() {
        saleBanner=(Banner)findViewById(R.id.sale_banner);
        sv_sale=(ScrollView)this.findViewById(R.id.sv_sale);

        sale_listView1=(ListView)findViewById(R.id.sale_listView1);
        // Shop rows open the detail screen for the tapped shop.
        sale_listView1.setOnItemClickListener(new shopClickListener());


        mCategoryList = (ListView)findViewById(R.id.category_list);
        // Category rows reload the shop list for the tapped category.
        mCategoryList.setOnItemClickListener(new categoryClickListener());


        // 搜索框
        searchEdit = (EditText) findViewById(R.id.search_edit);
        /** 设置搜索软件盘上的 搜索按钮 点击事件 */
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. It returns true even when the box
                // is empty, so the action is consumed either way; other actions return false so
                // default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(TextUtils.isEmpty(searchEdit.getText().toString().trim())){
                        ToastUtil.showMessage(Mall2Activity.this, "请输入您要搜索的商品");
                        return true;
                    }
                    searchGoods();
                    hideSoftKeyboard(Mall2Activity.this, searchEdit);
                    return true;
                }
                return false;
            }
        });

        search_p_btn = (ImageView) findViewById(R.id.search_p_btn);
        search_p_btn.setOnClickListener(this);

        regis_back = (ImageView) this.findViewById(R.id.regis_back);
        regis_back.setVisibility(View.VISIBLE);
        regis_back.setOnClickListener(this);


        // Starts the load chain with request 1, the category list; the shop and ad requests are
        // issued from OnResponse after it returns.
        c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/appShop/listAll.do?",1);




    }

    private static void hideSoftKeyboard(Context mContext, View v) {
        // A null view is ignored, since there is no window token to hide the keyboard from.
        if(v == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * 点击事件
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.regis_back:
                finish();
                break;

            case R.id.search_p_btn:
                searchGoods();
                break;
        }
    }

    /**
     * Sends the trimmed keyword and a fixed title to SearchResActivity; an empty keyword only
     * shows a toast, which covers the search button path too.
     */
    private void searchGoods() {
        String key_word = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(key_word)) {
            Intent intent = new Intent(Mall2Activity.this, SearchResActivity.class);
            intent.putExtra("key_word", key_word);
            intent.putExtra("title", "商品信息");
            startActivity(intent);
        }else{
            ToastUtil.showMessage(Mall2Activity.this, "请输入搜索关键词");
        }
    }




    @Override
    public void onResume() {
    	super.onResume();
        // Refreshed each time the screen returns to the foreground, so a changed community applies
        // to later shop queries.
        mCommunityId=PrefrenceUtils.getStringUser("COMMUNITYID", this);
    }

  	@SuppressLint("NewApi")
	public void OnResponse(String result, int num) {
        if(result!=null){
            switch (num) {
                // Shop list for one category, kept in business_list_data so clicks can index it by
                // position. Afterwards, whether or not the code was "101", the ad request is sent
                // unless OPERID is "0", so each category load also refreshes the banner.
                case 3:
                    Log.d("weldevel", "33333333333=="+result);
                    SaleListVo saleListVo=DataPaser.json2Bean(result, SaleListVo.class);
                    if(saleListVo!=null){
                        if(saleListVo.getCode().equals("101")){
                            business_list_data = saleListVo.getData();
                            sale_listView1.setAdapter(new Sale_List_Adapter(this, this, business_list_data));
                        }else{
                            ToastUtil.showMessage(this, "当前位置"+saleListVo.getMsg());
                        }

                        if(!PrefrenceUtils.getStringUser("OPERID", this).equals("0")){
                            // Nothing here sets this flag back, so it stays false for every later
                            // request made through this object.
                            c2BHttpRequest.setShow(false);
                            String OPERID=PrefrenceUtils.getStringUser("OPERID", this);
                            String TIMESTAMP=""+System.currentTimeMillis();
                            // Signs the OPERID with the current millisecond timestamp; both go
                            // into the query together with COVERS=B.
                            String key=c2BHttpRequest.getKey(""+OPERID, TIMESTAMP);
                            c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/appcity/getAdByPosition.do?" +
                                    "OPERID="+OPERID + "&COVERS=B&" +
                                    "FKEY="+key+"&TIMESTAMP="+TIMESTAMP,2);
                        }

                    }

                    break;
                // Category list. After the adapter is installed, the first category's shops are
                // requested at once, so the page opens on category 0; an empty list requests
                // nothing.
                case 1:
                    Log.d("weldevel", "商圈商品分类11=="+result);
                    SaleCategoryVo saleCategoryVo=DataPaser.json2Bean(result, SaleCategoryVo.class);
                    if(saleCategoryVo!=null){
                        if(saleCategoryVo.getCode().equals("101")){
                            List<SaleCategoryVo.CategoryVo> categoryList=saleCategoryVo.getData();
                            circle_category_adapter=new Business_Circle_Category_Adapter(this, this, categoryList);
                            mCategoryList.setAdapter(circle_category_adapter);
                            if (categoryList.size() > 0) {
                                SaleCategoryVo.CategoryVo vo = categoryList.get(0);


                                c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/appShop/findShopByCategoryId.do?"
                                        + "COMMUNITYID=" +mCommunityId+"&CATEGORYID="+vo.getRID(), 3);

                            }
                        }else{
                            ToastUtil.showMessage(this, saleCategoryVo.getMsg());
                        }
                    }
                    break;

                // Parsed first as BaseModel to check the code, then again as ReAdVO to get the ad
                // items.
                case 2:
                    Log.d("weldevel", "22222222222=="+result);
                    BaseModel baseModel=DataPaser.json2Bean(result, BaseModel.class);
                    if(baseModel!=null){
                        if(baseModel.getCode().equals("101")){
                            adVO = DataPaser.json2Bean(result, ReAdVO.class);
                            // Cleared because this response comes again after every shop reload;
                            // without clearing, the ads would pile up.
                            mImageUrl.clear();
                            for (ReAdVO.AdVO vo : adVO.getData()) {
                                mImageUrl.add("http://203.0.113.10:8080/images/"+vo.getPICURL());
                            }
                            // The banner starts only when at least one ad exists. Its background
                            // is cleared first, and the images rotate every 3000 ms.
                            if (mImageUrl.size() > 0) {
                                saleBanner.setBackground(null);
                                saleBanner.setImageLoader(new GlideImageLoader()).setDelayTime(3000).setOnBannerListener(this).setImages(mImageUrl).setBannerStyle(BannerConfig.CIRCLE_INDICATOR).setBannerAnimation(Transformer.Default).start();
                            }
                        }

                    }
                    break;


                default:
                    break;
            }
        }
	}

    /**销售商户点击跳到详情页*/
    private final class shopClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent =new Intent();
            intent.setClass(Mall2Activity.this, SaleDetailsActivity.class);
            // The position indexes business_list_data, the list last handed to the shop adapter.
            intent.putExtra("SHOPID", business_list_data.get(position).getRID());
            intent.putExtra("IMG", business_list_data.get(position).getSHOPIMAGE());
            intent.putExtra("NAME", business_list_data.get(position).getSHOPNAME());
            intent.putExtra("REMARK", business_list_data.get(position).getREMARK());
            startActivity(intent);
        }
    }

    /**商圈分类列表点击加载该分类的商户*/
    private final class categoryClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Empties the visible shop list before the new request returns; it is null until the
            // first shop response.
            if (business_list_data != null) {
                business_list_data.clear();
                ((Sale_List_Adapter) sale_listView1.getAdapter()).notifyDataSetChanged();
            }
            // Marks the tapped row as selected before the shops for it are fetched.
            circle_category_adapter.setPostion(position);
            circle_category_adapter.notifyDataSetChanged();
            SaleCategoryVo.CategoryVo categoryVo=  circle_category_adapter.getItem(position);
            int CATEGORYID=categoryVo.getRID();
            Log.d("weldevel", "分类ID=="+CATEGORYID);
            // Uses the same request number 3 as the first load, so the response goes through the
            // same shop-list handling and ad refresh.
            c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/appShop/findShopByCategoryId.do?"
                    + "COMMUNITYID=" +mCommunityId+"&CATEGORYID="+CATEGORYID, 3);
        }
    }



    @Override
    public void OnBannerClick(int position) {
        // Ads without an ADURL only show a toast. Otherwise htmlstatus in the shared Constants is
        // set to 3 before HtmlLoad opens with the ad's title and URL.
        if(!TextUtils.isEmpty(adVO.getData().get(position).getADURL())){
            Constants.htmlstatus=3;
            startActivity(
                    new Intent(Mall2Activity.this,HtmlLoad.class)
                            .putExtra("TITLE", adVO.getData().get(position).getTITLE())
                            .putExtra("URL", adVO.getData().get(position).getADURL()));

        }else{
            Toast.makeText(Mall2Activity.this,"无广告链接",Toast.LENGTH_SHORT).show();
        }

    }
}
