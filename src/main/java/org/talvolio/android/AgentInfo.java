/*
 * Holds one provider's names, service URLs, contact details and permission switches as plain
 * public fields. Strings start empty rather than null, so readers can use them before any answer
 * fills them in.
 */
package org.talvolio.android;

/**
 * A provider ("sp") as the server list and the auth answer describe it.
 */
public final class AgentInfo {
	public int id;
	public String nameEn = "";
	public String nameZh = "";
	public String chUrl = "";
	public String uiUrl = "";
	public String uiUrl1 = "";
	public String custUpdateUrl = "";
	public String authUrl = "";
	public String authUrl1 = "";
	public String adUrl = "";
	public String msgUrl = "";
	public String phone = "";
	public String website = "";
	public String email = "";
	public String suffixName = "";
	public String startTime = "";
	public String endTime = "";
	public boolean permitMsg;
	public boolean permitAd;
	public boolean showInfo;
}
