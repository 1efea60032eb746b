/*
 * Runs an intercom keypad screen: the user taps digits into a field, then starts an audio or a
 * video call to another unit by its eight-digit number. checkUser validates the number, splits it
 * into block, cell and unit parts, refuses the user's own unit, and sends a signed findUnit
 * request tagged 1 for audio or 2 for video. OnResponse reads that tag, turns the parts into a
 * readable room label and opens the matching conversation activity, passing the first phone from
 * the returned call-order list. The number parts are fields that checkUser writes and OnResponse
 * reads, so a response is only handled correctly after checkUser has filled them.
 */
package com.weldevel.mjsq;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevel.chad4.AudioConverseActivity;
import com.weldevel.chad4.VideoConverseActivity;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.FindUtil;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.regex.Pattern;

public class HuhutongActivity extends MBaseActivity implements View.OnClickListener,
		HttpListener {
	/**
	 * Built when the field is initialised, with this activity as both its context and its response
	 * listener, so every reply comes back through OnResponse.
	 */
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
	private EditText edtNumber;
	private ImageView btnCancel;
	private TextView tvHelp;
	FindUtil findUtil;
	/**
	 * BLOCKNO, CELLNO and UNITNO are set by checkUser and then trimmed in place by OnResponse.
	 */
	private String BLOCKNO;
	private String CELLNO;
	private String UNITNO;

	/**
	 * Community id plus the dialled parts, compared with the stored CALLINFO to block calls to
	 * oneself.
	 */
	private String callInfo = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huhutong_layout);
		edtNumber = (EditText) findViewById(R.id.edtNumber);
		// TYPE_NULL stops the system keyboard from opening, so text only arrives through the
		// on-screen buttons handled in onClick.
		edtNumber.setInputType(InputType.TYPE_NULL);
		
		btnCancel = (ImageView) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);

		findViewById(R.id.btn_0).setOnClickListener(this);
		findViewById(R.id.btn_1).setOnClickListener(this);
		findViewById(R.id.btn_2).setOnClickListener(this);
		findViewById(R.id.btn_3).setOnClickListener(this);
		findViewById(R.id.btn_4).setOnClickListener(this);
		findViewById(R.id.btn_5).setOnClickListener(this);
		findViewById(R.id.btn_6).setOnClickListener(this);
		findViewById(R.id.btn_7).setOnClickListener(this);
		findViewById(R.id.btn_8).setOnClickListener(this);
		findViewById(R.id.btn_9).setOnClickListener(this);
		findViewById(R.id.btn_xin).setOnClickListener(this);

		findViewById(R.id.huhubohao).setOnClickListener(this);
		findViewById(R.id.huhuvideo).setOnClickListener(this);


		findViewById(R.id.btn_jin).setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.shiyongzhinan).setOnClickListener(this);
		
		tvHelp=(TextView)findViewById(R.id.tv_help);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btnCancel:
			setEditValue();
			break;
			
		case R.id.huhubohao:
			checkUser(1);
			break;
		case R.id.huhuvideo:
			checkUser(2);
			break;
		case R.id.shiyongzhinan:
			if(tvHelp.getVisibility()==View.VISIBLE){
				tvHelp.setVisibility(View.INVISIBLE);
			}else{
				tvHelp.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.regis_back:
			finish();
			break;
		default:
			// Every other view routed here is treated as a key whose tag text is typed into the
			// number field.
			String strTag = v.getTag().toString();

			if (strTag != null && !strTag.equals("")) {
				Editable editable = edtNumber.getText();
				// Both branches insert at the end of the text: when it is empty the end is index
				// 0, so the cursor position plays no part.
				if (editable.length() > 0) {
					editable.insert(editable.length(), strTag);
				} else {
					editable.insert(0, strTag);
				}
			}
			break;
		}
	}

	private void checkUser(int type) {
		String callNunber = edtNumber.getText().toString();
		if (callNunber.equals("")) {
			ToastUtil.showMessage(getApplicationContext(), "呼叫号码不能为空");
		} else {
			// This pattern also matches an empty string, but the empty case is already rejected
			// above, so only all-digit input gets through.
			Pattern numberPattern = Pattern.compile("[0-9]*");
			boolean numbermatch = numberPattern.matcher(callNunber).matches();
			if (!numbermatch) {
				ToastUtil.showMessage(getApplicationContext(), "呼叫格式有误");

			} else {
				// Only exactly eight digits are accepted: two for the block, two for the cell and
				// four for the unit.
				if (callNunber.length() != 8) {
					ToastUtil.showMessage(getApplicationContext(), "呼叫格式有误");
				} else {
					// For example, "01020301" splits into BLOCKNO "01", CELLNO "02" and UNITNO
					// "0301".
					BLOCKNO = callNunber.substring(0, 2);
					CELLNO = callNunber.substring(2, 4);
					UNITNO = callNunber.substring(4, 8);

					// A cell of "00" counts as no cell and is left out, so "01000301" becomes
					// COMMUNITYID + "01" + "0301".
					callInfo = PrefrenceUtils.getStringUser("COMMUNITYID",
							HuhutongActivity.this)
							+ BLOCKNO + (CELLNO.equals("00") ? "" : CELLNO) + UNITNO;
					
					String ownCallInfo =PrefrenceUtils.getStringUser("CALLINFO", HuhutongActivity.this);

					if (callInfo.equals(ownCallInfo)) {

						ToastUtil.showMessage(getApplicationContext(),
								"不能呼叫自己");
					} else {

						String COMMUNITYID = PrefrenceUtils.getStringUser(
								"COMMUNITYID", HuhutongActivity.this);
						String TIMESTAMP = "" + System.currentTimeMillis();
						// The key is derived from the community id and this timestamp, and both
						// are sent alongside it.
						String FKEY = c2BHttpRequest.getKey(COMMUNITYID,
								TIMESTAMP);
						// Clearing CELLNO here sends an empty CELLNO parameter and makes
						// OnResponse build a label without a cell part.
						if (CELLNO.equals("00")) {
							CELLNO = "";
						}
						// The call type (1 audio, 2 video) is passed as the request tag, so
						// OnResponse knows which screen to open.
						c2BHttpRequest.getHttpResponse(
								"http://203.0.113.10:8080/hxcloud/"
										+ "appcity/findUnit.do?COMMUNITYID="
										+ COMMUNITYID + "&BLOCKNO=" + BLOCKNO
										+ "&CELLNO=" + CELLNO + "&UNITNO="
										+ UNITNO + "&FKEY=" + FKEY
										+ "&TIMESTAMP=" + TIMESTAMP, type);

					}
				}
			}
		}

	}

	/**
	 * Acts as backspace: it removes the character just before the cursor, and does nothing when
	 * the cursor is at the start.
	 */
	private void setEditValue() {
		int iStart = edtNumber.getSelectionStart();
		if (iStart > 0) {
			edtNumber.getText().delete(iStart - 1, iStart);
		}
	}

	@Override
	public void OnResponse(String result, int type) {
		String housing = PrefrenceUtils.getStringUser_(
				"HOUSING", this);
		// Only one leading zero is stripped, and the field itself is overwritten, so "01" becomes
		// "1" in the label.
		if (BLOCKNO.subSequence(0, 1).equals("0")) {

			BLOCKNO = BLOCKNO.substring(1, BLOCKNO.length());
		}
		String cutomer;
		// With an empty cell the label has block and unit only, e.g. "1栋0301室"; with CELLNO "02"
		// it becomes "1栋2单元0301室".
		if (CELLNO.equals("") || CELLNO.length() < 2) {

			cutomer = BLOCKNO + "栋" + UNITNO + "室";
		} else {
			if (CELLNO.subSequence(0, 1).equals("0")) {

				CELLNO = CELLNO.substring(1, CELLNO.length());
			}

			cutomer = BLOCKNO + "栋" + CELLNO + "单元" + UNITNO + "室";
		}
		if (result != null) {
			switch (type) {
			case 1: {
				findUtil = DataPaser.json2Bean(result, FindUtil.class);
				if (findUtil != null) {
					// "101" is the success code; any other code shows the server's message instead
					// of opening a call.
					if (findUtil.getCode().equals("101")) {
						PrefrenceUtils.saveUser("CALL_HUHU_COUNT", "0",
								HuhutongActivity.this);
						// The unit's call-order mobiles are stored as one '|'-separated string,
						// then read back and split; the first entry becomes the callee id, so
						// "a|b" yields "a".
						PrefrenceUtils.saveUser("PHONE_ARRAY", findUtil
								.getUnit().getCallOrderMobile(),
								HuhutongActivity.this);
						String userId = PrefrenceUtils.getStringUser(
								"PHONE_ARRAY", HuhutongActivity.this).split(
								"\\|")[0];
						String call_phone = PrefrenceUtils.getStringUser(
								"MOBILE", HuhutongActivity.this);
						Intent intent = new Intent(HuhutongActivity.this,
								AudioConverseActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);// 设置不要刷新将要跳到的界面

						intent.putExtra("userName", cutomer);
						intent.putExtra("userId", userId);
						intent.putExtra("call_phone", call_phone);
						intent.putExtra("call_type", 1);// 1为语音
						intent.putExtra("HOUSINGINFO", housing);
						
					    // Records that the current intercom call is audio; the video branch stores
					    // "2" under the same key.
					    PrefrenceUtils.saveUser("CALL_TYPE_HUHU", "1", this);
						
						startActivity(intent);

					} else {
						ToastUtil.showMessage(getApplicationContext(),
								findUtil.getMsg());
					}

				}
				break;
			}
			// Same flow as the audio case but opens the video conversation screen, and passes no
			// call_type extra.
			case 2: {
				findUtil = DataPaser.json2Bean(result, FindUtil.class);
				if (findUtil != null) {
					if (findUtil.getCode().equals("101")) {
						PrefrenceUtils.saveUser("CALL_HUHU_COUNT", "0",
								HuhutongActivity.this);
						PrefrenceUtils.saveUser("PHONE_ARRAY", findUtil
								.getUnit().getCallOrderMobile(),
								HuhutongActivity.this);
						String userId = PrefrenceUtils.getStringUser(
								"PHONE_ARRAY", HuhutongActivity.this).split(
								"\\|")[0];
						String call_phone = PrefrenceUtils.getStringUser(
								"MOBILE", HuhutongActivity.this);
						Intent intent = new Intent(HuhutongActivity.this,
								VideoConverseActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);// 设置不要刷新将要跳到的界面

						intent.putExtra("userName", cutomer);
						intent.putExtra("userId", userId);
						intent.putExtra("call_phone", call_phone);
						intent.putExtra("HOUSINGINFO", housing);


					    PrefrenceUtils.saveUser("CALL_TYPE_HUHU", "2", this);
						
						startActivity(intent);
					} else {
						ToastUtil.showMessage(getApplicationContext(),
								findUtil.getMsg());
					}

				}
				break;
			}

			}

		}

	}

}
