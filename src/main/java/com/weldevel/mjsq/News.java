/*
 * Fragment that lists news items. When its view is first built, it binds an empty NewsAdapter and
 * fetches the list. OnResponse turns the JSON array reply into NewsVo objects and hands them to
 * the adapter. A tap opens the item's HTML text in ZixunH5Actviity, and the back button finishes
 * the host activity.
 */
package com.weldevel.mjsq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.weldevel.mjsq.adapter.NewsAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.vo.NewsVo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class News extends Fragment implements HttpListener,AdapterView.OnItemClickListener,View.OnClickListener {

    private View mView;
    private Activity mContext;
    private ListView mNewLv;
    NewsAdapter newsAdapter;
    private C2BHttpRequest c2BHttpRequest;
    private WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and returned again on later onCreateView calls, so the list,
        // adapter and request are set up only the first time.
        if (mView == null) {
            mContext = getActivity();
            mView = inflater.inflate(R.layout.news_fragment_layout, container, false);
            initView(mView);
        }
        return mView;
    }

    private void initView(View view) {
        TextView basetitle = (TextView) view.findViewById(R.id.base_title);
        basetitle.setText("新闻资讯");
        view.findViewById(R.id.back).setOnClickListener(this);
        mNewLv = (ListView) view.findViewById(R.id.news_lv);
        newsAdapter = new NewsAdapter(mContext);
        mNewLv.setAdapter(newsAdapter);
        mNewLv.setOnItemClickListener(this);

        c2BHttpRequest = new C2BHttpRequest(mContext , this);
        // Fired right after the empty adapter is attached, so the list stays blank until the reply
        // arrives.
        c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/appUsedCarSmallCategory/showList.do?",1);
    }

    @Override
    public void OnResponse(String result, int requestType) {
        Log.d("weldevel","news信息："+result);
        // The reply must be a top-level JSON array. Each element is mapped to its own NewsVo with
        // Gson, keeping the server's order.
        if(!TextUtils.isEmpty(result)){

            JsonArray jsonArray = new JsonParser().parse(result).getAsJsonArray();
            List<NewsVo> list = new ArrayList<NewsVo>();
            Iterator iterator = jsonArray.iterator();
            while (iterator.hasNext()) {
                JsonElement json = (JsonElement) iterator.next();
                NewsVo newsVo = new Gson().fromJson(json, NewsVo.class);
                list.add(newsVo);

                Log.d("weldevel","news title："+newsVo.getTitle());
            }

            // The whole parsed list is passed to the adapter at once after the loop ends.
            newsAdapter.setData(list);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item at the tapped position is used directly. Its contenttext goes to
        // ZixunH5Actviity as "h5text" with a fixed title.
        NewsVo newsVo = (NewsVo) newsAdapter.getItem(position);
        Intent mIntent = new Intent(mContext,ZixunH5Actviity.class);
        mIntent.putExtra("h5text",newsVo.getContenttext());
        mIntent.putExtra("title","资讯详情");
        startActivity(mIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Finishes the whole host activity, not just this fragment.
                mContext.finish();
                break;
        }
    }
}
