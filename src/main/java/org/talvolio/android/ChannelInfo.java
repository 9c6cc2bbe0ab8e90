/*
 * Plain data holder for one channel, with public fields that its users fill in. Both name getters
 * choose nameZh when the session language starts with zh_ and name otherwise; getDisplayName adds
 * the list index before the name and the bitrate after it.
 */
package org.talvolio.android;

import java.util.Date;
import java.util.HashMap;

public final class ChannelInfo {
	public int bitrate;
	public String code;
	public String description;
	public int id;
	public int index;
	public int users;
	public Date updated;
	public String logo;
	public int viewers;
	public String name;
	public String nameZh;
	public short rating;
	public HashMap extras;
	public String tags;
	
	public short quality;
	public short minRate;
	public short maxRate;

	public short level;
	public short score;
	public short rank;

	public String url;

	/**
	 * By quality: below 20 gives 0, 20 to 49 gives 1, otherwise (10 + maxRate) / 20, e.g.
	 * maxRate 70 gives 4.
	 */
	private void setRating(short quality, short maxRate) {
		// Every branch below overwrites this 5.
		this.rating = 5;
		if (quality < 20) {
			this.rating = 0;
		} else if ((quality >= 20) && (quality < 50)) {
			this.rating = 1;
		} else {
			// Integer division: maxRate 100 gives 110 / 20 = 5, and maxRate 49 gives 59 / 20 = 2.
			this.rating = (short) ((10 + maxRate) / 20);
		}
	}

	public final String getDisplayName() {
		StringBuilder builder = new StringBuilder("")
				.append(this.index).append(".");
		// A language starting with zh_ selects nameZh; a null name appends "null".
		if (SessionConfig.getInstance().getLanguage().startsWith("zh_"))
			builder.append(this.nameZh);
		else
			builder.append(this.name);
		// For index 3, name News and bitrate 500, the result is 3.News [500k].
		return builder.append(" [" + this.bitrate + "k]").toString();
	}

	/**
	 * Uses the same language test as getDisplayName but returns the bare name, with no index or
	 * bitrate.
	 */
	public final String getLocalizedName() {
		if (SessionConfig.getInstance().getLanguage().startsWith("zh_"))
			return this.nameZh;

		return this.name;
	}
}
