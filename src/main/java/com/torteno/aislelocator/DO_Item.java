/*
 * Holds one row of a store's item table as text: Activity_Main.showItems reads each column by name
 * into the matching setter, adds the object to a list, and hands that list to
 * main_detail_ListAdapter to draw the aisle details. All twelve fields are strings, price
 * included, so each value reaches the row as the cursor's text, with no number handling in this
 * class.
 */
package com.torteno.aislelocator;

/**
 * Plain data object of one row of a store's item table, as the aisle detail list shows it.
 */
public class DO_Item {

	/**
	 * Matches the itemname column that showItems filters on, so every object in one result list
	 * carries the same name, the one chosen in the search box.
	 */
	private String itemName;
	private String aisle;
	private String aisleTitle;
	private String aisleSubTitle;
	private String brand;
	private String description;
	private String unit;
	private String category;
	private String subcategory;
	private String producttype;
	private String model;
	/**
	 * Kept as a String like the other columns; showItems reads it with getString, so a price
	 * stored as a number arrives here as its text form, and any currency formatting is left to the
	 * adapter.
	 */
	private String price;

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getAisle() {
		return aisle;
	}

	public void setAisle(String aisle) {
		this.aisle = aisle;
	}

	public String getAisleTitle() {
		return aisleTitle;
	}

	public void setAisleTitle(String aisleTitle) {
		this.aisleTitle = aisleTitle;
	}

	public String getAisleSubTitle() {
		return aisleSubTitle;
	}

	public void setAisleSubTitle(String aisleSubTitle) {
		this.aisleSubTitle = aisleSubTitle;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getSubcategory() {
		return subcategory;
	}

	public void setSubcategory(String subcategory) {
		this.subcategory = subcategory;
	}

	public String getProducttype() {
		return producttype;
	}

	public void setProducttype(String producttype) {
		this.producttype = producttype;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
