/*
 * Carries one store between screens: the Select Store list fills the id, name and icon, the branch
 * list fills the address fields and the distance, and cls_StoreManagement takes it in
 * updateCurrentStore and returns it from getCurrentStore. Every field starts null and changes only
 * through its setter, so a reader must expect null for any field the screen that built the object
 * did not set, such as store_id on a branch built by Activity_StoreLocation.
 */
package com.torteno.aislelocator;

/**
 * Plain data object of a store from the store list and of one of its branches; the distance is in
 * metres.
 */
public class DO_Address {

	private String store_id;
	private String storeName;
	private String storeIconName;
	private String city;
	private String address;
	private String storeNumber;
	private String streetAddress;
	private String state;
	private String zipCode;
	/**
	 * Boxed, so it stays null until set; only the branch list sets it, from the first slot of
	 * Location.distanceBetween's result array, and unboxing a null here would throw.
	 */
	private Float distanceToStore;

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreIconName() {
		return storeIconName;
	}

	public void setStoreIconName(String storeIconName) {
		this.storeIconName = storeIconName;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getStoreNumber() {
		return storeNumber;
	}

	public void setStoreNumber(String storeNumber) {
		this.storeNumber = storeNumber;
	}

	public String getStreetAddress() {
		return streetAddress;
	}

	public void setStreetAddress(String streetAddress) {
		this.streetAddress = streetAddress;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public Float getDistanceToStore() {
		return distanceToStore;
	}

	public void setDistanceToStore(Float distanceToStore) {
		this.distanceToStore = distanceToStore;
	}
}
