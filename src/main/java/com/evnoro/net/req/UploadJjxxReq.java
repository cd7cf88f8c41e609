/*
 * Gathers the data uploaded for one parcel into a single request extending BaseReq. It holds
 * sender and addressee text fields, the collecting branch, company and person beans, three photo
 * beans and a list of Pic records, plus ytjbm and a GPS string. Every member is private and
 * reached only through a getter and setter pair that stores or returns the value as is, with no
 * checks or conversion. Because the class implements Serializable, Java serialization of an
 * instance writes its non-null fields, including the referenced beans and the list elements.
 */
package com.evnoro.net.req;

import com.evnoro.beans.CollectParcelBranch;
import com.evnoro.beans.CollectParcelLTD;
import com.evnoro.beans.CollectParcelPerson;
import com.evnoro.beans.Pic;
import com.evnoro.beans.SenderIDPic;
import com.evnoro.beans.SenderItemPic;
import com.evnoro.beans.SenderPic;
import com.evnoro.net.BaseReq;

import java.io.Serializable;
import java.util.List;

/**
 * 上传快件信息所需要的request
 */

public class UploadJjxxReq extends BaseReq  implements Serializable {

    /**
     * Unlike the public field of the same name in BjReq, this one is private and reachable only
     * through getYtjbm and setYtjbm.
     */
    private String ytjbm;
    //寄件人居住详细地址
    private String senderResidenceDetailAddress;
    //寄件夹寄件人身份照实体
    private SenderIDPic senderIDPic;
    //寄件夹寄件物品照实体
    private SenderItemPic senderItemPic;
    //寄件夹寄件人照片实体
    private SenderPic senderPic;
    //收件人地址编码
    private String addresseeCityCode;
    //寄件人民族
    private String senderNation;
    //快件类型
    private String deliveryItemType;
    //寄件快递编号
    private String deliveryOrderNumber;
    //寄件时间
    private String collectParcelTime;
    /**
     * The sender fields below are plain strings. No ID number check, no phone format check and no
     * date parsing of senderBirth happen here, so whatever the caller passes, including null or an
     * empty string, is sent as is.
     */
    private String senderName;
    private String senderIdnum;
    /**
     * Separate from senderResidenceDetailAddress; setting one does not fill the other.
     */
    private String senderAddress;
    private String senderSex;
    private String senderBirth;
    private String senderPhoneNumber;
    /**
     * Addressee fields are stored unchecked, like the sender fields; addresseeCityCode is a
     * separate field and is not derived from addresseeAddress.
     */
    private String addresseeName;
    private String addresseeAddress;
    private String addresseePhoneNumber;
    /**
     * Holds the list the caller passes to setPics by reference, so later changes to that list show
     * up in this request; it stays null, not empty, if never set. Serializing the request also
     * serializes each Pic and the list itself, so they must be serializable or ObjectOutputStream
     * throws NotSerializableException.
     */
    private List<Pic> pics;
    /**
     * Position kept as one string; no latitude and longitude split or range check is done here.
     */
    private String gpsPosition;


    //寄件网点信息
    private CollectParcelBranch collectParcelBranch;
    //揽件企业信息
    private CollectParcelLTD collectParcelLTD;
    //揽件人信息
    private CollectParcelPerson collectParcelPerson;



    public String getAddresseeCityCode() {
        return addresseeCityCode;
    }

    public void setAddresseeCityCode(String addresseeCityCode) {
        this.addresseeCityCode = addresseeCityCode;
    }

    public List<Pic> getPics() {
        return pics;
    }

    public void setPics(List<Pic> pics) {
        this.pics = pics;
    }

    public String getGpsPosition() {
        return gpsPosition;
    }

    public void setGpsPosition(String gpsPosition) {
        this.gpsPosition = gpsPosition;
    }

    public SenderIDPic getSenderIDPic() {
        return senderIDPic;
    }

    public void setSenderIDPic(SenderIDPic senderIDPic) {
        this.senderIDPic = senderIDPic;
    }

    public String getSenderNation() {
        return senderNation;
    }

    public void setSenderNation(String senderNation) {
        this.senderNation = senderNation;
    }

    public String getDeliveryItemType() {
        return deliveryItemType;
    }

    public void setDeliveryItemType(String deliveryItemType) {
        // Any string is accepted; no check against a fixed set of types happens here.
        this.deliveryItemType = deliveryItemType;
    }


    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderIdnum() {
        return senderIdnum;
    }

    public void setSenderIdnum(String senderIdnum) {
        this.senderIdnum = senderIdnum;
    }

    public String getSenderResidenceDetailAddress() {
        return senderResidenceDetailAddress;
    }

    public void setSenderResidenceDetailAddress(String senderResidenceDetailAddress) {
        this.senderResidenceDetailAddress = senderResidenceDetailAddress;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getSenderSex() {
        return senderSex;
    }

    public void setSenderSex(String senderSex) {
        this.senderSex = senderSex;
    }

    public String getSenderBirth() {
        return senderBirth;
    }

    public void setSenderBirth(String senderBirth) {
        this.senderBirth = senderBirth;
    }

    public String getSenderPhoneNumber() {
        return senderPhoneNumber;
    }

    public void setSenderPhoneNumber(String senderPhoneNumber) {
        this.senderPhoneNumber = senderPhoneNumber;
    }

    public String getAddresseeName() {
        return addresseeName;
    }

    public void setAddresseeName(String addresseeName) {
        this.addresseeName = addresseeName;
    }

    public String getAddresseeAddress() {
        return addresseeAddress;
    }

    public void setAddresseeAddress(String addresseeAddress) {
        this.addresseeAddress = addresseeAddress;
    }

    public String getAddresseePhoneNumber() {
        return addresseePhoneNumber;
    }

    public void setAddresseePhoneNumber(String addresseePhoneNumber) {
        this.addresseePhoneNumber = addresseePhoneNumber;
    }

    public String getDeliveryOrderNumber() {
        return deliveryOrderNumber;
    }

    /**
     * Stored unchanged; no trimming, uniqueness or format check is applied.
     */
    public void setDeliveryOrderNumber(String deliveryOrderNumber) {
        this.deliveryOrderNumber = deliveryOrderNumber;
    }

    /**
     * Returns the stored bean itself, so changes made through the returned object alter this
     * request.
     */
    public CollectParcelPerson getCollectParcelPerson() {
        return collectParcelPerson;
    }

    public void setCollectParcelPerson(CollectParcelPerson collectParcelPerson) {
        this.collectParcelPerson = collectParcelPerson;
    }

    public String getCollectParcelTime() {
        return collectParcelTime;
    }

    /**
     * Accepts any string; the time format is not checked or converted here.
     */
    public void setCollectParcelTime(String collectParcelTime) {
        this.collectParcelTime = collectParcelTime;
    }

    public CollectParcelBranch getCollectParcelBranch() {
        return collectParcelBranch;
    }

    public void setCollectParcelBranch(CollectParcelBranch collectParcelBranch) {
        this.collectParcelBranch = collectParcelBranch;
    }

    public CollectParcelLTD getCollectParcelLTD() {
        return collectParcelLTD;
    }

    public void setCollectParcelLTD(CollectParcelLTD collectParcelLTD) {
        this.collectParcelLTD = collectParcelLTD;
    }

    public SenderPic getSenderPic() {
        return senderPic;
    }

    public void setSenderPic(SenderPic senderPic) {
        this.senderPic = senderPic;
    }

    public SenderItemPic getSenderItemPic() {
        return senderItemPic;
    }

    public void setSenderItemPic(SenderItemPic senderItemPic) {
        this.senderItemPic = senderItemPic;
    }

    public String getYtjbm() {
        return ytjbm;
    }

    public void setYtjbm(String ytjbm) {
        this.ytjbm = ytjbm;
    }


}
