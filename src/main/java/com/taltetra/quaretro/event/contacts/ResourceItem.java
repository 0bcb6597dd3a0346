/*
 * Holds one contact record read from JSON, with fields filled by their @JsonProperty names,
 * unknown keys skipped and only getters exposed.
 */
package com.taltetra.quaretro.event.contacts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceItem {

	/**
	 * The ids are boxed Integers, so an absent or null JSON value leaves null rather than 0, and
	 * callers that unbox them must check first.
	 */
	@JsonProperty("eventid")
	private Integer eventid;

	@JsonProperty("contactnumber")
	private String contactnumber;

	@JsonProperty("contactcard")
	private String contactcard;

	@JsonProperty("emailid")
	private String emailid;

	@JsonProperty("id")
	private Integer id;

	@JsonProperty("userid")
	private Integer userid;

	public Integer getEventid() {
		return eventid;
	}

	public String getContactnumber() {
		return contactnumber;
	}

	public String getContactcard() {
		return contactcard;
	}

	public String getEmailid() {
		return emailid;
	}

	public Integer getId() {
		return id;
	}

	public Integer getUserid() {
		return userid;
	}
}
