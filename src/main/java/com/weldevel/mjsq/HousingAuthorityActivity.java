/*
 * Drives a house-verification screen where the user picks an address one level at a time: city,
 * community, building block, an optional cell, then a room, and finally opens the details screen
 * with every choice. Four panels share the screen and the handlers show one of them at a time.
 * Each item click saves the choice, shows the next panel and sends a request tagged 1 to 5.
 * OnResponse parses each reply by its tag into the matching list and adapter. The parsed replies
 * are kept so that searchKey, the delete key and Cancel can rebuild the city or community list
 * from full data, while clickWhich and iscell decide which list a search filters and what a click
 * on the last list does.
 */
package com.weldevel.mjsq;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.weldevel.mjsq.adapter.HouseAuthAdapter;
import com.weldevel.mjsq.adapter.HouseAuthCityAdapter;
import com.weldevel.mjsq.adapter.HouseAuthCommunityAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.ReBlockVO;
import com.weldevel.mjsq.vo.ReCellVO;
import com.weldevel.mjsq.vo.ReCityVO;
import com.weldevel.mjsq.vo.ReCommunityVO;
import com.weldevel.mjsq.vo.ReUnitVO;
import com.weldevel.util.DataPaser;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 房屋认证
 */
public class HousingAuthorityActivity extends BaseActivity implements
        HttpListener {
    /**
     * Panels 1 to 4 hold the city, community, block and room lists, and every handler below shows
     * one of them and hides the rest; item clicks move forward through them in that order.
     */
    private LinearLayout mLinearLayout1, mLinearLayout2;
    /**
     * celllayout shows the picked cell name; it is hidden at start and on each block pick, and
     * shown only when a cell is clicked.
     */
    private LinearLayout mLinearLayout3, mLinearLayout4, celllayout;
    /**
     * These text views show the choices made so far, and several of them are click targets that
     * jump back to an earlier panel.
     */
    private TextView shengTxt2, shengTxt3, shiTxt3, topView3, selectcell,
            cellname, my_set_adresschoose_sheng_4, my_set_adresschoose_shi_4,
            my_set_adresschoose_shi_5;

    private EditText mSearchEdit;
    private ImageView mSearchBtn;
    private ListView mListView1;
    private ListView mListView2;
    private ListView mListView3;
    private ListView mListView4;

    private Button mCancelBtn;

    /**
     * The four lists are handed to the adapters in onCreate; handlers change them in place and
     * then call notifyDataSetChanged on the matching adapter. block and unit hold display strings
     * only, so a click on those levels reads its item from reBlockVO, reCellVO or reUnitVO at the
     * same position.
     */
    private List<ReCityVO.CityVO> city = new ArrayList<ReCityVO.CityVO>();
    private List<ReCommunityVO.CommunityVO> community = new ArrayList<ReCommunityVO.CommunityVO>();
    private List<String> block = new ArrayList<String>();
    private List<String> unit = new ArrayList<String>();

    private HouseAuthCityAdapter cityAdapter;
    private HouseAuthCommunityAdapter communityAdapter;
    private HouseAuthAdapter blockAdapter;
    private HouseAuthAdapter unitAdapter;

    /**
     * One request helper serves the whole screen; each reply comes back through OnResponse with
     * the tag passed at the call.
     */
    private C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);

    /**
     * Holds the picked cell name, or is empty when no cell was picked; each block pick resets it,
     * and it is sent to the details screen as STRCELL.
     */
    private String strcell = "";
    /**
     * These hold the last parsed reply of each level; each is replaced on every reply of its tag,
     * becoming null when json2Bean returns null.
     */
    private ReCityVO cityVO;
    private ReCommunityVO reCommunityVO;
    private ReBlockVO reBlockVO;
    private ReUnitVO reUnitVO;
    private ReCellVO reCellVO;
    // 数据
    private String citys, communitys, blocks, units, commentName;
    /**
     * Starts at 0, so the first search filters cities; a city pick sets it to 1 and a community
     * pick sets it back to 0, so from the block panel onward a search filters cities again.
     */
    private int clickWhich;// 0为点击搜索关键字省市，1为点击小区搜索，用于判断选择哪个数据源操作
    /**
     * shengStr keeps the picked city name so later panels can show it again.
     */
    private String shengStr, quStr;
    private int COMMUNITYID;
    /**
     * COMMUNITYPRICE and ISCOMPANY come from the picked community and reach the details screen as
     * ints; BLOCKID and BLOCKNO come from the picked block.
     */
    private int COMMUNITYPRICE;
    private int ISCOMPANY;
    private int BLOCKID;
    private String BLOCKNO;
    /**
     * True after a cell reply (tag 4) and false after a room reply (tag 5); it tells a click on
     * list 4 whether that list shows cells or rooms.
     */
    private boolean iscell = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.housing_authority);
        this.getIntent().getExtras();
        mLinearLayout1 = (LinearLayout) findViewById(R.id.my_set_adresschoose_1);
        mLinearLayout2 = (LinearLayout) findViewById(R.id.my_set_adresschoose_2);
        mLinearLayout3 = (LinearLayout) findViewById(R.id.my_set_adresschoose_3);
        mLinearLayout4 = (LinearLayout) findViewById(R.id.my_set_adresschoose_4);
        celllayout = (LinearLayout) findViewById(R.id.celllayout);

        // Only the city panel is visible at start, and the cell row stays hidden until a cell is
        // picked.
        mLinearLayout1.setVisibility(View.VISIBLE);
        mLinearLayout2.setVisibility(View.GONE);
        mLinearLayout3.setVisibility(View.GONE);
        mLinearLayout4.setVisibility(View.GONE);
        celllayout.setVisibility(View.GONE);

        shengTxt2 = (TextView) findViewById(R.id.my_set_adresschoose_sheng_2);
        shengTxt3 = (TextView) findViewById(R.id.my_set_adresschoose_sheng_3);
        my_set_adresschoose_shi_4 = (TextView) findViewById(R.id.my_set_adresschoose_shi_4);// 小区
        my_set_adresschoose_shi_5 = (TextView) findViewById(R.id.my_set_adresschoose_shi_5);// 楼栋
        shiTxt3 = (TextView) findViewById(R.id.my_set_adresschoose_shi_3);

        topView3 = (TextView) findViewById(R.id.my_set_adresschoose_textview_3);
        selectcell = (TextView) findViewById(R.id.my_set_adresschoose_textview_4);// 单元
        cellname = (TextView) findViewById(R.id.tx_cell);// 单元
        my_set_adresschoose_sheng_4 = (TextView) findViewById(R.id.my_set_adresschoose_sheng_4);// 城市

        mSearchEdit = (EditText) findViewById(R.id.search_edit);
        mSearchBtn = (ImageView) findViewById(R.id.search_p_btn);


        mSearchBtn.setOnClickListener(click);
        // The delete code is checked for each key event, down and up alike, since the action is
        // not checked; returning false lets the EditText still apply the deletion.
        mSearchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // When delete is pressed on an empty box, the full source data of the level being
                // searched is restored, because searchKey removes non-matching items from the shown
                // list itself.
                if (keyCode == KeyEvent.KEYCODE_DEL) {// 监听删除
                    String s = mSearchEdit.getText().toString();
                    // A clickWhich of 0 restores the city level and 1 the community level; nothing
                    // is restored while the box still holds text.
                    if (clickWhich == 0 && s.equals("")) {// 搜索城市
                        mLinearLayout1.setVisibility(View.VISIBLE);

                        mLinearLayout2.setVisibility(View.GONE);
                        mLinearLayout3.setVisibility(View.GONE);
                        mLinearLayout4.setVisibility(View.GONE);

                        city.clear();
                        community.clear();
                        block.clear();// 重新对源数据清空
                        unit.clear();
                        // This rebuilds the list from the stored city response; until request 1
                        // has returned a list, the city list stays empty.
                        if (cityVO != null && cityVO.getData() != null)
                            city.addAll(cityVO.getData());
                        cityAdapter.notifyDataSetChanged();
                    } else if (clickWhich == 1 && s.equals("")) {// 搜索小区
                        mLinearLayout1.setVisibility(View.GONE);
                        mLinearLayout2.setVisibility(View.VISIBLE);
                        mLinearLayout3.setVisibility(View.GONE);
                        mLinearLayout4.setVisibility(View.GONE);

                        community.clear();
                        block.clear();// 重新对源数据清空
                        unit.clear();
                        // This restores from the last community response; until one has returned
                        // a list, the community list stays empty.
                        if (reCommunityVO != null && reCommunityVO.getData() != null)
                            community.addAll(reCommunityVO.getData());
                        communityAdapter.notifyDataSetChanged();
                    }
                    Log.d("authapp", "search del");
                }
                return false;
            }
        });

        // The search key of the soft keyboard runs the same filter as the search button; returning
        // false leaves the default editor handling in place.
        mSearchEdit
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 监听搜索按键
                            Log.d("authapp", "search btn");
                            searchKey();
                        }
                        return false;
                    }
                });

        mCancelBtn = (Button) findViewById(R.id.cancel_btn);
        mCancelBtn.setOnClickListener(click);

        // 请求省市数据
        String timestamp = System.currentTimeMillis() + "";
        String fkEY = c2BHttpRequest.getKey("", timestamp);
        c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/appcity" + "/getCity.do?" + "FKEY=" + fkEY
                + "&" + "TIMESTAMP=" + timestamp, 1);


        // 初始化适配器
        cityAdapter = new HouseAuthCityAdapter(this, city);
        communityAdapter = new HouseAuthCommunityAdapter(this, community);
        blockAdapter = new HouseAuthAdapter(this, block);
        unitAdapter = new HouseAuthAdapter(this, unit);

        mListView1 = (ListView) findViewById(R.id.my_set_adresschoose_listview_1);
        mListView1.setAdapter(cityAdapter);

        mListView2 = (ListView) findViewById(R.id.my_set_adresschoose_listview_2);
        mListView2.setAdapter(communityAdapter);
        mListView3 = (ListView) findViewById(R.id.my_set_adresschoose_listview_3);
        mListView3.setAdapter(blockAdapter);
        mListView4 = (ListView) findViewById(R.id.my_set_adresschoose_listview_4);
        mListView4.setAdapter(unitAdapter);

        // All header text views and the back view share the one click listener defined below.
        shengTxt2.setOnClickListener(click);
        shengTxt3.setOnClickListener(click);
        shiTxt3.setOnClickListener(click);
        TextView textView1 = (TextView) findViewById(R.id.login_textView1);
        findViewById(R.id.regis_back).setOnClickListener(click);
        findViewById(R.id.my_set_adresschoose_sheng_4).setOnClickListener(click);
        findViewById(R.id.my_set_adresschoose_shi_4).setOnClickListener(click);
        findViewById(R.id.my_set_adresschoose_shi_5).setOnClickListener(click);
        // Picking a city moves to the community panel and asks for that city's communities.
        mListView1
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Search now filters communities, and the community list is emptied at
                        // once, so the panel stays empty until reply 2 fills it.
                        clickWhich = 1;// 用于判断当前点击了哪个按钮
                        mSearchEdit.setHint("搜索小区");// 设置搜索框提示文字
                        community.clear();
                        mSearchEdit.setText("");

                        mLinearLayout1.setVisibility(View.GONE);
                        mLinearLayout2.setVisibility(View.VISIBLE);
                        mLinearLayout3.setVisibility(View.GONE);
                        mLinearLayout4.setVisibility(View.GONE);

                        // The position indexes the city list as shown, which a search may have
                        // filtered, so the picked item is the one on screen.
                        ReCityVO.CityVO cityxj = city.get(position);
                        // This local String named city hides the field list of the same name for
                        // the rest of the method; the list is read on the line above, before this
                        // declaration.
                        String city = cityxj.getCITY();// 此时的省变为City
                        shengStr = city;// 省显示内容
                        citys = city;// 保存省的字段
                        shengTxt2.setText(city);

                        String timestamp = System.currentTimeMillis() + "";
                        // The key is built from the city name and the timestamp, and both go in a
                        // POST body with the city; the reply arrives with tag 2.
                        String fkEY = c2BHttpRequest.getKey("" + city, timestamp);
                        RequestParams params = new RequestParams();
                        params.addBodyParameter("FKEY", fkEY);
                        params.addBodyParameter("TIMESTAMP", timestamp);
                        params.addBodyParameter("CITY", city);
                        c2BHttpRequest.postHttpResponse("http://203.0.113.10:8080/hxcloud/appcity"
                                + "/getCommunity.do?", params, 2);

                    }
                });
        // Picking a community moves to the block panel and asks for its blocks.
        mListView2
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The search box hint changes to searching cities, matching clickWhich 0.
                        clickWhich = 0;// 用于判断当前点击了哪个按钮
                        mSearchEdit.setHint("搜索城市");// 设置搜索框提示文字
                        // The block list is emptied at once, so the panel shows nothing until
                        // reply 3 arrives.
                        block.clear();
                        mSearchEdit.setText("");

                        mLinearLayout1.setVisibility(View.GONE);
                        mLinearLayout2.setVisibility(View.GONE);
                        mLinearLayout3.setVisibility(View.VISIBLE);
                        mLinearLayout4.setVisibility(View.GONE);

                        // As with cities, the position indexes the community list as shown, which
                        // a search may have filtered.
                        ReCommunityVO.CommunityVO communityVO = community.get(position);
                        COMMUNITYID = communityVO.getRID();
                        COMMUNITYPRICE = communityVO.getPRICE();
                        ISCOMPANY = communityVO.getISCOMPANY();
                        // The block panel header repeats the city name and shows the community
                        // name; a block pick later writes the block name into shiTxt3.
                        shengTxt3.setText(shengStr);
                        commentName = communityVO.getCOMMUNITYNAME();
                        shiTxt3.setText(commentName);
                        communitys = communityVO.getCOMMUNITYNAME();
                        String timestamp = System.currentTimeMillis() + "";
                        // The key is built from the community RID, which is also sent as
                        // COMMUNITYID in a GET request tagged 3.
                        String fkEY = c2BHttpRequest.getKey(""
                                + communityVO.getRID(), timestamp);
                        c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/appcity" + "/getBlock.do?"
                                + "COMMUNITYID=" + communityVO.getRID() + "&"
                                + "FKEY=" + fkEY + "&" + "TIMESTAMP="
                                + timestamp, 3);
                    }
                });
        // Picking a block moves to the last panel and asks for either its cells or its rooms.
        mListView3
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The last list is emptied at once, so it shows nothing until reply 4 or 5
                        // arrives.
                        unit.clear();

                        mLinearLayout1.setVisibility(View.GONE);
                        mLinearLayout2.setVisibility(View.GONE);
                        mLinearLayout3.setVisibility(View.GONE);
                        mLinearLayout4.setVisibility(View.VISIBLE);

                        // The block list holds one name per item of reBlockVO's data, in order,
                        // and no search filters blocks, so the position maps straight to that
                        // item.
                        ReBlockVO.BlockVO blockVO = reBlockVO.getData().get(position);
                        shengTxt3.setText(shengStr);
                        my_set_adresschoose_shi_4.setText(commentName);
                        blocks = blockVO.getBLOCKNAME();// 存储楼栋名称
                        shiTxt3.setText(blockVO.getBLOCKNAME());
                        // The last panel's headers show the city, community and block picked so
                        // far.
                        my_set_adresschoose_sheng_4.setText(citys);
                        BLOCKID = blockVO.getRID();
                        BLOCKNO = blockVO.getBLOCKNO();
                        my_set_adresschoose_shi_5.setText(blocks);
                        String timestamp = System.currentTimeMillis() + "";
                        String fkEY = c2BHttpRequest.getKey("" + blockVO.getRID(),
                                timestamp);
                        // Hiding the cell row and clearing strcell drop any cell picked under an
                        // earlier block before the new reply comes.
                        celllayout.setVisibility(View.GONE);
                        strcell = "";
                        // A CELLREQD of "T" fetches cells first (tag 4); null or any other value
                        // goes straight to rooms (tag 5). The prompt text differs for the two
                        // cases.
                        if (blockVO.getCELLREQD() != null
                                && blockVO.getCELLREQD().equals("T")) {
                            selectcell.setText("请选择  单元/其他...");
                            c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/appcity"
                                    + "/getCell.do?BLOCKID=" + blockVO.getRID()
                                    + "&" + "FKEY=" + fkEY + "&"
                                    + "TIMESTAMP=" + timestamp, 4);

                        } else {
                            selectcell.setText("请选择  楼栋/其他...");

                            c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/appcity"
                                    + "/getUnit.do?BLOCKID=" + blockVO.getRID()
                                    + "&" + "FKEY=" + fkEY + "&"
                                    + "TIMESTAMP=" + timestamp, 5);

                        }
                    }
                });
        // A click here either picks a cell and asks for its rooms, or picks a room and opens the
        // details screen.
        mListView4
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Example for a block whose CELLREQD is "T": the block click sends tag 4,
                        // cells are listed and iscell becomes true; a cell click sends tag 5,
                        // rooms are listed and iscell becomes false; the next click in the same
                        // list calls jumproom.
                        if (iscell) {
                            celllayout.setVisibility(View.VISIBLE);
                            // The unit list holds one cell name per item of reCellVO's data, in
                            // order, so the position picks the matching cell.
                            ReCellVO.CellVO cellvo = reCellVO.getData().get(position);
                            cellname.setText(cellvo.getCELLNAME());
                            // The cell name is kept so that jumproom can pass it on as STRCELL.
                            strcell = cellvo.getCELLNAME();
                            String blockid = cellvo.getBLOCKID();
                            int cellId = cellvo.getRID();
                            String timestamp = System.currentTimeMillis() + "";
                            String fkEY = c2BHttpRequest.getKey(""
                                    + cellvo.getBLOCKID(), timestamp);
                            // Rooms are asked for by the cell's block id and the cell RID; the key
                            // is built from the cell's block id.
                            c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/appcity"
                                    + "/getUnit.do?BLOCKID=" + blockid
                                    + "&CELLID=" + cellId + "&" + "FKEY=" + fkEY
                                    + "&" + "TIMESTAMP=" + timestamp, 5);
                        } else {
                            // With no cell step, the list already shows rooms from reply 5.
                            jumproom(position);
                        }
                    }
                });
    }

    /**
     * Opens the details screen for the room at this position of list 4. The position indexes both
     * reUnitVO's data and the unit list; they line up because response 5 adds one entry per room,
     * in order.
     */
    public void jumproom(int position) {
        // This needs reUnitVO from a reply with tag 5, and a position within its data.
        ReUnitVO.UnitVO vo = reUnitVO.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("citys", citys);
        bundle.putString("communitys", communitys);
        bundle.putString("blocks", blocks);
        // units is the shown text rather than the raw number, so UNITNO 302 gives "302室".
        bundle.putString("units", unit.get(position));
        // Numbers are sent as strings by appending ""; a null UNITNO or BLOCKNO becomes the text
        // "null".
        bundle.putString("UNITID", vo.getRID() + "");
        bundle.putString("BLOCKID", BLOCKID + "");
        bundle.putString("UNITNO", vo.getUNITNO() + "");
        bundle.putString("BLOCKNO", BLOCKNO + "");
        bundle.putString("STRCELL", strcell);
        // COMMUNITYID is read from the room item, not from the field of the same name.
        bundle.putString("COMMUNITYID", vo.getCOMMUNITYID() + "");
        // Price and company flag are stored as ints, unlike the other values.
        bundle.putInt("community_price", COMMUNITYPRICE);
        bundle.putInt("is_company", ISCOMPANY);
        openActivity(HousingAuthorityDetailsActivity.class, bundle);
    }

    /**
     * One listener serves Cancel, the search button, the back view and every header text view,
     * dispatched by view id.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Cancel always returns to the full city list, dropping any filter and all
                // lower-level lists. Like the delete handler, it restores nothing until cityVO
                // holds a list.
                case R.id.cancel_btn:
                    mLinearLayout1.setVisibility(View.VISIBLE);
                    mLinearLayout2.setVisibility(View.GONE);
                    mLinearLayout3.setVisibility(View.GONE);
                    mLinearLayout4.setVisibility(View.GONE);

                    mSearchEdit.setText("");

                    city.clear();
                    community.clear();
                    block.clear();
                    unit.clear();
                    if (cityVO != null && cityVO.getData() != null)
                        city.addAll(cityVO.getData());
                    cityAdapter.notifyDataSetChanged();

                    break;
                // The search button filters the same way as the search key of the keyboard.
                case R.id.search_p_btn:
                    searchKey();

                    break;
                // The header taps only switch panels; the lists keep what they hold, so an earlier
                // level shows as it was left, filtered or not.
                case R.id.my_set_adresschoose_sheng_2:
                    mLinearLayout1.setVisibility(View.VISIBLE);
                    mLinearLayout2.setVisibility(View.GONE);
                    mLinearLayout3.setVisibility(View.GONE);
                    mLinearLayout4.setVisibility(View.GONE);
                    break;
                case R.id.my_set_adresschoose_sheng_3:
                    mLinearLayout1.setVisibility(View.VISIBLE);
                    mLinearLayout2.setVisibility(View.GONE);
                    mLinearLayout3.setVisibility(View.GONE);
                    mLinearLayout4.setVisibility(View.GONE);
                    break;
                // shiTxt3 shows the community name or, after a block pick, the block name, but a
                // tap on it always shows the community panel.
                case R.id.my_set_adresschoose_shi_3:
                    mLinearLayout1.setVisibility(View.GONE);
                    mLinearLayout2.setVisibility(View.VISIBLE);
                    mLinearLayout3.setVisibility(View.GONE);
                    mLinearLayout4.setVisibility(View.GONE);
                    break;
                case R.id.my_set_adresschoose_sheng_4:
                    mLinearLayout1.setVisibility(View.VISIBLE);
                    mLinearLayout2.setVisibility(View.GONE);
                    mLinearLayout3.setVisibility(View.GONE);
                    mLinearLayout4.setVisibility(View.GONE);
                    break;
                case R.id.my_set_adresschoose_shi_4:
                    mLinearLayout1.setVisibility(View.GONE);
                    mLinearLayout2.setVisibility(View.VISIBLE);
                    mLinearLayout3.setVisibility(View.GONE);
                    mLinearLayout4.setVisibility(View.GONE);
                    break;
                case R.id.my_set_adresschoose_shi_5:
                    mLinearLayout1.setVisibility(View.GONE);
                    mLinearLayout2.setVisibility(View.GONE);
                    mLinearLayout3.setVisibility(View.VISIBLE);
                    mLinearLayout4.setVisibility(View.GONE);
                    break;
                // Back closes the screen without passing any choice on.
                case R.id.regis_back:
                    finish();
                    break;
            }
        }

    };

    /**
     * 根据关键字搜索
     */
    private void searchKey() {
        // The filtering runs over the full last response of the level being searched, so each
        // search starts again from all its items. An empty keyword matches every non-null name,
        // because contains("") is true.
        String s = mSearchEdit.getText().toString();
        // Any clickWhich other than 0 filters communities.
        if (clickWhich == 0) {
            // The full items are copied first, because the live list is cleared and then
            // refilled from that copy.
            List<ReCityVO.CityVO> temp = new ArrayList<ReCityVO.CityVO>();
            if (cityVO != null && cityVO.getData() != null)
                temp.addAll(cityVO.getData());

            city.clear();// 重新对源数据清空
            for (int i = 0; i < temp.size(); i++) {
                ReCityVO.CityVO item = temp.get(i);
                String name = item == null ? null : item.getCITY();
                // Null items and items with a null name are dropped by any search.
                if (name != null && name.contains(s)) {
                    city.add(item);
                }
            }
            cityAdapter.notifyDataSetChanged();
            Log.d("authapp", "search city size:  " + city.size());
        } else {
            List<ReCommunityVO.CommunityVO> temp = new ArrayList<ReCommunityVO.CommunityVO>();
            if (reCommunityVO != null && reCommunityVO.getData() != null)
                temp.addAll(reCommunityVO.getData());

            community.clear();// 重新对源数据清空
            // The community filter works the same way, matching on the community name.
            for (int i = 0; i < temp.size(); i++) {
                ReCommunityVO.CommunityVO item = temp.get(i);
                if (item.getCOMMUNITYNAME() != null
                        && item.getCOMMUNITYNAME().contains(s)) {
                    community.add(item);
                }
            }
            communityAdapter.notifyDataSetChanged();
            Log.d("authapp", "search community size:  " + community.size());
        }
    }

    /**
     * The tag tells which request replied: 1 cities, 2 communities, 3 blocks, 4 cells, 5 rooms. A
     * null body is ignored, leaving the lists and the stored reply as they were.
     */
    @Override
    public void OnResponse(String s, int what) {
        if (s != null) {
            switch (what) {
                case 1:// 城市
                    // The city reply is used without checking a code; null items are skipped, and
                    // when parsing or its data gives null the list keeps what it held.
                    cityVO = DataPaser.json2Bean(s, ReCityVO.class);
                    if (cityVO != null && cityVO.getData() != null) {
                        city.clear();
                        for (ReCityVO.CityVO vo : cityVO.getData()) {
                            if (vo != null)
                                city.add(vo);
                        }
                        cityAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2:// 小区
                    Log.d("community", "小区数据======" + s);
                    reCommunityVO = DataPaser.json2Bean(s, ReCommunityVO.class);
                    if (reCommunityVO != null) {
                        // Only code "101" loads the list; any other code shows the reply's message
                        // as a toast and leaves the list as it was.
                        if (reCommunityVO.getCode().equals("101")) {
                            if (reCommunityVO.getData() != null) {
                                community.clear();
                                for (ReCommunityVO.CommunityVO vo : reCommunityVO
                                        .getData()) {
                                    community.add(vo);
                                }
                                communityAdapter.notifyDataSetChanged();
                                // The inner breaks only leave the switch early; every path of this
                                // case ends in a break, so nothing falls into case 3.
                                break;
                            }
                        } else {
                            ToastUtil.showMessage(getApplicationContext(),
                                    reCommunityVO.getMsg());
                            break;
                        }
                    }
                    break;
                case 3:
                    reBlockVO = DataPaser.json2Bean(s, ReBlockVO.class);
                    if (reBlockVO != null) {
                        if (reBlockVO.getCode().equals("101")) {
                            if (reBlockVO.getData() != null) {
                                block.clear();
                                for (ReBlockVO.BlockVO vo : reBlockVO.getData()) {
                                    // Appending "" turns a null block name into the text "null".
                                    block.add(vo.getBLOCKNAME() + "");
                                }
                                blockAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.showMessage(getApplicationContext(), reBlockVO.getMsg());
                        }
                    }
                    break;
                case 4:
                    // iscell is set before parsing, so any cell reply switches list 4 clicks to
                    // the cell path, whatever its content.
                    iscell = true;
                    reCellVO = DataPaser.json2Bean(s, ReCellVO.class);
                    if (reCellVO != null) {
                        if (reCellVO.getCode().equals("101")) {
                            if (reCellVO.getData() != null) {

                                // Cell names replace whatever the last list held, so earlier rooms
                                // or cells are dropped.
                                unit.clear();
                                List<ReCellVO.CellVO> mlist = reCellVO.getData();
                                for (ReCellVO.CellVO vo : mlist) {
                                    unit.add(vo.getCELLNAME());
                                }

                                unitAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.showMessage(getApplicationContext(), reCellVO.getMsg());
                        }
                    }

                    break;
                case 5:
                    // A room reply switches list 4 clicks to opening rooms.
                    iscell = false;
                    Log.d("room", "roomData======" + s);
                    reUnitVO = DataPaser.json2Bean(s, ReUnitVO.class);
                    if (reUnitVO != null) {
                        if (reUnitVO.getCode().equals("101")) {
                            if (reUnitVO.getData() != null) {
                                unit.clear();
                                List<ReUnitVO.UnitVO> list = reUnitVO.getData();
                                for (ReUnitVO.UnitVO vo : list) {
                                    // Each room shows as its number followed by "室", e.g. UNITNO
                                    // 1201 gives "1201室"; jumproom passes this text on as units.
                                    unit.add(vo.getUNITNO() + "室");
                                }
                                unitAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A room reply with another code empties the list, so no room or cell
                            // left over from before stays on screen; a failed cell reply, by
                            // contrast, keeps the old list.
                            unit.clear();
                            unitAdapter.notifyDataSetChanged();
                            ToastUtil.showMessage(getApplicationContext(), reUnitVO.getMsg());
                        }
                    }

                    break;
            }
        }
    }
}
