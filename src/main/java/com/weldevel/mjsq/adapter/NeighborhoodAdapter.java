/*
 * Binds a list of community posts to rows that show the poster, the text, a photo grid, the like
 * names and a nested comment list, and lets the user like a post, comment on it or reply to a
 * comment. Click listeners built in getView edit the shared dataBeanList in place (like entries,
 * comment entries and counts) and then post the change through the single C2BHttpRequest, which
 * calls back OnResponse. A reply whose code is "101" makes the adapter redraw from the already
 * edited list. Comment entry uses an input box, a send button and an overlay that belong to the
 * hosting Activity and are found there by id, so the Activity's layout must hold views with those
 * ids. Tapping a photo opens a full-screen pager over all of the post's image URLs.
 */
package com.weldevel.mjsq.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.http.RequestParams;
import com.weldevel.mjsq.ImagePagerActivity;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.SpaceActivity;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.model.Neighborhood;
import com.weldevel.mjsq.view.CircleImageView;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;
import com.weldevel.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own HTTP listener, so server replies for likes and comments come back to OnResponse
 * on this adapter.
 */
public class NeighborhoodAdapter extends BaseAdapter implements HttpListener {
    private Activity activity;
    private List<Neighborhood.DataBean> dataBeanList;
    /**
     * Each request passes a request code that OnResponse receives as responseCode: 1 for a like
     * toggle and 2 for a new comment.
     */
    private C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this);
    /**
     * Holds the most recently parsed server reply.
     */
    BaseModel model;

    public NeighborhoodAdapter(Activity activity, List<Neighborhood.DataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return dataBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // Rows are recycled: a new row is inflated and tagged with its holder only when no
        // convertView is given, and otherwise the cached holder is reused, so every view below
        // must be fully reset on each bind.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.neighborhood_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Neighborhood.DataBean dataBean = dataBeanList.get(position);
        Neighborhood.DataBean.MasterBean masterBean = dataBean.getMaster();
        List<Neighborhood.DataBean.LikeDetail> likeDetails = dataBean.getLikeDetail();
        List<Neighborhood.DataBean.Detail> details = dataBean.getDetail();

        // Stays this fresh entry unless some like in the list carries the current user's id, and
        // the checkbox state below is decided by comparing this entry's id with that user id.
        Neighborhood.DataBean.LikeDetail myLike = new Neighborhood.DataBean.LikeDetail();
        // The logged-in user's id is stored as a string in preferences and is parsed to an int for
        // each comparison.
        String userId = PrefrenceUtils.getStringUser("userId", activity);

        // The head image path from the post is appended to the server's image folder URL.
        Glide.with(activity)
                .load("http://203.0.113.10:8080/images/" + masterBean.getHEADIMGURL())
                .into(holder.imgHead);
        holder.tvDate.setText(Util.getData(masterBean.getADDDATE()));
        holder.tvName.setText(masterBean.getUSERNAME());
        holder.tvContent.setText(masterBean.getCONTENTINFO());
        // A post without pictures (RESPATH null or empty) hides the grid.
        if (TextUtils.isEmpty(masterBean.getRESPATH())) {
            holder.gridViewNeighbor.setVisibility(View.GONE);
        } else {
            // RESPATH is a comma-separated list of image file names; for example "a.jpg,b.jpg"
            // gives two grid cells, and the click listener receives the same array so a tapped
            // index matches a cell.
            String[] imags = masterBean.getRESPATH().split(",");
            holder.gridViewNeighbor.setVisibility(View.VISIBLE);
            PhotoAdapter photoAdapter = new PhotoAdapter(activity, imags);
            holder.gridViewNeighbor.setAdapter(photoAdapter);
            holder.gridViewNeighbor.setOnItemClickListener(new GridViewItemClick(activity, imags));
        }

        // The comment list gets a new adapter on each bind because the row may have been recycled
        // from another post, and the item listener carries this post's position so that a reply is
        // added to this post.
        if (details.size() > 0) {
            holder.lvComments.setVisibility(View.VISIBLE);
            CommentAdapter commentAdapter = new CommentAdapter(activity, details);
            holder.lvComments.setAdapter(commentAdapter);
            holder.lvComments.setOnItemClickListener(new ListViewItemClick(details, position));
        } else {
            holder.lvComments.setVisibility(View.GONE);
        }

        // If the user appears more than once in the like list, the last matching entry wins.
        for (Neighborhood.DataBean.LikeDetail likeDetail : likeDetails) {
            if (likeDetail.getUSERID() == Integer.parseInt(userId)) {
                myLike = likeDetail;
            }
        }

        if (myLike.getUSERID() == Integer.parseInt(userId)) {
            holder.ckAgree.setChecked(true);
        } else {
            holder.ckAgree.setChecked(false);
        }

        // Every name is followed by the separator, the last one included, so the names A and B
        // give "A、B、" followed by the fixed suffix text.
        StringBuilder stringBuilder = new StringBuilder();
        if (likeDetails.size() > 0) {
            holder.relAgree.setVisibility(View.VISIBLE);
            for (int i = 0; i < likeDetails.size(); i++) {
                stringBuilder.append(likeDetails.get(i).getUSERNAME() + "、");
            }
            holder.tvAgreeShow.setText(stringBuilder.toString() + "觉得很赞");
        } else {
            holder.relAgree.setVisibility(View.GONE);
        }
        // The divider is hidden only when the post has neither likes nor comments.
        if (likeDetails.size() <= 0 && details.size() <= 0) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        // The like label counts the entries in the like list, while the comment label shows
        // COMMENTCOUNT from the post itself.
        holder.ckAgree.setText(likeDetails.size() + "");
        holder.tvComment.setText(masterBean.getCOMMENTCOUNT() + "");

        // Listeners are rebuilt on each bind so they carry this row's position and holder. All
        // four type-1 listeners share one class, which branches on the clicked view's id.
        holder.ckAgree.setOnClickListener(new CheckBoxChecked(holder, position));
        holder.ivComment.setOnClickListener(new ListViewButtonOnClickListener(position, 1));
        holder.tvComment.setOnClickListener(new ListViewButtonOnClickListener(position, 1));
        holder.imgHead.setOnClickListener(new ListViewButtonOnClickListener(position, 1));
        holder.tvName.setOnClickListener(new ListViewButtonOnClickListener(position, 1));

        return convertView;
    }

    @Override
    public void OnResponse(String s, int responseCode) {
        if (s != null) {
            switch (responseCode) {
                case 1:
                    model = DataPaser.json2Bean(s, BaseModel.class);
                    if (model.getCode().equals("101")) {
                        notifyDataSetChanged();
                    }
                    break;
                case 2:
                    model = DataPaser.json2Bean(s, BaseModel.class);
                    if (model.getCode().equals("101")) {
                        notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Caches the row's child views so a recycled row skips the id lookups.
     */
    class ViewHolder {
        private CircleImageView imgHead;
        private TextView tvDate, tvName, tvContent, tvPhonemodel, tvAddress;
        private ImageView ivComment;
        private CheckBox ckAgree;
        private View line;

        private TextView tvComment, tvAgree, tvAgreeShow;
        private RelativeLayout relAgree;
        private ListView lvComments;

        private GridView gridViewNeighbor;

        public ViewHolder(View convertView) {
            imgHead = (CircleImageView) convertView.findViewById(R.id.imgHead);
            tvName = (TextView) convertView.findViewById(R.id.tvName);
            tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            tvPhonemodel = (TextView) convertView.findViewById(R.id.tvPhonemodel);
            ivComment = (ImageView) convertView.findViewById(R.id.ivComment);
            tvComment = (TextView) convertView.findViewById(R.id.tvComment);
            ckAgree = (CheckBox) convertView.findViewById(R.id.ckAgree);
            tvAgree = (TextView) convertView.findViewById(R.id.tvAgree);
            tvAgreeShow = (TextView) convertView.findViewById(R.id.tvAgreeShow);
            relAgree = (RelativeLayout) convertView.findViewById(R.id.relAgree);
            lvComments = (ListView) convertView.findViewById(R.id.lvComments);
            line = convertView.findViewById(R.id.line);
            gridViewNeighbor = (GridView) convertView.findViewById(R.id.gridview_neighbor);
        }
    }

    /**
     * Adapter for the comment list nested in each row. It holds the post's own detail list, so
     * comments added to that list by the send handler appear once the outer adapter redraws.
     */
    class CommentAdapter extends BaseAdapter {

        private Context context;
        private List<Neighborhood.DataBean.Detail> comments;

        public CommentAdapter(Context context, List<Neighborhood.DataBean.Detail> comments) {
            this.context = context;
            this.comments = comments;
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int i) {
            return comments.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {

            // This ViewHolder is the nested class below, which hides the outer row holder inside
            // this adapter.
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Neighborhood.DataBean.Detail detail = comments.get(i);
            // The reply marker and the target's name show only when TOREPLYUSERNAME is non-null;
            // an empty string still shows them.
            if (detail.getTOREPLYUSERNAME() != null) {
                viewHolder.tvReply.setVisibility(View.VISIBLE);
                viewHolder.tvFriendName.setVisibility(View.VISIBLE);
                viewHolder.tvFriendName.setText(detail.getTOREPLYUSERNAME());
            } else {
                viewHolder.tvReply.setVisibility(View.GONE);
                viewHolder.tvFriendName.setVisibility(View.GONE);
            }
            // The author's name is shown with a trailing colon, and the text after it is trimmed.
            viewHolder.tvUserName.setText(detail.getUSERNAME() + ":");
            viewHolder.tvContent.setText(detail.getCONTENTINFO().trim());
            return convertView;
        }

        class ViewHolder {
            private TextView tvUserName, tvContent, tvReply, tvFriendName;

            public ViewHolder(View convertView) {
                tvUserName = (TextView) convertView.findViewById(R.id.tv_comment_username);
                tvContent = (TextView) convertView.findViewById(R.id.tv_comment_info);
                tvReply = (TextView) convertView.findViewById(R.id.tv_reply);
                tvFriendName = (TextView) convertView.findViewById(R.id.tv_comment_friendname);
            }
        }
    }

    /**
     * Handles opening the comment box, sending a comment, dismissing the overlay, and opening the
     * poster's profile. Type 1 is a plain comment on the post. Type 2 is a reply to repliedComment,
     * which only the three-argument constructor sets.
     */
    class ListViewButtonOnClickListener implements View.OnClickListener {

        private int position;
        private int type;
        /**
         * These views are looked up in the Activity, not in the row, when the listener is created,
         * so they must already exist by the time getView runs.
         */
        private EditText etComment = (EditText) activity.findViewById(R.id.etComment);
        private Button btnSend = (Button) activity.findViewById(R.id.btnSendComment);
        private RelativeLayout relComment = (RelativeLayout) activity.findViewById(R.id.rel_comment);
        private RelativeLayout relNeighbor = (RelativeLayout) activity.findViewById(R.id.rel_neighbor);
        private Neighborhood.DataBean.Detail repliedComment;

        /**
         * Switches the send button between the two drawables: one while the box holds at least one
         * character, the other while it is empty.
         */
        TextWatcher mEditText = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etComment.getText().length() >= 1) {
                    btnSend.setBackground(activity.getResources().getDrawable(R.drawable.btn_shape_p));
                } else {
                    btnSend.setBackground(activity.getResources().getDrawable(R.drawable.btn_shape));
                }
            }
        };

        public ListViewButtonOnClickListener(int position, int type) {
            this.position = position;
            this.type = type;
        }

        public ListViewButtonOnClickListener(int position, int type, Neighborhood.DataBean.Detail comment) {
            this.position = position;
            this.type = type;
            this.repliedComment = comment;
        }

        @Override
        public void onClick(View v) {
            // Registering this listener on the overlay routes a tap on it back to the rel_neighbor
            // case below.
            relNeighbor.setOnClickListener(this);
            String userId = PrefrenceUtils.getStringUser("userId", activity);
            String userName = PrefrenceUtils.getStringUser("USERNAME", activity);
            InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The watcher is added again on every click.
            etComment.addTextChangedListener(mEditText);

            Neighborhood.DataBean mDataBean = dataBeanList.get(position);
            List<Neighborhood.DataBean.Detail> details = mDataBean.getDetail();
            Neighborhood.DataBean.MasterBean masterBean = mDataBean.getMaster();

            // One listener class serves several views, and the clicked view's id picks the action.
            switch (v.getId()) {
                case R.id.ivComment:
                case R.id.tvComment:
                    etComment.setFocusable(true);
                    etComment.requestFocus();
                    etComment.setHint("说点什么吧...");
                    // toggleSoftInput flips the keyboard's current state, so opening here and
                    // closing on send or on an overlay tap rely on the two calls being paired.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    relComment.setVisibility(View.VISIBLE);
                    relNeighbor.setVisibility(View.VISIBLE);
                    // The send button takes this listener, so the comment is sent with this
                    // listener's position and type.
                    btnSend.setOnClickListener(this);
                    break;
                case R.id.btnSendComment:
                    // Only a completely empty box is ignored; text made only of spaces is still
                    // sent.
                    if (etComment.getText().toString().equals(""))
                        break;
                    Neighborhood.DataBean.Detail detail = new Neighborhood.DataBean.Detail();
                    detail.setCONTENTINFO(etComment.getText().toString());
                    detail.setUSERID(Integer.parseInt(userId));
                    detail.setUSERNAME(userName);

                    // For a reply, the target's id and name are copied into the new entry. A
                    // target id of 0 switches this listener to type 1 for good, so the request
                    // sends TOREPLYUSERID "0". An empty target name is replaced by fixed text.
                    if (type == 2) {
                        if (TextUtils.isEmpty(repliedComment.getUSERID() + "") || repliedComment.getUSERID() == 0) {
                            type = 1;
                        } else {
                            detail.setTOREPLYUSERID(repliedComment.getUSERID());
                        }
                        if (TextUtils.isEmpty(repliedComment.getUSERNAME())) {
                            detail.setTOREPLYUSERNAME("小易");
                        } else {
                            detail.setTOREPLYUSERNAME(repliedComment.getUSERNAME());
                        }

                    }

                    // The local list and count are updated before the server answers, so
                    // OnResponse only needs to redraw.
                    details.add(detail);
                    masterBean.setCOMMENTCOUNT(masterBean.getCOMMENTCOUNT() + 1);

                    mDataBean.setMaster(masterBean);
                    mDataBean.setDetail(details);
                    dataBeanList.set(position, mDataBean);

                    // The millisecond time as a string is signed together with the user id by
                    // getKey, and both the key and the timestamp go in the request.
                    String timestamp = "" + System.currentTimeMillis();
                    String fkey = c2BHttpRequest.getKey(userId, timestamp);

                    RequestParams params = new RequestParams();
                    params.addBodyParameter("UFRIENDDATASID", masterBean.getID());
                    params.addBodyParameter("USERID", userId);
                    params.addBodyParameter("CONTENTINFO", etComment.getText().toString());
                    if (type == 2) {
                        params.addBodyParameter("TOREPLYUSERID", repliedComment.getUSERID() + "");
                    } else {
                        params.addBodyParameter("TOREPLYUSERID", "0");
                    }
                    params.addBodyParameter("FKEY", fkey);
                    params.addBodyParameter("TIMESTAMP", timestamp);

                    // Request code 2 sends the reply to the comment case of OnResponse.
                    c2BHttpRequest.postHttpResponse("http://203.0.113.10:8080/hxcloud/appcf/doComment.do", params, 2);
                    // The box is cleared only after its text has been read into the entry and the
                    // params; clearing it earlier would send empty content.
                    etComment.setText("");
                    relComment.setVisibility(View.GONE);
                    relNeighbor.setVisibility(View.GONE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                // A tap on the overlay hides the input and the overlay and flips the keyboard
                // closed without sending anything.
                case R.id.rel_neighbor:
                    relComment.setVisibility(View.GONE);
                    relNeighbor.setVisibility(View.GONE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                case R.id.imgHead:
                case R.id.tvName:
                    // Opens the poster's profile page, passing the head image path and the user
                    // name as extras.
                    Intent intent = new Intent(activity, SpaceActivity.class);
                    intent.putExtra("photo", masterBean.getHEADIMGURL());
                    intent.putExtra("USERNAME", masterBean.getUSERNAME());
                    activity.startActivity(intent);
                    break;

            }
        }


    }

    /**
     * Tapping a comment in a post's nested list starts a reply to that comment's author.
     */
    class ListViewItemClick implements AdapterView.OnItemClickListener {
        private List<Neighborhood.DataBean.Detail> cimments;
        private int pos;
        private EditText etComment = (EditText) activity.findViewById(R.id.etComment);
        private Button btnSend = (Button) activity.findViewById(R.id.btnSendComment);
        private RelativeLayout relComment = (RelativeLayout) activity.findViewById(R.id.rel_comment);
        private RelativeLayout relNeighbor = (RelativeLayout) activity.findViewById(R.id.rel_neighbor);

        /**
         * The user id and name are read once, when the listener is built in getView.
         */
        String userId = PrefrenceUtils.getStringUser("userId", activity);
        String USERNAME = PrefrenceUtils.getStringUser("USERNAME", activity);

        TextWatcher mEditText = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etComment.getText().length() >= 1) {
                    btnSend.setBackground(activity.getResources().getDrawable(R.drawable.btn_shape_p));
                } else {
                    btnSend.setBackground(activity.getResources().getDrawable(R.drawable.btn_shape));
                }
            }
        };

        public ListViewItemClick(List<Neighborhood.DataBean.Detail> cimments, int position) {
            this.cimments = cimments;
            pos = position;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Neighborhood.DataBean.Detail detail = cimments.get(i);

            // Tapping one's own comment shows a toast and opens no input.
            if (detail.getUSERID() == Integer.parseInt(userId)) {
                Toast.makeText(activity, "不能回复自己", Toast.LENGTH_SHORT).show();
                return;
            }

            etComment.setFocusable(true);
            etComment.requestFocus();
            etComment.addTextChangedListener(mEditText);
            etComment.setHint("回复 " + detail.getUSERNAME());
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            relComment.setVisibility(View.VISIBLE);
            // The send button gets a type-2 listener that holds the tapped comment and this post's
            // position, so the send case builds a reply.
            btnSend.setOnClickListener(new ListViewButtonOnClickListener(pos, 2, detail));
            relNeighbor.setVisibility(View.VISIBLE);
            // The two-argument listener is given type 2 with no comment. It is only safe here
            // because the rel_neighbor case never reads repliedComment.
            relNeighbor.setOnClickListener(new ListViewButtonOnClickListener(pos, 2));
        }

    }

    /**
     * Toggles the current user's like on a post. Whether the user is in the post's like list decides
     * it, not the CheckBox, which shows the old state until the server reply redraws the row.
     */
    class CheckBoxChecked implements View.OnClickListener {
        private int position;
        private ViewHolder holder;

        public CheckBoxChecked(ViewHolder viewHolder, int position) {
            holder = viewHolder;
            this.position = position;
        }

        @Override
        public void onClick(View view) {

            String userId = PrefrenceUtils.getStringUser("userId", activity);
            String USERNAME = PrefrenceUtils.getStringUser("USERNAME", activity);

            Neighborhood.DataBean mDataBean = dataBeanList.get(position);
            Neighborhood.DataBean.MasterBean masterBean = mDataBean.getMaster();
            List<Neighborhood.DataBean.LikeDetail> likeDetails = mDataBean.getLikeDetail();
            // When no entry matches the user, thisDetail stays this fresh object, which is not in
            // the list, so the add branch fills it and appends it.
            Neighborhood.DataBean.LikeDetail thisDetail = new Neighborhood.DataBean.LikeDetail();
            for (Neighborhood.DataBean.LikeDetail likeDetail : likeDetails) {
                if (likeDetail.getUSERID() == Integer.parseInt(userId)) {
                    thisDetail = likeDetail;
                }
            }
            if (!likeDetails.contains(thisDetail)) {
                thisDetail.setUSERID(Integer.parseInt(userId));
                thisDetail.setUSERNAME(USERNAME);
                masterBean.setLIKECOUNT(masterBean.getLIKECOUNT() + 1);
                // A newly liked post appends a fresh entry for the user.
                likeDetails.add(thisDetail);
            } else {
                // Removal is by object equality: thisDetail is the user's listed entry.
                likeDetails.remove(thisDetail);
                masterBean.setLIKECOUNT(masterBean.getLIKECOUNT() - 1);
            }
            // A CheckBox has already toggled itself when its click listener runs, so flipping it
            // here puts back the state it had before the tap.
            holder.ckAgree.setChecked(!holder.ckAgree.isChecked());


            // The list and the master are edited in place, so setting them back again has no
            // further effect on what is shown.
            mDataBean.setLikeDetail(likeDetails);
            mDataBean.setMaster(masterBean);
            dataBeanList.set(position, mDataBean);

            String timestamp = "" + System.currentTimeMillis();
            String fkey = c2BHttpRequest.getKey(userId, timestamp);

            RequestParams params = new RequestParams();
            params.addBodyParameter("USERID", userId);
            params.addBodyParameter("UFRIENDDATASID", masterBean.getID());
            params.addBodyParameter("FKEY", fkey);
            params.addBodyParameter("TIMESTAMP", timestamp);

            // Request code 1 sends the reply to the like case of OnResponse.
            c2BHttpRequest.postHttpResponse("http://203.0.113.10:8080/hxcloud/appcf/doLike", params, 1);
        }
    }


    /**
     * Turns a post's image names into full URLs and opens the full-screen pager at the tapped
     * index.
     */
    class GridViewItemClick implements AdapterView.OnItemClickListener {
        private List<String> imagesURL;
        private Context context;

        public GridViewItemClick(Context context, String[] images) {
            this.context = context;
            imagesURL = new ArrayList<>();
            for (int i = 0; i < images.length; i++) {
                imagesURL.add("http://203.0.113.10:8080/images/" + images[i]);
            }


        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The pager starts at the tapped cell's position, which matches the index into the URL
            // list because both come from the same array.
            ImagePagerActivity.startImagePagerActivity(context, imagesURL, position,
                    new ImagePagerActivity.ImageSize(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }


    /**
     * Holds the bare image names; the server prefix is added only when each thumbnail is loaded.
     */
    class PhotoAdapter extends BaseAdapter {

        private Context context;
        private List<String> imagesURL;

        public PhotoAdapter(Context context, String[] images) {
            this.context = context;
            imagesURL = new ArrayList<>();
            for (int i = 0; i < images.length; i++) {
                imagesURL.add(images[i]);


            }
        }

        @Override
        public int getCount() {
            return imagesURL.size();
        }

        @Override
        public Object getItem(int i) {
            return imagesURL.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // convertView is not reused here: every call inflates a new cell and a new holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_item, null);
            ViewHolder holder = new ViewHolder(convertView);
            String iamge = imagesURL.get(i);
            Glide.with(context)
                    .load("http://203.0.113.10:8080/images/" + iamge)
                    .centerCrop()
                    .into(holder.ivPhoto);

            return convertView;
        }

        class ViewHolder {
            ImageView ivPhoto;

            public ViewHolder(View view) {
                ivPhoto = (ImageView) view.findViewById(R.id.iv_image);
            }
        }
    }
}
