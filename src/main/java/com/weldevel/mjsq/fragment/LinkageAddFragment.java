/*
 * Common editor for a linkage, made of a name field, an icon choice and a vertical list of rule
 * rows. Each row is tied to one Linkage object kept in linkages. Subclasses decide whether a row
 * has a trigger device and condition (sourceStates, sourceValue, sourcePosition) and whether it
 * has a time (hasTime). Rows are built only when both the view and the lists are ready: setLists
 * sets pending if the view does not exist yet, and onCreateView then draws them. Existing rows are
 * matched against the host activity's deviceInfos and senceInfos, so those lists must be loaded
 * first.
 */
package com.weldevel.mjsq.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.weldevel.mjsq.SmartLinkageAddActivity;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.popuwindow.SelectPopuWindow;
import com.weldevel.mjsq.vo.Linkage;
import com.weldevel.mjsq.vo.LinkageDetailVo;
import com.weldevel.mjsq.vo.LinkageMaster;

import java.util.ArrayList;
import java.util.List;

/**
 * 联动编辑页面的公共部分：联动名称、图标和联动条目。
 * 每条：触发设备 equipment1 + 触发条件 value1（报警/条件联动）、定时时间（定时联动）、
 * 执行的设备或情景 equipment2（先设备后情景，同 SmartLinkageAddActivity.deviceScenarios）+ 动作 value2（开/关）。
 */
@SuppressLint("ValidFragment")
public abstract class LinkageAddFragment extends Fragment implements View.OnClickListener,
		SelectPopuWindow.OnImageListener {

	protected SmartLinkageAddActivity activity;
	/**
	 * Names of the trigger devices. A selection is saved as an index and existing rows are located
	 * by position in activity.deviceInfos, so the two lists need the same order.
	 */
	protected List<String> devices = new ArrayList<String>();
	/**
	 * Target names, devices first and then scenes, so index deviceInfos.size() + i means scene i.
	 */
	protected List<String> deviceScenarios = new ArrayList<String>();
	protected LinkageMaster data;
	/**
	 * Holds one Linkage for each row in listView. Each is added when its row is built and removed
	 * by that row's delete button.
	 */
	private List<Linkage> linkages = new ArrayList<Linkage>();
	/**
	 * When true, existing rows and the name are read-only and the add button and existing rows'
	 * delete buttons are hidden.
	 */
	private boolean isEdit;
	/**
	 * Set when setLists runs before the view exists, so that onCreateView builds the rows later.
	 */
	private boolean pending;
	private View mView;
	private EditText linkage_name;
	private ImageView add, image;
	private LinearLayout listView;
	/**
	 * Index into SelectPopuWindow.liandongPaths for the chosen icon; out-of-range values are reset
	 * to 0.
	 */
	public int path = 0;

	public LinkageAddFragment() {
		super();
	}

	/**
	 * 触发条件的选项，null 表示没有触发设备
	 */
	protected abstract String[] sourceStates();

	/**
	 * 所选触发条件的值：报警联动为文字，条件联动为序号
	 */
	protected abstract String sourceValue(String[] states, int position);

	/**
	 * 读取已有联动的触发条件在选项中的位置
	 */
	protected int sourcePosition(LinkageDetailVo detail) {
		// SRCSTATE "T" maps to option 0, and any other value, null included, maps to option 1.
		return "T".equals(detail.getSRCSTATE()) ? 0 : 1;
	}

	/**
	 * Subclasses return true to show and save a time for each row.
	 */
	protected boolean hasTime() {
		return false;
	}

	public List<Linkage> getLinkages() {
		return linkages;
	}

	public EditText getLinkage_name() {
		return linkage_name;
	}

	/**
	 * Safe to call before the view exists; onCreateView applies the stored flag later.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
		if (mView != null) {
			linkage_name.setEnabled(!isEdit);
			add.setVisibility(isEdit ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returns the first view again when the fragment's view is requested anew, which keeps
		// typed text and rows.
		if (mView != null) {
			return mView;
		}
		mView = inflater.inflate(R.layout.smart_home_linkage_fragment, container, false);
		linkage_name = (EditText) mView.findViewById(R.id.linkage_name);
		listView = (LinearLayout) mView.findViewById(R.id.message_listView1);
		add = (ImageView) mView.findViewById(R.id.add);
		add.setOnClickListener(this);
		image = (ImageView) mView.findViewById(R.id.img);
		image.setOnClickListener(this);
		if (data != null) {
			linkage_name.setText(data.getMaster().getNAME());
			try {
				// IMAGE holds the icon index as text; text that is non-numeric or null falls back
				// to icon 0.
				path = Integer.parseInt(data.getMaster().getIMAGE());
			} catch (Exception e) {
				path = 0;
			}
		}
		// For example, a stored 99 with fewer icons, or a negative value, becomes 0, so the array
		// lookup stays in range.
		if (path < 0 || path >= SelectPopuWindow.liandongPaths.length) {
			path = 0;
		}
		image.setBackgroundResource(SelectPopuWindow.liandongPaths[path]);
		setEdit(isEdit);
		// Draws the rows that setLists requested before the view existed.
		if (pending) {
			showRows();
		}
		return mView;
	}

	/**
	 * A null argument keeps the current list, so each subclass can replace just its own list.
	 */
	protected void setLists(List<String> devices, List<String> deviceScenarios) {
		if (devices != null) {
			this.devices = devices;
		}
		if (deviceScenarios != null) {
			this.deviceScenarios = deviceScenarios;
		}
		// The rows cannot be built without a view, so the request is remembered instead.
		if (mView == null) {
			pending = true;
			return;
		}
		showRows();
	}

	private void showRows() {
		pending = false;
		setEdit(isEdit);
		// Clearing both keeps listView and linkages in step. Rows are rebuilt only from data, so
		// rows the user added by hand are dropped.
		listView.removeAllViews();
		linkages.clear();
		if (data != null && data.getDetail() != null) {
			for (LinkageDetailVo detail : data.getDetail()) {
				listView.addView(getView(detail));
			}
		}
	}

	/**
	 * Spinner adapter that uses the platform's simple item and dropdown layouts.
	 */
	private ArrayAdapter<String> adapter(List<String> list) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	/**
	 * Builds one row, wires its controls to a fresh Linkage and adds that Linkage to linkages. A
	 * null detail gives a blank row with defaults: the first condition, the first action and empty
	 * time text. Otherwise the row is preset from detail.
	 */
	private View getView(LinkageDetailVo detail) {
		final View view = LayoutInflater.from(getActivity()).inflate(R.layout.smart_home_linkage_row, null);
		final Linkage li = new Linkage();
		final Spinner equipment1 = (Spinner) view.findViewById(R.id.equipment1);
		final Spinner value1 = (Spinner) view.findViewById(R.id.value1);
		final EditText time = (EditText) view.findViewById(R.id.time);
		final Spinner equipment2 = (Spinner) view.findViewById(R.id.equipment2);
		final Spinner value2 = (Spinner) view.findViewById(R.id.value2);
		View delete = view.findViewById(R.id.delete);

		// Null states means there is no trigger: the source block is hidden and equipment1 and
		// value1 stay unused.
		final String[] states = sourceStates();
		if (states != null) {
			equipment1.setAdapter(adapter(devices));
			equipment1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
					// Stores the selected index, not the device name or id.
					li.setEquipmentStr1(position);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			value1.setAdapter(adapter(java.util.Arrays.asList(states)));
			value1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
					li.setValue1(sourceValue(states, position));
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			// Sets a default now, so the Linkage holds a condition even before the spinner reports
			// a selection.
			li.setValue1(sourceValue(states, 0));
		} else {
			view.findViewById(R.id.source).setVisibility(View.GONE);
		}
		if (hasTime()) {
			time.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					li.setDate(s.toString());
				}
			});
			// Seeds the date with the current text, which is empty on a new row.
			li.setDate(time.getText().toString());
		} else {
			time.setVisibility(View.GONE);
		}
		equipment2.setAdapter(adapter(deviceScenarios));
		equipment2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				li.setEquipmentStr2(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Action labels. Position 0 is used for EXESTATE "T" and position 1 otherwise, so the
		// array needs at least two entries.
		final String[] actions = getResources().getStringArray(R.array.tiaojian);
		value2.setAdapter(adapter(java.util.Arrays.asList(actions)));
		value2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				li.setValue2(actions[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		li.setValue2(actions[0]);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes both the Linkage and its view, so linkages and listView stay aligned.
				linkages.remove(li);
				listView.removeView(view);
			}
		});

		if (detail != null) {// 已有的联动
			if (states != null) {
				// An unknown trigger UID falls back to device 0 instead of failing.
				int src = indexOfDevice(detail.getSRCCELLID());
				li.setEquipmentStr1(src);
				equipment1.setSelection(src);
				int s = sourcePosition(detail);
				li.setValue1(sourceValue(states, s));
				value1.setSelection(s);
				equipment1.setEnabled(!isEdit);
				value1.setEnabled(!isEdit);
			}
			if (hasTime()) {
				time.setText(detail.getTIME());
				li.setDate(detail.getTIME());
				time.setEnabled(!isEdit);
			}
			int exe = 0;
			// EXETYPE "B" means a scene, matched by name in senceInfos, and its index is shifted
			// past all devices; for example, with 3 devices, scene 1 sits at 4. An unmatched scene
			// stays at 0, the first device.
			if ("B".equals(detail.getEXETYPE())) {
				for (int i = 0; i < activity.senceInfos.size(); i++) {
					if (activity.senceInfos.get(i).getSenceName().equals(detail.getEXECELLID())) {
						exe = activity.deviceInfos.size() + i;
						break;
					}
				}
			} else {
				// Any other EXETYPE is treated as a device and matched by UID.
				exe = indexOfDevice(detail.getEXECELLID());
			}
			li.setEquipmentStr2(exe);
			equipment2.setSelection(exe);
			// For example, EXESTATE "T" selects actions[0], while "F" or null selects actions[1].
			int on = "T".equals(detail.getEXESTATE()) ? 0 : 1;
			li.setValue2(actions[on]);
			value2.setSelection(on);
			equipment2.setEnabled(!isEdit);
			value2.setEnabled(!isEdit);
			// Only existing rows hide their delete button in edit mode.
			delete.setVisibility(isEdit ? View.GONE : View.VISIBLE);
		}
		// Added only after presetting, so the Linkage already holds the stored values.
		linkages.add(li);
		return view;
	}

	private int indexOfDevice(String uid) {
		for (int i = 0; i < activity.deviceInfos.size(); i++) {
			// Compares with getUID().equals(uid), so every entry in deviceInfos needs a non-null
			// UID.
			if (activity.deviceInfos.get(i).getUID().equals(uid)) {
				return i;
			}
		}
		// No match returns 0, the first device.
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add:
			// A new row needs at least one target, and also a trigger device when the subclass has
			// triggers. For example, a timed linkage with an empty target list shows a toast
			// instead.
			if (deviceScenarios.size() > 0 && (sourceStates() == null || devices.size() > 0)) {
				listView.addView(getView(null));
			} else {
				ToastUtil.showMessage(getActivity(), "当前没有设备可以选择");
			}
			break;
		case R.id.img:
			// The icon cannot be changed in edit mode.
			if (!isEdit) {
				new SelectPopuWindow(getActivity(), v, 4).setOnImageListener(this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void getNameImage(int position, int imagePath) {
		// The popup returns both the index, saved in path, and the drawable resource to show.
		this.path = position;
		image.setBackgroundResource(imagePath);
	}
}
