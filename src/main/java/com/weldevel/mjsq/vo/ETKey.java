package com.weldevel.mjsq.vo;

import java.io.Serializable;

/**
 * 用ETKey来描述一个遥控器的按键属性
 *
 */
public class ETKey implements Serializable {
    private long mID;					//这个Key的唯一标识
    private String mName;				//显示此键时的字符串
    private int mResId;					//显示此键时的图标
    private int mKey;					//伪按键值
    /**
     * Only SetKeyName and SetKeyRes change this flag, so it shows whichever was called last.
     */
    private boolean mIsImage = false;	//修改resid的时候必须更新
    /**
     * Position for free layout; col and row below are for table layout.
     */
    private float mX, mY;				//(针对数字航显示使用)显示此键时的位置
    private int mCol = 0;				//(针对表格区域显示使用)显示为几列
    private int mRow = 0;				//(针对表格区域显示使用)显示为几行
    private int mWidth;
    private int mHeight;
    /**
     * Starts false; set by SetUse and cleared by SetNotUse.
     */
    private boolean mIsUsed = false;	//学习是否完成
    /**
     * The stored array is kept by reference, not copied, so later changes by the caller show here.
     */
    private byte[] mKeyValue;			//学习到得按键值
    private int mButtonId;				//AirKeySelectActivity中的按钮id
    private int mTableRowId;			//AIRKEySelectActivity中的按钮所在TableRow的id

    /**
     * ETKey是否使用图标显示
     *
     * @return
     */
    public boolean isImage() {
        return mIsImage;
    }

    /**
     * 学习Key时ETKey是否被使用
     *
     * @return
     */
    public boolean isUsed() {
        return mIsUsed;
    }

    /**
     * 标记ETKey已被使用
     */
    public void SetUse() {
        mIsUsed = true;
    }

    public void SetNotUse() {
        mIsUsed = false;
    }

    /**
     * 设置此ETKey的唯一标识
     *
     * @param id
     */
    public void SetKeyId(long id) {
        mID = id;
    }

    /**
     * 获取此ETKey的唯一标识
     *
     * @return
     */
    public long GetKeyId() {
        return mID;
    }

    /**
     * 设置显示ETKey时的字符串
     *
     * @param name
     */
    public void SetKeyName(String name) {
        // Setting a name switches the key to text display even if an icon was set before.
        mName = name;
        mIsImage = false;
    }

    /**
     * 获取显示ETKey时的字符串
     *
     * @return
     */
    public String GetKeyName() {
        return mName;
    }

    /**
     * 设置显示时的图标
     *
     * @param id
     */
    public void SetKeyRes(int id) {
        // Setting an icon switches the key to image display; the name is kept.
        mResId = id;
        mIsImage = true;
    }

    /**
     * 获取显示时的图标
     *
     * @return
     */
    public int GetKeyRes() {
        return mResId;
    }

    /**
     * 设置X坐标
     *
     * @param x
     */
    public void SetX(float x) {
        mX = x;
    }

    /**
     * 设置Y坐标
     *
     * @param y
     */
    public void SetY(float y) {
        mY = y;
    }

    /**
     * 设置位置，(针对数字航显示使用)
     *
     * @param x
     * @param y
     */
    public void SetPos(float x, float y) {
        mX = x;
        mY = y;
    }

    /**
     * 获取X坐标
     *
     * @return
     */
    public float GetX() {
        return mX;
    }

    /**
     * 获取Y坐标
     *
     * @return
     */
    public float GetY() {
        return mY;
    }

    /**
     * 设置ETKey的伪按键值
     *
     * @param Key
     */
    public void SetKey(int Key) {
        mKey = Key;
    }

    /**
     * 获取ETKey的伪按键值
     *
     * @return
     */
    public int GetKey() {
        return mKey;
    }


    /**
     * 设置ETKey学习到的字节数
     *
     * @param keyvalue
     */
    public void SetKeyValue(byte[] keyvalue) {
        // Null is accepted and returned as is by GetKeyValue.
        mKeyValue = keyvalue;
    }

    /**
     * 获取ETKey学习到的字节数
     *
     * @return
     */
    public byte[] GetKeyValue() {
        return mKeyValue;
    }

    /**
     * 设置显示在表格中的位置
     *
     * @param col
     */
    public void SetCol(int col) {
        mCol = col;
    }

    /**
     * 设置显示在表格中的位置
     *
     * @param row
     */
    public void SetRow(int row) {
        mRow = row;
    }

    /**
     * 获取显示在表格中的位置
     *
     * @return
     */
    public int GetCol() {
        return mCol;
    }

    /**
     * 获取显示在表格中的位置
     *
     * @return
     */
    public int GetRow() {
        return mRow;
    }

    /**
     * 获取ETKEY宽度
     *
     * @return
     */
    public int GetWidth() {
        return mWidth;
    }

    /**
     * 获取按钮高度
     *
     * @return
     */
    public int GetHeight() {
        return mHeight;
    }

    public int getButtonId() {
        return mButtonId;
    }

    public void setButtonId(int mButtonId) {
        this.mButtonId = mButtonId;
    }

    public int getTableRowId() {
        return mTableRowId;
    }

    public void setTableRowId(int mTableRowId) {
        this.mTableRowId = mTableRowId;
    }

    /**
     * 设置按钮宽度
     *
     * @param width
     */
    public void SetWidth(int width) {
        mWidth = width;
    }

    /**
     * 设置按钮高度
     *
     * @param height
     */
    public void SetHeight(int height) {
        mHeight = height;
    }

}
