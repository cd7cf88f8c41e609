/*
 * Mutable holder for one licence record: device strings plus ten parallel product slots, where
 * slot i of typeStrings, startTimeStrings and endTimeStrings describes the same product.
 */
package dalbelia.idcard.android;

public class DalbeliaLSCXMLInformation {
	
	public String mnoString = "";
	public String snoString = "";
	public String anoString = "";
	public String phoneNumberString = "";
	
	public String[] typeStrings = {"", "", "", "", "", "", "", "", "", ""};
	public String[] startTimeStrings = {"", "", "", "", "", "", "", "", "", ""};
	public String[] endTimeStrings = {"", "", "", "", "", "", "", "", "", ""};

	/**
	 * Every field already starts as an empty string, so these assignments leave the state
	 * unchanged.
	 */
	public DalbeliaLSCXMLInformation(){
		this.mnoString = "";
		this.snoString = "";
		this.anoString = "";
		this.typeStrings[0] = "";
		this.typeStrings[1] = "";
		this.typeStrings[2] = "";
		this.typeStrings[3] = "";
		this.startTimeStrings[0] = "";
		this.startTimeStrings[1] = "";
		this.startTimeStrings[2] = "";
		this.startTimeStrings[3] = "";
		this.endTimeStrings[0] = "";
		this.endTimeStrings[1] = "";
		this.endTimeStrings[2] = "";
		this.endTimeStrings[3] = "";

	}

}
