/*
 * Serializable record of one collected parcel: sender and addressee details, order number,
 * collection time, and nested objects for the collector, branch, logistics company and two
 * pictures. HistoryListAdapter shows senderName, collectParcelTime and deliveryOrderNumber in each
 * row, and sends ytjbm and id in its alarm request. A second group of fields, jjrxm, jjsj and
 * kdbh, is stored apart from these and is not synced with them. Every field is a plain value set
 * through its setter, with no checks.
 */
package com.evnoro.beans;

import java.io.Serializable;

/**
 * Java serialization also writes the nested objects, so each nested type must be Serializable, as
 * CollectParcelBranch and CollectParcelLTD are.
 */
public class JdxxBean implements Serializable{

	/**
	 * Sent as ytjbm in the BjReq that HistoryListAdapter builds.
	 */
	private String ytjbm;//邮件ytjbm
	/**
	 * Sent as gyxxid in that same request.
	 */
	private String id;//邮件id
	private String deliveryItemType;//快件类型代码
	private String senderName;//寄件人姓名
	private String senderNation;//寄件人民族
	private String senderIdnum;//寄件人证件号码
	private String senderResidenceDetailAddress;//寄件人住址
	private String senderAddress;//寄件人地址
	private String senderSex;//寄件人性别
	/**
	 * The birth date is held as text and never parsed here.
	 */
	private String senderBirth;//寄件人出生日期
	private String senderPhoneNumber;//寄件人电话号码
	private String addresseeName;//收件人姓名
	private String addresseeAddress;//收件人地址
	private String addresseePhoneNumber;//收件人电话号码
	private String deliveryOrderNumber;//寄递单号
	/**
	 * Nested objects stay null until set, so callers going through these getters must handle null.
	 */
	private CollectParcelPerson collectParcelPerson;//采集人员
	/**
	 * Kept as text and shown unchanged in the history row.
	 */
	private String collectParcelTime;//采集寄递邮件时间
	private CollectParcelBranch collectParcelBranch;//采集邮件经营单位
	private CollectParcelLTD collectParcelLTD;//采集邮件物流企业
	private SenderPic senderPic;//寄送人图片
	private SenderItemPic senderItemPic;//寄送物品图片
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public void setDeliveryOrderNumber(String deliveryOrderNumber) {
		this.deliveryOrderNumber = deliveryOrderNumber;
	}
	public CollectParcelPerson getCollectParcelPerson() {
		return collectParcelPerson;
	}
	public void setCollectParcelPerson(CollectParcelPerson collectParcelPerson) {
		this.collectParcelPerson = collectParcelPerson;
	}
	public String getCollectParcelTime() {
		return collectParcelTime;
	}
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
	/**
	 * These three fields are separate from senderName, collectParcelTime and deliveryOrderNumber;
	 * setting one group does not change the other, and the history list reads only the first
	 * group.
	 */
	private String jjrxm;//寄件人姓名
	private String jjsj;//寄件时间
	private String kdbh;//快递编号
	public String getJjrxm() {
		return jjrxm;
	}
	public void setJjrxm(String jjrxm) {
		this.jjrxm = jjrxm;
	}
	public String getJjsj() {
		return jjsj;
	}
	public void setJjsj(String jjsj) {
		this.jjsj = jjsj;
	}
	public String getKdbh() {
		return kdbh;
	}
	public void setKdbh(String kdbh) {
		this.kdbh = kdbh;
	}
	
}
