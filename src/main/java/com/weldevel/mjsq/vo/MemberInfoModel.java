package com.weldevel.mjsq.vo;

/**
 * 上传头像返回 (addUserHeader.do): rid (BaseModel) 为保存的图片名
 */
public class MemberInfoModel extends BaseModel {
}
