/*
 * Holds the string values delivered as the payload of Api.getConfig, plus one numeric userId,
 * through plain getters and setters. Nine getters (pat_login, pat_face, pat_modify, the two
 * pat_password ones, upload_file, the two record ones and doctor_report) turn a null field into an
 * empty string. The other twelve string getters, pat_register among them, return the field
 * unchanged and can yield null. Callers reading those unguarded getters need their own null check.
 */
package com.dordalia.snow.health.presenter.activity.detection.BorsamBean;

public class Config {
    /**
     * Each string field starts as null, and userId starts as 0, until a setter runs or the
     * response is mapped onto the object, so a value missing from the response stays at that
     * default.
     */
    private String pat_password_set;
    private String pat_password_reset;
    private String get_record;
    private String add_record;
    private String upload_file;
    private String pat_modify;
    private String pat_face;
    private String pat_login;
    private String doctor_report;
    private String pat_register;
    private String patient_wallet;
    private String patient_wallet_history;
    private String patient_wallet_active;
    private String patient_wallet_verify;
    private String consultation_apply;
    /**
     * This is the only non-string field; an unset value reads as 0 through getUserId and can't be
     * told apart from a real id of 0.
     */
    private int userId;
    private String organization_type;
    private String patient_pay_order;
    private String service_package;
    private String patient_bindorg;
    private String service_package_buy;
    private String patient_consultation;

    /**
     * Returns null if the field was never set; unlike the getters further down, there is no
     * empty-string fallback.
     */
    public String getPatient_consultation() {
        return patient_consultation;
    }

    public void setPatient_consultation(String patient_consultation) {
        this.patient_consultation = patient_consultation;
    }


    public String getService_package_buy() {
        return service_package_buy;
    }

    public void setService_package_buy(String service_package_buy) {
        this.service_package_buy = service_package_buy;
    }

    public String getPatient_bindorg() {
        return patient_bindorg;
    }

    public void setPatient_bindorg(String patient_bindorg) {
        this.patient_bindorg = patient_bindorg;
    }

    public String getService_package() {
        return service_package;
    }

    public void setService_package(String service_package) {
        this.service_package = service_package;
    }

    public String getPatient_pay_order() {
        return patient_pay_order;
    }

    public void setPatient_pay_order(String patient_pay_order) {
        this.patient_pay_order = patient_pay_order;
    }

    public String getOrganization_type() {
        return organization_type;
    }

    public void setOrganization_type(String organization_type) {
        this.organization_type = organization_type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getConsultation_apply() {
        return consultation_apply;
    }

    public void setConsultation_apply(String consultation_apply) {
        this.consultation_apply = consultation_apply;
    }

    public String getPatient_wallet_verify() {
        return patient_wallet_verify;
    }

    public void setPatient_wallet_verify(String patient_wallet_verify) {
        this.patient_wallet_verify = patient_wallet_verify;
    }

    public String getPatient_wallet_active() {
        return patient_wallet_active;
    }

    public void setPatient_wallet_active(String patient_wallet_active) {
        this.patient_wallet_active = patient_wallet_active;
    }

    public String getPatient_wallet_history() {
        return patient_wallet_history;
    }

    public void setPatient_wallet_history(String patient_wallet_history) {
        this.patient_wallet_history = patient_wallet_history;
    }

    public String getPatient_wallet() {
        return patient_wallet;
    }

    public void setPatient_wallet(String patient_wallet) {
        this.patient_wallet = patient_wallet;
    }

    /**
     * Null becomes "" here, so a caller can call length() or concatenate the result with no check:
     * an unset doctor_report gives length 0 rather than a NullPointerException.
     */
    public String getDoctor_report() {
        if (doctor_report == null)
            return "";
        return doctor_report;
    }

    public void setDoctor_report(String doctor_report) {
        this.doctor_report = doctor_report;
    }

    /**
     * Sits among guarded getters but has no fallback itself, so it still returns null when unset.
     */
    public String getPat_register() {
        return pat_register;
    }

    public void setPat_register(String pat_register) {
        this.pat_register = pat_register;
    }

    /**
     * Uses the same empty-string fallback as getDoctor_report; a caller testing for a missing
     * value should use isEmpty(), since null never leaves this getter.
     */
    public String getPat_login() {
        if (pat_login == null)
            return "";
        return pat_login;
    }

    public void setPat_login(String pat_login) {
        this.pat_login = pat_login;
    }

    public String getPat_face() {
        if (pat_face == null)
            return "";
        return pat_face;
    }

    public void setPat_face(String pat_face) {
        this.pat_face = pat_face;
    }

    public String getPat_modify() {
        if (pat_modify == null)
            return "";
        return pat_modify;
    }

    public void setPat_modify(String pat_modify) {
        this.pat_modify = pat_modify;
    }

    /**
     * Guarded like its neighbours; an empty result means the value was absent or was itself set to
     * "".
     */
    public String getUpload_file() {
        if (upload_file == null)
            return "";
        return upload_file;
    }

    public void setUpload_file(String upload_file) {
        this.upload_file = upload_file;
    }

    public String getAdd_record() {
        if (add_record == null)
            return "";
        return add_record;
    }

    public void setAdd_record(String add_record) {
        this.add_record = add_record;
    }

    /**
     * Both record getters share the fallback, so "" is the only sign of an absent value for
     * either.
     */
    public String getGet_record() {
        if (get_record == null)
            return "";
        return get_record;
    }

    public void setGet_record(String get_record) {
        this.get_record = get_record;
    }

    public String getPat_password_reset() {
        if (pat_password_reset == null)
            return "";
        return pat_password_reset;
    }

    public void setPat_password_reset(String pat_password_reset) {
        this.pat_password_reset = pat_password_reset;
    }

    /**
     * Last of the nine guarded getters; passing null to the setter is allowed and simply makes
     * this return "" again.
     */
    public String getPat_password_set() {
        if (pat_password_set == null)
            return "";
        return pat_password_set;
    }

    public void setPat_password_set(String pat_password_set) {
        this.pat_password_set = pat_password_set;
    }
}
