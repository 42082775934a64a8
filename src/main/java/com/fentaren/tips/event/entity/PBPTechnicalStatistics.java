/*
 * Carries one set of paired home and away match statistics as strings, keyed as the block comment
 * lists, plus a title and two team labels, and passes them between Android components as a
 * Parcelable. Each statistic getter maps a null field to "0", and the two Ctrl getters also map ""
 * to "0", so callers can parse or display the values without null checks; title, teamA and teamB
 * return whatever is stored. writeToParcel and the protected Parcel constructor handle the same 21
 * strings in the same order, and CREATOR calls that constructor to rebuild instances.
 */
package com.fentaren.tips.event.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

/**
 * 技术统计结果
 */
@Keep
public class PBPTechnicalStatistics implements Parcelable {


    /*
     * hCtrl	主		庄
	 gCtrl	客		庄
	 hsn	主		射门
	 gsn	客		射门
	 hsg	主		射正
	 gsg	客		射正
	 hfn	主		犯规
	 gfn	客		犯规
	 hcn	主		角球
	 gcn	客		角球
	 hon	主		越位
	 gon	客		越位
	 hycn	主		黄牌
	 gycn	客		黄牌
	 hrcn	主		红牌
	 grcn	客		红牌
	 hsan	主		扑救
	 gsan	客		扑救
	 * */

    private String hsn;
    private String gsn;
    private String hsg;
    private String gsg;
    private String hfn;
    private String gfn;
    private String hcn;
    private String gcn;
    private String hon;
    private String gon;
    private String hycn;
    private String gycn;
    private String hrcn;
    private String grcn;
    private String hsan;
    private String gsan;
    private String hCtrl;
    private String gCtrl;
    private String title;// 标题
    private String teamA;// 队伍A
    private String teamB;// 队伍B


    /**
     * The no-argument constructor leaves every field null, which the getters report as "0" for the
     * statistics and as null for title, teamA and teamB.
     */
    public PBPTechnicalStatistics() {

    }

    public String getHsn() {
        return hsn == null ? "0" : hsn;
    }

    public void setHsn(String hsn) {
        this.hsn = hsn;
    }

    public String getGsn() {
        return gsn == null ? "0" : gsn;
    }

    public void setGsn(String gsn) {
        this.gsn = gsn;
    }

    public String getHsg() {
        return hsg == null ? "0" : hsg;
    }

    public void setHsg(String hsg) {
        this.hsg = hsg;
    }

    public String getGsg() {
        return gsg == null ? "0" : gsg;
    }

    public void setGsg(String gsg) {
        this.gsg = gsg;
    }

    public String getHfn() {
        return hfn == null ? "0" : hfn;
    }

    public void setHfn(String hfn) {
        this.hfn = hfn;
    }

    public String getGfn() {
        return gfn == null ? "0" : gfn;
    }

    public void setGfn(String gfn) {
        this.gfn = gfn;
    }

    public String getHcn() {
        return hcn == null ? "0" : hcn;
    }

    public void setHcn(String hcn) {
        this.hcn = hcn;
    }

    public String getGcn() {
        return gcn == null ? "0" : gcn;
    }

    public void setGcn(String gcn) {
        this.gcn = gcn;
    }

    public String getHon() {
        return hon == null ? "0" : hon;
    }

    public void setHon(String hon) {
        this.hon = hon;
    }

    public String getGon() {
        return gon == null ? "0" : gon;
    }

    public void setGon(String gon) {
        this.gon = gon;
    }

    public String getHycn() {
        return hycn == null ? "0" : hycn;
    }

    public void setHycn(String hycn) {
        this.hycn = hycn;
    }

    public String getGycn() {
        return gycn == null ? "0" : gycn;
    }

    public void setGycn(String gycn) {
        this.gycn = gycn;
    }

    public String getHrcn() {
        return hrcn == null ? "0" : hrcn;
    }

    public void setHrcn(String hrcn) {
        this.hrcn = hrcn;
    }

    public String getGrcn() {
        return grcn == null ? "0" : grcn;
    }

    public void setGrcn(String grcn) {
        this.grcn = grcn;
    }

    public String getHsan() {
        return hsan == null ? "0" : hsan;
    }

    public void setHsan(String hsan) {
        this.hsan = hsan;
    }

    public String getGsan() {
        return gsan == null ? "0" : gsan;
    }

    public void setGsan(String gsan) {
        this.gsan = gsan;
    }

    /**
     * Uses TextUtils.isEmpty rather than a null check, so both null and "" become "0"; the other
     * statistic getters only replace null and would return an empty string unchanged.
     */
    public String getHCtrl() {
        return TextUtils.isEmpty(hCtrl) ? "0" : hCtrl;
    }

    public void setHCtrl(String hCtrl) {
        this.hCtrl = hCtrl;
    }

    public String getGCtrl() {
        return TextUtils.isEmpty(gCtrl) ? "0" : gCtrl;
    }

    public void setGCtrl(String gCtrl) {
        this.gCtrl = gCtrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeamA() {
        return teamA;
    }

    public void setTeamA(String teamA) {
        this.teamA = teamA;
    }

    public String getTeamB() {
        return teamB;
    }

    public void setTeamB(String teamB) {
        this.teamB = teamB;
    }

    /***************************
     * android.os.Parcelable
     ******************************************/
    @Override
    public int describeContents() {
        // Returns 0 since only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Starts with hCtrl and gCtrl although they are declared last among the statistics; the
        // Parcel constructor reads in this same order, so adding or moving a field means changing
        // both methods identically, or values land in the wrong fields.
        dest.writeString(hCtrl);
        dest.writeString(gCtrl);
        dest.writeString(hsn);
        dest.writeString(gsn);
        dest.writeString(hsg);
        dest.writeString(gsg);
        dest.writeString(hfn);
        dest.writeString(gfn);
        dest.writeString(hcn);
        dest.writeString(gcn);
        dest.writeString(hon);
        dest.writeString(gon);
        dest.writeString(hycn);
        dest.writeString(gycn);
        dest.writeString(hrcn);
        dest.writeString(grcn);
        dest.writeString(hsan);
        dest.writeString(gsan);
        // Title and team labels go last, after the eighteen statistic strings.
        dest.writeString(title);
        dest.writeString(teamA);
        dest.writeString(teamB);
    }

    /**
     * CREATOR is the static field the Parcelable machinery looks up to rebuild instances; newArray
     * only allocates an array of nulls of the requested size.
     */
    public static final Creator<PBPTechnicalStatistics> CREATOR = new Creator<PBPTechnicalStatistics>() {
        public PBPTechnicalStatistics createFromParcel(Parcel in) {
            return new PBPTechnicalStatistics(in);
        }

        public PBPTechnicalStatistics[] newArray(int size) {
            return new PBPTechnicalStatistics[size];
        }
    };

    /**
     * Protected, so code outside the package and subclasses gets instances from a parcel only
     * through CREATOR; each readString takes the next string in write order, and a null written
     * for an unset field is read back as null.
     */
    protected PBPTechnicalStatistics(Parcel in) {
        hCtrl = in.readString();
        gCtrl = in.readString();
        hsn = in.readString();
        gsn = in.readString();
        hsg = in.readString();
        gsg = in.readString();
        hfn = in.readString();
        gfn = in.readString();
        hcn = in.readString();
        gcn = in.readString();
        hon = in.readString();
        gon = in.readString();
        hycn = in.readString();
        gycn = in.readString();
        hrcn = in.readString();
        grcn = in.readString();
        hsan = in.readString();
        gsan = in.readString();
        title = in.readString();
        teamA = in.readString();
        teamB = in.readString();
    }

}
