/*
 * Response model for the neighborhood feed: a BaseModel whose data is a list of posts. Each post
 * is a DataBean pairing its MasterBean content with a like list and a comment list. Every class is
 * a plain bean of fields with getters and setters, so any field left unset stays null for objects
 * and 0 for ints.
 */
package com.weldevel.mjsq.model;

import com.weldevel.mjsq.vo.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 邻里圈动态列表 (appcf/getUfrienddatas.do)：每条动态有 master (内容)、likeDetail (点赞)、detail (评论)
 */
public class Neighborhood extends BaseModel {

    /**
     * Null until set, unlike the per-post lists, which start empty.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * master is the only post field with no default and stays null until set.
         */
        private MasterBean master;
        /** 点赞列表，不能为 null */
        private List<LikeDetail> likeDetail = new ArrayList<>();
        /** 评论列表，不能为 null */
        private List<Detail> detail = new ArrayList<>();

        public MasterBean getMaster() {
            return master;
        }

        public void setMaster(MasterBean master) {
            this.master = master;
        }

        public List<LikeDetail> getLikeDetail() {
            return likeDetail;
        }

        /**
         * The empty default applies only until this setter runs; whatever list is passed here,
         * null included, replaces it.
         */
        public void setLikeDetail(List<LikeDetail> likeDetail) {
            this.likeDetail = likeDetail;
        }

        public List<Detail> getDetail() {
            return detail;
        }

        public void setDetail(List<Detail> detail) {
            this.detail = detail;
        }

        public static class MasterBean {
            private String ID;
            private String HEADIMGURL;
            private String ADDDATE;
            private String USERNAME;
            private String CONTENTINFO;
            /** 图片文件名，逗号分隔 */
            private String RESPATH;
            /**
             * COMMENTCOUNT and LIKECOUNT are stored apart from the detail and likeDetail lists,
             * and nothing here keeps them equal to those lists' sizes.
             */
            private int COMMENTCOUNT;
            private int LIKECOUNT;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getHEADIMGURL() {
                return HEADIMGURL;
            }

            public void setHEADIMGURL(String HEADIMGURL) {
                this.HEADIMGURL = HEADIMGURL;
            }

            public String getADDDATE() {
                return ADDDATE;
            }

            public void setADDDATE(String ADDDATE) {
                this.ADDDATE = ADDDATE;
            }

            public String getUSERNAME() {
                return USERNAME;
            }

            public void setUSERNAME(String USERNAME) {
                this.USERNAME = USERNAME;
            }

            public String getCONTENTINFO() {
                return CONTENTINFO;
            }

            public void setCONTENTINFO(String CONTENTINFO) {
                this.CONTENTINFO = CONTENTINFO;
            }

            /**
             * Returns the raw comma-joined string and leaves splitting to callers; for example,
             * "a.jpg,b.jpg" yields two names.
             */
            public String getRESPATH() {
                return RESPATH;
            }

            public void setRESPATH(String RESPATH) {
                this.RESPATH = RESPATH;
            }

            public int getCOMMENTCOUNT() {
                return COMMENTCOUNT;
            }

            public void setCOMMENTCOUNT(int COMMENTCOUNT) {
                this.COMMENTCOUNT = COMMENTCOUNT;
            }

            public int getLIKECOUNT() {
                return LIKECOUNT;
            }

            public void setLIKECOUNT(int LIKECOUNT) {
                this.LIKECOUNT = LIKECOUNT;
            }
        }

        /**
         * One like, recording only who liked, as a user id and a name.
         */
        public static class LikeDetail {
            private int USERID;
            private String USERNAME;

            /**
             * USERID is an int, so a like with no id reads as 0.
             */
            public int getUSERID() {
                return USERID;
            }

            public void setUSERID(int USERID) {
                this.USERID = USERID;
            }

            public String getUSERNAME() {
                return USERNAME;
            }

            public void setUSERNAME(String USERNAME) {
                this.USERNAME = USERNAME;
            }
        }

        /**
         * One comment: its author, its text, and the user it replies to.
         */
        public static class Detail {
            private int USERID;
            private String USERNAME;
            private String CONTENTINFO;
            /**
             * The reply target is kept as its own id and name; when never set, these stay 0 and
             * null.
             */
            private int TOREPLYUSERID;
            private String TOREPLYUSERNAME;

            public int getUSERID() {
                return USERID;
            }

            public void setUSERID(int USERID) {
                this.USERID = USERID;
            }

            public String getUSERNAME() {
                return USERNAME;
            }

            public void setUSERNAME(String USERNAME) {
                this.USERNAME = USERNAME;
            }

            public String getCONTENTINFO() {
                return CONTENTINFO;
            }

            public void setCONTENTINFO(String CONTENTINFO) {
                this.CONTENTINFO = CONTENTINFO;
            }

            public int getTOREPLYUSERID() {
                return TOREPLYUSERID;
            }

            public void setTOREPLYUSERID(int TOREPLYUSERID) {
                this.TOREPLYUSERID = TOREPLYUSERID;
            }

            public String getTOREPLYUSERNAME() {
                return TOREPLYUSERNAME;
            }

            public void setTOREPLYUSERNAME(String TOREPLYUSERNAME) {
                this.TOREPLYUSERNAME = TOREPLYUSERNAME;
            }
        }
    }
}
