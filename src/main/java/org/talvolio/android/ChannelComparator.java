/*
 * Orders channel ids (the keys of the owner's channels map) for a TreeMap, following the session's
 * listBy setting: by index for 0 or 1, by localized name for 2, by bitrate for 3 and by rating for
 * 4.
 */
package org.talvolio.android;

import java.util.Comparator;

final class ChannelComparator implements Comparator {
	final ChannelList owner;
	
	ChannelComparator(ChannelList owner) {
		this.owner = owner;
	}
	
	@Override
	public final int compare(Object o1, Object o2) {
    	// The setting is read on every comparison, so one TreeMap should be filled while it stays
    	// unchanged.
    	int listBy = SessionConfig.getInstance().getListBy();
    	if (listBy == 0 || listBy == 1)
			return Integer.compare(((ChannelInfo)owner.channels.get(o1)).index, ((ChannelInfo)owner.channels.get(o2)).index);
    	else if (listBy == 2) {
    		int byName;
    		// Chinese-language sessions compare nameZh, which falls back to the English name when
    		// no Chinese name was parsed.
    		if (SessionConfig.getInstance().getLanguage().startsWith("zh_"))
				byName = ((ChannelInfo)owner.channels.get(o1)).nameZh.compareTo(((ChannelInfo)owner.channels.get(o2)).nameZh);
			else
				byName = ((ChannelInfo)owner.channels.get(o1)).name.compareTo(((ChannelInfo)owner.channels.get(o2)).name);
    		// the same name is ordered by channel id, so the TreeMap keeps both channels
    		return byName != 0 ? byName : ((Integer)o1).compareTo((Integer)o2);
    	}
    	else if (listBy == 3)
			return ((ChannelInfo)owner.channels.get(o1)).bitrate > ((ChannelInfo)owner.channels.get(o2)).bitrate ? 1 : -1;				
    	else if (listBy == 4)
			return ((ChannelInfo)owner.channels.get(o1)).rating < ((ChannelInfo)owner.channels.get(o2)).rating ? 1 : -1;
    	else
    		return 1;			
	}
}
