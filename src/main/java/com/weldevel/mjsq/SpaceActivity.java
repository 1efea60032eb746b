/*
 * Shows a user's space page, with the avatar and the title taken from the launching intent's
 * extras; the back icon closes the screen.
 */
package com.weldevel.mjsq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldevel.mjsq.view.CircleImageView;

public class SpaceActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private CircleImageView civHead;
    private String headImgUrl;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space);

        initView();
        initData();
    }


    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        civHead = findViewById(R.id.civ_space_head);
        ivBack.setOnClickListener(this);
    }


    private void initData() {
        Intent intent = getIntent();
        headImgUrl = intent.getStringExtra("photo");
        userName = intent.getStringExtra("USERNAME");
        // The "photo" extra is added to the end of a fixed image path; a missing extra makes the
        // path end in "null".
        Glide.with(this).load("http://203.0.113.10:8080/images/" + headImgUrl).into(civHead);
        // The title is the name plus a fixed suffix, and Java string concatenation turns a missing
        // USERNAME into the text null.
        tvTitle.setText(userName + "的空间");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
