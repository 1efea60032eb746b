/*
 * Queries the product-search endpoint for the stored community, optionally filtered by a keyword
 * or by the "miaosha" flag, and lists the results. Tapping a row opens SaleDetailsGoodActivity
 * with the extras that screen reads. Each response replaces goodsList and pushes it into the
 * adapter, and an empty-state label is shown when nothing matched.
 */
package com.weldevel.mjsq;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevel.mjsq.adapter.Sale_Search_Res_Adapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.Http;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.DetailsListVo;
import com.weldevel.mjsq.vo.SaleDetailsListVo;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索结果 (关键词 key_word, 或 miaosha=1 秒杀中的商品)
 */
public class SearchResActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    private ListView searchResLv;
    private TextView searchEmptyTv;
    private Sale_Search_Res_Adapter mAdapter;
    /**
     * Reassigned on each response; the click listener reads this field, so positions match the
     * list last given to the adapter.
     */
    private List<DetailsListVo> goodsList = new ArrayList<>();
    private C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_res);
        initView();
        search();
    }

    private void initView() {
        ((TextView) findViewById(R.id.base_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.regis_back).setOnClickListener(this);
        searchEmptyTv = (TextView) findViewById(R.id.search_empty_tv);
        searchResLv = (ListView) findViewById(R.id.search_res_lv);
        mAdapter = new Sale_Search_Res_Adapter(this, this, goodsList);
        searchResLv.setAdapter(mAdapter);
        searchResLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DetailsListVo vo = goodsList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", vo);
                bundle.putString("NAME", vo.getPRODNAME());
                bundle.putString("IMG", vo.getGOODSIMAGE());
                // data, NAME, IMG and SHOPID are the keys that SaleDetailsGoodActivity reads back
                // in its initView.
                bundle.putInt("SHOPID", vo.getSHOPID());
                openActivity(SaleDetailsGoodActivity.class, bundle);
            }
        });
    }

    private void search() {
        Intent intent = getIntent();
        String keyWord = intent.getStringExtra("key_word");
        // COMMUNITYID is always sent. MIAOSHA=1 and PRODNAME are appended only when their extras
        // are present, so with neither the whole community is searched.
        String url = Http.FIND_PRODUCT + "COMMUNITYID=" + PrefrenceUtils.getStringUser("COMMUNITYID", this);
        if (intent.getIntExtra("miaosha", 0) == 1) {
            url += "&MIAOSHA=1";
        }
        if (keyWord != null) {
            try {
                // Encoding keeps spaces, "&" and non-ASCII text in the keyword from breaking the
                // query string. UTF-8 is always supported, so the catch should not run.
                url += "&PRODNAME=" + URLEncoder.encode(keyWord, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        c2BHttpRequest.getHttpResponse(url, 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.regis_back) {
            finish();
        }
    }

    @Override
    public void OnResponse(String result, int type) {
        if (result == null) {
            return;
        }
        Log.d("SearchResActivity", "result==" + result);
        SaleDetailsListVo listVo = DataPaser.json2Bean(result, SaleDetailsListVo.class);
        // An unparsable reply changes nothing on screen.
        if (listVo != null) {
            if ("101".equals(listVo.getCode()) && listVo.getData() != null) {
                goodsList = listVo.getData();
            } else {
                // On a non-"101" code or missing data, the list is cleared and the server message
                // is shown, so old results do not linger.
                goodsList = new ArrayList<>();
                ToastUtil.showMessage(this, listVo.getMsg());
            }
            mAdapter.setList(goodsList);
            searchEmptyTv.setVisibility(goodsList.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
