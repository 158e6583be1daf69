/*
 * Serves as one envelope shared by many calls: the code comes from BaseBean, and msg and a single
 * Data object sit beside it. Data merges the fields of every reply kind into one flat class, so a
 * caller reads only the getters its call fills and the rest stay null or 0. Nothing in these
 * classes sets a field; everything is filled from outside.
 */
package com.dordalia.snow.health.bean;

import com.dordalia.snow.health.base.BaseBean;

import java.util.ArrayList;

/**
 * Response envelope: code, msg and a data object whose fields depend on the call.
 */
public class ResultBean extends BaseBean {
    private String msg;
    /**
     * Stays null unless the reply fills it, so getData() can return null and callers should check
     * it before reading Data getters.
     */
    private Data data;

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * state is an int while most other values in Data are strings, so it reads 0 when absent
         * and cannot be told apart from a real 0.
         */
        private int state;
        private String token;
        private String uuid;
        private String username;
        private String photo;
        private String sex;
        private String birthday;
        private String mailBox;
        private String medical_history;
        private String app_authenticationState;
        private String photos;
        /**
         * dataList and result have the same element type but separate getters; a caller must read
         * the one its reply fills, because the other stays null.
         */
        private ArrayList<ResultListBean> dataList;
        /**
         * count, pageSize and pageNo are ints that read 0 when left out, so an empty page and a
         * missing field look the same.
         */
        private int count;
        private int pageSize;
        private int pageNo;
        private ArrayList<ResultListBean> result;
        /**
         * Null when the reply has no base object, so getBase().getCollect_state() needs a null
         * check first.
         */
        private Base base;
        /**
         * The score and the counts below are strings, not numbers: arithmetic needs parsing, and a
         * missing one is null rather than 0.
         */
        private String score;
        private String score_change;
        private String bp_count;
        private String cardiacLoad_count;
        private String completePlan_count;
        private String heartRate_count;
        private String app_use_count;
        /**
         * All pd_ values are strings, including pd_likeCount and pd_advisoryCount, so they also
         * need parsing before any counting.
         */
        private String pd_id;
        private String pd_name;
        private String pd_photo;
        private String pd_type;
        private String pd_hospital;
        private String pd_adept;
        private String pd_dictum;
        private String pd_education;
        private String pd_achievement;
        private String pd_likeCount;
        private String pd_advisoryCount;
        private String consult_percentage;
        private String like_state;

        public int getState() {
            return state;
        }

        public String getToken() {
            return token;
        }

        public String getUuid() {
            return uuid;
        }

        public String getUsername() {
            return username;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getMailBox() {
            return mailBox;
        }

        public String getMedical_history() {
            return medical_history;
        }

        public String getApp_authenticationState() {
            return app_authenticationState;
        }

        public String getPhotos() {
            return photos;
        }

        /**
         * Returns the list itself, not a copy, so changes made by the caller alter this bean's
         * list.
         */
        public ArrayList<ResultListBean> getDataList() {
            return dataList;
        }

        public int getCount() {
            return count;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageNo() {
            return pageNo;
        }

        /**
         * Also returns the live list, so the same sharing applies here.
         */
        public ArrayList<ResultListBean> getResult() {
            return result;
        }

        public Base getBase() {
            return base;
        }

        public String getScore() {
            return score;
        }

        public String getScore_change() {
            return score_change;
        }

        public String getBp_count() {
            return bp_count;
        }

        public String getCardiacLoad_count() {
            return cardiacLoad_count;
        }

        public String getCompletePlan_count() {
            return completePlan_count;
        }

        public String getHeartRate_count() {
            return heartRate_count;
        }

        public String getApp_use_count() {
            return app_use_count;
        }

        public String getPd_id() {
            return pd_id;
        }

        public String getPd_name() {
            return pd_name;
        }

        public String getPd_photo() {
            return pd_photo;
        }

        public String getPd_type() {
            return pd_type;
        }

        public String getPd_hospital() {
            return pd_hospital;
        }

        public String getPd_adept() {
            return pd_adept;
        }

        public String getPd_dictum() {
            return pd_dictum;
        }

        public String getPd_education() {
            return pd_education;
        }

        public String getPd_achievement() {
            return pd_achievement;
        }

        public String getPd_likeCount() {
            return pd_likeCount;
        }

        public String getPd_advisoryCount() {
            return pd_advisoryCount;
        }

        public String getConsult_percentage() {
            return consult_percentage;
        }

        public String getLike_state() {
            return like_state;
        }

        /**
         * State of the shown article for this user.
         */
        public static class Base {
            /**
             * A string state; it is null when not sent.
             */
            private String collect_state;

            public String getCollect_state() {
                return collect_state;
            }
        }
    }
}
