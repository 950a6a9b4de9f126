/*
 * Holds one record of twenty String fields, each with a getter and a setter and nothing else;
 * values go in and come out unchanged, so numbers, flags or expiry text are never parsed here. It
 * implements Serializable without a declared serialVersionUID, so the JVM derives the id from the
 * class shape, and adding or renaming fields makes earlier serialized copies unreadable.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

/**
 * 勋章
 */
public class XunZhangListBean implements Serializable {
	/**
	 * badgeId, code and number are independent Strings; the class neither ties them together nor
	 * derives one from another.
	 */
	private String badgeId;
	private String badgeName;
	private String code;
	private String compCode;
	private String criteria;
	private String description;
	private String expires;
	private String image;
	/**
	 * The spelling isInerested is carried by the field and both accessors; introspection derives
	 * the property name from the accessors, so renaming them changes the property that bean-based
	 * tools read and write.
	 */
	private String isInerested;
	/**
	 * issuer, issuerId and issuerName are set separately, and updating one never updates the
	 * others.
	 */
	private String issuer;
	private String issuerId;
	private String issuerName;
	/**
	 * Each type field has a separate ...Name field beside it; the two are never synchronized, so
	 * changing one leaves the other as it was.
	 */
	private String itemBigType;
	private String itemBigTypeName;
	private String itemSmallType;
	private String itemSmallTypeName;
	private String number;
	private String optLock;
	private String recipient;
	private String status;

	public String getBadgeId() {
		return badgeId;
	}

	public void setBadgeId(String badgeId) {
		this.badgeId = badgeId;
	}

	public String getBadgeName() {
		return badgeName;
	}

	public void setBadgeName(String badgeName) {
		this.badgeName = badgeName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCompCode() {
		return compCode;
	}

	public void setCompCode(String compCode) {
		this.compCode = compCode;
	}

	public String getCriteria() {
		return criteria;
	}

	public void setCriteria(String criteria) {
		this.criteria = criteria;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getExpires() {
		return expires;
	}

	public void setExpires(String expires) {
		this.expires = expires;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getIsInerested() {
		return isInerested;
	}

	public void setIsInerested(String isInerested) {
		this.isInerested = isInerested;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public String getIssuerId() {
		return issuerId;
	}

	public void setIssuerId(String issuerId) {
		this.issuerId = issuerId;
	}

	public String getIssuerName() {
		return issuerName;
	}

	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}

	public String getItemBigType() {
		return itemBigType;
	}

	public void setItemBigType(String itemBigType) {
		this.itemBigType = itemBigType;
	}

	public String getItemBigTypeName() {
		return itemBigTypeName;
	}

	public void setItemBigTypeName(String itemBigTypeName) {
		this.itemBigTypeName = itemBigTypeName;
	}

	public String getItemSmallType() {
		return itemSmallType;
	}

	public void setItemSmallType(String itemSmallType) {
		this.itemSmallType = itemSmallType;
	}

	public String getItemSmallTypeName() {
		return itemSmallTypeName;
	}

	public void setItemSmallTypeName(String itemSmallTypeName) {
		this.itemSmallTypeName = itemSmallTypeName;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getOptLock() {
		return optLock;
	}

	public void setOptLock(String optLock) {
		this.optLock = optLock;
	}

	public String getRecipient() {
		return recipient;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
