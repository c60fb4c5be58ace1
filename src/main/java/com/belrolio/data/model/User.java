package com.belrolio.data.model;

import android.content.Context;

import com.fast_pick.app.R;
import com.google.gson.annotations.SerializedName;

/**
 * The logged-in member, parsed by Gson from the API "data" object and kept as JSON in the user
 * preference. String getters return "" when the JSON has no value, so callers may call isEmpty()
 * or equalsIgnoreCase() on them; only getQuestionFlag() returns the raw value, because MainActivity
 * tells null ("survey not done") apart from the stored flags.
 */
public class User {

    @SerializedName("id")
    private int id;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("first_login")
    private boolean firstLogin;
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("tel")
    private String tel;
    /**
     * Codes 1 to 3 (see getSexString); 0 means not chosen.
     */
    @SerializedName("sex")
    private int sex;
    /**
     * Codes 1 to 6 (see getAgeString); 0 means not chosen.
     */
    @SerializedName("age")
    private int age;
    @SerializedName("area_id")
    private int areaId;
    @SerializedName("city_id")
    private int cityId;
    @SerializedName("pref_id")
    private int prefId;
    @SerializedName("address")
    private String address;
    /**
     * ""/"0" e-mail, "1" Facebook, "2" Yahoo, "3" LINE.
     */
    @SerializedName("type_login")
    private String typeLogin;
    /**
     * The SNS type carried into the SNS sign-up page, with the same codes as type_login.
     */
    @SerializedName("type")
    private String type;
    @SerializedName("profile_id")
    private String profileId;
    /**
     * null or "0" while the survey is not done, "1" afterwards.
     */
    @SerializedName("question_flag")
    private String questionFlag;

    public int getId() {
        return id;
    }

    public String getAccess_token() {
        return accessToken == null ? "" : accessToken;
    }

    public boolean isFirst_login() {
        return firstLogin;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTel() {
        return tel == null ? "" : tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getPrefId() {
        return prefId;
    }

    public void setPrefId(int prefId) {
        this.prefId = prefId;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType_login() {
        return typeLogin == null ? "" : typeLogin;
    }

    public void setType_login(String typeLogin) {
        this.typeLogin = typeLogin;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProfileId() {
        return profileId == null ? "" : profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getQuestionFlag() {
        return questionFlag;
    }

    public void setQuestionFlag(String questionFlag) {
        this.questionFlag = questionFlag;
    }

    /**
     * Label of the sex code; a code outside 1 to 3 shows the "please select" placeholder.
     */
    public String getSexString(Context context) {
        switch (sex) {
            case 1:
                return context.getString(R.string.txt_user_sex_1);
            case 2:
                return context.getString(R.string.txt_user_sex_2);
            case 3:
                return context.getString(R.string.txt_user_sex_3);
            default:
                return context.getString(R.string.txt_requite_select_value);
        }
    }

    /**
     * Label of the age code; a code outside 1 to 6 shows the "please select" placeholder.
     */
    public String getAgeString(Context context) {
        switch (age) {
            case 1:
                return context.getString(R.string.txt_user_age_1);
            case 2:
                return context.getString(R.string.txt_user_age_2);
            case 3:
                return context.getString(R.string.txt_user_age_3);
            case 4:
                return context.getString(R.string.txt_user_age_4);
            case 5:
                return context.getString(R.string.txt_user_age_5);
            case 6:
                return context.getString(R.string.txt_user_age_6);
            default:
                return context.getString(R.string.txt_requite_select_value);
        }
    }
}
