/*
 * Shows the property-management contacts for the user's community in a pull-to-refresh list and
 * lets the user phone any of them. onCreate builds the views, creates the HTTP helper with this
 * activity as its listener, and then initData requests the contacts. The reply arrives in
 * OnResponse. It parses the reply and, when the code is "101" and the list is not empty, stores it
 * in contacts and installs a new adapter. Tapping a row reads that same contacts list by position
 * and opens a confirm dialog that starts the call.
 */
package com.weldevel.mjsq;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.weldevel.mjsq.adapter.ContactPropertyAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.RsContact;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

/**
 * 物业联系方式
 *
 */
@SuppressLint("NewApi")
public class ContactPropertyList extends MBaseActivity implements View.OnClickListener, HttpListener
{
    /**
     * Holds this activity so listeners and helpers can use it as a Context; it is set in onCreate
     * before initView or initData run.
     */
    private ContactPropertyList mContext;

    private ListView message_listView1;

    private C2BHttpRequest c2BHttpRequest;
    private String onResponseResult;
    private SwipeRefreshLayout main_srl_view;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android refuses window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.contact_property_laout);
        mContext = this;

        initView();
        // The helper must exist before initData, which calls getKey and getHttpResponse on it.
        // Passing this twice makes the activity both the Context and the HttpListener whose
        // OnResponse gets the reply.
        c2BHttpRequest = new C2BHttpRequest(this, this);
        initData();

    }

    private void initData()
    {
        // The community ID is used twice, as the query parameter and as one input of the key, so
        // the request and its key always describe the same community.
        String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
        // The timestamp is taken once so that the value hashed into FKEY and the value sent as
        // TIMESTAMP are identical.
        Long timestamp = System.currentTimeMillis();
        String key = c2BHttpRequest.getKey(communityId, timestamp + "");
        String httpUrl = "http://203.0.113.10:8080/hxcloud/appcity/getContact.do?COMMUNITYID="
                + communityId + "&FKEY=" + key + "&TIMESTAMP=" + timestamp;
        // Request code 1 is passed along, but OnResponse does not look at it.
        c2BHttpRequest.getHttpResponse(httpUrl, 1);
    }

    private void initView()
    {
        message_listView1 = (ListView)findViewById(R.id.message_listView1);
        findViewById(R.id.regis_back).setOnClickListener(this);
        message_listView1.setOnItemClickListener(new myOnitemClick());

        main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The refresh waits 2000 ms before it hides the spinner and requests again. The
                // isDestroyed check skips both steps if the activity was destroyed during the
                // wait.
                main_srl_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!isDestroyed()){
                            main_srl_view.setRefreshing(false);
                            initData();
                        }
                    }
                }, 2000);//2s延迟
            }
        });// end OnRefreshListener

        // Passing one colour three times gives a single-coloured spinner.
        main_srl_view.setColorSchemeResources(
                R.color.black,
                R.color.black,
                R.color.black);
        main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
    }

    /**
     * Row click relies on contacts having been filled by OnResponse; the position indexes the
     * same list given to the adapter.
     */
    public class myOnitemClick implements AdapterView.OnItemClickListener
    {

        @Override
        public void onItemClick(AdapterView<?>parent, View view, int position,long id)
        {
            // The title text and message show department:phone, but only the phone number is
            // handed on for dialing.
            showDialog("拨打电话", contacts.getData().get(position).getDEPARTMENT() + ":"
                    + contacts.getData().get(position).getTEL(), contacts.getData().get(position).getTEL());

        }
    }

    public void showDialog(String title, String content,final String tel)
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(ContactPropertyList.this);
        builder.setTitle(title);
        builder.setMessage(content);
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog,int which)
            {
                // ACTION_CALL places the call directly, so the positive button of this dialog is
                // the user's only confirmation.
                Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+tel));
                startActivity(intent);
            }
        });
        // The negative button does nothing beyond the dialog's own dismissal.
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog,int which)
            {
            }
        });
        AlertDialog mDialog = builder.create();
        mDialog.show();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        // Only the back view is registered, so every other ID falls to default.
        case R.id.regis_back:
            finish();
            break;
        default:
            break;

        }
    }

    /**
     * Last response whose list was shown; replaced only when a new list is shown, so row clicks
     * match the list currently shown.
     */
    RsContact contacts;

    @Override
    public void OnResponse(String data,int requestCode)
    {
        // Null data, an unparseable reply, or any code other than "101" is ignored, and the list
        // already on screen stays.
        if(data != null){
            RsContact detail = DataPaser.json2Bean(data, RsContact.class);
            if(detail != null && "101".equals(detail.getCode())){
                    // An empty list only shows a toast and returns before contacts is touched, so
                    // the earlier rows keep their click targets.
                    if(detail.getData().size() == 0){
                        ToastUtil.showMessage1(ContactPropertyList.this, "当前没有物业联系方式！", 300);
                        return;
                    }
                    contacts = detail;
                    // A fresh adapter is built for each reply instead of updating the old one, so
                    // the rows always come from contacts.getData().
                    message_listView1.setAdapter(new ContactPropertyAdapter(mContext, contacts.getData()));
            }
        }
    }
}
