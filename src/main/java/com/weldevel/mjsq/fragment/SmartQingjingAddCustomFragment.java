/*
 * Editor for a custom scene: its name, its icon and one row per device action. Each row pairs a
 * device spinner with an on/off spinner and is backed by a SencesEntiey in entries. Rows are built
 * by showRows from the scene's detail list once setDevices has run and the view exists; otherwise
 * pending defers the build. The add button appends blank rows. Edit mode (setEdit) locks the name,
 * the icon and the rows loaded from the scene, and it hides the add button. getEntries,
 * getLinkage_name and the public path expose the result.
 */
package com.weldevel.mjsq.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.popuwindow.SelectPopuWindow;
import com.weldevel.mjsq.vo.SceneList;
import com.weldevel.mjsq.vo.SencesEntiey;
import com.weldevel.mjsq.vo.SmartControl;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义情景：情景名称、图标，以及每个设备的开/关
 */
@SuppressLint("ValidFragment")
public class SmartQingjingAddCustomFragment extends Fragment implements View.OnClickListener,
		SelectPopuWindow.OnImageListener {

	private View mView;
	private EditText linkage_name;
	private ImageView add;
	private ImageView image;
	private LinearLayout listView;
	//每个设备的动作
	private List<SencesEntiey> entries = new ArrayList<SencesEntiey>();
	private SceneList deviceInfo;
	//设备名称，和 SmartQingjingAdd.shebeis 一一对应
	private List<String> items;
	private List<SmartControl> devices = new ArrayList<SmartControl>();
	/**
	 * When true, the scene is shown locked; the flag is re-applied on view creation and on every
	 * row build.
	 */
	private boolean isEdit;
	private boolean pending;
	/**
	 * Index into SelectPopuWindow.qingjingPaths for the chosen icon, set from ICONURL or by
	 * getNameImage.
	 */
	public int path = 0;

	public SmartQingjingAddCustomFragment() {
		super();
	}

	public SmartQingjingAddCustomFragment(SceneList deviceInfo, List<String> items) {
		this.deviceInfo = deviceInfo;
		this.items = items;
	}

	public List<SencesEntiey> getEntries() {
		return entries;
	}

	public EditText getLinkage_name() {
		return linkage_name;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
		if (mView != null) {
			// Views are touched only after onCreateView; before that the flag is just stored, and
			// onCreateView applies it.
			linkage_name.setEnabled(!isEdit);
			add.setVisibility(isEdit ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cached view is returned as is, so rows and typed text survive the view being
		// recreated.
		if (mView != null) {
			return mView;
		}
		mView = inflater.inflate(R.layout.smart_home_qingjing_add_custom, container, false);
		linkage_name = (EditText) mView.findViewById(R.id.linkage_name);
		listView = (LinearLayout) mView.findViewById(R.id.message_listView1);
		add = (ImageView) mView.findViewById(R.id.add);
		add.setOnClickListener(this);
		image = (ImageView) mView.findViewById(R.id.img);
		image.setOnClickListener(this);
		// An empty list keeps the add button's size check from failing when no device names were
		// passed.
		if (items == null) {
			items = new ArrayList<String>();
		}
		if (deviceInfo != null) {
			linkage_name.setText(deviceInfo.getMaster().getSCENENAME());
			String str = deviceInfo.getMaster().getICONURL();
			if (str != null && !str.equals("")) {
				path = Integer.parseInt(str);
			}
			if (path < 0 || path >= SelectPopuWindow.qingjingPaths.length) {
				path = 0;
			}
		}
		image.setBackgroundResource(SelectPopuWindow.qingjingPaths[path]);
		setEdit(isEdit);
		if (pending) {
			showRows();
		}
		return mView;
	}

	/**
	 * 设备数据到达后显示情景里的设备
	 */
	public void setDevices(List<String> items, List<SmartControl> devices) {
		this.items = items;
		this.devices = devices;
		if (mView == null) {
			pending = true;
			return;
		}
		showRows();
	}

	private void showRows() {
		pending = false;
		setEdit(isEdit);
		listView.removeAllViews();
		// entries is rebuilt alongside the rows so that each row has one SencesEntiey; getView
		// adds it.
		entries.clear();
		if (deviceInfo != null) {
			for (SmartControl sc : deviceInfo.getDetail()) {
				listView.addView(getView(sc));
			}
		}
	}

	private View getView(SmartControl entity) {
		final View view = LayoutInflater.from(getActivity()).inflate(R.layout.smart_home_qingjing_add_bufang_item, null);
		Spinner equipment1 = (Spinner) view.findViewById(R.id.equipment1);
		Spinner value2 = (Spinner) view.findViewById(R.id.value2);
		View delete = view.findViewById(R.id.delete);
		final SencesEntiey li = new SencesEntiey();
		final String[] languages = getResources().getStringArray(R.array.tiaojian);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		equipment1.setAdapter(adapter);
		equipment1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				li.setEquipmentStr1(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, languages);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		value2.setAdapter(adapter2);
		value2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				li.setValue1(languages[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Gives a new row a value before any spinner callback fires, so an untouched row still
		// reads as the first label.
		li.setValue1(languages[0]);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing the entry together with the row keeps entries in step with what is on
				// screen.
				entries.remove(li);
				listView.removeView(view);
			}
		});
		if (entity != null) {
			int position = 0;
			// The device spinner index is the position of the UID in devices and defaults to 0
			// when no UID matches; for example, a UID found at index 2 selects the third name.
			for (int i = 0; i < devices.size(); i++) {
				if (devices.get(i).getUID().equals(entity.getUID())) {
					position = i;
					break;
				}
			}
			li.setEquipmentStr1(position);
			equipment1.setSelection(position);
			// STATE "1" selects label 0 and anything else selects label 1; the same index goes to
			// both the entry and the spinner.
			int on = "1".equals(entity.getSTATE()) ? 0 : 1;
			li.setValue1(languages[on]);
			value2.setSelection(on);
			equipment1.setEnabled(!isEdit);
			value2.setEnabled(!isEdit);
			delete.setVisibility(isEdit ? View.GONE : View.VISIBLE);
		}
		entries.add(li);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add:
			// Blank rows need at least one device name to choose from.
			if (items.size() > 0) {
				listView.addView(getView(null));
			} else {
				ToastUtil.showMessage(getActivity(), "当前没有设备可以选择");
			}
			break;
		case R.id.img:
			// In edit mode, a tap on the icon does nothing.
			if (!isEdit) {
				new SelectPopuWindow(getActivity(), v, 2).setOnImageListener(this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void getNameImage(int position, int imagePath) {
		// Called through the listener registered on SelectPopuWindow; position becomes the stored
		// icon index and the given drawable is shown directly.
		this.path = position;
		image.setBackgroundResource(imagePath);
	}
}
