/*
 * Saves an ETPage tree of groups, devices and keys to an XML file and rebuilds it from one. save
 * and load each record the target file in m_xml_file and then hand off to write or read, which use
 * that field. write emits nested ETPage, ETGroup, ETDevice and ETKey elements and keeps every
 * value in attributes. read runs a SAX parse in which ETHandler rebuilds the objects element by
 * element and attaches each one to the page it was given.
 */
package com.weldevel.mjsq.vo;

import android.util.Xml;

import com.fbee.ir.etclass.AIR;
import com.weldevel.util.Tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlSerializer;

public class ETXML {
	private static final String TAG = ETXML.class.getSimpleName();
	/**
	 * File chosen by the last load or save call; read and write take no path and use this field,
	 * so calling read before either of them has set it fails.
	 */
	private File m_xml_file = null;

	/**
	 * Parses the file into page. If the file is missing it returns without touching page, so page
	 * keeps its current groups; only an actual parse clears and refills it.
	 */
	public void load(String filename, ETPage page) throws Exception {
		m_xml_file = new File(filename);
		if (!m_xml_file.exists()) {
			return;
		}
		read(page);
	}

	/**
	 * Creates the file if it does not exist and then overwrites it completely with page's content,
	 * since write opens it without append.
	 */
	public void save(String filename, ETPage page) throws Exception {
		m_xml_file = new File(filename);
		if (!m_xml_file.exists()) {
			m_xml_file.createNewFile();
		}
		write(page);
	}

	/**
	 * Writes the whole page in one pass; every number becomes a decimal string that the handler
	 * later parses back with the matching parse method.
	 */
	private void write(ETPage page) throws Exception {
		FileOutputStream fos = new FileOutputStream(m_xml_file);
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(fos, "UTF-8");
		serializer.startDocument(null, Boolean.valueOf(true));
		serializer.setFeature(
				"http://xmlpull.org/v1/doc/features.html#indent-output", true);

		// The nesting order page, group, device, key is the order ETHandler relies on to rebuild
		// parent links when it reads the file back.
		serializer.startTag(null, "ETPage");

		for (ETGroup mGroup : page.GetGroupList()) {
			serializer.startTag(null, "ETGroup");
			serializer.attribute(null, "name", mGroup.GetGroupName());
			serializer.attribute(null, "type", Integer.valueOf(mGroup.GetGroupType()).toString());
			serializer.attribute(null, "res", Integer.toString(mGroup.GetGroupRes()));
			serializer.attribute(null, "uid", Integer.toString(mGroup.GetUid()));
			serializer.attribute(null, "locationId", Integer.toString(mGroup.GetLocationId()));

			for (ETDevice mDevice : mGroup.GetDeviceList()) {
				serializer.startTag(null, "ETDevice");
				serializer.attribute(null, "uid", mDevice.getUid());
				serializer.attribute(null, "name", mDevice.GetDeviceName());
				serializer.attribute(null, "type", Integer.valueOf(mDevice.GetDeviceType()).toString());
				serializer.attribute(null, "state", Integer.valueOf(mDevice.GetDeviceState()).toString());
				serializer.attribute(null, "res", Integer.valueOf(mDevice.GetDeviceRes()).toString());
				serializer.attribute(null, "brandindex", Integer.valueOf(mDevice.GetBrandIndex()).toString());
				serializer.attribute(null, "brandpos", Integer.valueOf(mDevice.GetBrandPos()).toString());
				serializer.attribute(null, "codegroupindex", Integer.valueOf(mDevice.GetCodeGroupIndex()).toString());
				// A null command string is replaced by a fixed placeholder, so loading this file
				// gives back that placeholder rather than null.
				if (mDevice.GetCmdData() == null) {
					serializer.attribute(null, "cmddata", "0a");
				} else {
					serializer.attribute(null, "cmddata" , mDevice.GetCmdData());
				}

				for (ETKey mKey : mDevice.getKeyList()) {
					serializer.startTag(null, "ETKey");
					serializer.attribute(null, "id",
							Long.valueOf(mKey.GetKeyId()).toString());
					String mKeyName = mKey.GetKeyName();
					// Image keys store only res and text keys store only name; the isimage
					// attribute written below tells the reader which of the two to look for.
					if (mKey.isImage()) {
						serializer.attribute(null, "res",
								Integer.valueOf(mKey.GetKeyRes()).toString());
					} else {
						// A null name is written as the literal text "null", and reading it back
						// gives that four-letter string, not null.
						if (mKeyName == null)
							mKeyName = "null";
						serializer.attribute(null, "name", mKeyName);
					}
					
					// Float.toString output such as 12.5 for x reads back exactly through
					// Float.parseFloat.
					serializer.attribute(null, "x",
							Float.valueOf(mKey.GetX()).toString());
					serializer.attribute(null, "y",
							Float.valueOf(mKey.GetY()).toString());
					// A missing key value is saved as a one-byte array holding the character '0',
					// so a reloaded key always has a non-null value unless hex parsing fails.
					byte[] b = mKey.GetKeyValue();
					if (b == null) {
						b = new byte[1];
						b[0] = '0';
					}
					serializer.attribute(null, "value",Tool.BytesToHexString(b));
					serializer.attribute(null, "key",
							Integer.valueOf(mKey.GetKey()).toString());
					serializer.attribute(null, "row", Integer.valueOf(mKey
							.GetRow()).toString());
					serializer.attribute(null, "col", Integer.valueOf(mKey
							.GetCol()).toString());
					
					serializer.attribute(null, "width", Integer.valueOf(mKey
							.GetWidth()).toString());
					serializer.attribute(null, "height", Integer.valueOf(mKey
							.GetHeight()).toString());
					
					serializer.attribute(null, "isimage",
							Boolean.toString(mKey.isImage()));
					serializer.attribute(null, "isused",
							Boolean.toString(mKey.isUsed()));
					
					serializer.endTag(null, "ETKey");
				}
				serializer.endTag(null, "ETDevice");
			}
			serializer.endTag(null, "ETGroup");
		}
		serializer.endTag(null, "ETPage");
		serializer.endDocument();
		// The serializer is flushed before the stream so its buffered output reaches the file
		// before the stream is closed.
		serializer.flush();
		fos.flush();
		fos.close();
	}

	/**
	 * Public, but it reads m_xml_file, so it only works once load or save has set that field.
	 */
	public void read(ETPage page) throws Exception {
		SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
		ETHandler etHandler = new ETHandler(page);
		
		FileInputStream fis = new FileInputStream(m_xml_file);
		saxParser.parse(fis, etHandler);
		fis.close();

	}

	/**
	 * Holds the group, device and key currently being built. startElement creates each object from
	 * its attributes, and endElement adds it to its parent, which is the object most recently
	 * created one level up.
	 */
	private class ETHandler extends DefaultHandler {
		private StringBuilder builder;
		private ETGroup mGroup;
		private ETDevice mDevice;
		private ETKey mKey;
		private ETPage mPage;

		public ETHandler(ETPage page) {
			mPage = page;
			// Clearing here makes the page hold only what the file contains; groups already
			// present are dropped even if the parse later fails partway.
			mPage.GetGroupList().clear();
		}
		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			this.builder = new StringBuilder();
		}
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			
			// The root element carries nothing to read; the page object already exists.
			if(localName.equals("ETPage")) {
				
			} else if(localName.equals("ETGroup")) {
				mGroup = new ETGroup();
				String mGroupName = attributes.getValue("name");
				// A missing attribute reaches Integer.parseInt as null and throws
				// NumberFormatException, which leaves startElement and aborts the whole load.
				int mGroupType = Integer.parseInt(attributes.getValue("type"));
				int mGroupRes = Integer.parseInt(attributes.getValue("res"));
				int mGroupUid = Integer.parseInt(attributes.getValue("uid"));
				int mLocationId = Integer.parseInt(attributes.getValue("locationId"));
				mGroup.SetGroupName(mGroupName);
				mGroup.SetGroupType(mGroupType);
				mGroup.SetGroupRes(mGroupRes);
				mGroup.SetUid(mGroupUid);
				mGroup.SetLocationId(mLocationId);
				
			} else if(localName.equals("ETDevice")) {
				String mDeviceName = attributes.getValue("name");
				String uid = attributes.getValue("uid");
				int mDeviceType = Integer.parseInt(attributes.getValue("type"));
				int mdeviceRes = Integer.parseInt(attributes.getValue("res"));
				int mDeviceState = Integer.parseInt(attributes.getValue("state"));
				int mDeviceBrandIndex = Integer.parseInt(attributes.getValue("brandindex"));
				int mCodeGroupIndex = Integer.parseInt(attributes.getValue("codegroupindex"));
				int mDeviceBrandPos = Integer.parseInt(attributes.getValue("brandpos"));
				String mCmdData = attributes.getValue("cmddata");
				// 33554433 is the air conditioner device type
				if (mDeviceType != 33554433) {
					mDevice = new ETDevice();
				} else {
					mDevice = new ETAirDevice(new AIR());
				}
				mDevice.SetDeviceName(mDeviceName);
				mDevice.setUid(uid);
				mDevice.SetDeviceType(mDeviceType);
				mDevice.SetDeviceRes(mdeviceRes);
				mDevice.SetDeviceState(mDeviceState);
				mDevice.SetBrandIndex(mDeviceBrandIndex);
				mDevice.SetBrandPos(mDeviceBrandPos);
				mDevice.SetCodeGroupIndex(mCodeGroupIndex);
				mDevice.SetCmdData(mCmdData);
			} else if(localName.equals("ETKey")) {
				mKey = new ETKey();
				
				long mKeyId = Long.parseLong(attributes.getValue("id"));
				float mX = Float.parseFloat(attributes.getValue("x"));
				float mY = Float.parseFloat(attributes.getValue("y"));
				byte[] mKeyValue = null;
				// A bad hex value is only logged, leaving mKeyValue null, so the key still loads
				// but without a value.
				try {
					mKeyValue = Tool.HexStringToBytes(attributes.getValue("value"));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				int mKeyIndex = Integer.parseInt(attributes.getValue("key"));
				int mKeyCol = Integer.parseInt(attributes.getValue("col"));
				int mKeyRow = Integer.parseInt(attributes.getValue("row"));
				int mKeyWidth = Integer.parseInt(attributes.getValue("width"));
				int mKeyHeight = Integer.parseInt(attributes.getValue("height"));
				
				boolean mKeyIsUsed = Boolean.parseBoolean(attributes.getValue("isused"));
				boolean mKeyIsImage = Boolean.parseBoolean(attributes.getValue("isimage"));
				
				mKey.SetCol(mKeyCol);
				mKey.SetKey(mKeyIndex);
				mKey.SetKeyId(mKeyId);
				// Only the attribute that write emitted for this kind of key is read; an image key
				// without res would throw here.
				if(mKeyIsImage) {
					int mKeyRes = Integer.parseInt(attributes.getValue("res"));
					mKey.SetKeyRes(mKeyRes);
				}
				else {
					String mKeyName = attributes.getValue("name");
					mKey.SetKeyName(mKeyName);
				}
				mKey.SetKeyValue(mKeyValue);
				mKey.SetPos(mX, mY);
				mKey.SetRow(mKeyRow);
				mKey.SetWidth(mKeyWidth);
				mKey.SetHeight(mKeyHeight);
				if(mKeyIsUsed) {
					mKey.SetUse();
				} else {
					mKey.SetNotUse();
				}
			}
			builder.setLength(0);
		}
		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			builder.append(ch, start, length);
		}
		
		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
			
			
			// A key joins the device built most recently, a device joins the current group, and a
			// group joins the page when its end tag closes, so objects are only linked once fully
			// built.
			if(localName.equals("ETKey")) {
				mDevice.AddKey(mKey);
			} else if(localName.equals("ETDevice")) {
				mGroup.GetDeviceList().add(mDevice);
			} else if(localName.equals("ETGroup")) {
				mPage.GetGroupList().add(mGroup);
			}
		}
	}
}
