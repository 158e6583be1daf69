/*
 * Serves as one flat item type reused by every list. Each screen reads only the field group of its
 * own kind, and the others stay null, 0 or false. Most fields have getters only; title and status
 * also have setters, so a screen can overwrite those server values on the item it holds.
 */
package com.dordalia.snow.health.bean;

/**
 * One list item; each list fills the fields of its kind (plans, articles, records, addresses,
 * contacts, notices, illnesses). The last fields are set by the screens and not sent by the server.
 */
public class ResultListBean {
    private String id;
    private String title;
    private int status;
    private String plannedTime;
    private String sign;
    /**
     * score is a double, unlike the string readings below, so an absent score reads 0.0.
     */
    private double score;
    private String days;
    private String authors;
    private String registerTime;
    private String photo;
    private String fid;
    private String essayId;
    private String essayTitle;
    private String essayAuthors;
    private String essayRegisterTime;
    private String essayImage;
    private String slideshowId;
    private String slideshowImage;
    private String type;
    private String privateId;
    private String audit;
    private String alert;
    private String releasetime;
    private String wid;
    /**
     * QTC, QRS and BMI keep their upper-case names in the getters getQTC, getQRS and getBMI; like
     * the other readings they are strings and need parsing before any comparison.
     */
    private String QTC;
    private String QRS;
    private String heart_change;
    private String heart_rate_avg;
    private String flag;
    private String high_pressure;
    private String low_pressure;
    private String weight;
    private String BMI;
    /**
     * report_url and reportUrl are two separate fields with separate getters; a reader must use
     * the one its list fills, since the other stays null.
     */
    private String report_url;
    private String report_id;
    private String feedback_state;
    private String reportUrl;
    private String bid;
    private String consignee_name;
    private String consignee_phone;
    private String shopAddress;
    private String detail_shopAddress;
    private String contactId;
    private String contactName;
    private String contactPhone;
    private String medical_history;
    /**
     * Selection is kept on the item itself, so it moves with the item rather than with its row
     * position; it defaults to false.
     */
    private boolean checked;
    /**
     * Defaults to 0, so an item whose type is never set is treated as type 0 by any code that
     * switches on it.
     */
    private int itemType;
    /**
     * Both big plan values stay 0 or null until a screen sets them.
     */
    private int bigPlanBackground;
    private String bigPlanTitle;
    /**
     * Also 0 until set.
     */
    private int protocolType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Replaces the title on this object only; any other copy of the item keeps its old title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Overwrites the status held on this object only.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getPlannedTime() {
        return plannedTime;
    }

    public String getSign() {
        return sign;
    }

    public double getScore() {
        return score;
    }

    public String getDays() {
        return days;
    }

    public String getAuthors() {
        return authors;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getPhoto() {
        return photo;
    }

    public String getFid() {
        return fid;
    }

    public String getEssayId() {
        return essayId;
    }

    public String getEssayTitle() {
        return essayTitle;
    }

    public String getEssayAuthors() {
        return essayAuthors;
    }

    public String getEssayRegisterTime() {
        return essayRegisterTime;
    }

    public String getEssayImage() {
        return essayImage;
    }

    public String getSlideshowId() {
        return slideshowId;
    }

    public String getSlideshowImage() {
        return slideshowImage;
    }

    public String getType() {
        return type;
    }

    public String getPrivateId() {
        return privateId;
    }

    public String getAudit() {
        return audit;
    }

    public String getAlert() {
        return alert;
    }

    public String getReleasetime() {
        return releasetime;
    }

    public String getWid() {
        return wid;
    }

    public String getQTC() {
        return QTC;
    }

    public String getQRS() {
        return QRS;
    }

    public String getHeart_change() {
        return heart_change;
    }

    public String getHeart_rate_avg() {
        return heart_rate_avg;
    }

    public String getFlag() {
        return flag;
    }

    public String getHigh_pressure() {
        return high_pressure;
    }

    public String getLow_pressure() {
        return low_pressure;
    }

    public String getWeight() {
        return weight;
    }

    public String getBMI() {
        return BMI;
    }

    public String getReport_url() {
        return report_url;
    }

    public String getReport_id() {
        return report_id;
    }

    public String getFeedback_state() {
        return feedback_state;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getBid() {
        return bid;
    }

    public String getConsignee_name() {
        return consignee_name;
    }

    public String getConsignee_phone() {
        return consignee_phone;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getDetail_shopAddress() {
        return detail_shopAddress;
    }

    public String getContactId() {
        return contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getMedical_history() {
        return medical_history;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * Must be set before the list is drawn for a non-zero type to take effect.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getBigPlanBackground() {
        return bigPlanBackground;
    }

    public void setBigPlanBackground(int bigPlanBackground) {
        this.bigPlanBackground = bigPlanBackground;
    }

    public String getBigPlanTitle() {
        return bigPlanTitle;
    }

    public void setBigPlanTitle(String bigPlanTitle) {
        this.bigPlanTitle = bigPlanTitle;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }
}
